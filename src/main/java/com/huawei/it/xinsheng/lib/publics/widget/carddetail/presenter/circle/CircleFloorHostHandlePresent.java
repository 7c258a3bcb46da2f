/*
 * Handles the actions on a group card's first post: collecting, liking, showing only the author's
 * posts, sharing and adding a follow-up question. Before acting, most actions call isCardLock,
 * which shows a toast and blocks the action when the card's lock flag is "1"; praiseHandle skips
 * this check. Server replies update the flags kept in the shared CardFloorHostBean, such as
 * haveCollection and istips, and then tell the view to redraw. Adding a question opens an input
 * popup, sends the text, and inserts a tip entry into the adapter's list at the view's position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 * 类说明：帖子添加问题，收藏，分享，点赞的功能源处理类
 */
public class CircleFloorHostHandlePresent implements FloorHostHandleContract.Presenter{

    /**
     * Card state shared with the view: lock, share, like and collection flags, tid, pid and
     * question info.
     */
    private CardFloorHostBean mDataBean;
    private FloorHostHandleContract.View mView;

    /**
     * 构造函数
     * @param view
     * @param cardFloorHostBean
     */
    public CircleFloorHostHandlePresent(FloorHostHandleContract.View view, CardFloorHostBean cardFloorHostBean){
        // The view is bound before the bean is set; setView only touches the view, so this order
        // is safe to keep.
        setView(view);
        mDataBean = cardFloorHostBean;
    }

    @Override
    public void start() {

    }

    @Override
    public void collectionHandle(String fid) {
        if(!isCardLock()){
            // One request serves as both collect and uncollect; the state to show is taken from
            // the response.
            CardRequest.reqAddCollection(fid, NickInfo.getMaskId(),"group", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject result) {
                    super.onResponseClass(result);
                    // A missing haveCollection counts as "0", so the view shows the item as not
                    // collected.
                    String haveCollection = result.optString("haveCollection","0");
                    if("0".equals(haveCollection)){
                        mDataBean.extra.extra.setHaveCollection("0");   //0:未收藏
                        mView.cancelCollectionSuccess();
                        mView.showTip(ResourceUtil.getString(R.string.cancel_collection_scuccess));
                    }else{
                        mDataBean.extra.extra.setHaveCollection("1");   //其它
                        mView.showTip(ResourceUtil.getString(R.string.collection_scuccess));
                        mView.collectionSuccess();
                    }
                }
                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.showTip(message);
                }
            });
        }
    }

    @Override
    public void praiseHandle(String tid, String mpid, String isPraise, final boolean isAnswerCard) {
        // No lock check here, unlike the other actions; the current user's mask id is sent with
        // the pid.
        CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), mpid, "", new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject result) {
                super.onResponseClass(result);
                String status = result.optString("likeStatus");
                // The post becomes liked only when the local istips is "0" and the server returns
                // likeStatus "1". Any other pair turns it to unliked: for example, local "1" with
                // status "1", or local "0" with status "0".
                if("0".equals(mDataBean.extra.extra.getIstips()) && "1".equals(status)){
                    mDataBean.extra.extra.setIstips("1");
                    // istips is kept in two places, and both are set to the same value.
                    mDataBean.extra.istips = "1";     //0:未点赞 1已点赞
                    mView.praiseSuccess();
                }else{
                    mDataBean.extra.extra.setIstips("0");
                    mDataBean.extra.istips = "0";  //0:未点赞 1已点赞
                    mView.cancelPraiseSuccess();
                }
            }
            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                super.onErrorResponse(code, message);
                mView.showTip(message);
            }
        });
    }

    @Override
    public void viewFloorHost() {
        if(!isCardLock()){

            String mpid = "" ;
            // The cast unboxes the value, so the temp data must already hold a Boolean under this
            // key.
            boolean viewAuthorOnly = (boolean) AppPublicsManager.get().getTempData("view_author_only");
            // If author-only viewing is off, the host's pid is broadcast and the button text
            // becomes "view all"; otherwise an empty pid is broadcast and the button text becomes
            // "view post".
            if(!viewAuthorOnly){
                mpid = mDataBean.extra.pid;//如果是点击看楼主，就传入楼主的pid
                mDataBean.viewPostButtonValue = ResourceUtil.getString(R.string.card_view_all);
            }else{
                mDataBean.viewPostButtonValue = ResourceUtil.getString(R.string.card_view_post);
            }
            Broadcast.VIEW_ONLY_AUTHOR.send("pid",mpid);
        }
    }
    @Override
    public void showTranslate(String tid, String content) {}

    /**
     * 获取分享的分享内容
     */
    private ShareData getShareData(){
        // The share model is built from the whole bean, and the card's tid is then set as its info
        // id.
        ShareData model = ShareType.FORUM.create(mDataBean);
        model.setShareInfoId(mDataBean.tid);
        return model;
    }
    //添加追问
    @Override
    public void addQuestion(Context context) {
        // The popup opens only when the card is not locked and the ban check passes; each failed
        // check shows its own toast.
        if (!isCardLock() && !BanInfoManager.checkBannedAndToast(context)) {
            TextInputPopup.show(context, new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String commentValue) {
                    // Progress is shown here and hidden in both callbacks of sendAddQuestion.
                    mView.showProgress();
                    sendAddQuestion(commentValue);
                }
            });
        }
    }

    //帖子置顶
    @Override
    public void setCardTop(Context context, String id) {

    }

    //重新开帖
    @Override
    public void CardResend(Context context, String id) {

    }

    //分享帖子
    @Override
    public void share() {
        if(!isCardLock()){
            // Sharing needs is_share to be "1"; any other value, including none, shows a toast
            // that the post can't be shared.
            if("1".equals(mDataBean.extra.extra.getIs_share())){
                ShareDialog shareDialog = new ShareDialog(mView.getContext(), R.id.carddeta_f_tok, getShareData());
                shareDialog.show();
            }else{
                ToastEngine.$(R.string.that_dont_share);
            }
        }
    }

    //结帖
    @Override
    public void CardEnd(Context context, String id) {

    }

    private void sendAddQuestion(final String commentValue) {
        Map<String, String> params = new HashMap<>();
        // Unlike the comment text sent by the comment presenters, the question text is not
        // URL-encoded.
        params.put("remarks", commentValue);
        CardRequest.reqSupplementaryQuestion(mView.getContext(), NickInfo.getMaskId(), mDataBean.tid, params, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                super.onErrorResponse(code, message);
                mView.hideProgress();
                mView.showTip(message);
            }

            @Override
            public void onResponseClass(@NonNull JSONObject result) {
                super.onResponseClass(result);
                mView.hideProgress();
                // The text is saved in the question info first, so the tip entry built from that
                // object shows it.
                mDataBean.extra.extra.getCardQuestionInfor().setRemarks(commentValue);
                // The insert at the view's position moves later entries down by one, so the
                // adapter must be notified afterwards.
                mView.getAdapter().getData().add(mView.getPosotionZ(), new TipContentPartdefinition(mDataBean.extra.extra.getCardQuestionInfor()));
                mView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setView(BaseView view) {
        // The view must implement FloorHostHandleContract.View, or the cast throws.
        mView = (FloorHostHandleContract.View) view;
        mView.setPresenter(this);
    }

    /**
     * Returns true for a locked card and shows a toast each time it does.
     */
    private boolean isCardLock(){
        boolean isLock = false;
        if("1".equals(mDataBean.extra.extra.getIslock())){
            ToastEngine.$("此贴已被锁帖,不能操作");
            isLock = true;
        }
        return isLock;
    }
}
