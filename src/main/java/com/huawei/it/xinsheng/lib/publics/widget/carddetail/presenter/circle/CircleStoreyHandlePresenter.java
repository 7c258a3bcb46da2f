/*
 * Handles one floor (storey) of a circle thread detail page: it builds the floor's popup menu,
 * acts on menu clicks, and sends the floor's comment, like, PK vote, answer-accept,
 * question/answer and translation requests. The view supplies the adapter list of
 * BasePartDefinition items, and the presenter edits that list in place and then calls
 * notifyDataSetChanged, so index positions read from the view (getPositionZ, getCommentPosition)
 * are only valid until the next insert or remove. cardFooterBean is the state shared with the
 * view: praise callbacks update its tips counters and istips, and translation toggles
 * isShowChinese, which the next showStoreyMenu uses to label the translate item. mChineseList and
 * commentArray keep the first translation response, so later show/hide toggles reuse it without
 * another request.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardQuestionInfor;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.StoreyHandlePopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardStoreyHandleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class CircleStoreyHandlePresenter implements  StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {

    /**
     * View contract this presenter drives; it is replaced by setView, and every adapter edit and
     * progress call goes through it.
     */
    private StoreyHandleContract.View mView;
    /**
     * Footer bean of this floor; praise and translation callbacks change its fields in place, and
     * the menu is rebuilt from them.
     */
    private final CardFooterBean cardFooterBean;

    /**
     * Items shown in the popup; onItemClick reads an entry by the popup position, so the list must
     * still match what was shown.
     */
    private List<ICardMenuItem> mPopupMenuDatas;
    /**  翻译菜单点击后 本地保存中文结果 */
    private List<BasePartDefinition> mChineseList;
    /**
     * Comment translations from the last translate response, kept so showChineseContent can insert
     * them again after a hide.
     */
    private JSONArray commentArray;

    /**
     * Set before a comment request is sent and cleared in both callbacks, so a second
     * commentHandle call made while one is in flight returns at once.
     */
    private boolean isCommonRequst;
    /**
     * PK side chosen by praiseHandlePk; "1" and "2" send praiseHandle into the yes and no vote
     * branches, and any other value, including null, gives an ordinary like.
     */
    private String pk;
    private CardStoreyHandleHelper mCardStoreyHandleHelper;

    /**
     * Registers itself with the view and builds the popup menu. The menu is rebuilt each time it is
     * shown, so it follows the current lock and Chinese-display state.
     */
    public CircleStoreyHandlePresenter(StoreyHandleContract.View view, CardFooterBean cardFooterBean){
        this.cardFooterBean = cardFooterBean;
        mView = view;
        mView.setPresenter(this);
        mPopupMenuDatas = new ArrayList<ICardMenuItem>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        // initStoreyMenu calls mView.isViewOnlyAuthor(), so mView has to be assigned before this
        // call.
        initStoreyMenu();
    }

    /**
     * Builds the items in a fixed order: optional translation toggle, quote, author-only/view-all
     * toggle, optional accept. A locked floor keeps every item but swaps in the disabled icons;
     * onItemClick checks the lock again before acting.
     */
    private void initStoreyMenu() {
        int viewAuthor = R.drawable.icon_card_menu_view_author;
        int viewAuthorDisable = R.drawable.icon_card_menu_view_author_disable;

        mPopupMenuDatas.clear();
        // The cast requires extra to be a CardHeaderBean; the same holds throughout this class.
        // The translation item is added only when sync_translation is "1", and its label follows
        // isShowChinese at the time the menu is built.
        if("1".equals(cardFooterBean.extra.sync_translation)){
            if (cardFooterBean.isShowChinese){
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtil.getString(R.string.card_menu_hide_chinese_content)));
            }else{
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtil.getString(R.string.card_menu_show_chinese_content)));
            }
        }
        // Labels stay the same when locked, because onItemClick finds the action by comparing the
        // label text.
        mPopupMenuDatas.add(new CardMenuItem("1".equals(cardFooterBean.getIsLock()) ? R.drawable.icon_card_menu_quote_disable : R.drawable.icon_card_menu_quote, ResourceUtil.getString(R.string.str_adduction)));

        // The label is the opposite of the current mode: a view that shows only the author gets
        // "view all", and otherwise it gets "author only".
        if (mView.isViewOnlyAuthor()){
            mPopupMenuDatas.add(new CardMenuItem("1".equals(cardFooterBean.getIsLock()) ? viewAuthorDisable : R.drawable.icon_card_menu_view_author,ResourceUtil.getString(R.string.card_menu_view_all)));
        }else{
            mPopupMenuDatas.add(new CardMenuItem("1".equals(cardFooterBean.getIsLock()) ? R.drawable.icon_card_menu_view_author_disable : viewAuthor,ResourceUtil.getString(R.string.card_view_author_only)));
        }
        CardQuestionInfor cardQuestionInfor = cardFooterBean.extra.extra.getCardQuestionInfor();
        CardInfoBean cardInfoBean = cardFooterBean.extra.extra;
        // Accept is offered only for an open question (status "0"), when the current user's mask
        // name equals the thread author's and the floor author is someone else; e.g. user A asked
        // and B wrote this floor, so A sees accept here.
        if (cardQuestionInfor!=null && ("0".equals(cardQuestionInfor.getStatus())) ){
            if(NickInfo.getMaskName().equals(cardInfoBean.getMaskName()) && !cardFooterBean.getMaskName().equals(cardInfoBean.getMaskName())){//标记人显示采纳按钮
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_forum_adopt_white, ResourceUtil.getString(R.string.card_question_accept)));
            }
        }
    }

    @Override
    public void start() {

    }

    /**
     * Rebuilds before showing so labels reflect state changed since the last show, such as
     * isShowChinese flipped by a translate click.
     */
    @Override
    public void showStoreyMenu(View view){
        initStoreyMenu();
        StoreyHandlePopup.show(view, mPopupMenuDatas, this);
    }

    /**
     * initStoreyMenu always adds the quote and the view-author item, so once the constructor has
     * run this is true.
     */
    @Override
    public boolean canShowStoreyMenu() {
        return mPopupMenuDatas.size() > 0;
    }

    @Override
    public void translateClick() {

    }

    /**
     * Posts a reply to a comment. Only the content is URL-encoded, and type is fixed at "0". On
     * success the new comment is inserted into the adapter list before the view is told; on error
     * the guard is cleared and the message shown.
     */
    @Override
    public void commentHandle(final String toMaskId, final String toMaskName, final Nick nickListResult, final String fid, final String tid, final String pid, final String parentId,
                              final String commentValue) {

        // A call made while a request is in flight is dropped with no progress, tip or failure
        // callback.
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        mView.showProgress();
        Map<String, String> mPostMap = new HashMap<String, String>();
        mPostMap.put("toMaskId",toMaskId);
        mPostMap.put("toMaskName",toMaskName);
        mPostMap.put("parentId", parentId);
        mPostMap.put("content",StringUtil.encodeURL(commentValue));
        mPostMap.put("type", "0");
        mPostMap.put("maskId", nickListResult.getMaskId());
        mPostMap.put("maskName",nickListResult.getMaskName());
        mPostMap.put("fid", fid);
        mPostMap.put("tid", tid);
        mPostMap.put("pid", pid);
        CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), mPostMap, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                isCommonRequst = false;
                if(cardFooterBean!=null){
                    List<MedalResult> mlist = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> usedMaskList = ParseCardData.parserUsedMaskListDataContent(response.optJSONArray("usedMaskList"));
                    // The server's cid is stored on the nick before commentSuccess hands the nick
                    // to the helper that builds the new comment item.
                    nickListResult.setCid(response.optString("cid",""));
                    commentSuccess(usedMaskList, mlist, response.optString("result", ""), nickListResult);
                }

                mView.hideProgress();
                mView.commentSuccess(response.optString("result", ""));
                IntegralManager.toast();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                isCommonRequst = false;
                mView.showTip(msg);
                mView.hideProgress();
                mView.commentfailed(msg);
            }
        });


    }

    @Override
    public void deleteFloorBuilding(String reason, String deletetype) {

    }

    /**
     * The helper inserts the new comment into the adapter data near getCommentPosition and returns
     * the index it used, which is then scrolled to the center after the refresh.
     */
    private void commentSuccess(List<NickexposureBean.NickData> usedMaskList, List<MedalResult> mlist, String result, Nick nickListResult) {
        int index = mCardStoreyHandleHelper.commentSuccess(mView.getContext(),usedMaskList,mlist,mView.getAdapater().getData(),mView.getCommentPosition(),cardFooterBean,nickListResult,result);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(index);
    }

    /**
     * Sends the floor pid with the new tips state and vote side on FOOTER_VIEW_HOLDER_PRAISE so
     * other footer holders can sync; it does nothing unless the footer is a comment footer.
     */
    private void sendBroadCast(String istips,int pk,int yesOrNo){
        if (cardFooterBean.getIsComment()){
            Intent intent = new Intent();
            intent.putExtra("pid", cardFooterBean.getPid());
            intent.putExtra("istips",istips);
            intent.putExtra("pk",pk);
            intent.putExtra("yesOrNo",yesOrNo);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }

    /**
     * Sends a like for tid/pid with the current mask and the stored pk, then updates local
     * counters from the response. The branch depends on the pk field, not on the arguments.
     */
    @Override
    public void praiseHandle(String tid, String pid, final String isPraise, boolean isAnswerCard) {
        CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), pid, pk, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                String likeStatus = response.optString("likeStatus");
                // Yes vote: a counted vote needs local istips "0" and server likeStatus "1", so
                // pkTipsYes "5" becomes 6 and istips "1". Any other pair is taken as a withdrawal,
                // so "5" becomes 4 and istips "0".
                if("1".equals(pk)){
                    if("0".equals(cardFooterBean.extra.istips) && "1".equals(likeStatus)){
                        //成功点赞调用赞的方式
                        cardFooterBean.extra.istips = "1";
                        cardFooterBean.extra.pkTipsYes = CardDataUtil.StringToInteger(cardFooterBean.getPkTipsYes())+1;
                        mView.praiseSuccess();
                        sendBroadCast("1",0,0);
                    }else{
                        cardFooterBean.extra.istips = "0";
                        cardFooterBean.extra.pkTipsYes = CardDataUtil.StringToInteger(cardFooterBean.getPkTipsYes())-1;
                        mView.cancelPraiseSuccess();
                        sendBroadCast("0",0,0);
                    }
                } else if("2".equals(pk)){
                    if("0".equals(cardFooterBean.extra.istips) && "1".equals(likeStatus)){
                        //成功点赞调用赞的方式
                        cardFooterBean.extra.istips = "2";
                        cardFooterBean.extra.pkTipsNO = CardDataUtil.StringToInteger(cardFooterBean.getPkTipsNo())+1;
                        mView.praiseSuccessPk("2");
                        sendBroadCast("2",0,2);
                    }else{
                        cardFooterBean.extra.istips = "0";
                        cardFooterBean.extra.pkTipsNO = CardDataUtil.StringToInteger(cardFooterBean.getPkTipsNo())-1;
                        mView.cancelPraisePkSuccess("2");
                        sendBroadCast("0",0,2);
                    }
                }
                else if(TextUtils.equals(likeStatus,"0")){
                    cardFooterBean.extra.istips = "0";
                    cardFooterBean.extra.tipscount = CardDataUtil.StringNumberRemainOne(cardFooterBean.extra.tipscount);
                    mView.cancelPraiseSuccess();
                }else{
                    cardFooterBean.extra.istips = "1";
                    cardFooterBean.extra.tipscount = CardDataUtil.StringNumberAddOne(cardFooterBean.extra.tipscount);
                    mView.praiseSuccess();
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }
        });
    }

    /**
     * Replies to the comment at the view's comment position. A locked thread only shows a toast
     * and sends nothing.
     */
    @Override
    public void commentHandle(String commentValue, Nick nickListResult) {
        if ("1".equals(cardFooterBean.extra.extra.getIslock())){//帖子是否锁定
            ToastEngine.$(R.string.card_lock_cant_reply);
        }else {
            // When the chosen mask is not the current user's mask, group membership is checked for
            // that mask against the thread's gid before replying.
            if(nickListResult.getMaskId().equals(NickInfo.getMaskId())){
                if ("1".equals(cardFooterBean.extra.extra.getJoinGroup())){
                }
            } else{
                //判断该马甲是否加入该群
                CardDataUtil.maskIdIsJoinGroup(nickListResult.getMaskId(),cardFooterBean.getGid());
            }

            // The item at getCommentPosition must carry ICardFooter data; its mask and pid become
            // the reply target, and parentId is "0".
            int cPosition = mView.getCommentPosition();
            BasePartDefinition m = mView.getAdapater().getData().get(cPosition);
            ICardFooter mcardFooter = (ICardFooter) m.data;
            commentHandle(mcardFooter.getMaskId(),mcardFooter.getMaskName(),nickListResult,cardFooterBean.extra.extra.getFid(),cardFooterBean.tid
                    ,mcardFooter.getPid(),"0",commentValue);
        }
    }

    /**
     * pk keeps whatever praiseHandlePk last stored, so after a PK vote this call also takes the PK
     * branch.
     */
    @Override
    public void praiseHandle() {
        praiseHandle(cardFooterBean.tid,cardFooterBean.extra.pid,cardFooterBean.extra.istips,false);
    }

    @Override
    public void praiseHandlePk(String pk) {
        // pk is stored before the request because the response callback reads the field, not a
        // parameter.
        this.pk = pk;
        praiseHandle(cardFooterBean.tid,cardFooterBean.extra.pid,cardFooterBean.extra.istips,false);
    }

    /**
     * Finds the action by comparing the clicked item's label with string resources, so every label
     * must be distinct; a label that matches none of them does nothing.
     */
    @Override
    public void onItemClick(int position) {
        String clickItemName = mPopupMenuDatas.get(position).getName();
        if (clickItemName.equals(ResourceUtil.getString(R.string.str_adduction))){
            // Guests are sent to login first. Quoting needs an unlocked floor and an Activity
            // context, and it starts the circle reply screen for result with request code 200 and
            // the text from getAdduction.
            if(!GuestUtil.ifGuestGoToLogin(mView.getContext())){
                if (!"1".equals(cardFooterBean.getIsLock())){//锁楼
                    CardInfoBean mCardInfoBean = cardFooterBean.extra.extra;
                    Intent cardIntent = ActivitySkipUtils.getCircleReplyCardIntent(mView.getContext(),mCardInfoBean, getAdduction());
                    ((Activity)mView.getContext()).startActivityForResult(cardIntent, 200);
                }
            }
        }else if (clickItemName.equals(ResourceUtil.getString(R.string.card_view_author_only))){
            if (!"1".equals(cardFooterBean.getIsLock())){//锁楼
                // Author-only mode is broadcast with this floor's pid; view all sends an empty
                // pid.
                Broadcast.VIEW_ONLY_AUTHOR.send("pid",cardFooterBean.extra.pid);
            }
        }else if (clickItemName.equals(ResourceUtil.getString(R.string.card_menu_view_all))){
            if (!"1".equals(cardFooterBean.getIsLock())){//锁楼
                Broadcast.VIEW_ONLY_AUTHOR.send("pid","");
            }
        }
        else if (clickItemName.equals(ResourceUtil.getString(R.string.card_question_add_question_str))){
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String content) {
                    // "1" posts the typed text as a question; the next branch posts it as an
                    // answer with "2".
                    sendQuestionAndAnswer("1",content);
                }
            });
        } else if (clickItemName.equals(ResourceUtil.getString(R.string.card_question_answer_str))){
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String content) {
                    sendQuestionAndAnswer("2",content);
                }
            });
        } else if (clickItemName.equals(ResourceUtil.getString(R.string.card_menu_show_chinese_content))){
            showChineseContent();
        } else if (clickItemName.equals(ResourceUtil.getString(R.string.card_menu_hide_chinese_content))){
            hideChineseContent();
        } else if (clickItemName.equals(ResourceUtil.getString(R.string.label_setting))){
            openMarkManageActivity();
        } else if (clickItemName.equals(ResourceUtil.getString(R.string.card_question_accept))){
            acceptAnswer();
        }
    }

    /**
     * Opens the mark-management screen for this floor; the source is "forum" when the footer has
     * no gid and "group" otherwise, and cid is empty because the target is the floor, not a
     * comment.
     */
    private void openMarkManageActivity() {
        Context context = mView.getContext();
        String tid = cardFooterBean.tid;
        String source = TextUtils.isEmpty(cardFooterBean.getGid())? "forum" : "group";
        String pid = cardFooterBean.getPid();
        Intent intent  = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        intent.putExtra("extra_tid",tid);
        intent.putExtra("extra_source",source);
        intent.putExtra("extra_pid",pid);
        intent.putExtra("extra_cid","");
        context.startActivity(intent);
    }

    /**
     * Shows the Chinese translation under the floor. After the first success the cached part list
     * is inserted again at getPositionZ without a request. Otherwise translation type "2" is
     * requested and parseTranslateContent both caches and inserts the parts.
     */
    private void showChineseContent(){
        if (mChineseList!=null){
            int positionZ = mView.getPositionZ();
            // The cached part objects are inserted again as they are.
            mView.getAdapater().getData().addAll(positionZ,mChineseList);
            if(commentArray!=null){
                // Comment translations are placed after the Chinese block, so this has to follow
                // the addAll above.
                try {
                    parseTranslateComment(commentArray,positionZ);
                } catch (JSONException e) {
                    LogUtil.$_sys("====Exception====" + e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            cardFooterBean.isShowChinese = true;
        }else{
            mView.showProgress();
            CardRequest.reqForumTranslate(ContextManager.getAppContext(), cardFooterBean.tid, cardFooterBean.extra.pid, "", "2", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    mView.hideProgress();
                    // With no "result" object only the progress is hidden; the list and
                    // isShowChinese stay as they were.
                    JSONObject result = response.optJSONObject("result");
                    if(result != null) {
                        String content = result.optString("content", "");
                        int pos = parseTranslateContent(content);
                        commentArray = result.optJSONArray("comment");
                        if (commentArray != null) {
                            try {
                                parseTranslateComment(commentArray, pos);
                            } catch (JSONException e) {
                                LogUtil.$_sys("--------Exception---" + e.getMessage());
                            }
                        }
                        cardFooterBean.isShowChinese = true;
                        mView.getAdapater().notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    mView.hideProgress();
                    mView.showTip(msg);
                }
            });
        }
    }

    /**
     * 解析翻译结果
     */
    private int parseTranslateContent(String result){

        // Builds the Chinese parts as a non-host, normal-type, forum-sourced translated floor,
        // puts a translate header item first, caches the list, inserts it at getPositionZ and
        // returns that index for the comment pass. Because the header is part of mChineseList, it
        // is counted by hideChineseContent and insertTranslateContent.
        cardFooterBean.isShowChinese = true;
        Bundle bundle = new Bundle();
        bundle.putString("content", result);
        bundle.putString("tid", cardFooterBean.tid);
        bundle.putBoolean("isHost",false);//是否是楼主，默认不是楼主
        bundle.putBoolean("isTranslage",true);//是否是翻译结果
        bundle.putString("topic_type", ThreadType.NORMAL.value);//是否是问答，默认不是问答
        bundle.putString("sync_type", ThreadSource.FORUM.value);//转帖来源
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) cardFooterBean.extra,null,bundle);

        CardTranslateHandleBean translateContent = getCardTranslateHandleBean(cardFooterBean.extra.content, result, "2","");
        mChineseList.add(0, new CardTranslatePariDefinition(translateContent));

        int positionZ = mView.getPositionZ();
        mView.getAdapater().getData().addAll(positionZ,mChineseList);
        return positionZ;
    }

    /**
     * Walks forward from cPosition until the next header or the end, removing items whose view
     * type isTranslateType accepts. The index advances only when nothing was removed, and the
     * bound shrinks with each removal; e.g. [C, T, T, X, H] from 0 removes both T items and stops
     * at H.
     */
    private void deleteTranslate(int cPosition){

        int removeCount = 0;
        int size = mView.getAdapater().getData().size();
        for (int i = cPosition; i < size - removeCount; ) {
            BasePartDefinition m = mView.getAdapater().getData().get(i);
            if(ViewHolderType.TYPE_HEADER == m.getViewType()){
                break;
            }

            if(isTranslateType(m.getViewType())){
                removeCount++;
                mView.getAdapater().getData().remove(i);
            }else{
                i++;
            }
        }

    }

    /**
     * 删除中文翻译结果
     */
    private void hideChineseContent(){
        // Removes mChineseList.size() items directly before getPositionZ, going from high to low
        // so lower indices stay put, and never removes index 0. The inserted block must therefore
        // end just before getPositionZ. E.g. positionZ 10 and size 3 removes 9, 8 and 7, then
        // deleteTranslate(7) removes the comment translations up to the next header. mChineseList
        // is kept for the next show.
        int posotionZ = mView.getPositionZ();
        if(posotionZ >= 0){
            int size = mChineseList.size();
            for (int i = posotionZ-1; i >= posotionZ-size ; i--) {
                if(i > 0){
                    mView.getAdapater().getData().remove(i);
                }
            }
            cardFooterBean.isShowChinese = false;
            int cPosition = posotionZ-size;
            deleteTranslate(cPosition);
            mView.getAdapater().notifyDataSetChanged();
        }
    }

    /**
     * The two view types removed by deleteTranslate, compared as raw numbers rather than through
     * ViewHolderType.
     */
    private boolean isTranslateType(int type){
        return type == 17 || type == 16;
    }
    /**
     * 解析评论翻译结果
     */
    private void parseTranslateComment(JSONArray comment,int position) throws JSONException {
        // Each array element must be a JSONObject, or the cast fails. A missing cid or content
        // becomes "", and each entry is matched to a comment on its own.
        int length = comment.length();
        if(length>0){
            for (int i = 0; i < length; i++) {
                JSONObject obj = (JSONObject) comment.get(i);
                String cid = obj.optString("cid", "");
                String content = obj.optString("content", "");
                insertTranslateContent(position, cid, content);
            }
        }
    }

    /**
     * 在中文内容后插入每条评论的翻译结果
     */
    private void insertTranslateContent(int position, String cid, String content){
        // The search starts after the inserted Chinese block, at position + 1 +
        // mChineseList.size() (e.g. 5 + 1 + 3 = 9), and stops at the next header. For the first
        // comment whose cid matches, a translate header is inserted right after it and the
        // translated comment after that, and the loop stops. size is read before inserting, but
        // the break ends the loop before the shift matters.
        int size = mView.getAdapater().getData().size();
        List<BasePartDefinition> list = mView.getAdapater().getData();
        int k = position+1+mChineseList.size();
        for (int i = k; i < size ; i++) {
            BasePartDefinition m = list.get(i);
            if(m.getViewType() == ViewHolderType.TYPE_HEADER){
                break;
            }
            // The three comment view types are handled the same way; only the cast to the part
            // class differs.
            if(m.getViewType() == ViewHolderType.TYPE_COMMENT){
                CommentPartDefinition commentPartDefinition = (CommentPartDefinition) m;
                if(cid.equals(commentPartDefinition.data.getCid())){
                    CommentTranslateBean commentTranslate = new CommentTranslateBean();
                    commentTranslate.cnContent = content;
                    commentTranslate.pkYesOrNo = cardFooterBean.pkYesOrNo;//设置pk投票信息
                    commentTranslate.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean translateContent = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(),content, "3",cid);
                    CardTranslatePariDefinition translate = new CardTranslatePariDefinition(translateContent);
                    // Header first, then content: the translate header sits directly under the
                    // comment and the translation below it.
                    list.add(i+1, translate);
                    list.add(i+2, new CommentTranslatePartdefinition(commentTranslate));
                    break;
                }
            }

            if(m.getViewType() == ViewHolderType.TYPE_CARD_COMMENT){
                CardCommentPartDefinition commentPartDefinition = (CardCommentPartDefinition) m;
                if(cid.equals(commentPartDefinition.data.getCid())){
                    CommentTranslateBean commentTranslate = new CommentTranslateBean();
                    commentTranslate.pkYesOrNo = cardFooterBean.pkYesOrNo;//设置pk投票信息
                    commentTranslate.cnContent = content;
                    commentTranslate.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean translateContent = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(),content, "3",cid);
                    CardTranslatePariDefinition translate = new CardTranslatePariDefinition(translateContent);
                    list.add(i+1, translate);
                    list.add(i+2, new CommentTranslatePartdefinition(commentTranslate));
                    break;
                }
            }

            if(m.getViewType() == ViewHolderType.TYPE_COMMENT_DETAIL){
                CommentDetailPartDefinition commentPartDefinition = (CommentDetailPartDefinition) m;
                if(cid.equals(commentPartDefinition.data.getCid())){
                    CommentTranslateBean commentTranslate = new CommentTranslateBean();
                    commentTranslate.cnContent = content;
                    commentTranslate.pkYesOrNo = cardFooterBean.pkYesOrNo;//设置pk投票信息
                    commentTranslate.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean translateContent = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(),content, "3",cid);
                    CardTranslatePariDefinition translate = new CardTranslatePariDefinition(translateContent);
                    list.add(i+1, translate);
                    list.add(i+2, new CommentTranslatePartdefinition(commentTranslate));
                    break;
                }
            }
        }


    }


    /**
     * Fills a translate header bean: type "2" is the floor's own content with an empty cid, and
     * "3" is a comment with its cid. pid, tid and pkYesOrNo always come from this floor.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String content, String result, String ty,String cid) {
        CardTranslateHandleBean cardTranslateHandleBean = new CardTranslateHandleBean();
        cardTranslateHandleBean.cnContent = result;
        cardTranslateHandleBean.enContent = content;
        cardTranslateHandleBean.pid = cardFooterBean.extra.pid;
        cardTranslateHandleBean.tid = cardFooterBean.tid;
        cardTranslateHandleBean.type = ty;
        cardTranslateHandleBean.cid = cid;
        cardTranslateHandleBean.pkYesOrNo = cardFooterBean.extra.pkYesOrNo;
        return cardTranslateHandleBean;
    }

    /**
     * 采纳答案
     */
    private void acceptAnswer(){
        // On success, reopens the thread through ThreadParams and finishes the current screen, so
        // mView's context must be an Activity. setSyncType is called twice, and the value passed
        // last comes from parsing sync_post.
        mView.showProgress();
        CardRequest.reqAnswerAccept(mView.getContext(), cardFooterBean.tid, cardFooterBean.getPid(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideProgress();
                new ThreadParams(cardFooterBean.tid).setSyncType(ThreadSource.GROUP.value).setGid(cardFooterBean.getGid())
                        .setSyncType(ThreadSource.parse(cardFooterBean.extra.sync_post).value).open(mView.getContext());
                ((Activity)mView.getContext()).finish();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.hideProgress();
                mView.showTip(msg);
            }
        });
    }

    /**
     * 发送问答贴的提问或回答
     * @param typeS 类型，1、提问，2、回答
     * @param content 回复内容
     */
    private void sendQuestionAndAnswer(final String typeS, final String content) {

        // A question ("1") targets the floor author; an answer ("2") targets the author of the
        // nearest question item above getPositionZ. On success a TipContentPartdefinition with the
        // current user's mask and the "ask" or "answer" key is inserted at getPositionZ.
        mView.showProgress();

        final String toMaskId;
        if ("1".equals(typeS)){//回复问题
            toMaskId = cardFooterBean.getMaskId();
        }else { //回复答案
            toMaskId = getAnswerToMaskId(mView.getPositionZ());
        }

        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("content",content);

        CardRequest.reqCirclePostCommentReply(mView.getContext(), NickInfo.getMaskId(), toMaskId, cardFooterBean.tid, cardFooterBean.extra.extra.getFid(), cardFooterBean.getPid(), "0", typeS, mPostMap, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideProgress();
                QuestionAnswerBean m = new QuestionAnswerBean();
                m.extra =  cardFooterBean.extra;
                m.tid = cardFooterBean.tid;
                m.setContent(content);
                m.setMaskId(NickInfo.getMaskId());
                m.setMaskName(NickInfo.getMaskName());
                m.setCid(response.optString("cid",""));
                m.setType(typeS);
                if("1".equals(m.getType())){
                    m.setKey(ResourceUtil.getString(R.string.card_question_add_question));//问
                }else{
                    m.setKey(ResourceUtil.getString(R.string.card_question_answer));//答
                }
                // getPositionZ is read again here, at response time, so edits made while the
                // request was pending are taken into account.
                mView.getAdapater().getData().add(mView.getPositionZ(), new TipContentPartdefinition(m));
                mView.getAdapater().notifyDataSetChanged();
                IntegralManager.toast();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.hideProgress();
                mView.showTip(msg);
            }
        });
    }

    /**
     * 评论回复，获取 被评论者 maskId
     */
    private String getAnswerToMaskId(int positionZ) {
        // Scans backward from positionZ down to index 1 for items of type 100, whose data is a
        // QuestionAnswerBean, and returns the mask id of the first one with type "1". If none is
        // found it returns "".
        String toMaskId = "";
        List<BasePartDefinition> list = mView.getAdapater().getData();
        for(int i = positionZ;  i > 0; i--){
            BasePartDefinition m = list.get(i);
            if(m.type == 100){
                QuestionAnswerBean mQuestionAnswerBean = (QuestionAnswerBean) m.data;
                if("1".equals(mQuestionAnswerBean.getType())){
                    toMaskId = mQuestionAnswerBean.getMaskId();
                    return toMaskId;
                }
            }

        }
        return toMaskId;
    }

    /**
     * 获取 被评论者 被引用的内容
     */
    public String getAdduction(){
        // Scans backward from just above getPositionZ, stopping at a header or index 1, and
        // prepends the text of each content item so the result keeps list order; e.g. [H, C1, C2,
        // F] with positionZ 3 gives "C1C2". The quote mark built from floor number, mask name and
        // time goes in front.
        StringBuilder mStringBuilder = new StringBuilder();
        int adapterPosition = mView.getPositionZ();
        List<BasePartDefinition> list = mView.getAdapater().getData();
        for(int i = adapterPosition - 1; i > 0; i--){
            BasePartDefinition m = list.get(i);
            if(m.getViewType() == ViewHolderType.TYPE_CONTENT ||  m.getViewType() == ViewHolderType.TYPE_CONTENT_WEBVIWHOST){
                CardContentBean mCardContentBean = (CardContentBean) m.data;
                String itemStr = mCardContentBean.getSpannable().toString();
                mStringBuilder.insert(0, itemStr);
            }else if(m.getViewType() == ViewHolderType.TYPE_HEADER){
                break;
            }
        }
        String adductionMark = CardDataUtil.getAdductionMark(cardFooterBean.extra.follor, cardFooterBean.extra.maskName, cardFooterBean.extra.cTime);
        return  adductionMark + mStringBuilder.toString();
    }

    @Override
    public void setView(BaseView view) {
        // The view must implement StoreyHandleContract.View or the cast fails. The presenter
        // registers itself again, and the menu is rebuilt at the next showStoreyMenu.
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }
}
