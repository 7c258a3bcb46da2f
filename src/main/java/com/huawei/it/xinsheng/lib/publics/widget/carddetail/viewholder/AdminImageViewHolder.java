/*
 * Displays one attached image for an admin, sized to the row's width, with a button that verifies
 * or cancels verification of that single attachment. Binding waits for layout: while the row has
 * zero width it reschedules itself after a short delay. Once the width is known, doBind computes
 * padding and image size, loads the image and sets the button label. A button click goes to the
 * presenter's singleHandle, and verifySuccess later updates the label and stored status. Tapping
 * the image opens the picture viewer, and a long press broadcasts the image path when the header's
 * lock, share and no-copy flags permit it.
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
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * <p>
 * 管理员查看图片
 */
public class AdminImageViewHolder extends BaseCardViewHolder<AdminImagePartDefinition>
        implements AdminVerifyAttachContract.View, View.OnClickListener, View.OnLongClickListener {
    private AdminVerifyAttachContract.TextImagePresenter mPresenter;
    private CardImageBean mData;

    public AdminImageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_admin_image);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.btn_verify, this);
        setOnClickListener(R.id.iv_image, this);
        setOnLongClickListener(R.id.iv_image, this);
        setVisible(R.id.v_line, false);
    }

    @Override
    public void onBind(final AdminImagePartDefinition image) {
        mData = image.data;
        // Zero width means the view has not been measured yet, and doBind derives the image size
        // from that width, so binding is deferred until it is known.
        if (convertView.getWidth() == 0) {
            // not laid out yet, retry once the width is known
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    // skip if the holder has since been bound to another item
                    if (mData == image.data) {
                        onBind(image);
                    }
                }
            }, 23);
        } else {
            doBind();
        }
    }

    private void doBind() {
        ImageView imageView = (ImageView) retrieveView(R.id.iv_image);
        View fl_contain_content = retrieveView(R.id.fl_contain_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Host images get no left padding; others are indented by the card_normal_image_size
        // dimension, leaving less width for the picture. Both branches center the image.
        if (mData.isHost) {
            fl_contain_content.setPadding(0, fl_contain_content.getPaddingTop(),
                    fl_contain_content.getPaddingRight(), fl_contain_content.getPaddingBottom());
            layoutParams.gravity = Gravity.CENTER;
        } else {
            fl_contain_content.setPadding(
                    (int) ResourceUtil.getDimension(R.dimen.card_normal_image_size),
                    fl_contain_content.getPaddingTop(),
                    fl_contain_content.getPaddingRight(),
                    fl_contain_content.getPaddingBottom());
            layoutParams.gravity = Gravity.CENTER;
        }
        layoutParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.padding_2);
        // Usable width excludes the left padding just set, which is why padding is applied before
        // this line.
        int width = convertView.getWidth() - fl_contain_content.getPaddingLeft();
        int xWidth;
        // Images wider than a quarter of the usable width fill it; narrower ones take two thirds.
        // E.g. usable width 900: an image 300 wide exceeds 225 and gets 900, while an image 200
        // wide gets 600.
        if (mData.width > (width / 4f)) {
            xWidth = width;
        } else {
            xWidth = (int) (width / 3f * 2);
        }
        layoutParams.width = xWidth;
        // Height keeps the showWidth to showHeight ratio at the new width; e.g. width 900 with
        // showWidth 600 and showHeight 400 gives 600.
        layoutParams.height = (int) (layoutParams.width * 1.0f / mData.showWidth * mData.showHeight);
        imageView.setLayoutParams(layoutParams);
        ImageEngine.get().displayImage(context, imageView, mData.imgUrl);
        switchBtnStatus(mData.status);
    }

    private void switchBtnStatus(String status) {
        String verifyAttach = ResourceUtil.getString(R.string.card_verify_attach);
        String cancelVerify = ResourceUtil.getString(R.string.card_cancel_verify);
        String resultValue = cancelVerify;
        // Status "0" offers verification; any other value, including null, offers cancel.
        if ("0".equals(status)) {
            resultValue = verifyAttach;
        }
        setText(R.id.btn_verify, resultValue);
    }

    @Override
    public void unBind() {
        endLoading();
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view.getId() == R.id.btn_verify) {
            // The second argument is passed empty and the attachment id is sent as a string; the
            // resulting status arrives through verifySuccess.
            mPresenter.singleHandle(mData.tid, "", mData.status, mData.attachId + "");
        } else if (view.getId() == R.id.iv_image) {
            // Topic types matching FORUM open as "forum" sources, all others as "circle".
            String s = ThreadSource.FORUM.match(mData.topicType) ? "forum" : "circle";
            ShareData model = ShareType.parse(mData.syncType).create(mData);
            CardHeaderBean header = mData.extra;
            // The hide, lock and share flags are read from mData.extra.extra, so both levels must
            // be non-null.
            PictureViewActivity.skip(view.getContext(), String.valueOf(mData.attachId),
                    mData.tid, s, header.extra.getHide(),
                    header.extra.getIslock(), header.extra.getIs_share(), model);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        CardHeaderBean header = mData.extra;
        // Broadcasts only when the thread is not locked, sharing is "1" and copying is not
        // forbidden; otherwise the press does nothing visible.
        if (!"1".equals(header.extra.getIslock()) && ("1".equals(header.extra.getIs_share()))
                && !"1".equals(header.extra.getNocopy())) {
            Intent intent = new Intent().putExtra("path", mData.imgUrl);
            if (header.isCommentDetail) {
                Broadcast.COMMENT_LONG_CLICK_PIC.send(intent);
            } else {
                Broadcast.LONG_CLICK_PIC.send(intent);
            }
        }
        // Returns true in every case, consuming the long press so no click is also delivered to
        // the image.
        return true;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (AdminVerifyAttachContract.TextImagePresenter) presenter;
    }

    @Override
    public void verifySuccess(String auditLog, String status) {
        // Storing the status here means the next button press sends the updated value.
        switchBtnStatus(status);
        mData.status = status;
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

}
