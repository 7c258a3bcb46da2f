/*
 * Drives the comment detail screen on top of BaseCardDetailPresenter, with a CommentDetailModel
 * supplying the card data. Posting a comment starts in the public commentHandle, which reads the
 * reply target from the card's header bean. It then goes through the private overload, which
 * builds the form fields and picks the circle or forum reply endpoint by syncType. A successful
 * response is parsed for medals, used masks and the new comment id. commentSuccess then finds the
 * header row in the adapter list and hands that list to a lazily built CommentDetailHelper before
 * refreshing and scrolling the view. The menu, reply, PK and navigation hooks are left empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CommentDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentDetailHelper;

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
 * Comment Detail 逻辑
 */

public class CommentDetailPresenter extends BaseCardDetailPresenter {

    /**
     * Set while a reply request is in flight and cleared in both callbacks; a commentHandle call
     * made in the meantime is dropped, with no request and no message.
     */
    private boolean isCommonRequest;

    public CommentDetailPresenter(Context context, String tid, String preId, CardDetailContract.View view
            , ThreadParams mRequestCardParameter) {
        super(context, tid, preId, view, mRequestCardParameter);
    }

    @Override
    public void setType(String topicType, String syncType) {
        // The cast holds because createMode always returns a CommentDetailModel.
        super.setType(topicType, syncType);
        ((CommentDetailModel) mModel).setType(topicType, syncType);
    }

    @Override
    protected void firstRequestWork() {
        mView.setTitle(ResourceUtil.getString(R.string.commend), "");
    }

    @Override
    protected BaseCardModel createMode(Context context) {
        return new CommentDetailModel(context);
    }

    @Override
    protected void onParseWorkPre() {
        super.onParseWorkPre();
    }

    @Override
    protected void onParseWorkFinish() {
        super.onParseWorkFinish();
    }

    @Override
    public void showMoreMenu(Activity activity, View anchorView) {

    }

    /**
     * The card counts as locked only when Islock is exactly "1"; null or any other value means
     * open.
     */
    public boolean isLock() {
        return "1".equals(mModel.getCardInfor().getIslock());
    }

    public String getTid() {
        return mModel.getCardInfor().getTid();
    }

    public boolean isRealNameReply() {
        return mModel.getCardInfor().isRealNameReply();
    }

    /**
     * 评论处理
     *
     * @param contentResult 评论的文字
     * @param nickListResult 使用马甲的信息封装类
     * @param syncType 话题类型标记 :{@link ThreadSource}
     */
    public void commentHandle(String contentResult, Nick nickListResult, String syncType) {
        if (isLock()) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            // The header bean describes the post being commented on, and its mask id, mask name
            // and pid become the reply target.
            CardHeaderBean headerBean = mModel.getCardInfor().getIdeaCardHeaderBean();

            // Without a header bean, nothing is sent and no message is shown.
            if (headerBean != null) {
                // parentId "0" makes this a reply to the post itself rather than to another
                // comment.
                commentHandle(headerBean.getMaskId()
                        , headerBean.getMaskName()
                        , nickListResult
                        , mModel.getCardInfor().getFid()
                        , mModel.getCardInfor().getTid()
                        , headerBean.getPid()
                        , "0"
                        , contentResult
                        , syncType
                );
            }
        }
    }

    /**
     * 评论处理
     *
     * @param toMaskId        被回复的用户面具id
     * @param toMaskName      被回复的用户马甲名
     * @param nickListResult 使用马甲的信息封装类
     * @param fid             板块id
     * @param tid             话题帖id
     * @param pid             话题帖子id
     * @param parentId        父评论id
     * @param commentValue    评论的文字
     * @param syncType        话题类型标记 :{@link ThreadSource}
     */
    private void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid
            , String tid, String pid, String parentId, String commentValue, String syncType) {
        if (!isCommonRequest) {
            isCommonRequest = true;
            mView.showProgress();

            Map<String, String> postMap = new HashMap<>();
            postMap.put("toMaskId", toMaskId);
            postMap.put("toMaskName", toMaskName);
            postMap.put("fid", fid);
            postMap.put("tid", tid);
            postMap.put("pid", pid);
            postMap.put("parentId", parentId);
            postMap.put("type", "0");
            // Only the comment text is URL-encoded; mask ids and names go in as given.
            postMap.put("content", StringUtil.encodeURL(commentValue));
            postMap.put("maskId", nickListResult.getMaskId());
            postMap.put("maskName", nickListResult.getMaskName());
            postMap.put("pk", nickListResult.getPkYesOrNo());

            ZBaseCallImpl<JSONObject> zBaseCall = new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    isCommonRequest = false;
                    // The returned comment id is stored on the caller's Nick before
                    // commentSuccess, which passes the same object on to the helper.
                    nickListResult.setCid(response.optString("cid", ""));

                    List<MedalResult> medalResultData = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> usedMaskDataContent = ParseCardData.parserUsedMaskListDataContent(response.optJSONArray("usedMaskList"));
                    // Circle replies report their text under "result" and forum replies under
                    // "desc"; a missing key yields an empty string.
                    commentSuccess(mView.getContext()
                            , usedMaskDataContent
                            , medalResultData
                            , !ThreadSource.FORUM.match(syncType) ? response.optString("result", "") : response.optString("desc", "")
                            , nickListResult);

                    // Runs after the list refresh, and the error path hides it too, so progress
                    // ends on either outcome.
                    mView.hideRequestProgress();
                    IntegralManager.toast();
                }

                @Override
                public void onErrorResponse(int errorCode, @NonNull String msg) {
                    super.onErrorResponse(errorCode, msg);
                    isCommonRequest = false;
                    mView.showTip(msg);
                    mView.hideRequestProgress();
                }
            };

            // This uses the same ThreadSource test as the response parsing, so the endpoint and
            // the result key always agree: FORUM goes to reqCommentReply, and any other source
            // goes to reqCircleCommentReply.
            if (!ThreadSource.FORUM.match(syncType)) {
                CardRequest.reqCircleCommentReply(ContextManager.getAppContext(), postMap, zBaseCall);
            } else {
                CardRequest.reqCommentReply(ContextManager.getAppContext(), postMap, zBaseCall);
            }
        }
    }

    /**
     * 回复成功刷新数据
     *
     * @param commentBackValue    返回的评论文字信息
     * @param nickListResult      参与评论的用户信息
     */
    private void commentSuccess(Context context, List<NickexposureBean.NickData> usedMaskDataContent
            , List<MedalResult> medalResultData, String commentBackValue, Nick nickListResult) {
        // Works on the adapter's live list, so changes the helper makes to it appear after
        // notifyDataSetChanged.
        List<BasePartDefinition> mDatas = mView.getCardAdapter().getData();
        int size = mDatas.size();
        CardHeaderBean headerBean = null;

        // Only the first TYPE_HEADER row is used, because the loop stops there.
        for (int i = 0; i < size; i++) {
            BasePartDefinition definition = mDatas.get(i);

            if (definition.getViewType() == ViewHolderType.TYPE_HEADER) {
                headerBean = (CardHeaderBean) definition.data;
                break;
            }
        }

        // If the list has no header row, the response is otherwise ignored and the view is not
        // refreshed.
        if (headerBean != null) {
            // Called before the helper changes the list and paired with notifyDataSetChanged
            // afterwards.
            mView.requestNotifyDataSetChangedPre();

            if (mCommentDetailHelper == null) {
                mCommentDetailHelper = new CommentDetailHelper();
            }

            // Passes the request's isDesc setting to the helper along with the live list and the
            // header.
            mCommentDetailHelper.commentSuccess(context, usedMaskDataContent, medalResultData, headerBean, mDatas, nickListResult, commentBackValue, mRequestCardParameter.getIsDesc());

            mView.onCommentSucces();
            mView.notifyDataSetChanged();
            mView.scrollToEnd();
        }
    }

    @Override
    public void startReply(Activity activity, Fragment fragment) {
    }

    @Override
    public void choosePk(String maskId, Runnable okRunnable) {
    }

    @Override
    public void goToList(View v) {
        // nothing
    }

    @Override
    public void SpikChapter(String currPageType) {
        // nothing
    }

    @Override
    public void recycler() {
        super.recycler();
    }

    /**
     * Created on the first successful comment and reused after that.
     */
    private CommentDetailHelper mCommentDetailHelper;
}
