/*
 * Describes one tracked upload: user ids and names, avatar URL, the file's client path, category
 * and label, title and introduction, share, download and open flags, and progress fields such as
 * uploaded size and state. A record is usually made with Builder, which leaves fileUid empty.
 * updateUploadTrackFile later fills in progress and fileUid through the setters. equals and
 * compareTo key on fileUid alone, so list lookups and sorting treat records with the same
 * non-empty fileUid as one file.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class UploadTrackResult extends BaseBean implements Comparable<UploadTrackResult> {
    /**
     * Fixed serial id; changing it makes previously serialized records fail to deserialize.
     */
    private static final long serialVersionUID = 3589484647745670173L;

    private String uid;
    /**
     * Defaults to an empty string, as do isOpen, fileUid, isCheck, isShare and isDown; the other
     * string fields start null.
     */
    private String labelid = "";// 标签id
    private String categoryId; // 分类的id
    private String imgUrl;
    private String nickName;
    private String nickId;
    private String clientpath;

    private String pic;
    private String name;
    private String size;
    private String uploadsize;

    private String cTime;
    private int id;
    private int type;

    private int state;

    private String title; // 视频的标题
    private String introduction; // 视频简介
    private String isOpen = "";
    private String language;
    /**
     * Key used by equals and compareTo; the Builder has no method for it, so it stays empty until
     * setFileUid or updateUploadTrackFile supplies one.
     */
    private String fileUid = "";// 每一个 文件的唯一 id
    /**
     * Separate from fileUid and not consulted by equals or compareTo.
     */
    private String fileUUID;// 每一个 文件的唯一 id
    /**
     * Boolean flag kept apart from the string isCheck field; each has its own accessors and
     * nothing here keeps the two in step.
     */
    private boolean isChecked;
    private String isCheck = "";
    private String isShare = "";
    private String isDown = "";

    public String getIsShare() {
        return VOUtil.get(isShare);
    }

    public void setIsShare(String isShare) {
        this.isShare = VOUtil.get(isShare);
    }

    public String getIsDown() {
        return VOUtil.get(isDown);
    }

    public void setIsDown(String isDown) {
        this.isDown = VOUtil.get(isDown);
    }

    /**
     * Reads as "0" whenever VOUtil.get yields null or empty, so a record built without isOpen
     * still reports a value.
     */
    public String getIsOpen() {
        return TextUtils.isEmpty(VOUtil.get(isOpen)) ? "0" : VOUtil.get(isOpen);
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = VOUtil.get(isOpen);
    }

    public String getIsCheck() {
        return VOUtil.get(isCheck);
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = VOUtil.get(isCheck);
    }

    public int getId() {
        return VOUtil.get(id);
    }

    public void setId(int id) {
        this.id = VOUtil.get(id);
    }

    public String getSize() {
        return VOUtil.get(size);
    }

    public void setSize(String size) {
        this.size = VOUtil.get(size);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public String getUploadsize() {
        return VOUtil.get(uploadsize);
    }

    public void setUploadsize(String uploadsize) {
        this.uploadsize = VOUtil.get(uploadsize);
    }

    public String getPic() {
        return VOUtil.get(pic);
    }

    public void setPic(String pic) {
        this.pic = VOUtil.get(pic);
    }

    public int getState() {
        return VOUtil.get(state);
    }

    public void setState(int state) {
        this.state = VOUtil.get(state);
    }

    public String getClientpath() {
        return VOUtil.get(clientpath);
    }

    public void setClientpath(String clientpath) {
        this.clientpath = VOUtil.get(clientpath);
    }

    public int getType() {
        return VOUtil.get(type);
    }

    public void setType(int type) {
        this.type = VOUtil.get(type);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }

    public String getLabelid() {
        return VOUtil.get(labelid);
    }

    public void setLabelid(String labelid) {
        this.labelid = VOUtil.get(labelid);
    }

    public String getCategoryId() {
        return VOUtil.get(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = VOUtil.get(categoryId);
    }

    public String getNickId() {

        return VOUtil.get(nickId);
    }

    public void setNickId(String nickId) {

        this.nickId = VOUtil.get(nickId);
    }

    public String getNickName() {

        return VOUtil.get(nickName);
    }

    public void setNickName(String nickName) {

        this.nickName = VOUtil.get(nickName);
    }

    public String getImgUrl() {
        return VOUtil.get(imgUrl);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = VOUtil.get(imgUrl);
    }
    
    public String getIntroduction() {
        return VOUtil.get(introduction);
    }

    public void setIntroduction(String introduction) {
        this.introduction = VOUtil.get(introduction);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    /**
     * Falls back to "1" on null or empty; a language never set, for example, reads as "1".
     */
    public String getLanguage() {
        return VOUtil.get(language) == null || "".equals(VOUtil.get(language)) ? "1" : VOUtil.get(language);
    }

    public void setLanguage(String language) {
        this.language = VOUtil.get(language);
    }

    public String getFileUid() {
        return VOUtil.get(fileUid);
    }

    public void setFileUid(String fileUid) {
        this.fileUid = VOUtil.get(fileUid);
    }

    public String getFileUUID() {
        return VOUtil.get(fileUUID);
    }

    /**
     * Despite the parameter name, this writes fileUUID, not fileUid.
     */
    public void setFileUUID(String fileUid) {
        this.fileUUID = VOUtil.get(fileUid);
    }

    public boolean getIsChecked() {
        return VOUtil.get(isChecked);
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = VOUtil.get(isChecked);
    }

    /**
     * Sets the progress fields of the record that the upload track table is updated with.
     */
    public void updateUploadTrackFile(String uploadsize, String clientpath, String fileUid, int state) {
        // Goes through the setters, so each value passes VOUtil.get, unlike Builder assignments;
        // setting fileUid here is what lets equals and compareTo match this record to others.
        setUploadsize(uploadsize);
        setClientpath(clientpath);
        setFileUid(fileUid);
        setState(state);
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-UploadTrackResult argument is left to BaseBean's equals. Otherwise two
        // records are equal only when both fileUids are non-empty and identical: "a1" and "a1" are
        // equal, while "" and "" are not.
        if (obj == null || !(obj instanceof UploadTrackResult)) {
            return super.equals(obj);
        }
        // The other record is read through getFileUid, while this record's field is read directly.
        String otherFileUid = ((UploadTrackResult) obj).getFileUid();
        return !TextUtils.isEmpty(fileUid) && !TextUtils.isEmpty(otherFileUid) && fileUid.equals(otherFileUid);
    }

    @Override
    public int compareTo(@NonNull UploadTrackResult another) {
        String otherFileUid = another.getFileUid();
        // Two empty fileUids compare as 0, and an empty fileUid sorts before a non-empty one.
        if (TextUtils.isEmpty(fileUid) && TextUtils.isEmpty(otherFileUid)) {
            return 0;
        }
        if (TextUtils.isEmpty(fileUid) || TextUtils.isEmpty(otherFileUid)) {
            return TextUtils.isEmpty(fileUid) ? -1 : 1;
        }
        // Equal non-empty fileUids compare as 0, which lines up with equals returning true.
        if (fileUid.equals(otherFileUid)) {
            return 0;
        }
        // Falls to String ordering: "a1" against "b2" gives a negative value, so "a1" sorts first.
        return fileUid.compareTo(otherFileUid);
    }

    /**
     * Fluent builder for a new record's descriptive fields; it assigns fields directly without
     * VOUtil.get and sets none of fileUid, size, uploadsize or state, which later come from
     * updateUploadTrackFile or the setters.
     */
    public static class Builder {

        private UploadTrackResult mResult;

        public Builder() {
            mResult = new UploadTrackResult();
        }

        public Builder uid(String uid) {
            mResult.uid = uid;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            mResult.imgUrl = imgUrl;
            return this;
        }

        /**
         * Named nick but fills nickName.
         */
        public Builder nick(String nickName) {
            mResult.nickName = nickName;
            return this;
        }

        public Builder nickId(String nickId) {
            mResult.nickId = nickId;
            return this;
        }

        public Builder clientpath(String clientpath) {
            mResult.clientpath = clientpath;
            return this;
        }

        public Builder categoryId(String categoryId) {
            mResult.categoryId = categoryId;
            return this;
        }

        public Builder labelid(String labelid) {
            mResult.labelid = labelid;
            return this;
        }

        public Builder title(String title) {
            mResult.title = title;
            return this;
        }

        public Builder pic(String pic) {
            mResult.pic = pic;
            return this;
        }

        public Builder introduction(String introduction) {
            mResult.introduction = introduction;
            return this;
        }

        public Builder isOpen(String isOpen) {
            mResult.isOpen = isOpen;
            return this;
        }

        public Builder isShare(String isShare) {
            mResult.isShare = isShare;
            return this;
        }

        public Builder isDown(String isDown) {
            mResult.isDown = isDown;
            return this;
        }

        /**
         * Hands back the one instance without copying, so further Builder calls also change
         * records already returned.
         */
        public UploadTrackResult build() {
            return mResult;
        }
    }

}
