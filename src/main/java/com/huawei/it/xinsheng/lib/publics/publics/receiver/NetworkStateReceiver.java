/*
 * Turns each broadcast it receives into an app-local one: it checks connectivity at that moment
 * and sends NETWORK_STATE_ACTION if connected, otherwise NO_NETWORK_STATE_ACTION, so in-app
 * listeners registered with LocalBroadcastManager only filter on these two actions.
 */
package com.huawei.it.xinsheng.lib.publics.publics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import z.td.component.utils.NetUtils;

/**
 * 网络状态receiver
 *
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    public static final String NETWORK_STATE_ACTION = "network_state_action";
    public static final String NO_NETWORK_STATE_ACTION = "no_network_state_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read fresh from NetUtils, not taken from the incoming intent's extras.
        boolean isNetworkConnected = NetUtils.isNetworkConnected(context);
        if (isNetworkConnected) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(NETWORK_STATE_ACTION));
        } else {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(NO_NETWORK_STATE_ACTION));
        }
    }
}
