/*
 * Shows a weekly sign-up card as "enrolled/total" plus an end time. While the view is attached to
 * a window, it listens on LocalBroadcastManager for the "weekend_item_refresh" action. The
 * receiver is registered in onViewAttachedToWindow and unregistered in onViewDetachedFromWindow.
 * Each broadcast reads a topic id from SharedPreferences, requests the card detail again, and
 * rewrites only the count text from the JSON reply. The time text keeps whatever refreshView last
 * set.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import org.json.JSONObject;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class CardWeekDescHolder extends BaseHolder<CardWeekDescHolder.ICardWeekDescHolderAble> {

    private TextView mTvNum;

    private TextView mTvTime;
    /**
     * Non-null only between attach and detach. Detach uses the null check so that a second detach
     * does nothing.
     */
    private BroadcastReceiver mWeekendItemRefreshReceiver;

    public CardWeekDescHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View rootView = View.inflate(mContext, ModeInfo.isDay() ? R.layout.holder_cardweekdesc : R.layout.holder_cardweekdesc_night, null);
        mTvNum = (TextView) rootView.findViewById(R.id.holder_cardweekdesc_num);
        mTvTime = (TextView) rootView.findViewById(R.id.holder_cardweekdesc_time);
        return rootView;
    }

    @Override
    protected void refreshView() {
        // Joins the two strings with a slash, for example "12" and "30" give "12/30". The values
        // are not parsed, so any text passes through unchanged.
        mTvNum.setText(getData().getWeekEnrollNum() + "/" + getData().getWeekEnrollTotalNum());
        mTvTime.setText(getData().getWeekEnrollEndTime());
    }

    /**
     * 得到数据源的接口
     */
    public interface ICardWeekDescHolderAble {
        public String getWeekEnrollNum();

        public String getWeekEnrollTotalNum();

        public String getWeekEnrollEndTime();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Registering here and unregistering on detach keeps the app-wide LocalBroadcastManager
        // from holding a receiver for a card that is off screen.
        registerReceiver();
    }


    /**
     * 卡片已经从Window中移除
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        if (mWeekendItemRefreshReceiver != null) {
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).unregisterReceiver(mWeekendItemRefreshReceiver);
            mWeekendItemRefreshReceiver = null;
        }
    }

    /**
     * 注册本地广播，监听报名人数更新
     */
    private void registerReceiver() {
        mWeekendItemRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits delivery to this action, so the equals check is a
                // second guard.
                if (intent.getAction().equals("weekend_item_refresh")) {
                    refreshItem();
                }
            }
        };
        IntentFilter intentFileter = new IntentFilter("weekend_item_refresh");
        LocalBroadcastManager.getInstance(ContextManager.getAppContext()).registerReceiver(mWeekendItemRefreshReceiver, intentFileter);
    }

    private void refreshItem() {

        // Switches the holder's context field to the application context for good. Both the
        // preferences lookup and the request below use it.
        mContext = ContextManager.getAppContext();
        SharedPreferences sp = mContext.getSharedPreferences(
                "week_forum_info", Context.MODE_PRIVATE);
        // Falls back to an empty id when no "tid" has been stored, and the request is still sent
        // with it.
        String tid = sp.getString("tid", "");
        RequestCardParameter requestCardParameter = new RequestCardParameter(tid);
        requestCardParameter.setStartPageNum(Integer.MAX_VALUE);
        requestCardParameter.setIsAuthor(1);
        requestCardParameter.setShowTopic("0");
        requestCardParameter.setIsBrowse("false");
        // The reply comes back through cardDetailListener, which writes to mTvNum. This holder's
        // views must therefore still exist when the reply arrives.
        CardRequest.reqCardDetail(mContext, requestCardParameter, cardDetailListener);
    }

    private ZBaseCallImpl<JSONObject> cardDetailListener = new ZBaseCallImpl<JSONObject>() {
        @Override
        public void onResponseClass(@NonNull JSONObject response) {
            super.onResponseClass(response);
            // With no "activity" object, the method returns and the previous count stays on
            // screen.
            JSONObject json = response.optJSONObject("activity");
            if (json == null) {
                return;
            }
            // optString yields an empty string for a missing key, so a reply without both keys can
            // show just "/".
            String attend = json.optString("num_entry");
            String total = json.optString("full_entry");
            mTvNum.setText(attend + "/" + total);
        }

        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
        }
    };
}
