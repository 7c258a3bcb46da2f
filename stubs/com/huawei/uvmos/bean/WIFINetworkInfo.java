// Stand-in for the UvMOS video-quality SDK's WIFINetworkInfo bean (the SDK is not served by any
// registry): a Wi-Fi network (type "WIFI").
package com.huawei.uvmos.bean;

public class WIFINetworkInfo extends NetworkInfo {

    private String ssid;

    private int wifiChannel;

    private String wifiFreqBand;

    private String wifiTransPro;

    public WIFINetworkInfo() {
        setNetworkType("WIFI");
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getWifiChannel() {
        return wifiChannel;
    }

    public void setWifiChannel(int wifiChannel) {
        this.wifiChannel = wifiChannel;
    }

    public String getWifiFreqBand() {
        return wifiFreqBand;
    }

    public void setWifiFreqBand(String wifiFreqBand) {
        this.wifiFreqBand = wifiFreqBand;
    }

    public String getWifiTransPro() {
        return wifiTransPro;
    }

    public void setWifiTransPro(String wifiTransPro) {
        this.wifiTransPro = wifiTransPro;
    }
}
