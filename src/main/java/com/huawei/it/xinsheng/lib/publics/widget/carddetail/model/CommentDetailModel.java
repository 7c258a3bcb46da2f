/*
 * Builds the list of display parts for one post-floor detail page. queryCardData stores the
 * request parameters, marks them as a comment request and picks the forum or circle detail request
 * by syncType. The response passed to parserCardData becomes a CardInfoBean plus an ordered series
 * of part definitions added through addItemData. From the first element of the result array it
 * adds the header, masked-nickname and content parts, the image grid, the footer and one part per
 * entry in replyList. topicType and syncType are inherited fields that setType fills, and
 * mRequestCardParameter must be set by queryCardData before parsing or getCurrentPage, which both
 * dereference it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子楼层详细页面(post)
 */
public class CommentDetailModel extends BaseCardModel {

    //主人
    private CardInfoBean mCardInfoBean;
    /**
     * Request parameters kept from the last queryCardData call; parsing reads tid, page, author
     * filter and serialization flag from it and writes the response's orderBy back into it.
     */
    private RequestCardParameter mRequestCardParameter;

    /**
     * Passed to ParseCardData.parseCardInfo as the card type; it is private and never reassigned
     * in this class.
     */
    private String type = "forum";

    public CommentDetailModel(final Context context) {
        super(context);
    }

    /**
     * Stores the topic and sync types on inherited fields; syncType selects the request endpoint
     * in queryCardData, and both values are copied onto the beans built while parsing.
     */
    public void setType(String topicType, String syncType) {
        this.topicType = topicType;
        this.syncType = syncType;
    }

    @Override
    public void queryCardData(RequestCardParameter requestCardParameter, boolean isReconnect) {
        // The same parameter object is kept and mutated, so the caller's instance also receives
        // the comment flag here and, later, the orderBy value from the response.
        mRequestCardParameter = requestCardParameter;
        mRequestCardParameter.setIsComment(true);
        // A syncType matching ThreadSource.FORUM goes to the forum detail request and any other
        // value goes to the circle detail request; both report to the inherited
        // mRequestDataCallBack.
        if (ThreadSource.FORUM.match(syncType)) {
            CardRequest.reqCardDetail(mContext, requestCardParameter, mRequestDataCallBack);
        } else {
            CardRequest.reqCircleDetail(mContext, requestCardParameter, mRequestDataCallBack);
        }
    }

    @Override
    protected void parserCardData(JSONObject responObj) throws JSONException {
        //解析主卡片的属性
        mCardInfoBean = parserCardInfo(responObj);
        //评论数据
        JSONArray rowsArr_result = responObj.optJSONArray("result");

        // An absent or empty result array updates only the card info and adds no parts.
        if (rowsArr_result != null && rowsArr_result.length() > 0) {
            parserData(rowsArr_result);
        }
    }

    private void parserData(JSONArray rowsArr_result) throws JSONException {
        // Only the first result entry is parsed; any further entries are ignored.
        JSONObject jsonObject = (JSONObject) rowsArr_result.get(0);

        //解析头部数据
        CardHeaderBean headerBean = parserHeaderData(jsonObject, mCardInfoBean, false);
        mCardInfoBean.setHeaderBean(headerBean);
        // The call order fixes the display order of parts: header (unless serialized), masked
        // nicknames, content, images, footer, then one part per reply.
        parserContentData(headerBean, jsonObject, false); //内容等数据
        //解析图片部分
        parserGridImage(headerBean, jsonObject, true);//图片数据
        //解析footer数据
        parserFooter(headerBean, jsonObject);
        //解析楼层数据
        parserStoreyData(headerBean, jsonObject);
        // The same header bean is also stored as the idea card header, after every part that
        // references it has been built.
        mCardInfoBean.setIdeaCardHeaderBean(headerBean);


    }

    @Override
    public CardInfoBean getCardInfor() {
        return mCardInfoBean;
    }

    @Override
    public int getCurrentPage() {
        // Reads the page from the stored parameters, so it needs a prior queryCardData call.
        return mRequestCardParameter.getLastHandlePage();
    }

    /**
     * 解析cardinfobean
     */
    private CardInfoBean parserCardInfo(JSONObject responObj) {
        // A missing orderBy key gives an empty string, which is written both into the request
        // parameters and, further down, onto the card.
        mRequestCardParameter.setOrderBy(responObj.optString("orderBy", ""));
        CardInfoBean cardInfoBean = ParseCardData.parseCardInfo(responObj, type, topicType, syncType);
        // Fields set after parseCardInfo overwrite whatever values it produced for them.
        cardInfoBean.isHost = true;
        cardInfoBean.topicType = topicType;
        cardInfoBean.syncType = syncType;
        cardInfoBean.setTid(mRequestCardParameter.getTid());

        cardInfoBean.setBoardLogo(responObj.optString("boardLogo", ""));
        //帖子头像的小缩略图
        cardInfoBean.setLogoSmall(responObj.optString("logoSmall", ""));
        cardInfoBean.setBoardIcon(responObj.optString("boardIcon", ""));

        cardInfoBean.setGid(responObj.optString("gid", ""));
        cardInfoBean.setTid(responObj.optString("tid", ""));
        cardInfoBean.setAuther(responObj.optInt("auther", -1));

        //重新设置主题内容
        if (mCardInfoBean != null) {
            cardInfoBean.setCardTopic(mCardInfoBean.getCardTopic());
        }

        String replycount = responObj.optString("replycount", "");
        // An empty or missing replycount leaves the bean's reply count untouched instead of
        // clearing it.
        if (!TextUtils.isEmpty(replycount)) {
            cardInfoBean.setReplycount(replycount);
        }

        cardInfoBean.setOrderBy(responObj.optString("orderBy", ""));

        //设置是否楼主"0","全部"，"1","楼主"
        if (1 == mRequestCardParameter.getIsAuthor()) {
            cardInfoBean.setViewAuthor(true);
        } else {
            cardInfoBean.setViewAuthor(false);
        }

        if (mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
        }
        return cardInfoBean;


    }


    /**
     * 解析头部数据
     */
    private CardHeaderBean parserHeaderData(JSONObject post, CardInfoBean extra, boolean isHost) {
        // tid comes from the request rather than the post, and content comes from the post's
        // detail field, defaulting to an empty string.
        CardHeaderBean cardHeaderBean = ParseCardData.parseCardHeader(post, extra, isHost);

        cardHeaderBean.tid = mRequestCardParameter.getTid();
        //内容
        cardHeaderBean.content = post.optString("detail", "");

        //附带字段
        cardHeaderBean.extra = extra;
        cardHeaderBean.isHost = isHost;
        cardHeaderBean.topicType = topicType;
        cardHeaderBean.syncType = syncType;
        cardHeaderBean.medalRecord = ParseCardData.parseMedalRecord(post.optJSONArray("medalRecord"));

        // Defaults when absent: pkYesOrNo "1" and both tip counts 0; the JSON key for the no count
        // is spelled pkTipsNo.
        cardHeaderBean.pkYesOrNo = post.optString("pkYesOrNo", "1");
        cardHeaderBean.pkTipsYes = post.optInt("pkTipsYes", 0);
        cardHeaderBean.pkTipsNO = post.optInt("pkTipsNo", 0);

        cardHeaderBean.isCommentDetail = true;
        // For a serialized request the header bean is still parsed and returned, but no header
        // part is added to the list.
        if (!mRequestCardParameter.getIsSerialized()) {
            addItemData(new HeaderPartDefinition(cardHeaderBean));
        }

        return cardHeaderBean;
    }

    private void parserContentData(CardHeaderBean headerBean, JSONObject post, boolean isHost) {
        // Runs first, so the masked-nickname part, when present, lands right after the header and
        // before the content parts.
        parserUsedMaskListDataContent(post, headerBean);//内容部分的掩码昵称处理
        String postContent = post.optString("content", "");
        // The Bundle carries the raw content string and context flags to
        // ParseCardData.parseCardContent; translation is set to false in every call from here.
        Bundle postContentExtra = new Bundle();
        postContentExtra.putString("content", postContent);
        postContentExtra.putString("tid", mRequestCardParameter.getTid());
        postContentExtra.putBoolean("isHost", isHost);
        postContentExtra.putBoolean("isTranslage", false);
        postContentExtra.putString("topic_type", topicType);
        postContentExtra.putString("sync_type", syncType);

        List<BasePartDefinition> contents = ParseCardData.parseCardContent(mContext, headerBean, null, postContentExtra);
        int size = contents.size();
        // Content parts are added in the order parseCardContent returns them.
        for (int index = 0; index < size; index++) {
            addItemData(contents.get(index));
        }

    }

    private void parserGridImage(CardHeaderBean headerBean, JSONObject post, boolean isHost) throws JSONException {
        JSONArray attachList = post.optJSONArray("attach");
        // A missing attach key or an empty attach array adds no image parts.
        if (attachList != null) {
            int size = attachList.length();
            if (size == 0) {
                return;
            }
            List<BasePartDefinition> partDefinitions = ParseCardData.parserGridImage(headerBean, attachList, isHost, syncType);
            for (BasePartDefinition partDefinition : partDefinitions) {
                addItemData(partDefinition);
            }
        }
    }

    /**
     * 解析楼层
     *
     * @param post   当前卡片的头部数据
     * @param isHost 含楼层列表(replyList)的帖子数据
     * @throws JSONException
     */
    private void parserStoreyData(CardHeaderBean post, JSONObject isHost) throws JSONException {
        // Replies live under replyList.data; a missing replyList, a missing data array or an empty
        // one adds no reply parts.
        JSONObject posts = isHost.optJSONObject("replyList");
        if (posts != null) {
            JSONArray rowsArr_result = posts.optJSONArray("data");
            if (rowsArr_result != null) {
                int lenght = rowsArr_result.length();
                if (lenght > 0) {
                    for (int i = 0; i < lenght; i++) {
                        JSONObject itemObject = (JSONObject) rowsArr_result.get(i);
                        // The loop index is passed so the first reply can be flagged.
                        parserStoreyItemData(i, post, itemObject);
                    }
                }
            }
        }
    }

    private void parserStoreyItemData(int i, CardHeaderBean post, JSONObject itemObject) {
        //获取一个卡片
        CardCommentBean storey = ParseCardData.parseCardStorey(mContext, itemObject, topicType, syncType);
        // Each reply bean points back to the header bean through extra and copies its pkYesOrNo.
        storey.extra = post;
        storey.tid = mRequestCardParameter.getTid();
        storey.topicType = topicType;
        storey.syncType = syncType;
        storey.pkYesOrNo = post.pkYesOrNo;
        storey.isCommentDetail = true;
        parserUsedMaskListDataStorey(itemObject, storey);//楼层部分掩码昵称处理
        storey.medalRecord = ParseCardData.parseMedalRecord(itemObject.optJSONArray("medalRecord"));

        // Only the reply at index 0 gets isFirst; the others keep the bean's default.
        if (i == 0) {
            storey.isFirst = true;
        }
        addItemData(new CommentDetailPartDefinition(storey));
    }

    /**
     * 楼层部分掩码昵称的处理
     */
    private void parserUsedMaskListDataStorey(JSONObject item, CardCommentBean cardCommentBean) {
        JSONArray maskList = item.optJSONArray("usedMaskList");
        // A null or empty usedMaskList leaves NickList unset on the reply bean.
        if (maskList != null && maskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> NickList = new ArrayList<>();
            for (int j = 0; j < maskList.length(); j++) {
                // A failing entry is logged and skipped, so NickList can be shorter than maskList;
                // for example, three entries with one failing yield two names.
                try {
                    NickexposureBean.NickData NickBeanData = new NickexposureBean.NickData();
                    JSONObject maskListData = (JSONObject) maskList.get(j);
                    // optString without a default returns an empty string when maskName or maskId
                    // is missing.
                    NickBeanData.maskName = maskListData.optString("maskName");
                    NickBeanData.maskId = maskListData.optString("maskId");
                    NickList.add(NickBeanData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            cardCommentBean.NickList = NickList;
        }

    }

    /**
     * 内容部分的掩码昵称处理
     */
    private void parserUsedMaskListDataContent(JSONObject item, CardHeaderBean header) {
        JSONArray maskList = item.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        // The nickname part is added only when at least one mask entry exists; failing entries are
        // logged and skipped as for replies.
        if (maskList != null && maskList.length() > 0) {
            ArrayList<NickexposureBean.NickData> NickList = new ArrayList<>();
            for (int i = 0; i < maskList.length(); i++) {
                try {
                    NickexposureBean.NickData NickBeanData = new NickexposureBean.NickData();
                    JSONObject maskListData = (JSONObject) maskList.get(i);
                    NickBeanData.maskName = maskListData.optString("maskName");
                    NickBeanData.maskId = maskListData.optString("maskId");
                    NickList.add(NickBeanData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            nickexposureBean.NickList = NickList;
            nickexposureBean.extra = header;
            nickexposureBean.isCommentDetail = true;
            addItemData(new NickexposurePartDefinition(nickexposureBean));
        }

    }


    private void addCommentInput(CardHeaderBean headerBean) {
        // Builds a comment input part tied to the header bean that shares its tid source and
        // pkYesOrNo.
        CardCommentInputBean commentInputBean = new CardCommentInputBean(topicType, syncType);
        commentInputBean.extra = headerBean;
        commentInputBean.tid = mRequestCardParameter.getTid();
        commentInputBean.pkYesOrNo = headerBean.pkYesOrNo;
        addItemData(new CommentInputPartDefinition(commentInputBean));
    }

    private void parserFooter(CardHeaderBean headerBean, JSONObject post) {
        // replyList is read again here only for its count; a missing list or count gives 0
        // replies.
        JSONObject replylist = post.optJSONObject("replyList");

        CardFooterBean footerBean = new CardFooterBean(topicType, syncType);

        if (replylist != null) {
            footerBean.replyCount = replylist.optInt("count", 0);
        }

        footerBean.extra = headerBean;
        footerBean.tid = headerBean.tid;
        footerBean.isComment = true;
        // Unlike the header, which defaults pkYesOrNo to "1", the footer uses an empty string when
        // the key is missing.
        footerBean.pkYesOrNo = post.optString("pkYesOrNo", "");

        addItemData(new FooterPartDefinition(footerBean));
    }


}
