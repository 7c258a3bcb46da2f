// Stand-in for the UvMOS video-quality SDK's UvMOSScore bean (the SDK is not served by any
// registry): a quality score the SDK hands to its callbacks.
package com.huawei.uvmos.bean;

public class UvMOSScore {

    private double uvmos;

    public double getUvmos() {
        return uvmos;
    }

    public void setUvmos(double uvmos) {
        this.uvmos = uvmos;
    }
}
