/*
 * Installs a process-wide handler for uncaught exceptions, but only while
 * AppConfigs.isCaughtExOpen is set. When a thread crashes, the handler logs the stack trace and
 * writes a formatted report to the disk log. It then wraps the report with device info and starts
 * XsExceptionHandlerActivity in a new task to show and upload it. Last, it pauses and closes all
 * activities. The constructor records whichever default handler existed at that moment, and the
 * code falls back to it only when handleException declines.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.stub.AppConfigs;

import z.td.component.manager.ContextManager;
import z.td.component.utils.LogUtil;
import z.td.component.utils.TimeFormat;

/**
 * 全局异常捕获
 */
public class XsExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = XsExceptionHandler.class.getSimpleName();

    /**
     * One shared instance, created lazily under a class lock and then reused by every later
     * install call.
     */
    private static XsExceptionHandler xsExceptionHandler;
    /**
     * The default handler in place when the instance was built; it is consulted only if
     * handleException returns false.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context context;

    /**
     * Calling this again reinstalls the same instance, so the fallback handler is always the one
     * seen on the first call.
     */
    public static void setXsExceptionHandler() {
        if (AppConfigs.isCaughtExOpen) {
            if (xsExceptionHandler == null) {
                synchronized (XsExceptionHandler.class) {
                    if (xsExceptionHandler == null) {
                        xsExceptionHandler = new XsExceptionHandler(ContextManager.getAppContext());
                    }
                }
            }
            Thread.setDefaultUncaughtExceptionHandler(xsExceptionHandler);
        }
    }

    public XsExceptionHandler(Context context) {
        this.context = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e(TAG, Log.getStackTraceString(ex));
        // handleException returns false only for a null throwable, so for any real crash the else
        // branch runs and the thread pauses 3000 ms before activities are closed.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 系统处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            }
        }
        // Reached on both branches, after the default handler returns or after the pause.
        AppPublicsManager.get().exitAllActivity();
    }

    /**
     * Returns true after three steps in order: write the disk log, build the device-info text, and
     * start the report screen.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        String excepitonInfo = getExceptionInfo(ex);
        DiskLogUtils.write(excepitonInfo);
        String userInfo = SystemInfo.getDeviceInfo(context, excepitonInfo);
        LogUtil.e(TAG, userInfo);
        startErrorProcess(userInfo);
        return true;
    }

    private void startErrorProcess(String msg) {
        Intent intent = new Intent(context, XsExceptionHandlerActivity.class);
        // The context comes from ContextManager.getAppContext() rather than from an activity, and
        // starting an activity from such a context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    /**
     * 获取格式化的异常信息
     * @param mThrowable Throwable
     * @return string
     */
    private String getExceptionInfo(Throwable mThrowable) {
        // Result layout: "[<TimeFormat value>]", then the localized message on its own line if it
        // is non-null, then the full stack trace, all separated by "\n".
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(TimeFormat.yyyy_MM_dd_HH_mm_ss.toString()).append("]");

        String localizedMsg = mThrowable.getLocalizedMessage();
        if (localizedMsg != null) {
            sb.append("\n");
            sb.append(localizedMsg);
        }

        String stackTrace = Log.getStackTraceString(mThrowable);
        sb.append("\n");
        sb.append(stackTrace);
        return sb.toString();
    }

}
