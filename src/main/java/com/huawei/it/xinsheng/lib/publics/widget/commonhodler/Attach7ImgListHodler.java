/*
 * Lays out a post's attachment images in a wrapping FlexboxLayout and picks the arrangement from
 * the data's show type. refreshView reads the URLs, image sizes and show type from
 * IAttachListable. It then reuses or inflates one child per image through getTargetView, sizes
 * each child with FlexboxLayout.LayoutParams and ScaleImageView ratios, and starts loading the
 * images. Single-image types keep one full-width child. Multi-image types either share a row
 * evenly, use fixed third-width tiles, or stack full-width rows until a height budget runs out.
 * Children beyond the current image count are removed at the end, so cells are recycled across
 * refreshes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 一图七尺
 */
public class Attach7ImgListHodler extends BaseHolder<IAttachListable> {

    /**
     * Root view and only container; its children are the image cells, matched to URL positions by
     * index.
     */
    private FlexboxLayout flexboxLayout;
    private Attach7ImgListener attach7ImgListener;
    private static final int TYPE_MUL_IMG_LINE_LINENUM = 2;//一行几个

    public Attach7ImgListHodler(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        flexboxLayout = new FlexboxLayout(mContext);
        // These integers match FlexboxLayout's FLEX_START for both alignments and WRAP for
        // wrapping, so cells start at the top left and flow onto new lines.
        flexboxLayout.setAlignContent(0);//多个轴的对齐方式
        flexboxLayout.setAlignItems(0);//设置单个轴的方向
        flexboxLayout.setFlexWrap(1);     //如果要换行，就打开wrap标签
        return flexboxLayout;
    }

    /**
     * Runs again for each new data item on the same root, so the previous item's cells are reused;
     * each branch therefore sets width, height and ratio anew.
     */
    protected void refreshView() {
        IAttachListable data = getData();
        String[] urlList = data.zgetImageUrlList();
        List<ImageBean> tempImageList = data.zgetAttachImageList();
        int maxHeight = ResourceUtil.getDimensionPixelOffset(R.dimen.card_idea_image);
        // Half the screen width after three 10dp gaps; on a 1080px screen at 3x density this is
        // (1080 - 90) / 2 = 495, and minHeight is then 371, a 4:3 tile.
        int maxWidth = (ScreenManager.getWidth(mContext) - 3 * ResourceUtil.dip2px(10)) / 2;
        int minHeight = (int) (maxWidth * 0.75f);
        int realHeight = 0;
        // Hiding keeps the existing children, so a later refresh can reuse them.
        if (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_NONE_IMG || urlList == null || urlList.length == 0) {
            flexboxLayout.setVisibility(View.GONE);
        } else {
            flexboxLayout.setVisibility(View.VISIBLE);
            // The padding is restored here because the ads branch sets it to zero on this same
            // layout.
            flexboxLayout.setPadding(ResourceUtil.dip2px(10), 0, ResourceUtil.dip2px(10), 0);
            LogUtil.$_sys_time("Attach7ImgListHodler", "Attach7ImgListHodler refresh time  removeAllViews:");
            switch (data.zgetShowType()) {
                default:
                    break;
                case Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_NORMAL:
                case Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO:
                case Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE:
                case Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_ADS:
                // All these types show only urlList[0] at full width, and the view's ratio sets
                // its height.
                case Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_LIVE: {
                    final String url = urlList[0];
                    View imageContain = getTargetView(data, 0);
                    FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) imageContain.getLayoutParams();
                    final ScaleImageView imageView = imageContain.findViewById(R.id.iv_attach);
                    final ScaleImageView iv_attach_border = imageContain.findViewById(R.id.iv_attach_border);
                    if (!ModeInfo.isDay()) {
                        iv_attach_border.setBackgroundResource(R.drawable.img_border_night);
                    }
                    if (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_ADS) {//广告
                        flexboxLayout.setPadding(0, 0, 0, 0);
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                        imageContain.setLayoutParams(layoutParams);
                        // Ads default to a ratio of 0.5625, i.e. height is 9/16 of the width. When
                        // the URL carries width and height query parameters, e.g.
                        // width=600&height=300, the ratio becomes 0.5 and FIT_XY stretches the
                        // image to the box. Values that fail to parse leave the default.
                        float ratio = 0.5625f;
                        try {
                            Uri uri = Uri.parse(url);
                            String img_w = uri.getQueryParameter("width");
                            String img_h = uri.getQueryParameter("height");
                            if (!TextUtils.isEmpty(img_w) && !TextUtils.isEmpty(img_h)) {
                                ratio = Integer.parseInt(img_h) * 1.0f / Integer.parseInt(img_w);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);//广告高度自适应
                            }
                        } catch (Exception e) {
                        }

                        imageView.setScaleValue(ratio);
                        iv_attach_border.setScaleValue(ratio);
                    } else {
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                        imageContain.setLayoutParams(layoutParams);
                        imageView.setScaleValue(0.5625f);
                        iv_attach_border.setScaleValue(0.5625f);
                    }
                    // The display call is handed to XsViewUtil.loadImgUseUserSet as a runnable;
                    // here that call is posted again through ContextManager.doSomeDelayedTime with
                    // 23 as the delay argument.
                    XsViewUtil.loadImgUseUserSet(mContext, imageView, new Runnable() {
                        @Override
                        public void run() {
                            ContextManager.doSomeDelayedTime(new Runnable() {
                                @Override
                                public void run() {
                                    ImageEngine.get().displayImage(mContext, imageView, url);
                                }
                            }, 23);
                        }
                    });
                    // Keeps only child 0, dropping cells left from an earlier multi-image refresh.
                    flexboxLayout.removeViews(1, flexboxLayout.getChildCount() - 1);

                    break;
                }
                case Attach7Img_SHOW_TYPE.TYPE_MUL_IMG:
                case Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_LINE:
                case Attach7Img_SHOW_TYPE.TYPE_NUL_IMG_PHOTO:
                    // One cell per URL; the branches below choose an even shared row, fixed
                    // third-width tiles, or stacked rows.
                    for (int j = 0; j < urlList.length; j++) {
                        final String url1 = urlList[j];
                        View tempView = getTargetView(data, j);
                        ScaleImageView iv = (ScaleImageView) tempView.findViewById(R.id.iv_attach);
                        ScaleImageView iv_attach_border = (ScaleImageView) tempView.findViewById(R.id.iv_attach_border);
                        if (!ModeInfo.isDay()) {
                            iv_attach_border.setBackgroundResource(R.drawable.img_border_night);
                        }
                        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tempView.getLayoutParams();
                        // Width 0 with flex grow 1 makes the cells in a row split its width
                        // equally, e.g. three cells each take a third, less margins.
                        lp.width = 0;
                        lp.height = LayoutParams.WRAP_CONTENT;
                        lp.setFlexGrow(1f);//1:自动平分放得下行 0:自己的宽高
                        // TYPE_MUL_IMG, or the photo type with three or more images, gives 4:3
                        // cells sharing a row, with a left margin on every cell but the first.
                        if (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG || (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_NUL_IMG_PHOTO && urlList.length >= 3)) {
                            iv.setScaleValue(0.75f);
                            iv_attach_border.setScaleValue(0.75f);
                            if (j != 0) {
                                lp.setMargins((int) ResourceUtil.getDimension(R.dimen.common_mul_img_margin), 0, 0, 0);
                            }
                        } else if (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_NUL_IMG_PHOTO) {
                            // With fewer than three photos, each tile gets a fixed third of the
                            // row and does not grow. For example, with a 1080px screen,
                            // spacing_small 30 and margin 15, realW = (1080 - 60 - 30) / 3 = 330
                            // and realH = 247.
                            int realW = (int) (ScreenManager.getWidth(mContext) - 2 * ResourceUtil.getDimension(R.dimen.spacing_small) - 2 * ResourceUtil.getDimension(R.dimen.common_mul_img_margin)) / 3;
                            int realH = (int) (realW * 0.75f);
                            lp.setFlexGrow(0);
                            lp.setMargins(0, 0, (int) ResourceUtil.getDimension(R.dimen.common_mul_img_margin), 0);
                            lp.width = realW;
                            lp.height = realH;
                        } else {
                            // TYPE_MUL_IMG_LINE path; tempImageList must hold an entry for every
                            // index reached, since its width and height pick the sizing.
                            final ImageBean imageBean = tempImageList.get(j);
                            int width = imageBean.getWidth();
                            int height = imageBean.getHeight();
                            // Wrap-before puts each cell on its own row, and realHeight adds up
                            // the heights used so far, to be checked against maxHeight.
                            lp.setWrapBefore(true);//先换行: 所有image的展位都是整行
                            if (width > height) { //横图:高度为显示宽度的3/4
                                if (j == 0) {
                                    realHeight += minHeight;
                                    iv.setScaleValue(0.75f);
                                    iv_attach_border.setScaleValue(0.75f);
                                } else {
                                    // Each later cell adds a 5dp gap plus minHeight. With
                                    // minHeight 371, a 15px gap and a maxHeight of 800, the second
                                    // cell brings the total to 757 and stays. The third brings it
                                    // to 1143, so that cell and all later ones are removed. The
                                    // break leaves the for loop, not the switch.
                                    realHeight += ResourceUtil.dip2px(5) + minHeight;//前面item已经展示的高度
                                    if (realHeight >= maxHeight) {//超过最大高度,不再添加
                                        flexboxLayout.removeViews(j, flexboxLayout.getChildCount() - j);
                                        break;
                                    }
                                    iv.setScaleValue(0.75f);
                                    iv_attach_border.setScaleValue(0.75f);
                                }
                            } else {//逐个添加
                                if (j == 0) {
                                    // A portrait first image taller than maxHeight is shown at the
                                    // ratio maxHeight/maxWidth. Adding its raw pixel height
                                    // already puts realHeight above maxHeight, so any later cell
                                    // is removed at its first check.
                                    if (height > maxHeight) {
                                        realHeight += height;
                                        iv.setScaleValue(maxHeight * 1f / maxWidth);//按照maxHeight明确
                                        iv_attach_border.setScaleValue(maxHeight * 1f / maxWidth);
                                    } else {
                                        realHeight += minHeight;
                                        iv.setScaleValue(0.75f);
                                        iv_attach_border.setScaleValue(0.75f);
                                    }
                                } else {
                                    realHeight += ResourceUtil.dip2px(5) + minHeight;//前面item已经展示的高度
                                    if (realHeight >= maxHeight) {//超过最大高度,不再添加
                                        flexboxLayout.removeViews(j, flexboxLayout.getChildCount() - j);
                                        break;
                                    }
                                    iv.setScaleValue(0.75f);
                                    iv_attach_border.setScaleValue(0.75f);
                                }
                            }
                        }
                        // Writing the params back makes reused cells take the new width, height,
                        // grow factor and margins.
                        tempView.setLayoutParams(lp);
                        XsViewUtil.loadImgUseUserSet(mContext, iv, new Runnable() {
                            @Override
                            public void run() {
                                ImageEngine.get().displayImage(mContext, iv, url1);
                            }
                        });
                    }
                    break;
            }
            // Cells beyond the URL count are collected first and removed afterwards, because
            // removing by index while iterating would shift later children and skip some.
            List<View> delView = new ArrayList<>();
            for (int i = urlList.length; i < flexboxLayout.getChildCount(); i++) {
                delView.add(flexboxLayout.getChildAt(i));//看下多余的删除
            }
            for (View view : delView) {
                flexboxLayout.removeView(view);
            }
        }
    }

    /**
     * Returns the child at index, inflating and appending one when the layout has fewer children;
     * callers ask for indexes in order from 0, so the appended view lands at that index. The scale
     * type is reset to CENTER_CROP because the ads branch may have left FIT_XY on a reused cell.
     */
    @NonNull
    private View getTargetView(IAttachListable data, int index) {
        View tempView = flexboxLayout.getChildAt(index);
        if (tempView == null) {
            tempView = inflate(R.layout.common_xs_image_relativelayout);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            flexboxLayout.addView(tempView, lp);
        }
        ScaleImageView iv = tempView.findViewById(R.id.iv_attach);
        if (iv.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        TextView tv = tempView.findViewById(R.id.tv_image_info);
        ImageView iv_video_icon = tempView.findViewById(R.id.iv_image_info);
        setInfoView(data, tv, iv_video_icon);
        return tempView;
    }

    /**
     * The info icon shows only for the large-video type, and the text view is visible only for
     * that type when info text exists; for other types the text may be set but stays hidden.
     */
    private void setInfoView(IAttachListable data, TextView tv, ImageView iv_video_icon) {
        if (TextUtils.isEmpty(data.zgetAttachInfoText())) {
            tv.setText("");
        } else if (data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE || data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_NORMAL
                || data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO
                || data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_ADS) {
            tv.setText(data.zgetAttachInfoText());
        }
        iv_video_icon.setVisibility(data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO ? View.VISIBLE : View.GONE);
        tv.setVisibility(data.zgetShowType() == Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO && !TextUtils.isEmpty(data.zgetAttachInfoText()) ? View.VISIBLE : View.GONE);
        LogUtil.$_sys_time("Attach7ImgListHodler", "Attach7ImgListHodler refresh time  setInfoView:");
    }

    public void setAttach7ImgListener(Attach7ImgListener attach7ImgListener) {
        this.attach7ImgListener = attach7ImgListener;
    }

    /**
     * Click handler bound to one cell; it forwards that cell's view, position and data to
     * attach7ImgListener when a listener is set.
     */
    private class InnerOnclick implements View.OnClickListener {

        private final int index;
        private final IAttachListable data;
        private final View view;

        public InnerOnclick(View view, int index, IAttachListable data) {
            this.index = index;
            this.data = data;
            this.view = view;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (attach7ImgListener != null) {
                attach7ImgListener.onAttach7ImgItemClick(view, index, data);
            }
        }
    }

    public interface Attach7ImgListener {
        void onAttach7ImgItemClick(View view, int position, IAttachListable data);
    }

    /**
     * Show-type codes returned by zgetShowType; refreshView and setInfoView branch on them.
     */
    public interface Attach7Img_SHOW_TYPE {
        int TYPE_NONE_IMG = 0;
        int TYPE_ONE_IMG_NORMAL = 1;
        int TYPE_ONE_IMG_LARGE = 2;
        int TYPE_ONE_IMG_LARGE_VIDEO = 3;
        int TYPE_MUL_IMG = 4;
        int TYPE_MUL_IMG_LINE = 5;
        int TYPE_MUL_IMG_ADS = 6;
        int TYPE_NUL_IMG_PHOTO = 7;
        int TYPE_ONE_IMG_LARGE_LIVE = 8;
    }
}
