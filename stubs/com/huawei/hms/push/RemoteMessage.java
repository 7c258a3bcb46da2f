// Stand-in for the HMS push SDK's RemoteMessage (the SDK is not served by any registry): one pushed
// message as HmsMessageService gets it, read from the extras it was delivered with: "data" (the data
// payload text), "notification_title" and "notification_body".
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {

    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : new Bundle(extras);
    }

    /** The data payload; "" when the message has none. */
    public String getData() {
        String data = extras.getString(EXTRA_DATA);
        return data == null ? "" : data;
    }

    /** The notification part, or null when the message has no title and no body. */
    public Notification getNotification() {
        String title = extras.getString(EXTRA_NOTIFICATION_TITLE);
        String body = extras.getString(EXTRA_NOTIFICATION_BODY);
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
