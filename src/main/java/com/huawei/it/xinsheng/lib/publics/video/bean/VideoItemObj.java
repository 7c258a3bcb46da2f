/*
 * Data bean for one video entry, with every field held as text except conIds, a String array. Each
 * setter passes its argument through VOUtil.get before storing it and each getter passes the
 * stored value through it again, so whatever VOUtil.get does is applied twice before a caller sees
 * a value.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class VideoItemObj extends BaseBean {

    private String infoId;
    private String title;
    private String specailId;
    private String specailName;
    private String introduction;
    private String longTime;//视频时长
    /**
     * Counts such as watchNum and cmtNum are strings, so comparing them as text orders "10" before
     * "9"; parse them before sorting or adding.
     */
    private String watchNum;//视频浏览量
    private String issueDate;//发布时间
    private String language;//视频语音
    /**
     * Text, as in VideoGradeResult, so numeric use needs parsing.
     */
    private String grade;
    private String cmtNum;
    private String preImg;
    private String author;//主创人员
    /**
     * The only non-String field; its accessors use the String[] overload of VOUtil.get.
     */
    private String[] conIds;//相关内容ID
    private String bqUrl;
    private String gqUrl;
    private String cqUrl;//超清URL
    private String gradePnumber;//评分人
    /**
     * Stored as text beside gradePnumber; this bean derives nothing from the two.
     */
    private String sumGrade;//总评分
    private String bigPreImg;//大图片
    private String hitPreImg;//小图片
    private String smallImgId;//小视频小图ID
    private String synopsis;//概述
    private String filesize;//视频大小
    /**
     * Starts as "-1" rather than null; only setIsOpen replaces it.
     */
    private String isOpen = "-1";//是否开放
    private String categoryName;//栏目
    private String nickName;

    /**
     * Every getter and setter below follows this same pattern and adds no checks of its own.
     */
    public String getInfoId() {
        return VOUtil.get(infoId);
    }

    public void setInfoId(String infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public String getSpecailId() {
        return VOUtil.get(specailId);
    }

    public void setSpecailId(String specailId) {
        this.specailId = VOUtil.get(specailId);
    }

    public String getSpecailName() {
        return VOUtil.get(specailName);
    }

    public void setSpecailName(String specailName) {
        this.specailName = VOUtil.get(specailName);
    }

    public String getIntroduction() {
        return VOUtil.get(introduction);
    }

    public void setIntroduction(String introduction) {
        this.introduction = VOUtil.get(introduction);
    }

    public String getLongTime() {
        return VOUtil.get(longTime);
    }

    public void setLongTime(String longTime) {
        this.longTime = VOUtil.get(longTime);
    }

    public String getWatchNum() {
        return VOUtil.get(watchNum);
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = VOUtil.get(watchNum);
    }

    public String getIssueDate() {
        return VOUtil.get(issueDate);
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = VOUtil.get(issueDate);
    }

    public String getLanguage() {
        return VOUtil.get(language);
    }

    public void setLanguage(String language) {
        this.language = VOUtil.get(language);
    }

    public String getGrade() {
        return VOUtil.get(grade);
    }

    public void setGrade(String grade) {
        this.grade = VOUtil.get(grade);
    }

    public String getCmtNum() {
        return VOUtil.get(cmtNum);
    }

    public void setCmtNum(String cmtNum) {
        this.cmtNum = VOUtil.get(cmtNum);
    }

    public String getPreImg() {
        return VOUtil.get(preImg);
    }

    public void setPreImg(String preImg) {
        this.preImg = VOUtil.get(preImg);
    }

    public String getAuthor() {
        return VOUtil.get(author);
    }

    public void setAuthor(String author) {
        this.author = VOUtil.get(author);
    }

    /**
     * Uses the array overload of VOUtil.get rather than the String one.
     */
    public String[] getConIds() {
        return VOUtil.get(conIds);
    }

    public void setConIds(String[] conIds) {
        this.conIds = VOUtil.get(conIds);
    }

    public String getBqUrl() {
        return VOUtil.get(bqUrl);
    }

    public void setBqUrl(String bqUrl) {
        this.bqUrl = VOUtil.get(bqUrl);
    }

    public String getGqUrl() {
        return VOUtil.get(gqUrl);
    }

    public void setGqUrl(String gqUrl) {
        this.gqUrl = VOUtil.get(gqUrl);
    }

    public String getCqUrl() {
        return VOUtil.get(cqUrl);
    }

    public void setCqUrl(String cqUrl) {
        this.cqUrl = VOUtil.get(cqUrl);
    }

    public String getGradePnumber() {
        return VOUtil.get(gradePnumber);
    }

    public void setGradePnumber(String gradePnumber) {
        this.gradePnumber = VOUtil.get(gradePnumber);
    }

    public String getSumGrade() {
        return VOUtil.get(sumGrade);
    }

    public void setSumGrade(String sumGrade) {
        this.sumGrade = VOUtil.get(sumGrade);
    }

    public String getBigPreImg() {
        return VOUtil.get(bigPreImg);
    }

    public void setBigPreImg(String bigPreImg) {
        this.bigPreImg = VOUtil.get(bigPreImg);
    }

    public String getHitPreImg() {
        return VOUtil.get(hitPreImg);
    }

    public void setHitPreImg(String hitPreImg) {
        this.hitPreImg = VOUtil.get(hitPreImg);
    }

    public String getSmallImgId() {
        return VOUtil.get(smallImgId);
    }

    public void setSmallImgId(String smallImgId) {
        this.smallImgId = VOUtil.get(smallImgId);
    }

    public String getSynopsis() {
        return VOUtil.get(synopsis);
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = VOUtil.get(synopsis);
    }

    public String getFilesize() {
        return VOUtil.get(filesize);
    }

    public void setFilesize(String filesize) {
        this.filesize = VOUtil.get(filesize);
    }

    public String getIsOpen() {
        return VOUtil.get(isOpen);
    }

    /**
     * Overwrites the "-1" default with the argument after it passes through VOUtil.get.
     */
    public void setIsOpen(String isOpen) {
        this.isOpen = VOUtil.get(isOpen);
    }

    public String getCategoryName() {
        return VOUtil.get(categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = VOUtil.get(categoryName);
    }

    public String getNickName() {
        return VOUtil.get(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = VOUtil.get(nickName);
    }
}
