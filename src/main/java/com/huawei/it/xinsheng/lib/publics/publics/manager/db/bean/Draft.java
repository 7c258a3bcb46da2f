/*
 * Holds one draft row as twenty-eight fields, each with a plain getter and setter, and has no
 * logic, defaulting or validation, so a new Draft() has every field null. Apart from the Long id,
 * every field is a String, paths and time included. Any parsing, comparison or check that two
 * fields belong together therefore happens in the callers. Two constructors cover the empty case
 * and the id-only case, and a third sets every column at once.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A post draft (title, content, attachments and the board it is for).
 * Entity mapped to table "DRAFT" (see DraftDao).
 */
public class Draft {

    /**
     * id is the only non-String field; as a Long it can be null, meaning no id has been set.
     */
    private Long id;
    private String title;
    /**
     * hide and share are String, not boolean, so whatever text the writer stored is kept as is,
     * and null stays distinct from any stored value.
     */
    private String hide;
    private String share;
    private String content;
    /**
     * attachPath, picPath, videoAttachPath and cameraPath are each a single String; if several
     * files must be kept, the joining format is decided outside this class.
     */
    private String attachPath;
    private String picPath;
    private String videoAttachPath;
    private String cameraPath;
    private String gid;
    private String fid;
    /**
     * This field is named tclass, with getTclass and setTclass, while CircleHistory uses tClass
     * with getTClass and setTClass. Copying values between the two beans has to map these names by
     * hand, and bean-property tools see tclass here but TClass there.
     */
    private String tclass;
    private String tid;
    private String maskId;
    private String maskName;
    private String boardName;
    private String tclassName;
    private String template;
    /**
     * The video-related fields are independent Strings; nothing here requires videoPath and
     * videoThumbPath to be set together or to refer to the same file.
     */
    private String videoProtocol;
    private String videoPath;
    private String videoThumbPath;
    private String videoDownloadAble;
    private String type;
    private String uid;
    /**
     * time is text, so ordering drafts by it compares strings. That matches time order only for a
     * fixed-width format such as "yyyy-MM-dd HH:mm:ss", which TimeFormat.yyyy_MM_dd_HH_mm_ss
     * produces; a format like "7-1" would sort after "10-1".
     */
    private String time;
    private String mark;
    /**
     * This class gives extra1 and extra2 no meaning; their content is set by callers alone.
     */
    private String extra1;
    private String extra2;

    public Draft() {
    }

    /**
     * Sets only id; the other twenty-seven fields stay null.
     */
    public Draft(Long id) {
        this.id = id;
    }

    /**
     * Positional constructor over all twenty-eight columns; twenty-seven of them are String, so
     * swapping two arguments compiles and only shows up as misplaced data. Adding or reordering a
     * parameter means updating every call site in step.
     */
    public Draft(Long id, String title, String hide, String share, String content, String attachPath, String picPath, String videoAttachPath, String cameraPath, String gid, String fid, String tclass, String tid, String maskId, String maskName, String boardName, String tclassName, String template, String videoProtocol, String videoPath, String videoThumbPath, String videoDownloadAble, String type, String uid, String time, String mark, String extra1, String extra2) {
        this.id = id;
        this.title = title;
        this.hide = hide;
        this.share = share;
        this.content = content;
        this.attachPath = attachPath;
        this.picPath = picPath;
        this.videoAttachPath = videoAttachPath;
        this.cameraPath = cameraPath;
        this.gid = gid;
        this.fid = fid;
        this.tclass = tclass;
        this.tid = tid;
        this.maskId = maskId;
        this.maskName = maskName;
        this.boardName = boardName;
        this.tclassName = tclassName;
        this.template = template;
        this.videoProtocol = videoProtocol;
        this.videoPath = videoPath;
        this.videoThumbPath = videoThumbPath;
        this.videoDownloadAble = videoDownloadAble;
        this.type = type;
        this.uid = uid;
        this.time = time;
        this.mark = mark;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoAttachPath() {
        return videoAttachPath;
    }

    public void setVideoAttachPath(String videoAttachPath) {
        this.videoAttachPath = videoAttachPath;
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public void setCameraPath(String cameraPath) {
        this.cameraPath = cameraPath;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getVideoProtocol() {
        return videoProtocol;
    }

    public void setVideoProtocol(String videoProtocol) {
        this.videoProtocol = videoProtocol;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoThumbPath() {
        return videoThumbPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public String getVideoDownloadAble() {
        return videoDownloadAble;
    }

    public void setVideoDownloadAble(String videoDownloadAble) {
        this.videoDownloadAble = videoDownloadAble;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

}
