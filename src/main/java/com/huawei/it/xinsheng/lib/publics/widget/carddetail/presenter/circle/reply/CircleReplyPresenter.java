/*
 * Drives a paged list of circle replies. The page number and flags live in a RequestCardParameter,
 * CardRequest fetches one page at a time, and a ReplyModel parses each response into mDataList.
 * That is the same list object the view receives. start and refreshDatas begin at page 1, and
 * loadMoreDatas moves one page forward. Each response either replaces the view's data (page 1) or
 * asks the view to redraw the grown list. isRequesting blocks a second request while one is open,
 * and isMoreData with pageCount decides when the end tip appears.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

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

/**
 * 《回复可跳转页面
 */
public class CircleReplyPresenter implements CommonListContract.Presenter {
    /**
     * 查询的数据集合
     */
    private List<BasePartDefinition> mDataList;
    private CommonListContract.View mView;
    private RequestCardParameter mRequestCardParameter;
    /**
     * Set while a request is open. start, refreshDatas and loadMoreDatas do nothing while it is
     * true, and the success and error callbacks both clear it.
     */
    private boolean isRequesting;
    /**
     * 是否有更多的数据标志
     */
    private boolean isMoreData;
    /**
     * Page total from the last parsed response, and 0 until one arrives. If the first load fails,
     * the next load-more sees page 1 >= 0 and shows the end tip at once.
     */
    private int pageCount;
    private ReplyModel mModel;

    /**
     * 原来的构造函数
     *
     * @param context
     * @param currentId
     * @param mView
     */
    public CircleReplyPresenter(Context context, String currentId, CommonListContract.View mView) {
        mRequestCardParameter = new RequestCardParameter(currentId);
        mDataList = new ArrayList<>();
        mRequestCardParameter.setEndPageNum(1);
        setView(mView);
        // The model receives the same list object that is cleared on page 1 and passed to
        // mView.setData.
        mModel = new ReplyModel(context, mDataList, mRequestCardParameter, ThreadSource.GROUP.value);
    }

    /**
     * 可以选择是否显示帖主
     *
     * @param context
     * @param currentId
     * @param isAll
     * @param mView
     */
    public CircleReplyPresenter(Context context, String currentId, String isAll, CommonListContract.View mView) {
        mRequestCardParameter = new RequestCardParameter(currentId);
        // isAll is stored on the request parameters; otherwise the set-up matches the first
        // constructor.
        mRequestCardParameter.setIsAll(isAll);
        mDataList = new ArrayList<>();
        mRequestCardParameter.setEndPageNum(1);
        setView(mView);
        mModel = new ReplyModel(context, mDataList, mRequestCardParameter, ThreadSource.GROUP.value);
    }

    @Override
    public void start() {
        // Both temp flags in AppPublicsManager are reset to false before the first load.
        AppPublicsManager.get().addTempData("view_Speaks_only", false);
        AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);
        if (!isRequesting) {
            loadDatas(true);
            mRequestCardParameter.setIsBrowse("false");
            mView.setEnableRefresh(true);
            mView.setEnableLoardMore(false);
        }
    }

    @Override
    public void recycler() {

    }

    @Override
    public void refreshDatas(boolean isFullRefresh) {
        if (!isRequesting) {
            // A refresh always restarts at page 1, so its response clears mDataList and replaces
            // the view's data.
            mRequestCardParameter.setEndPageNum(1);
            isRequesting = true;
            isMoreData = true;
            queryCardData();
        }
    }

    @Override
    public void loadDatas(boolean showProgress) {
        // Unlike refreshDatas, this neither checks isRequesting nor resets the page number; start
        // does the check, and the constructors set page 1.
        isRequesting = true;
        isMoreData = true;
        mView.showRequestProgress();
        queryCardData();
    }

    @Override
    public void loadMoreDatas(boolean isFooter) {
        if (!isRequesting && isMoreData) {
            // Example: with pageCount 3 and page 3 shown, the end tip appears and isMoreData turns
            // false with no request; at page 2 the page becomes 3 and is fetched.
            if (mRequestCardParameter.getEndPageNum() >= pageCount) {
                mView.hideRequestProgress();
                mView.showEndTip();
                isMoreData = false;
            } else {
                mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() + 1);
                queryCardData();
                isRequesting = true;
            }
        }
    }

    @Override
    public void addLoadMoreView() {
        if (isMoreData) {
            mView.showLoadMoreView();
        } else {
            mView.hidLoadMoreView();
            mView.showEndTip();
        }
    }


    private void queryCardData() {
        CardRequest.reqCircleReply(ContextManager.getAppContext(), mRequestCardParameter, new ZBaseCallImpl<JSONObject>() {


            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                isRequesting = false;
                try {
                    // Page 1 replaces the old rows; for later pages the existing rows stay in the
                    // list.
                    if (mRequestCardParameter.getEndPageNum() == 1) {
                        mDataList.clear();
                    }
                    mModel.parserCardData(jsonObject, 2);
                    judgeLastPage(jsonObject);

                    if (mRequestCardParameter.getEndPageNum() == 1) {
                        mView.setData(mDataList);
                    } else {
                        // For later pages the view already holds this list object, so a redraw is
                        // enough.
                        mView.refereshList();
                    }
                } catch (JSONException e) {
                    LogUtil.$_sys("----JSONException---------" + e.getMessage());
                    mView.hideRequestProgress();
                    mView.showRequestCardError(e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String msg) {
                super.onErrorResponse(errorCode, msg);
                mView.hideRequestProgress();
                mView.showRequestCardError(msg);
                // Undoes the page bump from loadMoreDatas. If page 3 fails, the page goes back to
                // 2, so the next load-more asks for page 3 again; page 1 is never lowered.
                if (mRequestCardParameter.getEndPageNum() > 1) {
                    mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() - 1);
                }
                isRequesting = false;
            }
        });
    }

    /**
     * 判断最后一页
     *
     * @param jsonObject
     */
    private void judgeLastPage(JSONObject jsonObject) {
        // A missing result array counts as zero rows.
        JSONArray jsonResult = jsonObject.optJSONArray("result");
        int jsonResultSize = 0;
        if (jsonResult != null) {
            jsonResultSize = jsonResult.length();
        }
        // pageCount defaults to 1 when absent, so a response without it ends paging after page 1.
        pageCount = jsonObject.optInt("pageCount", 1);
        if (mRequestCardParameter.getEndPageNum() >= pageCount) {
            isMoreData = false;
        }
        mView.hideRequestProgress();
        isRequesting = false;

        // The empty view shows only for an empty first page; an empty later page keeps the rows
        // already shown.
        if (jsonResultSize == 0 && mRequestCardParameter.getEndPageNum() == 1) {
            mView.showEmptyView();
        } else {
            mView.hideEmptyView();
        }
    }

    @Override
    public void setView(BaseView view) {
        mView = (CommonListContract.View) view;
        mView.setPresenter(this);
    }
}
