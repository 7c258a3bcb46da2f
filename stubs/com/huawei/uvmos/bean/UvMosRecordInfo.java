// Stand-in for the UvMOS video-quality SDK's UvMosRecordInfo bean (the SDK is not served by any
// registry): one play of a record with its score.
package com.huawei.uvmos.bean;

public class UvMosRecordInfo {

    private PlayInfo playInfo;

    private UvMOSScore score;

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public UvMOSScore getScore() {
        return score;
    }

    public void setScore(UvMOSScore score) {
        this.score = score;
    }
}
