/*
 * Sends a comment on a reply and, when the server accepts it, puts the new comment into the shared
 * adapter list. The short commentHandle reads the reply and mask data from the row at the view's
 * positionZ and passes it to the full commentHandle. The full commentHandle builds the form and
 * posts it. isCommonRequst stops a second post while one is running and is cleared in both
 * callbacks. On success ReplyCommentInputHelper inserts the row, and the view refreshes and
 * scrolls to the position it returns.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyCommentInputHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.StringUtil;

public class ReplyCommentInputPresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private ReplyCommentInputBean mDataBean;

    /**
     * True while a comment post is in flight; both callbacks clear it, so a failed post can be
     * retried.
     */
    private boolean isCommonRequst;

    /**
     * Created on the first successful comment and reused after that.
     */
    private ReplyCommentInputHelper mCommentInputHelper;

    public ReplyCommentInputPresenter(BaseView view, ReplyCommentInputBean cardCommentBean) {
        setView(view);
        mDataBean = cardCommentBean;
    }

    /**
     * Posts a reply to the reply at positionZ unless the card is locked.
     */
    @Override
    public void commentHandle(String message, Nick nick) {
        // Only the exact string "1" counts as locked; any other value, including null, lets the
        // comment through.
        if ("1".equals(mDataBean.extra.extra.isLock)) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            int adapterPosition = mView.getPositionZ();
            // The row at positionZ must carry the reply's mask and pid; if its data is not an
            // ICommentInput, nothing is sent and no message is shown.
            BasePartDefinition basePartDefinition = mView.getAdapater().getData().get(adapterPosition);
            if (basePartDefinition.data instanceof ICommentInput) {
                ICommentInput commentInput = (ICommentInput) basePartDefinition.data;
                commentHandle(commentInput.getMaskId(), commentInput.getMaskName(), nick,
                        mDataBean.extra.extra.fid,
                        mDataBean.tid, commentInput.getPid(), "0", message);
            }
        }
    }

    /**
     * Ignores the call while a post is running; the "to" mask fields name the reply being
     * answered, and the nick gives the sender's mask.
     */
    @Override
    public void commentHandle(String maskId, String maskName, Nick nick, String fid, String tid,
                              String pid, String parentId, String message) {
        if (!isCommonRequst) {
            isCommonRequst = true;
            Map<String, String> postMap = new HashMap<>();
            mView.showProgress();
            postMap.put("toMaskId", maskId);
            postMap.put("toMaskName", maskName);
            postMap.put("fid", fid);
            postMap.put("tid", tid);
            postMap.put("pid", pid);
            postMap.put("parentId", parentId);
            postMap.put("type", "0");
            // The message is URL-encoded here, before it is put into the form.
            postMap.put("content", StringUtil.encodeURL(message));

            // 回复 回复
            postMap.put("maskId", nick.getMaskId());
            postMap.put("maskName", nick.getMaskName());

            // The view's progress indicator was shown before this call and is hidden in both
            // callbacks.
            CardRequest.reqCommentReply(ContextManager.getAppContext(), postMap,
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject jsonObject) {
                            super.onResponseClass(jsonObject);
                            isCommonRequst = false;
                            // The new comment row is inserted only when the bean is present; the
                            // view is told of success either way.
                            if (mDataBean != null) {
                                JSONArray jsonArray = jsonObject.optJSONArray("medalRecord");
                                List<MedalResult> medalResults = ParseCardData.parseMedalRecord(jsonArray);
                                // The cid returned by the server is stored on the nick before the
                                // helper builds the new comment row from it.
                                nick.setCid(jsonObject.optString("cid", ""));
                                commentSuccess(medalResults, jsonObject.optString("desc", ""), nick);
                            }
                            mView.commentSuccess(jsonObject.optString("desc", ""));
                            mView.hideProgress();
                            IntegralManager.toast();
                        }

                        @Override
                        public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                            super.onErrorResponse(errorCode, errorMsg);
                            // Clears the guard first, so the user can post again after the error
                            // tip.
                            isCommonRequst = false;
                            mView.showTip(errorMsg);
                            mView.hideProgress();
                        }
                    });
        }
    }

    @Override
    public void deleteFloorBuilding(String reason, String deleteMessage) {

    }

    /**
     * The helper edits the adapter data in place, so the list is refreshed only after that
     * returns.
     */
    private void commentSuccess(List<MedalResult> medalRecord, String desc, Nick nick) {
        if (mCommentInputHelper == null) {
            mCommentInputHelper = new ReplyCommentInputHelper();
        }
        int lastPosition = mCommentInputHelper.commentSuccess(mView.getContext(), medalRecord, mView.getAdapater().getData(), mDataBean, mView.getPositionZ(), desc, nick);

        mView.getAdapater().notifyDataSetChanged();

        // Scrolls to the position the helper returns after inserting the comment.
        mView.scrollToCenter(lastPosition);
    }

    @Override
    public void start() {
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }
}
