// Stand-in for the UvMOS video-quality SDK's NetworkInfo bean (the SDK is not served by any
// registry): the network a measurement ran on (its type and signal strength).
package com.huawei.uvmos.bean;

public abstract class NetworkInfo {

    private String networkType;

    private int signalStrength;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
