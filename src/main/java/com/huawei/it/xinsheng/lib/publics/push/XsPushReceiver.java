/*
 * Handles push callbacks: a received token is stored through PushManager, and a pass-through
 * payload is decoded as UTF-8 JSON into a PushMsg and shown as a notification. When a notification
 * is opened or its button clicked, the notification is cancelled by its id before the base class
 * sees the event.
 */
package com.huawei.it.xinsheng.lib.publics.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import z.td.component.utils.JsonUtil;

public class XsPushReceiver extends PushReceiver {
    private static final String TAG = XsPushReceiver.class.getName();

    /**
     * 获取华为token
     */
    public void onToken(Context context, String token, Bundle bundle) {
        PushManager.saveDeviceToken(context, token);
    }

    /**
     * 接收透传消息
     */
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try {
            String content = new String(bytes, "UTF-8");
            PushMsg pushMsg = JsonUtil.parseObject(content, PushMsg.class);
            Log.i(TAG, "收到PUSH透传消息,消息内容为:" + content);
            pushMsg.handleSpecialChar();
            // 自动通知
            PushManager.notifyAuto(context, pushMsg);
        } catch (Exception e) {
            // Any failure in decoding, parsing or notifying is only printed, so a malformed
            // payload is dropped.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notificationId = extras.getInt("pushNotifyId", 0);
            Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notificationId);
            // The id defaults to 0 when the extra is absent, so 0 means there is nothing to
            // cancel.
            if (notificationId != 0) {
                PushManager.cancelNotify(context, notificationId);
            }
        }

        extras.getString("pushMsg");
        super.onEvent(context, event, extras);
    }

    /**
     * 返回push连接状态
     */
    public void onPushState(Context context, boolean pushState) {
        Log.i("TAG", "Push连接状态为:" + pushState);
    }
}
