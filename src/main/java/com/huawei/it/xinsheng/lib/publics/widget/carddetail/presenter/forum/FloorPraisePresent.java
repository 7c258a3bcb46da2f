/*
 * Likes a single floor of a forum post. The view is attached only through setView, so setView must
 * be called before praiseHandle. An already-liked floor ("1") only shows a tip, and any successful
 * response is reported as praiseSuccess without its body being read.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorPraiseContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class FloorPraisePresent implements FloorPraiseContract.Presenter {

    private FloorPraiseContract.View mView;

    @Override
    public void setView(BaseView view) {
        this.mView = (FloorPraiseContract.View) view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Unlike the host floor's like action, there is no lock check and no unlike. The request is
     * sent only when isPraise is not "1".
     */
    @Override
    public void praiseHandle(String tid, String pid, String isPraise) {
        if ("1".equals(isPraise)) {
            mView.showTip(ResourceUtil.getString(R.string.has_praise));
        } else {
            CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, "", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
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
