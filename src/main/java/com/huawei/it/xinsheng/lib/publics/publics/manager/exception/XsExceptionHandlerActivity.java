/*
 * Screen opened by the crash handler with the crash report in the "msg" extra. Before the base
 * class runs, onCreatePre sets up resources, SSO, ContextManager, the crash handler and the
 * database, and builds the log text. initViewData then queues START_UPLOAD on mHandler. That
 * message shows a loading state and posts the log from a worker thread, and the request callbacks
 * queue SUCCESSED or FAILED back on mHandler. Both outcomes end loading and show a dialog
 * containing the log; tapping it finishes this screen and every other activity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SimpleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.request.module.CommonRequestHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.wequick.small.util.ReflectAccelerator;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class XsExceptionHandlerActivity extends AppBaseActivity {
    /**
     * Message codes for mHandler. The success and failure codes lead to identical handling, so the
     * user sees the same dialog either way.
     */
    public static final int MESSEAGE_CODE_START_UPLOAD = 6;
    public static final int MESSEAGE_CODE_UPLOAD_SUCCESSED = 7;
    public static final int MESSEAGE_CODE_UPLOAD_FAILED = 8;
    private String mExceptionMsg;

    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        doHookkResource25(getResources());
        ReflectAccelerator.resetResourcesAndTheme(this, -100);
        SsoLoginManager.initMjet(getApplicationContext());
        ContextManager.init(this);
        // Reinstalls the crash handler in this activity's process, so a crash on this screen goes
        // through the same reporting path when the flag is on.
        XsExceptionHandler.setXsExceptionHandler();
        DBService.get().initDataBase(this);
        Intent intent = getIntent();
        // If the extra is missing, string concatenation inserts the text "null" after the prefix.
        mExceptionMsg = "[异常日志]  " + "\n" + intent.getStringExtra("msg");
        // The fields above are set before the base-class step runs.
        super.onCreatePre(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_exception_handler;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Night mode gets black tip text; day mode gets white.
        if (!ModeInfo.isDay()) {
            ((TextView) findViewById(R.id.tv_exception_tip)).setTextColor(ResourceUtil.getColor(android.R.color.black));
        } else {
            ((TextView) findViewById(R.id.tv_exception_tip)).setTextColor(ResourceUtil.getColor(android.R.color.white));
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Starts the upload flow. The message is handled on mHandler's looper, not inline.
        mHandler.sendEmptyMessage(MESSEAGE_CODE_START_UPLOAD);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSEAGE_CODE_START_UPLOAD:
                    startLoading(R.string.sending_log);
                    // The network request runs on a separate thread so that the handler's thread
                    // is not blocked.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendLogByPost2();
                        }
                    }).start();
                    break;
                case MESSEAGE_CODE_UPLOAD_SUCCESSED:
                    endLoading();
                    showDialog();
                    break;
                case MESSEAGE_CODE_UPLOAD_FAILED:
                    endLoading();
                    showDialog();
                    break;
            }
        }
    };
    private void showDialog() {
        final String showText = ResourceUtil.getString(R.string.crash_dialog_hint_text);
        // The dialog shows the hint string and the full log; its click listener is the only path
        // to exitApp here.
        SimpleDialog.Companion.show(this, showText, mExceptionMsg, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                exitApp();
            }
        });
    }

    /**
     * post方式上传日志
     */
    private void sendLogByPost2() {
        // Sends the URL-encoded log as "content". Both callbacks only queue a message on mHandler,
        // so all UI changes happen on the handler's looper.
        CommonRequestHelper.Companion.<JSONObject>crashLogRequest()
                .put("content", StringUtil.encodeURL(mExceptionMsg))
                .execute(new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mHandler.sendEmptyMessageDelayed(MESSEAGE_CODE_UPLOAD_SUCCESSED, 0);
                    }

                    @Override
                    public void onErrorResponse(int errCode, @NonNull String errMsg) {
                        super.onErrorResponse(errCode, errMsg);
                        mHandler.sendEmptyMessageDelayed(MESSEAGE_CODE_UPLOAD_FAILED, 0);
                    }
                });
    }

    private void exitApp() {
        // Queued on mHandler, so finish and exitAllActivity run after the current click handling
        // returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                finish();
                AppPublicsManager.get().exitAllActivity();
            }
        });
    }

    public boolean isUseFinishLeft() {
        return false;
    }
}
