/*
 * Turns an answer-detail JSON response into an ordered run of card parts, each handed to
 * addItemData. queryCardData stores the request parameter and sends the request. parserCardData,
 * the override that receives the response object, first builds the card info bean and then walks
 * the "topic", "hot" and "result" arrays. Each row becomes a header followed by content, images
 * and either host-only parts (vote, tips, host actions, related list) or reply parts (follow-ups,
 * footer, comments). The page number, more-post marker, author filter and sort flag in
 * mRequestCardParameter decide which parts appear and in what order, so queryCardData must run
 * before any parsing or getCurrentPage.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAdminVerifyAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardQuestionInfor;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.ImageUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * Answer-detail model whose parsing state is split between the last request parameter and the card
 * info bean rebuilt on every response.
 */
public class AnswerDetailModel extends BaseCardModel {

    /**
     * Passed unchanged to ParseCardData.parseCardInfo as its type argument.
     */
    private String type = "froum";

    /**
     * Set only by queryCardData and read by nearly every parsing step without a null check, so a
     * response must not be parsed before a query has been made.
     */
    private RequestCardParameter mRequestCardParameter;

    /**
     * Replaced on each parse by parserCardInfo; it keeps the previous topic so that later pages
     * still carry it.
     */
    private CardInfoBean mCardInfoBean;

    public AnswerDetailModel(Context context) {
        super(context);
    }

    @Override
    public void queryCardData(RequestCardParameter requestCardParameter, boolean isNOtParserHostFollor) {
        // Stored before the request is sent so that the parsing methods see the same page,
        // more-post and filter values that produced the response.
        this.mRequestCardParameter = requestCardParameter;
        CardRequest.reqAnswerDetail(mContext,requestCardParameter, mRequestDataCallBack);
    }

    @Override
    public int getCurrentPage() {
        // Reads from the stored request parameter, so it fails if queryCardData has not run yet.
        return mRequestCardParameter.getLastHandlePage();
    }


    @Override
    protected void parserCardData(JSONObject responseObj) throws JSONException {

        // Must come first: it assigns mCardInfoBean, which every parserListData call below
        // receives and writes into.
        parserCardInfo(responseObj);

        // The "topic" array holds the host post; it is parsed with isHost true, which walks its
        // rows only on page 1 but always refreshes the card topic.
        JSONArray rowsArr = responseObj.optJSONArray("topic");
        if (rowsArr != null && rowsArr.length() > 0) {
            parserListData(responseObj,mCardInfoBean,"topic",true,false);
            // Marks that a host row was present in this response, independent of whether its rows
            // were turned into parts on this page.
            mCardInfoBean.setHasFollorHost(true);
        }

        // Hot comments are parsed only for the first page of a normal load; a non-empty more-post
        // value means a load-more request, which skips them.
        if (mRequestCardParameter.getLastHandlePage()==1&&TextUtils.isEmpty(mRequestCardParameter.getMorePost()) ){

            parserListData(responseObj,mCardInfoBean,"hot",false,true);
        }
        // Ordinary replies are parsed on every page, always after the host and hot sections.
        parserListData(responseObj,mCardInfoBean,"result",false,false);

    }

    /**
     * Builds a new info bean for this response, copies in the previous topic, flags and question
     * data, and only then replaces mCardInfoBean.
     */
    private void parserCardInfo(JSONObject responseObj) {
        CardInfoBean infoBean = ParseCardData.parseCardInfo(responseObj, this.type, 2);
        infoBean.isHost = true;
        infoBean.tType = 2;
        infoBean.setBoardLogo(responseObj.optString("boardLogo", ""));
        infoBean.setBoardIcon(responseObj.optString("boardIcon", ""));
        infoBean.setAuther(responseObj.optInt("auther", -1));
        // The old bean's topic is carried over because on a response without a "topic" array
        // nothing would set it again.
        if (mCardInfoBean != null) {
            infoBean.setCardTopic(mCardInfoBean.getCardTopic());
        }

        // The reply count is overwritten only when the response gives a non-empty value; otherwise
        // whatever parseCardInfo set is left in place.
        String replycount = responseObj.optString("replycount", "");
        if (!TextUtils.isEmpty(replycount)) {
            infoBean.setReplycount(replycount);
        }
        // Only an isAuthor value of exactly 1 turns on author view; 0, 2 or any other value turn
        // it off.
        if (mRequestCardParameter.getIsAuthor() == 1) {
            infoBean.setViewAuthor(true);
        } else {
            infoBean.setViewAuthor(false);
        }

        // The info part is added only once per thread, on page 1 of a normal load, so load-more
        // pages do not repeat it.
        if (mRequestCardParameter.getLastHandlePage()==1&&TextUtils.isEmpty(mRequestCardParameter.getMorePost())){
            addItemData(new InfoPartDefinition(infoBean));
        }

        // The question info is attached only when the object is present. parserHeaderData and
        // parserFooterData later read its status and pid through getCardQuestionInfor.
        JSONObject question_info = responseObj.optJSONObject("question_info");
        if (question_info != null) {
            CardQuestionInfor cardQuestionInfor = new CardQuestionInfor(2);
            cardQuestionInfor.extra = infoBean;
            cardQuestionInfor.isHost = true;
            cardQuestionInfor.setTid(mRequestCardParameter.getTid());
            cardQuestionInfor.setStatus(question_info.optString("status",""));
            cardQuestionInfor.setCredit(question_info.optString("credit",""));
            cardQuestionInfor.setPid(question_info.optString("pid",""));
            cardQuestionInfor.setAcceptTime(question_info.optString("acceptTime",""));
            cardQuestionInfor.setRemarks(question_info.optString("remarks",""));
            infoBean.setCardQuestionInfor(cardQuestionInfor);
        }
        // Assigned last so that the carry-over step above still sees the previous response's bean.
        mCardInfoBean = infoBean;

    }

    /*解析数据*/
    private void parserListData(JSONObject responseObj, CardInfoBean cardInfoBean,String arraysKey,boolean isHost,boolean isHot) throws JSONException {
        // Reads the array under arraysKey plus the shared "related" and vote data. Comment-class
        // headers, row parts and, for the host, the card topic are built only when that array is
        // non-empty.
        JSONArray rowsArr = responseObj.optJSONArray(arraysKey);
        JSONArray related = responseObj.optJSONArray("related");
        String isVote = responseObj.optString("isVote", "0");
        JSONObject vote = null;
        // A vote object is read only when isVote is present and not "0", for example "1". With the
        // default "0" the vote stays null and no vote parts are built.
        if (!TextUtils.isEmpty(isVote) && !isVote.equals("0")) {
            vote = responseObj.optJSONObject("vote");
        }
        if (rowsArr != null && rowsArr.length() > 0) {
            // The all/hot label row is added only for reply sections, only when no author filter
            // is active (isAuthor 0), and only on the first page of a normal load.
            if (!isHost&&mRequestCardParameter.getIsAuthor() == 0) {  //添加单独的评论显示按钮
                if (mRequestCardParameter.getLastHandlePage()==1&&TextUtils.isEmpty(mRequestCardParameter.getMorePost()) ){
                    CardCommentClassBean cardCommentClassBean = new CardCommentClassBean(2);
                    String commentStr;
                    // The "result" section gets the all-comments label formatted with the card
                    // count. The "hot" section gets the plain hot-comments label and leaves
                    // isAllComment false.
                    if (!isHot) {
                        cardCommentClassBean.isAllComment = true;
                        commentStr = ResourceUtil.getString(R.string.all_comment,cardInfoBean.getCount());
                    }else {
                        commentStr = ResourceUtil.getString(R.string.hot_comment);
                    }
                    // Records descending sort on the label bean so it matches the row order used
                    // below.
                    if (mRequestCardParameter.getIsDesc() == 1) {
                        cardCommentClassBean.isInvertNorder = true;
                    }
                    cardCommentClassBean.commentClass = new SpannableString(commentStr);
                    cardCommentClassBean.extra = cardInfoBean;
                    cardCommentClassBean.tType = 2;
                    addItemData(new CommentClassPartDefinition(cardCommentClassBean));
                }
            }

            // Reply rows are walked on every page, but host rows only on page 1; on later pages
            // the host section contributes only the topic update further down.
            if (!isHost||mRequestCardParameter.getLastHandlePage()==1){

            // When loading more in descending order, the rows are walked from the last index
            // downward, down to and including index 0.
            if (mRequestCardParameter.getIsDesc()==1&& !TextUtils.isEmpty(mRequestCardParameter.getMorePost())){
                // For example, with three rows in a descending load-more, rows are handed over as
                // index 2, 1, then 0.
                for (int rowsNumber = rowsArr.length() - 1; rowsNumber >= 0; rowsNumber--) {
                    JSONObject rowsObj = (JSONObject) rowsArr.get(rowsNumber);
                    parserHeaderData(rowsObj, related, vote, cardInfoBean,isHost);
                }
            }
            else {
                for (int rowsNumber = 0; rowsNumber < rowsArr.length(); rowsNumber++) {
                    JSONObject rowsObj = (JSONObject) rowsArr.get(rowsNumber);
                    parserHeaderData(rowsObj, related, vote, cardInfoBean,isHost);
                }

            }

            }

            // For the host, the first row also becomes the card topic, whose content is a
            // plain-text excerpt. The method returns here so host handling ends at this point.
            if (isHost){
                JSONObject rowsObj = (JSONObject) rowsArr.get(0);
                CardTopic cardTopic = ParseCardData.parserCardTopic(rowsObj);
                String content = rowsObj.optString("content", "");
                StringBuilder contetBuilder = new StringBuilder();
                // The bundle supplies the current font size to the content handler; its result is
                // a list of typed media items.
                List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen = ContentHandleManager.handleXsContentAll(mContext, content, () -> {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                    return bundle;
                });
                // Only type-0 items are taken for the excerpt; items of any other type are
                // skipped.
                for (ContentHandleManager.TextMediaDataBean itemBean : textMediaDataBeen) {
                    if (itemBean.type != 0) {
                        continue;
                    }
                    contetBuilder.append(itemBean.data.toString());

                    // The length is checked after appending, so the excerpt may exceed 300
                    // characters. For example, items of 200 and 150 characters give 350 characters
                    // before the loop stops.
                    if (contetBuilder.length() > 300) {
                        break;
                    }
                }
                cardTopic.setContent(contetBuilder.toString());
                cardInfoBean.setCardTopic(cardTopic);
                return;
            }



        }
    }

    /**
     * Emits all parts for one row in a fixed order: header, mask list and content, optional
     * translation control, images, then either host extras or the reply follow-ups, footer and
     * comments.
     */
    private void parserHeaderData(JSONObject rowsObj, JSONArray related, JSONObject vote, CardInfoBean cardInfoBean,boolean isHost) throws JSONException {

        CardHeaderBean cardHeaderBean = ParseCardData.parseCardHeader(rowsObj, 2, cardInfoBean,isHost);
        cardHeaderBean.tid = mRequestCardParameter.getTid();
        cardHeaderBean.content = rowsObj.optString("content", "");
        cardHeaderBean.extra = cardInfoBean;
        cardHeaderBean.isHost = isHost;
        cardHeaderBean.tType = 2;
        cardHeaderBean.medalRecord = ParseCardData.parseMedalRecord(rowsObj.optJSONArray("medalRecord"));
        // Only host headers copy the tips flag from the info bean; reply headers keep whatever
        // parseCardHeader set.
        if (isHost){
            cardHeaderBean.istips = cardInfoBean.getIstips();
        }
        // Marks this row as the answer when the question status is "1" and its pid equals this
        // row's pid. The question info must exist on the info bean for this check.
        if ("1".equals(cardInfoBean.getCardQuestionInfor().getStatus())&& cardHeaderBean.pid.equals(cardInfoBean.getCardQuestionInfor().getPid())){

            cardHeaderBean.isAnswer = true;

        }

        // The header is added before the content, so the content parts follow their header.
        addItemData(new HeaderPartDefinition(cardHeaderBean)); //解析头部

        //解析内容
        parserContentData(cardHeaderBean, rowsObj, isHost);

        // The translation control is added only for the host row when the info bean's
        // sync_translation is "1". It starts hidden and carries the header content as its source
        // text.
        if (isHost&&"1".equals(cardInfoBean.getSync_translation())){
            CardTranslateHandleBean cardTranslateHandleBean = new CardTranslateHandleBean(2);
            cardTranslateHandleBean.isShow = false;
            cardTranslateHandleBean.isHost = true;
            cardTranslateHandleBean.extra=cardHeaderBean;
            cardTranslateHandleBean.type = "1";
            cardTranslateHandleBean.tid = mRequestCardParameter.getTid();
            cardTranslateHandleBean.pid = cardHeaderBean.pid;
            cardTranslateHandleBean.enContent = cardHeaderBean.content;
            addItemData(new CardTranslatePariDefinition(cardTranslateHandleBean));
        }
        //解析图片
        parserGridImage(cardHeaderBean, rowsObj,isHost);

        // The host row gets vote parts, a remarks tip, host action controls and the related list.
        // Reply rows instead get follow-up questions, a footer and their comments.
        if (isHost) {
            //解析投票数据
            if (vote != null) {
                CardVoteBean cardVoteBean = new CardVoteBean(2);
                cardVoteBean.extra = cardInfoBean;
                cardVoteBean.status = vote.optString("status", "");
                cardVoteBean.desc = vote.optString("desc", "");
                cardVoteBean.start = vote.optString("start", "");
                cardVoteBean.end = vote.optString("end", "");
                cardVoteBean.endTime = vote.optString("endTime", "");
                cardVoteBean.men = vote.optString("men", "");
                cardVoteBean.tid = mRequestCardParameter.getTid();
                // Each vote_data entry becomes one vote part and is also collected into
                // cardVoteBean.votes, so the parts and the list keep the same order.
                JSONArray vote_data = vote.optJSONArray("vote_data");
                if (vote_data != null) {
                    int voteLenth = vote_data.length();
                    for (int voteCunt = 0; voteCunt < voteLenth; voteCunt++) {
                        JSONObject voteItemObj = (JSONObject) vote_data.get(voteCunt);
                        CardVoteItemBean cardVoteItemBean = new CardVoteItemBean(2);
                        // Index and the multiple-vote flag are set only when there are two or more
                        // vote entries. A single entry keeps the bean defaults.
                        if (voteLenth > 1) {
                            cardVoteItemBean.index = voteCunt;
                            cardVoteItemBean.isMultipleVote = true;
                        }
                        cardVoteItemBean.extra = cardVoteBean;
                        cardVoteItemBean.tid = mRequestCardParameter.getTid();
                        cardVoteItemBean.has_vote = voteItemObj.optString("has_vote", "");
                        cardVoteItemBean.vote_id = voteItemObj.optString("vote_id", "");
                        cardVoteItemBean.sum = voteItemObj.optString("sum", "");
                        cardVoteItemBean.title = voteItemObj.optString("title", "");
                        cardVoteItemBean.max = voteItemObj.optString("max", "");
                        JSONArray optsArray = voteItemObj.optJSONArray("opts");
                        // Every vote entry is read as having an "opts" array; each option object
                        // becomes one option bean in the order given.
                        int optsLength = optsArray.length();
                        for (int j = 0; j < optsLength; j++) {
                            JSONObject optsObj = (JSONObject) optsArray.get(j);
                            CardVoteOptionBean cardVoteOptionBean = new CardVoteOptionBean();
                            cardVoteOptionBean.id = optsObj.optString("id", "");
                            cardVoteOptionBean.name = optsObj.optString("name", "");
                            cardVoteOptionBean.num = optsObj.optString("num", "");
                            cardVoteOptionBean.percent = optsObj.optString("percent", "");
                            cardVoteOptionBean.voted = optsObj.optString("voted", "");
                            cardVoteItemBean.options.add(cardVoteOptionBean);
                        }
                        addItemData(new VotePartDefinition(cardVoteItemBean));
                        cardVoteBean.votes.add(cardVoteItemBean);
                    }
                    if (!cardVoteBean.votes.get(0).has_vote.equals("1") && "1".equals(cardVoteBean.status)) {
                    }


                }

            }

            // A tip part for the question remarks appears only when the remarks are non-empty.
            if(!TextUtils.isEmpty(cardInfoBean.getCardQuestionInfor().getRemarks())){
                addItemData(new TipContentPartdefinition(cardInfoBean.getCardQuestionInfor()));
            }

            // The host action part is added after votes and tips but before the related list,
            // which always comes last for the host.
            CardFloorHostBean cardFloorHostBean = new CardFloorHostBean(2);
            cardFloorHostBean.extra = cardHeaderBean;
            cardFloorHostBean.tType = 2;
            cardFloorHostBean.tid = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(cardFloorHostBean));

            //解析相关推荐
            setRelated(related);   //解析最下方的相关推荐
        } else {
            // Follow-up parsing is wrapped so that a failure only logs the message. Parts already
            // added for earlier entries stay, and the footer and comments below are still built.
            try {
                parserQuestionAnswer(cardHeaderBean,rowsObj);
            }catch (Exception e){
                LogUtil.e("exception",e.getMessage());
            }

            // The footer comes after the follow-ups and before the comments, fixing that order
            // under each reply.
            parserFooterData(cardHeaderBean, rowsObj);    //解析楼层底部

            parserStoreyData(cardHeaderBean, rowsObj);  //解析评论

        }


    }

    /**
     * Each entry of the row's "question" array becomes a tip part tied to the reply header. A
     * missing array adds nothing.
     */
    private void parserQuestionAnswer(CardHeaderBean cardHeaderBean, JSONObject rowsObj) throws  Exception{
        JSONArray questionArray = rowsObj.optJSONArray("question");
        if(questionArray != null){
            int questionCount = questionArray.length();

            for(int i = 0;i<questionCount;i++){
                JSONObject questionObj = (JSONObject)questionArray.get(i);
                QuestionAnswerBean questionAnswerBean =new QuestionAnswerBean(2);
                questionAnswerBean.extra = cardHeaderBean;
                questionAnswerBean.tid = mRequestCardParameter.getTid();
                questionAnswerBean.setContent(questionObj.optString("content",""));
                questionAnswerBean.setMaskId(questionObj.optString("maskId",""));
                questionAnswerBean.setMaskName(questionObj.optString("maskName",""));
                questionAnswerBean.setType(questionObj.optString("type",""));
                questionAnswerBean.setCreateTime(questionObj.optString("createTime",""));
                questionAnswerBean.setCid(questionObj.optString("cid",""));
                // Type "1" gets the add-question label; any other type, including an empty one,
                // gets the answer label.
                if("1".equals(questionAnswerBean.getType())){
                    questionAnswerBean.setKey(ResourceUtil.getString(R.string.card_question_add_question));
                }else{
                    questionAnswerBean.setKey(ResourceUtil.getString(R.string.card_question_answer));
                }
                addItemData(new TipContentPartdefinition(questionAnswerBean));
            }
        }
    }



    /*解析九宫格图片*/
    private void parserGridImage(CardHeaderBean cardHeaderBean, JSONObject rowsObj,boolean isHost) throws JSONException {
        // Splits the row's attachments into one image grid and separate attachment parts. Nothing
        // is added when "attach" is missing or empty.
        JSONArray attach_array = rowsObj.optJSONArray("attach");
        if (attach_array != null) {
            int attachLenth = attach_array.length();
            // With an empty array neither the grid nor any attachment part is added.
            if (attachLenth == 0) return;
            List<CardAttachBean> imageAttaches = new ArrayList<>(attachLenth);
            List<BasePartDefinition> others = new ArrayList<>(5);
            CardAttachBean cardAttachBean = null;
            CardAdminVerifyAttachBean adminVerifyBean = new CardAdminVerifyAttachBean(2);
            for (int k = 0; k < attachLenth; k++) {
                JSONObject attachObj = (JSONObject) attach_array.get(k);
                String status = attachObj.optString("status", "0");
                String totaldowns = attachObj.optString("totaldowns", "0");
                String auditLog = attachObj.optString("auditLog","1");
                cardAttachBean = ParseCardData.parseCardAttach(attachObj, 2);
                cardAttachBean.extra = cardHeaderBean;
                cardAttachBean.status = status;
                cardAttachBean.tid = mRequestCardParameter.getTid();
                cardAttachBean.pid = cardHeaderBean.pid;
                cardAttachBean.totaldowns = totaldowns;
                cardAttachBean.auditLog = auditLog;
                cardAttachBean.isHost = isHost;
                cardAttachBean.tType = 2;
                cardAttachBean.hide = cardHeaderBean.extra.getHide();

                // An attachment goes into the grid only when its status is not "0" and its
                // extension is a picture. A "0" status, or a non-picture file, becomes its own
                // attachment part.
                if (!"0".equals(status) && ImageUtil.isPicture(cardAttachBean.extension)) {
                    imageAttaches.add(cardAttachBean);
                } else {
                    others.add(new AttachPartDefinition(cardAttachBean));
                }
            }

            // The grid is added first, even when it holds no images, and the other attachments
            // follow. So images come before files whatever their original order was.
            addItemData(new GridImagePartDefinition(imageAttaches));  //解析图片
            for (BasePartDefinition itemData : others) {
                addItemData(itemData);
            }

        }
    }

    /*评论*/
    private void parserStoreyData(CardHeaderBean cardHeaderBean, JSONObject rowsObj) throws JSONException {
        // Adds the comments under a reply from its "replyList". The count field drives the
        // more-comments link, while the data array supplies the rows shown.
        JSONObject replyListObj = rowsObj.optJSONObject("replyList");
        if (replyListObj != null) {
            String count = replyListObj.optString("count", "0");
            int replyCount = CardDataUtil.StringToInteger(count);  //评论个数
            JSONArray dataArrays = replyListObj.optJSONArray("data");
            if (dataArrays != null && dataArrays.length() != 0) {

                for (int j = 0; j < dataArrays.length(); j++) {
                    JSONObject dataObj = (JSONObject) dataArrays.get(j);
                    // Unless isAuthor is 2, only the first two comments (indexes 0 and 1) are
                    // shown; with 2, every comment in the data array is shown.
                    if (2 != mRequestCardParameter.getIsAuthor()) {
                        if (j < 2) {
                            // 显示前2条评论
                            parserStoreyItemData(mContext, j, cardHeaderBean, dataObj);
                        }
                    } else {
                        // 显示全部评论
                        parserStoreyItemData(mContext, j, cardHeaderBean, dataObj);
                    }
                }
                //显示查看更多评论
                if ((replyCount > 2) && (2 != mRequestCardParameter.getIsAuthor())) {
                    // The link is added only when the server count exceeds 2 and the full-list
                    // mode is off. For example, a count of 5 shows two comments and a link for 3
                    // more.
                    addMoreComment(replyCount,cardHeaderBean);
                }
            }
        }
    }

    /*添加查看更多评论*/
    private void addMoreComment(int replyCount,CardHeaderBean cardHeaderBean) {
        // Copies the reply's ids, mask fields and forum settings onto the link bean so that it can
        // load the rest of the comments for that reply.
        MoreCommentBean moreCommentBean = new MoreCommentBean(1);
        // Subtracts the two comments already shown, so the number matches the comments left.
        moreCommentBean.replyCount = replyCount-2;
        moreCommentBean.tid = cardHeaderBean.tid;
        moreCommentBean.pid = cardHeaderBean.pid;
        moreCommentBean.maskId = cardHeaderBean.maskId;
        moreCommentBean.maskName = cardHeaderBean.maskName;
        moreCommentBean.isIdea = cardHeaderBean.isIdea;
        moreCommentBean.fid = cardHeaderBean.extra.getFid();
        moreCommentBean.realNameReply = cardHeaderBean.extra.getRealNameReply();
        moreCommentBean.isTrueName = cardHeaderBean.extra.getIsTrueName();
        addItemData(new MoreCommentPartDefinition(moreCommentBean));
    }

    /*添加评论回复*/
    private void addCommentInput(CardHeaderBean mCardHeaderBean) {
        CardCommentInputBean cardCommentInputBean = new CardCommentInputBean(2);
        cardCommentInputBean.extra = mCardHeaderBean;
        cardCommentInputBean.tid = mRequestCardParameter.getTid();
        addItemData(new CommentInputPartDefinition(cardCommentInputBean));
    }


    /**
     * Parses one comment, attaches its mask list and medals, and flags the first comment of the
     * reply.
     */
    private void parserStoreyItemData(Context context, int j, CardHeaderBean cardHeaderBean, JSONObject dataObj) throws JSONException {
        CardCommentBean cardCommentBean = ParseCardData.parseCardStorey(context, dataObj, 2);
        cardCommentBean.extra = cardHeaderBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();
        cardCommentBean.tType = 2;
        parserUsedMaskListDataStorey(dataObj, cardCommentBean);
        cardCommentBean.medalRecord = ParseCardData.parseMedalRecord(dataObj.optJSONArray("medalRecord"));
        // Only index 0 is flagged as first, whether two comments or the full list are being shown.
        if (j==0){
            cardCommentBean.isFirst = true;
        }
        addItemData(new CardCommentPartDefinition(cardCommentBean));
    }

    /*解析内容*/
    private void parserContentData(CardHeaderBean cardHeaderBean, JSONObject rowsObj, boolean isHost) {
        // The mask-list part, if any, is added before the content parts, so it sits between the
        // header and the body.
        parserUsedMaskListDataContent(rowsObj,cardHeaderBean);
        String contentStr = rowsObj.optString("content", "");
        Bundle extra = new Bundle();
        extra.putString("content", contentStr);
        extra.putString("tid", mRequestCardParameter.getTid());
        extra.putBoolean("isHost", isHost);
        extra.putBoolean("isTranslage",false);
        extra.putInt("type", 2);
        // The parser gets the raw content plus the tid, host flag, a false translation flag and
        // type 2 in a bundle. The parts it returns are added in list order.
        List<BasePartDefinition> basePartDefinitions = ParseCardData.parseCardContent(mContext, cardHeaderBean, null, extra);
        int parts = basePartDefinitions.size();
        for (int j = 0; j < parts; j++) {
            addItemData(basePartDefinitions.get(j));
        }
    }

    /*解析使用过的马甲列表数据*/
    private void parserUsedMaskListDataStorey(JSONObject rowsObj, CardCommentBean mCardCommentBean) {
        // Stores the comment's used mask names on the comment bean instead of adding a separate
        // part. With a missing or empty list the bean's list is left unchanged.
        JSONArray usedMaskList = rowsObj.optJSONArray("usedMaskList");
        NickexposureBean bean = new NickexposureBean(1);
        // An entry that cannot be read as an object throws, gets its stack trace printed, and is
        // skipped; the other entries are still collected.
        if (usedMaskList != null && usedMaskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> arrlist = new ArrayList<>();
            for (int i = 0; i < usedMaskList.length(); i++) {
                try {
                    NickexposureBean.NickData data = new NickexposureBean.NickData();
                    JSONObject jsonObject = (JSONObject) usedMaskList.get(i);
                    data.maskName = jsonObject.optString("maskName");
                    data.maskId = jsonObject.optString("maskId");
                    arrlist.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The list is set only when the JSON array had entries, though it may end up empty if
            // every entry failed.
            mCardCommentBean.NickList = arrlist;
        }
    }

    /*解析使用过的马甲列表数据*/
    private void parserUsedMaskListDataContent(JSONObject rowsObj, CardHeaderBean mCardHeaderBean) {
        // Builds the used-mask list for a header row and, when the array has entries, adds it as
        // its own part tied to that header.
        JSONArray usedMaskList = rowsObj.optJSONArray("usedMaskList");
        NickexposureBean bean = new NickexposureBean(1);
        if (usedMaskList != null && usedMaskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> arrlist = new ArrayList<>();
            for (int i = 0; i < usedMaskList.length(); i++) {
                try {
                    NickexposureBean.NickData data = new NickexposureBean.NickData();
                    JSONObject jsonObject = (JSONObject) usedMaskList.get(i);
                    data.maskName = jsonObject.optString("maskName");
                    data.maskId = jsonObject.optString("maskId");
                    arrlist.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Added even if every entry failed to parse, as long as the JSON array itself was
            // non-empty.
            bean.NickList = arrlist;
            bean.extra = mCardHeaderBean;
            addItemData(new NickexposurePartDefinition(bean));
        }
    }

    /*解析底部*/
    private void parserFooterData(CardHeaderBean cardHeaderBean, JSONObject commtent) {
        // Builds the footer for a reply: comment count, the mModel value, the number of follow-ups
        // and the answer flag.
        JSONObject replyList = commtent.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(2);
        cardFooterBean.extra = cardHeaderBean;
        if (replyList!=null) {
            // Without a replyList the footer count keeps its default; with one, a missing count
            // field becomes 0.
            cardFooterBean.replyCount = replyList.optInt("count",0);
        }
        // A missing value becomes "pc", and so does a blank one. For example, "  " trims to empty
        // and is replaced with "pc".
        cardFooterBean.mModel = commtent.optString("mModel", "pc");
        if (TextUtils.isEmpty(cardFooterBean.mModel.trim())){
            cardFooterBean.mModel = "pc";
        }
        cardFooterBean.tid = mRequestCardParameter.getTid();


        // Only the length of the follow-up array is kept here; the follow-ups themselves are
        // parsed in parserQuestionAnswer.
        JSONArray questionArray = commtent.optJSONArray("question");  //解析更多追问
        if(questionArray != null){
            cardFooterBean.questionSize = questionArray.length() ;
        }

        // Uses the same status-"1" and pid check as the header, so header and footer agree on
        // which reply is the answer.
        if ("1".equals(cardHeaderBean.extra.getCardQuestionInfor().getStatus())&& cardHeaderBean.pid.equals(cardHeaderBean.extra.getCardQuestionInfor().getPid())){
            cardFooterBean.isAnswer = true;
        }

        addItemData(new FooterPartDefinition(cardFooterBean));
    }


    /*解析相关推荐*/
    private void setRelated(JSONArray related) {
        // Adds a title part and then one part per related entry, but only when the array has
        // entries.
        if (related != null && related.length() > 0) {
            addItemData(new HotRecommentTitlePartDefinition(null));
            int len = related.length();
            for (int index = 0; index < len; index++) {
                JSONObject itemJsonObj = related.optJSONObject(index);
                CardHotRecommendBean cardHotRecommendBean = new CardHotRecommendBean(2);
                cardHotRecommendBean.index = index;
                cardHotRecommendBean.title = itemJsonObj.optString("title", "");
                cardHotRecommendBean.tid = itemJsonObj.optString("tid", "");
                cardHotRecommendBean.relatedurl = itemJsonObj.optString("relatedurl", "");
                cardHotRecommendBean.type = 2;
                // Only the final entry is flagged as last. For example, with three entries, index
                // 2 gets the flag.
                if (index == len - 1 ) {
                    cardHotRecommendBean.isLast = true;
                }
                addItemData(new HotRecommendPartdefinition(cardHotRecommendBean));
            }
        }
    }

    @Override
    public CardInfoBean getCardInfor() {
        return mCardInfoBean;
    }

}
