// Stand-in for the UvMOS video-quality SDK's UvMosRecord bean (the SDK is not served by any
// registry): one upload record: user, time, device, speeds and plays.
package com.huawei.uvmos.bean;

import java.util.List;

public class UvMosRecord {

    private String userID;

    private long testTime;

    private BasicInfo basicInfo;

    private DataAcquisitionInfo speedTest;

    private List<UvMosRecordInfo> recordInfoList;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getTestTime() {
        return testTime;
    }

    public void setTestTime(long testTime) {
        this.testTime = testTime;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public DataAcquisitionInfo getSpeedTest() {
        return speedTest;
    }

    public void setSpeedTest(DataAcquisitionInfo speedTest) {
        this.speedTest = speedTest;
    }

    public List<UvMosRecordInfo> getRecordInfoList() {
        return recordInfoList;
    }

    public void setRecordInfoList(List<UvMosRecordInfo> recordInfoList) {
        this.recordInfoList = recordInfoList;
    }
}
