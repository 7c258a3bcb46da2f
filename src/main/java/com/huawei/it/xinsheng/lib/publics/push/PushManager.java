/*
 * Registers the device for HMS push and turns push messages into system notifications. getToken
 * starts XsHmsMessageService and fetches a token on a background thread, and saveDeviceToken hands
 * each non-empty token to XsLoginManager; XsHmsMessageService calls the same method when a token
 * is refreshed. notifyManual and notifyAuto both build notifications through createNotification,
 * which posts to the channel the static block creates on API 26 and later. All notifications go
 * through one static NotificationManager; manual ones get distinct IDs from pushCount, while
 * automatic ones reuse PushMsg's NOTIFY_ID and appear only while the app is in the background.
 */
package com.huawei.it.xinsheng.lib.publics.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.BrandType;
import com.huawei.it.xinsheng.lib.widget.badger.ShortcutBadger;

import java.util.List;

import net.wequick.small.Small;

import z.td.component.manager.ContextManager;

public class PushManager {

    private static final String TAG = "PushManager";

    /**
     * SOURCE and APP_ID are the pair passed to both getToken and deleteToken, so they must stay
     * identical for the two calls to refer to the same token.
     */
    private static String SOURCE = "HCM";
    /**
     * Read once when the class loads, so ContextManager must already hold the app context before
     * PushManager is first touched.
     */
    private static String APP_ID = ContextManager.getAppContext().getPackageName();
    private static String CHANNEL_ID = "xinsheng";
    private static String CHANNEL_NAME = "心声社区";

    /**
     * Shared by every notify and cancel call below; it is also obtained at class load from the app
     * context.
     */
    private static NotificationManager notificationManager = (NotificationManager) ContextManager.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

    static {
        // Channels exist only from API 26 on, and a notification there needs a channel, so the
        // channel is created once at class load before any notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public PushManager() {
    }

    /**
     * get token
     */
    public static void getToken(Activity activity) {
        // On devices where BrandType.HUAWEI does not match, nothing is started and no token is
        // requested.
        if (BrandType.HUAWEI.match()) {
            try {
                //调用该方法，启动推送相关服务
                activity.startService(new Intent(activity,XsHmsMessageService.class));
            } catch (Exception e) {
              // A failure to start the service is only written to the disk log; the token request
              // below still runs.
              DiskLogUtils.write(e);
            }

            // get token
            ContextManager.doInAsyncThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the async thread from doInAsyncThread, not on the caller's
                        // thread.
                        String token = HmsInstanceId.getInstance(activity).getToken(APP_ID, SOURCE);
                        // Only whether a token arrived is logged, never the token itself.
                        Log.d(TAG, "getToken： " + (TextUtils.isEmpty(token) ? "empty" : "received"));
                        // An empty token is not saved; tokens delivered later through
                        // XsHmsMessageService.onNewToken reach the same saveDeviceToken.
                        if (!TextUtils.isEmpty(token)) {
                            saveDeviceToken(activity, token);
                        }
                    } catch (Exception e) {
                        // Failures are only logged; there is no retry.
                        Log.d(TAG, "getToken failed.", e);
                    }
                }
            });
        }
    }

    /**
     * Calls deleteToken on a background thread with the same APP_ID and SOURCE as getToken;
     * failures are only logged.
     */
    private static void deleteToken(Activity activity) {
        ContextManager.doInAsyncThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(activity).deleteToken(APP_ID, SOURCE);
                } catch (Exception e) {
                    Log.d(TAG, "deleteToken failed.", e);
                }
            }
        });
    }

    /**
     * Single sink for tokens from both getToken and XsHmsMessageService.onNewToken; the token is
     * handed to XsLoginManager.setLoginCount with a fixed label and the flag true.
     */
    public static void saveDeviceToken(Context context, String token) {
        Log.d(TAG, "saveDeviceToken");
        XsLoginManager.setLoginCount(context, "上传Token",true,token);
    }

    /**
     * 手动推送提醒
     * @param msg
     */
    public static void notifyManual(Context ctx,PushMsg msg){
        Intent intent = ActivitySkipUtils.moduleSkipByUrlIntent(ctx,msg.getUrl());
        // When no intent matches the message URL, nothing is shown and pushCount stays the same.
        if(intent != null){
            // setFlags replaces any flags the intent already carried.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Wrapped before building the notification so the PendingIntent fires the wrapped
            // intent.
            Small.wrapIntent(intent);
            Notification notification = createNotification(ctx,msg.getTitle(),msg.getDesc(),intent);
            // IDs run NOTIFY_ID+1, NOTIFY_ID+2 and so on, since pushCount starts at 1; they never
            // equal the plain NOTIFY_ID used by notifyAuto, so manual notifications pile up
            // instead of replacing one another.
            notificationManager.notify(PushMsg.Companion.getNOTIFY_ID()+pushCount,notification);
            pushCount++;
        }

    }

    /**
     * 自动推送提醒
     */
    public static void notifyAuto(Context ctx, PushMsg msg){
        // In the foreground the message is dropped: no notification and no badge change.
        if(!isAppOnForeground(ctx)){
            Intent intent = ActivitySkipUtils.newsIntent(ctx);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Small.wrapIntent(intent);
            Notification notification = createNotification(ctx,msg.getTitle(),msg.getDesc(),intent);
            // Fixed ID, so each automatic notification replaces the previous one.
            notificationManager.notify(PushMsg.Companion.getNOTIFY_ID(),notification);
            // Sets the badge to msgCount rather than adding to it.
            ShortcutBadger.applyCount(ctx,msg.getMsgCount());
        }
    }


    /**
     * Pass NOTIFY_ID for the automatic notification or NOTIFY_ID+n for the nth manual one.
     */
    public static void cancelNotify(Context ctx, int notifyId){
        notificationManager.cancel(notifyId);
    }

    /**
     * 判断应用是否处于前台（最上层任务的包名是否为本应用，且本应用主进程的重要级为前台）
     *
     * @param context 上下文
     * @return 处于前台为true，否则为false
     */
    private static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first of up to five returned tasks is examined.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(5);
        // No task of this app on top means it is in the background. A task left in recents is
        // still listed, so the app counts as foreground only while its main process also has
        // foreground importance.
        if (runningTaskInfos.isEmpty() || !context.getPackageName().equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Matches only the process whose name equals the package name, i.e. the main process;
            // a process named like "package:remote" does not match.
            if (context.getPackageName().equals(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static Notification createNotification(Context ctx,String title,String desc,Intent intent){
        // VISIBILITY_SECRET hides the notification on a secure lock screen; FLAG_IMMUTABLE
        // satisfies the mutability flag Android 12 and later require on a PendingIntent.
        Notification.Builder builder = new Notification.Builder(ctx)
                .setSmallIcon(2130838096)
                .setContentTitle(title)
                .setContentText(desc)
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(ctx,0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Channel IDs only exist from API 26, matching the static block that created this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        return builder.build();
    }

    /**
     * Static, so the count runs for the life of the process; notifyManual advances it only after
     * posting.
     */
    private static int pushCount = 1;
}
