/*
 * Likes a single floor: if isPraise is "1", it only shows an "already liked" tip; otherwise it
 * sends a like request with the current user's mask id and tells the view on success. No local
 * state is kept, and mView stays null until setView is called, so setView must come before
 * praiseHandle.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorPraiseContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 * 点赞处理类
 */
public class CircleFloorPraisePresent implements FloorPraiseContract.Presenter{

    private FloorPraiseContract.View mView;

    public CircleFloorPraisePresent(){}

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        mView = (FloorPraiseContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void praiseHandle(String tid, String mpid, String isPraise) {
        // Only the exact value "1" counts as already liked; null or any other value sends a
        // request.
        if("1".equals(isPraise)){
            mView.showTip(ResourceUtil.getString(R.string.has_praise));
        }else{
            CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), mpid, "", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject result) {
                    super.onResponseClass(result);
                    // The response body is not read; any successful response counts as a like.
                    mView.praiseSuccess();
                }
                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.showTip(message);
                }
            });
        }
    }
}
