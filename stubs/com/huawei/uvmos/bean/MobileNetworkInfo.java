// Stand-in for the UvMOS video-quality SDK's MobileNetworkInfo bean (the SDK is not served by any
// registry): a mobile network (type "MOBILE").
package com.huawei.uvmos.bean;

public class MobileNetworkInfo extends NetworkInfo {

    private String operator;

    private String plmn;

    private String nodeBID;

    private String localCellID;

    private String lac;

    private String dataLinkType;

    public MobileNetworkInfo() {
        setNetworkType("MOBILE");
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPLMN() {
        return plmn;
    }

    public void setPLMN(String plmn) {
        this.plmn = plmn;
    }

    public String getNodeBID() {
        return nodeBID;
    }

    public void setNodeBID(String nodeBID) {
        this.nodeBID = nodeBID;
    }

    public String getLocalCellID() {
        return localCellID;
    }

    public void setLocalCellID(String localCellID) {
        this.localCellID = localCellID;
    }

    public String getLAC() {
        return lac;
    }

    public void setLAC(String lac) {
        this.lac = lac;
    }

    public String getDataLinkType() {
        return dataLinkType;
    }

    public void setDataLinkType(String dataLinkType) {
        this.dataLinkType = dataLinkType;
    }
}
