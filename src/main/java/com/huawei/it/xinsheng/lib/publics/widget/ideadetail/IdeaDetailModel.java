/*
 * Turns the JSON response for an idea detail page into an ordered list of display parts, each
 * added through addItemData, so the order of calls decides the order shown. queryCardData stores
 * the request parameter and sends the request with the inherited callback. The response is then
 * parsed by parserCardData, which reads the tid, page and morePost values from that stored
 * parameter, so the query must come first. The parse fills the shared mCardInfoBean. It then adds
 * parts in this order: info and header, grade, used-mask names, title, content, attached images,
 * translate and host handles, the optional comment title, and one part per comment.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.bean.IdeaGradeBean;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaFloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaGradePartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.ResourceUtil;

public class IdeaDetailModel extends BaseCardModel {
    /**
     * Passed as the type argument to ParseCardData.parseCardInfo; the string is used as it stands.
     */
    private String type ="froum";
    private RequestCardParameter mRequestCardParameter;
    private CardInfoBean mCardInfoBean;
    /**
     * Thread type copied onto every bean this model builds, so the shared part definitions can
     * tell idea detail items apart.
     */
    private int tType = 6;

    public IdeaDetailModel(Context mContext) {
        super(mContext);
    }

    @Override
    public void queryCardData(RequestCardParameter card, boolean isTranslate) {
        mRequestCardParameter = card;
        CardRequest.reqIdeaDetail(mContext, card,mRequestDataCallBack);
    }

    @Override
    public int getCurrentPage() {
        // Needs queryCardData to have run first, because mRequestCardParameter is only assigned
        // there.
        return mRequestCardParameter.getLastHandlePage();
    }

    @Override
    protected void parserCardData(JSONObject object) throws JSONException {
        // A fresh CardInfoBean replaces the previous one on every response. The previous one is
        // still readable inside parserCardInfo, which carries its topic forward.
        mCardInfoBean = parserCardInfo(object);
        mCardInfoBean.setIsIdeaDetail(true);
        // replycount and viewCount only overwrite what parseCardInfo produced when the response
        // holds a non-empty value.
        String replycount = object.optString("replycount","");
        String viewCount = object.optString("viewCount","");
        if (!TextUtils.isEmpty(replycount)){
            mCardInfoBean.setReplycount(replycount);
        }
        if (!TextUtils.isEmpty(viewCount)){
            mCardInfoBean.setViewCount(viewCount);
        }
        JSONArray rowsArr = object.optJSONArray("idea");
        // A missing or empty idea array ends the parse after onEmpty. The info bean is already
        // replaced, but no parts are added.
        if (rowsArr != null && rowsArr.length() > 0) {
            JSONObject itemObj = (JSONObject) rowsArr.get(0);
            CardHeaderBean headerBean = parserHeaderData(itemObj, mCardInfoBean,true);
            // Marks the header as belonging to an idea, using the string flag "1".
            headerBean.isIdea = "1";
            // Must run before parserIdeaTitleData, because the title text is the ideaName stored
            // here on mCardInfoBean.
            parserIdeaData(itemObj, mCardInfoBean);
            //标题
            parserIdeaTitleData(headerBean, itemObj, true);
            //解析内容
            parserContentData(headerBean, itemObj, true);
            // parser grid attach
            parserGridImage(headerBean, itemObj, true);
            //parser host handle
            parserHostHandle(mCardInfoBean, headerBean);
            //解析footer
            CardFooterBean footerBean = parserFooterData(headerBean, itemObj);
            // The footer bean is only used for its reply count and is never added as a part. With
            // no replyList the count stays 0, so the comment title below is skipped.
            mCardInfoBean.setIdeaReplyCount(footerBean.getReplyCount());
            mCardInfoBean.setIdeaCardHeaderBean(headerBean);
            // The "all comments" title appears only on the first load: page 1 with no morePost,
            // and at least one reply. Later pages only append comment rows.
            if (isFirstStorey()) {
                //评价标题
                if (mCardInfoBean.getIdeaReplyCount() > 0) {
                    parserCommentTitle(mCardInfoBean);
                }
            }
            parserStoreyData(headerBean,itemObj);


        } else {
            mCardRequestResponse.onEmpty();
        }


    }

    /**
     * True only when the last handled page is 1 and morePost is null or empty. For example, page 1
     * with morePost "" gives true, and page 2 gives false.
     */
    private boolean isFirstStorey() {
        return mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost());
    }


    private CardInfoBean parserCardInfo(JSONObject object) throws JSONException {
        // The request's orderBy is updated from the response, so a later request built from this
        // parameter keeps the server's current sort order.
        mRequestCardParameter.setOrderBy(object.optString("orderBy",""));
        CardInfoBean bean = ParseCardData.parseCardInfo(object, type, "", ThreadSource.FORUM.value);
        bean.isHost = true;
        bean.tType = tType;
        bean.setTid(mRequestCardParameter.getTid());
        bean.setBoardLogo(object.optString("boardLogo",""));
        bean.setLogoSmall(object.optString("logoSmall",""));
        bean.setBoardIcon(object.optString("boardIcon",""));
        bean.setGid(object.optString("gid",""));
        // This runs after the request tid was set, so the response's tid wins, even when the
        // response has none and the result is "".
        bean.setTid(object.optString("tid",""));
        // -1 is stored when the response has no auther field.
        bean.setAuther(object.optInt("auther",-1));
        // On the first response mCardInfoBean is still null, so no topic is copied.
        if (mCardInfoBean != null){
            bean.setCardTopic(mCardInfoBean.getCardTopic());
        }
        String replycount = object.optString("replycount","");
        if (!TextUtils.isEmpty(replycount)){
            bean.setReplycount(replycount);
        }
        bean.setOrderBy(object.optString("orderBy",""));
        // Only an isAuthor value of exactly 1 turns on author-only viewing; any other value turns
        // it off.
        if (mRequestCardParameter.getIsAuthor() == 1){
            bean.setViewAuthor(true);

        }else {
            bean.setViewAuthor(false);
        }
        if (mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost())){
        }
        return bean;
    }

    /**
     * 解析idea编号、名称和星级，并添加评分项
     *
     * @param object
     * @param infoBean
     */
    private void parserIdeaData(JSONObject object, CardInfoBean infoBean) throws JSONException {
        // Defaults are "0" for ideaNo and 0 for star when the fields are missing. The grade part
        // added below reads them through the info bean set as its extra.
        infoBean.setIdeaNo(object.optString("ideaNo","0"));
        infoBean.setIdeaName(object.optString("ideaName",""));
        infoBean.setStar(object.optInt("star",0));
        IdeaGradeBean ideaGradeBean = new IdeaGradeBean(tType);
        ideaGradeBean.extra = infoBean;
        addItemData(new IdeaGradePartDefinition(ideaGradeBean));
    }

    private CardFooterBean parserFooterData(CardHeaderBean headerBean, JSONObject object) {
        // replyList holds both the total count read here and the data array that parserStoreyData
        // walks.
        JSONObject floorHost = object.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(headerBean.topicType, headerBean.syncType);
        cardFooterBean.extra = headerBean;
        if (floorHost != null) {
            cardFooterBean.replyCount = floorHost.optInt("count", 0);
        }
        // Blank or whitespace-only values fall back to "pc". For example, "  " trims to "" and
        // becomes "pc".
        cardFooterBean.mModel = object.optString("mModel", "pc");
        if (TextUtils.isEmpty(cardFooterBean.mModel.trim())) {
            cardFooterBean.mModel = "pc";
        }
        cardFooterBean.tid = mRequestCardParameter.getTid();
        return cardFooterBean;
    }

    /**
     * 显示全部评论  评论标题
     *
     * @param cardInfo
     */
    private void parserCommentTitle(CardInfoBean cardInfo) throws JSONException {
        CardCommentClassBean cardCommentClass = new CardCommentClassBean();
        // Configured as an all-comments title with ordering hidden. It reads orderBy from
        // mCardInfoBean, which is the same object passed in as cardInfo.
        cardCommentClass.isAllComment = true;
        cardCommentClass.isShowOrder = false;
        cardCommentClass.orderBy = mCardInfoBean.getOrderBy();
        ResourceUtil.getString(R.string.all_comment, new Object[]{"" + cardInfo.getIdeaReplyCount()});
        cardCommentClass.isInvertNorder = true;
        cardCommentClass.extra = cardInfo;
        cardCommentClass.tType = tType;
        cardCommentClass.ideaReplyCount = cardInfo.getIdeaReplyCount();
        addItemData(new IdeaCommentClassPartDefinition(cardCommentClass));
    }

    private CardHeaderBean parserHeaderData(JSONObject jsonObject, CardInfoBean cardInfo, boolean isHost) throws JSONException {
        // Adds the info part and then the header part, in that order, so they lead the list. This
        // must happen before any other addItemData call in the parse.
        CardHeaderBean headerBean = ParseCardData.parseCardHeader(jsonObject, cardInfo, isHost);

            headerBean.tid = mRequestCardParameter.getTid();
            // The raw detail text is kept on the header. The translate handle later uses it as its
            // enContent.
            headerBean.content = jsonObject.optString("detail","");
            headerBean.extra = cardInfo;
            headerBean.isHost = isHost;
            headerBean.tType = tType;
            headerBean.medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
            addItemData(new InfoPartDefinition(cardInfo));
            addItemData(new HeaderPartDefinition(headerBean));
            return headerBean;
    }

    private void parserHostHandle(CardInfoBean mCardInfoBean, CardHeaderBean headerBean) {
        // The translate handle is added only when sync_translation is exactly "1". Using
        // "1".equals also handles a null value. The floor host handle below is added in every
        // case.
        if ("1".equals(mCardInfoBean.getSync_translation())){
            CardTranslateHandleBean cardTranslateHandleBean = new CardTranslateHandleBean();
            cardTranslateHandleBean.isShow = false;
            cardTranslateHandleBean.isHost = true;
            cardTranslateHandleBean.extra = headerBean;
            cardTranslateHandleBean.type = "1";
            cardTranslateHandleBean.tid = mRequestCardParameter.getTid();
            // pid comes from whatever ParseCardData.parseCardHeader put on the header.
            cardTranslateHandleBean.pid = headerBean.pid;
            cardTranslateHandleBean.enContent = headerBean.content;
            addItemData(new CardTranslatePariDefinition(cardTranslateHandleBean));
        }

        CardFloorHostBean hostBean = new CardFloorHostBean(headerBean.topicType, headerBean.syncType);
        hostBean.extra = headerBean;
        hostBean.tType = tType;
        hostBean.tid = mRequestCardParameter.getTid();
        addItemData(new IdeaFloorHostHandlePartDefinition(hostBean));
    }

    private void parserGridImage(CardHeaderBean extra,JSONObject jsonObject,boolean isHost) throws JSONException {
        // Nothing is added when attach is missing or empty. Otherwise the image parts are appended
        // in the order the helper returns them.
        JSONArray jsonArray = jsonObject.optJSONArray("attach");
        if (jsonArray != null){
            int count = jsonArray.length();
            if (count != 0){
                List<BasePartDefinition> imageList = ParseCardData.parserGridImage(extra, jsonArray, isHost, extra.syncType);
                for (BasePartDefinition basePartDefinition : imageList) {
                    addItemData(basePartDefinition);
                }
            }
        }

    }


    private void parserStoreyData(CardHeaderBean headerBean,JSONObject jsonObject) throws JSONException {
        // Reads the same replyList object as parserFooterData. A missing object or data array adds
        // no comment rows.
        JSONObject replayObj = jsonObject.optJSONObject("replyList");
        if (replayObj != null){

            JSONArray data = replayObj.optJSONArray("data");

            if (data != null){
                int cc = data.length();

                if (cc > 0){
                    for (int i = 0; i < cc; i++) {
                        // Each element of data must be a JSON object for this cast to succeed. The
                        // position is passed on so the first row can be marked.
                        JSONObject itemObject = (JSONObject) data.get(i);
                        parserStoreyItemData(i,headerBean,itemObject);
                    }
                }
            }
        }
    }

    private void addCommentInput(CardHeaderBean bean){
        // Builds a comment input part from the header's topic and sync types and its pk flag. The
        // parse shown here never calls it.
        CardCommentInputBean bean1 = new CardCommentInputBean(bean.topicType, bean.syncType);
        bean1.extra = bean;
        bean1.tid = mRequestCardParameter.getTid();
        bean1.pkYesOrNo = bean.pkYesOrNo;
        addItemData(new CommentInputPartDefinition(bean1));
    }

    /**
     * Builds one comment row. It shares the header as extra, plus its tid, type and pk flag, so
     * each comment is tied to the idea it belongs to.
     */
    private void parserStoreyItemData(int index,CardHeaderBean headerBean, JSONObject jsonObject) throws JSONException {

            CardCommentBean commentBean = ParseCardData.parseCardStorey(mContext, jsonObject, headerBean.topicType, headerBean.syncType);
            commentBean.extra = headerBean;
            commentBean.tid = mRequestCardParameter.getTid();
            commentBean.tType = tType;
            commentBean.pkYesOrNo = headerBean.pkYesOrNo;
            commentBean.isIdeaDetail = true;
            parserUsedMaskListDataStorey(jsonObject,commentBean);
            commentBean.medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
            // isFirst refers to the position within this response's data array, so the first row
            // of every loaded page gets it.
            if (index == 0){
                commentBean.isFirst = true;
            }
            addItemData(new CommentPartDefinition(commentBean));
    }



    /**
     * Attaches the mask names a reply used, as a list of name and id pairs. Entries that throw
     * JSONException are skipped, so the list can be shorter than the array. An absent or empty
     * array leaves NickList untouched.
     */
    private void parserUsedMaskListDataStorey(JSONObject jsonObject, CardCommentBean commentBean) {
        JSONArray array = jsonObject.optJSONArray("usedMaskList");
        new NickexposureBean();
        if (array != null && array.length()>0){
            ArrayList<NickexposureBean.NickData> nickList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    NickexposureBean.NickData bean = new NickexposureBean.NickData();
                    JSONObject object = (JSONObject) array.get(i);
                    // optString with no fallback gives "" for a missing key.
                    bean.maskName = object.optString("maskName");
                    bean.maskId = object.optString("maskId");
                    nickList.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            commentBean.NickList = nickList;

        }
    }

    /**
     * 解析出来贴子里面使用掉的马甲名
     */
    private void parserUsedMaskListDataContent(JSONObject jsonObject, CardHeaderBean headerBean) {
        JSONArray array = jsonObject.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        if (array != null && array.length()>0){
            ArrayList<NickexposureBean.NickData> nickList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    NickexposureBean.NickData bean = new NickexposureBean.NickData();
                    JSONObject object = (JSONObject) array.get(i);
                    bean.maskName = object.optString("maskName");
                    bean.maskId = object.optString("maskId");
                    nickList.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            nickexposureBean.NickList = nickList;
            nickexposureBean.extra = headerBean;
            addItemData(new NickexposurePartDefinition(nickexposureBean));

        }
    }



    /**
     * 标题
     *
     * @param headerBean
     * @param jsonObject
     */
    private void parserIdeaTitleData(CardHeaderBean headerBean, JSONObject jsonObject, boolean isHost) {

        //增加处理usedMaskList信息
        parserUsedMaskListDataContent(jsonObject, headerBean);
        CardContentBean contentBean = new CardContentBean();
        // The title is ideaName, so the text comes from the idea fields rather than from the
        // header.
        contentBean.setContent(mCardInfoBean.getIdeaName());
        contentBean.extra = headerBean;
        contentBean.pkYesOrNo = headerBean.pkYesOrNo;
        contentBean.setSpannable(new SpannableStringBuilder(contentBean.getContent()));
        // Both spans cover the whole title: it is drawn at 1.2 times the base size, in #333333 in
        // day mode or #999999 otherwise. The colour is fixed when the response is parsed, so
        // switching mode needs a new parse to change it.
        contentBean.getSpannable().setSpan(new RelativeSizeSpan(1.2f),0,contentBean.getSpannable().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String color = ModeInfo.isDay() ? "#333333" : "#999999";
        contentBean.getSpannable().setSpan(new ForegroundColorSpan(Color.parseColor(color)),0,contentBean.getSpannable().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBean.isHost = isHost;
        contentBean.tid = mRequestCardParameter.getTid();
        contentBean.setTextAlign(0);
        // Index 0, left alignment and the non-Chinese flag are fixed values for the idea title,
        // whatever the content.
        contentBean.setIndex(0);
        contentBean.setChinese(false);
        contentBean.tType = tType;
        contentBean.setIdeaDetail(true);
        addItemData(new ContentPartDefinition(contentBean));
    }

    /**
     * 内容处理
     *
     * @param headerBean
     * @param jsonObject
     */
    private void parserContentData(CardHeaderBean headerBean, JSONObject jsonObject, boolean isHost) {
        // The detail text is passed to the shared content parser through a Bundle. The keys,
        // including "isTranslage", must match what parseCardContent reads. isTranslage is always
        // false on this path.
        String detail = jsonObject.optString("detail","");
        Bundle bundle = new Bundle();
        bundle.putString("content", detail);
        bundle.putString("tid", mRequestCardParameter.getTid());
        bundle.putBoolean("isHost", isHost);
        bundle.putBoolean("isTranslage", false);
        bundle.putInt("type", tType);
        // The null third argument and the Bundle decide how ParseCardData splits the content. The
        // resulting parts are added in the order the list holds them.
        List<BasePartDefinition> cardContent = ParseCardData.parseCardContent(mContext,headerBean,null,bundle);
        int size = cardContent.size();
        for (int i = 0; i < size; i++) {
            addItemData(cardContent.get(i));
        }

    }
    @Override
    public CardInfoBean getCardInfor() {
        // Returns null until the first response has been parsed.
        return mCardInfoBean;
    }
}
