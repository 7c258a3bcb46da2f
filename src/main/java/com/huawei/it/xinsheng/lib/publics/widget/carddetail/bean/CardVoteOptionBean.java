/*
 * Describes one answer option of a vote, with its counts, selection flag and an optional image or
 * video attachment. Img routes every field read and write through VOUtil.get. Video implements the
 * player interface: playUrl is what gets played. The bookmark position is stored and read through
 * DefalutBookMarkHelper, keyed by the text of url.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AudioPlayView;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public class CardVoteOptionBean {

    public String id;
    public String name;
    public String num;
    public String voted;
    public String percent;
    /**
     * A plain boolean, kept separately from the voted string field.
     */
    public boolean isSelected;
    /**
     * Neither attachment is created here; both stay null unless assigned.
     */
    public Img     img;
    public Video   video;

    /**
     * Every field is private and reachable only through its getter and setter. thumb_url keeps its
     * snake-case accessor names.
     */
    public static class Img {
        private String attachId;
        private String download;
        private String extension;
        private String name;
        private String size;
        private String status;
        private String thumb_url;
        private String url;

        public String getUrl() {
            return VOUtil.get(this.url);
        }

        public void setUrl(String url) {
            this.url = VOUtil.get(url);
        }

        public String getDownload() {
            return VOUtil.get(this.download);
        }

        public String getThumb_url() {
            return VOUtil.get(thumb_url);
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = VOUtil.get(thumb_url);
        }

        public void setDownload(String download) {
            this.download = VOUtil.get(download);
        }

        public String getAttachId() {
            return VOUtil.get(this.attachId);
        }

        public void setAttachId(String attachId) {
            this.attachId = VOUtil.get(attachId);
        }

        public String getExtension() {
            return VOUtil.get(this.extension);
        }

        public void setExtension(String extension) {
            this.extension = VOUtil.get(extension);
        }

        public String getSize() {
            return VOUtil.get(this.size);
        }

        public void setSize(String size) {
            this.size = VOUtil.get(size);
        }

        public String getStatus() {
            return VOUtil.get(this.status);
        }

        public void setStatus(String status) {
            this.status = VOUtil.get(status);
        }

        public String getName() {
            return VOUtil.get(this.name);
        }

        public void setName(String name) {
            this.name = VOUtil.get(name);
        }
    }

    /**
     * A video attachment in a form the player can consume. Its fields are public and written
     * directly, unlike Img.
     */
    public static class Video implements IVideoPlayerInfoable, BaseBeanAble {
        public String           attachId;
        public String           download;
        public String           extension;
        public String           name;
        public String           size;
        public String           status;
        public String           thumb_url;
        public String           url;
        public String           playUrl;
        /**
         * Play status and progress start as End and 0.
         */
        public AudioPlayView.Status playStatus = AudioPlayView.Status.End;
        public int              progress       = 0;
        /**
         * Auto play is on by default; setAutoPlay can turn it off for one attachment.
         */
        private boolean         isAutoPlay     = true;

        @Override
        public String zgetPlayUrl() {
            return playUrl;
        }

        @Override
        public long zgetBookMarkTime() {
            // String.valueOf turns a null url into the text "null", so every attachment without a
            // url shares one bookmark key.
            return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(url));
        }

        @Override
        public void zsetBookMarkTime(long time) {
            // Uses the same key as zgetBookMarkTime, so a saved position reads back for the same
            // url.
            DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(url), time);
        }

        /**
         * These answers are fixed: the attachment is never audio-only, its source type is 0, and
         * canOperate is always false.
         */
        @Override
        public boolean isOnlyAudio() {
            return false;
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
        public void setAutoPlay(boolean autoPlay) {
            isAutoPlay = autoPlay;
        }

        @Override
        public boolean canOperate() {
            return false;
        }
    }
}
