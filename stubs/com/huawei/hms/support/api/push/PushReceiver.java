// Stand-in for the HMS push SDK's PushReceiver (the SDK is not served by any registry): a receiver
// that hands push broadcasts to its callbacks by action: ACTION_TOKEN (extra "token") to onToken,
// ACTION_PUSH_MESSAGE (extra "msg_data", bytes) to onPushMsg, ACTION_EVENT (extra "event", an Event
// name) to onEvent and ACTION_PUSH_STATE (extra "push_state") to onPushState.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.hms.support.api.push.TOKEN";
    public static final String ACTION_PUSH_MESSAGE = "com.huawei.hms.support.api.push.PUSH_MESSAGE";
    public static final String ACTION_EVENT = "com.huawei.hms.support.api.push.EVENT";
    public static final String ACTION_PUSH_STATE = "com.huawei.hms.support.api.push.PUSH_STATE";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        switch (intent.getAction()) {
            case ACTION_TOKEN:
                onToken(context, intent.getStringExtra("token"), extras);
                break;
            case ACTION_PUSH_MESSAGE:
                byte[] data = intent.getByteArrayExtra("msg_data");
                onPushMsg(context, data == null ? new byte[0] : data, extras);
                break;
            case ACTION_EVENT:
                String name = intent.getStringExtra("event");
                for (Event event : Event.values()) {
                    if (event.name().equals(name)) {
                        onEvent(context, event, extras);
                    }
                }
                break;
            case ACTION_PUSH_STATE:
                onPushState(context, intent.getBooleanExtra("push_state", false));
                break;
            default:
                break;
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns whether the message was consumed. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
