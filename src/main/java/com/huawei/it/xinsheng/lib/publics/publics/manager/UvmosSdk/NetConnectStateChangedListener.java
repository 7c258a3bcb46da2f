/*
 * Callbacks for connectivity transitions: a first connection, a switch between active networks,
 * and loss of the active network.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import android.net.NetworkInfo;

public interface NetConnectStateChangedListener {
    void onNetworkConnected(NetworkInfo info);

    void onNetworkChanged(NetworkInfo oldNetInfo, NetworkInfo newNetInfo);

    void onNetworkDisconnect(NetworkInfo oldNetInfo);
}
