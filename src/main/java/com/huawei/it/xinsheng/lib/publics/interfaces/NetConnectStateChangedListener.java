/*
 * Receives Android connectivity events: connection, a change carrying old and new NetworkInfo, or
 * disconnection.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

import android.net.NetworkInfo;

public interface NetConnectStateChangedListener {
    void onNetworkConnected(NetworkInfo info);
    void onNetworkChanged(NetworkInfo info, NetworkInfo newInfo);
    void onNetworkDisconnect(NetworkInfo info);
}
