/*
 * Renders one downloadable attachment row: the name and extension split at the last dot, a size
 * label in KB or M, a type icon, a pending-status marker and an icon showing whether the file is
 * already downloaded. Taps on the name or on the download icon pass through the same gate: the
 * attachment must have status "1" and storage permission must be granted. After that the file is
 * downloaded or, when it has a playUrl and the name was tapped, played in the audio player. A
 * download broadcast receiver exists only while the row is attached to the window, and it
 * refreshes the download icon when this row's file finishes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

import z.td.component.base.BaseActivity;
import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.ResourceUtil;

/**
 * <p>
 * 附件
 */
public class AttachViewHolder extends BaseCardViewHolder<AttachPartDefinition>
        implements View.OnClickListener, View.OnAttachStateChangeListener {
    /**
     * Bean of the bound row; its result field caches the download lookup, so the lookup is skipped
     * while result stays non-null.
     */
    private CardAttachBean mData;
    private BroadcastReceiver mBroadcastReceiver;

    public AttachViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_attach);
        // Registered once for the holder's lifetime; it drives the receiver registration and
        // removal below.
        convertView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_attach, this);
        setOnClickListener(R.id.iv_download_status, this);
    }

    @Override
    public void onBind(AttachPartDefinition attach) {
        mData = attach.data;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        if (attach.data.isHost) {
            // Host attachments sit flush left; others are indented by card_marging_left.
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_marging_left);
        }
        // Split at the last dot: "report.pdf" shows "report" with suffix ".pdf"; a name with no
        // dot shows an empty name and the whole name as suffix.
        setText(R.id.tv_attach, attach.data.name.substring(0, attach.data.name.lastIndexOf(".") < 0 ? 0 : attach.data.name.lastIndexOf(".")));
        setText(R.id.tv_attach_suffix, attach.data.name.substring(attach.data.name.lastIndexOf(".") < 0 ? 0 : attach.data.name.lastIndexOf(".")));
        setText(R.id.tv_size, transfromSize(attach.data.size));
        TextView tvAttach = (TextView) retrieveView(R.id.tv_attach);
        int iconResId = XsViewUtil.getSignAccessoryImage(attach.data.extension);
        tvAttach.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        // The status marker is hidden only for status "1", the same value ProcessingFile requires
        // before opening the file.
        if ("1".equals(attach.data.status)) {
            setVisible(R.id.tv_status, false);
        } else {
            setVisible(R.id.tv_status, true);
        }
        setBackgroundRes(R.id.ll_contain, R.drawable.attach_holder_round);
        queryAttachResult7setView();
    }

    private String transfromSize(String size) {
        String s;
        if (TextUtils.isEmpty(size)) {
            s = "";
        } else {
            DecimalFormat df = new DecimalFormat("#.0#");
            int parse = CardDataUtil.StringToInteger(size);
            // Strictly above 1048576 bytes is shown in M, anything up to it in KB: "1536" gives
            // "(1.5KB)", exactly 1048576 gives "(1024.0KB)", and 2097152 gives "(2.0M)". Empty or
            // null input gives an empty label.
            if (parse > 1024 * 1024) {
                double t = (parse * 1.0 / (1024 * 1024));
                s = "(" + df.format(t) + "M)";
            } else {
                double t = (parse * 1.0 / 1024);
                s = "(" + df.format(t) + "KB)";
            }
        }
        return s;
    }

    /**
     * 查询下载状态并设置
     */
    private void queryAttachResult7setView() {
        if (mData.result == null) {
            // Looked up only while no result is cached; once one is found, later calls reuse it
            // without querying again.
            mData.result = AttachUtil.queryAttachResult(mData.download);
        }
        if (mData.result != null) {
            setImageResource(R.id.iv_download_status, R.drawable.icon_common_downloaded);
        } else {
            setImageResource(R.id.iv_download_status, R.drawable.icon_common_download);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.iv_download_status) {
            ProcessingFile(true);
        } else if (id == R.id.tv_attach) {
            ProcessingFile(false);
        }
    }

    private void ProcessingFile(final boolean justDownload) {
        // Attachments whose status is not "1" only show a toast and are never opened.
        if (!"1".equals(mData.status)) {
            ToastEngine.$(R.string.card_verifing);
            return;
        }
        // The context is cast to Activity, so this holder must be created with an Activity
        // context.
        XsPermission.checkStorage((Activity) context, new Runnable() {
            @Override
            public void run() {
                // The download icon always downloads; the name plays audio only when a playUrl
                // exists, otherwise it also downloads.
                if (TextUtils.isEmpty(mData.playUrl) || justDownload) {
                    queryAttachResult7setView();
                    AttachUtil.download(context, mData);
                } else {
                    XsAudioPlayerBean xsAudioPlayerBean = XsAudioPlayerBean.valueOf(mData);
                    XsAudioPlayerHolder.showPlayerView(context, xsAudioPlayerBean, xsAudioPlayerBean);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // 监听附件下载完成的广播
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores broadcasts arriving while the hosting BaseActivity is being destroyed.
                if (context instanceof BaseActivity && ((BaseActivity) context).isPerformOnDestroy()) {
                    return;
                }
                String download = intent.getStringExtra("Downloadpath");
                int statusCode = intent.getIntExtra("status", -1);
                // Only status code 1 for exactly this row's download path counts; other rows'
                // downloads and other codes are ignored.
                if (!TextUtils.isEmpty(download) && mData.download.equals(download) && 1 == statusCode) {
                    //设置下载状态
                    queryAttachResult7setView();
                    MediaScanner.scan(download);
                }
            }
        };
        Broadcast.DOWNLOAD.registerReceiver(mBroadcastReceiver);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The null check covers a detach without a matching attach; clearing the field makes a
        // second detach do nothing.
        if (mBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

}
