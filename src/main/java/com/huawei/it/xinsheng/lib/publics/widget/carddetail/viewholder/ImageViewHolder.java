/*
 * Shows one image of a card post, sized to the measured item width, and opens it in the picture
 * browser on tap or broadcasts its path on long press. onBind stores the bean and, until the item
 * has a width, retries itself every 24 ms; doBind then sizes the ImageView, indents floor images,
 * and loads the picture through XsViewUtil. The click reads share and lock flags from the bean or
 * from its header extras, and the long press acts only when those flags allow it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class ImageViewHolder extends BaseCardViewHolder<ImagePartDefinition> implements
        View.OnClickListener, View.OnLongClickListener {

    /**
     * Bean of the latest bind; the delayed retry compares against it.
     */
    private CardImageBean mData;

    public ImageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_image);
    }

    @Override
    public void onBind(final ImagePartDefinition image) {
        mData = image.data;
        // 视图尚未完成测量时稍后重试
        if (convertView.getWidth() == 0) {
            // Sizing needs a measured width; the retry rebinds only if no other bind has replaced
            // mData meanwhile, so a reused holder never draws stale data.
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    if (mData == image.data) {
                        onBind(image);
                    }
                }
            }, 24);
        } else {
            doBind();
        }
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.iv_image, this);
        setOnLongClickListener(R.id.iv_image, this);
    }

    private void doBind() {
        final ImageView imageView = retrieveView(R.id.iv_image);
        View fl_contain_content = retrieveView(R.id.fl_contain_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Host images have no left padding and are centred; floor images are indented by
        // card_normal_image_size.
        if (mData.isHost) {
            fl_contain_content.setPadding(0, fl_contain_content.getPaddingTop(), fl_contain_content.getPaddingRight(), fl_contain_content.getPaddingBottom());
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else {
            fl_contain_content.setPadding((int) ResourceUtil.getDimension(R.dimen.card_normal_image_size), fl_contain_content.getPaddingTop(), fl_contain_content.getPaddingRight(), fl_contain_content.getPaddingBottom());
            layoutParams.gravity = Gravity.CENTER;
        }
        layoutParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.padding_2);
        // Available width is the item width minus that left padding. Images wider than a quarter
        // of it fill it, narrower ones take two thirds, and the height keeps the
        // showWidth:showHeight ratio. E.g. width 900: a 300 px image gets 900, a 200 px one gets
        // 600, and with showWidth 400 and showHeight 300 a width of 600 gives a height of 450.
        final int width = convertView.getWidth() - fl_contain_content.getPaddingLeft();
        layoutParams.width = mData.width > width / 4f ? width : (int) (width / 3f * 2);
        layoutParams.height = (int) (layoutParams.width * 1f / mData.showWidth * mData.showHeight);
        imageView.setLayoutParams(layoutParams);

        final String url = mData.imgUrl;
        // The load is wrapped in a Runnable handed to loadImgUseUserSetAsAdmin, which decides
        // whether to run it; url is held in a final local so the Runnable can use it.
        XsViewUtil.loadImgUseUserSetAsAdmin(context, imageView, new Runnable() {
            @Override
            public void run() {
                ImageEngine.get().displayImage(context, imageView, url);
            }
        });

        // The divider shows only when isChinese is set.
        setVisible(R.id.v_line, mData.isChinese);
    }

    @Override
    public void unBind() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Emoji images do not open the browser.
        if (!mData.isEmoji()) {
            String type;
            // FORUM sync types map to "forum", and anything else maps to "circle".
            if (ThreadSource.FORUM.match(mData.syncType)) {
                type = "forum";
            } else {
                type = "circle";
            }

            // The flags default to the bean's own values and are replaced by the header's
            // CardInfoBean when both extras are present.
            String hide = mData.hide;
            String islock = mData.isLock;
            String is_share = mData.isShare;
            CardHeaderBean headerBean = mData.extra;
            if (headerBean != null) {
                CardInfoBean infoBean = headerBean.extra;
                if (infoBean != null) {
                    hide = infoBean.getHide();
                    islock = infoBean.getIslock();
                    is_share = infoBean.getIs_share();
                }
            }

            // Share data is built from the share kind for the sync type, with the title, thread id
            // and summary.
            ShareData shareData = ShareType.parse(mData.syncType).create(mData.title);
            shareData.setShareInfoId(mData.tid);
            shareData.setShareSummary(mData.summary);
            // For replies, hide and lock come from the bean itself and header values are ignored;
            // is_share always uses the resolved value.
            PictureViewActivity.skip(view.getContext(),
                    String.valueOf(mData.attachId),
                    mData.tid,
                    type,
                    mData.isReply ? mData.hide : hide,
                    mData.isReply ? mData.isLock : islock,
                    is_share,
                    shareData);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    /**
     * Acts only for non-reply images in a thread marked shareable, not locked and not no-copy. It
     * broadcasts the image URL as path, to the comment-detail receiver when isCommentDetail is set
     * and to the general one otherwise. It returns true either way, so the long press is always
     * consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        //支持长按保存操作
        if (!mData.isReply
                && "1".equals(mData.extra.extra.getIs_share())
                && !"1".equals(mData.extra.extra.getIslock())
                && !"1".equals(mData.extra.extra.getNocopy())) {
            Intent intent = new Intent().putExtra("path", mData.imgUrl);
            if (mData.extra.isCommentDetail) {
                Broadcast.COMMENT_LONG_CLICK_PIC.send(intent);
            } else {
                Broadcast.LONG_CLICK_PIC.send(intent);
            }
        }
        return true;
    }
}
