/*
 * Shows one attachment row in an admin's thread view: a thumbnail for pictures, the name with a
 * type icon, the size, the audit log, the verify state and the download count. Verify and delete
 * clicks go to the presenter, which calls back verifySuccess or deleteSuccess. Those callbacks
 * update this row and recompute or remove the batch header row that sits above the group of
 * attachments. While its view is attached, the holder listens for download broadcasts and swaps
 * the download icon when this attachment's file is done. setPresenter must run before a verify or
 * delete click, and onBind before any click.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminBatchAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AttachImageView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.List;

import z.td.component.base.BaseActivity;
import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.ResourceUtil;

public class AdminAttachViewHolder extends BaseCardViewHolder<AdminAttachPartDefinition>
        implements View.OnClickListener, AdminVerifyAttachContract.View, View.OnLongClickListener, View.OnAttachStateChangeListener {
    /**
     * Set in onBind. Clicks, the receiver and the presenter callbacks all read it, and
     * verifySuccess writes the new status back into it.
     */
    private CardAttachBean mData;
    private AdminVerifyAttachContract.AttachPresenter mPresenter;

    /**
     * Non-null only between attach and detach of the view.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public AdminAttachViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView, R.layout.item_card_admin_attach);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.btn_verify, this);
        setOnClickListener(R.id.btn_delete, this);
        setOnClickListener(R.id.iv_image_admin, this);
        setOnClickListener(R.id.tv_name, this);
        setOnClickListener(R.id.tv_size, this);
        setOnClickListener(R.id.tv_download_num, this);
        setOnLongClickListener(R.id.iv_image_admin,this);
        // The row's divider is hidden once, when listeners are wired.
        setVisible(R.id.v_line, false);
    }

    @Override
    public void onBind(AdminAttachPartDefinition model) {
        this.mData = model.data;
        final AttachImageView imageView = (AttachImageView) retrieveView(R.id.iv_image_admin);
        // Only file names with a picture extension show the thumbnail; other files hide the image
        // view entirely.
        if (ImageUtil.isPictureByName(model.data.extension)) {
            imageView.setScaleValue(1f);

            ImageEngine.get().displayImage(context, imageView, model.data.thumb_url);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        setText(R.id.tv_name, model.data.name);
        final TextView tvAttach = (TextView) retrieveView(R.id.tv_name);
        // The type icon, chosen from the extension, is drawn to the left of the name.
        int id = XsViewUtil.getSignAccessoryImage(model.data.extension);
        tvAttach.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        setText(R.id.tv_size, transfromSize(model.data.size));
        setText(R.id.tv_handler, model.data.auditLog);
        // Only "1" counts as verified here; any other value, null included, shows the unverified
        // texts.
        if ("1".equals(model.data.status)) {
            setText(R.id.tv_status, ResourceUtil.getString(R.string.verified));
            setText(R.id.btn_verify, ResourceUtil.getString(R.string.card_cancel_verify));
        } else {
            setText(R.id.tv_status, ResourceUtil.getString(R.string.card_no_verify));
            setText(R.id.btn_verify, ResourceUtil.getString(R.string.card_verify_attach));
        }
        setText(R.id.tv_download_num, model.data.totaldowns);
        // Binding ends by choosing the download icon from the cached or queried download result.
        queryAttachResult7setView();
    }

    /**
     * Turns a byte count into a bracketed label using the "#.0#" pattern, which keeps one or two
     * decimals and no leading zero. For example, "3145728" gives "(3.0M)", "1536" gives "(1.5KB)"
     * and "512" gives "(.5KB)". An empty or null size gives "".
     */
    private String transfromSize(String size) {
        String fileSize = "";
        if (TextUtils.isEmpty(size)) {
            return fileSize;
        }

        DecimalFormat df = new DecimalFormat("#.0#");
        int sizeByte = CardDataUtil.StringToInteger(size);

        // The check is strictly greater, so exactly 1048576 bytes stays in KB and reads
        // "(1024.0KB)".
        if (sizeByte > 1024 * 1024) {
            double m = sizeByte * 1.0 / (1024 * 1024);
            fileSize = "(" + df.format(m) + "M)";
        } else {
            double k = sizeByte * 1.0 / 1024;
            fileSize = "(" + df.format(k) + "KB)";
        }
        return fileSize;
    }

    /**
     * Applies a status returned by the presenter. Here only "0" shows the unverified texts; any
     * other value shows verified.
     */
    private void switchBtnStatus(String status) {
        final String verifyAttach = ResourceUtil.getString(R.string.card_verify_attach);
        final String cancelVerify = ResourceUtil.getString(R.string.card_cancel_verify);
        final String hasVerify = ResourceUtil.getString(R.string.verified);
        final String noVerify = ResourceUtil.getString(R.string.card_no_verify);
        String btnStatusStr = cancelVerify;
        String status_showStr = hasVerify;
        if ("0".equals(status)) {
            btnStatusStr = verifyAttach;
            status_showStr = noVerify;
        }
        setText(R.id.btn_verify, btnStatusStr);
        setText(R.id.tv_status, status_showStr);
    }


    @Override
    public void unBind() {

    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click is reported to the analytics auto-track helper before it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.btn_delete) {
            mPresenter.deleteHandle(mData.tid, mData.pid, mData.attachId);
        } else if (v.getId() == R.id.btn_verify) {
            // The current status is sent; verifySuccess later receives the status to show.
            mPresenter.singleHandle(mData.tid, "", mData.status, mData.attachId);
        } else if (v.getId() == R.id.iv_image_admin) {
            String from = mData.topicType;
            // Any topic type that does not match FORUM is treated as "circle".
            String threadSource = ThreadSource.FORUM.match(from) ? "forum" : "circle";
            ShareData model = ShareType.parse(mData.syncType).create(this.mData);
            PictureViewActivity.skip(v.getContext(), String.valueOf(this.mData.attachId),
                    this.mData.tid, threadSource, this.mData.extra.extra.getHide(),
                    this.mData.extra.extra.getIslock(),
                    this.mData.extra.extra.getIs_share(), model);
        } else if (v.getId() == R.id.tv_name || v.getId() == R.id.tv_size || v.getId() == R.id.tv_download_num) {
            // The name, size and download count all open the same file handling.
            ProcessingFile();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // A new receiver is made on each attach and dropped on detach, so only holders on screen
        // react to downloads.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast is ignored when the context is a BaseActivity that is already being
                // destroyed; other contexts are always handled.
                if (!(context instanceof BaseActivity) || !((BaseActivity) context).isPerformOnDestroy()) {
                    int status = intent.getIntExtra("status", -1);
                    String downPath = intent.getStringExtra("Downloadpath");
                    if (!TextUtils.isEmpty(downPath)) {
                        // Only a successful download (status 1) whose path equals this row's
                        // download path refreshes the icon and gets the file media-scanned.
                        if (mData.download.equals(downPath)) {
                            if (1 == status) {
                                queryAttachResult7setView();
                                MediaScanner.scan(downPath);
                            }
                        }
                    }
                }
            }
        };
        Broadcast.DOWNLOAD.registerReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean onLongClick(View view) {
        // The picture path is broadcast only when the thread is not locked, sharing is "1" and
        // copying is not forbidden. The comment detail screen uses its own broadcast.
        if (!"1".equals(this.mData.extra.extra.getIslock())) {
            if ("1".equals(this.mData.extra.extra.getIs_share())) {
                if (!"1".equals(this.mData.extra.extra.getNocopy())) {
                    Intent intent = new Intent().putExtra("path", this.mData.url);
                    if (this.mData.extra.isCommentDetail) {
                        Broadcast.COMMENT_LONG_CLICK_PIC.send(intent);
                    } else {
                        Broadcast.LONG_CLICK_PIC.send(intent);
                    }
                }
            }
        }

        // Returning true consumes the long press even when nothing is sent, so no click follows
        // it.
        return true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void verifySuccess(String auditLog, String status) {
        setText(R.id.tv_handler, auditLog);
        switchBtnStatus(status);
        // The status is stored before refreshAdapter so that the recomputed header status counts
        // this row's new value.
        mData.status = status;
        refreshAdapter(getAdapterPosition());
    }

    /**
     * Runs only after the storage permission check. Audio attachments with a play URL open the
     * player; all others first refresh the icon, then start the download.
     */
    private void ProcessingFile() {
        XsPermission.checkStorage((Activity) context, new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mData.playUrl)) {
                    XsAudioPlayerBean xsAudioPlayerBean = XsAudioPlayerBean.valueOf(mData);
                    XsAudioPlayerHolder.showPlayerView(context, xsAudioPlayerBean, xsAudioPlayerBean);
                } else {
                    queryAttachResult7setView();
                    AttachUtil.download(context, mData);
                }
            }
        });
    }

    /**
     * Recomputes the batch header status. It walks back from this row, inclusive, to index 1, and
     * stops at the header; it then walks forward while rows are plain attachments. The header gets
     * "1" only if no row seen has "0". For example, with the header at 3 and rows 4, 5 and 6 at
     * "1", "0" and "1", a call with 5 sees row 5's "0" and sets the header to "0". Index 0 is
     * never checked.
     */
    private void refreshAdapter(int adapterPosition) {
        List<BasePartDefinition> basePartDefinitions = eCardDetailAdapter.getData();
        AdminBatchAttachPartDefinition attachPartDefinition = null;
        String status = "1";
        BasePartDefinition partDefinition;
        int position = 0;

        for (int i = adapterPosition; i > 0; i--) {
            partDefinition = basePartDefinitions.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_ADMIN_BATCH_ATTACH) {
                attachPartDefinition = (AdminBatchAttachPartDefinition) partDefinition;
                position = i;
                break;
            } else if (partDefinition instanceof AdminAttachPartDefinition) {
                if ("0".equals(((AdminAttachPartDefinition) partDefinition).data.status)) {
                    status = "0";
                }
            }
        }

        if (attachPartDefinition != null) {
            int size = basePartDefinitions.size();

            for (int i = adapterPosition + 1; i < size; i++) {
                partDefinition = basePartDefinitions.get(i);
                if (partDefinition.getViewType() != ViewHolderType.TYPE_ADMIN_ATTACH) {
                    break;
                }

                if ("0".equals(((AdminAttachPartDefinition) partDefinition).data.status)) {
                    status = "0";
                }

            }
            attachPartDefinition.data.setStatus(status);
        }
        // If no header was found, position stays 0 and item 0 is still notified.
        eCardDetailAdapter.notifyItemChanged(position);
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (AdminVerifyAttachContract.AttachPresenter) presenter;
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void deleteSuccess() {
        final int adapterPosition = getAdapterPosition();
        // -1 means the holder is no longer at an adapter position, so nothing is removed.
        if (adapterPosition != -1) {
            eCardDetailAdapter.remove(adapterPosition);
            // After the removal, the captured index points at the row that followed; the follow-up
            // runs 500 ms later on this row's view.
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deleteRefreshAdapter(adapterPosition);
                }
            }, 500);
        }
    }

    /**
     * 删除刷新
     */
    private void deleteRefreshAdapter(int adapterPosition) {
        AdminBatchAttachPartDefinition adminBatchAttachPartDefinition;
        List<BasePartDefinition> basePartDefinitions = eCardDetailAdapter.getData();
        BasePartDefinition partDefinition;
        int attachCount;

        // Searches back from the row just above the removed one for its batch header.
        for (int i = adapterPosition - 1; i > 0; i--) {
            partDefinition = basePartDefinitions.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_ADMIN_BATCH_ATTACH) {
                adminBatchAttachPartDefinition = (AdminBatchAttachPartDefinition) partDefinition;
                attachCount = adminBatchAttachPartDefinition.data.getAttachCount();
                // A count of 1 means the deleted file was the group's only one, so the header is
                // removed too.
                if (attachCount - 1 == 0) {
                    eCardDetailAdapter.remove(i);
                } else {
                    // Called with the header's own index, refreshAdapter's backward walk stops at
                    // once, and its forward walk checks the remaining attachments.
                    refreshAdapter(i);
                }
                break;
            }
        }
    }

    private void adjustImageViewMaxWidth(ImageView imageView, Drawable drawable, Bitmap bitmap, int maxWidth) {
        /*原图片宽度*/
        int pic_width = drawable.getIntrinsicWidth();
        int pic_height = drawable.getIntrinsicHeight();

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        /*按比例压缩*/
        lp.width = Math.min(maxWidth, pic_width);
        float scale = (lp.width * 1f / pic_width) * 1f;
        lp.height = (int) (pic_height * scale);

        if (lp.height > ScreenManager.getHeight(context) * 2) {
            lp.height = (int) (ScreenManager.getHeight(context) * 6f / 10);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, lp.width, lp.height);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(newBitmap);
        } else if (pic_width > ScreenManager.getWidth(context) * 3) { //超宽图片,裁剪显示
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, lp.width, lp.height);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(newBitmap);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(lp);
            imageView.setImageDrawable(drawable);
        }
    }

    private void queryAttachResult7setView() {
        // The lookup by download path is cached on the bean; a null result is retried on each
        // call, and a non-null one is never queried again.
        if (mData.result == null) {
            mData.result = AttachUtil.queryAttachResult(mData.download);
        }

        if (mData.result != null) {
            // A found result shows the alternate download icon; a null one shows the default. Both
            // pick a day or night variant.
            setDrawableLeft(R.id.tv_download_num, ResourceUtil.getDrawable(ModeInfo.isDay() ? R.drawable.icon_common_downloa_2 : R.drawable.icon_common_downloa_2_night));

        } else {
            setDrawableLeft(R.id.tv_download_num, ResourceUtil.getDrawable(ModeInfo.isDay() ? R.drawable.admin_attach_down : R.drawable.admin_attach_down_night));
        }
    }
}
