// Stand-in for the UvMOS video-quality SDK's PlayAction bean (the SDK is not served by any
// registry): the start of a play (url, time, content provider, place).
package com.huawei.uvmos.bean;

public class PlayAction {

    private String url;

    private long time;

    private String cp;

    private String address;

    private String latitude;

    private String longitude;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
