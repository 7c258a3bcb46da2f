/*
 * Describes a video file on the device to the player through three player interfaces. The single
 * path given to the constructor serves as the play URL, the download URL and the bookmark key, and
 * its file name becomes the title. Praise, collection, vote, share, visit and download queries
 * return false, null or -1, and their setters do nothing. The autoplay flag and the public
 * toggle-screen flag are the only state that changes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoBottomOpStatusable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import java.io.File;
import java.util.List;

public class VideoLocalDetailBean implements IVideoDetailable, IVideoPlayerInfoable, IVideoBottomOpStatusable {
    private String fileUri;
    private String title;

    private boolean isAutoPlay = true;

    /**
     * Public and set directly by callers; isShowToggleScreen only reports it.
     */
    public boolean isShowToggleScreen = false;

    public VideoLocalDetailBean(String fileUri) {
        this.fileUri = fileUri;
        // getName keeps only the text after the last separator, so /sdcard/a/b.mp4 gives the title
        // b.mp4; a null path throws NullPointerException here.
        title = new File(fileUri).getName();
    }

    @Override
    public String zgetVideoPreImg() {
        return null;
    }

    @Override
    public boolean zsetVideoTitle(Context context, TextView textView) {
        textView.setText(title);
        return true;
    }

    @Override
    public String zgetVideoTitle() {
        return title;
    }

    @Override
    public String zgetVideoSecondDesc() {
        return null;
    }

    @Override
    public String zgetVideoDesc() {
        return null;
    }

    @Override
    public int zgetPraiseNum() {
        // -1 stands for "no count", and zsetPraiseNum ignores any value.
        return -1;
    }

    @Override
    public void zsetPraiseNum(int count) {

    }

    @Override
    public boolean hasVideoVote() {
        return false;
    }

    @Override
    public List<String> zgetVideoVoteUrlList() {
        return null;
    }

    @Override
    public boolean isCollection() {
        return false;
    }

    @Override
    public void setIsCollection(boolean collected) {

    }

    @Override
    public boolean isPraise() {
        return false;
    }

    @Override
    public void setIsPrasie(boolean isPrasie) {

    }

    @Override
    public boolean canDownLoadVideo() {
        return false;
    }

    @Override
    public String zgetDownloadUrl() {
        return fileUri;
    }

    @Override
    public int zgetVideoType() {
        return 3333;
    }

    @Override
    public String zgetVideoInfoId() {
        return null;
    }

    @Override
    public boolean canShareVideo() {
        return false;
    }

    @Override
    public boolean canVisitThisVideo() {
        return false;
    }

    @Override
    public String zgetPlayUrl() {
        // The same local path is returned by zgetDownloadUrl.
        return fileUri;
    }

    @Override
    public long zgetBookMarkTime() {
        // Appending an empty string turns a null path into the text "null", and keeps the key
        // identical to the one zsetBookMarkTime writes.
        return DefalutBookMarkHelper.Companion.zgetBookMarkTime(zgetPlayUrl() + "");
    }

    @Override
    public void zsetBookMarkTime(long bookMarkTime) {
        DefalutBookMarkHelper.Companion.zsetBookMarkTime(zgetPlayUrl() + "", bookMarkTime);
    }

    @Override
    public int zgetVideoSourceType() {
        return 0;
    }

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public boolean canOperate() {
        return true;
    }

    @Override
    public boolean isOnlyAudio() {
        return false;
    }

    @Override
    public boolean isShowToggleScreen() {
        return isShowToggleScreen;
    }

    @Override
    public boolean canTouchProgress() {
        return true;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }
}
