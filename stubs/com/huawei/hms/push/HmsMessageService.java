// Stand-in for the HMS push SDK's HmsMessageService (the SDK is not served by any registry): a service
// that hands the push events it is started with to its callbacks. An event is an intent with action
// ACTION_MESSAGING_EVENT and an extra "message_type": "new_token" (extra "token"),
// "received_message" (the RemoteMessage extras), "sent_message" (extra "message_id") or
// "send_error" (extras "message_id" and "error").
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.huawei.hms.push.MESSAGING_EVENT";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
            String messageId = intent.getStringExtra("message_id");
            if ("new_token".equals(type)) {
                onNewToken(intent.getStringExtra("token"));
            } else if ("received_message".equals(type)) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if ("sent_message".equals(type)) {
                onMessageSent(messageId);
            } else if ("send_error".equals(type)) {
                String error = intent.getStringExtra("error");
                onSendError(messageId, new Exception(error == null ? "send error" : error));
            }
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
