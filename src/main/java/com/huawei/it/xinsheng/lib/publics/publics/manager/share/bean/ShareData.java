/*
 * Holds everything one share action needs: the share type, title, summary, link, network image
 * URL, local image path, base64 image, and several ids. Constructors that take a link also read
 * the category and sort ids from it through XsUri and take the user id from UserInfo. The
 * card-bean constructors reuse that path, then add the info id and summary from the card. The
 * constructors assign fields directly. Every setter, and every getter except getShareImgPath,
 * passes its value through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;

import z.td.component.bean.base.BaseBean;

public class ShareData extends BaseBean {

    /**
     * Fixed version id for Java serialization; changing the fields without changing it can break
     * reading instances serialized with the old field set.
     */
    private static final long serialVersionUID = 1L;
    /** 分享标题 实例化获得 可设置 */
    private String shareTitle = "";

    /** 分享摘要 实例化获得 可设置 */
    private String shareSummary = "";

    /** 分享信息id 实例化获得 可设置 */
    private String shareInfoId = "";

    /** 分享链接 实例化获得 可设置 */
    private String shareWebUrl = "";

    /** 分享图片网络地址 实例化获得 可设置 */
    private String shareImgUrl = "";

    /** 分享缩略图本地路径 运行时设置 */
    private String shareImgPath = "";

    /** 分享序号 实例化获得 可设置 分享链接中提取*/
    private String shareSortId = "";

    /** 分享分区 实例化获得 可设置 分享链接中提取*/
    private String shareCateId = "";

    /** 分享页面 可设置 */
    private String sharePageId = "";

    /** 分享用户id 实例化获得 可设置 */
    private String shareUserId = "";

    /** 分享图片字符串 可设置 */
    private String shareImgBase64 = "";

    /** 是否在语言改变中 运行时设置 */
    private boolean isShareEnChange = false;

    /**
     * 分享类型
     */
    private ShareType shareType;

    /**
     * Leaves every string field at its empty default and shareType null.
     */
    public ShareData() {
    }

    /**
     * Sets only type and title; the link-derived category and sort ids and the user id stay empty.
     */
    public ShareData(ShareType shareType, String shareTitle) {
        this.shareType = shareType;
        this.shareTitle = shareTitle;
    }

    /**
     * Assigns the arguments straight to the fields, so unlike the setters these values do not go
     * through VOUtil.get.
     */
    public ShareData(ShareType shareType, String shareTitle, String webUrl, String imgUrl) {
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        this.shareWebUrl = webUrl;
        this.shareImgUrl = imgUrl;
        // The category and sort ids are parsed out of webUrl by XsUri, and the user id is the
        // UserInfo user id at construction time turned into text by String.valueOf.
        XsUri xsUri = new XsUri(webUrl);
        shareCateId = xsUri.getCateId();
        shareSortId = xsUri.getSortId();
        shareUserId = String.valueOf(UserInfo.getUserId());
    }

    /**
     * Same as the four-argument form with an empty image URL, so category, sort and user ids are
     * still filled in from the link and UserInfo.
     */
    public ShareData(ShareType shareType, String shareTitle, String webUrl) {
        this(shareType, shareTitle, webUrl, "");
    }

    /**
     * Reads title, link and image URL from the card's nested extra.extra object; the card and both
     * nested levels must be non-null, or a NullPointerException is thrown while the delegated
     * call's arguments are evaluated.
     */
    public ShareData(ShareType shareType, CardImageBean dataVo) {
        this(shareType, dataVo.extra.extra.getTitle(),
                dataVo.extra.extra.getShare_url(), dataVo.extra.extra.getImageUrl());
        // Runs after the delegated constructor, so the info id and summary go through the setters
        // and therefore through VOUtil.get.
        setShareInfoId(dataVo.extra.extra.getTid());
        setShareSummary(dataVo.extra.extra.getSummary());
    }

    /**
     * Same extraction as the image-card constructor, applied to a vote item's nested extra.extra
     * object.
     */
    public ShareData(ShareType shareType, CardVoteItemBean dataVo) {
        this(shareType, dataVo.extra.extra.getTitle(),
                dataVo.extra.extra.getShare_url(), dataVo.extra.extra.getImageUrl());
        setShareInfoId(dataVo.extra.extra.getTid());
        setShareSummary(dataVo.extra.extra.getSummary());
    }

    /**
     * Same extraction as the image-card constructor, applied to an attachment card's nested
     * extra.extra object.
     */
    public ShareData(ShareType shareType, CardAttachBean dataVo) {
        this(shareType, dataVo.extra.extra.getTitle(),
                dataVo.extra.extra.getShare_url(), dataVo.extra.extra.getImageUrl());
        setShareInfoId(dataVo.extra.extra.getTid());
        setShareSummary(dataVo.extra.extra.getSummary());
    }

    /**
     * Same extraction as the image-card constructor, applied to a floor-host card's nested
     * extra.extra object.
     */
    public ShareData(ShareType shareType, CardFloorHostBean dataVo) {
        this(shareType, dataVo.extra.extra.getTitle(),
                dataVo.extra.extra.getShare_url(), dataVo.extra.extra.getImageUrl());
        setShareInfoId(dataVo.extra.extra.getTid());
        setShareSummary(dataVo.extra.extra.getSummary());
    }

    /**
     * Reads straight from the info bean, without the extra.extra nesting the other card
     * constructors go through.
     */
    public ShareData(ShareType shareType, CardInfoBean infoBean) {
        this(shareType, infoBean.getTitle(), infoBean.getShare_url(), infoBean.getImageUrl());
        setShareInfoId(infoBean.getTid());
        setShareSummary(infoBean.getSummary());
    }

    public String getShareTitle() {
        return VOUtil.get(shareTitle);
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = VOUtil.get(shareTitle);
    }

    public String getShareSummary() {
        return VOUtil.get(shareSummary);
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = VOUtil.get(shareSummary);
    }

    public String getShareInfoId() {
        return VOUtil.get(shareInfoId);
    }

    public void setShareInfoId(String shareInfoId) {
        this.shareInfoId = VOUtil.get(shareInfoId);
    }

    public String getShareWebUrl() {
        return VOUtil.get(shareWebUrl);
    }

    public void setShareWebUrl(String shareWebUrl) {
        this.shareWebUrl = VOUtil.get(shareWebUrl);
    }

    public String getShareImgUrl() {
        return VOUtil.get(shareImgUrl);
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = VOUtil.get(shareImgUrl);
    }

    /**
     * Returns the field as stored; a value set through setShareImgPath has already gone through
     * VOUtil.get, otherwise this is the empty default.
     */
    public String getShareImgPath() {
        return shareImgPath;
    }

    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = VOUtil.get(shareImgPath);
    }

    public String getShareSortId() {
        return VOUtil.get(shareSortId);
    }

    public void setShareSortId(String shareSortId) {
        this.shareSortId = VOUtil.get(shareSortId);
    }

    public String getShareCateId() {
        return VOUtil.get(shareCateId);
    }

    public void setShareCateId(String shareCateId) {
        this.shareCateId = VOUtil.get(shareCateId);
    }

    public String getSharePageId() {
        return VOUtil.get(sharePageId);
    }

    public void setSharePageId(String sharePageId) {
        this.sharePageId = VOUtil.get(sharePageId);
    }

    public String getShareUserId() {
        return VOUtil.get(shareUserId);
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = VOUtil.get(shareUserId);
    }

    public boolean isShareEnChange() {
        return VOUtil.get(isShareEnChange);
    }

    public void setShareEnChange(boolean shareEnChange) {
        isShareEnChange = VOUtil.get(shareEnChange);
    }

    public ShareType getShareType() {
        return VOUtil.get(shareType);
    }

    public void setShareType(ShareType shareType) {
        this.shareType = VOUtil.get(shareType);
    }

    public String getShareImgBase64() {
        return VOUtil.get(shareImgBase64);
    }

    public void setShareImgBase64(String shareImgBase64) {
        this.shareImgBase64 = VOUtil.get(shareImgBase64);
    }
}
