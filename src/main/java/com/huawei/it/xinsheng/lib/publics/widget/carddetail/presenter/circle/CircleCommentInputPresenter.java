/*
 * Sends a reply to a comment picked in a group card's detail list and merges the server's answer
 * back into that list. The two-argument commentHandle checks the card's lock flag, reads the list
 * entry at the view's current position, and passes that entry's mask id, name and pid to the
 * eight-argument commentHandle, which posts the reply. The isCommonRequst flag stays true from
 * sending until a callback returns, so a second send in that window is dropped. On success, the
 * medal records, used mask list and cid from the response go to CommentInputHelper, which edits
 * the adapter's data; the list is then refreshed and scrolled.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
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

public class CircleCommentInputPresenter implements CommentContract.Presenter{
    private CommentContract.View mView;
    /**
     * Card data that each reply reads: the lock flag, fid, tid from extra, and the group id.
     */
    private CardCommentInputBean mDataBean;
    /**
     * Created on the first successful reply and reused after that.
     */
    private CommentInputHelper mCommentHelper;

    /**
     * Constructor
     * @param view
     * @param cardCommentBean
     */
    public CircleCommentInputPresenter(CommentContract.View view, CardCommentInputBean cardCommentBean){
        mView = view;
        mDataBean = cardCommentBean;
        // Registers at construction, so the view can reach this presenter without a separate
        // setView call.
        mView.setPresenter(CircleCommentInputPresenter.this);
    }

    @Override
    public void start() {

    }

    @Override
    public void deleteFloorBuilding(String type,String desctContent){}

    @Override
    public void commentHandle(String commentValue, Nick nickListResult) {
        // "1" in the nested lock flag means the card is locked: only a toast is shown and no
        // request is sent.
        if("1".equals(mDataBean.extra.extra.getIslock())){
            ToastEngine.$(R.string.card_lock_cant_reply);
        }else{
            boolean isJoinGroup;    //是否加入了该圈子
            // Compares the chosen identity with the user's own mask id; for their own identity the
            // join state comes from the card data, otherwise it is looked up by mask id and group
            // id.
            if ( nickListResult.getMaskId().equals(NickInfo.getMaskId())) {
                //如果是个人的个人身份，就从返回的信息中得到是否加入该字段
                isJoinGroup = "1".equals(mDataBean.extra.extra.getJoinGroup());
            } else {
                //如果是点击的是个人已经加入的圈子里面的中的身份进行回复的，就能点击出对应的个人信息
                isJoinGroup = CardDataUtil.maskIdIsJoinGroup(nickListResult.getMaskId(), mDataBean.getGid());
            }

            //拿到评论的当前对象
            int commentPosition = mView.getPositionZ();
            // getPositionZ must index into the adapter's data list; a position outside it makes
            // List.get throw.
            BasePartDefinition partDefinition = mView.getAdapater().getData().get(commentPosition);
            ICommentInput nickEntity = null;
            // Only entries whose data implements ICommentInput can be replied to; for any other
            // entry nothing is sent and no progress is shown.
            if (partDefinition.data instanceof ICommentInput) {
                nickEntity = (ICommentInput) partDefinition.data;
                // parentId is fixed at "0", and tid is read from extra.tid rather than from the
                // bean itself.
                commentHandle(nickEntity.getMaskId(), nickEntity.getMaskName(), nickListResult,
                        mDataBean.extra.extra.getFid(), mDataBean.extra.tid,
                        nickEntity.getPid(), "0", commentValue);
            }
        }
    }

    /**
     * 这里是点击某个评论给予的回复的请求接口
     * @param toMaskId
     * @param toMaskName
     * @param nickListResult
     * @param fid
     * @param tid
     * @param pid
     * @param parentId
     * @param commentValue
     */
    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid, String tid, String pid, String parentId, String commentValue) {
        // Guard against repeat sends: while a reply is in flight, further calls return at once and
        // do nothing.
        if (!isCommonRequst) {
            isCommonRequst = true;
            mView.showProgress();
            Map<String, String> params = new HashMap<>();
            params.put("toMaskId", toMaskId);
            params.put("toMaskName", toMaskName);
            params.put("fid", fid);
            params.put("tid", tid);
            params.put("pid", pid);
            params.put("parentId", parentId);
            params.put("type", "0");
            // Only the comment text is URL-encoded; the other values go in as they are, and type
            // is always "0".
            params.put("content", StringUtil.encodeURL(commentValue));
            params.put("maskId", nickListResult.getMaskId());
            params.put("maskName", nickListResult.getMaskName());
            params.put("pk", nickListResult.getPkYesOrNo());
            CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), params, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    // The flag is cleared first, so a new reply can start even if the list update
                    // below throws.
                    isCommonRequst = false;
                    // With no card data the list is not touched, but progress is still hidden and
                    // the view is still told of success.
                    if (mDataBean != null) {
                        List<MedalResult> listMedal = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                        List<NickexposureBean.NickData> listNick = ParseCardData.parserUsedMaskListDataContent(response.optJSONArray("usedMaskList"));//个人身份
                        // A missing cid becomes ""; it is stored on the Nick passed in, which the
                        // helper receives next.
                        nickListResult.setCid(response.optString("cid", ""));//设置成功回复的评论Id，以后用来得到当前的评论信息
                        commentSuccess(listNick, listMedal, response.optString("result", ""), nickListResult);
                    }
                    mView.hideProgress();
                    // The view gets the same "result" string that was passed to the helper as
                    // contentId; a missing value gives "".
                    mView.commentSuccess(response.optString("result", ""));
                    IntegralManager.toast();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    // On failure only the flag, the server message and the progress are handled;
                    // the list is left as it was.
                    isCommonRequst = false;
                    mView.showTip(message);
                    mView.hideProgress();
                }
            });
        }
    }

    private boolean isCommonRequst;

    private void commentSuccess(List<NickexposureBean.NickData> listNick, List<MedalResult> listMedal, String contentId, Nick nickListResult) {
        if (mCommentHelper == null) {
            mCommentHelper = new CommentInputHelper();
        }

        // The helper changes the adapter's data list in place and returns the position to scroll
        // to, so notifyDataSetChanged must come before the scroll.
        int length = mCommentHelper.commentSuccess(mView.getContext(), listNick, listMedal,
                mView.getAdapater().getData(), mDataBean, mView.getPositionZ(), contentId, nickListResult);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(length);
    }

    @Override
    public void setView(BaseView view) {
        // The view passed in must implement CommentContract.View, or the cast throws
        // ClassCastException.
        mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }
}
