/*
 * Builds a vertical column of child views from a list of content pieces. Image pieces become
 * LargeImgViews sized to the available width. Video pieces become thumbnails with a play icon
 * drawn over them. Everything else becomes selectable, aligned text. Each setText call appends
 * children and never removes existing ones. In admin mode a verify button follows each image, and
 * its state is kept in statusMap keyed by attach id. The confirm dialog passes the current state
 * to IVerifyClick, singleHandleResult flips the state and the label, and setTextSize and
 * setLineSpacing restyle the text children after they are built.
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
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.LargeImgView;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.ResourceUtil;

public class EditTextWithPicView extends LinearLayout {
    public EditTextWithPicView(Context context) {
        super(context);
        init();
    }

    public EditTextWithPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Width available for images: the screen width minus 28dp, minus 0.5 before truncation. For
     * example, 1080px at density 3 gives 1080 - 84 - 0.5 = 995.5, stored as 995.
     */
    private int screenWidth = 0;

    private void init() {
        this.setOrientation(VERTICAL);
        screenWidth = (int) (ScreenManager.getWidth(getContext()) - 28 * ScreenManager.getDensity(getContext()) - 0.5);
    }

    public void setText(List<ContentHandleManager.TextMediaDataBean> datas, String title, String tid, boolean isFloor, String source, String type) {
        // No span, picture or video handlers are set.
        setText(datas, null, null,title, tid, isFloor, source, type);
    }

    /**
     * 内容
     */
    public void setText(List<ContentHandleManager.TextMediaDataBean> datas, final IXsSpanOnclick xsSpanOnclick, final TextWithPicView.IPicVidoClick picVideoClick, final String title, final String tid, boolean isFloor, final String source, final String type) {
        // No verify handler, not admin and floorIndex -1, so no verify buttons are added.
        setText(datas, xsSpanOnclick,picVideoClick,null,title,tid,isFloor,source,type,false,-1);
    }

    public void setText(List<ContentHandleManager.TextMediaDataBean> datas, final IXsSpanOnclick xsSpanOnclick,
                        final TextWithPicView.IPicVidoClick picVideoClick, final TextWithPicView.IVerifyClick verifyClick,
                        final String title, final String tid,
                        boolean isFloor, final String source, final String type,Boolean isAdmin,int floorIndex) {
        // Children are appended in list order, one view per piece plus a verify button after admin
        // images.
        for (final ContentHandleManager.TextMediaDataBean data : datas) {
            // type 1 is an image, type 2 a video, anything else text
            if (data.type == 1 && data.imgValue != null) {
                final LargeImgView iv = new LargeImgView(getContext());
                // When pictures are off, an image piece adds no view at all, and no verify button
                // even for an admin.
                if (SettingInfo.isShowPicture()) {//有图模式才进行ivew.setImage操作
                    int imgWidth;
                    int imgHeight;
                    // Images are shown at twice their reported size unless that exceeds
                    // screenWidth, in which case they are scaled to screenWidth keeping the aspect
                    // ratio. For example, 600x300 with screenWidth 995 gives 995 x 497 by integer
                    // division, while 400x200 gives 800x400. A zero width takes the else branch,
                    // so the division never sees zero.
                    if (data.imgValue.width * 2 > screenWidth) {
                        imgWidth = screenWidth;
                        imgHeight = screenWidth * data.imgValue.height / data.imgValue.width;
                    } else {
                        imgWidth = data.imgValue.width * 2;
                        imgHeight = data.imgValue.height * 2;
                    }

                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                    ll.gravity = Gravity.CENTER_HORIZONTAL;
                    ll.topMargin = ResourceUtil.dip2px(4);
                    ll.bottomMargin = ResourceUtil.dip2px(3);
                    iv.setLayoutParams(ll);
                    // FIT_XY stretches the bitmap into the box computed above.
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    addView(iv);
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // The attach id is turned into a string by concatenation. The viewer
                            // starts first, and the callback gets type 0.
                            String attachId = data.imgValue.attachId + "";
                            Intent intent = new Intent(getContext(), PictureViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("imageId", attachId);
                            intent.putExtra("tid", tid);
                            intent.putExtra("type", type);
                            getContext().startActivity(intent);
                            // The picture viewer starts before the callback runs.
                            if (picVideoClick != null) {
                                picVideoClick.onclick(0, attachId);
                            }
                        }
                    });
                    // Start, error and cancel all show the engine's drawable. Completion shows the
                    // bitmap together with its url, or falls back to the drawable when the bitmap
                    // is null.
                    ImageEngine.get().displayImage(getContext(), data.imgValue.imgUrl, new OnImageLoadListener() {
                        @Override
                        public void onLoadStart(String url, Drawable drawable) {
                            iv.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadError(String url, Drawable drawable, Throwable throwable) {
                            iv.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                            if (bitmap == null) {
                                iv.setImageDrawable(drawable);
                            } else {
                                iv.setImageBitmap(url, bitmap);
                            }
                        }

                        @Override
                        public void onLoadCancel(String url, Drawable drawable) {
                            iv.setImageDrawable(drawable);
                        }
                    });
                    // isAdmin is a boxed Boolean, and Boolean.TRUE.equals treats null as false.
                    if (Boolean.TRUE.equals(isAdmin)) {
                        addVerifyView(verifyClick, data, floorIndex);
                    }
                }
            } else if (data.type == 2 && data.VideoValue != null) {
                // Video thumbnails keep their natural size, centred and shrunk only by
                // CENTER_INSIDE.
                final ImageView iv = new ImageView(getContext());
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.gravity = Gravity.CENTER_HORIZONTAL;
                iv.setLayoutParams(ll);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                addView(iv);
                iv.setOnClickListener(new VideoLinkClickListener(data.VideoValue.videoId, getContext(), picVideoClick));
                ImageEngine.get().displayImage(getContext(), data.VideoValue.imgUrl, new OnImageLoadListener() {
                    @Override
                    public void onLoadStart(String url, Drawable drawable) {
                        iv.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadError(String url, Drawable drawable, Throwable throwable) {
                        iv.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                        if (bitmap != null) {
                            // The play icon is decoded on each successful load and merged onto the
                            // thumbnail with ImageUtil.combineBitmap.
                            Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_card_play);
                            Bitmap combineBitmap = ImageUtil.combineBitmap(bitmap, bm);
                            iv.setImageBitmap(combineBitmap);
                        } else {
                            iv.setImageDrawable(drawable);
                        }


                    }

                    @Override
                    public void onLoadCancel(String url, Drawable drawable) {
                        iv.setImageDrawable(drawable);
                    }
                });
            } else {
                SelectableEditTextView tv = new SelectableEditTextView(getContext());
                // Text always sits at the top. textAlign 2 aligns right, 1 centres and any other
                // value aligns left.
                tv.setGravity(Gravity.TOP | (data.textAlign == 2 ? Gravity.RIGHT : (data.textAlign == 1 ? Gravity.CENTER : Gravity.LEFT)));
                tv.setConsumClicks(true);
                tv.setLineSpacing(0F, 1.3F);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tv.setSpanText(data.data);
                // Custom click spans are swapped in only when a span handler was given.
                if (xsSpanOnclick != null) {
                    tv.replaceXsClickSpan(xsSpanOnclick);
                }
                tv.setTextColor(getContext().getResources().getColor(R.color.ldark_black));
                addView(tv, lp);
            }
        }



    }

    /**
     * Opens video playback for the id, then reports the click with type_video.
     */
    private class VideoLinkClickListener implements OnClickListener {
        private String infoId;
        private Context context;
        private TextWithPicView.IPicVidoClick picVideoClick;

        public VideoLinkClickListener(String infoId, Context context, TextWithPicView.IPicVidoClick picVideoClick) {
            this.infoId = infoId;
            this.context = context;
            this.picVideoClick = picVideoClick;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Playback is opened before the callback is told of the click.
            ActivitySkipUtils.videoPlayVodSkip(context, infoId);
            if (null != picVideoClick) {
                picVideoClick.onclick(TextWithPicView.IPicVidoClick.type_video, infoId);
            }

        }
    }
    /**
     * Maps an attach id string to "0" (shows the verify label) or "1" (shows the cancel label). It
     * is shared by every image in this view, so images with the same attach id share one entry.
     */
    private HashMap<String, String> statusMap = new HashMap<>();
    private void addVerifyView(TextWithPicView.IVerifyClick verifyClick,ContentHandleManager.TextMediaDataBean data,int floorIndex){
        final TextView verifytv = new TextView(getContext());
        verifytv.setBackgroundResource(R.drawable.backgroud_orange_corner);
        verifytv.setPadding(ResourceUtil.dip2px(10),ResourceUtil.dip2px(5),ResourceUtil.dip2px(10),ResourceUtil.dip2px(5));
        verifytv.setTextColor(getContext().getResources().getColor(R.color.white));
        verifytv.setTextSize(14);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT| Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = ResourceUtil.dip2px(4);
        layoutParams.bottomMargin = ResourceUtil.dip2px(3);
        verifytv.setLayoutParams(layoutParams);
        addView(verifytv);
        // Only the status "0" counts as not yet verified. Any other value, including null, is
        // stored as "1".
        if("0".equals(data.imgValue.status)){
            verifytv.setText(R.string.card_verify_attach);
            statusMap.put(""+ data.imgValue.attachId,"0");
        }else {
            verifytv.setText(R.string.card_cancel_verify);
            statusMap.put(""+ data.imgValue.attachId,"1");
        }
        verifytv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                int str;
                // The status is read at click time rather than captured, so after
                // singleHandleResult flips it, the dialog asks the matching question.
                if(Objects.equals(statusMap.get(""+ data.imgValue.attachId),"0")){
                    str = R.string.sure_verify;
                }else {
                    str = R.string.sure_cancel;
                }
                PromptDialog.Companion.show(getContext(),str, new PromptDialog.OnPromptListener() {
                    @Override
                    public void onConfirm() {
                        if(verifyClick!=null){
                            // Passes this view, the button, the current status, the attach id and
                            // floorIndex, so the handler can later call singleHandleResult with
                            // the same button.
                            verifyClick.onclick(EditTextWithPicView.this,verifytv,statusMap.get(""+ data.imgValue.attachId),""+ data.imgValue.attachId, floorIndex);
                        }
                    }
                });
            }
        });

    }
    /**
     * Applies the size in sp, and only to children that are SelectableTextView instances.
     */
    public void setTextSize(float textSize){

        for(int i = 0;i<getChildCount();i++){
            View child = getChildAt(i);
            if(child instanceof SelectableTextView){
                ((SelectableTextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
            }
        }
    }


    /**
     * Flips the stored status for attachId, "1" to "0" or anything else to "1", and sets the
     * view's label to match. The view must be a TextView. An id with no stored status changes
     * nothing, and result is not read.
     */
    public void singleHandleResult(HandleResult result,String attachId,View view){


        String status = statusMap.get(attachId);
        if(status!=null){
            if("1".equals(status)){
                statusMap.put(attachId,"0");
                ((TextView)view).setText(R.string.card_verify_attach);
            }else {
                statusMap.put(attachId,"1");
                ((TextView)view).setText(R.string.card_cancel_verify);
            }

        }

    }


    /**
     * Changes spacing only on children that are SelectableTextView instances, with the same
     * arguments as TextView.setLineSpacing.
     */
    public void setLineSpacing(float add, float mult) {
        for(int i = 0;i<getChildCount();i++){
            View child = getChildAt(i);
            if(child instanceof SelectableTextView){
                ((SelectableTextView) child).setLineSpacing(add,mult);
            }
        }
    }

    public interface IVerifyClick{
        /**
         * Receives the container, the clicked view, the current status, the attach id and a
         * position.
         */
        void onclick(ViewGroup parent,View view,String status,String attachId, int pos);
    }

    public interface IPicVidoClick{
        void onclick(int type, String id);
    }

}
