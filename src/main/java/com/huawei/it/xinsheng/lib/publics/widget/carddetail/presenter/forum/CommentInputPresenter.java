/*
 * Handles posting a comment from a comment input card. The public two-argument commentHandle reads
 * the reply target from the adapter row at the view's positionZ. The eight-argument overload then
 * builds the form fields and sends them to the reply endpoint. On success, the response's medals,
 * used masks and comment id go to a lazily built CommentInputHelper. The helper edits the adapter
 * list and returns a position for the view to scroll to, and then the view is told of the success
 * and progress is hidden.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentInputHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.StringUtil;

/**
 * 评论输入的 Presenter
 */

public class CommentInputPresenter implements CommentContract.Presenter {

    /**
     * Its extra.extra holds the lock flag and forum id, and extra.tid holds the thread id used for
     * replies.
     */
    private CardCommentInputBean mDataBean;
    private CommentContract.View contractView;

    /**
     * Guards against overlapping requests and is cleared in both callbacks; calls made while it is
     * set are silently dropped.
     */
    private boolean isCommonRequst;

    public CommentInputPresenter(CommentContract.View view, CardCommentInputBean cardCommentBean) {
        // setView runs before mDataBean is assigned, so the field is still null while the view's
        // setPresenter runs.
        this.setView(view);
        mDataBean = cardCommentBean;
    }

    @Override
    public void start() {

    }


    @Override
    public void commentHandle(String contentResult, final Nick nickListResult) {
        // Locked means Islock equals "1", and in that case the user only gets a toast.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {

            int positionZ = contractView.getPositionZ();
            // positionZ must be a valid index into the adapter data, since List.get throws
            // otherwise.
            BasePartDefinition definition = contractView.getAdapater().getData().get(positionZ);

            // Rows whose data is not an ICommentInput produce no request and no message.
            if (definition.data instanceof ICommentInput){

                ICommentInput iCommentInput = (ICommentInput) definition.data;

                // The row supplies the mask and pid, the card bean supplies fid and tid, and
                // parentId "0" marks a reply to the post rather than to a comment.
                commentHandle(iCommentInput.getMaskId()
                        , iCommentInput.getMaskName()
                        , nickListResult
                        , mDataBean.extra.extra.getFid()
                        , mDataBean.extra.tid
                        , iCommentInput.getPid(), "0"
                        , contentResult);
            }
        }
    }

    @Override
    public void deleteFloorBuilding(String reason, String explain) {

    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, final Nick nickListResult,
                              String fid, String tid, String pid, String parentId, String commentValue) {


        if (!isCommonRequst) {
            isCommonRequst = true;
            contractView.showProgress();

            Map<String, String> postMap = new HashMap<String, String>();
            postMap.put("toMaskId", toMaskId);
            postMap.put("toMaskName", toMaskName);
            postMap.put("fid", fid);
            postMap.put("parentId", parentId);
            postMap.put("type", "0");
            postMap.put("tid", tid);
            postMap.put("pid", pid);
            postMap.put("content", StringUtil.encodeURL(commentValue));
            postMap.put("pk", nickListResult.getPkYesOrNo());
            postMap.put("maskId", nickListResult.getMaskId());
            postMap.put("maskName", nickListResult.getMaskName());

            // Unlike the detail screen, this always uses reqCommentReply, with no source check.
            CardRequest.reqCommentReply(ContextManager.getAppContext(), postMap, new ZBaseCallImpl<JSONObject>() {

                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);

                    isCommonRequst = false;

                    // With no bean the list is left untouched, but the view still gets the desc
                    // text and progress is hidden.
                    if (mDataBean != null) {
                        List<MedalResult> medalResultData = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                        List<NickexposureBean.NickData> usedMaskDataContent = ParseCardData.parserUsedMaskListDataContent(response.optJSONArray("usedMaskList"));
                        // The new comment id is stored on the caller's Nick, which the helper
                        // receives as replyUserAnoResult.
                        nickListResult.setCid(response.optString("cid", ""));

                        commentSuccess(contractView.getContext(), usedMaskDataContent, medalResultData, response.optString("desc", ""), nickListResult);
                    }

                    contractView.commentSuccess(response.optString("desc", ""));
                    contractView.hideProgress();
                    IntegralManager.toast();
                }

                @Override
                public void onErrorResponse(int errorCode, @NonNull String msg) {
                    super.onErrorResponse(errorCode, msg);

                    isCommonRequst = false;
                    contractView.showTip(msg);
                    contractView.hideProgress();
                }
            });
        }
    }
    // 评论成功
    private void commentSuccess(Context context, List<NickexposureBean.NickData> nickListResult,
                                List<MedalResult> medalResultData, String desc, Nick replyUserAnoResult) {
        if (mCommentHelper == null) {
            mCommentHelper = new CommentInputHelper();
        }

        // The helper changes the adapter's own list and returns the index used below for
        // scrolling.
        int index = mCommentHelper.commentSuccess(context, nickListResult, medalResultData,
                contractView.getAdapater().getData(), mDataBean, contractView.getPositionZ(), desc,
                replyUserAnoResult);

        contractView.getAdapater().notifyDataSetChanged();

        contractView.scrollToCenter(index);
    }

    @Override
    public void setView(BaseView view) {
        contractView = (CommentContract.View) view;
        contractView.setPresenter(this);
    }

    /**
     * Created on the first successful comment and kept for later ones.
     */
    private CommentInputHelper mCommentHelper;
}
