/*
 * Bottom dialog offering three actions on one URL: copy it to the clipboard, open it in an outside
 * browser, or ask the host to show its share dialog. The layout is set and views are bound in
 * onCreate, so clicks work only after the dialog has been created. Every action except copying an
 * empty URL dismisses the dialog. Opening in a browser goes through an intent built by LinkUtils,
 * and launch failures are swallowed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.LinkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ClipboardUtil;

public class WebViewMenuDialog extends BottomDialog implements View.OnClickListener {
    private Activity activity;
    private View copyLink;
    private View openByBrowser;
    private View shareToFriend;
    private String url;
    private ShowShareDialogClickListener showDialogClickListener;
    private String dis_mode;

    /**
     * The activity is used for strings, the clipboard and launching the browser.
     */
    public WebViewMenuDialog(final Activity activity, String url, String dis_mode) {
        super(activity, R.style.MyBackDialog);
        this.activity = activity;
        this.url = url;
        this.dis_mode = dis_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view, which must happen before initView because findViewById needs the
        // layout.
        estimateNight();
        initView();
        setListener();
        setCanceledOnTouchOutside(true);
    }

    private void estimateNight() {
        setContentView(R.layout.webview_menu_layout);
    }

    private void initView() {
        copyLink = findViewById(R.id.copy_link);
        openByBrowser = findViewById(R.id.open_with_browser);
        shareToFriend = findViewById(R.id.share_weburl);
    }

    private void setListener() {
        copyLink.setOnClickListener(this);
        openByBrowser.setOnClickListener(this);
        shareToFriend.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int vId = v.getId();
        if (vId == R.id.copy_link) {
            // A null or empty URL only shows a toast, and the dialog stays open.
            if (TextUtils.isEmpty(url)) {
                ToastEngine.$(activity.getString(R.string.copy_content_null));
            } else {
                ClipboardUtil.copy2Clipboard(activity, url);
                ToastEngine.$(activity.getString(R.string.copy_success));
                dismiss();
            }

        } else if (vId == R.id.open_with_browser) {
            openWithBrowser(url);
            dismiss();

        } else if (vId == R.id.share_weburl) {
            // With no listener set, the share action just closes the dialog.
            if (showDialogClickListener != null) {
                showDialogClickListener.showShareDialog(0);
            }
            dismiss();

        }
    }


    private void openWithBrowser(String url) {
        goToSystemWeb(activity, url);
    }

    public static void goToSystemWeb(Context context, String url) {
        Intent intent = goToSystemWebIntent(context, url);
        // A null intent is ignored, and any exception from startActivity, such as when no app
        // handles the intent, is swallowed.
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // ignoring the exception
            }
        }
    }

    /**
     * The same intent as {@link LinkUtils#goToSystemWebIntent}, which builds it.
     */
    public static Intent goToSystemWebIntent(Context context, String url) {
        return LinkUtils.goToSystemWebIntent(context, url);
    }


    public void setShowShareDialogClickListener(ShowShareDialogClickListener listener) {
        showDialogClickListener = listener;
    }

    public interface ShowShareDialogClickListener {
        /**
         *
         * @param shareType 0 : share to friend
         */
        void showShareDialog(int shareType);
    }

}
