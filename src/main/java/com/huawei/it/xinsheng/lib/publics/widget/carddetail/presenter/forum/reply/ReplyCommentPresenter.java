/*
 * Posts a reply to a comment on a forum card and refreshes the card's list afterwards. It refuses
 * to post when the card's lock flag is "1". Otherwise it takes the target comment from the adapter
 * item at the view's current position, builds a form map and sends it through
 * CardRequest.reqCommentReply. One in-flight flag blocks a second submission until the success or
 * error callback clears it. On success, the response's medal records and cid go to
 * ReplyCommentHelper, which updates the adapter list and returns an index that the view scrolls
 * to.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyCommentHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.StringUtil;

public class ReplyCommentPresenter implements CommentContract.Presenter {
    private CommentContract.View mView;
    private ReplyCommentBean mDataBean;
    /**
     * Set before the request is sent and cleared in both callbacks; while it is true, any further
     * commentHandle call returns at once without showing progress.
     */
    private boolean isCommonRequst = false;//防止重复提交
    /**
     * Created lazily on the first successful reply and reused afterwards.
     */
    private ReplyCommentHelper mCommentHelper;

    public ReplyCommentPresenter(CommentContract.View view, ReplyCommentBean cardCommentBean) {
        mView = view;
        mDataBean = cardCommentBean;
        mView.setPresenter(this);
    }

    @Override
    public void commentHandle(String commentValue, Nick nickListResult) {
        // The flag is compared as a string, so a null isLock counts as unlocked;
        // mDataBean.extra.extra must not be null here.
        if ("1".equals(mDataBean.extra.extra.isLock)) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            // 获取列表中的位置值，再获取列表中的帖子对象
            int commentPosition = mView.getPositionZ();
            // getPositionZ must be a valid index into the adapter data; if that item's data is not
            // an ICardComment, nothing is sent and no message is shown.
            BasePartDefinition partDefinition = mView.getAdapater().getData().get(commentPosition);
            if (partDefinition.data instanceof ICardComment) {
                ICardComment cardComment = (ICardComment) partDefinition.data;
                // The parentId is "0" and the fid and tid come from the card bean, so this
                // overload answers the selected comment directly.
                commentHandle(cardComment.getMaskId(), cardComment.getMaskName(), nickListResult,
                        mDataBean.extra.extra.fid,
                        mDataBean.extra.extra.tid,
                        cardComment.getPid(), "0", commentValue);
            }
        }
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid, String tid, String pid, String parentId, String commentValue) {
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        mView.showProgress();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("toMaskName", toMaskName);
        postMap.put("fid", fid);
        postMap.put("tid", tid);
        postMap.put("toMaskId", toMaskId);
        postMap.put("pid", pid);
        postMap.put("parentId", parentId);
        // Only the content is URL-encoded; the other values are put in as they are.
        postMap.put("content", StringUtil.encodeURL(commentValue));
        postMap.put("maskId", nickListResult.getMaskId());
        postMap.put("type", "0");
        postMap.put("maskName", nickListResult.getMaskName());
        CardRequest.reqCommentReply(ContextManager.getAppContext(), postMap, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // Cleared first, so the user can submit again once a response has arrived.
                isCommonRequst = false;
                mView.commentSuccess(response.optString("desc", ""));
                // The view is told of success even without a bean; the list refresh runs only when
                // a bean is present, and the response "desc" is passed on as the comment value.
                if (mDataBean != null) {
                    List<MedalResult> medalRecord = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    // Writes the new comment id onto the caller's Nick so the helper sees it; this
                    // is an empty string when the response has no cid.
                    nickListResult.setCid(response.optString("cid", ""));
                    commentSuccess(medalRecord, response.optString("desc", ""), nickListResult);
                }
                mView.hideProgress();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                isCommonRequst = false;
                mView.showTip(msg);
                mView.hideProgress();
            }
        });
    }

    // 评论成功刷新页面
    public void commentSuccess(List<MedalResult> medalRecord, String commentValue, Nick nickListResult) {
        if (mCommentHelper == null) {
            mCommentHelper = new ReplyCommentHelper();
        }
        // The helper changes the adapter's own list, using the current position, and returns the
        // index that is scrolled to below.
        int index = mCommentHelper.commentSuccess(mView.getContext(), medalRecord, mDataBean, mView.getAdapater().getData(), mView.getPositionZ(), commentValue, nickListResult);
        // Must follow the helper call, because the list has already been changed in place.
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(index);
        IntegralManager.toast();
    }

    @Override
    public void deleteFloorBuilding(String reason, String deleteMessage) {

    }


    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        // Replaces the view and registers this presenter on it again; a view that is not a
        // CommentContract.View throws ClassCastException.
        mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }
}
