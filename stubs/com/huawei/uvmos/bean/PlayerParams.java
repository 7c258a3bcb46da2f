// Stand-in for the UvMOS video-quality SDK's PlayerParams bean (the SDK is not served by any
// registry): the parameters of one play the player reports (url, player, times, rates, size,
// stalls).
package com.huawei.uvmos.bean;

import java.util.ArrayList;
import java.util.List;

public class PlayerParams {

    private int playerID;

    private String videoUrl;

    private String playerName;

    private String codecType;

    private long startPlayTime;

    private long firstFrameTime;

    private long stopPlayTime;

    private long videoBitrate;

    private int frameRate;

    private int videoWith;

    private int videoHeight;

    private long throughput;

    private int paramsChangeMode;

    private final List<StallingTime> stallingRecordList = new ArrayList<>();

    public int getPlayerID() {
        return playerID;
    }

    public void setPlayerID(int playerID) {
        this.playerID = playerID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public long getFirstFrameTime() {
        return firstFrameTime;
    }

    public void setFirstFrameTime(long firstFrameTime) {
        this.firstFrameTime = firstFrameTime;
    }

    public long getStopPlayTime() {
        return stopPlayTime;
    }

    public void setStopPlayTime(long stopPlayTime) {
        this.stopPlayTime = stopPlayTime;
    }

    public long getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(long videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getVideoWith() {
        return videoWith;
    }

    public void setVideoWith(int videoWith) {
        this.videoWith = videoWith;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public long getThroughput() {
        return throughput;
    }

    public void setThroughput(long throughput) {
        this.throughput = throughput;
    }

    public int getParamsChangeMode() {
        return paramsChangeMode;
    }

    public void setParamsChangeMode(int paramsChangeMode) {
        this.paramsChangeMode = paramsChangeMode;
    }

    /** Adds a stall (start and restore time) of the play. */
    public void addStallingRecord(StallingTime record) {
        stallingRecordList.add(record);
    }

    public List<StallingTime> getStallingRecordList() {
        return stallingRecordList;
    }

    /** Values of the change mode: what changed last. */
    public interface ParamsChangeMode {
        int PARAMS_CHANGE = 0;
        int STALLING_START = 1;
        int STALLING_RESUME = 2;
    }

    /** One stall: when it happened and when playing went on. */
    public static class StallingTime {

        private long stallingHappenTime;
        private long stallingRestoreTime;

        public long getStallingHappenTime() {
            return stallingHappenTime;
        }

        public void setStallingHappenTime(long stallingHappenTime) {
            this.stallingHappenTime = stallingHappenTime;
        }

        public long getStallingRestoreTime() {
            return stallingRestoreTime;
        }

        public void setStallingRestoreTime(long stallingRestoreTime) {
            this.stallingRestoreTime = stallingRestoreTime;
        }
    }
}
