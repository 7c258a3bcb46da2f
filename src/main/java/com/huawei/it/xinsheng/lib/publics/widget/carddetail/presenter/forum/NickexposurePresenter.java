/*
 * Turns the view's "all speaks" toggle into a broadcast. Each method packs the on/off flag as "1"
 * or "0", the post id from the bean and, only when on, the mask id string into an Intent. It then
 * sends that Intent on one of two broadcast channels.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.NickexposureContract;

import z.td.component.constant.Broadcast;

public class NickexposurePresenter implements NickexposureContract.Presenter {

    private NickexposureContract.View mView;
    private NickexposureBean mDataBean;

    /**
     * Registers itself with the view straight away so the view can call back into it.
     */
    public NickexposurePresenter(NickexposureContract.View view, NickexposureBean dataBean) {
        mView = view;
        mDataBean = dataBean;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        mView = (NickexposureContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void allSpeaks(boolean isAll, String maskIdString) {
        Intent intent = new Intent();
        intent.putExtra("speaks", isAll ? "1" : "0");
        intent.putExtra("pid", mDataBean.extra.pid);
        // When the toggle is off, an empty string is sent in place of the mask id.
        intent.putExtra("maskIdString", isAll ? maskIdString : "");
        Broadcast.VIEW_ONLY_AUTHOR.send(intent);
    }

    @Override
    public void allSpeaks_Comment(boolean isAll, String maskIdString) {
        Intent intent = new Intent();
        intent.putExtra("speaks", isAll ? "1" : "0");
        intent.putExtra("pid", mDataBean.extra.pid);
        intent.putExtra("maskIdString", isAll ? maskIdString : "");
        // The payload is the same as allSpeaks; only the broadcast channel differs.
        Broadcast.VIEW_ONLY_COMMENT_NICK.send(intent);
    }
}
