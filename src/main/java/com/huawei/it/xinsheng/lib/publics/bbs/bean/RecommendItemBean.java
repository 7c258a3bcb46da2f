/*
 * Holds one post card from a recommended post list and feeds its data to the list item holders
 * through the ListItemHolder, ListItemHolder2 and IAttachListable callbacks. Most members are
 * accessors over server fields. The callbacks derive the display state from those fields:
 * zsetTitleStr colours and decorates the title, zsetDescStr fills the content line, and
 * getSimpleInfoDatas builds the view and reply line once and caches it. zgetImgUrl and
 * zgetShowType together choose between one thumbnail and a multi-image strip by attachment count.
 * open hands tid, url, sync_type and topicType to ThreadParams when the card is clicked.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler.Attach7Img_SHOW_TYPE;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 描    述：帖子列表相关的Bean类
 */
public class RecommendItemBean extends BaseBean implements ListItemHolder.IListItemable, ListItemHolder2.IListItemable2, IAttachListable {
    private String url;   //跳转帖子地址
    private String fid;
    private String isPubUser;
    private String sign;
    private String smallAvatarBoxUrl;  //小头像框
    private String content;   //帖子内容
    private String cTime;
    private String title;  //帖子标题
    private String tid;    //帖子id
    private String tipsCount;  //遇到该问题回复数
    private String tclass;   //帖子分类id
    private String ispk;   //是否为pk
    private String faceurl;
    private String viewCount;
    private String lastTidrTime;
    private String lastRtime;
    private String sortTime;
    /**
     * Starts as an empty list so that the size() checks in zgetImageUrlList, zgetImgUrl and
     * zgetShowType work on a bean whose attachments were never set.
     */
    private List<AttachResult> attach = new ArrayList<>(0);  //附件数组.类型为json, json的键值为: [{'attach_id':'附件id',
    private List<MedalResult> medalRecord = new ArrayList<>(0);
    private String tclassName; //帖子分类名称
    private String islock;  //帖子是否锁定
    /**
     * Defaults to -1, which is none of the documented 0, 1 or 2 values, so isCircleCard stays
     * false until a value arrives. open passes this raw field, not the getter, to ThreadParams.
     */
    private String sync_type = "-1";
    private String sync_translation;
    private String bigAvatarBoxUrl;
    private String maskId;
    private String maskName;
    private String boardName; //板块名字
    private String topicType;
    private String rTime;
    private String replyCount;
    /**
     * Holds -1 rather than null until the server supplies a value.
     */
    private String hide = "-1";
    private String createTime;
    private String trueUserName;
    private String lastTidcTime;
    private String status;
    private String plateFid;
    private String voteCount;
    private ModuleResult.ActivityCardInfo activity;         //活动参数
    private ModuleResult.CardPkInfo pkInfo;          //pk参数
    private String questionStatus; //是否解决疑问回复           0：没有回复 ，1：开了未解决 ，2：开了已解决
    private String is_share; //是否为外网推送 1：是 其他否
    private int isActivity;
    /**
     * Cache for the info line. getSimpleInfoDatas fills it when it is still null;
     * setSimpleInfoList replaces it.
     */
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    /**
     * Reached only through its own getter and setter; getSimpleMedalDatas does not read it.
     */
    private List<MedalResult> simpleMedalList;
    private int type; //[UINT 0-人为推荐卡 1-系统推荐卡 2-热门讨论卡 3-回复树卡]
    private boolean isHideImages; //图片展示模式区分[true-使用代码生成view；false-使用xml布局]
    private String isChannelRecommend; //是否频道推荐，默认值（null或者其他）=普通帖子
    private boolean isOpenLine;  //是否显示分隔线[true-显示；false-不显示;默认false]

    /**
     * Has no accessor in this class. Its only reader is zsetTitleStr, which passes it to
     * XsViewUtil.appenCardStatusStr next to status.
     */
    private String expire_status;
    private String expire_date;
    private String ideaCount;

    /**
     * 描述：卡片跳转页，需要url
     *
     * @return 卡片跳转页使用
     */
    public String getUrl() {
        return VOUtil.get(url);
    }

    /**
     * 描述：设置卡片跳转页使用
     *
     * @param url 卡片跳转页使用
     */
    public void setUrl(String url) {
        // Stores url as given, while the other setters pass values through VOUtil.get. Reads
        // through getUrl still go through VOUtil.get, but open uses the raw field.
        this.url = url;
    }


    /**
     * 描述: true-圈子卡
     *
     * @return true-圈子卡
     */
    public boolean isCircleCard() {
        // Compares with the literal on the left, so a null sync_type gives false instead of
        // throwing. Only the value 2, a shared circle post per the sync_type docs, makes this a
        // circle card; the default -1 does not.
        return "2".equals(sync_type);
    }

    /**
     * @return 版块id
     */
    public String getFid() {
        return VOUtil.get(fid);
    }

    /**
     * @param fid 版块id
     */
    public void setFid(String fid) {
        this.fid = VOUtil.get(fid);
    }


    /**
     * @return 是否是超会加V认证用户:0-不是；1-是
     */
    public String getIsPubUser() {
        return VOUtil.get(isPubUser);
    }

    /**
     * @param isPubUser 是否是超会加V认证用户:0-不是；1-是
     */
    public void setIsPubUser(String isPubUser) {
        this.isPubUser = VOUtil.get(isPubUser);
    }


    /**
     * @return 作者签名sign
     */
    public String getSign() {
        return VOUtil.get(sign);
    }

    /**
     * @param sign 作者签名sign
     */
    public void setSign(String sign) {
        this.sign = VOUtil.get(sign);
    }


    /**
     * @return 小头像框
     */
    public String getSmallAvatarBoxUrl() {
        return VOUtil.get(smallAvatarBoxUrl);
    }

    /**
     * @param smallAvatarBoxUrl 小头像框
     */
    public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
    }


    /**
     * @return Unix时间戳
     */
    public String getcTime() {
        return VOUtil.get(cTime);
    }

    /**
     * @param cTime Unix时间戳
     */
    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }


    public String getTitle() {
        return VOUtil.get(title);
    }


    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }


    /**
     * @return 帖子id
     */
    public String getTid() {
        return VOUtil.get(tid);
    }

    /**
     * @param tid 帖子id
     */
    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }


    /**
     * @return 遇到该问题回复数
     */
    public String getTipsCount() {
        return VOUtil.get(tipsCount);
    }

    /**
     * @param tipsCount 遇到该问题回复数
     */
    public void setTipsCount(String tipsCount) {
        this.tipsCount = VOUtil.get(tipsCount);
    }


    /**
     * @return 帖子分类id
     */
    public String getTclass() {
        return VOUtil.get(tclass);
    }

    /**
     * @param tclass 帖子分类id
     */
    public void setTclass(String tclass) {
        this.tclass = VOUtil.get(tclass);
    }


    /**
     * @return 是否为pk帖0,1
     */
    public String getIspk() {
        return VOUtil.get(ispk);
    }

    /**
     * @param ispk 是否为pk帖0,1
     */
    public void setIspk(String ispk) {
        this.ispk = VOUtil.get(ispk);
    }


    /**
     * @return 头像
     */
    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    /**
     * @param faceurl 头像
     */
    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }


    /**
     * @return 浏览数
     */
    public String getViewCount() {
        return VOUtil.get(viewCount);
    }

    /**
     * @param viewCount 浏览数
     */
    public void setViewCount(String viewCount) {
        this.viewCount = VOUtil.get(viewCount);
    }


    public String getLastTidrTime() {
        return VOUtil.get(lastTidrTime);
    }

    public void setLastTidrTime(String lastTidrTime) {
        this.lastTidrTime = VOUtil.get(lastTidrTime);
    }


    /**
     * @return 附件
     */
    public List<AttachResult> getAttach() {
        return VOUtil.get(attach);
    }

    /**
     * @param attach 附件
     */
    public void setAttach(List<AttachResult> attach) {
        this.attach = VOUtil.get(attach);
    }


    /**
     * @return 勋章
     */
    public List<MedalResult> getMedalRecord() {
        return VOUtil.get(medalRecord);
    }

    /**
     * @param medalRecord 勋章
     */
    public void setMedalRecord(List<MedalResult> medalRecord) {
        this.medalRecord = VOUtil.get(medalRecord);
    }

    /**
     * @return 帖子分类
     */
    public String getTclassName() {
        return VOUtil.get(tclassName);
    }

    /**
     * @param tclassName 帖子分类
     */
    public void setTclassName(String tclassName) {
        this.tclassName = VOUtil.get(tclassName);
    }


    /**
     * @return 帖子是否锁定。1 锁定  0未锁定
     */
    public String getIslock() {
        return VOUtil.get(islock);
    }

    /**
     * @param islock 帖子是否锁定。1 锁定  0未锁定
     */
    public void setIslock(String islock) {
        this.islock = VOUtil.get(islock);
    }


    /**
     * @return 0 普通帖子 1 专业圈帖子 2 圈子共享帖子
     */
    public String getSync_type() {
        return VOUtil.get(sync_type);
    }

    /**
     * @param sync_type 0 普通帖子 1 专业圈帖子 2 圈子共享帖子
     */
    public void setSync_type(String sync_type) {
        this.sync_type = VOUtil.get(sync_type);
    }


    /**
     * @return 1 该字段有值0不显示带有翻译的帖子
     */
    public String getSync_translation() {
        return VOUtil.get(sync_translation);
    }

    /**
     * @param sync_translation 1 该字段有值0不显示带有翻译的帖子
     */
    public void setSync_translation(String sync_translation) {
        this.sync_translation = VOUtil.get(sync_translation);
    }


    public String getBigAvatarBoxUrl() {
        return VOUtil.get(bigAvatarBoxUrl);
    }

    public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        // Returns null whatever bigAvatarBoxUrl holds, so this callback never carries the stored
        // big avatar box.
        return null;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        // Returns null whatever smallAvatarBoxUrl holds, so this callback never carries the stored
        // small avatar box.
        return null;
    }

    /**
     * @return 2-book； 3-tech
     */
    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    /**
     * @param maskId 2-book； 3-tech
     */
    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }


    /**
     * @return 版块名称
     */
    public String getBoardName() {
        return VOUtil.get(boardName);
    }

    /**
     * @param boardName 版块名称
     */
    public void setBoardName(String boardName) {
        this.boardName = VOUtil.get(boardName);
    }


    /**
     * @return book或其他
     */
    public String getTopicType() {
        return VOUtil.get(topicType);
    }

    /**
     * @param topicType book或其他
     */
    public void setTopicType(String topicType) {
        this.topicType = VOUtil.get(topicType);
    }


    /**
     * @return 最新回复时间
     */
    public String getrTime() {
        return VOUtil.get(rTime);
    }

    /**
     * @param rTime 最新回复时间
     */
    public void setrTime(String rTime) {
        this.rTime = VOUtil.get(rTime);
    }


    /**
     * @return 回复数
     */
    public String getReplyCount() {
        return VOUtil.get(replyCount);
    }

    /**
     * @param replyCount 回复数
     */
    public void setReplyCount(String replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }


    /**
     * @return 帖子当前版块是否被屏蔽，返回值1为被屏蔽
     */
    public String getHide() {
        return VOUtil.get(hide);
    }

    /**
     * @param hide 帖子当前版块是否被屏蔽，返回值1为被屏蔽
     */
    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }


    /**
     * @return 屏蔽通告
     */
    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    /**
     * @param maskName 屏蔽通告
     */
    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }


    /**
     * @return 帖子创建时间
     */
    public String getCreateTime() {
        return VOUtil.get(createTime);
    }

    /**
     * @param createTime 帖子创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }


    /**
     * @return 工号
     */
    public String getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    /**
     * @param trueUserName 工号
     */
    public void setTrueUserName(String trueUserName) {
        this.trueUserName = VOUtil.get(trueUserName);
    }


    public String getLastTidcTime() {
        return VOUtil.get(lastTidcTime);
    }

    public void setLastTidcTime(String lastTidcTime) {
        this.lastTidcTime = VOUtil.get(lastTidcTime);
    }


    /**
     * @return 需要知道是编辑删除或其他状态，例如：待审核帖子!  不传是正常帖子
     */
    public String getStatus() {
        return VOUtil.get(status);
    }

    /**
     * @param status 需要知道是编辑删除或其他状态，例如：待审核帖子!  不传是正常帖子
     */
    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }


    public String getPlateFid() {
        return VOUtil.get(plateFid);
    }

    public void setPlateFid(String plateFid) {
        this.plateFid = VOUtil.get(plateFid);
    }


    /**
     * @return 所有信息
     */
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoList() {
        return VOUtil.get(simpleInfoList);
    }

    /**
     * @param simpleInfoList 所有信息
     */
    public void setSimpleInfoList(List<SimpleInfoHodler.SimpleInfobean> simpleInfoList) {
        this.simpleInfoList = VOUtil.get(simpleInfoList);
    }


    /**
     * @return 帖子内容
     */
    public String getContent() {
        return VOUtil.get(content);
    }

    /**
     * @param content 帖子内容
     */
    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }


    /**
     * @return 维度估价类活动的信息
     */
    public ModuleResult.ActivityCardInfo getActivity() {
        return VOUtil.get(activity);
    }

    /**
     * @param activity 维度估价类活动的信息
     */
    public void setActivity(ModuleResult.ActivityCardInfo activity) {
        this.activity = VOUtil.get(activity);
    }


    public String getQuestionStatus() {
        return VOUtil.get(questionStatus);
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = VOUtil.get(questionStatus);
    }


    public String getIs_share() {
        return VOUtil.get(is_share);
    }

    public void setIs_share(String is_share) {
        this.is_share = VOUtil.get(is_share);
    }


    public String getVoteCount() {
        return VOUtil.get(voteCount);
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = VOUtil.get(voteCount);
    }


    /**
     * @return is_channel_activity等于1，该帖子展示效果为活动
     */
    public int getIsActivity() {
        return VOUtil.get(isActivity);
    }

    /**
     * @param isActivity is_channel_activity等于1，该帖子展示效果为活动
     */
    public void setIsActivity(int isActivity) {
        this.isActivity = VOUtil.get(isActivity);
    }


    /**
     * @return pk参数
     */
    public ModuleResult.CardPkInfo getPkInfo() {
        return VOUtil.get(pkInfo);
    }

    /**
     * @param pkInfo pk参数
     */
    public void setPkInfo(ModuleResult.CardPkInfo pkInfo) {
        this.pkInfo = VOUtil.get(pkInfo);
    }


    /**
     * @return 是否隐藏图片，应对圈子展示标题部分隐藏图片
     */
    public boolean isHideImages() {
        return VOUtil.get(isHideImages);
    }

    /**
     * @param hideImages 是否隐藏图片，应对圈子展示标题部分隐藏图片
     */
    public void setHideImages(boolean hideImages) {
        isHideImages = VOUtil.get(hideImages);
    }


    public boolean isOpenLine() {
        return VOUtil.get(isOpenLine);
    }

    public void setOpenLine(boolean openLine) {
        isOpenLine = VOUtil.get(openLine);
    }

    public List<MedalResult> getSimpleMedalList() {
        return VOUtil.get(simpleMedalList);
    }

    public void setSimpleMedalList(List<MedalResult> simpleMedalList) {
        this.simpleMedalList = VOUtil.get(simpleMedalList);
    }


    /**
     * @return 卡片类型
     */
    public int getType() {
        return VOUtil.get(type);
    }

    /**
     * @param type 卡片类型
     */
    public void setType(int type) {
        this.type = VOUtil.get(type);
    }

    public String getIdeaCount() {
        return VOUtil.get(ideaCount);
    }

    public void setIdeaCount(String ideaCount) {
        this.ideaCount = VOUtil.get(ideaCount);
    }

    /**
     * 获取过期时间
     */
    public String getExpire_date() {
        return VOUtil.get(expire_date);
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = VOUtil.get(expire_date);
    }


    @Override
    public boolean isShowFaceIcon() {
        // Reports true for every card, while the URL hook zgetFaceurl below returns null.
        return true;
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView tvAuthorName, ImageView iamgeview) {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    /**
     * Returns false without reading the isOpenLine field, which is reachable only through
     * isOpenLine and setOpenLine.
     */
    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public String zgetTime() {
        return null;
    }

    /**
     * Returns null; simpleMedalList is not consulted here.
     */
    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Once built, the list is returned unchanged on every later call. A later setViewCount or
        // setReplyCount does not change the shown line unless the list is replaced through
        // setSimpleInfoList.
        if (simpleInfoList != null) {
            return simpleInfoList;
        } else {
            // Reads the raw replyCount and viewCount fields, not the getters. Each count is
            // shortened by StringUtil.formatNumber2Kilo before it is inserted into its string
            // resource.
            String formatReply = StringUtil.formatNumber2Kilo(replyCount);
            String replyTip = ResourceUtil.getString(R.string.str_replyNum, formatReply);
            String formatView = StringUtil.formatNumber2Kilo(viewCount);
            String viewTip = ResourceUtil.getString(R.string.str_browseNum, formatView);
            // The browse tip comes first, then a spaced middle dot, then the reply tip. The
            // combined string goes to SimpleInfobean.createList and is cached in simpleInfoList
            // before it is returned.
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, viewTip + " · " + replyTip);
            return simpleInfoList;
        }
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        // The title colour is picked on every bind, so a recycled TextView never keeps the colour
        // of a previous card. It is tips_text_color when HistoryType.isBrowser reports this item,
        // and common_title otherwise.
        boolean isBrowser = HistoryType.isBrowser(this);
        if (isBrowser) {
            textView.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
        } else {
            textView.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }
        // Status decorations are built from the raw title field plus topicType, status,
        // expire_status, the activity info and plateFid. The flag icon is then appended to that
        // result.
        CharSequence str = XsViewUtil.appenCardStatusStr(context, title, topicType, status, expire_status, getActivity(), getPlateFid());
        str = XsViewUtil.appenXsTitleFlagIcon(context, str, textView);

        textView.setText(str);

        // Book topics get a second pass: the reading icon is appended to the already decorated
        // string and the text is set again. The null check comes first because equals is called on
        // the returned value.
        if (getTopicType() != null && getTopicType().equals("book")) {
            str = XsViewUtil.appenReadingIcon(context, str, textView);
            textView.setText(str);
        }
        // Every path returns true.
        return true;
    }

    @Override
    public boolean zgetInfo(Context context, TextView infoView) {
        return false;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public String[] zgetImageUrlList() {
        // Returns null, not an empty array, when there are no attachments. Otherwise it returns
        // one thumbnail URL per attachment in list order; for example, two attachments give a
        // two-element array.
        String[] arrayImg = null;
        if (attach.size() != 0) {
            arrayImg = new String[attach.size()];
            for (int i = 0; i < arrayImg.length; i++) {
                arrayImg[i] = attach.get(i).getThumb_url();
            }
        }
        return arrayImg;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable baseable, ImageView ivImg) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable baseable, View view) {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView tvContent) {
        // When content is empty the TextView is not touched at all, so it keeps whatever text it
        // held before. The return value tells the caller whether text was set.
        boolean showFlag = false;
        if (!TextUtils.isEmpty(getContent())) {
            tvContent.setText(getContent());
            showFlag = true;
        }
        return showFlag;
    }

    @Override
    public String zgetAttachInfoText() {
        return null;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    /**
     * 描述：点击卡片时调用此方法，帖子详情、跳转地址等统一使用ThreadParams
     *
     * @param context 上下文对象
     */
    public void open(Context context) {
        // The ThreadParams constructor gets the raw tid field. The chained setters then add the
        // raw url, sync_type and topicType fields before open launches with the given context.
        ThreadParams params = new ThreadParams(tid);
        params.setUrl(url).setSyncType(sync_type).setTopicType(topicType).open(context);
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public String zgetImgUrl() {
        // Returns the first thumbnail only for one or two attachments; zero attachments, or three
        // or more, give null. For example, 2 attachments give attach.get(0)'s thumbnail, and 4
        // give null.
        return attach.size() > 0 && attach.size() < 3 ? attach.get(0).getThumb_url() : null;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imageview, TextView textView) {
        return false;
    }

    @Override
    public int zgetShowType() {
        // Works together with zgetImgUrl. Three or more attachments select the multi-image type,
        // and fewer select TYPE_NONE_IMG. So 2 attachments show as a single thumbnail, and 4 show
        // as a strip with no single image.
        return attach.size() >= 3 ? Attach7Img_SHOW_TYPE.TYPE_MUL_IMG : Attach7Img_SHOW_TYPE.TYPE_NONE_IMG;
    }


}
