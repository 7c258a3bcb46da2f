/*
 * Receives the results of a card-detail request and writes them into the shared state of a
 * BaseCardDetailPresenter, whose fields it reads and changes directly. onRequestFinish handles the
 * paging header: total count, starting page, and whether later or earlier pages exist. onResponse
 * forwards single parts to the view. onParseFinish merges the parsed list into the adapter,
 * decides whether pull-up loading stays enabled, and resets the per-request flags so the next
 * request starts clean. onError and onEmpty report a failure or no content; every handler except
 * onEmpty first checks that the presenter still has a view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardRequestResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;

/**
 * 卡片请求完成接口
 */
class CardRequestCallback implements ICardRequestResponse {
    /**
     * Owning presenter; every callback mutates its fields instead of returning values.
     */
    final BaseCardDetailPresenter presenter;

    CardRequestCallback(BaseCardDetailPresenter baseCardDetailPresenter) {
        presenter = baseCardDetailPresenter;
    }

    @Override
    public void onRequestFinish(JSONObject jsonObject) throws JSONException {
        if (presenter.mView == null) {
            return;
        }
        // Stored count is the reported count plus one, and it is used for both last-page and
        // total-page calculations.
        presenter.count = jsonObject.optInt("count", 0) + 1;
        // 计算当前页,表示从第几页开始请求的
        if (presenter.currentPage == -1) {
            // Only resolved while currentPage is still -1; falls back to the last handled page,
            // and both start and end pages are pinned to it.
            presenter.currentPage = jsonObject.optInt("currentPage", presenter.mRequestCardParameter.getLastHandlePage());

            presenter.mRequestCardParameter.setStartPageNum(presenter.currentPage);
            presenter.mRequestCardParameter.setEndPageNum(presenter.currentPage);
        }
        if (presenter.isRequestLastPage) {
            presenter.calculateLastPageNum(presenter.count);
        }
        if (TextUtils.isEmpty(presenter.mRequestCardParameter.getMorePost())) {
            if (jsonObject != null) {
                // Ceiling division: with a row count of 10, count 20 gives 2 pages and count 21
                // gives 3. Reaching or passing that page turns isMoreData off.
                presenter.allPage = presenter.count / RequestCardParameter.getROWCOUNT();
                presenter.allPage = presenter.count % RequestCardParameter.getROWCOUNT() == 0 ? presenter.allPage : presenter.allPage + 1;
                if (presenter.mRequestCardParameter.getEndPageNum() >= presenter.allPage) {
                    presenter.isMoreData = false;
                }
            } else {
                presenter.isMoreData = true;
            }
            // Comments are cleared only for a plain page request, not when a "more post" request
            // is appending.
            presenter.clearComment();
        }
        // Page 1 has nothing before it, so scrolling up for earlier data is disabled there.
        if (presenter.mRequestCardParameter.getStartPageNum() == 1) {
            presenter.isPreData = false;
        } else {
            presenter.isPreData = true;
        }
    }

    @Override
    public void onResponse(BasePartDefinition partDefinition) {
        if (presenter.mView != null) {
            presenter.mView.addData(partDefinition);
        }
    }

    @Override
    public void onParseFinish(List<BasePartDefinition> data) {
        // Also stops if the view was destroyed, so the adapter is never touched after teardown.
        if (presenter.mView == null || presenter.mView.isDestory()) {
            return;
        }
        presenter.mRequestCardParameter.setClearData(false);
        presenter.mView.setEnableLoardMore(true);
        //判断是不是正序评论
        if (presenter.mRequestCardParameter.getIsDesc() == 0) {
            presenter.mView.setEnableLoardMore(true);
        } else {
            presenter.mView.setEnableLoardMore(false);
        }
        // The checks that follow only ever disable pull-up loading, except the idea-list check,
        // which can turn it back on. The tType 6 check runs last and so always wins.
        if ((presenter.tType == 1 &&
                "new".equals(presenter.mRequestCardParameter.getOrderBy())/*是最新评论*/)
                || (presenter.isCrowfundingCommentList() &&
                "new".equals(presenter.mRequestCardParameter.getOrderBy())/*是最新评论*/)) {
            //按最新评论排序时不再进行上拉加载
            presenter.mView.setEnableLoardMore(false);
        }
        if (TextUtils.isEmpty(presenter.mModel.getCardInfor().getReplycount())
                || "0".equals(presenter.mModel.getCardInfor().getReplycount())) {
            //没有回复时不再进行上拉加载
            presenter.mView.setEnableLoardMore(false);
        }
        if (presenter.isCrowfundingCommentList()) {
            String postCount = presenter.mModel.getCardInfor().getPostCount();
            if (TextUtils.isEmpty(postCount)
                    || "0".equals(postCount)) {
                //没有帖子时不再进行上拉加载
                presenter.mView.setEnableLoardMore(false);
            }
        }
        if (presenter.isCrowfundingIdeaList()) {
            String ideaCount = presenter.mModel.getCardInfor().getIdeaCount();
            presenter.mView.setEnableLoardMore(!(TextUtils.isEmpty(ideaCount) || "0".equals(ideaCount)));
        }
        // tType为6时不需要上拉加载
        if (presenter.tType == 6) {
            presenter.mView.setEnableLoardMore(false);
        }
        presenter.mView.hideRequestProgress();
        presenter.mView.hideEndView();
        // After-add appends to the end. Otherwise the items are prepended, and the list scrolls so
        // the previously visible item stays in place below them.
        if (presenter.mRequestCardParameter.isAfterAdd()) {
            presenter.mView.getCardAdapter().getData().addAll(data);
            presenter.mView.notifyDataSetChanged();
            presenter.skipSpecialPosition(data);
        } else {
            presenter.mView.getCardAdapter().getData().addAll(0, data);
            presenter.mView.notifyDataSetChanged();
            if (!presenter.noScrollTop) {
                presenter.mView.scrollToPosotion(data.size(), ResourceUtil.dip2px(20.0F) + 40);
            } else {
                // When noScrollTop is set, the view jumps to the last adapter item instead.
                int getRecycleHeight = presenter.mView.getCardAdapter().getItemCount() - 1;
                presenter.mView.scrollToPosotion(getRecycleHeight, 0);
            }
            // noScrollTop is a one-shot flag, consumed by a single prepend.
            presenter.noScrollTop = false;
        }

        // First-load work runs only once. The anchor jump is delayed so it runs after the adapter
        // has laid out the new items.
        if (presenter.isFirstRequest) {
            presenter.isFirstRequest = false;
            presenter.firstRequestWork();

            //  定位锚点跳转
            ContextManager.doSomeDelayedTime(() -> presenter.skipHistoryPosition(), 133L);
            presenter.mRequestCardParameter.setShowTopic("0");
        }
        // Clears the request flags and one-shot parameters (more post, jump pid, skip storey) so
        // they do not leak into the next request.
        presenter.isRequesting = false;
        presenter.isRequestLastPage = false;
        presenter.mRequestCardParameter.setMorePost("");
        presenter.mRequestCardParameter.setIdeaMorePost(false);
        presenter.scrollType = 0;
        presenter.mCardDetailBundle.setSkipStorey(false);
        presenter.mRequestCardParameter.setJumpPid("");
        // Only fires when data actually arrived. Resetting the type to -1 keeps the dialog or cid
        // scroll from repeating on later pages.
        if (399 == presenter.mRequestCardParameter.getFromNewsType() && data.size() != 0) {
            if (!TextUtils.isEmpty(presenter.mRequestCardParameter.getCid())) {
                presenter.mView.scrollViewCid();
            } else {
                presenter.mView.showCommentDialog();
            }
            // 重置FromNewsType，防止重复弹出评论窗
            presenter.mRequestCardParameter.setFromNewsType(-1);
        } else if (398 == presenter.mRequestCardParameter.getFromNewsType() && data.size() != 0) {
            presenter.mView.showCommentDialog();
            // 重置FromNewsType，防止重复弹出评论窗
            presenter.mRequestCardParameter.setFromNewsType(-1);
        }
        // Subclass hook, called after all the shared state above is settled.
        presenter.onParseFinishWork();
    }

    @Override
    public void onError(String msg) {
        if (presenter.mView == null) {
            return;
        }
        presenter.mRequestCardParameter.setMorePost("");
        presenter.mRequestCardParameter.setIdeaMorePost(false);
        presenter.mView.hideRequestProgress();

        // A failure on the first page is shown as a tip in the view, while later pages only get a
        // toast.
        if (presenter.mRequestCardParameter.getStartPageNum() == 1) {
            presenter.mView.showTip(msg);
        } else {
            presenter.mView.showToast(msg);
        }

        presenter.isRequesting = false;
        // Load-more is disabled after an error, so the user cannot keep re-triggering a failing
        // page.
        presenter.mView.setEnableLoardMore(false);
    }

    @Override
    public void onEmpty() {
        // Unlike the other handlers, there is no check for a missing view before this call.
        presenter.mView.showEmptyView();
    }
}
