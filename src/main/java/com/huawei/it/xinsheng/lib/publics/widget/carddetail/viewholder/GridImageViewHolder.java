/*
 * Binds a list of attachment images into a single-column FlexboxLayout, with one AttachImageView
 * per CardAttachBean. It reuses existing children and removes surplus ones so the child count
 * matches the data. Each image is sized either from width and height query parameters in its
 * thumbnail URL or as a square of the computed column width. Tap and long-press listeners capture
 * an index and look up the bean in the shared mData list when the event fires, then open the
 * picture viewer or broadcast a save request. onBind must have stored mData before addImageView or
 * either listener runs.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AttachImageView;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 描述: 评论内容块图片item的ViewHolder
 */
public class GridImageViewHolder extends BaseCardViewHolder<GridImagePartDefinition> implements AdapterView.OnItemClickListener {

    /**
     * Read by calculateColumnWidth; it defaults to false, so the left-margin deduction applies
     * unless a caller sets it to true.
     */
    public boolean isHost;
    /**
     * Fallback square edge in pixels for images whose URL lacks usable size parameters; recomputed
     * on each onBind.
     */
    private int mItemWidth;
    /**
     * Shared with both listener classes, which look up beans by the index they captured when the
     * child was bound.
     */
    private List<CardAttachBean> mData;
    public GridImageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_grid_image);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onBind(final GridImagePartDefinition gridImage) {
        mData = gridImage.data;
        // Computed before children are added, because addImageView uses it as the fallback size.
        mItemWidth = calculateColumnWidth();

        FlexboxLayout feedGridView = (FlexboxLayout) retrieveView(R.id.fgv_image);
        // Column direction without wrapping stacks the images vertically, centred on the main
        // axis.
        feedGridView.setFlexDirection(FlexDirection.COLUMN);
        feedGridView.setFlexWrap(FlexWrap.NOWRAP);
        feedGridView.setJustifyContent(JustifyContent.CENTER);

        // Only the first bean's isHost flag decides the left margin for the whole grid; an empty
        // list leaves the previous margin as it was.
        if (gridImage.data.size() > 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) feedGridView.getLayoutParams();
            boolean isHost = gridImage.data.get(0).isHost;

            if (isHost) {
                marginLayoutParams.leftMargin = 0;
            } else {
                marginLayoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_marging_left);
            }
        }


        feedGridView.setVisibility(View.VISIBLE);
        addImageView(feedGridView);

        // Surplus children from an earlier, longer binding are collected first and removed
        // afterwards, because removing inside the index loop would shift later children down and
        // skip some; e.g. 5 children and 3 beans removes children 3 and 4.
        List<View> delView = new ArrayList<>();
        for (int index = mData.size() ; index < feedGridView.getChildCount() ; index ++){
            delView.add(feedGridView.getChildAt(index));
        }

        for (View view : delView){
            feedGridView.removeView(view);
        }
    }

    private void addImageView(FlexboxLayout feedGridView) {
        for (int index = 0; index < mData.size(); index++) {
            final String url = mData.get(index).thumb_url;
            // A recycled holder reuses the child already at this index; the cast expects every
            // child of the grid to be an AttachImageView.
            AttachImageView childView = (AttachImageView)feedGridView.getChildAt(index);
            if (null == childView) {
                childView = new AttachImageView(context);
                // A new child spans the full width, gets a bottom margin of padding_10 and scales
                // with FIT_CENTER.
                feedGridView.addView(childView, new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                    FlexboxLayout.LayoutParams flexBoxParams = (FlexboxLayout.LayoutParams) layoutParams;
                    flexBoxParams.setMargins(0, 0, 0, (int) ResourceUtil.getDimension(R.dimen.padding_10));
                }
                childView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            boolean hasSet = false;
            try {
                // The aspect ratio comes from the thumb URL query, e.g. width=400 and height=300
                // gives 300 / 400 = 0.75; a non-numeric value throws, the exception is swallowed,
                // and hasSet stays false.
                Uri uri = Uri.parse(url);
                String width = uri.getQueryParameter("width");
                String height = uri.getQueryParameter("height");
                if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                    childView.setScaleValue(Integer.parseInt(height) * 1.0f / Integer.parseInt(width));
                    hasSet = true;
                }
            } catch (Exception ignored) {
            }
            // Without a ratio the image is forced to mItemWidth by mItemWidth pixels.
            if (!hasSet) {
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                layoutParams.width = mItemWidth;
                layoutParams.height = mItemWidth;
                childView.setLayoutParams(layoutParams);
            }

            // Listeners are replaced on every bind so that a reused child reports its current
            // index.
            childView.setOnClickListener(new InterFaceOnClick(childView, index));
            childView.setOnLongClickListener(new InterFaceOnLongClick(childView, index));
            final AttachImageView finalChildView = childView;
            // The image load goes to XsViewUtil.loadImgUseUserSet as a Runnable rather than being
            // started directly; the Runnable captures url and the final child reference.
            XsViewUtil.loadImgUseUserSet(context, childView, new Runnable() {
                @Override
                public void run() {
                    ImageEngine.get().displayImage(context, finalChildView, url);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only reports the item click to the analytics tracker and takes no other action.
        SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);
    }

    @Override
    public BaseView getView() {
        // Returns null, so this holder supplies no BaseView.
        return null;
    }

    /**
     * Opens the picture viewer for the tapped image; the captured view supplies the Context and
     * the index selects the bean in mData.
     */
    private class InterFaceOnClick implements View.OnClickListener {
        private final View view;
        private final int index;

        public InterFaceOnClick(View view, int index) {
            this.view = view;
            this.index = index;
        }

        // 此处是点击帖子图片
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            CardAttachBean cardAttachBean = mData.get(index);
            String type ;
            // The viewer type is "forum" only when syncType matches ThreadSource.FORUM; every
            // other source is passed as "circle".
            if(ThreadSource.FORUM.match(cardAttachBean.syncType)){
                type = "forum";
            }else {
                type = "circle";
            }
            ShareData model = ShareType.parse(cardAttachBean.syncType).create(cardAttachBean.title);
            model.setShareInfoId(cardAttachBean.tid);
            model.setShareSummary(cardAttachBean.summary);
            // Replies take their hide, lock and share flags straight from the bean, while other
            // images read them from extra.extra.
            PictureViewActivity.skip(this.view.getContext(), cardAttachBean.attachId, cardAttachBean.tid, type,
                    cardAttachBean.isReply?cardAttachBean.hide:cardAttachBean.extra.extra.getHide(),
                    cardAttachBean.isReply?cardAttachBean.isLock:cardAttachBean.extra.extra.getIslock(),
                    cardAttachBean.isReply?cardAttachBean.is_share:cardAttachBean.extra.extra.getIs_share(),
                    model);
        }
    }

    /**
     * Turns a long press into a save-image broadcast when the bean allows it; the return value
     * says whether the press is consumed.
     */
    private class InterFaceOnLongClick implements View.OnLongClickListener {
        private final View view;
        private final int index;

        public InterFaceOnLongClick(View view, int index) {
            this.view = view;
            this.index = index;
        }

        /**
         * 帖子的图片长按是保存图片
         */
        @Override
        public boolean onLongClick(View v) {
            // Guards against an index left over from a binding whose list has since shrunk; the
            // press is consumed without any action.
            if (index >= mData.size()) {
                return true;
            }
            CardAttachBean cardAttachBean = mData.get(index);

            // Returning false leaves the long press on a reply image unconsumed.
            if (cardAttachBean.isReply) {
                return false;//禁止长按把评论中图片保存至本地
            }

            // is_share must be exactly "1"; null or any other value also blocks saving.
            if ("1".equals(cardAttachBean.isLock) || !"1".equals(cardAttachBean.is_share)
                    || "1".equals(cardAttachBean.extra.extra.getNocopy())) {
                // 锁定、不允许转发或禁止复制时不可保存
                return true;
            }
            // The thumbnail URL travels as the "path" extra, and comment-detail screens use a
            // separate broadcast channel.
            Intent intent = new Intent().putExtra("path", cardAttachBean.thumb_url);
            if (cardAttachBean.extra.isCommentDetail) {
                Broadcast.COMMENT_LONG_CLICK_PIC.send(intent);
            } else {
                Broadcast.LONG_CLICK_PIC.send(intent);

            }
            return true;
        }
    }

    private int calculateColumnWidth(){
        // Screen width minus small spacing on both sides, reduced further by the card's left
        // margin when isHost is false; e.g. 1080 - 2 * 16 = 1048, then 1048 - 40 = 1008.
        int columnWidth = (int)(ScreenManager.getWidth(context) - 2 * ResourceUtil.getDimension(R.dimen.spacing_small));
        if(!isHost){
            columnWidth = (int)(columnWidth - ResourceUtil.getDimension(R.dimen.card_marging_left));
        }
        return columnWidth;
    }
}
