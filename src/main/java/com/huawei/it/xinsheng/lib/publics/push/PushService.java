/*
 * Hands each intent this IntentService receives, on its worker thread, to a new XsPushReceiver so
 * it is handled as a push broadcast.
 */
package com.huawei.it.xinsheng.lib.publics.push;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class PushService extends IntentService {
    public PushService() {
        super("push");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        XsPushReceiver xsPushReceiver = new XsPushReceiver();
        xsPushReceiver.onReceive(this, intent);
    }
}
