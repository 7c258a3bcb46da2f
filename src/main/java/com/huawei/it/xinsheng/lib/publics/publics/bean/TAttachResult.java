/*
 * Holds one attachment record as a plain bean: name, extension, size, paths, owner ids, and state
 * and type numbers. Values come in through the setters or through the nested Builder. Every getter
 * and setter passes its value through VOUtil.get, while the Builder writes fields directly without
 * that call. Some fields have no Builder method: id, cTime and status. A built instance keeps
 * their defaults until the matching setter is called.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class TAttachResult {
    // id
    private int id;
    private String extension;
    private String uid;
    private String pic;
    private String name;
    private String size;
    private String path;
    /**
     * Creation time kept as a string; with no Builder method it stays null after build() unless
     * setcTime is called.
     */
    private String cTime;
    private String nickID;
    private String downloadsize;
    /**
     * state and status are two separate ints; the Builder sets state only, so status stays 0 on a
     * built instance.
     */
    private int state;
    private int status;
    private String downloadpath;
    private String infoID;// 资讯id
    private String resouceid;

    private int videoType;
    private String picPath;
    private int type;

    /**
     * Each accessor below follows this pattern: the stored value goes through VOUtil.get on the
     * way out, and each setter sends the argument through it on the way in.
     */
    public int getId() {
        return VOUtil.get(id);
    }

    public void setId(int id) {
        this.id = VOUtil.get(id);
    }

    public String getExtension() {
        return VOUtil.get(extension);
    }

    public String getSize() {
        return VOUtil.get(size);
    }

    public void setExtension(String extension) {
        this.extension = VOUtil.get(extension);
    }

    public void setSize(String size) {
        this.size = VOUtil.get(size);
    }

    public void setPath(String path) {
        this.path = VOUtil.get(path);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getPath() {
        return VOUtil.get(path);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public String getDownloadsize() {
        return VOUtil.get(downloadsize);
    }

    public void setDownloadsize(String downloadsize) {
        this.downloadsize = VOUtil.get(downloadsize);
    }

    public String getPic() {
        return VOUtil.get(pic);
    }

    public int getState() {
        return VOUtil.get(state);
    }

    public void setPic(String pic) {
        this.pic = VOUtil.get(pic);
    }

    public void setState(int state) {
        this.state = VOUtil.get(state);
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = VOUtil.get(downloadpath);
    }

    public String getDownloadpath() {
        return VOUtil.get(downloadpath);
    }

    public String getResouceid() {
        return VOUtil.get(resouceid);
    }

    public void setResouceid(String resouceid) {
        this.resouceid = VOUtil.get(resouceid);
    }

    public int getType() {
        return VOUtil.get(type);
    }

    public void setType(int type) {
        this.type = VOUtil.get(type);
    }

    public String getNickID() {
        return VOUtil.get(nickID);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public void setNickID(String nickID) {
        this.nickID = VOUtil.get(nickID);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }

    public void setInfoID(String infoID) {
        this.infoID = VOUtil.get(infoID);
    }

    public String getInfoID() {
        return VOUtil.get(infoID);
    }

    public int getVideoType() {
        return VOUtil.get(videoType);
    }

    public void setVideoType(int videoType) {
        this.videoType = VOUtil.get(videoType);
    }

    public String getPicPath() {
        return VOUtil.get(picPath);
    }

    public void setPicPath(String picPath) {
        this.picPath = VOUtil.get(picPath);
    }

    public int getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(int status) {
        this.status = VOUtil.get(status);
    }

    /**
     * Fluent builder that fills the one TAttachResult created in its constructor; each method
     * assigns the field directly, skipping the VOUtil.get call made by the public setters, and
     * returns this so calls can be chained.
     */
    public static class Builder {
        /**
         * The single instance being filled; build() hands it out without copying.
         */
        private TAttachResult mResult;

        public Builder() {
            mResult = new TAttachResult();
        }

        public Builder extension(String extension) {
            this.mResult.extension = extension;
            return this;
        }

        public Builder name(String name) {
            this.mResult.name = name;
            return this;
        }

        public Builder size(String size) {
            mResult.size = size;
            return this;
        }

        public Builder path(String path) {
            this.mResult.path = path;
            return this;
        }

        public Builder downloadsize(String downloadsize) {
            this.mResult.downloadsize = downloadsize;
            return this;
        }

        public Builder pic(String pic) {
            this.mResult.pic = pic;
            return this;
        }

        public Builder state(int state) {
            this.mResult.state = state;
            return this;
        }

        public Builder downloadpath(String downloadpath) {
            this.mResult.downloadpath = downloadpath;
            return this;
        }

        public Builder resouceid(String resouceid) {
            this.mResult.resouceid = resouceid;
            return this;
        }

        public Builder type(int type) {
            this.mResult.type = type;
            return this;
        }

        public Builder nickID(String nickID) {
            this.mResult.nickID = nickID;
            return this;
        }

        public Builder uid(String uid) {
            this.mResult.uid = uid;
            return this;
        }

        public Builder videoType(int videoType) {
            this.mResult.videoType = videoType;
            return this;
        }

        public Builder infoID(String infoID) {
            this.mResult.infoID = infoID;
            return this;
        }

        public Builder picPath(String picPath) {
            this.mResult.picPath = picPath;
            return this;
        }

        /**
         * Returns the same instance on every call, so a Builder method called after build() also
         * changes any result already returned.
         */
        public TAttachResult build() {
            return mResult;
        }
    }
}
