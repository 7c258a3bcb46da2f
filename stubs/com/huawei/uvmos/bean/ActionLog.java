// Stand-in for the UvMOS video-quality SDK's ActionLog bean (the SDK is not served by any
// registry): one logged player action (type, description, time).
package com.huawei.uvmos.bean;

public class ActionLog {

    private String des;

    private int type;

    private long time;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
