// Stand-in for the UvMOS video-quality SDK's BasicInfo bean (the SDK is not served by any
// registry): the device and user a record belongs to.
package com.huawei.uvmos.bean;

public class BasicInfo {

    private int deviceType;

    private String devID;

    private String userID;

    private String location;

    private String model;

    private String systemVersion;

    private float screenSize;

    private int screenWidth;

    private int screenHeight;

    private String hardwareInfo;

    private NetworkInfo netInfo;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public float getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(float screenSize) {
        this.screenSize = screenSize;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(String hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public NetworkInfo getNetInfo() {
        return netInfo;
    }

    public void setNetInfo(NetworkInfo netInfo) {
        this.netInfo = netInfo;
    }
}
