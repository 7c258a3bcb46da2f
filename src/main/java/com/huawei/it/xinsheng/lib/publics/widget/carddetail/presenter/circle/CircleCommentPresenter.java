/*
 * Sends a reply to a comment in a group card's detail list and merges the server's answer into
 * that list. commentHandle with the text and identity checks the lock flag, takes the ICardComment
 * at the view's current position, and forwards its mask id, name and pid to the full
 * commentHandle. That method builds the post map, sets isCommonRequst so overlapping sends are
 * dropped, and on success passes the parsed medal records, used masks and cid to commentSuccess.
 * commentSuccess lets CommentHelper edit the adapter data, refreshes the list and scrolls to the
 * index the helper returns.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.StringUtil;

public class CircleCommentPresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    /**
     * Holds the lock flag, fid, tid and group id that every reply reads.
     */
    private CardCommentBean mDataBean;
    private CommentHelper mCommentHelper;

    /**
     * Constructor
     *
     * @param view
     * @param cardCommentBean
     */
    public CircleCommentPresenter(CommentContract.View view, CardCommentBean cardCommentBean, boolean isAutoCommentInput) {
        mView = view;
        mDataBean = cardCommentBean;
        // When false, the view is not bound here, and setView must be called before the view can
        // reach this presenter.
        if (isAutoCommentInput) {
            mView.setPresenter(CircleCommentPresenter.this);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void deleteFloorBuilding(String type, String desctContent) {
    }

    @Override
    public void commentHandle(String commentValue, Nick result) {
        // A card whose lock flag is "1" gets a toast and no request.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            if (!result.getMaskId().equals(NickInfo.getMaskId())) {
                CardDataUtil.maskIdIsJoinGroup(result.getMaskId(), mDataBean.getGid());
            }
            int commentPosition = mView.getPositionZ();
            // The position from the view must be a valid index into the adapter data, or List.get
            // throws.
            BasePartDefinition partDefinition = mView.getAdapater().getData().get(commentPosition);
            ICardComment comment = null;
            // Entries whose data is not an ICardComment are skipped silently: no progress and no
            // request.
            if (partDefinition.data instanceof ICardComment) {
                comment = (ICardComment) partDefinition.data;
                // tid comes from the bean's own tid field, and parentId is always "0".
                commentHandle(comment.getMaskId(), comment.getMaskName(), result,
                        mDataBean.extra.extra.getFid(), mDataBean.tid,
                        comment.getPid(), "0", commentValue);
            }
        }
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult,
                              String fid, String tid, String pid, String parentId, String commentValue) {
        // Set before the request and cleared in both callbacks, so only one reply is in flight at
        // a time.
        if (!isCommonRequst) {
            isCommonRequst = true;
            mView.showProgress();
            Map<String, String> postMap = new HashMap<>();
            postMap.put("fid", fid);
            postMap.put("tid", tid);
            postMap.put("type", "0");
            postMap.put("pid", pid);
            postMap.put("toMaskId", toMaskId);
            postMap.put("toMaskName", toMaskName);
            postMap.put("parentId", parentId);
            // The text is URL-encoded; the identity fields come straight from the chosen Nick.
            postMap.put("content", StringUtil.encodeURL(commentValue));
            postMap.put("maskId", nickListResult.getMaskId());
            postMap.put("pk", nickListResult.getPkYesOrNo());
            postMap.put("maskName", nickListResult.getMaskName());
            CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), postMap, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject result) {
                    super.onResponseClass(result);
                    // Cleared before parsing, so a failure in the list update still lets the user
                    // send again.
                    isCommonRequst = false;
                    // If there is no card data, the merge is skipped but the progress and success
                    // callbacks below still run.
                    if (mDataBean != null) {
                        List<MedalResult> listMedal = ParseCardData.parseMedalRecord(result.optJSONArray("medalRecord"));
                        //个人身份
                        List<NickexposureBean.NickData> listNick = ParseCardData.parserUsedMaskListDataContent(result.optJSONArray("usedMaskList"));
                        // The new comment's id is kept on the Nick, and a missing cid is stored as
                        // "".
                        nickListResult.setCid(result.optString("cid", ""));
                        commentSuccess(mView.getContext(), listNick, listMedal, result.optString("result", ""), nickListResult);
                    }
                    mView.hideProgress();
                    mView.commentSuccess(result.optString("result", ""));
                    IntegralManager.toast();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    // Errors leave the list unchanged and show the server message.
                    isCommonRequst = false;
                    mView.showTip(message);
                    mView.hideProgress();
                }
            });
        }
    }

    /**
     * true from the start of a send until a callback runs.
     */
    private boolean isCommonRequst; //重复请求标志

    /**
     * Public and takes its context from the caller; the data list and position still come from the
     * current mView.
     */
    public void commentSuccess(Context context, List<NickexposureBean.NickData> listNick, List<MedalResult> listMedal, String contentId, Nick nickListResult) {
        if (mCommentHelper == null) {
            // Created on first use and reused for later replies.
            mCommentHelper = new CommentHelper();
        }
        // Returns the index to scroll to after the helper has inserted data into the adapter's
        // list in place.
        int length = mCommentHelper.commentSuccess(context, listNick, listMedal, mView.getAdapater().getData(), mDataBean, mView.getPositionZ(), contentId, nickListResult);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(length);
        IntegralManager.toast();
    }

    @Override
    public void setView(BaseView view) {
        // The cast requires a CommentContract.View; the view then gets this presenter back.
        mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }
}
