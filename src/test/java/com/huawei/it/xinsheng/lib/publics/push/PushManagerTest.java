package com.huawei.it.xinsheng.lib.publics.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManagerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The device's push token is registered with the server; a push in the background is shown. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void tokenIsSentToTheServerAfterSignIn() throws Exception {
        // Sets the final Build.BRAND field through reflection before the token request, since it
        // cannot be assigned directly.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        Xs.signIn("zhangsan", "zs-pass-1");
        Activity home = AppPublicsManagerTest.openScreen();

        PushManager.getToken(home);

        // Asking for the token must start the message service, checked by class name.
        assertEquals(XsHmsMessageService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // The token is read again from the same instance so the server event can be matched by
        // value.
        String token = HmsInstanceId.getInstance(home).getToken(home.getPackageName(), "HCM");
        // Registration completes asynchronously, so the server's event list is polled until an
        // event carrying this token shows up.
        Xs.await(() -> server.server.getEvents().stream().anyMatch(e -> token.equals(e.getString("channelId"))));
        // The first matching event must be the login registration, made under the signed-in user
        // name.
        JSONObject event = server.server.getEvents().stream().filter(e -> token.equals(e.getString("channelId"))).findFirst().get();
        assertEquals("mobilelogin", event.getString("action"));
        assertEquals("zhangsan", event.getString("uname"));
    }

    @Test
    public void pushWhileInBackgroundShowsNoticeOpeningMessages() {
        XsHmsMessageService service = Robolectric.buildService(XsHmsMessageService.class).create().get();
        Bundle extras = new Bundle();
        // The payload is a JSON string under the data key, with an empty url and msgCount 3.
        extras.putString(RemoteMessage.EXTRA_DATA, "{\"title\":\"New reply\",\"desc\":\"Li Si answered you\",\"url\":\"\",\"msgCount\":3}");

        service.onMessageReceived(new RemoteMessage(extras));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the fixed id PushMsg exposes, so a notice posted under
        // another id fails here.
        Notification notice = shadowOf(nm).getNotification(PushMsg.Companion.getNOTIFY_ID());
        assertNotNull(notice);
        assertEquals("New reply", shadowOf(notice).getContentTitle().toString());
        // The content PendingIntent's saved Intent must open the news screen. It needs
        // FLAG_ACTIVITY_NEW_TASK because it starts an activity from outside any activity.
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("com.huawei.it.xinsheng.app.news.NewsActivity", opens.getComponent().getClassName());
        assertTrue((opens.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushWhileLeftInRecentsShowsNotice() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // the user left the app by Home: its task stays listed, its process is in the background
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top activity of the listed task is a main screen class in this package, named by
        // string.
        task.topActivity = new ComponentName(app.getPackageName(), "com.huawei.it.xinsheng.app.main.MainActivity2");
        shadowOf(am).setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED puts the process in the background while the task is still listed, the
        // case this test covers.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        XsHmsMessageService service = Robolectric.buildService(XsHmsMessageService.class).create().get();
        Bundle extras = new Bundle();
        extras.putString(RemoteMessage.EXTRA_DATA, "{\"title\":\"New reply\",\"desc\":\"Li Si answered you\",\"url\":\"\",\"msgCount\":1}");

        service.onMessageReceived(new RemoteMessage(extras));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the existence of the notice is checked, this time with msgCount 1.
        assertNotNull(shadowOf(nm).getNotification(PushMsg.Companion.getNOTIFY_ID()));
    }
}
