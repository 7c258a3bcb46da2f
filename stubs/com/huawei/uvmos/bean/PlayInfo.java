// Stand-in for the UvMOS video-quality SDK's PlayInfo bean (the SDK is not served by any registry):
// what is known of one play.
package com.huawei.uvmos.bean;

public class PlayInfo {

    private String programName;

    private String cpName;

    private String playInfoId;

    private String playUrl;

    private int playerId;

    private String bitrate;

    private String codec;

    private String frameRate;

    private long executeTime;

    private String resolution;

    private String screenSize;

    private String transportProtocol;

    private long loadingTime;

    private int freezeCtn;

    private long avgFreezeDuration;

    private long avgFreezeInterval;

    private long avgDownloadRate;

    private long mediaDuration;

    private String cdnIp;

    private int businessType;

    private int appType;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getPlayInfoId() {
        return playInfoId;
    }

    public void setPlayInfoId(String playInfoId) {
        this.playInfoId = playInfoId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getTransportProtocol() {
        return transportProtocol;
    }

    public void setTransportProtocol(String transportProtocol) {
        this.transportProtocol = transportProtocol;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    public int getFreezeCtn() {
        return freezeCtn;
    }

    public void setFreezeCtn(int freezeCtn) {
        this.freezeCtn = freezeCtn;
    }

    public long getAvgFreezeDuration() {
        return avgFreezeDuration;
    }

    public void setAvgFreezeDuration(long avgFreezeDuration) {
        this.avgFreezeDuration = avgFreezeDuration;
    }

    public long getAvgFreezeInterval() {
        return avgFreezeInterval;
    }

    public void setAvgFreezeInterval(long avgFreezeInterval) {
        this.avgFreezeInterval = avgFreezeInterval;
    }

    public long getAvgDownloadRate() {
        return avgDownloadRate;
    }

    public void setAvgDownloadRate(long avgDownloadRate) {
        this.avgDownloadRate = avgDownloadRate;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getCdnIp() {
        return cdnIp;
    }

    public void setCdnIp(String cdnIp) {
        this.cdnIp = cdnIp;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
}
