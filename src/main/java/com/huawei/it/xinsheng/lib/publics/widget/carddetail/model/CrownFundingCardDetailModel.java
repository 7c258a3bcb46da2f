/*
 * Turns one thread-detail JSON response into an ordered list of display rows, each a
 * BasePartDefinition handed to the inherited addItemData. queryCardData stores the request
 * parameter and starts the request. parserCardData then reads the card info, the job kind and the
 * expiry data, followed by the host post from "topic", the "hot" comments on the first page, and
 * either the "idea" list (view "2") or the "result" list. The host path and the comment path both
 * go through parserHeaderData, which picks the row kinds to add. State carries across pages
 * through mCardInfoBean, the two idea pid lists and the static weekend fields, and every parser
 * reads the flags of mRequestCardParameter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.TimeFormat;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.AwardTimeBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardJobDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardWeekBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpireDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaCommentTabBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.WeekendTransInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AwardTimePartDef;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardWeekDifinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentRecruitPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.IdeaItemPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCollectTimePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentTabBeanPartDef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.ResourceUtil;

/**
 *
 * 社区数据解析入口
 */
public class CrownFundingCardDetailModel extends BaseCardModel {


    /**
     * 判断自己是否签到
     */
    public static boolean isSign = false;

    /**
     * 一周总人数
     */
    public static int mWeekTotalNum = 0;


    /**
     * 一周参加人数
     */
    public static int mWeekAttendNum = 0;

    /**
     * 一周匿名名称
     */
    public static String maskName = "";


    /**
     * 一周用户id
     */
    public static String UID = "";


    /**
     * 一周楼主匿名名称
     */
    public static String mHostMaskName = "";


    /**
     * Mask id of the first "topic" entry of a weekend post. Like the other static fields here it
     * is shared by every instance and keeps its last value until another weekend post is parsed.
     */
    public static String mHostMaskId = "";

    /**
     * Set by queryCardData and read by almost every parser and by getCurrentPage, so it must be
     * set before either runs. parserIdeaList also writes its loading flags back into it.
     */
    private RequestCardParameter mRequestCardParameter;

    /**
     * Passed unchanged to ParseCardData.parseCardInfo as the card type.
     */
    private String type = "froum";

    /**
     * Created on the first parse and reused for later pages, so each response overwrites its
     * fields. Fields a response does not set, such as replycount or expire data, keep their
     * earlier values.
     */
    private CardInfoBean  mCardInfoBean;



    /**
     * Type code given to most beans built here. The exceptions are the job detail bean (170), the
     * weekend bean (150) and the more-comment and nick-exposure beans (1).
     */
    private int tType= 5;

    private List<BasePartDefinition> mHostDataList = new ArrayList<>(40);

    /**
     * The context goes to the base class and is later used as mContext for resources and content
     * parsing.
     */
    public CrownFundingCardDetailModel(Context context) {
        super(context);
    }

    /**
     * Removes by value (List.remove(Object)), so only the first equal pid goes, and nothing
     * changes when the pid is absent.
     */
    public void removeIdeaPid(String pid){
        ideaPidList.remove(pid);
    }

    /**
     * Ordered pids of the ideas shown so far. Each IdeaItemBean is given this same list reference
     * through setIdeaPidList, and the list is cleared or extended as pages load.
     */
    private ArrayList<String> ideaPidList = new ArrayList<>();
    public ArrayList<String> getIdeaPidList() {
        return ideaPidList;
    }

    /**
     * Replaces the list that later idea parses clear and append to.
     */
    public void setIdeaPidList(ArrayList<String> ideaPidList) {
        this.ideaPidList = ideaPidList;
    }

    /**
     * Pids of the last normal idea page. In idea more-post mode it is not cleared, so it gathers
     * every pid seen and is used to skip repeats.
     */
    private ArrayList<String> lastIdeaPidList = new ArrayList<>();

    /**
     * Stores the parameter before the request starts, so the parse that follows the response reads
     * this request's flags. isNOtParserHostFollor is not used here.
     */
    @Override
    public void queryCardData(RequestCardParameter requestCardParameter,boolean isNOtParserHostFollor) {
        this.mRequestCardParameter = requestCardParameter;
        CardRequest.reqCardDetail(mContext, requestCardParameter, mRequestDataCallBack);
    }

    /**
     * Reports the page of the last request. It dereferences the stored parameter, so it needs a
     * prior queryCardData.
     */
    @Override
    public int getCurrentPage() {
        return mRequestCardParameter.getLastHandlePage();
    }


    /**
     * Order matters. parserCardInfo creates mCardInfoBean, which the later steps use. setJobType
     * has to run before parserExpireCardData, because that step checks isJob and isTalentedPerson.
     * Example: view "2", page 1, no morePost gives the info row, then the host rows, no hot list,
     * then the idea rows.
     */
    @Override
    protected void parserCardData(JSONObject jobParen) throws JSONException {
        parserCardInfo(jobParen);
        setJobType(jobParen);
        parserExpireCardData(jobParen);
        JSONArray topic = jobParen.optJSONArray("topic");
        // The host post is skipped when the request only loads more ideas, so those rows are not
        // added again under an idea page.
        if (topic != null && topic.length() > 0 && !isIdeaMorePost()) {
            parserListData(jobParen, mCardInfoBean, "topic", true, false);
            // Marks that the host post was parsed in this response.
            mCardInfoBean.setHasFollorHost(true);
        }
        // Hot comments appear only on the first page of a non-idea view, and they are parsed with
        // isHot set to true.
        if (isFirstStorey() && !"2".equals(this.mRequestCardParameter.getView())){
                parserListData(jobParen,mCardInfoBean, "hot", false,true);
        }
        // View "2" reads the "idea" array. Every other view value reads the ordinary "result"
        // comment list.
        if("2".equals(this.mRequestCardParameter.getView())){
            parserIdeaList(jobParen,mCardInfoBean);
        }else{
            parserListData(jobParen,mCardInfoBean, "result", false,false);
        }
    }
    /**
     * <h3>summary</h3>
     * 有截止数据时显示创意征集时间
     */
    private void parserHostIdeaCollectTime() {
        // Adds the idea collection time row only when expire data has been attached to the shared
        // info bean. That data may come from this response or an earlier one.
        if (((CardInfoBean)mCardInfoBean).getExpireDataBean() != null) {
            addItemData(new IdeaCollectTimePartDefinition(((CardInfoBean)mCardInfoBean)));
        }
    }

    /**
     * True only on page 1 with no morePost key. Example: page 1 with morePost "" gives true, and
     * page 2 gives false.
     */
    private boolean isFirstStorey(){
        return mRequestCardParameter.getLastHandlePage() == 1 &&
                TextUtils.isEmpty(mRequestCardParameter.getMorePost());
    }

    /**
     * True only in the idea view ("2") when the request asks for more ideas.
     */
    private boolean isIdeaMorePost(){
        return "2".equals(this.mRequestCardParameter.getView()) && mRequestCardParameter.isIdeaMorePost();
    }


    /**
     * 解析idea列表数据
     */
    private void parserIdeaList(JSONObject jsonTotal, CardInfoBean mCardInfoBean) throws JSONException {
        // Does nothing when "idea" is missing or empty. This includes the flag resets at the end,
        // so those flags then stay as they were.
        JSONArray postArray = jsonTotal.optJSONArray("idea");
        if (null != postArray && postArray.length() > 0) {
            // A fresh first page in the non-author view (isAuthor 0) starts the pid list over,
            // unless the request asks for the last data.
            if (mRequestCardParameter.getIsAuthor() == 0){
                if (isFirstStorey() && !isIdeaMorePost()  && !mRequestCardParameter.getIsreqLastData()){
                    ideaPidList.clear();
                }
            }
            // When jumping to the last data without loading earlier pages, any page other than the
            // first replaces the pid list instead of extending it.
            if (!mRequestCardParameter.getLoadPreData()){
                if (mRequestCardParameter.getIsreqLastData()){
                    if (!isFirstStorey()){
                        ideaPidList.clear();
                    }
                }
            }
            // In normal mode this list keeps only the current page's pids. In more-post mode it
            // keeps growing so duplicates can be spotted.
            if (!isIdeaMorePost()){
                lastIdeaPidList.clear();
            }
            int length = postArray.length();
            for (int i = 0; i < length; i++) {
                // Each element is cast to JSONObject, so a non-object entry throws
                // ClassCastException.
                JSONObject postJsonItem = (JSONObject) postArray.get(i);
                IdeaItemBean ideaItemBean = ParseCardData.parseCardIdeaItem(postJsonItem, tType, ((CardInfoBean)mCardInfoBean));
                ideaItemBean.tid = mRequestCardParameter.getTid();
                if (!isIdeaMorePost()) {
                    lastIdeaPidList.add(ideaItemBean.getPid());
                    if (mRequestCardParameter.getLoadPreData()) {
                        // Loading earlier data inserts at position i, so the new page keeps its
                        // response order ahead of the existing pids. Example: [c, d] with response
                        // [a, b] becomes [a, b, c, d]. No duplicate check is made in this branch.
                        ideaPidList.add(i, ideaItemBean.getPid());
                    }else{
                        // Appending skips pids already in the list, but the row is still added.
                        if(!ideaPidList.contains(ideaItemBean.getPid())){
                            ideaPidList.add(ideaItemBean.getPid());
                        }
                    }
                    ideaItemBean.setIdeaPidList(ideaPidList);
                    addItemData(new IdeaItemPartdefinition(ideaItemBean));
                }else{
                    // In more-post mode a pid already seen adds neither a row nor a list entry.
                    // New pids go into both lists.
                    if (!lastIdeaPidList.contains(ideaItemBean.getPid())) {
                        lastIdeaPidList.add(ideaItemBean.getPid());
                        ideaPidList.add(ideaItemBean.getPid());
                        ideaItemBean.setIdeaPidList(ideaPidList);
                        addItemData(new IdeaItemPartdefinition(ideaItemBean));
                    }
                }
            }
            // A finished backward load also clears the last-data flag, so the next request is
            // treated as a normal one.
            if (mRequestCardParameter.getLoadPreData()) {
                mRequestCardParameter.setIsreqLastData(false);
            }
            // Both one-shot flags are reset after any non-empty idea page.
            mRequestCardParameter.setLoadPreData(false);
            mRequestCardParameter.setIsSecondPage(false);
        }
    }

    private void parserCardInfo(JSONObject jsonTotal) {
        // The server's orderBy is kept on the request parameter as well as on the bean (see 285).
        // An absent value becomes "".
        mRequestCardParameter.setOrderBy(jsonTotal.optString("orderBy", ""));
        // The bean is built once with tType, and later responses update the same instance.
        if (mCardInfoBean == null) {
            mCardInfoBean = new CardInfoBean(tType);
        }
        ParseCardData.parseCardInfo(mCardInfoBean, jsonTotal, type, tType);
        ((CardInfoBean)mCardInfoBean).isHost = true;
        mCardInfoBean.tType = tType;
        mCardInfoBean.setBoardLogo(jsonTotal.optString("boardLogo", ""));
        mCardInfoBean.setBoardIcon(jsonTotal.optString("boardIcon", ""));
        mCardInfoBean.setAuther(jsonTotal.optInt("auther", -1));
        mCardInfoBean.setPostCount(jsonTotal.optString("postCount", ""));
        // A missing or empty post count is stored as "0". The idea count below follows the same
        // rule.
        if (TextUtils.isEmpty(mCardInfoBean.getPostCount())) {
            mCardInfoBean.setPostCount("0");
        }
        mCardInfoBean.setIdeaCount(jsonTotal.optString("ideaCount", ""));
        if (TextUtils.isEmpty(mCardInfoBean.getIdeaCount())) {
            mCardInfoBean.setIdeaCount("0");
        }
        // replycount is overwritten only when the response has a non-empty value.
        String count = jsonTotal.optString("replycount", "");
        if (!TextUtils.isEmpty(count)) {
            mCardInfoBean.setReplycount(count);
        }
        mCardInfoBean.setOrderBy(jsonTotal.optString("orderBy", ""));
        // Only isAuthor 1 turns author view on. Values 0 and 2 both give false.
        if (this.mRequestCardParameter.getIsAuthor() == 1) {
            mCardInfoBean.setViewAuthor(true);
        } else {
            mCardInfoBean.setViewAuthor(false);
        }
        mCardInfoBean.setView(this.mRequestCardParameter.getView());
        // The info row is added only at the top of the first page, and not for idea more-post
        // loads.
        if (isFirstStorey() && !isIdeaMorePost()) {
            addItemData(new InfoPartDefinition(mCardInfoBean));
        }
    }



    private ExpireDataBean mExpireDataBean;
    private void parserExpireCardData(JSONObject jsonTotal) {
        JSONObject expireDataJson = jsonTotal.optJSONObject("expire_data");
        if (null != expireDataJson) {
            // expire_data is parsed with fastjson straight into ExpireDataBean, then tagged with
            // tType and attached to the info bean.
            mExpireDataBean = JSON.parseObject(expireDataJson.toString(), ExpireDataBean.class);
            mExpireDataBean.tType = tType;
            ((CardInfoBean)mCardInfoBean).setExpireDataBean(mExpireDataBean);
        }

        // Jobs and talent posts get a new detail bean (type 170) on every parse, with the limit
        // text and expiry taken from expire_data or left empty.
        if (isJob() || isTalentedPerson()) {
            mCardJobDetailBean = new CardJobDetailBean(170);
            mCardJobDetailBean.setLimit_string(null != expireDataJson ? expireDataJson.optString("limit_string") : "");
            String timestr = null != expireDataJson ? expireDataJson.optString("expire_date") : "";
            // matches() needs the whole string to be digits. Such a value is read as epoch seconds
            // (×1000L for milliseconds) and formatted. Any other text, including "", is kept as
            // is. Digit strings beyond int range make Integer.valueOf throw NumberFormatException.
            Matcher matcher = Pattern.compile("\\d+").matcher(timestr);
            if (matcher.matches()) {
                timestr = TimeFormat.yyyy_MM_dd_HH_mm_ss.toString(new Date(Integer.valueOf(timestr)*1000L));
            }
            mCardJobDetailBean.setExpire_date(timestr);
        }
    }

    private CardJobDetailBean mCardJobDetailBean;

    /**
     * 制式化解析列表数据
     *
     * @param jsonTotal
     * @param arraysKey
     * @param isHost
     */
    private void parserListData(JSONObject jsonTotal,CardInfoBean cardInfoBean, String arraysKey, boolean isHost,boolean isHot) throws JSONException {

        // Shared parser for the "topic", "hot" and "result" arrays. isHost marks the host post and
        // isHot the hot list.
        JSONArray postArray = jsonTotal.optJSONArray(arraysKey);
        JSONObject vote = null;
        JSONArray related = jsonTotal.optJSONArray("related");
        // The vote object is read only when isVote is non-empty and not "0". Otherwise vote stays
        // null and parserHeaderData adds no vote rows.
        String isVote = jsonTotal.optString("isVote", "0");
        WeekendTransInfo weekendTransInfo = new WeekendTransInfo();
        if (!TextUtils.isEmpty(isVote) && !isVote.equals("0")) {
            vote = jsonTotal.optJSONObject("vote");
        }
        JSONObject activity = null;
        // For weekend posts the activity, summary and mask fields are stored, the mask fields in
        // the static fields. This needs a non-empty "topic" array, because its first entry
        // supplies the host uid and mask.
        boolean isWeekend = "weekend".equals(jsonTotal.optString("topicType", "0"));
        if (isWeekend) {
            activity = jsonTotal.optJSONObject("activity");
            JSONArray topic1 = jsonTotal.optJSONArray("topic");
            String summary = jsonTotal.optString("summary");
            weekendTransInfo.setWeekend(isWeekend);
            weekendTransInfo.setSummary(summary);
            maskName = jsonTotal.optString("maskName");
            JSONObject topic2 = topic1.getJSONObject(0);
            UID = topic2.optString("uid");
            mHostMaskId = topic2.optString("maskId");
            mHostMaskName = topic2.optString("maskName");
        }
        if (null != postArray && postArray.length() > 0) {
            // The "all comments" or "hot" title row appears only before comment lists on the first
            // page, in the non-author view (isAuthor 0), outside idea more-post.
            if (!isHost && mRequestCardParameter.getIsAuthor() == 0 && isFirstStorey() && !isIdeaMorePost()){
                parserCommentTitle(cardInfoBean,isHot,false);
            }
            // The host array is rendered only on page 1. Comment arrays are rendered on every
            // page.
            if (!isHost || mRequestCardParameter.getLastHandlePage()==1) {
                // In descending order with a morePost key the array is walked backwards. Example:
                // length 3 visits 2, 1, 0.
                if (mRequestCardParameter.getIsDesc() == 1 && !TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
                    for (int i = postArray.length() - 1; i >= 0; i--) {
                        JSONObject postJsonItem = (JSONObject) postArray.get(i);
                        parserHeaderData(postJsonItem, related, activity, weekendTransInfo, vote, cardInfoBean, isHost, isHot);
                    }
                } else {
                    for (int i = 0; i < postArray.length(); i++) {
                        JSONObject postJsonItem = (JSONObject) postArray.get(i);
                        parserHeaderData(postJsonItem, related, activity, weekendTransInfo, vote, cardInfoBean, isHost, isHot);
                    }
                }
            }
            // Builds the host summary from the first entry. Only text segments (type 0) are
            // joined, and the check runs after each append, so the result can pass 300 chars.
            // Example: segments of 250 and 100 chars give 350 and then stop.
            if (isHost) {
                JSONObject opic = (JSONObject) postArray.get(0);
                CardTopic cardTopic = ParseCardData.parserCardTopic(opic);
                String content = opic.optString("content", "");
                StringBuilder builder = new StringBuilder();
                List<ContentHandleManager.TextMediaDataBean> mContentDataList = ContentHandleManager.handleXsContentAll(mContext, content,new HtmlCompat.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle bundle = new Bundle();
                        // Content spans are built with the current font mode's text size.
                        bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                        return bundle;
                    }
                });
                for (ContentHandleManager.TextMediaDataBean bean_t : mContentDataList) {
                    if (bean_t.type == 0) {
                        builder.append(bean_t.data.toString());
                        if (builder.length() > 300) {
                            break;
                        }
                    }
                }
                cardTopic.setContent(builder.toString());
                cardInfoBean.setCardTopic(cardTopic);
                // Job posts also keep the full raw content as the summary and copy each
                // "jobDetail" label and title pair. That array is expected to be present.
                if (isJob()) {
                    mCardJobDetailBean.tid = mRequestCardParameter.getTid();
                    mCardJobDetailBean.setSummary(content);
                    JSONArray jsonArray = opic.optJSONArray("jobDetail");
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject subItem = jsonArray.optJSONObject(i);
                        String label = subItem.optString("label");
                        String title = subItem.optString("title");
                        CardJobDetailBean.JobDetail detail = new CardJobDetailBean.JobDetail();
                        detail.setLabel(label);
                        detail.setTitle(title);
                        mCardJobDetailBean.add(detail);
                    }
                }
            }
        }
    }

    /**
     * Builds the section title row. Non-hot titles show the "all comments" text with ordering;
     * every call shown here passes isAllIdea as false.
     */
    private void parserCommentTitle(CardInfoBean cardInfoBean,boolean isHot,boolean isAllIdea){
        CardCommentClassBean cardCommentClassBean = new CardCommentClassBean(tType);
        String str;
        if (!isHot) {
            cardCommentClassBean.isAllComment = isAllIdea?false:true;
            cardCommentClassBean.isAllIdea = isAllIdea;
            cardCommentClassBean.isShowOrder = isAllIdea?false:true;
            cardCommentClassBean.orderBy = mCardInfoBean.getOrderBy();
            // The string resource gets one empty format argument.
            String strs[]={""};
            str = ResourceUtil.getString(isAllIdea ? R.string.all_idea:R.string.all_comment, strs);
        } else {
            str = mContext.getResources().getString(R.string.hot_comment);
        }
        // A descending request flags the title row as inverted order.
        if (mRequestCardParameter.getIsDesc() == 1) {
            cardCommentClassBean.isInvertNorder = true;
        }
        SpannableString ss = new SpannableString(str);
        cardCommentClassBean.commentClass = ss;
        cardCommentClassBean.extra = cardInfoBean;
        cardCommentClassBean.tType = tType;
        addItemData(new CommentClassPartDefinition(cardCommentClassBean));
    }

    /**
     * 数据格式化
     *
     * @param postJson
     */
    private void parserHeaderData(final JSONObject postJson, JSONArray related, JSONObject activity, WeekendTransInfo weekendTransInfo, JSONObject vote,CardInfoBean cardInfoBean, boolean isHost, boolean isHot) throws JSONException {

        // Adds one header row per post, then content rows suited to the post kind. After those
        // come the vote, talent, job, weekend, translation and grid-image rows. Host posts then
        // get the idea time, award, floor-host, related and tab rows. Comments instead get a
        // footer and up to two replies.
        final CardHeaderBean cardHeaderBean = ParseCardData.parseCardHeader(postJson, tType, cardInfoBean, isHost);
        cardHeaderBean.tid = mRequestCardParameter.getTid();
        cardHeaderBean.content = postJson.optString("content", "");
        cardHeaderBean.extra = cardInfoBean;
        cardHeaderBean.isHost = isHost;
        cardHeaderBean.tType = tType;
        cardHeaderBean.medalRecord = ParseCardData.parseMedalRecord(postJson.optJSONArray("medalRecord"));
        /**
         * HeaderPartDefinition为列表化数据准备对象
         */
        addItemData(new HeaderPartDefinition(cardHeaderBean));
        if (isHost) {
            // The host pid is stored on the info bean for later use with this card.
            mCardInfoBean.setHostPid(cardHeaderBean.pid);
        }
        /**
         * 数据解析
         */
        if (isHost && !isTalentedPerson() && !isJob() && (null == weekendTransInfo || !weekendTransInfo.isWeekend())){//普通帖
                // Only an ordinary host post gets its content here. Talent, job and weekend hosts
                // add content in their own blocks below, so their content is not added twice.
                parserContentData(cardHeaderBean, postJson, isHost);
        }
        if (!isHost){//评论
            // Comments always get their content rows right after the header.
            parserContentData(cardHeaderBean, postJson, isHost);
        }

        // Vote rows are built only for the host and only when parserListData found a vote object.
        if (isHost && null != vote) {//投票
            CardVoteBean cardVoteBean = new CardVoteBean(tType);
            cardVoteBean.isHost = true;
            cardVoteBean.extra = cardInfoBean;
            cardVoteBean.status = vote.optString("status", "");
            cardVoteBean.surplus = vote.optString("surplus", "");
            cardVoteBean.desc = vote.optString("desc", "");
            cardVoteBean.start = vote.optString("start", "");
            cardVoteBean.end = vote.optString("end", "");
            cardVoteBean.endTime = vote.optString("endTime", "");
            cardVoteBean.men = vote.optString("men", "");
            cardVoteBean.tid = mRequestCardParameter.getTid();
            JSONArray voteArray = vote.optJSONArray("vote_data");
            if (null != voteArray) {
                int length = voteArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject subItem = (JSONObject) voteArray.get(i);
                    CardVoteItemBean voteItemBean = new CardVoteItemBean(tType);
                    voteItemBean.isHost = true;
                    voteItemBean.index = i;
                    // Every item is marked multiple-vote as soon as vote_data holds more than one
                    // item.
                    if (voteArray.length() > 1) {
                        voteItemBean.isMultipleVote = true;
                    }
                    voteItemBean.extra = cardVoteBean;
                    voteItemBean.tid = mRequestCardParameter.getTid();
                    voteItemBean.has_vote = subItem.optString("has_vote", "");
                    voteItemBean.vote_id = subItem.optString("vote_id", "");
                    voteItemBean.sum = subItem.optString("sum", "");
                    voteItemBean.title = subItem.optString("title", "");
                    voteItemBean.max = subItem.optString("max", "");
                    voteItemBean.men = subItem.optString("men", "");
                    // The last item is flagged, for example index 2 of 3.
                    if(i == length-1){
                        voteItemBean.isLastVote = true;
                    }
                    JSONArray opts = subItem.optJSONArray("opts");
                    // Each vote item is expected to carry an "opts" array, and each of its
                    // elements must be a JSONObject.
                    int sublength = opts.length();
                    for (int j = 0; j < sublength; j++) {
                        JSONObject opt = (JSONObject) opts.get(j);
                        CardVoteOptionBean voteOptionBean = new CardVoteOptionBean();
                        voteOptionBean.id = opt.optString("id", "");
                        voteOptionBean.name = opt.optString("name", "");
                        voteOptionBean.num = opt.optString("num", "");
                        voteOptionBean.percent = opt.optString("percent", "");
                        voteOptionBean.voted = opt.optString("voted", "");
                        voteItemBean.options.add(voteOptionBean);
                    }
                    // Each item becomes its own row and is also collected in cardVoteBean.votes,
                    // which the submit button row refers to.
                    addItemData(new VotePartDefinition(voteItemBean));
                    cardVoteBean.votes.add(voteItemBean);
                }
                // The submit button appears only when status is "1" and vote_data exists.
                if ("1".equals(cardVoteBean.status)){
                    addItemData(new SubmitButtonPartDefinition(cardVoteBean));
                }
            }
        }
        // A talent post's content is the commitment, then the limit label and expiry date, then
        // the body, one per line. Example: "C\nLimit:   <date>\nBody".
        if (isHost && isTalentedPerson() && mCardJobDetailBean != null) {
            String commitment = postJson.optString("commitment", "");
            String content = postJson.optString("content", "");
            StringBuilder builder = new StringBuilder();
            builder.append(commitment).append("\n").append(mCardJobDetailBean.getLimit_string()).append(":   ").append(mCardJobDetailBean.getExpire_date()).append("\n").append(content);
            Bundle bundle = new Bundle();
            bundle.putString("content", builder.toString());
            bundle.putString("tid", mRequestCardParameter.getTid());
            bundle.putBoolean("isHost", isHost);
            bundle.putBoolean("isTranslage", false);
            bundle.putInt("type", tType);
            List<BasePartDefinition> basePartDefinitions = ParseCardData.parseCardContent(mContext, cardHeaderBean, null, bundle);
            int size = basePartDefinitions.size();
            for (int i = 0; i < size; i++) {
                addItemData(basePartDefinitions.get(i));
            }
        }
        /**
         * 招聘人员内容
         */
        if (isHost && isJob()) {
            // The recruit detail row is placed before the job post's content rows.
            addItemData(new ContentRecruitPartDefinition(mCardJobDetailBean));
            parserContentData(cardHeaderBean, postJson, isHost);
        }
        /**
         * 周末论坛
         */

        if (isHost && null != weekendTransInfo && weekendTransInfo.isWeekend()) {
            // The weekend row is built from the activity object saved in parserListData. Its
            // counts are written to the static fields isSign, mWeekTotalNum and mWeekAttendNum.
            CardWeekBean cardWeekBean = new CardWeekBean(150);
            cardWeekBean.setEndTime(activity.optString("e_time"));//E_time结束时间
            cardWeekBean.setAddress(activity.optString("activity_address"));//活动地点
            cardWeekBean.setLackNum(activity.optString("num_entry"));
            cardWeekBean.setTotalNum(activity.optString("full_entry"));
            cardWeekBean.setMoney(activity.optString("activity_pay"));
            int i = activity.optInt("signed");//是否已报名
            // Only signed == 1 counts as signed up. A missing or other value resets the static
            // flag to false.
            if (i == 1) isSign = true;
            else     isSign = false;

            // The total count is parsed from the string stored on the bean. An empty or
            // non-numeric full_entry makes parseInt throw NumberFormatException.
            mWeekTotalNum = Integer.parseInt(cardWeekBean.getTotalNum());

            // The attend count is read again as an int, and a missing or non-numeric value gives
            // 0.
            mWeekAttendNum = activity.optInt("num_entry");
            cardWeekBean.setSummary(weekendTransInfo.getSummary());

            addItemData(new CardWeekDifinition(cardWeekBean));
            parserContentData(cardHeaderBean, postJson, isHost);

        }
        /**
         * 翻译中文
         */
        if (isHost && "1".equals(cardInfoBean.getSync_translation())) {
            // A host post with sync_translation "1" gets a hidden translation row that holds the
            // header's original content.
            CardTranslateHandleBean cardTranslateHandleBean = new CardTranslateHandleBean(tType);
            cardTranslateHandleBean.isShow = false;
            cardTranslateHandleBean.isHost = true;
            cardTranslateHandleBean.extra = cardHeaderBean;
            cardTranslateHandleBean.type = "1";
            cardTranslateHandleBean.tid = mRequestCardParameter.getTid();
            cardTranslateHandleBean.pid = cardHeaderBean.pid;
            cardTranslateHandleBean.enContent = cardHeaderBean.content;
            addItemData(new CardTranslatePariDefinition(cardTranslateHandleBean));
        }
        /**
         * 解析网格数据
         */
        parserGridImage(cardHeaderBean, postJson, isHost);
        // Host-only tail rows, added in this order: idea time, awards, floor-host actions, related
        // posts, tab.
        if (isHost) {
            /**
             * 有截止数据时显示创意征集时间
             */
            parserHostIdeaCollectTime();
            /**
             *解析打赏记录
             */
            JSONArray arrfunding = postJson.optJSONArray("award");
            // Each award entry becomes one AwardTimePartDef. Every entry except the first gets
            // space above it.
            if (null != arrfunding && arrfunding.length() > 0) {
                for (int i = 0; i < arrfunding.length(); i++) {
                    JSONObject jsonfunding = (JSONObject) arrfunding.get(i);
                    AwardTimeBean awardTimeBean = new AwardTimeBean(tType);
                    awardTimeBean.setTime(jsonfunding.optString("time", ""));
                    awardTimeBean.setSetTopSpace(i==0?false:true);
                    String data = jsonfunding.optString("data", "");
                    parserFunDingContentData(cardHeaderBean, awardTimeBean, data, isHost);
                }
            }
            /**楼主处理帖*/
            CardFloorHostBean cardFloorHostBean = new CardFloorHostBean(tType);
            // The floor-host row is added for every host post, with the header bean as its extra.
            cardFloorHostBean.extra = cardHeaderBean;
            cardFloorHostBean.tType = tType;
            cardFloorHostBean.tid  = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(cardFloorHostBean));
            /**
             * 相关推荐
             */
            setRelated(related);
            /**
             * TAB
             */
            IdeaCommentTabBean ideaCommentTabBean= new IdeaCommentTabBean(tType,"1".equals(this.mRequestCardParameter.getView())?1:0);
            // The tab starts at index 1 when view is "1" and at 0 otherwise.
            ideaCommentTabBean.extra = cardInfoBean;
            addItemData(new IdeaCommentTabBeanPartDef(ideaCommentTabBean));
        } else {
            /**
             * 评论区底部数据
             */
            parserFooterData(cardHeaderBean, isHot, postJson);
            /**
             * 楼层数据
             */
            parserStoreyData(cardHeaderBean, postJson);
        }
    }

    /**
     * Both flags are reset first so an earlier response's kind does not linger. "1" means job, "2"
     * means talent, and any other value means neither.
     */
    private void setJobType(JSONObject jsonTotal){
        setJob(false);
        setTalentedPerson(false);
        String isJob = jsonTotal.optString("isJob");
        if ("1".equals(isJob)) {
            setJob(true);
        } else if ("2".equals(isJob)) {
            setTalentedPerson(true);
        }
    }

    /**
     * Adds the grid rows that ParseCardData builds from a non-empty "attach" array.
     */
    private void parserGridImage(CardHeaderBean cardHeaderBean, JSONObject masterJson, boolean ishost) throws JSONException {
    /**
     * 解析网格数据
     */
        JSONArray imageAllArray = masterJson.optJSONArray("attach");
        if (imageAllArray != null && imageAllArray.length() != 0) {
            List<BasePartDefinition> list_image = ParseCardData.parserGridImage(cardHeaderBean, imageAllArray, ishost, tType);
            for (BasePartDefinition basePartInfo : list_image) {
                addItemData(basePartInfo);
            }
        }
    }

    /**
     * 解析楼层数据
     *
     * @param cardHeaderBean cardHeaderBean
     * @param masterJson     masterJson
     * @throws JSONException
     */
    private void parserStoreyData(CardHeaderBean cardHeaderBean, JSONObject masterJson) throws JSONException {
        // Replies under a comment. Outside isAuthor 2 only the first two are shown and a "more"
        // row stands in for the rest. With isAuthor 2 all are shown and there is no "more" row.
        JSONObject jobStorey = masterJson.optJSONObject("replyList");
        if (null != jobStorey) {
            String count = jobStorey.optString("count", "0");
            int countint = CardDataUtil.StringToInteger(count);
            JSONArray jsonArry_storey = jobStorey.optJSONArray("data");
            // An empty reply array returns early, so no "more" row is added even when count is
            // above 2.
            if (jsonArry_storey == null || jsonArry_storey.length() == 0)
                return;
            for (int i = 0; i < jsonArry_storey.length(); i++) {
                JSONObject jobStoreyItem = (JSONObject) jsonArry_storey.get(i);
                if (2 != mRequestCardParameter.getIsAuthor()){
                    if (i < 2) {
                        parserStoreyItemData(i, cardHeaderBean, jobStoreyItem);
                    }
                }else{
                    parserStoreyItemData(i, cardHeaderBean, jobStoreyItem);
                }
            }
            // Example: count 5 outside isAuthor 2 shows two replies and then a "more" row saying
            // 3.
            if (countint > 2 && 2 != mRequestCardParameter.getIsAuthor()) {
                addMoreComment(countint,cardHeaderBean);
            }
        }
    }

    private void addMoreComment(int count,CardHeaderBean headerBean){
        MoreCommentBean moreCommentBean = new MoreCommentBean(1);
        // Subtracts the two replies already shown inline.
        moreCommentBean.replyCount = count-2;
        moreCommentBean.tid = headerBean.tid;
        moreCommentBean.pid = headerBean.pid;
        moreCommentBean.maskId = headerBean.maskId;
        moreCommentBean.maskName = headerBean.maskName;
        moreCommentBean.isIdea = headerBean.isIdea;
        moreCommentBean.fid = headerBean.extra.getFid();
        moreCommentBean.realNameReply = headerBean.extra.getRealNameReply();
        addItemData(new MoreCommentPartDefinition(moreCommentBean));
    }

    private void addCommentInput(CardHeaderBean headerBean){
        CardCommentInputBean cardCommentBean = new CardCommentInputBean(tType);
        cardCommentBean.extra = headerBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();
        addItemData(new CommentInputPartDefinition(cardCommentBean));
    }

    /**
     * Builds one reply row. The first reply (i == 0) is flagged isFirst.
     */
    private void parserStoreyItemData(int i, CardHeaderBean cardHeaderBean, JSONObject storeyItem) throws JSONException {
        CardCommentBean cardCommentBean = ParseCardData.parseCardStorey(mContext, storeyItem, tType);
        cardCommentBean.extra = cardHeaderBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();
        cardCommentBean.tType = tType;
        parserUsedMaskListDataStorey(storeyItem, cardCommentBean);
        cardCommentBean.medalRecord = ParseCardData.parseMedalRecord(storeyItem.optJSONArray("medalRecord"));
        if (i == 0) {
            cardCommentBean.isFirst = true;
        }
        addItemData(new CardCommentPartDefinition(cardCommentBean));
    }


    /**
     * 数据格式化
     *
     * @param cardHeaderBean
     * @param masterJson
     * @param ishost
     */
    private void parserContentData(CardHeaderBean cardHeaderBean, JSONObject masterJson, boolean ishost) {
        // Any nick-exposure row is added before the content rows of the same post.
        parserUsedMaskListDataContent(masterJson,cardHeaderBean);
        String content = masterJson.optString("content", "");
        parserContentData(cardHeaderBean,content,ishost);
    }

    /**
     * Adds a nick row only when usedMaskList is non-empty. An entry whose get fails with
     * JSONException is logged and left out.
     */
    private void parserUsedMaskListDataContent(JSONObject masterJson,CardHeaderBean cardHeaderBean) {
        JSONArray jsonArray = masterJson.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean(1);
        if (null != jsonArray && jsonArray.length() > 0) {
            ArrayList<NickexposureBean.NickData> str = new ArrayList<NickexposureBean.NickData>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    nickData.maskName = jsonObject.optString("maskName");
                    nickData.maskId = jsonObject.optString("maskId");
                    str.add(nickData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            nickexposureBean.NickList = str;
            nickexposureBean.extra = cardHeaderBean;
            addItemData(new NickexposurePartDefinition(nickexposureBean));
        }
    }

    /**
     * For replies the mask list is stored on the comment bean instead of becoming its own row.
     */
    private void parserUsedMaskListDataStorey(JSONObject masterJson, CardCommentBean cardCommentBean) {
        JSONArray jsonArray = masterJson.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean(1);
        if (null != jsonArray && jsonArray.length() > 0) {
            ArrayList<NickexposureBean.NickData> str = new ArrayList<NickexposureBean.NickData>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    nickData.maskName = jsonObject.optString("maskName");
                    nickData.maskId = jsonObject.optString("maskId");
                    str.add(nickData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cardCommentBean.NickList = str;
        }
    }


    /**
     * 数据格式化
     */
    private void parserFunDingContentData(CardHeaderBean cardHeaderBean, AwardTimeBean awardTimeBean, String content, boolean ishost) {
        // Award content becomes a list of parts held inside the award bean, so one
        // AwardTimePartDef row stands for all of it.
        AwardTimeBean awardTimeBean_copy = parseFundingCardContent(mContext, cardHeaderBean, awardTimeBean, null, content, mRequestCardParameter.getTid(), ishost, false, tType);
        addItemData(new AwardTimePartDef(awardTimeBean_copy));

    }



    /**
     * 数据格式化
     */
    private void parserContentData(CardHeaderBean cardHeaderBean, String content, boolean ishost) {
        // Content rows come from ParseCardData.parseCardContent, using a bundle that carries the
        // raw content, tid, host flag, a false translation flag and tType.
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tid", mRequestCardParameter.getTid());
        bundle.putBoolean("isHost", ishost);
        bundle.putBoolean("isTranslage", false);
        bundle.putInt("type", tType);
        List<BasePartDefinition> basePartDefinitions = ParseCardData.parseCardContent(mContext, cardHeaderBean, null, bundle);
        int size = basePartDefinitions.size();
        for (int i = 0; i < size; i++) {
            addItemData(basePartDefinitions.get(i));
        }
    }

    /**
     * 解析底部数据
     *
     * @param cardHeaderBean
     * @param isHot
     * @param masterJson
     */
    private void parserFooterData(CardHeaderBean cardHeaderBean, boolean isHot, JSONObject masterJson) {
        // replyCount comes from replyList.count and is 0 when replyList is missing. A missing,
        // empty or blank mModel becomes "pc".
        JSONObject jobStorey = masterJson.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(tType);
        cardFooterBean.extra = cardHeaderBean;
        if (jobStorey != null) {
            cardFooterBean.replyCount = jobStorey.optInt("count", 0);
        }
        cardFooterBean.mModel = masterJson.optString("mModel", "pc");
        if (TextUtils.isEmpty(cardFooterBean.mModel.trim())) {
            cardFooterBean.mModel = "pc";
        }
        cardFooterBean.tid = mRequestCardParameter.getTid();
        cardFooterBean.isHot = isHot;
        addItemData(new FooterPartDefinition(cardFooterBean));
    }


    @Override
    public CardInfoBean getCardInfor() {
        return mCardInfoBean;
    }


    /**
     * Splits content into text (type 0) and image (type 1) segments, builds a content or image
     * part for each, sets the list on awardTimeBean and returns that same bean. index counts image
     * and other segments but not the skipped blank text ones.
     */
    public static AwardTimeBean  parseFundingCardContent(Context context, BaseCardBean cardHeaderBean,AwardTimeBean awardTimeBean, ActivityCardBean activityCardBean, String content, String tid, boolean isHost, boolean isTranslage, int type) {
        List<ContentHandleManager.TextMediaDataBean> mContentDataList = new ArrayList<>(5);
        List<ContentHandleManager.TextMediaDataBean> list_temp = new ArrayList<ContentHandleManager.TextMediaDataBean>(5);
        List<BasePartDefinition> cards = new ArrayList<>(5);
        mContentDataList = ContentHandleManager.handleXsContentAll(context, content, new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode()
                        .getTextFontSize());
                return bundle;
            }
        });
        int index = 0;
        for (ContentHandleManager.TextMediaDataBean bean_t : mContentDataList) {
            // type 0: text, type 1: image
            if (bean_t.type == 0) {
                // Text made only of newlines is skipped. Example: "\n\n" is skipped, but " \n" is
                // kept because of the space.
                if (TextUtils.isEmpty(bean_t.data.toString().replaceAll("(\n)+", "")))
                    continue;
                CardContentBean cardContentBean = new CardContentBean(type);
                // Every text bean holds the whole raw content, while the spannable holds only its
                // own segment.
                cardContentBean.setContent(content);
                cardContentBean.extra = cardHeaderBean;
                cardContentBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
                cardContentBean.setSpannable(new SpannableStringBuilder(bean_t.data));
                cardContentBean.isHost = isHost;
                cardContentBean.tid = tid;
                cardContentBean.setTextAlign(bean_t.textAlign);
                cardContentBean.setIndex(index);
                cardContentBean.setChinese(isTranslage);
                cardContentBean.tType = type;
                cards.add(new ContentPartDefinition(cardContentBean));
            } else if (bean_t.type == 1) {
                CardImageBean cardImageBean = new CardImageBean(type);
                // The header link is set only when the bean really is a CardHeaderBean.
                if(cardHeaderBean instanceof CardHeaderBean){
                    cardImageBean.extra = (CardHeaderBean)cardHeaderBean;
                }
                cardImageBean.imgUrl = bean_t.imgValue.imgUrl;
                cardImageBean.width = bean_t.imgValue.width;
                cardImageBean.height = bean_t.imgValue.height;
                cardImageBean.attachId = bean_t.imgValue.attachId;
                cardImageBean.isHost = isHost;
                cardImageBean.isChinese = isTranslage;
                cardImageBean.status = bean_t.imgValue.status;
                cardImageBean.tid = tid;
                cardImageBean.tType = type;
                cardImageBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
                ParseCardData.transfromSizeToView(cardImageBean);
                // Admins with the admin switch on get admin image rows when type is below 10, and
                // tType 5 passes that check. Everyone else gets plain image rows.
                if (UserInfo.isAdmin(false) && type < 10 && UserInfo.getOpenAdminSwitch()) {
                    cards.add(new AdminImagePartDefinition(cardImageBean));
                } else {
                    cards.add(new ImagePartDefinition(cardImageBean));
                }
            }
            index++;
        }
        awardTimeBean.setList(cards);
        return awardTimeBean;
    }

    /**
     * 设置相关推荐数据
     *
     * @param related
     */
    private void setRelated(JSONArray related) {
        // A missing or empty array adds nothing. Otherwise a title row comes first, then one row
        // per entry, with the last one flagged isLast.
        if (related != null && related.length() > 0) {
            addItemData(new HotRecommentTitlePartDefinition(null));
            int size = related.length();
            for (int i = 0; i < size; i++) {
                JSONObject title = related.optJSONObject(i);
                CardHotRecommendBean bindData = new CardHotRecommendBean(tType);
                bindData.index = i;
                bindData.title = title.optString("title", "");
                bindData.tid = title.optString("tid", "");
                bindData.relatedurl = title.optString("relatedurl", "");
                bindData.isQuestion = title.optString("isQuestion", "");
                bindData.type = tType;
                if (i == size - 1) {
                    bindData.isLast = true;
                }
                addItemData(new HotRecommendPartdefinition(bindData));
            }
        }
    }
}
