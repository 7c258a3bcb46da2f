/*
 * Renders a list of content items as stacked children of this vertical layout. Type 1 items with
 * image data become scaled image views that open a picture viewer, type 2 items with video data
 * become thumbnails with a play icon that open video playback, and anything else becomes a
 * selectable text view. Images load asynchronously through ImageEngine, and each callback fills
 * the view created for its own item. For admins, image items also get a verify button whose
 * per-attachment state lives in statusMap; the host confirms through IVerifyClick and calls
 * singleHandleResult to flip the state and label. setDisMode, setTextSize and setLineSpacing
 * restyle only text children that already exist, so they take effect after setText.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager.TextMediaDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.LargeImgView;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import java.util.HashMap;
import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.ResourceUtil;

/**
 *
 * <b>功能描述：</b><br/> 帖子内容展示图文框架<br/><br/>
 *
 */
public class TextWithPicView extends LinearLayout {

	/**
	 * Widest an image may be shown, in pixels: screen width minus 14dp on each side, fixed once in
	 * init. For example, a 1080px screen at density 3 gives 1080 - 84 - 0.5 = 995.5, truncated to
	 * 995.
	 */
	private int screenWidth=0;

	/**
	 * Read while setText builds image items, so setCanVerify must be called before setText to keep
	 * verify buttons off.
	 */
	private boolean mCanVerify=true;

	/** 处理结果 **/
	private HashMap<String, String> statusMap = new HashMap<String, String>();

	public TextWithPicView(Context context) {
		super(context);
		init();
	}

	public TextWithPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		screenWidth = (int) (ScreenManager.getWidth(getContext())- 14f * ScreenManager.getDensity(getContext()) * 2-0.5);
	}

	/**
	 * Same as the full overload with no span, media or verify callbacks, non-admin, and floor
	 * index -1.
	 */
	public void setText(List<TextMediaDataBean> datas,
						final String title, final String tid, boolean isFloor, String noCopy, String type) {
		setText(datas, null, null, title, tid, isFloor, noCopy, type);
	}

	/**
	 * if不为null: 1.回复文字处理 2.图片点击处理
	 */
	public void setText(List<TextMediaDataBean> datas,IXsSpanOnclick xsSpanOnclick, IPicVidoClick picVideoClick,
						final String title, final String tid,
						boolean isFloor, String noCopy, String type) {
		setText(datas, xsSpanOnclick, picVideoClick, null, title, tid, isFloor, noCopy, type, false, -1);
	}

	/**
	 * Only appends children and never removes any, so a second call adds a second copy of the
	 * content below the first.
	 */
	public void setText(List<TextMediaDataBean> datas,IXsSpanOnclick xsSpanOnclick, IPicVidoClick picVideoClick,final IVerifyClick verifyClick,
						final String title, final String tid,
						boolean isFloor, String noCopy, String type,
						Boolean isAdmin, final int floorIndex) {
		for (final TextMediaDataBean data : datas) {
			if (data.type == 1 && data.imgValue != null) {
				final LargeImgView iv = new LargeImgView(getContext());
				// With pictures turned off in settings, an image item adds nothing at all, not
				// even its verify button.
				if (SettingInfo.isShowPicture()) {
					int imgWidth;
					int imgHeight;
					// Images whose doubled width exceeds screenWidth are fitted to screenWidth,
					// keeping their aspect ratio; smaller ones are shown at twice their stated
					// size. With screenWidth 995, a 600x400 image gives 1200 > 995, so it becomes
					// 995 x 663. A 300x200 image becomes 600x400. A width of 0 takes the else
					// branch, so the division is never reached.
					if (data.imgValue.width * 2 > screenWidth) {
						imgWidth = screenWidth;
						imgHeight = screenWidth * data.imgValue.height / data.imgValue.width;
					} else {
						imgWidth = data.imgValue.width * 2;
						imgHeight = data.imgValue.height * 2;
					}
					LayoutParams ll = new LayoutParams(imgWidth, imgHeight);
					ll.gravity = Gravity.CENTER_HORIZONTAL;
					ll.topMargin = ResourceUtil.dip2px(4);
					ll.bottomMargin = ResourceUtil.dip2px(3);
					iv.setLayoutParams(ll);
					// FIT_XY stretches the bitmap into the computed box, so the box, not the
					// bitmap, decides the shape on screen.
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					addView(iv);

					// The button is added right after its image, so it sits directly below the
					// image in this vertical layout.
					if (isAdmin && mCanVerify) {
						addVerifyView(verifyClick, data, floorIndex);
					}

					iv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The same string form of the attachment id is used as the statusMap
							// key.
							String attachId = data.imgValue.attachId + "";

							Intent intent = new Intent(getContext(),PictureViewActivity.class);
							intent.putExtra("title", title);
							intent.putExtra("imageId", attachId);
							intent.putExtra("tid", tid);
							intent.putExtra("type", type);
							getContext().startActivity(intent);
							if (null != picVideoClick) {
								picVideoClick.onclick(IPicVidoClick.type_pic,
										attachId);
							}
						}
					});

					// Every load state shows the engine's drawable, except a completed load that
					// carries a bitmap, which goes to LargeImgView together with its URL.
					ImageEngine.get().displayImage(getContext(),data.imgValue.imgUrl,new OnImageLoadListener() {
						@Override
						public void onLoadStart(String requestUrl, Drawable drawable) {
							iv.setImageDrawable(drawable);
						}

						@Override
						public void onLoadComplete(String requestUrl, Drawable drawable, Bitmap bitmap) {
							if (bitmap == null) {
								iv.setImageDrawable(drawable);
							} else {
								iv.setImageBitmap(requestUrl,bitmap);
							}
						}

						@Override
						public void onLoadError(String requestUrl, Drawable drawable, Throwable e) {
							iv.setImageDrawable(drawable);
						}

						@Override
						public void onLoadCancel(String requestUrl, Drawable drawable) {
							iv.setImageDrawable(drawable);
						}
					});
				}
			} else if (data.type == 2 && data.VideoValue != null) {
				// Video thumbnails keep their natural size and get no verify button, even for
				// admins.
				final ImageView iv = new ImageView(getContext());
				LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.CENTER_HORIZONTAL;
				iv.setLayoutParams(ll);
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				addView(iv);

				iv.setOnClickListener(new VideoLinkClickListener(data.VideoValue.videoId + "", getContext(), picVideoClick));

				ImageEngine.get().displayImage(getContext(),data.VideoValue.imgUrl,new OnImageLoadListener() {
					@Override
					public void onLoadStart(String requestUrl, Drawable drawable) {
						iv.setImageDrawable(drawable);
					}

					@Override
					public void onLoadError(String requestUrl, Drawable drawable, Throwable e) {
						iv.setImageDrawable(drawable);
					}

					@Override
					public void onLoadComplete(String requestUrl, Drawable drawable, Bitmap bitmap) {
						// A decoded frame gets the video_card_play icon combined onto it. Without
						// a bitmap, the engine's drawable is shown.
						if (bitmap != null) {
							Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_card_play);
							Bitmap combineBitmap = ImageUtil.combineBitmap(bitmap, bm);
							iv.setImageBitmap(combineBitmap);
						} else {
							iv.setImageDrawable(drawable);
						}
					}

					@Override
					public void onLoadCancel(String requestUrl, Drawable drawable) {
						iv.setImageDrawable(drawable);
					}
				});
			} else {
				// Any other type, and also a type 1 or 2 item whose image or video payload is
				// null, is shown as text.
				SelectableTextView textView = new SelectableTextView(
						getContext());
				// These values are Android Gravity flags: TOP, combined with RIGHT for textAlign
				// 2, CENTER for 1, and LEFT for anything else.
				int hg = 0x30;
				int gr = data.textAlign == 2 ? 0x05
						: data.textAlign == 1 ? 0x11
						: 0x03;
				textView.setGravity(hg | gr);
				textView.setConsumClicks(true);

				/**
				 * 行间距
				 */
				textView.setLineSpacing(0f, 1.3f);
				LayoutParams lp = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				textView.setSpanText(data.data);
				// A textSize of 0 keeps the view's default size.
				if (data.textSize != 0) {
					textView.setTextSize(data.textSize);
				}

				if (xsSpanOnclick != null) {
					textView.replaceXsClickSpan(xsSpanOnclick);
				}

				// Night mode always uses the night color. Day mode uses mTextColor when it is
				// nonzero, otherwise the default color, so a color value of 0 cannot be chosen.
				if (!ModeInfo.isDay()) {
					textView.setTextColor(getContext().getResources()
							.getColor(R.color.night_ldark_black));
				} else {
					if (mTextColor != 0) {
						textView.setTextColor(mTextColor);
					} else {
						textView.setTextColor(getContext().getResources()
								.getColor(R.color.ldark_black));
					}
				}
				addView(textView, lp);
			}
		}

	}


	/**
	 * Day-mode color for text views created by later setText calls. Setting it does not recolor
	 * text that is already shown.
	 */
	private int mTextColor;
	public void setTextColor(int textColor){
		mTextColor = textColor;
	}

	public int getTextColor(){
		return mTextColor;
	}

	/**
	 * Flips the stored status for attachId and relabels view, which must be a TextView. For
	 * example, "0" (labelled verify) becomes "1" and shows card_cancel_verify. An id with no entry
	 * in statusMap is ignored.
	 */
	public void singleHandleResult(HandleResult result, String attachId, View view) {
		String status = statusMap.get(attachId);
		if (null != status) {
			if (status.equals("1")) {
				statusMap.put(attachId, "0");
				((TextView)view).setText(R.string.card_verify_attach);
			} else {
				statusMap.put(attachId, "1");
				((TextView)view).setText(R.string.card_cancel_verify);
			}
		}
	}

	/**
	 * Adds a right-aligned orange button below an image and records that attachment's starting
	 * status in statusMap.
	 */
	private void addVerifyView(final IVerifyClick verifyClick, final TextMediaDataBean data, final int floorIndex) {
		final TextView verifyTv = new TextView(getContext());
		verifyTv.setBackgroundResource(R.drawable.backgroud_orange_corner);
		verifyTv.setPadding(ResourceUtil.dip2px(10), ResourceUtil.dip2px(5),
				ResourceUtil.dip2px(10),
				ResourceUtil.dip2px(5));
		verifyTv.setTextColor(getContext().getResources().getColor(R.color.white));
		verifyTv.setTextSize(14);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		params.topMargin = ResourceUtil.dip2px(4);
		params.bottomMargin = ResourceUtil.dip2px(3);
		verifyTv.setLayoutParams(params);
		addView(verifyTv);

		// Only "0" means not yet verified; null or any other value is stored as "1" and shows the
		// cancel label.
		if (data.imgValue.status != null && "0".equals(data.imgValue.status)) {
			verifyTv.setText(R.string.card_verify_attach);
			statusMap.put(data.imgValue.attachId + "", "0" );
		} else {
			verifyTv.setText(R.string.card_cancel_verify);
			statusMap.put(data.imgValue.attachId + "", "1" );
		}

		verifyTv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The prompt is chosen from the current status: "0" asks to confirm verification,
				// and anything else asks to confirm cancelling it.
				int res = R.string.sure_cancel;
				if (statusMap.get(data.imgValue.attachId + "").equals("0")) {
					res = R.string.sure_verify;
				}

                PromptDialog.Companion.show(getContext(), res, new PromptDialog.OnPromptListener() {
                    @Override
                    public void onConfirm() {
                        if(verifyClick != null) {
                            // The status passed here is the one before any change, because only
                            // singleHandleResult updates statusMap.
                            verifyClick.onclick(TextWithPicView.this, verifyTv, statusMap.get(data.imgValue.attachId + ""), data.imgValue.attachId + "", floorIndex);
                        }
                    }
                });
			}
		});
	}

	/**
	 * Method Description: 适配夜间模式
	 * @param dis_mode
	 */
	public void setDisMode(int dis_mode) {
		// A dis_mode of 1 selects the night color. Any other value selects the default day color,
		// not mTextColor.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof SelectableTextView) {
				if (1 == dis_mode) {
					((SelectableTextView) v).setTextColor(getContext().getResources().getColor(R.color.night_ldark_black));
				} else {
					((SelectableTextView) v).setTextColor(getContext().getResources().getColor(R.color.ldark_black));
				}
			}
		}
	}

	/**
	 * 字号设置
	 **/
	public void setTextSize(float textSize) {
		// The size is applied in sp, and only to text children; image and video views are left as
		// they are.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof SelectableTextView) {
				((SelectableTextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
		}
	}

	public void setLineSpacing(float add, float mult) {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof SelectableTextView) {
				((SelectableTextView) v).setLineSpacing(add, mult);
			}
		}
	}

	public void setCanVerify(boolean canVerify){
		this.mCanVerify=canVerify;
	}
	/**
	 * type_pic is reported with the attachment id, and type_video is reported with the video id.
	 */
	public interface IPicVidoClick {
		public final static int type_pic = 0;
		public final static int type_video = 1;

		public void onclick(int type, String object);

	}
	public interface IVerifyClick {
		public void onclick(ViewGroup parent,View view,String status,String attachId,int floorIndex);

	}

	/**
	 * Opens video playback first, then notifies the optional callback with type_video.
	 */
	private class VideoLinkClickListener implements OnClickListener {
		private Context context;
		private String infoId = "";
		private IPicVidoClick picVideoClick;

		public VideoLinkClickListener(String infoId, Context context, IPicVidoClick picVideoClick) {
			this.infoId = infoId;
			this.context = context;
			this.picVideoClick = picVideoClick;
		}

		@Override
		public void onClick(View v) {
			ActivitySkipUtils.videoPlayVodSkip(context, infoId);
			if (null != picVideoClick) {
				picVideoClick.onclick(IPicVidoClick.type_video, infoId);
			}
		}
	}
}
