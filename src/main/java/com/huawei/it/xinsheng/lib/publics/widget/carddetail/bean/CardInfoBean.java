/*
 * Holds the data of one thread for the card-detail screens. This covers its forum and group,
 * counters, on/off flags kept as text, paging, the author's mask, and nested beans for the header,
 * idea, PK, question, activity and expiry parts. Most accessors pass values through VOUtil.get
 * both when storing and when reading. Beyond plain accessors, three methods derive results:
 * getViewCount falls back to "0", isRealNameReply combines an admin check with a flag, and open
 * builds a ThreadParams from tid, url and topicType. For that reason, set tid, url and topicType
 * before calling open.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Extends the raw BaseCardBean. The topicType field belongs to the base class, and getTopicType,
 * setTopicType and open all read or write that inherited field.
 */
public class CardInfoBean extends BaseCardBean {
    /**
     * Regular header of the thread. ideaCardHeaderBean further down is a separate header object
     * with its own accessors, and setting one does not touch the other.
     */
    private CardHeaderBean headerBean;
    private String subscribed;
    private String pkType;
    private String allow_invite;
    private String ispk;
    /**
     * type and isVote start as empty strings. replycount, count and isUseWebview start as "0".
     * These fields therefore already hold text before any setter is called.
     */
    private String type = "";
    private String title;
    private String viewCount;
    private String fid;
    private String boardName;
    private String share_url;
    private String imageUrl;
    private String hide;
    private String islock;
    private String is_share;
    private String ding;
    private String inviteCount;
    private String replycount = "0";
    private String count = "0";
    private String nocopy;
    /**
     * followedCount and auther are ints, unlike most counters here, which are kept as strings.
     */
    private int followedCount;
    private String haveCollection;
    private String nohot;
    private String disableTop;
    private String istips;
    private String isUseWebview = "0";
    private String tclass;
    private String summary;
    private String followed;
    private String isVote = "";
    private CardTopic cardTopic;
    private String joinGroup;
    private String gid;
    private String groupName;
    private String logoMiddle;
    private String logoSmall;
    private String sync_translation;
    private String downTopic;
    private String boardIcon;
    private String boardLogo;
    private int auther;
    private String tid;
    /**
     * Read directly, not through VOUtil.get, by isRealNameReply as well as through its own getter.
     */
    private String realNameReply;

    public void setHeaderBean(CardHeaderBean headerBean) {
        this.headerBean = VOUtil.get(headerBean);
    }

    public CardHeaderBean getHeaderBean() {
        return VOUtil.get(headerBean);
    }

    public String getAllow_invite() {
        return VOUtil.get(allow_invite);
    }

    public void setAllow_invite(String allow_invite) {
        this.allow_invite = VOUtil.get(allow_invite);
    }

    public String getSubscribed() {
        return VOUtil.get(subscribed);
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = VOUtil.get(subscribed);
    }

    public String getPkType() {
        return VOUtil.get(pkType);
    }

    public void setPkType(String pkType) {
        this.pkType = VOUtil.get(pkType);
    }

    private String postCount;
    private CardHeaderBean ideaCardHeaderBean;
    private String hostPid;
    /**
     * isFinishStationJob, isHR, isViewAuthor and isHasFollorHost are primitive booleans, so they
     * are false until their setters run.
     */
    private boolean isFinishStationJob;
    private PKHostBean pKHostBean;
    private String isTrueName;
    private String totalPage;
    private String currentPage;
    private String orderBy;
    private String sync_forum;
    /**
     * The two attachment and image flags and view start as "0", so their getters yield "0" until a
     * setter replaces them.
     */
    private String allow_image_after_check = "0";
    private String allow_attach_after_check = "0";
    private String view = "0";

    public String getView() {
        return VOUtil.get(view);
    }

    public void setView(String view) {
        this.view = VOUtil.get(view);
    }

    /**
     * Question state of the thread, held as a CardQuestionInfor that also serves as tip content
     * for its remarks.
     */
    private CardQuestionInfor cardQuestionInfor;

    private String visitType;
    private boolean isHR;
    private boolean isViewAuthor;
    private boolean isHasFollorHost;
    private String uid;
    private String maskId;
    private String maskName;

    public String getPostCount() {
        return VOUtil.get(postCount);
    }

    //点子帖：点子数、点子评论数、评分
    private String ideaCount;
    /**
     * ideaReplyCount and star are plain ints, stored and returned as given without VOUtil.get, and
     * default to 0.
     */
    private int ideaReplyCount;
    private int star;

    public String getIdeaCount() {
        return VOUtil.get(ideaCount);
    }

    public void setIdeaCount(String ideaCount) {
        this.ideaCount = VOUtil.get(ideaCount);
    }

    public int getIdeaReplyCount() {
        return ideaReplyCount;
    }

    public void setIdeaReplyCount(int ideaReplyCount) {
        this.ideaReplyCount = ideaReplyCount;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    //点子详情：点子编号、点子名称
    private boolean isIdeaDetail;
    private String ideaNo;
    private String ideaName;

    /**
     * Returned directly. The matching setter is named setIsIdeaDetail rather than setIdeaDetail,
     * so callers must use that name.
     */
    public boolean isIdeaDetail() {
        return isIdeaDetail;
    }

    public void setIsIdeaDetail(boolean isIdeaDetail) {
        this.isIdeaDetail = isIdeaDetail;
    }

    public String getIdeaNo() {
        return VOUtil.get(ideaNo);
    }

    public void setIdeaNo(String ideaNo) {
        this.ideaNo = VOUtil.get(ideaNo);
    }

    public String getIdeaName() {
        return VOUtil.get(ideaName);
    }

    public void setIdeaName(String ideaName) {
        this.ideaName = VOUtil.get(ideaName);
    }

    public void setPostCount(String postCount) {
        this.postCount = VOUtil.get(postCount);
    }

    public CardHeaderBean getIdeaCardHeaderBean() {
        return VOUtil.get(ideaCardHeaderBean);
    }

    public void setIdeaCardHeaderBean(CardHeaderBean ideaCardHeaderBean) {
        this.ideaCardHeaderBean = VOUtil.get(ideaCardHeaderBean);
    }

    public String getHostPid() {
        return VOUtil.get(hostPid);
    }

    public void setHostPid(String hostPid) {
        this.hostPid = VOUtil.get(hostPid);
    }

    public boolean isFinishStationJob() {
        return VOUtil.get(isFinishStationJob);
    }

    public void setFinishStationJob(boolean finishStationJob) {
        isFinishStationJob = VOUtil.get(finishStationJob);
    }

    public PKHostBean getpKHostBean() {
        return VOUtil.get(pKHostBean);
    }

    public void setpKHostBean(PKHostBean pKHostBean) {
        this.pKHostBean = VOUtil.get(pKHostBean);
    }

    public String getIsTrueName() {
        return VOUtil.get(isTrueName);
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = VOUtil.get(isTrueName);
    }

    public String getTotalPage() {
        return VOUtil.get(totalPage);
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = VOUtil.get(totalPage);
    }

    public String getCurrentPage() {
        return VOUtil.get(currentPage);
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = VOUtil.get(currentPage);
    }

    public boolean isHR() {
        return VOUtil.get(isHR);
    }

    public void setHR(boolean HR) {
        isHR = VOUtil.get(HR);
    }

    public boolean isHasFollorHost() {
        return VOUtil.get(isHasFollorHost);
    }

    public void setHasFollorHost(boolean hasFollorHost) {
        isHasFollorHost = VOUtil.get(hasFollorHost);
    }

    public boolean isViewAuthor() {
        return VOUtil.get(isViewAuthor);
    }

    public void setViewAuthor(boolean vewAuthor) {
        isViewAuthor = VOUtil.get(vewAuthor);
    }

    public String getVisitType() {
        return VOUtil.get(visitType);
    }

    public void setVisitType(String visitType) {
        this.visitType = VOUtil.get(visitType);
    }

    public String getSync_forum() {
        return VOUtil.get(sync_forum);
    }

    /**
     * The setter for sync_forum starts with a capital S, so it must be called by that exact name.
     */
    public void SetSync_forum(String sync_forum) {
        this.sync_forum = VOUtil.get(sync_forum);
    }

    public String getOrderBy() {
        return VOUtil.get(orderBy);
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = VOUtil.get(orderBy);
    }

    public String getAllow_attach_after_check() {
        return VOUtil.get(allow_attach_after_check);
    }

    public void setAllow_attach_after_check(String allow_attach_after_check) {
        this.allow_attach_after_check = VOUtil.get(allow_attach_after_check);
    }

    public String getAllow_image_after_check() {
        return VOUtil.get(allow_image_after_check);
    }

    public void setAllow_image_after_check(String allow_image_after_check) {
        this.allow_image_after_check = VOUtil.get(allow_image_after_check);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }


    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public CardQuestionInfor getCardQuestionInfor() {
        return VOUtil.get(cardQuestionInfor);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }

    public void setCardQuestionInfor(CardQuestionInfor cardQuestionInfor) {
        this.cardQuestionInfor = VOUtil.get(cardQuestionInfor);
    }

    /**
     * Activity details of the thread, kept as their own bean next to the PK host and expiry beans.
     */
    private ActivityCardBean activityCardBean;

    public ActivityCardBean getActivityCardBean() {
        return VOUtil.get(activityCardBean);
    }

    public void setActivityCardBean(ActivityCardBean activityCardBean) {
        this.activityCardBean = VOUtil.get(activityCardBean);
    }

    private ExpireDataBean expireDataBean;

    public void setExpireDataBean(ExpireDataBean expireDataBean) {
        this.expireDataBean = VOUtil.get(expireDataBean);
    }

    public ExpireDataBean getExpireDataBean() {
        return VOUtil.get(expireDataBean);
    }

    private String categoryName;
    private String categoryId;

    public String getCategoryName() {
        return VOUtil.get(categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = VOUtil.get(categoryName);
    }

    public String getCategoryId() {
        return VOUtil.get(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = VOUtil.get(categoryId);
    }

    /**
     * Leaves the inherited topic and sync type at whatever the base class's no-argument
     * constructor gives.
     */
    public CardInfoBean() {
    }

    /**
     * Hands both values to BaseCardBean, so topicType is set from construction and is available to
     * open without a separate setTopicType call.
     */
    public CardInfoBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    public String getSync_translation() {
        return VOUtil.get(sync_translation);
    }

    public String getType() {
        return VOUtil.get(type);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public String getIspk() {
        return VOUtil.get(ispk);
    }

    /**
     * Reads the inherited topicType field, which is the same value setTopicType writes and open
     * passes on.
     */
    public String getTopicType() {
        return VOUtil.get(super.topicType);
    }

    /**
     * Returns "0" when the stored view count is null or has length zero, otherwise the stored
     * text. For example, a count never set gives "0", "" gives "0", and "12" gives "12".
     * VOUtil.get is applied once for the test and again for the returned value.
     */
    public String getViewCount() {
        return TextUtils.isEmpty(VOUtil.get(viewCount)) ? "0" : VOUtil.get(viewCount);
    }

    public String getFid() {
        return VOUtil.get(fid);
    }

    public String getBoardName() {
        return VOUtil.get(boardName);
    }

    public String getShare_url() {
        return VOUtil.get(share_url);
    }

    public String getImageUrl() {
        return VOUtil.get(imageUrl);
    }

    public String getHide() {
        return VOUtil.get(hide);
    }

    public String getIslock() {
        return VOUtil.get(islock);
    }

    public String getIs_share() {
        return VOUtil.get(is_share);
    }

    public String getDing() {
        return VOUtil.get(ding);
    }

    public String getInviteCount() {
        return VOUtil.get(inviteCount);
    }

    public String getHaveCollection() {
        return VOUtil.get(haveCollection);
    }

    public String getNohot() {
        return VOUtil.get(nohot);
    }

    public String getDisableTop() {
        return VOUtil.get(disableTop);
    }

    public void setDisableTop(String disableTop) {
        this.disableTop = VOUtil.get(disableTop);
    }

    public String getIstips() {
        return VOUtil.get(istips);
    }

    public String getReplycount() {
        return VOUtil.get(replycount);
    }

    public String getCount() {
        return VOUtil.get(count);
    }

    public String getNocopy() {
        return VOUtil.get(nocopy);
    }

    public String getIsUseWebview() {
        return VOUtil.get(isUseWebview);
    }

    public String getTclass() {
        return VOUtil.get(tclass);
    }

    public String getSummary() {
        return VOUtil.get(summary);
    }

    public String getFollowed() {
        return VOUtil.get(followed);
    }

    public int getFollowedCount() {
        return VOUtil.get(followedCount);
    }

    /**
     * tclassName is declared further down. Field order does not matter to the getter.
     */
    public String getTclassName() {
        return VOUtil.get(tclassName);
    }

    public String getIsVote() {
        return VOUtil.get(isVote);
    }

    public CardTopic getCardTopic() {
        return VOUtil.get(cardTopic);
    }

    public String getJoinGroup() {
        return VOUtil.get(joinGroup);
    }

    public String getGid() {
        return VOUtil.get(gid);
    }

    public String getGroupName() {
        return VOUtil.get(groupName);
    }

    public String getLogoMiddle() {
        return VOUtil.get(logoMiddle);
    }

    public String getLogoSmall() {
        return VOUtil.get(logoSmall);
    }

    public String getDownTopic() {
        return VOUtil.get(downTopic);
    }

    private String tclassName;

    public void setSync_translation(String sync_translation) {
        this.sync_translation = VOUtil.get(sync_translation);
    }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setIspk(String ispk) {
        this.ispk = VOUtil.get(ispk);
    }

    /**
     * Writes the field inherited from BaseCardBean instead of a field of this class.
     */
    public void setTopicType(String topicType) {
        super.topicType = VOUtil.get(topicType);
    }

    public void setViewCount(String viewCount) {
        this.viewCount = VOUtil.get(viewCount);
    }

    public void setFid(String fid) {
        this.fid = VOUtil.get(fid);
    }

    public void setBoardName(String boardName) {
        this.boardName = VOUtil.get(boardName);
    }

    public void setShare_url(String share_url) {
        this.share_url = VOUtil.get(share_url);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = VOUtil.get(imageUrl);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    public void setIslock(String islock) {
        this.islock = VOUtil.get(islock);
    }

    public void setIs_share(String is_share) {
        this.is_share = VOUtil.get(is_share);
    }

    public void setDing(String ding) {
        this.ding = VOUtil.get(ding);
    }

    public void setInviteCount(String inviteCount) {
        this.inviteCount = VOUtil.get(inviteCount);
    }

    public void setHaveCollection(String haveCollection) {
        this.haveCollection = VOUtil.get(haveCollection);
    }

    public void setNohot(String nohot) {
        this.nohot = VOUtil.get(nohot);
    }


    public void setIstips(String istips) {
        this.istips = VOUtil.get(istips);
    }

    public void setReplycount(String replycount) {
        this.replycount = VOUtil.get(replycount);
    }

    public void setCount(String count) {
        this.count = VOUtil.get(count);
    }

    public void setNocopy(String nocopy) {
        this.nocopy = VOUtil.get(nocopy);
    }

    public void setIsUseWebview(String isUseWebview) {
        this.isUseWebview = VOUtil.get(isUseWebview);
    }

    public void setTclass(String tclass) {
        this.tclass = VOUtil.get(tclass);
    }

    public void setSummary(String summary) {
        this.summary = VOUtil.get(summary);
    }

    public void setFollowed(String followed) {
        this.followed = VOUtil.get(followed);
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = VOUtil.get(followedCount);
    }

    public void setTclassName(String tclassName) {
        this.tclassName = VOUtil.get(tclassName);
    }

    public void setIsVote(String isVote) {
        this.isVote = VOUtil.get(isVote);
    }

    public void setCardTopic(CardTopic cardTopic) {
        this.cardTopic = VOUtil.get(cardTopic);
    }

    public void setJoinGroup(String joinGroup) {
        this.joinGroup = VOUtil.get(joinGroup);
    }

    public void setGid(String gid) {
        this.gid = VOUtil.get(gid);
    }

    public void setGroupName(String groupName) {
        this.groupName = VOUtil.get(groupName);
    }

    public void setLogoMiddle(String logoMiddle) {
        this.logoMiddle = VOUtil.get(logoMiddle);
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = VOUtil.get(logoSmall);
    }

    public void setDownTopic(String downTopic) {
        this.downTopic = VOUtil.get(downTopic);
    }

    /**
     * No presenter is built for this card type, so callers receive null.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    /**
     * Stores the value as given. getSortId reads it back through VOUtil.get, and the field starts
     * at 0.
     */
    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    private int sortId = 0;

    public String getBoardIcon() {
        return VOUtil.get(boardIcon);
    }

    public void setBoardIcon(String boardIcon) {
        this.boardIcon = VOUtil.get(boardIcon);
    }

    public String getBoardLogo() {
        return VOUtil.get(boardLogo);
    }

    public void setBoardLogo(String boardLogo) {
        this.boardLogo = VOUtil.get(boardLogo);
    }

    public void setAuther(int auther) {
        this.auther = VOUtil.get(auther);
    }

    public int getAuther() {
        return VOUtil.get(auther);
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    /**
     * True when ConfigInfoManager reports an admin for this thread's fid, or when realNameReply is
     * exactly "1". With realNameReply "1" the result is true whatever the admin check says. With
     * "0", "" or null and no admin, it is false, since "1".equals(null) yields false.
     */
    public boolean isRealNameReply() {
        return ConfigInfoManager.Companion.isAdmin(fid) || "1".equals(realNameReply);
    }

    public String getRealNameReply() {
        return VOUtil.get(realNameReply);
    }

    public void setRealNameReply(String realNameReply) {
        this.realNameReply = VOUtil.get(realNameReply);
    }

    /**
     * Unlike most fields, url is stored and returned as given, without VOUtil.get. open passes it
     * to ThreadParams.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Starts at 0. setInfoId stores the value directly, while getInfoId reads it through
     * VOUtil.get.
     */
    private int infoId = 0;

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public int getSortId() {
        return VOUtil.get(sortId);
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    /**
     * Builds a ThreadParams from this thread's tid, chains in url and the inherited topicType, and
     * opens it in the given context. All three values should be set first, since open reads the
     * fields at call time.
     */
    public void open(Context context) {
        new ThreadParams(this.tid).setUrl(url).setTopicType(super.topicType).open(context);
    }
}
