/*
 * Base model that runs card requests through its own RequestDataCallBack and turns the JSON
 * response into an ordered list of BasePartDefinition parts. Each request first clears the list. A
 * response then goes to ICardRequestResponse.onRequestFinish, next to the subclass's
 * parserCardData (which appends parts through addItemData), and finally to onParseFinish with the
 * same list instance. setRequestResponse must be called before any response or error arrives,
 * because the listener is used without a null check. After recycler, results are dropped.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardRequestResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;

public abstract class BaseCardModel {
    protected ICardRequestResponse mCardRequestResponse;

    public boolean isJob() {
        return isJob;
    }

    public void setJob(boolean job) {
        isJob = job;
    }

    private boolean isJob;//判断是否是求职的模块

    public boolean isTalentedPerson() {
        return isTalentedPerson;
    }

    public void setTalentedPerson(boolean talentedPerson) {
        isTalentedPerson = talentedPerson;
    }

    private boolean isTalentedPerson;//判断是否是人才汇的模块
    protected Context mContext;
    protected RequestDataCallBack mRequestDataCallBack;

    /**
     * This list is shared: the same instance is handed to onParseFinish and cleared at the start
     * of the next request.
     */
    protected List<BasePartDefinition> mDataList;

    //是否已销毁，销毁后不再处理请求结果
    protected boolean isDestory;
    /**
     * 卡片类型
     */
    protected String topicType = "";
    protected String syncType = "";

    public BaseCardModel(Context mContext) {
        this.mContext = mContext;
        // 40 is only an initial capacity hint. The list grows beyond it as needed.
        mDataList = new ArrayList<>(40);
        this.mRequestDataCallBack = new RequestDataCallBack();
    }

    public abstract void queryCardData(RequestCardParameter requestCardParameter, boolean isPull);

    /**
     * 获取返回的封装卡片
     *
     * @return 卡片封装对象
     */
    public abstract CardInfoBean getCardInfor();

    //当前页码
    public abstract int getCurrentPage();

    abstract protected void parserCardData(JSONObject allData) throws JSONException;

    /**
     * 向当前Model中增加一条数据，并记录其位置和页码
     *
     * @param part 需要增加的数据
     */
    protected void addItemData(BasePartDefinition part) {
        // The index equals the list size before the add, so parts are numbered 0, 1, 2 in
        // insertion order. The page comes from getCurrentPage at the moment the part is added.
        part.index = mDataList.size();

        part.page = this.getCurrentPage();
        mDataList.add(part);
    }

    /**
     * 获得数据List
     *
     * @return list
     */
    protected List<BasePartDefinition> getItemData() {
        return mDataList;
    }

    /**
     * 增加itemData 到 mDataList
     *
     * @param items 需要增加的
     */
    protected void addItems(final List<BasePartDefinition> items) {
        // Items are added in the given order, and each gets the next index.
        for (BasePartDefinition item : items) {
            this.addItemData(item);
        }
    }

    public void setRequestResponse(ICardRequestResponse requestResponse) {
        mCardRequestResponse = requestResponse;

    }

    /**
     * Once set, later responses and errors are ignored. IntegralManager.toast still runs on
     * responses, though.
     */
    public void recycler() {
        this.isDestory = true;
    }

    /**
     * Hook for subclasses: returning true consumes the response and skips the default listener,
     * parse and toast steps. The base version returns false.
     */
    protected boolean onResponseClass(@NonNull JSONObject response) {
        return false;
    }


    /**
     * 请求返回结果
     */
    private class RequestDataCallBack extends ZBaseCallImpl<JSONObject> {

        @Override
        public void onRequestPre() {
            super.onRequestPre();
            //刷新后清空数据
            mDataList.clear();
        }

        @Override
        public void onResponseClass(@NonNull JSONObject response) {
            super.onResponseClass(response);

            if (!isDestory) {
                if (BaseCardModel.this.onResponseClass(response)) {
                    return;
                }

                // The two try blocks are separate, so a JSONException in onRequestFinish does not
                // stop parsing. If parsing throws, onParseFinish still receives the parts added
                // before the exception.
                try {
                    mCardRequestResponse.onRequestFinish(response);
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
                try {
                    parserCardData(response);
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
                mCardRequestResponse.onParseFinish(mDataList);

            }
            // This runs even after recycler, but not when the subclass hook returned true.
            IntegralManager.toast();
        }

        @Override
        public void onErrorResponse(int errorCode, @NonNull String errorStr) {
            super.onErrorResponse(errorCode, errorStr);
            if (!isDestory) {
                mCardRequestResponse.onError(errorStr);
            }
        }
    }
}
