/*
 * Turns the JSON response for one board thread detail page into an ordered list of display items,
 * appended through the inherited addItemData and addItems. queryCardData stores the request
 * parameter and starts the request; parserCardData then runs mainParserCardData, which parses the
 * thread info first, then any activity block, then the "topic" (host post), "hot" and "result"
 * arrays. Each row of an array is broken into a header, content, votes, translation, images and
 * either host actions or a footer with replies. The parse steps share mRequestCardParameter,
 * mCardInfoBean, mActivityCardBean, topicType and syncType, so queryCardData must run before any
 * parsing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class CircleDetailModel extends BaseCardModel {
    /**
     * Replaced by parserCardInfo on every response; the previous instance is read once first so
     * its CardTopic carries over to the new one.
     */
    private CardInfoBean mCardInfoBean;
    private ActivityCardBean mActivityCardBean;//活动贴内容
    public int mChapterMark = 0;
    /**
     * getClass() is evaluated at runtime, so a subclass logs under its own class name.
     */
    private final String TAG = getClass().getName();
    /**
     * Set by queryCardData; every parse step reads page, morePost, isAuthor, isDesc and tid from
     * it, so it must be set before a response is parsed.
     */
    private RequestCardParameter mRequestCardParameter;


    @Override
    public void queryCardData(RequestCardParameter requestCardParameter, boolean needSkipLoginPage) {
        // Stored before the request starts so that the callback's parsing sees the parameters this
        // response belongs to.
        this.mRequestCardParameter = requestCardParameter;
        CardRequest.reqCircleDetail(mContext, requestCardParameter, mRequestDataCallBack);
    }

    @Override
    public int getCurrentPage() {
        // Reads the stored parameter, so it depends on queryCardData having run first.
        return mRequestCardParameter.getLastHandlePage();
    }

    public CircleDetailModel(Context mContext) {
        super(mContext);
        // Topic type starts as unknown; syncType marks the thread as coming from a board, and
        // parserCardInfo sets it to the same value again on each parse.
        topicType = ThreadType.UNKNOWN.value;
        syncType = ThreadSource.GROUP.value;//板块
    }

    @Override
    protected void parserCardData(JSONObject jsonObject) throws JSONException {
        mainParserCardData(jsonObject);
    }

    @Override
    protected boolean onResponseClass(@NonNull JSONObject response) {
        // Returns false for every response without inspecting it.
        return false;
    }

    /**
     * The order matters: parserCardInfo must run first because the activity and list steps read
     * mCardInfoBean, and item order follows call order, so the info item comes before the host
     * post, then hot comments, then the other comments.
     */
    private void mainParserCardData(JSONObject response) throws JSONException {
        parserCardInfo(response, true);

        parserActivityCardData(response);

        JSONArray rowsArr = response.optJSONArray("topic");
        // The host post is parsed only when the "topic" array has at least one row.
        if (rowsArr != null && rowsArr.length() > 0) {
            parserListData(response, mCardInfoBean, "topic", true, false);
        }

        // Hot comments appear only on the first page of a normal load, not on later pages or a
        // morePost load.
        if (mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            parserListData(response, mCardInfoBean, "hot", false, true);
        }

        // Always called; parserListData itself adds nothing when "result" is missing or empty.
        parserListData(response, mCardInfoBean, "result", false, false);
    }

    //解析活动贴
    private void parserActivityCardData(JSONObject response) {
        JSONObject activity = response.optJSONObject("activity");
        if (activity != null) {
            // Parsed with fastjson from the object's text, then tagged with this model's topic and
            // sync types. mCardInfoBean is already set here because parserCardInfo runs just
            // before.
            mActivityCardBean = JSON.parseObject(activity.toString(), ActivityCardBean.class);
            mActivityCardBean.topicType = topicType;
            mActivityCardBean.syncType = syncType;//板块
            mCardInfoBean.setActivityCardBean(mActivityCardBean);
        }
    }

    private void parserCardInfo(JSONObject response, boolean isAddHostItem) {
        // Reset to the board source so every bean built from this response carries the same sync
        // type.
        syncType = ThreadSource.GROUP.value;
        CardInfoBean cardInfoBean = ParseCardData.parseCardInfo(response, "cricle", topicType, syncType);
        //解析总页数
        if (!TextUtils.isEmpty(cardInfoBean.getTotalPage())) {
            // Parsed with Integer.parseInt, so a non-empty value must be a plain decimal integer,
            // e.g. "12" gives 12 pages.
            mRequestCardParameter.setAllPageNum(Integer.parseInt(cardInfoBean.getTotalPage()));
        }

        //帖子所属板块信息
        cardInfoBean.setJoinGroup(response.optString("joinGroup", ""));//是否加入板块
        cardInfoBean.setGid(response.optString("gid", ""));
        cardInfoBean.setGroupName(response.optString("groupName", ""));
        cardInfoBean.isHost = true;
        cardInfoBean.setTid(mRequestCardParameter.getTid());

        // The ding count and the three logo fields default to "0" when their key is absent, while
        // the other string fields default to an empty string.
        cardInfoBean.setDing(response.optString("tipsCount", "0"));
        cardInfoBean.setLogoMiddle(response.optString("logoMiddle", "0"));
        cardInfoBean.setLogoSmall(response.optString("logoSmall", "0"));
        cardInfoBean.setBoardLogo(response.optString("boardLogo", "0"));
        cardInfoBean.setCategoryId(response.optString("categoryId", ""));
        cardInfoBean.setCategoryName(response.optString("categoryName", ""));
        cardInfoBean.setVisitType(response.optString("visitType", ""));
        // Defaults to -1 when the key is absent.
        cardInfoBean.setAuther(response.optInt("auther", -1));
        cardInfoBean.SetSync_forum(response.optString("sync_forum", ""));
        // On later pages the "topic" array may be absent, so the topic summary built from an
        // earlier response is copied over to keep it.
        if (mCardInfoBean != null) {
            cardInfoBean.setCardTopic(this.mCardInfoBean.getCardTopic());
        }
        String replycount = response.optString("replycount", "");
        // An empty or missing replycount leaves whatever value parseCardInfo already set.
        if (!TextUtils.isEmpty(replycount)) {
            cardInfoBean.setReplycount(replycount);
        }
        // Only a joined board ("1") has its visit type written to CircleInfoManager, keyed by the
        // board gid, wrapped in the same nesting the cache entry uses.
        if ("1".equals(response.optString("joinGroup", ""))) {
            //主动写入板块信息缓存
            CircleInfoBean.CircleInfoWarpperBean circleInfoWarpperBean = new CircleInfoBean.CircleInfoWarpperBean();
            CircleInfoBean circleInfoBean = new CircleInfoBean();
            CircleInfoBean.CircleInfo circleInfo = new CircleInfoBean.CircleInfo();
            circleInfo.setVisitType(cardInfoBean.getVisitType());
            circleInfoBean.setInfo(circleInfo);
            circleInfoWarpperBean.setResult(circleInfoBean);
            CircleInfoManager.get().putCircleInfo(cardInfoBean.getGid(), circleInfoWarpperBean);
        }

        // The info item is added only on the first page of a normal load; mainParserCardData
        // always passes true for isAddHostItem.
        if (mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            if (isAddHostItem) {
                addItemData(new InfoPartDefinition(cardInfoBean));
            }
        }
        // Assigned last so the carry-over step above could still read the previous bean.
        mCardInfoBean = cardInfoBean;
    }

    /**
     * Parses the array under arraysKey: isHost marks the host post array, isHot the hot comment
     * array, and both false the ordinary comment array.
     */
    private void parserListData(JSONObject response, CardInfoBean cardInfoBean, String arraysKey, boolean isHost, boolean isHot) throws JSONException {
        JSONArray rowsArr = response.optJSONArray(arraysKey);
        // Passed down for every row but used only for host rows, where it becomes the related
        // thread list.
        JSONArray related = response.optJSONArray("related");

        //投票
        String isVote = response.optString("isVote", "0");
        JSONObject vote = null;
        // The vote object is read only when isVote is set to something other than "0", e.g. "1";
        // otherwise vote stays null and no vote items are built.
        if (!TextUtils.isEmpty(isVote) && !isVote.equals("0")) {
            vote = response.optJSONObject("vote");
        }

        if (rowsArr != null && rowsArr.length() > 0) {
            // A section title goes before comment lists only on the first page of a normal load
            // when isAuthor is 0; the "result" list gets the all-comments title with the reply
            // count and the "hot" list gets the hot-comments title.
            if (!isHost && mRequestCardParameter.getIsAuthor() == 0 && mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
                CardCommentClassBean cardCommentClassBean = new CardCommentClassBean();
                String commentStr;
                if (!isHot) {
                    cardCommentClassBean.isAllComment = true;
                    // The order control is shown only when syncType matches the forum source.
                    cardCommentClassBean.isShowOrder = ThreadSource.FORUM.match(syncType);
                    commentStr = ResourceUtil.getString(R.string.all_comment, cardInfoBean.getReplycount());
                } else {
                    commentStr = ResourceUtil.getString(R.string.hot_comment);
                }
                // isDesc of 1 flags the title as showing the inverted order.
                if (mRequestCardParameter.getIsDesc() == 1) {
                    cardCommentClassBean.isInvertNorder = true;
                }
                cardCommentClassBean.extra = cardInfoBean;
                cardCommentClassBean.commentClass = new SpannableString(commentStr);
                addItemData(new CommentClassPartDefinition(cardCommentClassBean));
            }

            // Host rows are added only on page 1, so a later page that still carries "topic"
            // refreshes the topic summary below without adding the host post again; comment rows
            // are added on every page.
            if (!isHost || 1 == mRequestCardParameter.getLastHandlePage()) {
                // A descending morePost load walks the rows backwards, e.g. rows a, b, c are added
                // as c, b, a.
                if (mRequestCardParameter.getIsDesc() == 1 && !TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
                    for (int i = rowsArr.length() - 1; i >= 0; i--) {
                        JSONObject itemObj = (JSONObject) rowsArr.get(i);
                        parserHeaderData(itemObj, related, vote, cardInfoBean, isHost);
                    }
                } else {
                    for (int i = 0; i < rowsArr.length(); i++) {
                        JSONObject itemObj = (JSONObject) rowsArr.get(i);
                        parserHeaderData(itemObj, related, vote, cardInfoBean, isHost);
                    }
                }
            }

            // Builds a short text summary of the host post from the first row and stores it as the
            // card topic.
            if (isHost) {
                JSONObject topicObject = (JSONObject) rowsArr.get(0);
                CardTopic cardTopic = ParseCardData.parserCardTopic(topicObject);
                String content = topicObject.optString("content", "");
                StringBuilder stringBuilder = new StringBuilder();
                // The content is split into text and media pieces; the argument bundle supplies
                // the current font size used when building the text.
                List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen = ContentHandleManager.handleXsContentAll(mContext, content, new HtmlCompat.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle bundle = new Bundle();
                        bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                        return bundle;
                    }
                });
                for (ContentHandleManager.TextMediaDataBean textBean : textMediaDataBeen) {
                    // Only pieces of type 0 are joined into the summary; other types are skipped.
                    if (textBean.type != 0) {
                        continue;
                    }
                    stringBuilder.append(textBean.data.toString());
                    // The length is checked after appending, so the summary can pass 300
                    // characters, e.g. pieces of 250 and 120 characters give 370.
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
     * Adds a title item followed by one item per related thread, each with its index and the last
     * one flagged; nothing is added for a null or empty array.
     */
    private void setRelated(JSONArray related) {
        if (related != null && related.length() > 0) {
            addItemData(new HotRecommentTitlePartDefinition(null));
            int length = related.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemRelated = related.optJSONObject(i);
                CardHotRecommendBean cardBean = new CardHotRecommendBean();
                cardBean.index = i;
                cardBean.title = itemRelated.optString("title", "");
                cardBean.tid = itemRelated.optString("tid", "");
                cardBean.relatedurl = itemRelated.optString("relatedurl", "");
                cardBean.topicType = topicType;
                cardBean.syncType = syncType;//板块
                if (i == length - 1) {
                    cardBean.isLast = true;
                }
                addItemData(new HotRecommendPartdefinition(cardBean));
            }
        }
    }

    /**
     * Builds all items for one row in display order: header, nickname exposure and content, then
     * host-only vote, submit and question tip, the translation toggle, images, and finally host
     * actions with related threads or, for comments, question replies, a footer and in-floor
     * replies.
     */
    private void parserHeaderData(JSONObject jsonObject, JSONArray related, JSONObject vote, CardInfoBean cardInfoBean, boolean isHost) throws JSONException {
        //标题
        CardHeaderBean cardHeaderBean = ParseCardData.parseCardHeader(jsonObject, cardInfoBean, isHost);
        // The header takes the thread id from the request rather than from the row.
        cardHeaderBean.tid = mRequestCardParameter.getTid();
        cardHeaderBean.extra = cardInfoBean;
        //解析勋章
        cardHeaderBean.medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
        if (isHost) {
            cardHeaderBean.istips = cardInfoBean.getIstips();
        }
        //问题答案标志位添加
        if (cardInfoBean.getCardQuestionInfor() != null && "1".equals(cardInfoBean.getCardQuestionInfor().getStatus()) && cardHeaderBean.pid.equals(cardInfoBean.getCardQuestionInfor().getPid())) {
            cardHeaderBean.isAnswer = true;
        }
        addItemData(new HeaderPartDefinition(cardHeaderBean));
        //帖子内容 解析
        parserContentData(cardHeaderBean, jsonObject, isHost);

        if (isHost) {
            //投票vote begin
            if (vote != null) {
                CardVoteBean cardVoteBean = new CardVoteBean();
                cardVoteBean.extra = cardInfoBean;
                cardVoteBean.status = vote.optString("status", "");
                cardVoteBean.surplus = vote.optString("surplus", "");
                cardVoteBean.desc = vote.optString("desc", "");
                cardVoteBean.start = vote.optString("start", "");
                cardVoteBean.end = vote.optString("end", "");
                cardVoteBean.endTime = vote.optString("endTime", "");
                cardVoteBean.men = vote.optString("men", "");
                cardVoteBean.tid = mRequestCardParameter.getTid();
                JSONArray vote_data = vote.optJSONArray("vote_data");
                if (vote_data != null) {
                    int length = vote_data.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject itemObject = (JSONObject) vote_data.get(i);
                        CardVoteItemBean cardVoteItemBean = new CardVoteItemBean();
                        cardVoteItemBean.index = i;
                        // With more than one vote item each one is flagged as part of a multiple
                        // vote, e.g. two items both get isMultipleVote.
                        if (length > 1) {
                            cardVoteItemBean.isMultipleVote = true;
                        }
                        cardVoteItemBean.extra = cardVoteBean;
                        cardVoteItemBean.tid = mRequestCardParameter.getTid();
                        cardVoteItemBean.has_vote = itemObject.optString("has_vote", "");
                        cardVoteItemBean.vote_id = itemObject.optString("vote_id", "");
                        cardVoteItemBean.sum = itemObject.optString("sum", "");
                        cardVoteItemBean.title = itemObject.optString("title", "");
                        cardVoteItemBean.men = itemObject.optString("men", "");
                        cardVoteItemBean.max = itemObject.optString("max", "");
                        if (i == length - 1) {
                            cardVoteItemBean.isLastVote = true;
                        }
                        JSONArray opts = itemObject.optJSONArray("opts");
                        // Each option carries its name, counts and vote flag, plus image and video
                        // details when those objects are present.
                        for (int j = 0, length1 = opts.length(); j < length1; j++) {
                            JSONObject optsItem = (JSONObject) opts.get(j);
                            CardVoteOptionBean cardVoteOptionBean = new CardVoteOptionBean();
                            cardVoteOptionBean.name = optsItem.optString("name", "");
                            cardVoteOptionBean.num = optsItem.optString("num", "");
                            cardVoteOptionBean.percent = optsItem.optString("percent", "");
                            cardVoteOptionBean.voted = optsItem.optString("voted", "");
                            JSONObject imgObj = optsItem.optJSONObject("img");
                            cardVoteOptionBean.id = optsItem.optString("id", "");

                            if (imgObj != null) {
                                CardVoteOptionBean.Img img = new CardVoteOptionBean.Img();
                                img.setThumb_url(imgObj.optString("thumb_url", ""));
                                img.setUrl(imgObj.optString("url", ""));
                                img.setDownload(imgObj.optString("download", ""));
                                img.setAttachId(imgObj.optString("attachId", ""));
                                img.setExtension(imgObj.optString("extension", ""));
                                img.setSize(imgObj.optString("size", ""));
                                img.setStatus(imgObj.optString("status", ""));
                                img.setName(imgObj.optString("name", ""));
                                cardVoteOptionBean.img = img;
                            }

                            JSONObject videoObj = optsItem.optJSONObject("video");
                            if (videoObj != null) {
                                CardVoteOptionBean.Video video = new CardVoteOptionBean.Video();
                                video.thumb_url = videoObj.optString("thumb_url", "");
                                video.url = videoObj.optString("url", "");
                                video.playUrl = videoObj.optString("playUrl", "");
                                video.download = videoObj.optString("download", "");
                                video.attachId = videoObj.optString("attachId", "");
                                video.extension = videoObj.optString("extension", "");
                                video.size = videoObj.optString("size", "");
                                video.status = videoObj.optString("status", "");
                                video.name = videoObj.optString("name", "");
                                cardVoteOptionBean.video = video;
                            }
                            cardVoteItemBean.options.add(cardVoteOptionBean);
                        }
                        // Each vote item is added as its own display item and also kept in
                        // cardVoteBean.votes, so the submit item built below sees every vote.
                        addItemData(new VotePartDefinition(cardVoteItemBean));
                        cardVoteBean.votes.add(cardVoteItemBean);
                    }
                    // The submit button is added only when the vote status is "1", and only when
                    // vote_data was present.
                    if ("1".equals(cardVoteBean.status)) {
                        addItemData(new SubmitButtonPartDefinition(cardVoteBean));
                    }
                }
            }
            //投票vote end

            //问题 解析
            if (cardInfoBean.getCardQuestionInfor() != null && !TextUtils.isEmpty(cardInfoBean.getCardQuestionInfor().getRemarks())) {
                addItemData(new TipContentPartdefinition(cardInfoBean.getCardQuestionInfor()));
            }
        }
        //翻译 解析
        if (isHost && "1".equals(cardInfoBean.getSync_translation())) {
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

        //图片 解析
        parserGridImage(cardHeaderBean, jsonObject, isHost);

        // Host rows end with the floor-host action item followed by the related threads.
        if (isHost) {
            CardFloorHostBean cardFloorHostBean = new CardFloorHostBean(topicType, syncType);
            cardFloorHostBean.extra = cardHeaderBean;
            cardFloorHostBean.tid = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(cardFloorHostBean));

            setRelated(related);
        } else {
            //问题回复
            try {
                parserQuestionAnswer(cardHeaderBean, jsonObject);
            } catch (Exception e) {
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            }

            parserFooterData(cardHeaderBean, jsonObject);

            //楼内交互
            parserStoreyData(cardHeaderBean, jsonObject);
        }
    }

    /**
     * Adds one tip item per entry of the row's "question" array; type "1" uses the added-question
     * label and any other type uses the answer label.
     */
    private void parserQuestionAnswer(CardHeaderBean cardHeaderBean, JSONObject jsonObject) throws Exception {
        JSONArray questions = jsonObject.optJSONArray("question");
        if (questions != null) {
            int length = questions.length();
            for (int i = 0; i < length; i++) {
                JSONObject question = (JSONObject) questions.get(i);

                QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean();
                questionAnswerBean.extra = cardHeaderBean;
                questionAnswerBean.tid = mRequestCardParameter.getTid();
                questionAnswerBean.setContent(question.optString("content", ""));
                questionAnswerBean.setMaskId(question.optString("maskId", ""));
                questionAnswerBean.setMaskName(question.optString("maskName", ""));
                questionAnswerBean.setType(question.optString("type", ""));
                questionAnswerBean.setCreateTime(question.optString("createTime", ""));
                questionAnswerBean.setCid(question.optString("cid", ""));
                if ("1".equals(questionAnswerBean.getType())) {
                    questionAnswerBean.setKey(ResourceUtil.getString(R.string.card_question_add_question));
                } else {
                    questionAnswerBean.setKey(ResourceUtil.getString(R.string.card_question_answer));
                }
                addItemData(new TipContentPartdefinition(questionAnswerBean));
            }
        }
    }

    private void parserGridImage(CardHeaderBean headerBean, JSONObject jsonObject, boolean isHost) throws JSONException {
        JSONArray attachArray = jsonObject.optJSONArray("attach");
        if (attachArray != null) {
            int length = attachArray.length();
            // A missing or empty "attach" array adds no image items.
            if (length != 0) {
                List<BasePartDefinition> attachList = ParseCardData.parserGridImage(headerBean, attachArray, isHost, syncType);
                for (BasePartDefinition partDefinition : attachList) {
                    addItemData(partDefinition);
                }
            }
        }
    }

    /**
     * Shows at most the first two replies of a floor unless isAuthor is 2, then adds a
     * more-comments item when the reply count is over two.
     */
    private void parserStoreyData(CardHeaderBean headerBean, JSONObject jsonObject) throws JSONException {

        JSONObject replyList = jsonObject.optJSONObject("replyList");
        if (replyList != null) {
            String replyCount = replyList.optString("count", "0");
            // The count comes from the "count" field rather than the length of "data".
            int intReplyCount = CardDataUtil.StringToInteger(replyCount);
            JSONArray data = replyList.optJSONArray("data");
            if (data != null && data.length() != 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject itemObject = (JSONObject) data.get(i);
                    if (2 != mRequestCardParameter.getIsAuthor()) {
                        // The loop still visits every entry, but outside isAuthor 2 only indexes 0
                        // and 1 become items.
                        if (i < 2) {
                            parserStoreyItemData(i, headerBean, itemObject);
                        }
                    } else {
                        parserStoreyItemData(i, headerBean, itemObject);
                    }

                }
                //更多评论或回复
                if (intReplyCount > 2 && 2 != mRequestCardParameter.getIsAuthor()) {
                    addMoreComment(intReplyCount, headerBean);
                }
            }
        }
    }

    private void addMoreComment(int commentNum, CardHeaderBean headerBean) {
        MoreCommentBean moreCommentBean = new MoreCommentBean();
        // Two replies are already shown above, so the remainder is commentNum minus two, e.g. 5
        // gives 3.
        moreCommentBean.replyCount = commentNum - 2;
        moreCommentBean.maskId = headerBean.maskId;
        moreCommentBean.maskName = headerBean.maskName;
        moreCommentBean.tid = headerBean.tid;
        moreCommentBean.pid = headerBean.pid;
        moreCommentBean.fid = headerBean.extra.getFid();
        moreCommentBean.isTrueName = headerBean.extra.getIsTrueName();
        // sync_type is set to "2" only when the thread's sync_forum is "1"; otherwise it keeps the
        // bean's default.
        if (!TextUtils.isEmpty(headerBean.extra.getSync_forum()) && "1".equals(headerBean.extra.getSync_forum())) {
            moreCommentBean.sync_type = "2";
        }
        addItemData(new MoreCommentPartDefinition(moreCommentBean));
    }

    /**
     * Builds one in-floor reply item, linked to its floor header, with the first reply flagged by
     * isFirst.
     */
    private void parserStoreyItemData(int i, CardHeaderBean headerBean, JSONObject itemObject) {
        CardCommentBean cardCommentBean = ParseCardData.parseCardStorey(mContext, itemObject, topicType, syncType);
        cardCommentBean.extra = headerBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();

        //马甲数据
        parserUsedMaskListDataStorey(itemObject, cardCommentBean);
        //解析勋章
        cardCommentBean.medalRecord = ParseCardData.parseMedalRecord(itemObject.optJSONArray("medalRecord"));
        if (i == 0) {
            cardCommentBean.isFirst = true;
        }
        addItemData(new CardCommentPartDefinition(cardCommentBean));
    }

    /**
     * Attaches the reply's used-mask list to the bean without adding a display item; entries that
     * fail to read are logged and skipped, and the list is set only when the array is non-empty.
     */
    private void parserUsedMaskListDataStorey(JSONObject jsonObject, CardCommentBean cardCommentBean) {
        JSONArray usedMaskList = jsonObject.optJSONArray("usedMaskList");
        if (usedMaskList != null && usedMaskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> array = new ArrayList<>();
            for (int i = 0; i < usedMaskList.length(); i++) {
                NickexposureBean.NickData nickData;
                try {
                    nickData = new NickexposureBean.NickData();
                    JSONObject result = (JSONObject) usedMaskList.get(i);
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
     * The nickname exposure item is added before the content items; the bundle passes the raw
     * content, tid, host flag, a false translation flag and the current topic and sync types.
     */
    private void parserContentData(CardHeaderBean headerBean, JSONObject jsonObject, boolean isHost) {
        parserUsedMaskListDataContent(jsonObject, headerBean);
        //数据解析
        Bundle params = new Bundle();
        params.putString("content", jsonObject.optString("content", ""));
        params.putString("tid", mRequestCardParameter.getTid());
        params.putBoolean("isHost", isHost);
        params.putBoolean("isTranslage", false);
        params.putString("topic_type", topicType);
        params.putString("sync_type", syncType);
        List<BasePartDefinition> list = ParseCardData.parseCardContent(mContext, headerBean, mActivityCardBean, params);
        addItems(list);
    }

    //曝光数据
    private void parserUsedMaskListDataContent(JSONObject jsonObject, CardHeaderBean headerBean) {
        JSONArray usedMaskList = jsonObject.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        if (usedMaskList != null && usedMaskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> array = new ArrayList<>();
            for (int i = 0; i < usedMaskList.length(); i++) {
                NickexposureBean.NickData bean;
                try {
                    bean = new NickexposureBean.NickData();
                    JSONObject result = (JSONObject) usedMaskList.get(i);
                    bean.maskName = result.optString("maskName");
                    bean.maskId = result.optString("maskId");
                    array.add(bean);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }

            }
            nickexposureBean.NickList = array;
            nickexposureBean.extra = headerBean;
            nickexposureBean.tpid = headerBean.pid;
            addItemData(new NickexposurePartDefinition(nickexposureBean));
        }
    }

    /**
     * Builds the footer for a comment row from the reply count, the posting client, the number of
     * question replies and the thread's topic type.
     */
    private void parserFooterData(CardHeaderBean cardHeaderBean, JSONObject jsonObject) {
        JSONObject replyList = jsonObject.optJSONObject("replyList");
        CardFooterBean footerBean = new CardFooterBean(topicType, syncType);
        footerBean.extra = cardHeaderBean;
        // Without a "replyList" object the reply count keeps the bean's default.
        if (replyList != null)
            footerBean.replyCount = replyList.optInt("count", 0);
        footerBean.mModel = jsonObject.optString("mModel", "pc");
        // A blank or whitespace-only mModel falls back to "pc", the same as a missing key.
        if (TextUtils.isEmpty(footerBean.mModel.trim())) {
            footerBean.mModel = "pc";
        }
        JSONArray question = jsonObject.optJSONArray("question");//问题回复
        if (question != null) {
            footerBean.questionSize = question.length();
        }
        footerBean.tid = mRequestCardParameter.getTid();
        // The topic type comes from the thread info bean set by parserCardInfo rather than from
        // this model's field.
        footerBean.topicType = mCardInfoBean.getTopicType();
        addItemData(new FooterPartDefinition(footerBean));
    }

    @Override
    public CardInfoBean getCardInfor() {
        // Returns the bean from the most recent parse; it is null until a response has been
        // parsed.
        return mCardInfoBean;
    }
}
