/*
 * Receives each freshly loaded or signal-refreshed connection description from NetworkInfoWatcher.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import com.huawei.uvmos.bean.NetworkInfo;

public interface NetworkUpdateListener {
    void onNetworkInfoUpdate(NetworkInfo netInfo);

}
