/*
 * Describes one audio attachment and exposes it to the player, the attachment handling and the
 * thread opener through the interfaces it implements. valueOf copies a CardAttachBean into a new
 * bean. Most getters and setters pass values through VOUtil.get, while the z-prefixed accessors
 * return the raw fields. zgetPlayUrl chooses between a downloaded local file and the remote URL
 * and records the choice in isUseLocalPlaying. Bookmarks live in DefalutBookMarkHelper, keyed by
 * the attachment id. Fixed return values mark the bean as audio-only, not operable, and of source
 * type 0.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class XsAudioPlayerBean extends BaseBean implements IVideoPlayerInfoable, IAttachFileAble {
    private static final long serialVersionUID = -4622389905975502722L;
    private String tid;
    private String pid;
    private String follor;
    private String url;
    private String topicType;
    private String syncType;
    private String extension;
    private String id;
    private String name;
    private String coverUrlDay;
    private String coverUrlNight;
    private String size;
    private String playUrl;
    private String download;
    private String hide;  // "1", "-1"
    private String localPath;
    private boolean isPlayLocalError;
    private boolean isUseLocalPlaying;
    private boolean isAutoPlay;

    /**
     * Sets follor to "1" and hide to "-1", so zNeedEncrypt starts false. Auto-play starts on, and
     * both local-playback flags start false.
     */
    public XsAudioPlayerBean() {
        this.follor = "1";
        this.hide = "-1";
        this.isPlayLocalError = false;
        this.isUseLocalPlaying = false;
        this.isAutoPlay = true;
    }

    public String getTid() {
        return VOUtil.get(this.tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public String getPid() {
        return VOUtil.get(this.pid);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public String getFollor() {
        return VOUtil.get(this.follor);
    }

    public void setFollor(String follor) {
        this.follor = VOUtil.get(follor);
    }

    public String getExtension() {
        return VOUtil.get(this.extension);
    }

    public void setExtension(String extension) {
        this.extension = VOUtil.get(extension);
    }

    public String getId() {
        return VOUtil.get(this.id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public String getName() {
        return VOUtil.get(this.name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getCoverUrlDay() {
        return VOUtil.get(this.coverUrlDay);
    }

    public void setCoverUrlDay(String coverUrlDay) {
        this.coverUrlDay = VOUtil.get(coverUrlDay);
    }

    public String getCoverUrlNight() {
        return VOUtil.get(this.coverUrlNight);
    }

    public void setCoverUrlNight(String coverUrlNight) {
        this.coverUrlNight = VOUtil.get(coverUrlNight);
    }

    public String getSize() {
        return VOUtil.get(this.size);
    }

    public void setSize(String size) {
        this.size = VOUtil.get(size);
    }

    public String getPlayUrl() {
        return VOUtil.get(this.playUrl);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = VOUtil.get(playUrl);
    }

    public String getDownload() {
        return VOUtil.get(this.download);
    }

    public void setDownload(String download) {
        this.download = VOUtil.get(download);
    }

    public String getHide() {
        return VOUtil.get(this.hide);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    public String getLocalPath() {
        return VOUtil.get(this.localPath);
    }

    public void setLocalPath(String localPath) {
        this.localPath = VOUtil.get(localPath);
    }

    public boolean isPlayLocalError() {
        return VOUtil.get(this.isPlayLocalError);
    }

    public void setPlayLocalError(boolean playLocalError) {
        this.isPlayLocalError = VOUtil.get(playLocalError);
    }

    public boolean isUseLocalPlaying() {
        return VOUtil.get(this.isUseLocalPlaying);
    }

    public void setUseLocalPlaying(boolean useLocalPlaying) {
        this.isUseLocalPlaying = VOUtil.get(useLocalPlaying);
    }

    /**
     * True only when localPath is non-empty and names an existing regular file; a directory at
     * that path does not count.
     */
    public boolean isLocalVideoExists() {
        boolean result = false;
        if (!TextUtils.isEmpty(this.localPath)) {
            File file = new File(this.localPath);
            if (file.exists() && file.isFile()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Cuts the name at its last dot: "talk.mp3" gives "talk" and "a.b.mp3" gives "a.b". With no
     * dot, lastIndexOf returns -1, substring throws, and the catch returns the full name. An empty
     * or null name gives "".
     */
    public String getShowName() {
        String fileName = "";
        if (TextUtils.isEmpty(this.name)) {
            fileName = "";
        } else {
            try {
                fileName = this.name.substring(0, this.name.lastIndexOf("."));
            } catch (Exception e) {
                fileName = this.name;
            }
        }
        return fileName;
    }

    public String zgetPlayUrl() {
        String playUrl = null;
        boolean res = this.isLocalVideoExists();
        if (res && !this.isPlayLocalError) {
            this.isUseLocalPlaying = true;
            playUrl = "file://" + this.localPath;
        } else {
            this.isUseLocalPlaying = false;
            playUrl = this.playUrl;
        }
        return playUrl;
    }

    /**
     * Bookmarks are keyed by the id as text; a null id becomes the key "null".
     */
    public long zgetBookMarkTime() {
        return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(this.id));
    }

    public void zsetBookMarkTime(long millis) {
        DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(this.id), millis);
    }

    public int zgetVideoSourceType() {
        return 0;
    }

    public boolean isAutoPlay() {
        return this.isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    public boolean canOperate() {
        return false;
    }

    public boolean isOnlyAudio() {
        return true;
    }

    /**
     * Beans compare by id alone, and only when this bean's id is non-empty. Any other object falls
     * back to BaseBean's equals.
     */
    public boolean equals(Object obj) {
        boolean result;
        if (obj != null && obj instanceof XsAudioPlayerBean) {
            result = !TextUtils.isEmpty(this.id) && this.id.equals(((XsAudioPlayerBean)obj).id);
        } else {
            result = super.equals(obj);
        }

        return result;
    }

    /**
     * The z-prefixed accessors return fields as stored, without going through VOUtil.get.
     */
    public String zgetTid() {
        return this.tid;
    }

    public String zgetPid() {
        return this.pid;
    }

    public String zgetAttachId() {
        return this.id;
    }

    public String zgetDownloadUrl() {
        return this.download;
    }

    /**
     * Only the exact value "1" asks for encryption; the default "-1" and any other value do not.
     */
    public boolean zNeedEncrypt() {
        return "1".equals(this.hide);
    }

    public String zgetExtension() {
        return this.extension;
    }

    public String zgetFileSize() {
        return this.size;
    }

    public String zgetFileName() {
        return this.name;
    }

    public String getTopicType() {
        return this.topicType;
    }

    public String zgetFromFollor() {
        return this.follor;
    }

    /**
     * Opens the owning thread from tid, url, syncType and topicType. The setters for the last
     * three store values unchanged.
     */
    public void open(Context context) {
        (new ThreadParams(this.tid)).setUrl(this.url).setSyncType(this.syncType).setTopicType(this.topicType).open(context);
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getSyncType() {
        return this.syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * pid and follor come from extra when it is present: follor is its storey and pid is its pid.
     * Without extra, pid is null and follor is the attachment's own follor. All other fields are
     * copied directly.
     */
    public static XsAudioPlayerBean valueOf(CardAttachBean attach) {
        XsAudioPlayerBean xsAudioPlayerBean = new XsAudioPlayerBean();
        xsAudioPlayerBean.setUrl(attach.url);
        xsAudioPlayerBean.setTopicType(attach.topicType);
        xsAudioPlayerBean.setSyncType(attach.syncType);
        xsAudioPlayerBean.setTid(attach.tid);
        xsAudioPlayerBean.setPid(attach.extra == null ? null : attach.extra.pid);
        xsAudioPlayerBean.setFollor(attach.extra == null ? attach.follor : attach.extra.getStorey());
        xsAudioPlayerBean.setExtension(attach.extension);
        xsAudioPlayerBean.setId(attach.attachId);
        xsAudioPlayerBean.setName(attach.name);
        xsAudioPlayerBean.setCoverUrlDay(attach.coverUrlDay);
        xsAudioPlayerBean.setCoverUrlNight(attach.coverUrlNight);
        xsAudioPlayerBean.setSize(attach.size);
        xsAudioPlayerBean.setPlayUrl(attach.playUrl);
        xsAudioPlayerBean.setDownload(attach.download);
        xsAudioPlayerBean.setHide(attach.hide);
        return xsAudioPlayerBean;
    }

    /**
     * Wraps a list of beans under result; the list starts empty, not null.
     */
    public static class XsAudioPlayerWapperBean extends BaseBean {
        public List<XsAudioPlayerBean> result = new ArrayList(0);

        public XsAudioPlayerWapperBean() {
        }
    }
}
