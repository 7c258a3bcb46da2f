/*
 * Turns the JSON response for a debate (PK) thread detail into an ordered list of display parts,
 * appended to the base model through addItemData and addItems. queryCardData stores the request
 * parameters and sends the request with the inherited callback. parserCardData then takes a
 * response root and picks the patrol path or the normal path by the admin-check flag. Both paths
 * first build the shared CardInfoBean, then the expire data and the PK count bean, then the host
 * floor from "topic" and the comment floors from "result"; only the normal path may add "hot"
 * comments. Parts are appended in call order, so the order of these steps is the on-screen order,
 * and later steps read mCardInfoBean and mPKHostBean set by earlier ones.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpireDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PKHostCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class PKDetailModel extends BaseCardModel {

    /**
     * Set by queryCardData and read by nearly every parse step for tid, page, author filter, sort
     * order and the admin flag, so queryCardData must run before getCurrentPage or any parse.
     */
    private RequestCardParameter mRequestCardParameter;

    /**
     * Replaced on every parse by parserCardInfo; the previous instance only lends its CardTopic to
     * the new one. Many beans built later hold it as their extra.
     */
    private CardInfoBean mCardInfoBean;

    /**
     * Set only when a response carries "expire_data"; otherwise the field keeps whatever it held
     * before.
     */
    private ExpireDataBean mExpireDataBean;

    /**
     * Rebuilt by parserPkData when the response has "pkInfo". The host floor adds a
     * PKHostCardPartdefinition with whatever this field holds at that moment.
     */
    private PKHostBean mPKHostBean;

    /**
     * Starts as "forum" and becomes "cirlce" once a request with mod "Group" is made; it is never
     * set back to "forum" in this instance. Passed to ParseCardData.parseCardInfo.
     */
    private String type = "forum";
    private final String TAG = getClass().getName();

    /**
     * The debate topic type and the given sync type go into base fields that are copied onto
     * almost every bean this model creates.
     */
    public PKDetailModel(Context context, String zcjsVideo) {
        super(context);
        topicType = ThreadType.DEBATE.value;
        this.syncType = zcjsVideo;
    }

    /**
     * Parameters are stored before the request is sent so that the parse steps that handle the
     * response can read them.
     */
    @Override
    public void queryCardData(RequestCardParameter requestCardParameter, boolean isNOtParserHostFollor) {
        this.mRequestCardParameter = requestCardParameter;
        if ("Group".equals(requestCardParameter.getMod())) {
            this.type = "cirlce";
        }
        CardRequest.reqPKDetail(mContext, requestCardParameter, mRequestDataCallBack);
    }

    /**
     * The page number comes from the stored parameters, so it reflects the page last requested
     * through queryCardData.
     */
    @Override
    public int getCurrentPage() {
        return mRequestCardParameter.getLastHandlePage();
    }

    /**
     * The return keeps the main parse from also running; without it every part would be appended
     * twice, once by each path.
     */
    @Override
    protected void parserCardData(JSONObject rootArray) throws JSONException {
        if (mRequestCardParameter.getIsAdminCheck()) {
            ParserCardPatrolData(rootArray);
            return;
        }
        mainParserCardData(rootArray);
    }

    // 解析巡查界面数据
    private void ParserCardPatrolData(JSONObject rootArray) throws JSONException {
        // Must run first, because the following steps dereference mCardInfoBean.
        parserCardInfo(rootArray);
        parserExpireCardData(rootArray);
        // Read only to test whether a host floor exists; parserListData reads the same key again
        // itself.
        JSONArray rowsArr = rootArray.optJSONArray("topic");
        // Must precede the host floor parse, since parserHeaderData adds the PK card from
        // mPKHostBean.
        parserPkData(rootArray);
        //加载楼主内容
        if (rowsArr != null && rowsArr.length() > 0) {
            parserListData(rootArray, this.mCardInfoBean, "topic", true, false);
            // The host flag is set only when the topic array is non-empty; otherwise it keeps the
            // value the card info was created with.
            this.mCardInfoBean.setHasFollorHost(true);
        }
        //评论数据
        parserListData(rootArray, this.mCardInfoBean, "result", false, false);
    }

    private void mainParserCardData(JSONObject rootArray) throws JSONException {
        parserCardInfo(rootArray);
        parserExpireCardData(rootArray);
        JSONArray rowsArr = rootArray.optJSONArray("topic");
        parserPkData(rootArray);
        //加载楼主内容
        if (rowsArr != null && rowsArr.length() > 0) {
            parserListData(rootArray, this.mCardInfoBean, "topic", true, false);
            this.mCardInfoBean.setHasFollorHost(true);
        }
        // Hot comments are parsed only on page 1 of a request without morePost, so the hot block
        // appears once at the top. Example: page 2, or page 1 with morePost "x", skips it.
        if (1 == mRequestCardParameter.getLastHandlePage() && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            //热门评论
            parserListData(rootArray, this.mCardInfoBean, "hot", false, true);
        }
        //评论数据
        parserListData(rootArray, this.mCardInfoBean, "result", false, false);
    }

    /**
     * getJSONObject throws when "pkInfo" is missing or not an object; the catch only logs, leaving
     * mPKHostBean and the card info's PK bean untouched. Counts and percents stay strings
     * defaulting to "0", and both opinions default to "" when "pkOpinions" is absent. The PK bean
     * and card info reference each other, through extra and setpKHostBean.
     */
    private void parserPkData(JSONObject rootArray) {
        try {
            JSONObject pkInfo = rootArray.getJSONObject("pkInfo");
            mPKHostBean = new PKHostBean();
            this.mPKHostBean.tid = this.mRequestCardParameter.getTid();
            JSONObject pkOpinions = pkInfo.optJSONObject("pkOpinions");
            this.mPKHostBean.setOpinion1(pkOpinions != null ? pkOpinions.optString("opinion1", "") : "");
            this.mPKHostBean.setOpinion2(pkOpinions != null ? pkOpinions.optString("opinion2", "") : "");
            this.mPKHostBean.setPkYesCount(pkInfo.optString("pkYesCount", "0"));
            this.mPKHostBean.setPkYesPercent(pkInfo.optString("pkYesPercent", "0"));
            this.mPKHostBean.setPkNoCount(pkInfo.optString("pkNoCount", "0"));
            this.mPKHostBean.setPkNoPercent(pkInfo.optString("pkNoPercent", "0"));
            this.mPKHostBean.setHasChoose(pkInfo.optString("hasChoose", "0"));
            this.mPKHostBean.extra = this.mCardInfoBean;
            this.mCardInfoBean.setpKHostBean(this.mPKHostBean);
        } catch (JSONException e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }
    }

    /**
     * orderBy is written into the request parameters and into the card info; parserListData reads
     * the card info copy for the all-comments header.
     */
    private void parserCardInfo(JSONObject rootArray) {
        mRequestCardParameter.setOrderBy(rootArray.optString("orderBy", ""));
        CardInfoBean cardInfoBean = ParseCardData.parseCardInfo(rootArray, this.type, topicType, syncType);
        cardInfoBean.setPkType(mRequestCardParameter.getMod());
        cardInfoBean.isHost = true;
        cardInfoBean.topicType = topicType;
        cardInfoBean.syncType = syncType;
        cardInfoBean.setTid(mRequestCardParameter.getTid());
        cardInfoBean.setBoardLogo(rootArray.optString("boardLogo", ""));
        cardInfoBean.setLogoSmall(rootArray.optString("logoSmall", ""));
        cardInfoBean.setBoardIcon(rootArray.optString("boardIcon", ""));
        cardInfoBean.setGid(rootArray.optString("gid", ""));
        cardInfoBean.setAuther(rootArray.optInt("auther", -1));
        // Carries over the topic parsed on an earlier page, so it survives a response without
        // "topic" rows; when "topic" rows exist, parserListData overwrites it.
        if (mCardInfoBean != null) {
            cardInfoBean.setCardTopic(mCardInfoBean.getCardTopic());
        }
        // An empty or missing "replycount" leaves whatever parseCardInfo set in place.
        String replycount = rootArray.optString("replycount", "");
        if (!TextUtils.isEmpty(replycount)) {
            cardInfoBean.setReplycount(replycount);
        }
        cardInfoBean.setOrderBy(rootArray.optString("orderBy", ""));
        // Only isAuthor 1 turns the view-author flag on; 0 and 2 both leave it off here, while 2
        // changes reply loading in parserStoreyData.
        if (mRequestCardParameter.getIsAuthor() == 1) {
            cardInfoBean.setViewAuthor(true);
        } else {
            cardInfoBean.setViewAuthor(false);
        }

        // The info part is the first part this parse appends, and only on page 1 without morePost,
        // so later pages and "more" loads do not repeat it.
        if (mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            addItemData(new InfoPartDefinition(cardInfoBean));
        }
        // Assigned last so that the carry-over above can still read the previous instance.
        this.mCardInfoBean = cardInfoBean;
    }

    // 解析到期
    private void parserExpireCardData(JSONObject rootArray) {
        // fastjson maps the object onto ExpireDataBean. mCardInfoBean is dereferenced, so this
        // runs after parserCardInfo.
        JSONObject expire_data = rootArray.optJSONObject("expire_data");
        if (expire_data != null) {
            mExpireDataBean = JSON.parseObject(expire_data.toString(), ExpireDataBean.class);
            this.mCardInfoBean.topicType = topicType;
            this.mCardInfoBean.syncType = syncType;
            this.mCardInfoBean.setExpireDataBean(mExpireDataBean);
        }
    }

    /**
     * arraysKey is "topic", "hot" or "result"; isHost marks the topic rows and isHot the hot rows.
     * An absent or empty array adds nothing, not even a header.
     */
    private void parserListData(JSONObject rootArray, CardInfoBean cardInfoBean, String arraysKey, boolean isHost, boolean isHot) throws JSONException {
        JSONArray rowsArr = rootArray.optJSONArray(arraysKey);
        JSONObject vote = null;//投票
        // Any non-empty value other than "0", such as "1", enables the vote object; only host
        // floors use it in parserHeaderData.
        String isVote = rootArray.optString("isVote", "0");
        JSONArray related = rootArray.optJSONArray("related");//热门推荐
        if (!TextUtils.isEmpty(isVote) && !isVote.equals("0")) {
            vote = rootArray.optJSONObject("vote");
        }
        if (rowsArr != null && rowsArr.length() > 0) {
            //仅楼主、仅作者不需要热门和分类
            if (!isHost && mRequestCardParameter.getIsAuthor() == 0 && 1 == mRequestCardParameter.getLastHandlePage() && TextUtils.isEmpty(mRequestCardParameter.getMorePost()) && !mRequestCardParameter.getIsAdminCheck()) {
                String commentStr;
                CardCommentClassBean cardCommentClassBean = new CardCommentClassBean();
                if (!isHot) {
                    cardCommentClassBean.isAllComment = true;
                    cardCommentClassBean.isShowOrder = false;
                    cardCommentClassBean.orderBy = mCardInfoBean.getOrderBy();
                    commentStr = ResourceUtil.getString(R.string.all_comment, cardInfoBean.getReplycount());
                } else {
                    commentStr = mContext.getResources().getString(R.string.hot_comment);
                }
                // Descending order sets the invert flag on both the hot and the all-comments
                // header.
                if (mRequestCardParameter.getIsDesc() == 1) {
                    cardCommentClassBean.isInvertNorder = true;
                }
                cardCommentClassBean.commentClass = new SpannableString(commentStr);
                cardCommentClassBean.extra = cardInfoBean;
                cardCommentClassBean.topicType = topicType;
                cardCommentClassBean.syncType = syncType;
                addItemData(new CommentClassPartDefinition(cardCommentClassBean));
            }
            // Host rows are turned into parts only on page 1, so later pages do not repeat the
            // host floor; comment rows are parsed on every page.
            if (!isHost || mRequestCardParameter.getLastHandlePage() == 1) {
                // Rows are walked backwards only when descending order is combined with a morePost
                // load. Example: rows [a, b, c] append c, b, a; in all other cases server order is
                // kept.
                if (mRequestCardParameter.getIsDesc() == 1 && !TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {//倒序
                    for (int i = rowsArr.length() - 1; i >= 0; i--) {
                        JSONObject jsonObject = (JSONObject) rowsArr.get(i);
                        parserHeaderData(jsonObject, related, vote, cardInfoBean, isHost);
                    }
                } else {
                    for (int i = 0; i < rowsArr.length(); i++) {
                        JSONObject jsonObject = (JSONObject) rowsArr.get(i);
                        parserHeaderData(jsonObject, related, vote, cardInfoBean, isHost);
                    }
                }
            }
            // Runs for the host on every page, even when the host parts were skipped, so the card
            // topic is refreshed each time. Only type-0 pieces of the processed content are
            // joined, and the loop stops once the text exceeds 300 characters. Example: pieces of
            // 250 and 100 characters give 350 and stop; a first piece of 400 stops at once; no
            // type-0 pieces give "".
            if (isHost) {
                JSONObject topicObject = (JSONObject) rowsArr.get(0);
                CardTopic cardTopic = ParseCardData.parserCardTopic(topicObject);
                String content = topicObject.optString("content", "");
                StringBuilder stringBuilder = new StringBuilder();
                // The getter hands the content processor the current font-mode text size in a
                // Bundle under "textSize".
                List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen = ContentHandleManager.handleXsContentAll(this.mContext, content, new HtmlCompat.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle bundle = new Bundle();
                        bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                        return bundle;
                    }
                });
                for (ContentHandleManager.TextMediaDataBean itemBean : textMediaDataBeen) {
                    if (itemBean.type != 0) {
                        continue;
                    }
                    stringBuilder.append(itemBean.data.toString());
                    if (stringBuilder.length() > 300) {
                        break;
                    }
                }
                cardTopic.setContent(stringBuilder.toString());
                cardInfoBean.setCardTopic(cardTopic);
            }
        }
    }

    /**
     * Appends one floor in a fixed order: header, mask list, content, votes (host only),
     * attachment images, then either the host tail or the comment footer and inline replies. The
     * pkYesOrNo default "1" is copied from the header into later footer, reply and more-comment
     * beans. The JSON key "pkTipsNo" fills the field pkTipsNO.
     */
    private void parserHeaderData(JSONObject jsonObject, JSONArray related, JSONObject vote, CardInfoBean cardInfoBean, boolean isHost) throws JSONException {
        CardHeaderBean cardHeaderBean = ParseCardData.parseCardHeader(jsonObject, cardInfoBean, isHost);
        cardHeaderBean.tid = mRequestCardParameter.getTid();
        cardHeaderBean.content = jsonObject.optString("content", "");
        cardHeaderBean.extra = cardInfoBean;
        cardHeaderBean.isHost = isHost;
        cardHeaderBean.topicType = topicType;
        cardHeaderBean.syncType = syncType;
        cardHeaderBean.pkYesOrNo = jsonObject.optString("pkYesOrNo", "1");
        cardHeaderBean.pkTipsYes = jsonObject.optInt("pkTipsYes", 0);
        cardHeaderBean.pkTipsNO = jsonObject.optInt("pkTipsNo", 0);
        cardHeaderBean.isCommentDetail = false;
        cardHeaderBean.medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
        // Only the host floor takes the tips flag from the card info.
        if (isHost) {
            cardHeaderBean.istips = cardInfoBean.getIstips();
        }
        addItemData(new HeaderPartDefinition(cardHeaderBean));
        //解析主贴内容
        parserContentData(cardHeaderBean, jsonObject, isHost);

        // The vote block needs both a host floor and a vote object from parserListData.
        if (isHost && null != vote) {
            CardVoteBean cardVoteBean = new CardVoteBean();
            cardVoteBean.extra = cardInfoBean;
            cardVoteBean.status = vote.optString("status", "");
            cardVoteBean.surplus = vote.optString("surplus", "");
            cardVoteBean.men = vote.optString("men", "");
            cardVoteBean.desc = vote.optString("desc", "");
            cardVoteBean.start = vote.optString("start", "");
            cardVoteBean.endTime = vote.optString("endTime", "");
            cardVoteBean.end = vote.optString("end", "");
            cardVoteBean.tid = mRequestCardParameter.getTid();
            JSONArray vote_data = vote.optJSONArray("vote_data");
            if (vote_data != null) {
                int length = vote_data.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = (JSONObject) vote_data.get(i);
                    CardVoteItemBean cardVoteItemBean = new CardVoteItemBean();
                    cardVoteItemBean.index = i;
                    // "Multiple" means more than one vote item, not more than one option. Example:
                    // three items get indices 0, 1 and 2, all marked multiple, with index 2 marked
                    // last; a single item is neither multiple nor flagged otherwise, apart from
                    // being last.
                    if (length > 1) {
                        cardVoteItemBean.isMultipleVote = true;
                    }
                    cardVoteItemBean.extra = cardVoteBean;
                    cardVoteItemBean.tid = mRequestCardParameter.getTid();
                    cardVoteItemBean.vote_id = itemObject.optString("vote_id", "");
                    cardVoteItemBean.has_vote = itemObject.optString("has_vote", "");
                    cardVoteItemBean.sum = itemObject.optString("sum", "");
                    cardVoteItemBean.title = itemObject.optString("title", "");
                    cardVoteItemBean.max = itemObject.optString("max", "");
                    cardVoteItemBean.men = itemObject.optString("men", "");
                    if (i == length - 1) {
                        cardVoteItemBean.isLastVote = true;
                    }
                    JSONArray opts = itemObject.optJSONArray("opts");
                    int length1 = opts.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject optsItem = (JSONObject) opts.get(j);
                        CardVoteOptionBean cardVoteOptionBean = new CardVoteOptionBean();
                        cardVoteOptionBean.voted = optsItem.optString("voted", "");
                        cardVoteOptionBean.id = optsItem.optString("id", "");
                        cardVoteOptionBean.name = optsItem.optString("name", "");
                        cardVoteOptionBean.num = optsItem.optString("num", "");
                        cardVoteOptionBean.percent = optsItem.optString("percent", "");
                        cardVoteItemBean.options.add(cardVoteOptionBean);
                    }
                    // Each item gets its own part and is also collected in cardVoteBean.votes,
                    // which the submit button bean carries.
                    addItemData(new VotePartDefinition(cardVoteItemBean));
                    cardVoteBean.votes.add(cardVoteItemBean);
                }
                // The submit button comes once after all items, only for status "1", and only
                // inside the vote_data check, so a vote without "vote_data" never gets a button.
                if ("1".equals(cardVoteBean.status)) {
                    addItemData(new SubmitButtonPartDefinition(cardVoteBean));
                }
            }
        }

        //解析内容中的图片
        parserGridImage(cardHeaderBean, jsonObject, isHost);

        if (isHost) {
            // Host tail order: PK card, optional translate part, floor-host handle, then related
            // recommendations. Host floors are parsed only on page 1, so recommendations appear
            // only there.
            addItemData(new PKHostCardPartdefinition(mPKHostBean));
            // The translate part is added only when sync_translation is "1"; it starts hidden and
            // holds the header's raw content as enContent.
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
            CardFloorHostBean floorHostBean = new CardFloorHostBean(topicType, syncType);
            floorHostBean.extra = cardHeaderBean;
            floorHostBean.topicType = topicType;
            floorHostBean.syncType = syncType;
            floorHostBean.tid = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(floorHostBean));
            setRelated(related);
        } else {
            // Comment floors get the normal footer, or in admin-check mode a patrol footer; the
            // inline replies follow either footer.
            if (!mRequestCardParameter.getIsAdminCheck()) {
                parserFooterData(cardHeaderBean, jsonObject);
            } else {
                addPatrolDeleteFooter(jsonObject, cardInfoBean);
            }
            parserStoreyData(cardHeaderBean, jsonObject);
        }
    }

    /**
     * Copies the floor's pid, cid, follor and isComment as strings, each defaulting to "", with
     * the card info as extra.
     */
    private void addPatrolDeleteFooter(JSONObject jsonObject, CardInfoBean cardInfoBean) {
        PatrolFooterBean patrolFooterBean = new PatrolFooterBean();
        patrolFooterBean.setPid(jsonObject.optString("pid", ""));
        patrolFooterBean.setCid(jsonObject.optString("cid", ""));
        patrolFooterBean.setFollor(jsonObject.optString("follor", ""));
        patrolFooterBean.setIsComment(jsonObject.optString("isComment", ""));
        patrolFooterBean.extra = cardInfoBean;
        addItemData(new PatrolFooterPartDefinition(patrolFooterBean));
    }

    //解析附件图片列表
    private void parserGridImage(CardHeaderBean cardHeaderBean, JSONObject jsonObject, boolean isHost) throws JSONException {
        JSONArray attachArray = jsonObject.optJSONArray("attach");
        if (attachArray != null) {
            int length = attachArray.length();
            if (length == 0) {
                return;
            }
            List<BasePartDefinition> attachList = ParseCardData.parserGridImage(cardHeaderBean, attachArray, isHost, this.syncType);
            for (BasePartDefinition partDefinition : attachList) {
                addItemData(partDefinition);
            }
        }
    }

    // 楼层数据
    private void parserStoreyData(CardHeaderBean cardHeaderBean, JSONObject jsonObject) throws JSONException {
        JSONObject replyList = jsonObject.optJSONObject("replyList");
        if (replyList != null) {
            String replyCount = replyList.optString("count", "0");
            int intReplyCount = CardDataUtil.StringToInteger(replyCount);
            JSONArray data = replyList.optJSONArray("data");
            if (data != null) {
                int length = data.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject itemObject = (JSONObject) data.get(i);
                        // 作者只看按照逐层评论加载
                        if (2 != mRequestCardParameter.getIsAuthor()) {
                            // 只添加前两条评论
                            if (i < 2) {
                                parserStoreyItemData(i, cardHeaderBean, itemObject);
                            }
                        } else {
                            parserStoreyItemData(i, cardHeaderBean, itemObject);
                        }
                    }
                }
                if (intReplyCount > 2 && 2 != mRequestCardParameter.getIsAuthor()) {
                    addMoreComment(intReplyCount, cardHeaderBean);
                }
            }
        }
    }

    /**
     * Two replies are already shown inline, so the more part advertises commentNum - 2. sync_type
     * becomes "2" only when the card info's sync_forum is "1"; otherwise it keeps the bean
     * default.
     */
    private void addMoreComment(int commentNum, CardHeaderBean cardHeaderBean) {
        MoreCommentBean moreCommentBean = new MoreCommentBean();
        moreCommentBean.replyCount = commentNum - 2;
        moreCommentBean.tid = cardHeaderBean.tid;
        moreCommentBean.pid = cardHeaderBean.pid;
        moreCommentBean.maskId = cardHeaderBean.maskId;
        moreCommentBean.maskName = cardHeaderBean.maskName;
        moreCommentBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        moreCommentBean.pkType = cardHeaderBean.extra.getPkType();
        moreCommentBean.fid = cardHeaderBean.extra.getFid();
        moreCommentBean.realNameReply = cardHeaderBean.extra.getRealNameReply();
        if (!TextUtils.isEmpty(cardHeaderBean.extra.getSync_forum()) && "1".equals(cardHeaderBean.extra.getSync_forum())) {
            moreCommentBean.sync_type = "2";
        }
        addItemData(new MoreCommentPartDefinition(moreCommentBean));
    }

    /**
     * Builds an input bean carrying the header and its pkYesOrNo and appends a
     * CommentInputPartDefinition.
     */
    private void addCommentInput(CardHeaderBean cardHeaderBean) {
        CardCommentInputBean cardCommentBean = new CardCommentInputBean(topicType, syncType);
        cardCommentBean.extra = cardHeaderBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();
        cardCommentBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        addItemData(new CommentInputPartDefinition(cardCommentBean));
    }

    /**
     * Only index 0 is flagged first, so the first inline reply of each floor is marked. Mask names
     * are copied onto the reply before its part is appended.
     */
    private void parserStoreyItemData(int i, CardHeaderBean cardHeaderBean, JSONObject itemObject) {
        CardCommentBean cardCommentBean = ParseCardData.parseCardStorey(mContext, itemObject, this.topicType, this.syncType);
        cardCommentBean.extra = cardHeaderBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();
        cardCommentBean.topicType = topicType;
        cardCommentBean.syncType = syncType;
        cardCommentBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        parserUsedMaskListDataStorey(itemObject, cardCommentBean);
        cardCommentBean.medalRecord = ParseCardData.parseMedalRecord(itemObject.optJSONArray("medalRecord"));
        if (i == 0) {
            cardCommentBean.isFirst = true;
        }
        addItemData(new CardCommentPartDefinition(cardCommentBean));
    }

    /**
     * The mask-list part, when present, is appended before the content parts. The Bundle keys feed
     * ParseCardData.parseCardContent, and "isTranslage" is false because this is the original
     * text.
     */
    private void parserContentData(CardHeaderBean cardHeaderBean, JSONObject jsonObject, boolean isHost) {
        parserUsedMaskListDataContent(jsonObject, cardHeaderBean);
        String content = jsonObject.optString("content", "");
        Bundle params = new Bundle();
        params.putString("content", content);
        params.putString("tid", this.mRequestCardParameter.getTid());
        params.putBoolean("isHost", isHost);
        params.putBoolean("isTranslage", false);
        params.putString("topic_type", topicType);
        params.putString("sync_type", syncType);
        List<BasePartDefinition> list = ParseCardData.parseCardContent(mContext, cardHeaderBean, null, params);
        addItems(list);
    }

    /**
     * Each element's maskName and maskId are collected into NickList on the reply; an element that
     * raises JSONException is logged via DiskLogUtils and skipped. NickList is set only for a
     * non-empty array.
     */
    private void parserUsedMaskListDataStorey(JSONObject jsonObject, CardCommentBean cardCommentBean) {
        JSONArray usedMaskList = jsonObject.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        nickexposureBean.pkYesOrNo = cardCommentBean.pkYesOrNo;
        if (usedMaskList != null && usedMaskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> array = new ArrayList<>();
            for (int k = 0; k < usedMaskList.length(); k++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject result = (JSONObject) usedMaskList.get(k);
                    nickData.maskName = result.optString("maskName");
                    nickData.maskId = result.optString("maskId");
                    array.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            cardCommentBean.NickList = array;
        }
    }


    /**
     * Same collection as for replies, but for a floor: a non-empty list becomes a
     * NickexposurePartDefinition pointing at the header; an absent or empty list adds nothing.
     */
    private void parserUsedMaskListDataContent(JSONObject jsonObject, CardHeaderBean cardHeaderBean) {
        JSONArray usedList = jsonObject.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        nickexposureBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        if (usedList != null && usedList.length() > 0) {
            ArrayList<NickexposureBean.NickData> array = new ArrayList<>();
            for (int i = 0; i < usedList.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject result = (JSONObject) usedList.get(i);
                    nickData.maskName = result.optString("maskName");
                    nickData.maskId = result.optString("maskId");
                    array.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            nickexposureBean.NickList = array;
            nickexposureBean.extra = cardHeaderBean;
            addItemData(new NickexposurePartDefinition(nickexposureBean));
        }
    }

    /**
     * replyCount stays 0 when "replyList" is missing. optString returns the "pc" default only for
     * a missing key, so a present but blank value such as "  " is also set to "pc" by the trim
     * check.
     */
    private void parserFooterData(CardHeaderBean cardHeaderBean, JSONObject jsonObject) {
        JSONObject replyList = jsonObject.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(topicType, syncType);
        cardFooterBean.extra = cardHeaderBean;
        cardFooterBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        if (replyList != null) {
            cardFooterBean.replyCount = replyList.optInt("count", 0);
        }
        cardFooterBean.mModel = jsonObject.optString("mModel", "pc");
        if (TextUtils.isEmpty(cardFooterBean.mModel.trim())) {
            cardFooterBean.mModel = "pc";
        }
        cardFooterBean.tid = mRequestCardParameter.getTid();
        addItemData(new FooterPartDefinition(cardFooterBean));
    }

    /**
     * A title part with a null bean comes first, then one part per entry in array order; index
     * records the position and only the final entry is marked last.
     */
    private void setRelated(JSONArray related) {
        if (related != null && related.length() > 0) {
            addItemData(new HotRecommentTitlePartDefinition(null));

            int length = related.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemRelated = related.optJSONObject(i);
                CardHotRecommendBean cardHotRecommendBean = new CardHotRecommendBean();
                cardHotRecommendBean.index = i;
                cardHotRecommendBean.title = itemRelated.optString("title", "");
                cardHotRecommendBean.tid = itemRelated.optString("tid", "");
                cardHotRecommendBean.relatedurl = itemRelated.optString("relatedurl", "");
                cardHotRecommendBean.isQuestion = itemRelated.optString("isQuestion", "");
                cardHotRecommendBean.topicType = topicType;
                cardHotRecommendBean.syncType = syncType;
                if (i == length - 1) {
                    cardHotRecommendBean.isLast = true;
                }

                addItemData(new HotRecommendPartdefinition(cardHotRecommendBean));
            }
        }
    }

    /**
     * Returns the card info built by the latest parse, or null before any parse has run.
     */
    @Override
    public CardInfoBean getCardInfor() {
        return mCardInfoBean;
    }

}
