/*
 * Sends a comment on one reply row in a circle thread and adds the new comment to the list on
 * success. The short commentHandle rejects locked threads and nicknames that have not joined the
 * circle. It then reads the reply at the view's positionZ and passes that reply's mask and pid,
 * plus the thread's fid and tid, to the long commentHandle. That overload posts the request, and
 * isCommonRequst allows only one open at a time. On success it hands medals and the new comment to
 * ReplyCommentHelper, whose returned index the view scrolls to.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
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
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 回复页面回复机会的相关逻辑处理
 */
public class ReplyCommentCirclePresenter implements CommentContract.Presenter {
    private CommentContract.View mView;
    private ReplyCommentHelper mCommentHelper;
    /**
     * True from sending a request until its response or error; submits made meanwhile are dropped,
     * not queued.
     */
    private boolean isCommonRequst;
    private ReplyCommentBean mDataBean;

    public ReplyCommentCirclePresenter(CommentContract.View commentView, ReplyCommentBean bean) {
        mView = commentView;
        mDataBean = bean;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void setView(BaseView view) {
        mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void commentHandle(final String data, final Nick nick) {
        // A thread whose isLock is "1" takes no replies; only the toast is shown and nothing is
        // sent.
        if ("1".equals(mDataBean.extra.extra.isLock)) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }
        boolean isJoinGroup;
        // For the current user's own nickname, join state comes from the temp store, where null
        // counts as not joined. Any other nickname is checked against the circle's gid.
        if (nick.getMaskId().equals(NickInfo.getMaskId())) {
            Object o = AppPublicsManager.get().getTempData("is_join_group");
            isJoinGroup = (o == null) ? false : (Boolean) o;
        } else {
            isJoinGroup = CardDataUtil.maskIdIsJoinGroup(nick.getMaskId(), mDataBean.getGid());
        }
        if (!isJoinGroup) {
            mView.showTip(ResourceUtil.getString(R.string.card_join_circle_tip));
            return;
        }

        int positionZ = mView.getPositionZ();

        // The row at positionZ is the reply being answered; if its data is not an ICardComment,
        // nothing is sent and no tip is shown.
        BasePartDefinition definition = mView.getAdapater().getData().get(positionZ);

        if (definition.data instanceof ICardComment) {
            ICardComment bean = (ICardComment) definition.data;

            // The literal "0" is passed as the type argument, which the overload sends as
            // parentId.
            commentHandle(bean.getMaskId(), bean.getMaskName(), nick, mDataBean.extra.extra.fid,
                    mDataBean.extra.extra.tid, bean.getPid(), "0",
                    data);
        }

    }

    @Override
    public void commentHandle(String maskId, String maskName, final Nick nick, String fid, String tid, String pid,
                              String type, final String data) {

        if (!isCommonRequst) {
            isCommonRequst = true;
            mView.showProgress();


            // The type argument goes out as parentId, while the request's own type field is fixed
            // at "0". The text is URL-encoded, the sender is the given nick and the receiver is
            // the reply's author.
            Map<String, String> map = new HashMap<>();
            map.put("toMaskId", maskId);
            map.put("tid", tid);
            map.put("toMaskName", maskName);
            map.put("pid", pid);
            map.put("parentId", type);
            map.put("fid", fid);
            map.put("type", "0");
            map.put("content", StringUtil.encodeURL(data));
            map.put("maskId", nick.getMaskId());
            map.put("maskName", nick.getMaskName());

            CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), map, new ZBaseCallImpl<JSONObject>() {

                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    isCommonRequst = false;
                    mView.hideProgress();
                    // The view is told of success with the result text before the list itself is
                    // changed.
                    mView.commentSuccess(response.optString("result", ""));

                    // Medal parsing and the list update need the reply bean; without one only the
                    // view callback runs.
                    if (mDataBean != null) {
                        //解析获取勋章并显示勋章提示
                        List<MedalResult> medalResults = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                        // The cid from the response is stored on the nick before the nick is
                        // handed to ReplyCommentHelper.
                        nick.setCid(response.optString("cid", ""));
                        commentSuccess(medalResults, response.optString("result", ""), nick);
                    }
                }

                @Override
                public void onErrorResponse(int errorCode, @NonNull String msg) {
                    super.onErrorResponse(errorCode, msg);
                    // Clearing the flag on failure lets the user send again; the server message is
                    // shown as a tip.
                    isCommonRequst = false;
                    mView.showTip(msg);
                    mView.hideProgress();
                }
            });
        }

    }

    /**
     * 评论成功
     *
     * @param commentValue 评论内容
     * @param list         勋章结果
     * @param nick
     */
    public void commentSuccess(List<MedalResult> list, final String commentValue, Nick nick) {

        // The helper is created on the first successful comment and reused afterwards.
        if (mCommentHelper == null) {
            mCommentHelper = new ReplyCommentHelper();
        }
        // The adapter's own list is passed in, and the index returned is where the view scrolls
        // after the redraw.
        int index = mCommentHelper.commentSuccess(mView.getContext(), list, mDataBean, mView.getAdapater().getData(),
                mView.getPositionZ(), commentValue, nick);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(index);

        IntegralManager.toast();
    }


    @Override
    public void deleteFloorBuilding(String messageTitle, final String deleteMessage) {
    }
}
