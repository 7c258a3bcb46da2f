/*
 * An application-wide singleton that runs the app's start-up sequence and tracks every running
 * Activity in one shared list. onCreate sets up login, context, protocol engine, exception
 * handler, developer flags, plugin version, databases, network response handling, camera, WebView
 * debugging and analytics, in that order. Activities are added and removed through the
 * synchronized stack methods, which other classes read directly as runingActivities. The finish
 * and exit methods close these activities in bulk. A separate string-keyed map passes temporary
 * objects between screens.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.JianXiCamera;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.DataHandleUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.XsExceptionHandler;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.SimpleWidgetFactory;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IProgressListener;
import z.td.component.protocol.publics.widget.IReqConvert;
import z.td.component.protocol.publics.widget.ResponseBean;
import z.td.component.protocol.publics.widget.ResponseBody;
import z.td.component.utils.AppConfigPlugTmp;

public final class AppPublicsManager implements IAppManagerAble {

    private static AppPublicsManager instance;

    public List<Activity> runingActivities = new LinkedList<Activity>(); // 保存当前运行中的所有Activity
    /**
     * Holds objects of any type under string keys until they are removed or the map is cleared.
     */
    public Map<String,Object> tempData = new HashMap<>();

    private AppPublicsManager() {
    }

    /**
     * Lazily creates the single instance with a double-checked lock on the class.
     */
    public static AppPublicsManager get() {
        if (instance == null) {
            synchronized (AppPublicsManager.class) {
                if (instance == null) {
                    instance = new AppPublicsManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(Application application) {
        Context context = application.getApplicationContext();

        // 1.初始化信息
        SsoLoginManager.initMjet(context.getApplicationContext());
        ContextManager.init(context);
        ProtocolEngine.init(context);

        XsExceptionHandler.setXsExceptionHandler();
        // 2.1初始化数据
        AppConfigs.isSysLog = SettingInfo.getIsDevMode(AppConfigs.isSysLog);
        AppConfigPlugTmp.Companion.setDeveloper(SettingInfo.getDeveloper(AppConfigPlugTmp.Companion.getDeveloper()));


        // 2.插件更新
        int upVersion = VersionInfo.getXsPlugVersionTmp(context);
        // A non-zero temporary version means a plugin update is pending. For example, a temporary
        // value of 5 becomes the stored plugin version 5, and the temporary value is reset to 0 so
        // the promotion happens once.
        if (upVersion != 0) {
            VersionInfo.putXsPlugVersion(context, upVersion);   //将更新的版本号放入到本地中
            VersionInfo.putXsPlugVersionTmp(context, 0);    //  将临时版本号初始化为0
        }

        // 3.初始化数据库
        DBService.get().initDataBase(context);
        DBAdapter.init();

        // Installs a request converter that delegates response parsing, URL keying and token
        // replacement to DataHandleUtil. The same converter decides when an expired cookie needs a
        // re-login.
        new ProtocolEngine.Builder().setWidgetFactory(new SimpleWidgetFactory() {

            @Override
            public IReqConvert createReqConvert() {
                return new IReqConvert() {

                    @Override
                    public <T> ResponseBean<T> onResponse(ZBaseCallImpl<T> call, Class<T> clz, ResponseBody response, String mExpand, IProgressListener listener, ICallRetry retry) {
                        return DataHandleUtil.onResponseByte(clz, response, mExpand, listener, retry);
                    }

                    @Override
                    public String url2Sole(String url) {
                        return DataHandleUtil.url2Sole(url);
                    }

                    @Override
                    public void protReplaceToken(IProtNetAble<?> prot) {
                        DataHandleUtil.protReplaceToken(prot);
                    }

                    @Override
                    public boolean isCookieTimeout(String url) {
                        XsUri xsUri = new XsUri(url);
                        // Reports a timeout only when the cookie has expired and the request is
                        // not the mobile/Public/login endpoint, so the login call itself never
                        // triggers a re-login.
                        return XsCookieManager.isCookieTimeout() && !(xsUri.match("mobile", "Public", "login"));
                    }
                    @Override
                    public void reLogin(String url, ICallRetry retry) {
                        String data = new XsUri(url).toString();
                        // Logs in again with a cookie-expired trace built from the URL, and passes
                        // the retry handle so the original call can be repeated afterwards.
                        AutoLoginManager.login(context, Trace.COOKIE_EXPIRED.value(data), retry);
                    }
                };
            }
        }).build();

        // 8.初始化音视频播放器
        File file = new File(FilePath.IMAGE_PATH);
        JianXiCamera.setVideoCachePath(file.getPath() + "/");
        JianXiCamera.initialize(AppConfigs.isSysLog, null);

        // 9.设置 WebView 调试
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // WebView debugging is enabled only when system logging is on and the API level is at
            // least KITKAT. Any exception from the call is ignored.
            if(AppConfigs.isSysLog){
                try {
                    WebView.setWebContentsDebuggingEnabled(true);
                } catch (Exception e) {
                }
            }
        }
        if(AppConfigs.isPro){
            //神策初始化
            SensorsHelper.Companion.initSensorsDataAPI(context);
        }
    }

    @Override
    public synchronized void addActivityToStack(Activity activity) {
        runingActivities.add(activity);
    }

    @Override
    public synchronized void removeActivityFromStack(Activity activity) {
        runingActivities.remove(activity);
    }

    @Override
    public synchronized void finishActivity() {
        // Finishes every tracked activity, then empties the list.
        if (runingActivities != null) {
            for (int i = 0; i < runingActivities.size(); i++) {
                Activity activity = runingActivities.get(i);
                activity.finish();
            }
            runingActivities.clear();
        }
    }

    public void finishShowWebViewActivity(int count) {
        if (runingActivities != null) {
            int size = runingActivities.size();
            // Walks from the newest entry backward, so removing an item does not shift the indices
            // still to be visited. At most count ShowWebActivity instances are finished, newest
            // first, and a count of zero or less finishes none.
            for (int i = size - 1; i >= 0; i--) {
                Activity activity = runingActivities.get(i);
                if (count > 0 && activity instanceof ShowWebActivity) {
                    runingActivities.remove(activity);
                    activity.finish();
                    count --;
                }
            }
        }
    }

    @Override
    public synchronized void finishActivity(Activity cls) {
        if (runingActivities != null) {
            for (int i = 0; i < runingActivities.size(); i++) {
                Activity activity = runingActivities.get(i);
                // 关闭除传入的Activity以外的所有Activity
                if (cls == null || activity != cls) {
                    activity.finish();
                }
            }
            runingActivities.clear();
            if (cls != null) {
                runingActivities.add(cls);
            }
        }
    }

    @Override
    public void exitAllActivity() {
        // Finishes all activities, cancels all notifications and kills the app's other processes
        // before killing this process. Nothing runs after System.exit.
        finishActivity();
        NotificationManager manager = (NotificationManager) ContextManager.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        killApp(ContextManager.getAppContext());
        android.os.Process.killProcess(android.os.Process.myPid());// 正式完美退出
        System.exit(0);
    }

    /**
     * Kills every running process, other than the current one, whose package list contains this
     * app's package name. Processes with no package list are skipped.
     */
    private static void killApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        if (procList != null) {
            List<ActivityManager.RunningAppProcessInfo> currentAppProcesses =
                    new ArrayList<>(procList.size());
            for (ActivityManager.RunningAppProcessInfo proc : procList) {
                if (proc.pkgList == null) {
                    continue;
                }
                boolean package_match = false;
                for (int j = 0, N = proc.pkgList.length; j < N; j++) {
                    if (proc.pkgList[j].equals(context.getPackageName())) {
                        package_match = true;
                        break;
                    }
                }
                if (package_match) {
                    currentAppProcesses.add(proc);
                }
            }
            if (!currentAppProcesses.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo proc : currentAppProcesses) {
                    // The current process is left alive here, because exitAllActivity kills it
                    // itself afterwards.
                    if (proc.pid == android.os.Process.myPid()) {
                        continue;
                    }
                    android.os.Process.killProcess(proc.pid);
                }
            }
        }
    }

    @Override
    public void addTempData(String key, Object data) {
        tempData.put(key,data);
    }
    @Override
    public <T> T getTempData(String key) {
        // The cast is unchecked. A value of another type fails only when the caller assigns it to
        // T.
        return (T)tempData.get(key);
    }

    @Override
    public void removeTempData(String key) {
        tempData.remove(key);
    }

    @Override
    public void removeAllTempData() {
        tempData.clear();
    }
}
