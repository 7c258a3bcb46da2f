/*
 * Handles the like, report, move and star-grade actions on the floor-host idea. Each network
 * action sends one CardRequest call, and its callback updates the shared CardFloorHostBean and
 * tells the View what to show. Like and grade write their result back into the bean, so later
 * reads match what the server accepted. Report only builds an intent from the bean's ids. On a
 * failed request, the server's message is shown through showTip.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.IdeaFloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 * 功能描述:
 * 楼主创意的点赞、举报、移动和评星处理
 *
 */
public class IdeaFloorHostHandlePresent implements IdeaFloorHostHandleContract.Presenter {

    private IdeaFloorHostHandleContract.View mView;

    private CardFloorHostBean mDataBean;

    /**
     * The view is registered before the bean is stored, so view must be non-null here.
     */
    public IdeaFloorHostHandlePresent(IdeaFloorHostHandleContract.View view, CardFloorHostBean dataBean) {
        this.mView = view;
        mView.setPresenter(this);
        this.mDataBean = dataBean;
    }


    public void start() {

    }

    @Override
    public void praiseHandle(String tid, String pid, String styleType, boolean isAnswerCard) {

        // The local like state is taken from the server's likeStatus rather than from the current
        // istips, so repeated taps stay in step with the server.
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, "", new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

                String istips = jsonObject.optString("likeStatus");
                // Marked liked whenever the server reports "1". Every
                // other value, including a missing likeStatus (optString gives ""), is treated as a
                // cancel.
                if ("1".equals(istips)) {  //未点赞
                    // Storing "1" or "0" in the bean keeps later rebinds of this card showing the
                    // same like state the tip reports.
                    mDataBean.extra.istips = "1";
                    mView.praiseSuccess();
                    mView.showTip(ResourceUtil.getString(R.string.card_praise_success));
                } else {    //已点赞
                    mDataBean.extra.istips = "0";
                    mView.cancelPraiseSuccess();
                    mView.showTip(ResourceUtil.getString(R.string.card_cancel_praise_success));
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }
        });

    }

    @Override
    public void reportHandle() {
        // The report screen gets the topic id, post id, floor, forum id, the current user's mask
        // id and the author's mask id, all read from the bean at call time.
        Intent intent = ActivitySkipUtils.getBBSInformIntent(mView.getContext(),
            mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.follor, mDataBean.extra.extra.getFid(), NickInfo.getMaskId(), mDataBean.extra.maskId);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void moveIdeaHandle(String tid, String pid, String targetTid) {

        // Progress is shown before the request, and both callbacks hide it, so a failure never
        // leaves the spinner up.
        mView.showProgress();
        CardRequest.reqMoveIdea(mView.getContext(), tid, pid, targetTid, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                mView.moveIdeaSuccess();

                mView.hideProgress();
                mView.showTip(ResourceUtil.getString(R.string.idea_move_success));
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);

                mView.hideProgress();
                mView.showTip(msg);
            }
        });

    }

    @Override
    public void awardHandle(String pid, float ideaGrade) {

        // The grade is sent as the float's text, for example 4.0f becomes "4.0". Locally it is
        // truncated by the int cast, so 4.5f is stored and shown as 4.
        CardRequest.reqSetIdeaStar(mView.getContext(), pid, "" + ideaGrade, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

                mView.gradeSuccess((int) ideaGrade);

                // The star is written into the bean before the full adapter refresh, so the header
                // rebinds with the new value.
                mDataBean.extra.extra.setStar((int) ideaGrade);    // 1.header直接加星
                mView.getAdapter().notifyDataSetChanged();  //2.整个刷新

            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }
        });
    }

    @Override
    public void setView(BaseView view) {
        // The cast throws ClassCastException if view does not implement
        // IdeaFloorHostHandleContract.View.
        this.mView = (IdeaFloorHostHandleContract.View) view;
        mView.setPresenter(this);
    }
}
