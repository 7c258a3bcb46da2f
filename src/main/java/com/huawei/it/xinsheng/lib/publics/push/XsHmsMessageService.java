/*
 * Receives HMS push callbacks: a refreshed token is stored through PushManager.saveDeviceToken,
 * and a non-empty data payload is parsed into a PushMsg, cleaned by handleSpecialChar and passed
 * to PushManager.notifyAuto, which shows it only while the app is in the background.
 */
package com.huawei.it.xinsheng.lib.publics.push;

import android.content.Intent;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import z.td.component.utils.JsonUtil;

public class XsHmsMessageService extends HmsMessageService {

    private static final String TAG = "XsHmsMessageService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defers entirely to HmsMessageService; PushManager.getToken starts this service
        // explicitly.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken");
        PushManager.saveDeviceToken(this,token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        String strMsg = message.getData();
        Log.d(TAG, "onMessageReceived: " + strMsg);
        // A message with an empty data payload is not parsed and shows nothing; only its
        // notification part, if any, is logged below.
        if(strMsg.length()>0){
            PushMsg pushMsg = JsonUtil.parseObject(strMsg,PushMsg.class);
            pushMsg.handleSpecialChar();
            PushManager.notifyAuto(this,pushMsg);
        }

        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null) {
            Log.d(TAG, "onMessageReceived Notification Body: " + notification.getBody());
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Log.d(TAG, "onMessageSent: " + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        Log.d(TAG, "onMessageSent: " + msgId);
    }
}
