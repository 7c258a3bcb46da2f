/*
 * Handles replying to and deleting comments on a forum post card. It sends requests through
 * CardRequest and then patches the adapter's list of BasePartDefinition items in place instead of
 * reloading it. The view supplies that list, the current position (getPositionZ) and the progress
 * and tip display, while mDataBean carries the post's tid, fid, lock flag and reply count. A reply
 * flows from the short commentHandle overload, which picks the target comment at the current
 * position, into the full overload, and on success through commentSuccess into CommentHelper. A
 * deletion decrements the header reply count and the nearest footer's count, and then removes the
 * item.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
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
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class CommentPresenter implements CommentContract.Presenter {

    private CardCommentBean mDataBean;
    private CommentContract.View mView;
    private CommentHelper mCommentHelper;
    /**
     * True while a reply request is in flight. The full commentHandle overload ignores any call
     * made while it is set, so a second tap never sends a duplicate, and both response callbacks
     * clear it again.
     */
    private boolean isCommonRequst;

    /**
     * When isSetPresenter is false the view is not told about this presenter, so the caller must
     * link the two itself, for example through setView.
     */
    public CommentPresenter(CommentContract.View CommentView, CardCommentBean dataBean,
        boolean isSetPresenter) {
        this.mView = CommentView;
        this.mDataBean = dataBean;
        if (isSetPresenter) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (CommentContract.View) view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void commentHandle(String commentContent, Nick selectNick) {
        // A locked post (islock "1") only shows a toast and sends no request.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
        } else {
            int positionZ = mView.getPositionZ();
            List<BasePartDefinition> allData = mView.getAdapater().getData();
            // An out-of-range position is clamped to the last item: with 5 items and positionZ 7,
            // item 4 becomes the reply target.
            if (mView.getAdapater().getData().size() <= positionZ)
                positionZ = mView.getAdapater().getData().size() - 1;
            BasePartDefinition basePartDefinition = allData.get(positionZ);

            // Only items whose data implements ICardComment can be replied to; for any other item
            // the call does nothing. The target's mask and pid come from that item, fid and tid
            // come from the post, and parentId is "0".
            if (basePartDefinition.data instanceof ICardComment) {
                ICardComment mData = (ICardComment) basePartDefinition.data;
                commentHandle(mData.getMaskId(), mData.getMaskName(), selectNick, mDataBean.extra.extra
                    .getFid(), mDataBean.tid, mData.getPid(), "0", commentContent);
            }
        }
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, final Nick selectNick, String fid, String tid,
        String pid, String parentId, final String commentValue) {
        if (!isCommonRequst) {
            isCommonRequst = true;
            mView.showProgress();
            Map<String, String > params = new HashMap<>();
            params.put("toMaskName", toMaskName);
            params.put("fid", fid);
            params.put("tid", tid);
            params.put("toMaskId", toMaskId);
            params.put("pid", pid);
            params.put("parentId", parentId);
            params.put("type", "0");    //0表示论坛帖子评论
            // The content is URL-encoded before it is put in the form map. The sender's mask id,
            // mask name and pk flag come from the chosen nick.
            params.put("content", StringUtil.encodeURL(commentValue));
            params.put("maskId", selectNick.getMaskId());
            params.put("maskName", selectNick.getMaskName());
            params.put("pk", selectNick.getPkYesOrNo());
            CardRequest.reqCommentReply(ContextManager.getAppContext(), params, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    isCommonRequst = false;
                    // The local list is patched only when a data bean exists; the view's success
                    // callback, hiding the progress and the points toast run either way. The
                    // returned cid is stored on selectNick before the helper builds the new item
                    // from it.
                    if (mDataBean != null) {
                        List<MedalResult> medatList = ParseCardData
                            .parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
                        List<NickexposureBean.NickData> nickDataList = ParseCardData
                            .parserUsedMaskListDataContent(jsonObject.optJSONArray("usedMaskList"));
                        selectNick.setCid(jsonObject.optString("cid", ""));
                        commentSuccess(mView.getContext(), nickDataList, medatList, jsonObject.optString("desc", ""),
                            selectNick);
                    }
                    mView.commentSuccess(jsonObject.optString("desc", ""));
                    mView.hideProgress();
                    IntegralManager.toast();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.showTip(message);
                    isCommonRequst = false;
                    mView.hideProgress();
                }
            });
        }
    }

    @Override
    public void deleteFloorBuilding(String reason, String detail) {
        // Unlike replies, deletion has no in-flight guard. Progress is hidden in onRequestAfter,
        // which covers both the success path and the error path.
        mView.showProgress();
        CardRequest.reqDeleteFloorBuilding(ContextManager.getAppContext(), mDataBean.tid,
            mDataBean.getPid(), mDataBean.cid, reason, detail, new ZBaseCallImpl<JSONObject>() {

                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.showTip(message);
                }

                @Override
                public void onRequestAfter() {
                    super.onRequestAfter();
                    mView.hideProgress();
                }

                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    CardInfoBean headerInform = mDataBean.extra.extra;
                    // The reply count is held as a string, so it is parsed, decremented and
                    // written back: "12" becomes "11".
                    headerInform.setReplycount("" + (Integer.parseInt(headerInform.getReplycount()) - 1));
                    deleteLocalStoreData();
                    mView.showTip(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
                }
            });
    }

    //帖子评论成功 更新本地数据源
    public void commentSuccess(Context context, List<NickexposureBean.NickData> nickDataList,
        List<MedalResult> medatList, String content, Nick selectNick) {
        // The helper is created on first use and reused for later replies. It inserts the new
        // comment into the adapter's list and returns the position to scroll to.
        if (mCommentHelper == null)
            mCommentHelper = new CommentHelper();
        int selectPosition = mCommentHelper
            .commentSuccess(context, nickDataList, medatList, mView.getAdapater().getData(), mDataBean,
                mView.getPositionZ(), content, selectNick);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(selectPosition);
        IntegralManager.toast();
    }

    private void deleteLocalStoreData() {
        List<BasePartDefinition> dataList = mView.getAdapater().getData();
        int position = mView.getPositionZ();
        // The footer count must be updated before the removal, because the backward scan starts at
        // the deleted item's index in the list as it was.
        CommentPresenter.this.changeFooterBeanReplyCount(position, dataList);
        dataList.remove(position);
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * 删除楼层评论后，需要改变footbean的评论数字
     */
    private void changeFooterBeanReplyCount(int commentIndex, List<BasePartDefinition> localStoreList) {
        BasePartDefinition cardCommentBean = null;
        // Walks upward from the deleted item's index and decrements only the first footer it
        // meets, which is the nearest one above. The scan stops before index 0 and changes nothing
        // if it meets no footer.
        for (int i = commentIndex; i > 0; i--) {
            cardCommentBean = localStoreList.get(i);
            if (cardCommentBean.getViewType() == ViewHolderType.TYPE_FOOTER) {
                ICardFooter footerBean = (ICardFooter) cardCommentBean.data;
                footerBean.setReplyCount(footerBean.getReplyCount() - 1);
                break;
            }
        }
    }
}
