/*
 * Holds the details of one video as string fields (titles, image and stream addresses, counts,
 * ratings, live-broadcast times, category and owner ids) plus a result code and description,
 * filled through setters or through the nested Builder. Every value is stored exactly as given,
 * with no parsing or checks, so counts, grades and the file size stay strings. Four flags are
 * public fields without getters, and the Builder covers only part of the fields, so the rest must
 * be set afterwards through the setters.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

public class VideoDetailResult {

    private String title;//	视频标题
    private String author;//	制作者
    private String preImg;// 缩略图地址
    private String smallImgId;
    /**
     * The setter and the Builder store the caller's array itself, so later changes to that array
     * show up here.
     */
    private String[] conIds; //分类id
    /**
     * The three quality addresses and defaultUrl are independent fields; nothing in this class
     * chooses among them.
     */
    private String gqUrl;//	高清视频文件地址
    private String bqUrl; //	标清视频文件地址
    private String cqUrl; //	超清视频文件地址
    private String longTime; //	视频时长
    private String defaultUrl; //	默认视频地址
    private String userId;//用户id
    private String employeeNo;//工号
    private String isShare;
    /**
     * Starts as an empty string, unlike the other string fields, which start as null.
     */
    private String isCollection = ""; //是否被收藏
    private String introduction;//视频介绍
    private String grade;// 视频评分分数
    private String moduleId;//模块id
    private String cateId;// 文章类别
    private String posId;// 直播位置
    private String deptId;//	部门id
    private String directTimeEnd; //	直播结束时间
    private String directTimeStart;   //直播开始时间
    private String description;//	视频简介
    private String btvUrl;  //BTV视频地址
    private String sumGrade;//	总分数
    private String specailId ; //	所属专家id
    private String specailName;//所属专家名称

    private String bigPreImg;
    private String hitPreImg;
    private String littlePreImg;
    private String issueDate; //发布日期
    private String language; //界面语言
    private String cmtNum; //评论个数
    private String watchNum; //浏览人数
    private String gradePnumber; //视频评分人数
    private String synopsis; //视频梗概
    /**
     * Kept as text; nothing here converts it to a number.
     */
    private String filesize;
    private String infoId; //视频id 下载使用字段
    private String liveTitle;//	直播标题
    private String chanName;// 视频类型名称
    private String definition;
    /**
     * These four public fields have no getters or setters in this class; isOpen and isDown can
     * also be set through the Builder, while isVote and voteUrl can only be assigned directly.
     */
    public String isOpen; //是否允许评论
    /**
     * Defaults to 0 when never assigned.
     */
    public int isVote;
    public String voteUrl; //调查问卷地址
    public String isDown;

    /**
     * Starts at -1, so a result whose code was never set reads -1; desc starts as an empty string,
     * not null.
     */
    private int code = -1;
    private String desc = "";

    /**
     * Returns -1 until setCode or the Builder's setCode has been called.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }


    /**
     * Returns "" rather than null unless null was set explicitly.
     */
    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getChanName() {
        return chanName;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setChanName(String chanName) {
        this.chanName = chanName;
    }

    /**
     * The parameter is named title, but it writes liveTitle; the title field is left unchanged.
     */
    public void setLiveTitle(String title) {
        this.liveTitle = title;
    }

    public String getDirectTimeEnd() {
        return directTimeEnd;
    }

    public void setDirectTimeEnd(String directTimeEnd) {
        this.directTimeEnd = directTimeEnd;
    }

    /**
     * description, introduction and synopsis are three separate fields; setting one does not
     * change the others.
     */
    public String getDescription() {
        return description;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBtvUrl() {
        return btvUrl;
    }

    public void setBtvUrl(String btvUrl) {
        this.btvUrl = btvUrl;
    }

    public String getDirectTimeStart() {
        return directTimeStart;
    }

    public void setDirectTimeStart(String directTimeStart) {
        this.directTimeStart = directTimeStart;
    }

    /**
     * Read by the download code as the video's id, according to the field's comment.
     */
    public String getInfoId() {
        return infoId;
    }

    public String getSpecailId() {
        return specailId;
    }

    /**
     * The parameter is named ecmlabel but the value is stored as specailId unchanged.
     */
    public void setSpecailId(String ecmlabel) {
        this.specailId = ecmlabel;
    }

    public String getSpecailName() {
        return specailName;
    }

    /**
     * Same pattern as setSpecailId: the ecmlabel parameter is stored as specailName.
     */
    public void setSpecailName(String ecmlabel) {
        this.specailName = ecmlabel;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCmtNum() {
        return cmtNum;
    }

    public void setCmtNum(String cmtNum) {
        this.cmtNum = cmtNum;
    }

    public String getPreImg() {
        return preImg;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the stored array itself, not a copy, so callers can change its elements in place.
     */
    public String[] getConIds() {
        return conIds;
    }

    /**
     * Keeps the reference; passing null clears the ids.
     */
    public void setConIds(String[] conIds) {
        this.conIds = conIds;
    }

    public String getBqUrl() {
        return bqUrl;
    }

    public void setBqUrl(String bqUrl) {
        this.bqUrl = bqUrl;
    }

    public String getGqUrl() {
        return gqUrl;
    }

    public void setGqUrl(String gqUrl) {
        this.gqUrl = gqUrl;
    }

    public String getCqUrl() {
        return cqUrl;
    }

    public void setCqUrl(String cqUrl) {
        this.cqUrl = cqUrl;
    }

    public String getGradePnumber() {
        return gradePnumber;
    }

    public void setGradePnumber(String gradePnumber) {
        this.gradePnumber = gradePnumber;
    }

    public String getSumGrade() {
        return sumGrade;
    }

    public void setSumGrade(String sumGrade) {
        this.sumGrade = sumGrade;
    }

    public String getBigPreImg() {
        return bigPreImg;
    }

    public void setBigPreImg(String bigPreImg) {
        this.bigPreImg = bigPreImg;
    }

    public String getHitPreImg() {
        return hitPreImg;
    }

    public void setHitPreImg(String hitPreImg) {
        this.hitPreImg = hitPreImg;
    }

    public String getLittlePreImg() {
        return littlePreImg;
    }

    public void setLittlePreImg(String littlePreImg) {
        this.littlePreImg = littlePreImg;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getSmallImgId() {
        return smallImgId;
    }

    public void setSmallImgId(String smallImgId) {
        this.smallImgId = smallImgId;
    }

    /**
     * Returns the size text as stored, or null when never set.
     */
    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeno) {
        this.employeeNo = employeeno;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * The Builder has no setters for liveTitle, chanName, description, btvUrl, the live start and
     * end times, specailId, specailName, language, synopsis, filesize, the three extra image
     * fields, isVote or voteUrl; these must be set on the built object.
     */
    public static class Builder {
        /**
         * A single result is created when the Builder is created, and every Builder setter writes
         * its fields directly.
         */
        VideoDetailResult param = new VideoDetailResult();

        /**
         * Returns the same instance on each call, not a copy, so Builder setters called afterwards
         * still change the object already returned.
         */
        public VideoDetailResult builder() {
            return param;
        }

        /**
         * Each Builder setter returns Builder.this so calls can be chained.
         */
        public Builder setCode(int code) {
            param.code = code;
            return Builder.this;
        }

        public Builder setDesc(String desc) {
            param.desc = desc;
            return Builder.this;
        }

        public Builder setIsCollection(String isCollection) {
            param.isCollection = isCollection;
            return Builder.this;
        }

        /**
         * Writes infoId directly, the same field setInfoId on the result writes.
         */
        public Builder setInfoId(String infoId) {
            param.infoId = infoId;
            return Builder.this;
        }

        public Builder setIntroduction(String introduction) {
            param.introduction = introduction;
            return Builder.this;
        }

        public Builder setGrade(String grade) {
            param.grade = grade;
            return Builder.this;
        }

        public Builder setDefinition(String definition) {
            param.definition = definition;
            return Builder.this;
        }

        public Builder setIssueDate(String issueDate) {
            param.issueDate = issueDate;
            return Builder.this;
        }

        public Builder setSumGrade(String sumGrade) {
            param.sumGrade = sumGrade;
            return Builder.this;
        }

        public Builder setCmtNum(String cmtNum) {
            param.cmtNum = cmtNum;
            return Builder.this;
        }

        public Builder setCqUrl(String cqUrl) {
            param.cqUrl = cqUrl;
            return Builder.this;
        }

        public Builder setWatchNum(String watchNum) {
            param.watchNum = watchNum;
            return Builder.this;
        }

        public Builder setGradePnumber(String gradePnumber) {
            param.gradePnumber = gradePnumber;
            return Builder.this;
        }

        public Builder setBqUrl(String bqUrl) {
            param.bqUrl = bqUrl;
            return Builder.this;
        }

        public Builder setTitle(String title) {
            param.title = title;
            return Builder.this;
        }

        public Builder setAuthor(String author) {
            param.author = author;
            return Builder.this;
        }

        public Builder setPreImg(String preImg) {
            param.preImg = preImg;

            return Builder.this;
        }

        public Builder setSmallImgId(String smallImgId) {
            param.smallImgId = smallImgId;
            return Builder.this;
        }

        /**
         * Stores the array reference as given, the same as the result's own setter.
         */
        public Builder setConIds(String[] conIds) {
            param.conIds = conIds;
            return Builder.this;
        }

        public Builder setGqUrl(String gqUrl) {
            param.gqUrl = gqUrl;
            return Builder.this;
        }

        public Builder setLongTime(String longTime) {
            param.longTime = longTime;
            return Builder.this;
        }

        public Builder setDefaultUrl(String defaultUrl) {
            param.defaultUrl = defaultUrl;
            return Builder.this;
        }

        public Builder setUserId(String userId) {
            param.userId = userId;
            return Builder.this;
        }

        public Builder setEmployeeNo(String employeeno) {
            param.employeeNo = employeeno;
            return Builder.this;
        }

        public Builder setIsShare(String isShare) {
            param.isShare = isShare;
            return Builder.this;
        }

        public Builder setModuleId(String moduleId) {
            param.moduleId = moduleId;
            return Builder.this;
        }

        public Builder setCateId(String cateId) {
            param.cateId = cateId;
            return Builder.this;
        }

        public Builder setPosId(String posId) {
            param.posId = posId;
            return Builder.this;
        }

        public Builder setDeptId(String deptId) {
            param.deptId = deptId;
            return Builder.this;
        }

        /**
         * Writes the public isOpen field, which otherwise has no setter.
         */
        public Builder setIsOpen(String isOpen){
            param.isOpen = isOpen;
            return Builder.this;
        }

        /**
         * Writes the public isDown field; like isOpen it has no getter, so readers access the
         * field directly.
         */
        public Builder setIsDown(String isDown){
            param.isDown = isDown;
            return Builder.this;
        }
    }
}
