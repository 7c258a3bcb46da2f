// Stand-in for the UvMOS video-quality SDK's DataAcquisitionInfo bean (the SDK is not served by any
// registry): link speeds measured on the device.
package com.huawei.uvmos.bean;

public class DataAcquisitionInfo {

    private int maxConnectSpeed;

    private int bandwidthUploadSpeed;

    private int bandwidthDownloadSpeed;

    public int getMaxConnectSpeed() {
        return maxConnectSpeed;
    }

    public void setMaxConnectSpeed(int maxConnectSpeed) {
        this.maxConnectSpeed = maxConnectSpeed;
    }

    public int getBandwidthUploadSpeed() {
        return bandwidthUploadSpeed;
    }

    public void setBandwidthUploadSpeed(int bandwidthUploadSpeed) {
        this.bandwidthUploadSpeed = bandwidthUploadSpeed;
    }

    public int getBandwidthDownloadSpeed() {
        return bandwidthDownloadSpeed;
    }

    public void setBandwidthDownloadSpeed(int bandwidthDownloadSpeed) {
        this.bandwidthDownloadSpeed = bandwidthDownloadSpeed;
    }
}
