/*
 * Sends a reply to a comment in a circle card's detail list and updates that list when the server
 * accepts it. The two-argument commentHandle checks the thread lock flag and reads the list item
 * at the view's current position. If that item is a comment input, it passes the item's target
 * mask and pid, plus the thread ids, to the eight-argument overload, which builds and posts the
 * request. A busy flag drops new requests while one is pending, and both callbacks clear it. On
 * success, a lazily created helper inserts the reply into the adapter data, and the list then
 * scrolls to the index the helper returns.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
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

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.StringUtil;

public class ReplyCommentInputCirclePresenter implements CommentContract.Presenter {
    private ReplyCommentInputBean mDataBean;
    private CommentContract.View mView;
    /**
     * True from the moment a request is posted until either callback runs; calls made in that
     * window are dropped, not queued.
     */
    private boolean isCommonRequst;
    /**
     * Created on the first successful reply and reused after that.
     */
    private ReplyCommentInputHelper mCommentInputHelper;

    /**
     * setView casts the view to CommentContract.View, so a view that does not implement it throws
     * ClassCastException here.
     */
    public ReplyCommentInputCirclePresenter(BaseView view, ReplyCommentInputBean cardCommentBean) {
        setView(view);
        this.mDataBean = cardCommentBean;
    }

    @Override
    public void start() {
    }

    @Override
    public void commentHandle(String commentValue, Nick nickListResult) {
        // Only the exact string "1" blocks the reply; null or any other value lets it proceed.
        String isLock = mDataBean.extra.extra.isLock;
        if ("1".equals(isLock)) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }

        // The join-group state is read but does not block the reply
        if (nickListResult.getMaskId().equals(NickInfo.getMaskId())) {
            Object isJoinGroup = AppPublicsManager.get().getTempData("is_join_group");
            if (isJoinGroup != null) {
                boolean isJoinGroup1 = (boolean) isJoinGroup;
            }
        } else {
            // For a mask other than the current user's, the mask and the card's group id are
            // passed to CardDataUtil.
            CardDataUtil.maskIdIsJoinGroup(nickListResult.getMaskId(), mDataBean.getGid());
        }

        // The position picks the list item being replied to; if its data is not an ICommentInput,
        // nothing is sent and no message is shown.
        int commentPosition = mView.getPositionZ();
        BasePartDefinition partDefinition = mView.getAdapater().getData().get(commentPosition);
        if (partDefinition.data instanceof ICommentInput) {
            ICommentInput commentInput = (ICommentInput) partDefinition.data;
            commentHandle(commentInput.getMaskId(),
                    commentInput.getMaskName(),
                    nickListResult,
                    mDataBean.extra.extra.fid,
                    mDataBean.tid,
                    commentInput.getPid(),
                    "0",
                    commentValue);
        }
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, final Nick nickListResult, String fid, String tid, String pid, String parentId, String commentValue) {
        if (!isCommonRequst) {
            isCommonRequst = true;
            mView.showProgress();
            Map<String, String> param = new HashMap<>();
            param.put("toMaskId", toMaskId);
            param.put("toMaskName", toMaskName);
            param.put("fid", fid);
            param.put("tid", tid);
            param.put("pid", pid);
            param.put("parentId", parentId);
            param.put("type", "0");
            // The text is URL-encoded before it goes into the request map, while every other value
            // is sent as given.
            param.put("content", StringUtil.encodeURL(commentValue));
            param.put("maskId", nickListResult.getMaskId());
            param.put("maskName", nickListResult.getMaskName());
            CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), param, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    isCommonRequst = false;
                    // If mDataBean is null, the list is left unchanged, but the view is still told
                    // the reply succeeded.
                    if (mDataBean != null) {
                        List<MedalResult> medalRecord = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                        // The cid returned by the server, or "" if none is returned, is stored on
                        // the sending Nick before it reaches the helper.
                        nickListResult.setCid(response.optString("cid", ""));
                        commentSuccess(medalRecord, response.optString("result", ""), nickListResult);
                    }
                    mView.commentSuccess(response.optString("result", ""));
                    mView.hideProgress();
                }

                @Override
                public void onErrorResponse(int errorCode, @NonNull String errorDesc) {
                    super.onErrorResponse(errorCode, errorDesc);
                    // The flag is cleared before the view calls, so the user can retry as soon as
                    // the error tip appears.
                    isCommonRequst = false;
                    mView.showTip(errorDesc);
                    mView.hideProgress();
                }
            });
        }
    }

    private void commentSuccess(List<MedalResult> medalRecord, String commentBackValue, Nick nickListResult) {
        if (mCommentInputHelper == null) {
            mCommentInputHelper = new ReplyCommentInputHelper();
        }
        // The helper changes the adapter's own data list, which is why notifyDataSetChanged must
        // follow before scrolling.
        int index = mCommentInputHelper.commentSuccess(mView.getContext(), medalRecord, mView.getAdapater().getData(), mDataBean, mView.getPositionZ(), commentBackValue, nickListResult);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(index);
    }

    @Override
    public void deleteFloorBuilding(String pid, String maskId) {

    }

    @Override
    public void setView(BaseView view) {
        // mView must be assigned before setPresenter runs, because the callbacks and commentHandle
        // rely on it.
        this.mView = (CommentContract.View) view;
        this.mView.setPresenter(this);
    }
}
