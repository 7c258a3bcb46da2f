/*
 * Single callback delivering updated NetworkInfo, a type distinct from Android's NetworkInfo.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

import com.huawei.uvmos.bean.NetworkInfo;

public interface NetworkUpdateListener {
    void onNetworkInfoUpdate(NetworkInfo info);
}
