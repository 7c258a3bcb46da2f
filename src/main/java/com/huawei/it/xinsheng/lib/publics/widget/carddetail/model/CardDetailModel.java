/*
 * Turns the JSON response for one forum thread into an ordered list of display parts for the
 * thread detail screen. queryCardData stores the request parameters and sends the request, and the
 * response reaches parserCardData, which takes the patrol path or the main path depending on the
 * request's admin-check flag. Both paths first read the thread-level info, the job flag and the
 * expiry data. They then pass the "topic" array (the opening post), in the main path the "hot"
 * array on the first page, and the "result" array (reply floors) to parserListData. That method
 * and parserHeaderData append parts in display order, so the order of the calls decides the screen
 * layout, and the request parameters, thread info bean and job bean are instance state shared by
 * every step.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardJobDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpireDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HotRecommentTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentRecruitPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeFormat;

/**
 * Relies on the base model for the item list (addItemData, addItems), the context, the response
 * callback and the job and talent flags; the two type fields set in the constructor are copied
 * onto every bean built here.
 */
public class CardDetailModel extends BaseCardModel {
    /**
     * Set only by queryCardData, and read by every parse step and by getCurrentPage, so a response
     * must not be parsed before a query; parserCardInfo writes the sort order and total page count
     * back into it.
     */
    private RequestCardParameter mRequestCardParameter;
    /**
     * Built by parserExpireCardData only for job or talent posts, then filled from the opening
     * post and read by the talent and job branches of parserHeaderData; a later non-job response
     * leaves the previous bean in place.
     */
    private CardJobDetailBean mCardJobDetailBean;
    public CardDetailModel(Context context) {
        super(context);
        // These two values mark this model as a normal thread from the forum source, and each
        // header, comment, footer and vote bean receives them.
        topicType = ThreadType.NORMAL.value;
        syncType = ThreadSource.FORUM.value;
    }

    @Override
    public void queryCardData(RequestCardParameter parameter, boolean isNOtParserHostFollor) {
        // Kept before the request goes out because the response handlers read paging, order and
        // author-filter state from it.
        this.mRequestCardParameter = parameter;
        CardRequest.reqCardDetail(mContext, parameter, mRequestDataCallBack);
    }

    @Override
    public int getCurrentPage() {
        // Pages count from 1; page 1 with no "morePost" value is what triggers the thread info
        // part, the hot replies and the reply section titles.
        return mRequestCardParameter.getLastHandlePage();
    }

    @Override
    protected void parserCardData(JSONObject response) throws JSONException {
        // Both branches share the first steps; the patrol branch skips hot replies, and its reply
        // floors get a patrol footer instead of the normal footer.
        if (mRequestCardParameter.getIsAdminCheck()) {
            ParserCardPatrolData(response);
        } else {
            mainParserCardData(response);
        }
    }

    @Override
    protected boolean onResponseClass(@NonNull JSONObject response) {
        return false;
    }

    /**
     * Thread-level bean replaced on each parserCardInfo call; list parsing, footers and
     * getCardInfor read it, and the topic summary is carried from the old bean to the new one.
     */
    private CardInfoBean mCardInfoBean;


    /**
     * 巡检页面处理方式
     *
     * @param response
     * @throws JSONException
     */
    private void ParserCardPatrolData(JSONObject response) throws JSONException {
        //卡片基本信息
        parserCardInfo(response, true);
        //job类型判断
        setJobType(response);
        //解析过期时间数据
        parserExpireCardData(response);

        //楼层处理,所以必须要有楼主信息的返回，topic 当前要加载的页数中是否有楼主帖面信息
        JSONArray rowsArr = response.optJSONArray("topic");
        // The order of the calls above matters: parserCardInfo must run first because
        // parserExpireCardData and parserListData write into mCardInfoBean, and setJobType must
        // come before parserExpireCardData, which creates the job bean only when a job flag is
        // set.
        if (rowsArr != null) {
            if (rowsArr.length() > 0) {
                parserListData(response, mCardInfoBean, "topic", true, false);
                // Set only when at least one opening-post row was parsed from this response.
                mCardInfoBean.setHasFollorHost(true);
            }
        }
        //巡检页楼层数据处理
        parserListData(response, mCardInfoBean, "result", false, false);
    }

    /**
     * 主页面解析处理方式
     *
     * @param response
     * @throws JSONException
     */
    private void mainParserCardData(JSONObject response) throws JSONException {
        //卡片基本信息
        parserCardInfo(response, true);
        //job类型判断
        setJobType(response);
        //解析过期时间数据
        parserExpireCardData(response);

        //楼层处理,所以必须要有楼主信息的返回，topic 当前要加载的页数中是否有楼主帖面信息
        JSONArray rowsArr = response.optJSONArray("topic");
        // The opening post is handled before the hot and reply arrays because parts are appended
        // in call order, so it is listed first; an absent or empty "topic" array adds no
        // opening-post parts.
        if (rowsArr != null) {
            if (rowsArr.length() > 0) {
                parserListData(response, mCardInfoBean, "topic", true, false);
                mCardInfoBean.setHasFollorHost(true);
            }
        }

        //第一页且不是加载更多回复时显示热评
        if (mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            //相关热评
            parserListData(response, mCardInfoBean, "hot", false, true);
        }

        //除巡检外的其它层数据处理
        parserListData(response, mCardInfoBean, "result", false, false);
    }

    /**
     * 卡片基本信息的解析处理
     *
     * @param response
     */
    private void parserCardInfo(JSONObject response, boolean isAddHostItem) {
        // The same order value is also put on the info bean further down, so later requests and
        // the reply section title use one sort order.
        mRequestCardParameter.setOrderBy(response.optString("orderBy", ""));
        CardInfoBean cardInfoBean = ParseCardData.parseCardInfo(response, "forum", topicType, syncType);
        // The total page count is taken only when the serialized pid is "-1"; it goes through
        // Integer.parseInt, so it must be a plain decimal number, and an empty value leaves the
        // page count unchanged.
        if (!TextUtils.isEmpty(cardInfoBean.getTotalPage())) {
            if ("-1".equals(mRequestCardParameter.getSerializedPid())) {
                mRequestCardParameter.setAllPageNum(Integer.parseInt(cardInfoBean.getTotalPage()));
            }
        }//楼主信息
        cardInfoBean.isHost = true;
        //主题和回复的类型
        cardInfoBean.topicType = topicType;
        cardInfoBean.syncType = syncType;
        cardInfoBean.setBoardLogo(response.optString("boardLogo", ""));
        cardInfoBean.setBoardIcon(response.optString("boardIcon", ""));
        cardInfoBean.setAuther(response.optInt("auther", -1));
        // Carries the topic summary over from the previous response, so a page whose "topic" array
        // is empty keeps the summary parserListData built from an earlier page.
        if (mCardInfoBean != null) {
            cardInfoBean.setCardTopic(mCardInfoBean.getCardTopic());
        }


        // Only a non-empty "replycount" overwrites the count that ParseCardData set.
        String count = response.optString("replycount", "");
        if (!TextUtils.isEmpty(count)) {
            cardInfoBean.setReplycount(count);
        }

        cardInfoBean.setOrderBy(response.optString("orderBy", ""));

        //查看社区作者
        if (1 == mRequestCardParameter.getIsAuthor()) {
            // Only isAuthor 1 turns view-author mode on; 0, 2 and any other value turn it off.
            cardInfoBean.setViewAuthor(true);
        } else {
            cardInfoBean.setViewAuthor(false);
        }

        //当前不加载回复时，添加卡片的楼主基本信息（如，作者，发布时间等）
        if (mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            // Both callers pass true, so the thread info part becomes the first item, but only on
            // page 1 with no "morePost"; a later page or loading more replies adds no info part.
            if (isAddHostItem) {
                addItemData(new InfoPartDefinition(cardInfoBean));
            }
        }
        // Assigned last, so the carry-over above still reads the previous bean.
        this.mCardInfoBean = cardInfoBean;
    }

    /**
     * Static, so one value is shared by every instance of this model; nothing in this class reads
     * or writes it.
     */
    public static String status = "";
    //周末活动报名成功后置为 true
    public static boolean isSign = false;

    private void parserExpireCardData(JSONObject response) {
        JSONObject expire_data = response.optJSONObject("expire_data");
        // fastjson maps the expire_data text onto ExpireDataBean; this relies on mCardInfoBean
        // having been set by parserCardInfo, which both callers run first.
        if (expire_data != null) {
            ExpireDataBean mExpireDataBean = JSON.parseObject(expire_data.toString(), ExpireDataBean.class);
            mCardInfoBean.topicType = topicType;
            mCardInfoBean.syncType = syncType;
            mCardInfoBean.setExpireDataBean(mExpireDataBean);
        }

        // Job and talent posts always get a job bean; when expire_data is missing an empty object
        // is used, so limit_string and expire_date become empty strings.
        if (isJob() || isTalentedPerson()) {
            mCardJobDetailBean = new CardJobDetailBean();
            JSONObject expire = expire_data != null ? expire_data : new JSONObject();
            mCardJobDetailBean.setLimit_string(expire.optString("limit_string"));
            String time = expire.optString("expire_date");
            // An all-digit expire_date is taken as seconds since the epoch and formatted as
            // yyyy-MM-dd HH:mm:ss; the 1000L makes the product a long, since 2000000000 * 1000
            // would overflow an int. An empty string does not match \d+ and is kept as is, and
            // Integer.valueOf needs the digits to fit in an int.
            if (Pattern.compile("\\d+").matcher(time).matches()) {
                time = TimeFormat.yyyy_MM_dd_HH_mm_ss.toString(new Date(Integer.valueOf(time) * 1000L));
            }
            mCardJobDetailBean.setExpire_date(time);
        }
    }

    /**
     * 加载回复，处理
     *
     * @param response
     * @param cardInfoBean 卡片主楼bean信息
     * @param isHost       楼主数据
     * @param isHot        热评
     * @throws JSONException
     */
    private void parserListData(JSONObject response, CardInfoBean cardInfoBean, String arraysKey, boolean isHost, boolean isHot) throws JSONException {
        // arraysKey is "topic", "hot" or "result"; "related" and the vote data are read from the
        // top of the response on every call but are used only for opening-post rows.
        JSONArray rowsArr = response.optJSONArray(arraysKey);
        //相关热帖
        JSONArray related = response.optJSONArray("related");
        //投票数据
        String isVote = response.optString("isVote", "0");
        JSONObject vote = null;
        // A missing or "0" isVote leaves vote null, so no vote parts are built.
        if (!TextUtils.isEmpty(isVote) && !isVote.equals("0")) {
            vote = response.optJSONObject("vote");
        }

        if (rowsArr != null && (rowsArr.length() > 0)) {
            // The section title goes above the hot and reply lists only in a normal first-page
            // view: not for the opening post, not in an author filter (isAuthor must be 0), not
            // when loading more and not on the patrol page.
            if (!isHost && (mRequestCardParameter.getIsAuthor() == 0) && (mRequestCardParameter.getLastHandlePage() == 1) && TextUtils.isEmpty(mRequestCardParameter.getMorePost()) && !mRequestCardParameter.getIsAdminCheck()) {
                CardCommentClassBean cardCommentClassBean = new CardCommentClassBean();
                String commentStr = null;
                // The reply title gets the sort toggle, the current order and the reply count in
                // its text, while the hot title is a fixed string.
                if (!isHot) {
                    cardCommentClassBean.isAllComment = true;
                    cardCommentClassBean.isShowOrder = true;
                    cardCommentClassBean.orderBy = mCardInfoBean.getOrderBy();
                    commentStr = ResourceUtil.getString(R.string.all_comment, cardInfoBean.getReplycount());
                } else {
                    commentStr = mContext.getResources().getString(R.string.hot_comment);
                }
                // isDesc 1 marks the title as showing replies in reverse order.
                if (1 == mRequestCardParameter.getIsDesc()) {
                    cardCommentClassBean.isInvertNorder = true;
                }
                cardCommentClassBean.commentClass = new SpannableString(commentStr);
                cardCommentClassBean.extra = cardInfoBean;
                cardCommentClassBean.topicType = topicType;
                cardCommentClassBean.syncType = syncType;
                addItemData(new CommentClassPartDefinition(cardCommentClassBean));
            }

            //显示top楼层数据
            if (!isHost || (mRequestCardParameter.getLastHandlePage() == 1)) {
                //top楼处理
                JSONArray topResult = response.optJSONArray("topResult");
                // Opening-post rows become parts only on page 1, while hot and reply rows are
                // parsed on any page. Pinned floors from "topResult" come before the reply rows,
                // only for the "result" array, flagged as top, and are added on each call for
                // "result" whatever the page.
                if (!isHost && !isHot && topResult != null && topResult.length() > 0) {
                    for (int i = 0; i < topResult.length(); i++) {
                        JSONObject obj = topResult.getJSONObject(i);
                        parserHeaderData(obj, related, vote, cardInfoBean, isHost, isHot, true);
                    }
                }

                // When more replies are loaded with isDesc 1, rows are walked from last to first,
                // so rows [a, b, c] give parts c, b, a; otherwise they keep the server order.
                if ((mRequestCardParameter.getIsDesc() == 1) && !TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
                    for (int i = rowsArr.length() - 1; i >= 0; i--) {
                        JSONObject itemObj = (JSONObject) rowsArr.get(i);
                        parserHeaderData(itemObj, related, vote, cardInfoBean, isHost, isHot, false);
                    }
                } else {
                    for (int i = 0; i < rowsArr.length(); i++) {
                        JSONObject itemObj = (JSONObject) rowsArr.get(i);
                        parserHeaderData(itemObj, related, vote, cardInfoBean, isHost, isHot, false);
                    }
                }
            }

            // The topic summary is built on any page whose "topic" array has rows, and only the
            // first row is used.
            if (isHost) {
                JSONObject topicObject = (JSONObject) rowsArr.get(0);
                CardTopic cardTopic = ParseCardData.parserCardTopic(topicObject);
                StringBuilder stringBuilder = new StringBuilder();

                String content = topicObject.optString("content", "");
                List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen =
                        ContentHandleManager.handleXsContentAll(mContext, content, new HtmlCompat.SimpleSpanDataGetter() {
                            @Override
                            public Bundle getArgument() {
                                // Passes the current FontMode text size to the content parser.
                                Bundle tmpbundle = new Bundle();
                                tmpbundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                                return tmpbundle;
                            }
                        });
                // Only type 0 (text) segments go into the summary, and appending stops once the
                // length passes 300, so the last segment can push it over: segments of 250 and 100
                // characters give 350 and stop there, and a third segment is skipped.
                for (ContentHandleManager.TextMediaDataBean itemBean : textMediaDataBeen) {
                    //只取文本内容作为摘要
                    if (itemBean.type != 0) {
                        continue;
                    }
                    stringBuilder.append(itemBean.data.toString());
                    if (stringBuilder.length() > 300) {//300个字符长度
                        break;
                    }
                }
                cardTopic.setContent(stringBuilder.toString());
                cardInfoBean.setCardTopic(cardTopic);

                // Job posts also store the full raw content as the job bean's summary and copy
                // each "jobDetail" label and title into it; the job bean exists because setJobType
                // and parserExpireCardData ran first.
                if (isJob()) {
                    mCardJobDetailBean.tid = mRequestCardParameter.getTid();
                    mCardJobDetailBean.setSummary(content);
                    JSONArray jsonArray = topicObject.optJSONArray("jobDetail");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        String label = jsonObject1.optString("label");
                        String title = jsonObject1.optString("title");
                        CardJobDetailBean.JobDetail jobDetail = new CardJobDetailBean.JobDetail();
                        jobDetail.setLabel(label);
                        jobDetail.setTitle(title);
                        mCardJobDetailBean.add(jobDetail);
                    }
                }
            }
        }
    }


    /**
     * Adds a related-threads title followed by one part per entry, indexed from 0 with the last
     * flagged; an absent or empty array adds nothing. Only the opening post's branch calls this,
     * right after its floor-host bar.
     */
    private void setRelated(JSONArray related) {
        //相关贴子
        if (related != null && related.length() > 0) {
            addItemData(new HotRecommentTitlePartDefinition(new HotRecommentTitleBean()));
            int length = related.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemRelated = related.optJSONObject(i);
                CardHotRecommendBean cardHotRecommendBean = new CardHotRecommendBean();
                //主题和回复的类型

                cardHotRecommendBean.topicType = topicType;
                cardHotRecommendBean.syncType = syncType;
                cardHotRecommendBean.index = i;
                cardHotRecommendBean.title = itemRelated.optString("title", "");
                cardHotRecommendBean.tid = itemRelated.optString("tid", "");
                cardHotRecommendBean.relatedurl = itemRelated.optString("relatedurl", "");
                cardHotRecommendBean.isQuestion = itemRelated.optString("isQuestion", "");
                if (i == length - 1) {
                    cardHotRecommendBean.isLast = true;
                }
                addItemData(new HotRecommendPartdefinition(cardHotRecommendBean));
            }
        }
    }


    /**
     * Builds all parts for one floor in display order. For the opening post: header, generic
     * content (not for job or talent posts), vote blocks and submit button, talent content, job
     * recruitment part and content, translation toggle, attachments, floor-host bar and related
     * threads. For a reply: header, content, attachments, then the normal or patrol footer, then
     * its first replies. isTop marks pinned floors.
     */
    private void parserHeaderData(JSONObject jsonObject, JSONArray related, JSONObject vote, CardInfoBean cardInfoBean, boolean isHost, boolean isHot, boolean isTop) throws JSONException {
        CardHeaderBean cardHeaderBean = ParseCardData.parseCardHeader(jsonObject, cardInfoBean, isHost);
        cardHeaderBean.istop = isTop ? "1" : "0";
        cardHeaderBean.tid = mRequestCardParameter.getTid();
        cardHeaderBean.content = jsonObject.optString("content", "");

        cardHeaderBean.extra = cardInfoBean;
        cardHeaderBean.isHost = isHost;
        cardHeaderBean.topicType = topicType;
        cardHeaderBean.syncType = syncType;
        cardHeaderBean.medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
        // The header part is added before the opening post's tips flag and pid are set on the
        // bean; the info bean then records this pid as the host pid.
        addItemData(new HeaderPartDefinition(cardHeaderBean));
        if (isHost) {
            cardHeaderBean.istips = cardInfoBean.getIstips();
            cardInfoBean.setHostPid(cardHeaderBean.pid);
        }

        //解析处理组成信息
        if (isHost && (!isTalentedPerson() && !isJob())) {
            parserContentData(cardHeaderBean, jsonObject, isHost);
        }

        // Replies always get their content parsed, whatever the job type.
        if (!isHost) {
            //整理内容解析内容
            parserContentData(cardHeaderBean, jsonObject, isHost);
        }

        //投票处理
        if (isHost && vote != null) {
            // Votes belong only to the opening post and need a non-null vote object from
            // parserListData.
            CardVoteBean cardVoteBean = new CardVoteBean();
            cardVoteBean.isHost = true;
            cardVoteBean.extra = cardInfoBean;
            cardVoteBean.status = vote.optString("status", "");
            cardVoteBean.surplus = vote.optString("surplus", "");
            cardVoteBean.desc = vote.optString("desc", "");
            cardVoteBean.endTime = vote.optString("endTime", "");
            cardVoteBean.men = vote.optString("men", "");
            cardVoteBean.start = vote.optString("start", "");
            cardVoteBean.end = vote.optString("end", "");
            cardVoteBean.tid = mRequestCardParameter.getTid();

            JSONArray vote_data = vote.optJSONArray("vote_data");
            //投票数组
            if (vote_data != null) {
                int length = vote_data.length();
                for (int i = 0; i < length; i++) {

                    JSONObject itemObject = (JSONObject) vote_data.get(i);
                    CardVoteItemBean cardVoteItemBean = new CardVoteItemBean();
                    cardVoteItemBean.index = i;
                    cardVoteItemBean.isHost = true;
                    // With more than one vote block each item is marked multiple-vote; a single
                    // block stays false.
                    if (length > 1) {
                        cardVoteItemBean.isMultipleVote = true;
                    }
                    cardVoteItemBean.extra = cardVoteBean;
                    cardVoteItemBean.tid = mRequestCardParameter.getTid();

                    cardVoteItemBean.vote_id = itemObject.optString("vote_id", "");
                    cardVoteItemBean.has_vote = itemObject.optString("has_vote", "");
                    cardVoteItemBean.sum = itemObject.optString("sum", "");
                    cardVoteItemBean.men = itemObject.optString("men", "");
                    cardVoteItemBean.title = itemObject.optString("title", "");
                    cardVoteItemBean.max = itemObject.optString("max", "");
                    if (i == length - 1) {
                        cardVoteItemBean.isLastVote = true;
                    }
                    JSONArray opts = itemObject.optJSONArray("opts");
                    int length1 = opts.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject optsItem = (JSONObject) opts.get(j);
                        CardVoteOptionBean cardVoteOptionBean = new CardVoteOptionBean();
                        cardVoteOptionBean.name = optsItem.optString("name", "");
                        cardVoteOptionBean.id = optsItem.optString("id", "");
                        cardVoteOptionBean.num = optsItem.optString("num", "");
                        cardVoteOptionBean.voted = optsItem.optString("voted", "");
                        cardVoteOptionBean.percent = optsItem.optString("percent", "");

                        JSONObject imgObj = optsItem.optJSONObject("img");
                        if (imgObj != null) {
                            CardVoteOptionBean.Img img = new CardVoteOptionBean.Img();
                            img.setUrl(imgObj.optString("url", ""));
                            img.setThumb_url(imgObj.optString("thumb_url", ""));
                            img.setDownload(imgObj.optString("download", ""));
                            img.setAttachId(imgObj.optString("attachId", ""));
                            img.setSize(imgObj.optString("size", ""));
                            img.setExtension(imgObj.optString("extension", ""));
                            img.setStatus(imgObj.optString("status", ""));
                            img.setName(imgObj.optString("name", ""));
                            cardVoteOptionBean.img = img;
                        }


                        JSONObject videoObj = optsItem.optJSONObject("video");
                        if (videoObj != null) {
                            CardVoteOptionBean.Video video = new CardVoteOptionBean.Video();
                            video.playUrl = videoObj.optString("playUrl", "");
                            video.thumb_url = videoObj.optString("thumb_url", "");
                            video.url = videoObj.optString("url", "");
                            video.attachId = videoObj.optString("attachId", "");
                            video.extension = videoObj.optString("extension", "");
                            video.download = videoObj.optString("download", "");
                            video.status = videoObj.optString("status", "");
                            video.name = videoObj.optString("name", "");
                            video.size = videoObj.optString("size", "");
                            cardVoteOptionBean.video = video;
                        }
                        cardVoteItemBean.options.add(cardVoteOptionBean);
                    }
                    // Each vote block becomes its own part and is also kept in the parent vote
                    // bean, which the submit button part receives.
                    addItemData(new VotePartDefinition(cardVoteItemBean));
                    cardVoteBean.votes.add(cardVoteItemBean);
                }
                // The submit button is added after all vote blocks, and only when the vote status
                // is "1".
                if ("1".equals(cardVoteBean.status)) {
                    addItemData(new SubmitButtonPartDefinition(cardVoteBean));
                }
            }
        }

        //人才在这里解析数据
        if (isHost) {
            if (isTalentedPerson()) {
                // Talent posts need the job bean from parserExpireCardData; their content is the
                // commitment, a line with the limit label and expiry time, then the post content.
                // Unlike parserContentData, no pid is put into the parameters.
                if (mCardJobDetailBean != null) {
                    parserUsedMaskListDataContent(jsonObject, cardHeaderBean);

                    String commitment = jsonObject.optString("commitment", "");
                    String content = jsonObject.optString("content", "");

                    StringBuilder sb = new StringBuilder();
                    // Example: commitment "A", limit label "Deadline", expiry "T" and content "B"
                    // give "A\nDeadline:   T\nB".
                    sb.append(commitment)
                            .append("\n")
                            .append(mCardJobDetailBean.getLimit_string())
                            .append(":   ")
                            .append(mCardJobDetailBean.getExpire_date())
                            .append("\n")
                            .append(content);
                    Bundle params = new Bundle();
                    params.putString("content", sb.toString());
                    params.putString("tid", mRequestCardParameter.getTid());
                    params.putBoolean("isHost", isHost);
                    params.putBoolean("isTranslage", false);
                    params.putString("topic_type", topicType);
                    params.putString("sync_type", syncType);
                    List<BasePartDefinition> list = ParseCardData.parseCardContent(mContext, cardHeaderBean, null, params);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        addItemData(list.get(i));
                    }
                }
            }
        }


        if (isHost) {
            // Job posts add the nickname part, then the recruitment card, then the content;
            // parserContentData skips its own nickname step for job posts, so the nickname part is
            // added once.
            if (isJob()) {
                parserUsedMaskListDataContent(jsonObject, cardHeaderBean);
                addItemData(new ContentRecruitPartDefinition(mCardJobDetailBean));
                //整理内容解析内容
                parserContentData(cardHeaderBean, jsonObject, isHost);
            }
        }

        if (isHost) {
            // The opening post gets a translation toggle only when the thread's sync_translation
            // is "1"; it starts hidden and carries the header's content and pid.
            if ("1".equals(cardInfoBean.getSync_translation())) {
                CardTranslateHandleBean cardTranslateHandleBean = new CardTranslateHandleBean();
                cardTranslateHandleBean.isShow = false;
                cardTranslateHandleBean.isHost = true;
                cardTranslateHandleBean.extra = cardHeaderBean;
                cardTranslateHandleBean.type = "1";
                cardTranslateHandleBean.tid = mRequestCardParameter.getTid();
                cardTranslateHandleBean.pid = cardHeaderBean.pid;
                cardTranslateHandleBean.enContent = cardHeaderBean.content;
                addItemData(new CardTranslatePariDefinition(cardTranslateHandleBean));
            }
        }
        //附件解析
        parserGridImage(cardHeaderBean, jsonObject, isHost);
        //底部楼主处理
        if (isHost) {
            // The floor-host bar closes the opening post's parts and is followed by the related
            // threads.
            CardFloorHostBean floorHostBean = new CardFloorHostBean(topicType, syncType);
            floorHostBean.extra = cardHeaderBean;
            floorHostBean.topicType = topicType;
            floorHostBean.syncType = syncType;
            floorHostBean.tid = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(floorHostBean));
            setRelated(related);
        } else {
            // On the patrol page replies get a patrol footer instead of the share, like and reply
            // footer; in both cases the floor's first replies follow.
            if (!mRequestCardParameter.getIsAdminCheck()) {
                //底部附加数据分享，点赞，回复
                parserFooterData(cardHeaderBean, isHot, jsonObject);
            } else {
                //巡检页底部处理
                addPatrolDeleteFooter(jsonObject, cardInfoBean);
            }
            //前两条评论
            parserStoreyData(cardHeaderBean, jsonObject);
        }
    }

    /**
     * 附件解析
     *
     * @param jsonObject
     * @throws JSONException
     */
    private void parserGridImage(CardHeaderBean headerBean, JSONObject jsonObject, boolean isHost) throws JSONException {
        JSONArray attachArray = jsonObject.optJSONArray("attach");
        //有可能返回空数组
        if (attachArray != null && attachArray.length() != 0) {
            // An absent or empty "attach" array adds nothing; otherwise each part from
            // ParseCardData is appended in its order.
            List<BasePartDefinition> attachList = ParseCardData.parserGridImage(headerBean, attachArray, isHost, syncType);
            for (BasePartDefinition partDefinition : attachList) {
                addItemData(partDefinition);
            }
        }
    }

    private void setJobType(JSONObject resp) {
        // Both flags are cleared first so a flag from an earlier response does not stay set.
        // optString gives an empty string for a missing key, so equals is never called on null;
        // "1" means job, "2" talent, anything else neither.
        setJob(false);
        setTalentedPerson(false);
        String isJob = resp.optString("isJob");
        if (isJob.equals("1")) {
            setJob(true);
        } else if ("2".equals(isJob)) {
            setTalentedPerson(true);
        }
    }

    private void parserStoreyData(CardHeaderBean headerBean, JSONObject jsonObject) throws JSONException {
        JSONObject replyList = jsonObject.optJSONObject("replyList");
        if (replyList != null) {
            // The count shown comes from "count", not from the length of "data".
            String replyCount = replyList.optString("count", "0");
            int intReplyCount = CardDataUtil.StringToInteger(replyCount);
            JSONArray data = replyList.optJSONArray("data");
            if (data != null && data.length() != 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject itemObject = (JSONObject) data.get(i);
                    if (mRequestCardParameter.getIsAuthor() != 2) {//不是查看社区作者
                        // Normal views show at most the first two replies; with isAuthor 2 every
                        // reply in "data" is shown and no more-replies entry is added.
                        if (i < 2) {
                            parserStoreyItemData(i, headerBean, itemObject);
                        }
                    } else {//查看社区作者
                        parserStoreyItemData(i, headerBean, itemObject);
                    }
                }
                // A more-replies entry is added when count is above 2: count 5 shows two replies
                // and an entry for the other 3.
                if (intReplyCount > 2) {
                    if (mRequestCardParameter.getIsAuthor() != 2) {
                        addMoreComment(intReplyCount, headerBean);
                    }
                }
            }
        }
    }

    /**
     * Copies the floor's tid, pid and mask identity plus the forum id and real-name reply setting
     * from the thread info; headerBean.extra must be set, which parserHeaderData does before any
     * replies are parsed.
     */
    private void addMoreComment(int commentNum, CardHeaderBean headerBean) {
        MoreCommentBean moreCommentBean = new MoreCommentBean();
        moreCommentBean.replyCount = commentNum - 2;
        moreCommentBean.tid = headerBean.tid;
        moreCommentBean.pid = headerBean.pid;
        moreCommentBean.maskId = headerBean.maskId;
        moreCommentBean.maskName = headerBean.maskName;
        moreCommentBean.fid = headerBean.extra.getFid();
        moreCommentBean.realNameReply = headerBean.extra.getRealNameReply();
        addItemData(new MoreCommentPartDefinition(moreCommentBean));
    }

    /**
     * Index 0 is flagged as the floor's first reply; each reply gets its own nickname history and
     * medals.
     */
    private void parserStoreyItemData(int i, CardHeaderBean headerBean, JSONObject itemObject) {
        //两条评论
        CardCommentBean cardCommentBean = ParseCardData.parseCardStorey(mContext, itemObject, topicType, syncType);
        cardCommentBean.extra = headerBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();
        //主题和回复的类型
        cardCommentBean.topicType = topicType;
        cardCommentBean.syncType = syncType;
        parserUsedMaskListDataStorey(itemObject, cardCommentBean);
        cardCommentBean.medalRecord = ParseCardData.parseMedalRecord(itemObject.optJSONArray("medalRecord"));
        if (i == 0) {
            cardCommentBean.isFirst = true;
        }
        addItemData(new CardCommentPartDefinition(cardCommentBean));
    }

    /**
     * 整理内容解析
     */
    private void parserContentData(CardHeaderBean headerBean, JSONObject jsonObject, boolean isHost) {
        // Job posts are skipped because the job branch of parserHeaderData adds the nickname part
        // itself before the recruitment card.
        if (!isJob()) {

            //解析昵称暴露开始
            parserUsedMaskListDataContent(jsonObject, headerBean);
        }

        // Same parameter keys as the talent branch plus the floor's pid, with the content taken
        // straight from the floor JSON.
        Bundle params = new Bundle();
        params.putString("content", jsonObject.optString("content", ""));
        params.putString("tid", mRequestCardParameter.getTid());
        params.putBoolean("isHost", isHost);
        params.putBoolean("isTranslage", false);
        params.putString("pid", jsonObject.optString("pid", ""));
        params.putString("topic_type", topicType);
        params.putString("sync_type", syncType);

        List<BasePartDefinition> list = ParseCardData.parseCardContent(mContext, headerBean, null, params);
        addItems(list);
    }

    /**
     * Stores the masks this reply used on the comment bean itself and adds no separate part. A
     * JSONException while reading one element is logged and that element is skipped; an absent or
     * empty list leaves NickList unset.
     */
    private void parserUsedMaskListDataStorey(JSONObject jsonObject, CardCommentBean cardCommentBean) {
        JSONArray usedMaskList = jsonObject.optJSONArray("usedMaskList");
        if (usedMaskList != null && usedMaskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> array = new ArrayList<>();
            for (int i = 0; i < usedMaskList.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject result = (JSONObject) usedMaskList.get(i);
                    nickData.maskId = result.optString("maskId");
                    nickData.maskName = result.optString("maskName");
                    array.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            cardCommentBean.NickList = array;
        }
    }

    /**
     * 巡检页底部处理
     *
     * @param jsonObject
     */
    private void addPatrolDeleteFooter(JSONObject jsonObject, CardInfoBean cardInfoBean) {
        // Patrol footer fields come straight from the floor JSON; createTime has no default, so it
        // is an empty string when missing.
        PatrolFooterBean patrolFooterBean = new PatrolFooterBean();
        patrolFooterBean.setPid(jsonObject.optString("pid", ""));
        patrolFooterBean.setCreateTime(jsonObject.optString("createTime"));
        patrolFooterBean.setCid(jsonObject.optString("cid", ""));
        patrolFooterBean.setFollor(jsonObject.optString("follor", ""));
        patrolFooterBean.setIsComment(jsonObject.optString("isComment", ""));
        patrolFooterBean.extra = cardInfoBean;
        addItemData(new PatrolFooterPartDefinition(patrolFooterBean));
    }

    /**
     * 主体内容昵称处理项
     *
     * @param jsonObject 内容体JSON
     */
    private void parserUsedMaskListDataContent(JSONObject jsonObject, CardHeaderBean headerBean) {
        // Unlike the reply version, this adds a separate nickname-exposure part tied to the floor
        // pid; nothing is added when the list is absent or empty, and a failing element is logged
        // and skipped.
        JSONArray list = jsonObject.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        if (list != null && list.length() > 0) {
            ArrayList<NickexposureBean.NickData> array = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject result = (JSONObject) list.get(i);
                    nickData.maskName = result.optString("maskName");
                    nickData.maskId = result.optString("maskId");
                    array.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            nickexposureBean.tpid = headerBean.pid;
            nickexposureBean.NickList = array;
            nickexposureBean.extra = headerBean;
            addItemData(new NickexposurePartDefinition(nickexposureBean));
        }
    }

    /**
     * 解析底部的相关数据
     *
     * @param cardHeaderBean
     * @param isHot
     * @param jsonObject
     */
    private void parserFooterData(CardHeaderBean cardHeaderBean, boolean isHot, JSONObject jsonObject) {
        JSONObject replyList = jsonObject.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(topicType, syncType);
        cardFooterBean.extra = cardHeaderBean;
        if (replyList != null) {
            cardFooterBean.replyCount = replyList.optInt("count", 0);
        }
        // The source model defaults to "pc" when missing or blank, so "  " also becomes "pc".
        cardFooterBean.mModel = jsonObject.optString("mModel", "pc");
        if (TextUtils.isEmpty(cardFooterBean.mModel.trim())) {
            cardFooterBean.mModel = "pc";
        }
        // topicType comes from the thread info bean rather than from this model's field.
        cardFooterBean.topicType = mCardInfoBean.getTopicType();
        cardFooterBean.tid = mRequestCardParameter.getTid();
        // Every floor in the hot section is marked hot; elsewhere only ishot "1" marks it.
        if (isHot) {
            cardFooterBean.isHot = true;
        } else {
            cardFooterBean.isHot = "1".equals(jsonObject.optString("ishot", ""));
        }

        addItemData(new FooterPartDefinition(cardFooterBean));
    }

    @Override
    public CardInfoBean getCardInfor() {
        // Null until the first response is parsed, then the bean from the latest response.
        return mCardInfoBean;
    }

}
