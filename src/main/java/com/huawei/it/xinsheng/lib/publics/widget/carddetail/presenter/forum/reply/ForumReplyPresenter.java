/*
 * Loads the paged reply list of one forum card and keeps the list view in step with it. Each
 * request goes through queryCardData, which shares mRequestCardParameter and mDataList with
 * ReplyModel, so parsing fills the same list the view shows. The page number in the shared
 * parameter decides whether a response replaces the list (page 1) or extends it (later pages). The
 * isRequesting and isLoadingMore flags keep refresh and load-more from overlapping, and let a
 * failed load-more restore the previous page number.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommonListContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ReplyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;

public class ForumReplyPresenter implements CommonListContract.Presenter {

    /**
     * Holds the card id and the last requested page number; ReplyModel gets this same object, so
     * every change to the page number here is seen by the parser.
     */
    private RequestCardParameter mRequestCardParameter;

    /**
     * 原始数据
     */
    private List<BasePartDefinition> mDataList;

    /**
     * Number of rows in the "result" array of the last response, or 0 when it is absent; only used
     * to decide the empty view on page 1.
     */
    private int count;

    /**
     * 总页数
     */
    private int pageCount;

    /**
     * Set only through setView, which also registers this presenter back on the view.
     */
    private CommonListContract.View mView;

    /**
     * 是否继续加载数据
     */
    private boolean isMoreData;

    private ReplyModel mModel;

    /**
     * True from the moment a query is issued until either callback runs; start, refreshDatas and
     * loadMoreDatas do nothing while it is set.
     */
    private boolean isRequesting;

    /**
     * Marks that the current request is a load-more, so the error callback knows to undo the page
     * increment.
     */
    private boolean isLoadingMore;

    /**
     * Same as the other constructor but also passes isAll to the request; the page starts at 1 and
     * setView runs before the model is built.
     */
    public ForumReplyPresenter(Context mContext, String cardId, String isAll, CommonListContract.View view) {
        mRequestCardParameter = new RequestCardParameter(cardId);
        mRequestCardParameter.setIsAll(isAll);
        mDataList = new ArrayList<>();
        mRequestCardParameter.setEndPageNum(1);
        setView(view);
        mModel = new ReplyModel(mContext, mDataList, mRequestCardParameter, ThreadSource.FORUM.value);
    }

    /**
     * Starts at page 1 with an empty list that the model will fill.
     */
    public ForumReplyPresenter(Context mContext, String cardId, CommonListContract.View view) {
        mRequestCardParameter = new RequestCardParameter(cardId);
        mDataList = new ArrayList<>();
        mRequestCardParameter.setEndPageNum(1);
        setView(view);
        mModel = new ReplyModel(mContext, mDataList, mRequestCardParameter, ThreadSource.FORUM.value);
    }

    private void doHwa4Pv() {

    }

    /**
     * Sends the request for the page now in mRequestCardParameter; both callbacks clear the
     * request flags before they touch the view.
     */
    private void queryCardData() {

        doHwa4Pv();

        CardRequest.reqForumReply(ContextManager.getAppContext(), mRequestCardParameter,
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject jsonObject) {
                        super.onResponseClass(jsonObject);
                        isRequesting = false;
                        isLoadingMore = false;
                        try {
                            // A page-1 response replaces the whole list, so refresh does not
                            // append duplicates of the first page.
                            if (mRequestCardParameter.getEndPageNum() == 1) {
                                mDataList.clear();
                            }
                            mModel.parserCardData(jsonObject, 1);
                            judgeLastPage(jsonObject);
                            // The first page hands the list to the view, while later pages only
                            // tell it the list changed.
                            if (mRequestCardParameter.getEndPageNum() == 1) {
                                mView.setData(mDataList);
                            } else {
                                mView.refereshList();
                            }
                        } catch (JSONException e) {
                            // On a parse failure the rows parsed before the exception stay in
                            // mDataList, and the error is shown.
                            LogUtil.$_sys("----JSONException-----" + e.getMessage());
                            mView.hideRequestProgress();
                            mView.showRequestCardError(String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        mView.hideRequestProgress();
                        mView.showRequestCardError(errorMsg);
                        // Rolls back the page increment from loadMoreDatas, e.g. a failed request
                        // for page 3 leaves the page at 2, so the next load-more asks for page 3
                        // again.
                        if (isLoadingMore) {
                            mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() - 1);
                        }
                        isLoadingMore = false;
                        isRequesting = false;
                    }
                });
    }

    private void judgeLastPage(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("result");

        if (jsonArray != null) {
            count = jsonArray.length();
        } else
            count = 0;

        // A missing pageCount counts as one page.
        pageCount = jsonObject.optInt("pageCount", 1);

        // For example, page 2 of 3 leaves more data, page 3 of 3 does not.
        isMoreData = mRequestCardParameter.getEndPageNum() < pageCount;

        mView.hideRequestProgress();
        isRequesting = false;

        // The empty view is shown only for an empty first page; an empty later page just hides it.
        if (mRequestCardParameter.getEndPageNum() == 1 && count == 0) {
            mView.showEmptyView();
        } else
            mView.hideEmptyView();
    }

    /**
     * Clears two shared temporary flags, then makes the first request unless one is already
     * running; the browse flag is changed only after that first query call.
     */
    @Override
    public void start() {
        AppPublicsManager.get().addTempData("view_Speaks_only", false);
        AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);
        if (!isRequesting) {
            loadDatas(true);
            mRequestCardParameter.setIsBrowse("false");
            mView.setEnableRefresh(true);
            mView.setEnableLoardMore(false);
        }
    }

    /**
     * Unlike refreshDatas, this neither checks isRequesting nor resets the page number.
     */
    @Override
    public void loadDatas(boolean attachable) {
        isMoreData = true;
        isRequesting = true;
        mView.showRequestProgress();
        queryCardData();
    }

    /**
     * Goes back to page 1 so the response replaces the list; ignored while a request is running.
     */
    @Override
    public void refreshDatas(boolean attachable) {
        if (!isRequesting) {
            mRequestCardParameter.setEndPageNum(1);
            isMoreData = true;
            isRequesting = true;
            queryCardData();
        }
    }

    /**
     * Does nothing once isMoreData is false or while a request is running.
     */
    @Override
    public void loadMoreDatas(boolean attachable) {
        if (isMoreData && !isRequesting) {
            // When the last known page is already loaded, shows the end tip instead of requesting
            // and stops further load-more calls.
            if (mRequestCardParameter.getEndPageNum() >= pageCount) {
                mView.hideRequestProgress();
                mView.showEndTip();
                isMoreData = false;
            } else {
                // The page is raised before the request is sent, since the request reads it from
                // the shared parameter.
                mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() + 1);
                isLoadingMore = true;
                queryCardData();
                isRequesting = true;
            }
        }
    }

    /**
     * Shows the load-more row while pages remain, otherwise the end tip.
     */
    @Override
    public void addLoadMoreView() {

        if (isMoreData) {
            mView.showLoadMoreView();
        } else {
            mView.hidLoadMoreView();
            mView.showEndTip();
        }
    }

    @Override
    public void recycler() {

    }


    /**
     * The view must be a CommonListContract.View, or the cast fails.
     */
    @Override
    public void setView(BaseView view) {
        this.mView = (CommonListContract.View) view;
        mView.setPresenter(this);
    }
}
