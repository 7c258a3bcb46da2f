/*
 * Adds an explanatory picture beside the highlighted ring. The constructor decodes the image
 * resource, and ondraw draws the ring through the parent before placing the picture above or below
 * it. show hands the composed bitmap to a ShowViewLayout.
 */
package com.huawei.it.xinsheng.lib.publics.widget.decorator;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.example.leadpage.show.ShowViewLayout;
import com.example.leadpage.show.interfaces.ICanvas;

/**照片引导提示图层显示
 */
public class ImageLightGuideShowDecorator extends BaseLightGuideDecorator{
	private Bitmap textBitmap;
	private boolean flag;

	public ImageLightGuideShowDecorator(View targetView,int imageId, ICanvas iCanvas,float dpValue,boolean flag) {
		super(targetView, iCanvas,dpValue);
		this.flag = flag;
		Resources res = getContext().getResources();
		textBitmap = BitmapFactory.decodeResource(res, imageId);
	}

	@Override
	public void ondraw(Canvas canvas) {
		super.ondraw(canvas);
		
		canvas.save();
		int translateX;
		// The picture is centred on the screen, then shifted left by the whole ring side when flag
		// is true or by half of it otherwise. For example, with a width of 1080, a 400-wide
		// picture and a side of 108, this gives 232 or 286.
		if(flag){
			translateX = sWidth/2 - textBitmap.getWidth()/2 - getOffsetX();
		}else{
			translateX = sWidth/2 - textBitmap.getWidth()/2 - getOffsetX()/2;
		}
		// If the ring's bottom lies in the lower two fifths of the screen (1152 or more on a
		// 1920-pixel screen), the picture goes above the ring; otherwise it goes below.
		if(bottom>=sHeight*3/5){
			canvas.translate(translateX, top-textBitmap.getHeight());
		}else{
			canvas.translate(translateX, bottom);
		}
		canvas.drawBitmap(textBitmap, 0, 0, null);
		canvas.restore();
		if(textBitmap!=null&&!textBitmap.isRecycled()){
			textBitmap.recycle();
		}
		
	}

	public void show(int flag) {
		ShowViewLayout showViewLayout = new ShowViewLayout(getContext());
		// The decorator's context must be an Activity, because it is cast here.
		showViewLayout.setActivity((Activity) getContext());
		showViewLayout.showLeadView(getBitmap());
    }
}
