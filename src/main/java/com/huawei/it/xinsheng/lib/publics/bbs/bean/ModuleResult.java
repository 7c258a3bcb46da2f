/*
 * Holds one forum thread from a board's thread list and supplies the shared list-item holders with
 * its text, icons, images and info rows through the z-prefixed and other interface methods.
 * Setters fill the fields first. The holder callbacks then read those fields and either write into
 * the views passed to them and return true, or return false when there is nothing to show. String
 * flags such as sign, status, sync_type, ispk and hide decide which badges, superscripts and title
 * marks appear. Nested beans carry the activity, PK-vote and last-reply parts of a thread, and the
 * last-reply bean can open the thread at that reply's floor.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardListHrOperateHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler.Attach7Img_SHOW_TYPE;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleMedalHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * The type field switches image display, and in the my-threads list neither a single thumbnail nor
 * a multi-image row is offered. Two lists are cached on the instance: simpleInfoList is built once
 * on its first read, and simpleMedalList is rebuilt on every read.
 */
public class ModuleResult extends BaseBean
        implements ListItemHolder.IListItemable,
        ListItemHolder2.IListItemable2,
        IAttachListable,
        CardListHrOperateHolder.ICardListHrOperateAble{
    /**
     * Values compared with the type field: 1 is the all-threads list and 2 is the viewer's own
     * threads. Both are also exposed through getTypeAllthreads and getTypeMythreads.
     */
    private static final int TYPE_ALLTHREADS = 1;
    private static final int TYPE_MYTHREADS = 2;

    private String tid;             /*1,2主题贴ID，3活动贴id   */
    private String title;           /*总的标题*/
    private String fid;             /*子版块id*/
    private String gid;
    private String maskId;
    private String maskName;
    private String trueUserName;
    /**
     * Only the exact text "1" shows the publisher badge beside a mask name in zsetAuthorName.
     */
    private String isPubUser;       /*是否是发布人*/
    private String lastRtime;       /*最新回复的时间*/
    private String boardName = "";  /*子版块名字*/
    private String replyCount;      /*回复数*/
    private String tclass;          /*分类tid*/
    private String tclassName;      /*分类名字*/
    private String lastTidrTime;    /*题材最新回帖时间*/
    private String lastTidcTime;    /*题材最新创建时间*/
    /**
     * Starts as an empty list, so the size checks in zgetImgUrl, zgetShowType and zgetImageUrlList
     * work on a bean whose attachments were never set.
     */
    private List<AttachResult> attach = new ArrayList<>(0);/*附件列表*/
    private String status;
    /**
     * Defaults to "-1". Only "1" adds the invisible icon in zgetInfo, so an unset value shows
     * nothing.
     */
    private String hide = "-1";
    /**
     * Checked against browse history in zsetTitleStr together with tid, so an opened link greys
     * the title.
     */
    private String special_url;
    private String faceurl;
    private String bigAvatarBoxUrl;
    private String smallAvatarBoxUrl;
    private String tipsCount;
    public  int top;//1置顶
    /**
     * Comma-separated flag codes. zsetSuperscriptData splits the text on commas and matches whole
     * codes, while isVoteCard does a plain substring test for "26".
     */
    private String sign;
    private String cTime;
    private String rTime;
    private String content;     /*帖子简介 */
    private String sortTime;    /*用来排序使用*/
    private String is_share;
    private String viewCount;
    private String createTime;// 发表的时间
    private String url;
    private LastPostBean lastPost;//我参与的最后回复
    private boolean isHideImages;                                      //是否隐藏图片 仅美图
    private boolean isOpenLine = false; //收藏的 已读帖子，打开线

    /**
     * The default "-1" matches none of the listed values, so isCircleCard stays false until a
     * value is set.
     */
    private String sync_type = "-1";  //0 原创，1 互通，2 团队圈
    private String voiceUrl;// 语音圈 语音文件

    private String islock;// 是否锁定帖子

    //  ====================================== 以下是为了通用Item替代 而添加的字段 ============================================
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;  //通用间接item  显示数据list
    private List<MedalResult> medalRecord = new ArrayList<>(0); //勋章
    /**
     * Overwritten on every getSimpleMedalDatas call with a list derived from medalRecord.
     */
    private List<MedalResult> simpleMedalList;

    /**
     * Defaults to 0. The image methods only compare it with TYPE_MYTHREADS, so 0 behaves like the
     * all-threads list there.
     */
    private int type;  //1:全部帖子 2:我的帖子
    private String isDown;//勾选

    /**
     * The value "book" also appends a reading icon to the title in zsetTitleStr.
     */
    private String topicType;//question/resolved 表示是问题，article表示是帖子
    private String ispk;//pk开始标识 1开始pk 0未开始pk
    private String expire_date;//过期日
    private String expire_status;//过期状态 1过期 2未过期
    /**
     * Only "1" makes isRecommend true and adds the recommend icon in zgetInfo.
     */
    private String isChannelRecommend; //该话题tid在推荐频道 1是 否

    private String sync_translation;//该话题是否可翻译（机翻）1是 2否
//    ===================活动
    private int isActivity;//isActivity 值1为活动类型的帖子
    private ActivityCardInfo activity; //活动类型的帖子 isActivity 值为1时候才会有此对象
//    ===================pk投票
    private CardPkInfo pkInfo;  /*pk状态*/
    private String voteCount;  /*参与投票数*/
    /**
     * Public and set directly. "1" adds the technical-contention icon to the info line in
     * zgetInfo.
     */
    public String isTechnicalContention;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    /**
     * Passed to XsViewUtil.appenCardStatusStr together with the status fields when the title is
     * built.
     */
    public String getPlateFid() {
        return VOUtil.get(plateFid);
    }

    public void setPlateFid(String plateFid) {
        this.plateFid = VOUtil.get(plateFid);
    }

    private String plateFid;

    public String getExpire_date() {
        return VOUtil.get(expire_date);
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = VOUtil.get(expire_date);
    }
    public String getIsChannelRecommend() {
        return VOUtil.get(isChannelRecommend);
    }

    public void setIsChannelRecommend(String isChannelRecommend) {
        this.isChannelRecommend = VOUtil.get(isChannelRecommend);
    }

    public String getTopicType() {
        return VOUtil.get(topicType);
    }

    public void setTopicType(String topicType) {
        this.topicType = VOUtil.get(topicType);
    }

    public String getIspk() {
        return VOUtil.get(ispk);
    }

    public void setIspk(String ispk) {
        this.ispk = VOUtil.get(ispk);
    }

    public String getExpire_status() {
        return VOUtil.get(expire_status);
    }

    public void setExpire_status(String expire_status) {
        this.expire_status = VOUtil.get(expire_status);
    }




    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public String getFid() {
        return VOUtil.get(fid);
    }

    public void setFid(String fid) {
        this.fid = VOUtil.get(fid);
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = VOUtil.get(gid);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public String getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = VOUtil.get(trueUserName);
    }

    public String getIsPubUser() {
        return VOUtil.get(isPubUser);
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = VOUtil.get(isPubUser);
    }

    public String getViewCount() {
        return VOUtil.get(viewCount);
    }

    public void setViewCount(String viewCount) {
        this.viewCount = VOUtil.get(viewCount);
    }

    public String getLastRtime() {
        return VOUtil.get(lastRtime);
    }

    public void setLastRtime(String lastRtime) {
        this.lastRtime = VOUtil.get(lastRtime);
    }

    public String getBoardName() {
        return VOUtil.get(boardName);
    }

    public void setBoardName(String boardName) {
        this.boardName = VOUtil.get(boardName);
    }

    public String getReplyCount() {
        return VOUtil.get(replyCount);
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }

    public String getTclass() {
        return VOUtil.get(tclass);
    }

    public void setTclass(String tclass) {
        this.tclass = VOUtil.get(tclass);
    }

    public String getTclassName() {
        return VOUtil.get(tclassName);
    }

    public void setTclassName(String tclassName) {
        this.tclassName = VOUtil.get(tclassName);
    }

    public String getLastTidrTime() {
        return VOUtil.get(lastTidrTime);
    }

    public void setLastTidrTime(String lastTidrTime) {
        this.lastTidrTime = VOUtil.get(lastTidrTime);
    }

    public String getLastTidcTime() {
        return VOUtil.get(lastTidcTime);
    }

    public void setLastTidcTime(String lastTidcTime) {
        this.lastTidcTime = VOUtil.get(lastTidcTime);
    }

    public List<AttachResult> getAttach() {
        return VOUtil.get(attach);
    }

    public void setAttach(List<AttachResult> attach) {
        this.attach = VOUtil.get(attach);
    }

    public String getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public String getHide() {
        return VOUtil.get(hide);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    public String getSpecialUrl() {
        return VOUtil.get(special_url);
    }

    public void setSpecialUrl(String special_url) {
        this.special_url = VOUtil.get(special_url);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    public String getBigAvatarBoxUrl() {
        return VOUtil.get(bigAvatarBoxUrl);
    }

    public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
    }

    public String getSmallAvatarBoxUrl() {
        return VOUtil.get(smallAvatarBoxUrl);
    }

    public void setTipsCount(String tipsCount) {
        this.tipsCount = VOUtil.get(tipsCount);
    }

    public String getSign() {
        return VOUtil.get(sign);
    }

    public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
    }

    public String getTipsCount() {
        return VOUtil.get(tipsCount);
    }

    public void setSign(String sign) {
        this.sign = VOUtil.get(sign);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public void setrTime(String rTime) {
        this.rTime = VOUtil.get(rTime);
    }

    public String getSortTime() {
        return VOUtil.get(sortTime);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public String getrTime() {
        return VOUtil.get(rTime);
    }

    public void setSortTime(String sortTime) {
        this.sortTime = VOUtil.get(sortTime);
    }

    public String getIs_share() {
        return VOUtil.get(is_share);
    }

    public void setIs_share(String is_share) {
        this.is_share = VOUtil.get(is_share);
    }

    public String getCreateTime() {
        return VOUtil.get(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }

    public LastPostBean getLastPost() {
        return VOUtil.get(lastPost);
    }

    public void setLastPost(LastPostBean lastPost) {
        this.lastPost = VOUtil.get(lastPost);
    }

    public boolean isHideImages() {
        return VOUtil.get(isHideImages);
    }

    public void setHideImages(boolean hideImages) {
        isHideImages = VOUtil.get(hideImages);
    }

    public boolean isOpenLine() {
        return VOUtil.get(isOpenLine);
    }

    public void setOpenLine(boolean openLine) {
        isOpenLine = VOUtil.get(openLine);
    }

    public String getSync_type() {
        return VOUtil.get(sync_type);
    }

    public void setSync_type(String sync_type) {
        this.sync_type = VOUtil.get(sync_type);
    }

    public void setIslock(String islock) {
        this.islock = VOUtil.get(islock);
    }

    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoList() {
        return VOUtil.get(simpleInfoList);
    }

    public void setSimpleInfoList(List<SimpleInfoHodler.SimpleInfobean> simpleInfoList) {
        this.simpleInfoList = VOUtil.get(simpleInfoList);
    }

    public List<MedalResult> getMedalRecord() {
        return VOUtil.get(medalRecord);
    }

    public void setMedalRecord(List<MedalResult> medalRecord) {
        this.medalRecord = VOUtil.get(medalRecord);
    }

    public List<MedalResult> getSimpleMedalList() {
        return VOUtil.get(simpleMedalList);
    }

    public void setSimpleMedalList(List<MedalResult> simpleMedalList) {
        this.simpleMedalList = simpleMedalList;
    }

    public int getType() {
        return VOUtil.get(type);
    }

    /**
     * zgetImgUrl and zgetShowType read this field directly to choose between the thumbnail and
     * multi-image layouts.
     */
    public void setType(int type) {
        this.type = VOUtil.get(type);
    }

    public String getIsDown() {
        return VOUtil.get(isDown);
    }

    public void setIsDown(String isDown) {
        this.isDown = VOUtil.get(isDown);
    }

    public int getTypeAllthreads() {
        return TYPE_ALLTHREADS;
    }

    public int getTypeMythreads() {
        return TYPE_MYTHREADS;
    }
    /**
     * Converts the int to its decimal text before comparing, which holds exactly when isActivity
     * is 1. For example, 11 becomes "11" and gives false.
     */
    public boolean isActivityCard() {
       return "1".equals(String.valueOf(isActivity));
    }

    public int getIsActivity() {
        return VOUtil.get(isActivity);
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public ActivityCardInfo getActivity() {
        return VOUtil.get(activity);
    }

    public void setActivity(ActivityCardInfo activity) {
        this.activity = activity;
    }

    /**
     * Activity details for a thread. getActivity hands this object to
     * XsViewUtil.appenCardStatusStr when the title string is assembled.
     */
    public static class ActivityCardInfo extends BaseBean {
        private int status;     // 活动的状态，0：招募中；1：进行中；2：已结束
        private String fullEntry;   // 此活动是否报满 1 报满 0 未报满
        private String numEntry;    // 活动报名人数 如：40/100 代表40人报名100人满员
        private String startTime;   // 活动开始时间
        private String endTime;     // 活动结束时间

        public int getStatus() {
            return VOUtil.get(status);
        }

        public void setStatus(int status) {
            this.status = VOUtil.get(status);
        }

        public String getFullEntry() {
            return VOUtil.get(fullEntry);
        }

        public void setFullEntry(String fullEntry) {
            this.fullEntry = VOUtil.get(fullEntry);
        }

        public String getNumEntry() {
            return VOUtil.get(numEntry);
        }

        public void setNumEntry(String numEntry) {
            this.numEntry = VOUtil.get(numEntry);
        }

        public String getStartTime() {
            return VOUtil.get(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = VOUtil.get(startTime);
        }

        public String getEndTime() {
            return VOUtil.get(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = VOUtil.get(endTime);
        }
    }
   
    public CardPkInfo getPkInfo() {
        return VOUtil.get(pkInfo);
    }

    public void setPkInfo(CardPkInfo pkInfo) {
        this.pkInfo = VOUtil.get(pkInfo);
    }


    /**
     * Result of a PK vote. The yes and no counts are stored as strings, the percentages as ints,
     * and the two opinion texts sit in a nested bean.
     */
    public static class  CardPkInfo extends BaseBean {
        private String pkYesCount;         //赞助数
        private String pkNoCount;          //反对数
        private int pkYesPercent;
        private int pkNoPercent;
        private CardpkOpinions pkOpinions; //pk意见

        public CardpkOpinions getPkOpinions() {
            return VOUtil.get(pkOpinions);
        }

        public void setPkOpinions(CardpkOpinions pkOpinions) {
            this.pkOpinions = VOUtil.get(pkOpinions);
        }

        public String getPkYesCount() {
            return VOUtil.get(pkYesCount);
        }

        public void setPkYesCount(String pkYesCount) {
            this.pkYesCount = VOUtil.get(pkYesCount);
        }

        public String getPkNoCount() {
            return VOUtil.get(pkNoCount);
        }

        public void setPkNoCount(String pkNoCount) {
            this.pkNoCount = VOUtil.get(pkNoCount);
        }

        public int getPkYesPercent() {
            return VOUtil.get(pkYesPercent);
        }

        public void setPkYesPercent(int pkYesPercent) {
            this.pkYesPercent = VOUtil.get(pkYesPercent);
        }

        public int getPkNoPercent() {
            return VOUtil.get(pkNoPercent);
        }

        public void setPkNoPercent(int pkNoPercent) {
            this.pkNoPercent = VOUtil.get(pkNoPercent);
        }
    }

    /**
     * Has only public fields, which are read and written directly with no accessors.
     */
    public static class CardpkOpinions extends BaseBean{
        public String opinion1;
        public String opinion2;
    }

    //判断当前版块帖子是否是投票卡片
    public boolean isVoteCard() {
        // Looks for "26" anywhere in the whole sign text, so "2,26" qualifies. A null or empty
        // sign is caught by isEmpty before contains is called.
        return !TextUtils.isEmpty(sign) && this.sign.contains("26");
    }

    //判断当前版块帖子是否是Pk卡片
    public boolean isPkCard() {
        // Reads the raw field, so only the exact text "1" counts. "0", null or any other value
        // means the thread is not a PK card.
        return "1".equals(ispk);
    }

    public String getVoteCount() {
        // An empty or null result is replaced by "0", so callers never receive an empty count.
        String result = VOUtil.get(voteCount);
        if (TextUtils.isEmpty(result)) {
            return "0";
        }

        return result;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = VOUtil.get(voteCount);
    }

    public String getSync_translation() {
        return VOUtil.get(sync_translation);
    }

    public void setSync_translation(String sync_translation) {
        this.sync_translation = VOUtil.get(sync_translation);
    }

    public boolean isCircleCard() {
        // Only sync_type "2" counts here, and the result drives the synchronizer flag icon in
        // zgetInfo.
        boolean result = "2".equals(sync_type);
        return result;
    }

    public boolean isRecommend() {
        // Compares the raw field, so only the exact text "1" marks the thread as recommended.
        return "1".equals(isChannelRecommend);
    }

    public boolean isSync_translation() {
        // Compares the raw field with "1". A true result adds the translate icon in zgetInfo.
        return "1".equals(sync_translation);
    }

    /**
     * The latest reply shown under a thread row by the last-reply holder. getAuthor, getCreateTime
     * and getContent read the raw fields, and a click on the row opens the thread at this reply.
     */
    public static class LastPostBean extends BaseBean implements ListItemHolderLastReply.ListHolderReply {
        private boolean isAnsWer;
        private boolean isCircleCard;
        private String tid;
        private String pid;
        private String maskId;
        private String uid;
        private String maskName;
        private String trueUserName;
        private String floor;
        private String content;
        private String cTime;
        private String createTime;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTid(String tid) {
            this.tid = VOUtil.get(tid);
        }

        public String getPid() {
            return VOUtil.get(pid);
        }

        public void setPid(String pid) {
            this.pid = VOUtil.get(pid);
        }

        public String getTid() {
            return VOUtil.get(tid);
        }

        public String getMaskId() {
            return VOUtil.get(maskId);
        }

        public void setMaskId(String maskId) {
            this.maskId = VOUtil.get(maskId);
        }

        public String getUid() {
            return VOUtil.get(uid);
        }

        public void setUid(String uid) {
            this.uid = VOUtil.get(uid);
        }

        public void setContent(String content) {
            this.content = VOUtil.get(content);
        }

        public void setcTime(String cTime) {
            this.cTime = VOUtil.get(cTime);
        }

        public String getMaskName() {
            return VOUtil.get(maskName);
        }

        public void setMaskName(String maskName) {
            this.maskName = VOUtil.get(maskName);
        }

        public String getcTime() {
            return VOUtil.get(cTime);
        }

        public void setCreateTime(String createTime) {
            this.createTime = VOUtil.get(createTime);
        }

        public String getFloor() {
            return VOUtil.get(floor);
        }

        public void setFloor(String floor) {
            this.floor = VOUtil.get(floor);
        }

        public String getTrueUserName() {
            return VOUtil.get(trueUserName);
        }

        public void setTrueUserName(String trueUserName) {
            this.trueUserName = VOUtil.get(trueUserName);
        }
        

        public boolean isCircleCard() {
            return VOUtil.get(isCircleCard);
        }

        public void setCircleCard(boolean circleCard) {
            isCircleCard = VOUtil.get(circleCard);
        }

        public boolean isAnsWer() {
            return VOUtil.get(isAnsWer);
        }

        public void setAnsWer(boolean ansWer) {
            isAnsWer = VOUtil.get(ansWer);
        }

        @Override
        public String getAuthor() {
            // Prefers the real name and falls back to the mask name, which may itself be null or
            // empty.
            return !TextUtils.isEmpty(trueUserName) ? trueUserName : maskName;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Reports the click to the Sensors Data analytics SDK before navigating.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            open(v.getContext());
        }

        @Override
        public boolean isValidData() {
            // For example, a reply with only a mask name and some text is valid. A reply with both
            // names empty, or with empty content, is not.
            return !TextUtils.isEmpty(getAuthor()) && !TextUtils.isEmpty(content);
        }

        public void open(Context context) {

            // Addresses the thread by tid plus this reply's pid and floor. The boolean circle flag
            // is turned into a sync type value through ThreadSource.parse rather than stored as
            // text.
            new ThreadParams(tid, pid)
                    .setUrl(url)
                    .setSyncType(ThreadSource.parse(isCircleCard).value)
                    .setFollor(floor)
                    .setSkipStorey(true)
                    .open(context);
        }
    }

    @Override
    public String zgetVoiceUrl() {
        return voiceUrl;
    }

    public String getTid() {
        return tid;
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public boolean isShowFaceIcon(){
        // Every thread row asks for the avatar to be shown.
        return true;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String getCardTid() {
        // Returns the raw tid field for the hr-operate holder.
        return tid;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView textView,  ImageView iamgeview) {
        // The real name takes priority and is shown with the day or night real-name icon, chosen
        // by ModeInfo.isDay. Otherwise the mask name is shown, with the publisher badge only when
        // isPubUser is "1". In every other case the icon is hidden, so no badge from an earlier
        // bind remains.
        boolean result = false;
        if(!TextUtils.isEmpty(trueUserName)) {
            textView.setText(trueUserName);
            iamgeview.setVisibility(View.VISIBLE);
            iamgeview.setImageResource(ModeInfo.isDay()?R.drawable.truename:R.drawable.truename_night);
            result = true;
        }else if(!TextUtils.isEmpty(maskName)){
            if (!TextUtils.isEmpty(isPubUser) && "1".equals(isPubUser)) {
                iamgeview.setVisibility(View.VISIBLE);
                iamgeview.setImageResource(R.drawable.authentication_publish);
            }else {
                iamgeview.setVisibility(View.GONE);
            }
            textView.setText(maskName);
            result = true;
        }
        // Returns false when both names are empty, and neither view is touched in that case.
        return result;
    }

    @Override
    public String zgetTime() {
        // Every branch yields createTime, so type does not change the shown time. cTime, rTime and
        // lastRtime are not used here.
        return type == TYPE_MYTHREADS ? createTime : (type == TYPE_ALLTHREADS ? createTime : createTime);
    }

    private boolean isCircle() {
        return "0".equals(sync_type) || "2".equals(sync_type);
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {

        // Threads already opened, judged by tid or by special_url in browse history, get the tips
        // colour. All other threads get the normal title colour.
        textView.setTextColor(ResourceUtil.getColor((HistoryType.isBrowserCard(tid) || HistoryType.OTHER.isBrowser(special_url))?R.color.tips_text_color:R.color.common_title));


        // Status text derived from topic type, status, expiry, activity and plate id is added to
        // the title first. Flag icons are then appended to that result.
        CharSequence str = XsViewUtil.appenCardStatusStr(context, title, topicType, status, expire_status, getActivity(), getPlateFid());
        str = XsViewUtil.appenXsTitleFlagIcon(context, str, textView);
        textView.setText(str);
        //如果是技术书籍卡片。添加图书图标
        if (getTopicType() != null && getTopicType().equals("book")) {
            // For book topics, the reading icon is appended to the decorated title, and the result
            // replaces the text set just above.
            textView.setText(XsViewUtil.appenReadingIcon(context, str, textView));
        }

        

        // Reports that a title was set even when title is empty.
        return true;
    }

    @Override
    public String zgetImgUrl() {
        // Offers the first thumbnail only for one or two attachments outside the my-threads list.
        // With three or more, zgetShowType switches to the multi-image row instead, so the two
        // never both apply. For example, 2 attachments with type 1 give the first thumb, and 3
        // attachments give null.
        return (attach.size()>0 && attach.size() < 3 && type!= TYPE_MYTHREADS)?attach.get(0).getThumb_url():null;
    }



    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imageView, TextView textView) {
        // No bottom-right badge is drawn on the row image.
        return false;
    }

    @Override
    public boolean zgetInfo(Context context, TextView textView) {

       // An empty category name blanks the view instead of leaving text from an earlier bind.
       if (TextUtils.isEmpty(tclassName)){
           textView.setText("");
       }else {
           // Each icon argument is a drawable id, or 0 for none. Up to six flags can follow the
           // category name in this order: technical contention, invisible, locked, synchronized,
           // recommended, translatable.
           textView.setText(XsViewUtil.appenXsTitleFlagIcon(
                   context,
                   tclassName,
                   textView,
                   "1".equals(isTechnicalContention) ? R.drawable.icon_technical_contend : 0,
                   "1".equals(hide) ? R.drawable.icon_special_invisible_normal : 0,
                   "1".equals(isLock()) ? R.drawable.icon_lock : 0,
                   isCircleCard() ? R.drawable.icon_synchronizer_flag : 0,
                   isRecommend() ? R.drawable.icon_special_recommend_normal : 0,
                   isSync_translation() ? R.drawable.icon_card_translate_tip : 0
           ) );
       }

        // The cast assumes the view's parent supplies MarginLayoutParams; any other type throws
        // ClassCastException. All four margins are then cleared to zero.
        ViewGroup.MarginLayoutParams layoutParams =  ( ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0,0,/*dp*/0, 0);
        return true;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView textView) {
        boolean result = false;
        // An empty summary leaves the view unchanged and returns false.
        if(!TextUtils.isEmpty(getContent())) {
            textView.setText(getContent());
            result = true;
        }
        return result;
    }

    @Override
    public String zgetFromurl() {
        // Thread rows carry no source link.
        return null;
    }

    @Override
    public boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView iv_list_superscript) {
        boolean result = false;
        // Codes are checked in the priority order 2, 5, 89, 26, and only the first match sets an
        // icon. Codes 2 and 5 are skipped when status is "2". For example, sign "5,26" with status
        // "1" shows the prime icon, and with status "2" it shows the vote icon. A null sign
        // returns false without touching the view.
        if (sign != null) {
            String[] lstSign = sign.split(",");
            List<String> list = Arrays.asList(lstSign);
            if (list.contains("2") && !"2".equals(status)) {
                result = true;
                iv_list_superscript.setImageResource(R.drawable.topic_icon);
            } else if (list.contains("5") && !"2".equals(status)) {
                result = true;
                iv_list_superscript.setImageResource(R.drawable.prime_icon);
            } else if (list.contains("89")) {
                result = true;
                iv_list_superscript.setImageResource(R.drawable.question_icon);
            }else if (list.contains("26")) {
                result = true;
                iv_list_superscript.setImageResource(R.drawable.bbs_vote_icon);
            }
        }

        return result;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView) {
        // Leaves the row's root view with its default style.
        return  false;

    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        // Hands isOpenLine to the holder unchanged; the value is not inverted despite the
        // different names.
        return isOpenLine;
    }

    //  0 : 一个  1: 2个  2:3个  3: 2x2  4:4 个
    @Override
    public int zgetShowType() {
        // Three or more attachments outside the my-threads list give the multi-image layout. Every
        // other case, including zero attachments, gives no image row.
        return (attach.size() >= 3 && type!= TYPE_MYTHREADS)?Attach7Img_SHOW_TYPE.TYPE_MUL_IMG:Attach7Img_SHOW_TYPE.TYPE_NONE_IMG;
    }

    @Override
    public String[] zgetImageUrlList() {

        String[] ss = null;
        // Returns null rather than an empty array when there are no attachments. Otherwise it
        // returns one thumb url per attachment, in attachment order, with no cap at three.
        if(attach.size() != 0) {
            ss = new String[attach.size()];

            for (int k=0;k<ss.length;k++){
                ss[k] = attach.get(k).getThumb_url();
            }
        }
        return ss;

    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {

       // Returns the cached list when one exists. The count text below is only built on the first
       // call, or when the list is still null.
       if (simpleInfoList!=null){
           return simpleInfoList;
       }
        String replyCountStr = StringUtil.formatNumber2Kilo(this.replyCount);//1.2k
        replyCountStr = ResourceUtil.getString(R.string.str_replyNum, replyCountStr);  // 3回复
        String viewCountStr =  StringUtil.formatNumber2Kilo(viewCount);//1.34k
        viewCountStr =  ResourceUtil.getString(R.string.str_browseNum, viewCountStr);//3k浏览
        // Puts the view count first and the reply count second, joined by a middle dot. The result
        // is wrapped in a single-entry list created with 0 as its first argument.
        replyCountStr = viewCountStr + " · " + replyCountStr;
        simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0,  replyCountStr);
        return simpleInfoList;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        // Collects each medal's small-attach value in order and rebuilds simpleMedalList on every
        // call, replacing any list set earlier. An empty medalRecord produces a list built from an
        // empty array.
        List<String> list= new ArrayList<String>();

        for (int i=0;i<medalRecord.size();i++){
            list.add(medalRecord.get(i).getSmallAttach());
        }
        simpleMedalList = SimpleMedalHolder.SimpleMedalInfoBean.createList(list.toArray());
        return simpleMedalList;
    }

    @Override
    public String zgetAttachInfoText() {
        // Thread rows have no attachment caption.
        return null;
    }
    @Override
    public List<ImageBean> zgetAttachImageList() {
        // No separate attachment image beans are supplied; image urls come from zgetImageUrlList
        // instead.
        return null;
    }


    @Override
    public String getCardFromFid() {
        // Returns the raw fid field, not the value passed through getFid.
        return fid;
    }

    @Override
    public String getCardExpire_status() {
        return expire_status;
    }

    @Override
    public boolean isAdsTypeImage() {
        // A thread row is never treated as an image advertisement.
        return false;
    }

    @Override
    public String getCardTclassId() {
        // Returns the raw category id from tclass.
        return this.tclass;
    }

    @Override
    public String isLock() {
        // Returns the raw islock text. zgetInfo compares it with "1" to decide on the lock icon.
        return this.islock;
    }

}
