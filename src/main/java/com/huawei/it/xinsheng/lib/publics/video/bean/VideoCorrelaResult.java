/*
 * Carries one related video or live item shown for a video, with column, title, images, counts,
 * rating, play time and live start and end times. Every field is a String held as given, and each
 * has a plain getter and setter with no check or conversion.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import z.td.component.bean.base.BaseBean;

/**
 * Counts, ratings, dates and durations all arrive as text here, so callers must parse them before
 * doing arithmetic or comparing them.
 */
public class VideoCorrelaResult extends BaseBean{

  /**栏目Id*/
  private String chanId;
  /**资讯范围id*/
  private String infoId;
  /**资讯标题*/
  private String title;
  /**预览图*/
  private String preImg;
  /**简介*/
  private String introduction;

  /**新详情html地址*/
  private String btvUrlHtml;
  /**观看数总*/
  private String watchNum;
  /**评论数*/
  private String cmtNum;
  /**评分数*/
  private String gradeNum;
  /**视频播放时间*/
  private String longTime;
  /**发布日期*/
  private String issueDate;
  /**评分*/
  private String grade;
  /**栏目名称*/
  private String chanName;
  /**直播标题*/
  private String liveTitle;
  /**结束直播时间*/
  private String directTimeEnd;
  /**直播描述*/
  private String description;
  /**视频url*/
  private String btvUrl;
  /**直播开始时间*/
  private String directTimeStart;
  /**小图id*/
  private String smallImgId;
  /**
   * Returns the live end time; its setter sits further down beside the other live fields.
   */
  public String getDirectTimeEnd() {
    return directTimeEnd;
  }
  public void setChanId(String chanId) {
    this.chanId = chanId;
  }
  public String getChanId() {
    return chanId;
  }
  /**
   * The address of the new HTML detail page, kept apart from the plain video URL in btvUrl.
   */
  public String getBtvUrlHtml() {
    return btvUrlHtml;
  }
  public void setBtvUrlHtml(String btvUrlHtml) {
    this.btvUrlHtml = btvUrlHtml;
  }
  public String getInfoId() {
    return infoId;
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
  public String getPreImg() {
    return preImg;
  }
  public void setPreImg(String preImg) {
    this.preImg = preImg;
  }
  public String getIntroduction() {
    return introduction;
  }
  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }
  /**
   * watchNum holds the total view count as text and may need parsing before display formatting or
   * sorting.
   */
  public String getWatchNum() {
    return watchNum;
  }
  public void setWatchNum(String watchNum) {
    this.watchNum = watchNum;
  }
  public String getCmtNum() {
    return cmtNum;
  }
  public void setCmtNum(String cmtNum) {
    this.cmtNum = cmtNum;
  }
  /**
   * gradeNum is how many ratings were given, while grade holds the rating itself.
   */
  public String getGradeNum() {
    return gradeNum;
  }
  public void setGradeNum(String gradeNum) {
    this.gradeNum = gradeNum;
  }
  /**
   * longTime is the video's play time, kept in whatever text form the source sends.
   */
  public String getLongTime() {
    return longTime;
  }
  public void setLongTime(String longTime) {
    this.longTime = longTime;
  }
  public String getIssueDate() {
    return issueDate;
  }
  public void setIssueDate(String issueDate) {
    this.issueDate = issueDate;
  }
  public String getGrade() {
    return grade;
  }
  public void setGrade(String grade) {
    this.grade = grade;
  }

  public String getChanName() {
    return chanName;
  }

  public void setChanName(String chanName) {
    this.chanName = chanName;
  }
  /**
   * liveTitle applies to live items and sits beside title, which holds the item's own headline.
   */
  public String getLiveTitle() {
    return liveTitle;
  }

  public void setLiveTitle(String liveTitle) {
    this.liveTitle = liveTitle;
  }



  /**
   * Stored as given; nothing here compares it with directTimeStart, so the order of start and end
   * depends on the source.
   */
  public void setDirectTimeEnd(String directTimeEnd) {
    this.directTimeEnd = directTimeEnd;
  }



  public void setDescription(String description) {
    this.description = description;
  }
  public String getDescription() {
    return description;
  }
  public void setBtvUrl(String btvUrl) {
    this.btvUrl = btvUrl;
  }
  public String getBtvUrl() {
    return btvUrl;
  }
  /**
   * Live start time as text, pairing with directTimeEnd to bound a live item.
   */
  public String getDirectTimeStart() {
    return directTimeStart;
  }

  public void setDirectTimeStart(String directTimeStart) {
    this.directTimeStart = directTimeStart;
  }
  public void setSmallImgId(String smallImgId) {
    this.smallImgId = smallImgId;
  }
  /**
   * An id for the small image, unlike preImg, which holds the preview image itself.
   */
  public String getSmallImgId() {
    return smallImgId;
  }

}
