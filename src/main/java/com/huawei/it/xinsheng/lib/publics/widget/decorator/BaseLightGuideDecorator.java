/*
 * Draws a dashed ring around a target view as the highlight of a guide overlay. The constructor
 * turns a dp margin into pixels and registers a one-shot layout listener. That listener measures
 * the target on screen, builds a square around it and calls onCreate(). ondraw later strokes the
 * ring inside that square with a paint that clears the pixels it covers. The geometry fields stay
 * empty until the first layout pass, so drawing depends on that pass having run.
 */
package com.huawei.it.xinsheng.lib.publics.widget.decorator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.example.leadpage.show.decorator.BaseDecorator;
import com.example.leadpage.show.interfaces.ICanvas;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

/**简单的引导提示图层显示
 */
public class BaseLightGuideDecorator extends BaseDecorator {
	
	/**目标视图在屏幕上的坐标*/
	protected int[] locations = new int[2];
	
	/**高亮区域左边界*/
	protected float left;
	/**高亮区域上边界*/
	protected float top;
	/**高亮区域右边界*/
	protected float right;
	/**高亮区域下边界*/
	protected float bottom;
	
	protected float arrowLeft;
	protected float arrowTop;
	
	private RectF linghtRect;
	private float offsetX;
	
	/**是否已完成创建*/
	private boolean isCreate;
	/**
	 * The stroke colour is transparent. Under the DST_IN mode set in ondraw, the destination keeps
	 * only the source's alpha, so every stroke erases what lies under it.
	 */
	private Paint circleLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PorterDuffXfermode porterDuffXfermode;
	
	protected int sWidth,sHeight;

	public BaseLightGuideDecorator(final View targetView, ICanvas iCanvas,float dpValue) {
		super(iCanvas);
		circleLightPaint.setStyle(Paint.Style.STROKE);
		circleLightPaint.setColor(Color.TRANSPARENT);
		
		sWidth = ScreenManager.getWidth(getContext());
		sHeight = ScreenManager.getHeight(getContext());
		
		porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		
		// Margin in pixels around the target; for example 8 dp at density 3 gives 24.
		offsetValue =(int) (dpValue*iCanvas.getContext().getResources().getDisplayMetrics().density);
		
		targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			
			@Override
			public void onGlobalLayout() {
				// The flag keeps the geometry from being rebuilt on later layout passes below API
				// 16, where the listener is not removed.
				if(!isCreate){
					targetView.getLocationOnScreen(locations);
					
					left = locations[0]-offsetValue;
					top = locations[1]-offsetValue;
					// The square's side is the larger of width and height plus the margin on both
					// sides. For example, a 60x40 view at (100, 200) with margin 24 gives left 76,
					// top 176, side 108, right 184 and bottom 284.
					int width =targetView.getWidth()>targetView.getHeight()?targetView.getWidth():targetView.getHeight();
					offsetX = width+offsetValue+offsetValue;
					
					right = left + offsetX;
					bottom = top + offsetX;
					linghtRect = new RectF( left,  top,  right,  bottom);
					onCreate();
					isCreate = true;
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
						targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				}
			}
		});
	}

	protected int offsetValue ;
	
	public int getOffsetX(){
		return (int) offsetX;
	}
	
	public void ondraw(Canvas canvas){
		circleLightPaint.setXfermode(porterDuffXfermode);
		float px = (left+right)/2;
		float py = (top+bottom)/2;
		canvas.save();
        // There are 40 arcs of 6 degrees, each turned 9 degrees further about the centre, so they
        // cover 40 × 9 = 360 degrees. The result is a dashed circle inscribed in the square, with
        // 3-degree gaps between dashes.
        for (int i = 0; i < 40; i++) {
        	if(i!=0)
        		canvas.rotate(9, px, py);
            canvas.drawArc(linghtRect, 0, 6, false, circleLightPaint);
        }
        canvas.restore();
		
		// Resets the mode so the shared paint is not left in clearing mode after this draw.
		circleLightPaint.setXfermode(null);
	}
	
	
}
