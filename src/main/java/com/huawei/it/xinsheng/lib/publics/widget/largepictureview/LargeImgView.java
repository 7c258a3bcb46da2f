/*
 * Displays a bitmap, switching to strip-by-strip drawing when ImageUtil.isLargeImage reports it as
 * large. For a large image it shows a loading placeholder and computes a scale that fits the
 * width. It then either reuses strips from a shared URL-keyed cache or decodes them on a worker
 * thread with BitmapRegionDecoder. Once the strips are ready, PostHandler invalidates the view and
 * fires the OnLargeImgLoading callback. onDraw then stacks the strips vertically in place of the
 * ImageView drawable.
 */
package com.huawei.it.xinsheng.lib.publics.widget.largepictureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.interfaces.OnLargeImgLoading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import z.td.component.utils.ImageUtil;
import z.td.component.utils.LogUtil;

public class LargeImgView extends ImageView {
	public static final String TAG=LargeImgView.class.getName();
	private Bitmap[] bs;
	/**
	 * Height in pixels of each decoded strip.
	 */
	private int sh = 1000;
	private final Rect mRect = new Rect();
	private Paint mPaint=new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean isLargeBitmapLoaded=false;
	/**
	 * Shared by all instances and created by the first constructor. It holds at most two images.
	 * Soft references let the garbage collector clear the strips, after which get() returns null
	 * and the image is decoded again.
	 */
	private static LruCache<String, SoftReference<Bitmap[]>> cache;
	private PostHandler handler;
	/**
	 * Horizontal offset in unscaled bitmap pixels that centers the image. It is applied after
	 * canvas.scale.
	 */
	private int left;
	private float scale;
	private OnLargeImgLoading imgLoading;

	public LargeImgView(Context context) {
		this(context, null);
	}

	public LargeImgView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LargeImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(cache==null)
			cache=new LruCache<String, SoftReference<Bitmap[]>>(2);
		// The handler binds to the looper of the thread that builds the view, so the success
		// callback runs there and not on the decoding thread.
		handler=new PostHandler(this);
	}

	public void setImageBitmap(String iamgUrl,Bitmap bm,OnLargeImgLoading imgLoading) {
		this.imgLoading=imgLoading;
		// The two-argument overload reuses whatever imgLoading was set last.
		setImageBitmap(iamgUrl,bm);
	}
	public void setImageBitmap(final String iamgUrl,final Bitmap bm) {
		//		判断是否是大图
		isLargeBitmapLoaded=false;
		if(!ImageUtil.isLargeImage(getContext(), bm)){
			super.setImageBitmap(bm);
			if(imgLoading!=null)
				imgLoading.onLoadSuccess();
		}
		else{
			//			判断是否放大或缩小，并作相应处理
			setScaleType(ScaleType.MATRIX);
			setImageResource(R.drawable.large_image_loading);
			// Fits the image to the view width: a 2160px-wide bitmap in a 1080px view gives scale
			// 0.5 and left 0. Before layout the measured width is 0, so scale is 0, left keeps its
			// old value and onDraw draws the strips unscaled.
			scale=(float) (getMeasuredWidth()*1d/(bm.getWidth()));
			if(scale!=0)
				left=(int) (((getMeasuredWidth()-(bm.getWidth()*scale))/2f)/scale);
			if(cache!=null&&cache.get(iamgUrl)!=null&&cache.get(iamgUrl).get()!=null){
				bs=cache.get(iamgUrl).get();
				isLargeBitmapLoaded=true;
				handler.sendEmptyMessage(0);
			}
			else if(Runtime.getRuntime().maxMemory()-Runtime.getRuntime().totalMemory()<1024*1024*2){
				setImageResource(R.drawable.large_image_loading_faild);
			}
			else{
				new Thread(new Runnable() {

					@Override
					public void run() {
						InputStream in=null;
						BitmapRegionDecoder mDecoder=null;
						try {
							int w = bm.getWidth();// 图片宽
							int h = bm.getHeight();// 图片高
							// Rounds up: a height of 2500 gives 2 full strips plus one more for
							// the remaining 500 rows, so count is 3.
							int count = h / sh;
							count = (h % sh == 0) ? count : count + 1;
							int c = 0;
							Bitmap[] strips = new Bitmap[count];
							Rect rect = new Rect();
							in=ImageUtil.bitmap2InputStream(bm);
							// The source bitmap is recycled once it has been encoded into the
							// stream, so callers must not use a large bitmap after passing it in.
							bm.recycle();
							System.gc();
							mDecoder = BitmapRegionDecoder.newInstance(in, true);
							// 按固定高度分块解码
							for (int i = 0; i < count; i++) {
								// Every strip is sh tall except the last one. For h 2500, strip 2
								// covers rows 2000 to 2500.
								c = i != count - 1 ? sh : h - sh * i;
								rect.set(0, sh * i, w, (sh * i) + c);
								strips[i] = mDecoder.decodeRegion(rect, null);
							}
							if(cache!=null)
								cache.put(iamgUrl, new SoftReference<Bitmap[]>(strips));
							// These are set only after every strip has decoded. On an exception,
							// neither the flag nor the callback is touched, so the placeholder
							// stays on screen.
							bs = strips;
							isLargeBitmapLoaded=true;
							handler.sendEmptyMessage(0);
						} catch (Exception e) {
							LogUtil.$_sys("---Exception---"+(e.getMessage()));
						} finally {
							if(mDecoder!=null)
								mDecoder.recycle();
							if(in!=null){
								try {
									in.close();
								} catch (IOException e) {
									LogUtil.$_sys("---Exception---"+(e.getMessage()));
								}
							}
						}
					}
				}).start();

			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(!isLargeBitmapLoaded)
			super.onDraw(canvas);
		else{
			try {
				int top=0;
				// Stops at the first null strip. Each strip is drawn at the running top in
				// unscaled coordinates, so the scale keeps adjacent strips joined.
				for(int i=0;bs!=null&&i<bs.length&&bs[i]!=null;i++){
					canvas.save();
					if(scale!=0)
						canvas.scale(scale, scale);
					canvas.drawBitmap(bs[i], left, top, mPaint);
					canvas.restore();
					top+=bs[i].getHeight();
				}
			} catch (Exception e) {
				LogUtil.$_sys("---Exception---"+(e.getMessage()));
			}
		}
	}

	private static class PostHandler extends Handler
	{
		private LargeImgView v;
		public PostHandler(LargeImgView v)
		{
			this.v =v;
		}
		@Override
		public void handleMessage(Message msg)
		{
			if(v!=null)
				v.postInvalidate();
			if(v.imgLoading!=null)
				v.imgLoading.onLoadSuccess();
		}
	}

	public void setImgLoading(OnLargeImgLoading imgLoading){
		this.imgLoading=imgLoading;
	}
}
