/*
 * Presenter for a reply footer in a circle thread: it sends like and PK-vote requests, posts
 * comment replies, and shows or hides a translated copy of the reply and its comments inside its
 * view's adapter list. Each network call goes through CardRequest with a ZBaseCallImpl callback.
 * Success handlers update the shared ReplyFooterBean's flags and counters, then refresh the view,
 * and like changes are broadcast when the bean is a comment. Translation state lives in
 * mChineseList, replyCount and the bean's isShowChinese and commentArray, and translateClick uses
 * that state to insert or remove rows around the view's position Z. A PK vote needs praiseHandlePk
 * to store pk first; the plain praiseHandle sends whatever pk was last stored.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.StoreyHandlePopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyStoreyHandleHelper;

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
import z.td.component.utils.StringUtil;

/**
 * Serves both the storey-handle contract and the popup's item clicks; the storey menu hooks do
 * nothing here, since canShowStoreyMenu returns false.
 */
public class ReplyStoreyHandleCirclePresenter implements StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {
    private StoreyHandleContract.View mView;
    private final ReplyFooterBean mDataBean;
    /**
     * Guards against a second comment request while one is in flight; it is set before sending and
     * cleared in both callbacks.
     */
    private boolean isCommonRequst;
    /**
     * Translated body rows built by parseTranslateContent; a later show reinserts them without a
     * request, and hideChineseContent uses their count to know how many rows to remove.
     */
    private List<BasePartDefinition> mChineseList;
    /**
     * PK side set by praiseHandlePk: "1" and "2" pick the two PK counters in onRespSuccess, and
     * any other value, including null before the first PK call, takes the plain like path.
     */
    private String pk;
    private ReplyStoreyHandleHelper mStoreyHandleHelper;
    /**
     * Reply count captured when the translation was last requested; showChineseContent reuses the
     * cache only while the bean still reports this count.
     */
    private String replyCount;

    /**
     * Registers itself as the view's presenter right away, before the helper exists.
     */
    public ReplyStoreyHandleCirclePresenter(StoreyHandleContract.View view, ReplyFooterBean cardFooterBean) {
        mDataBean = cardFooterBean;
        mView = view;
        mView.setPresenter(this);
        mStoreyHandleHelper = new ReplyStoreyHandleHelper();
    }

    @Override
    public void praiseHandle() {
        // Uses the bean's thread id, post id and current like state; the stored pk decides how
        // onRespSuccess applies the result.
        praiseHandle(mDataBean.tid,mDataBean.extra.pid,mDataBean.extra.istips,false);
    }

    @Override
    public void praiseHandle(String tid, String pid, String isPraise, final boolean isAnswerCard) {
        String maskId = NickInfo.getMaskId();
        CardRequest.reqCircleClickALike(tid, maskId, pid, pk, new ZBaseCallImpl<JSONObject>(){
            @Override
            public void onResponseClass(@NonNull JSONObject result) {
                super.onResponseClass(result);
                onRespSuccess(result);
            }

            @Override
            public void onErrorResponse(int retCode, @NonNull String retMsg) {
                super.onErrorResponse(retCode, retMsg);
                mView.showTip(retMsg);
            }

        });
    }

    /**
     * Broadcasts the new like state with the bean's pid only when the bean is a comment;
     * onRespSuccess passes yesOrNo as 0 for a plain like and 1 or 2 for the PK side.
     */
    private void sendBroadCast(String istips,int pk,int yesOrNo){
        if(mDataBean.getIsComment()){
            Intent intent = new Intent();
            intent.putExtra("istips",istips);
            intent.putExtra("pk",pk);
            intent.putExtra("yesOrNo",yesOrNo);
            intent.putExtra("pid",mDataBean.getPid());
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }
    @Override
    public void showStoreyMenu(View view) {

    }

    @Override
    public boolean canShowStoreyMenu() {
        return false;
    }

    @Override
    public void commentHandle(final String toMaskId, final String toMaskName, final Nick nickListResult, final String fid, final String tid, final String pid, String parentId, final String commentValue) {
        if(!isCommonRequst){
            isCommonRequst = true;
            mView.showProgress();
            Map<String,String> map = new HashMap<String,String>();
            map.put("type","0");
            map.put("fid",fid);
            map.put("tid",tid);
            map.put("pid",pid);
            map.put("toMaskId",toMaskId);
            map.put("toMaskName",toMaskName);
            map.put("parentId",parentId);
            map.put("content", StringUtil.encodeURL(commentValue));
            // nickListResult supplies the sender's mask and must not be null; it is later reused
            // to carry the new comment's cid into commentSuccess.
            map.put("maskId",nickListResult.getMaskId());
            map.put("maskName",nickListResult.getMaskName());
            CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), map, new ZBaseCallImpl<JSONObject>() {

                @Override
                public void onResponseClass(@NonNull final JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    // Clears the guard first, then stores the cid from the response on the nick so
                    // commentSuccess can build the new row from it.
                    isCommonRequst = false;
                    if(mDataBean!=null){
                        List<MedalResult> medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
                        nickListResult.setCid(jsonObject.optString("cid",""));
                        commentSuccess(pid,medalRecord,jsonObject.optString("result",""), nickListResult);
                    }
                    // Progress is hidden and the view gets the result text whether or not the list
                    // was updated.
                    mView.hideProgress();
                    mView.commentSuccess(jsonObject.optString("result",""));
                }

                @Override
                public void onErrorResponse(int retCode, @NonNull String retMsg) {
                    super.onErrorResponse(retCode, retMsg);
                    mView.showTip(retMsg);
                    // Clears the guard on failure too, so another attempt can be sent.
                    isCommonRequst = false;
                    mView.hideProgress();
                    mView.commentfailed(retMsg);
                }

            });
        }
    }

    @Override
    public void commentHandle(String commentValue, Nick nickListResult) {
        if("1".equals(mDataBean.extra.extra.isLock)){
            ToastEngine.$(R.string.card_lock_cant_reply);
        }else {
            int position = mView.getCommentPosition();
            BasePartDefinition partDefinition = mView.getAdapater().getData().get(position);
            ICardFooter commentBean = (ICardFooter) partDefinition.data;
            commentHandle(commentBean.getMaskId(), commentBean.getMaskName(), nickListResult,mDataBean.extra.extra.fid,mDataBean.tid,commentBean.getPid(), "0",commentValue);
        }
    }

    /**
     * The helper inserts the new comment into the adapter's data and returns an index; the view is
     * refreshed before scrolling to it, and IntegralManager.toast follows each success.
     */
    public void commentSuccess(String pid, List<MedalResult> medalRecord, String content, Nick nickListResult) {
       int index = mStoreyHandleHelper.commentSuccess(mView.getContext(), pid, medalRecord, mDataBean, mView.getAdapater().getData(), mView.getCommentPosition(), content,nickListResult);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(index);
        IntegralManager.toast();
    }

    /**
     * A like counts only when the stored state is "0" and the server reports likeStatus "1"; any
     * other combination is handled as a cancel and decrements. Example with pk "2", istips "0",
     * likeStatus "1" and a no-count of 4: istips becomes "2", pkTipsNO becomes 5, and the view
     * gets praiseSuccessPk("2").
     */
    private void onRespSuccess(@NonNull JSONObject jsonObject) {
        String likeStatus = jsonObject.optString("likeStatus");
        if("1".equals(pk)){
            if("0".equals(mDataBean.extra.istips)&&"1".equals(likeStatus)){
                mDataBean.extra.istips = "1";
                mDataBean.extra.pkTipsYes =(CardDataUtil.StringToInteger(mDataBean.getPkTipsYes())+1);
                mView.praiseSuccessPk("1");
                sendBroadCast("1",1,1);
            }else {
                // Cancel path, also taken when the state was already liked, whatever likeStatus
                // says.
                mDataBean.extra.pkTipsYes =(CardDataUtil.StringToInteger(mDataBean.getPkTipsYes())-1);
                mDataBean.extra.istips = "0";
                mView.cancelPraisePkSuccess("1");
                sendBroadCast("0",1,1);
            }
        }else if("2".equals(pk)){
            if("0".equals(mDataBean.extra.istips)&&"1".equals(likeStatus)){
                mDataBean.extra.istips = "2";
                mDataBean.extra.pkTipsNO=(CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) +1);
                mView.praiseSuccessPk("2");
                sendBroadCast("2",1,2);
            }else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsNO=(CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) -1);
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0",1,2);
            }
        }else {
            // Plain like path for any other pk: tipsCount is kept as text, so it is parsed,
            // changed by one and turned back into a string, for example "7" becomes "8".
            if("0".equals(mDataBean.extra.istips)&&"1".equals(likeStatus)){
                mDataBean.extra.istips = "1";
                mDataBean.extra.tipsCount = CardDataUtil.StringToInteger(mDataBean.extra.tipsCount)+1+"";
                mView.praiseSuccess();
                sendBroadCast("1",1,0);
            }else {
                mDataBean.extra.tipsCount = CardDataUtil.StringToInteger(mDataBean.extra.tipsCount)-1+"";
                mDataBean.extra.istips = "0";
                mView.cancelPraiseSuccess();
                sendBroadCast("0",0,0);
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void praiseHandlePk(String pk) {
        // pk must be stored before the request, because onRespSuccess reads this field rather than
        // a parameter when the response arrives.
        this.pk = pk;
        praiseHandle(mDataBean.tid,mDataBean.extra.pid,mDataBean.extra.istips,false);
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * The reply screen shows no storey menu (onItemClick is empty), so no floor is deleted here.
     */
    @Override
    public void deleteFloorBuilding(String reason, String deleteMessage) {
    }

    @Override
    public void translateClick() {
        // isShowChinese decides the direction; the parse methods and the cached show set it, and
        // hideChineseContent clears it.
        if(!mDataBean.isShowChinese){
            showChineseContent();
        }else {
            hideChineseContent();
        }
    }

    @Override
    public void setView(BaseView view){
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    private void showChineseContent() {
        // The cached rows are reused only when they exist and the bean's reply count still equals
        // the count captured at request time; otherwise the count is captured again and the
        // translation is fetched.
        if(mChineseList!=null&&replyCount.equals(mDataBean.getReplyCount())){
            // Cached rows go in at position Z, and the stored commentArray is matched against the
            // list starting from that same index.
            int position = mView.getPositionZ();
            mView.getAdapater().getData().addAll(position,mChineseList);
            if(mDataBean.commentArray !=null){
                try {
                    parseTranslateComment(mDataBean.commentArray,position);
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception--------"+e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            mDataBean.isShowChinese = true;
        }else {
            replyCount = mDataBean.extra.replyCount;
            mView.showProgress();

            CardRequest.reqForumTranslate(ContextManager.getAppContext(), mDataBean.tid, mDataBean.extra.pid, "","2", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    mView.hideProgress();
                    JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                    // The result object carries the translated body under content and per-comment
                    // translations under comment; with no result, only the progress is hidden.
                    if(jsonObjectResult!=null){
                        String content = jsonObjectResult.optString("content","");
                        // Body rows are inserted first and their insert index is returned, so the
                        // comment search below starts from the same position.
                        int position = parseTranslateContent(content);

                        // Kept on the bean so a later cached show can reinsert the comment
                        // translations without a request.
                        mDataBean.commentArray = jsonObjectResult.optJSONArray("comment");//提取
                        if(mDataBean.commentArray !=null){
                            try {
                                parseTranslateComment(mDataBean.commentArray,position);
                            } catch (JSONException e) {
                                LogUtil.$_sys("---Exception---"+e.getMessage());
                            }
                        }
                        mView.getAdapater().notifyDataSetChanged();
                    }
                }

                @Override
                public void onErrorResponse(int retCode, @NonNull String retMsg) {
                    super.onErrorResponse(retCode, retMsg);
                    mView.hideProgress();
                    mView.showTip(retMsg);
                }

            });
        }
    }

    /**
     * An empty array changes nothing; each entry's cid selects the comment row, and its content,
     * "" when absent, becomes the translated text.
     */
    private void parseTranslateComment(JSONArray comment, int position) throws JSONException {
        int len = comment.length();
        if(len>0){
            mDataBean.isShowChinese = true;
            // Each search is bounded by the current list size, so rows added by earlier matches
            // do not cut off later comments.
            List<BasePartDefinition> data = mView.getAdapater().getData();
            for(int j=0;j<len;j++){
                JSONObject item = (JSONObject) comment.get(j);
                String cid = item.optString("cid","");
                String content = item.optString("content","");
                findSureRelative(position, data.size(), data, cid, content);
            }
        }
    }

    /**
     * Parses the translated body as a non-host, normal forum thread with the translate flag set,
     * adds a handle row holding the original and translated text, stores the rows in mChineseList,
     * inserts them at position Z and returns that index.
     */
    private int parseTranslateContent(String result) {
        mDataBean.isShowChinese = true;
        Bundle params = new Bundle();
        params.putString("content",result);
        params.putString("tid",mDataBean.tid);
        params.putBoolean("isHost",false);
        params.putBoolean("isTranslage",true);
        params.putString("topic_type", ThreadType.NORMAL.value);
        params.putString("sync_type", ThreadSource.FORUM.value);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra,null,params);
        CardTranslateHandleBean translateBean = getCardTranslateHandleBean(mDataBean.extra.content,result,"2","");
        // hideChineseContent removes exactly mChineseList.size() rows just before the view's
        // position Z, so this list must match what was inserted.
        mChineseList.add(0,new CardTranslatePariDefinition(translateBean));
        int positionZ = mView.getPositionZ();
        mView.getAdapater().getData().addAll(positionZ,mChineseList);
        return positionZ;
    }

    /**
     * Scans forward from the row after position up to size, stopping at the next header row. The
     * first comment, card comment or comment detail row whose cid matches gets a handle row and a
     * translated-text row directly below it. Example: a match at index 10 puts the handle at 11
     * and the text at 12, moving the old row 11 to 13.
     */
    private void findSureRelative(int position, int size, List<BasePartDefinition> data, String cid, String content) {
        for(int j=position+1;j<size;j++){
            BasePartDefinition partDefinition = data.get(j);
            if(partDefinition.getViewType()==ViewHolderType.TYPE_HEADER){
                break;
            }else if(partDefinition.getViewType()==ViewHolderType.TYPE_COMMENT){
                CommentPartDefinition commentPartDefinition = (CommentPartDefinition) partDefinition;
                if(cid.equals(commentPartDefinition.data.getCid())){

                    CommentTranslateBean cBean = new CommentTranslateBean();
                    cBean.cnContent = content;
                    // The spannable is built from the translated text; type "3" and the cid set
                    // this handle apart from the body handle, which uses "2" and an empty cid.
                    cBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(),cBean.cnContent);
                    CardTranslateHandleBean translateHandleBean = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(), content, "3", cid);
                    data.add(j+1,new CardTranslatePariDefinition(translateHandleBean));
                    data.add(j+2,new CommentTranslatePartdefinition(cBean));
                    break;
                }
            }else if(partDefinition.getViewType()==ViewHolderType.TYPE_CARD_COMMENT){
                // Same insertion for card comment rows.
                CardCommentPartDefinition commentPartDefinition = (CardCommentPartDefinition) partDefinition;
                if(cid.equals(commentPartDefinition.data.getCid())){

                    CommentTranslateBean cBean = new CommentTranslateBean();
                    cBean.cnContent = content;
                    cBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(),cBean.cnContent);
                    CardTranslateHandleBean translateHandleBean = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(), content, "3", cid);
                    data.add(j+1,new CardTranslatePariDefinition(translateHandleBean));
                    data.add(j+2,new CommentTranslatePartdefinition(cBean));
                    break;
                }
            }else if(partDefinition.getViewType() ==ViewHolderType.TYPE_COMMENT_DETAIL){
                // Same insertion for comment detail rows.
                CommentDetailPartDefinition commentPartDefinition = (CommentDetailPartDefinition) partDefinition;
                if(cid.equals(commentPartDefinition.data.getCid())){
                    CommentTranslateBean translateBean = new CommentTranslateBean();
                    translateBean.cnContent = content;
                    translateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(),translateBean.cnContent);
                    CardTranslateHandleBean translateHandleBean = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(), content, "3", cid);
                    data.add(j+1,new CardTranslatePariDefinition(translateHandleBean));
                    data.add(j+2,new CommentTranslatePartdefinition(translateBean));
                    break;
                }
            }
        }
    }

    /**
     * Fills a handle bean with both texts, the given type and cid, and the thread and post ids
     * from mDataBean.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String result, String type, String cid) {
        CardTranslateHandleBean translateBean = new CardTranslateHandleBean();
        translateBean.cnContent = result;
        translateBean.enContent = enContent;
        translateBean.cid = cid;
        translateBean.type = type;
        translateBean.tid = mDataBean.tid;
        translateBean.pid = mDataBean.extra.pid;
        return translateBean;
    }

    /**
     * Removes the cached body rows counting down from position Z minus one, so each removal leaves
     * the lower indices valid. Example: Z of 12 and 4 cached rows removes 11, 10, 9 and 8. The i >
     * 0 test never removes index 0, and a negative Z skips the hide and leaves isShowChinese set.
     * mChineseList must already be set.
     */
    private void hideChineseContent() {
        int posotion = mView.getPositionZ();
        if(posotion>=0){
            int size = mChineseList.size();
            for(int i = posotion-1;i >= posotion-size;i--){
                if(i>0){
                    mView.getAdapater().getData().remove(i);
                }
            }
            mDataBean.isShowChinese = false;
            hideCommentTranslate(posotion);
            mView.getAdapater().notifyDataSetChanged();
        }

    }

    /**
     * The two row types that hideCommentTranslate removes.
     */
    private boolean isTranslateView(int viewType) {
        return viewType==ViewHolderType.TYPE_TRANSLATE_COMMENT|| viewType==ViewHolderType.TYPE_TRANSLATE_HANDLE;
    }

    /**
     * Removes handle and translated-comment rows from cPosition onward until the reply title row.
     * After each removal, i steps back and the bound shrinks by one, so the row that moved into
     * the freed slot is checked next.
     */
    private void hideCommentTranslate(int cPosition) {
        int size = mView.getAdapater().getData().size();
        int removeCount = 0;
        for (int i = cPosition;i < size-removeCount; i++){
            BasePartDefinition definition = mView.getAdapater().getData().get(i);
            int viewType = definition.getViewType();
            if(ViewHolderType.TYPE_REPLY_TITLE==viewType){
                break;
            }else if(isTranslateView(viewType)){
                mView.getAdapater().getData().remove(i);
                i--;
                removeCount++;
            }
        }
    }
}
