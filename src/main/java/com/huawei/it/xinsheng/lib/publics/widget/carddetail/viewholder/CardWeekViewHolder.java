/*
 * Shows a weekend activity card: onBind copies the end time, address, an optional money value and
 * a signed-up/total count from the bound CardWeekBean into cached views, gives them black text,
 * normal icons and one divider color, then registers a receiver and sends
 * WEEKEND_LOAD_DATA_COMPLETED. When WEEKEND_NUM_REFRESH arrives, the receiver calls
 * getCardDetailData, which reads a stored tid and requests the card detail. cardDetailListener
 * then writes the new counts into both the count view and mData. unBind unregisters the receiver,
 * so refreshes are handled only between a bind and the next unBind.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardWeekBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardWeekContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardWeekDifinition;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class CardWeekViewHolder extends BaseCardViewHolder<CardWeekDifinition> implements CardWeekContract.View {

    /**
     * Application context, assigned in getCardDetailData just before it is used for preferences
     * and the request.
     */
    private Context mContext;
    /**
     * Set by registerReceiver and cleared in unBind; null means this holder has no receiver
     * registered.
     */
    private BroadcastReceiver mWeekendNumRefreshReceiver;

    private TextView mTvTime;
    private TextView mTvAddress;
    private TextView mTvNum;
    private TextView mTvMoney;
    private TextView mTvContent;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
    /**
     * Bean from the last onBind; the refresh listener updates its counts so the bean keeps
     * matching the displayed text.
     */
    private CardWeekBean mData;
    /**
     * Read from ModeInfo.isDay on each bind; the colors set in onBind are the same whatever its
     * value.
     */
    private boolean isDay;
    private RelativeLayout llMoney;
    private TextView msg1;
    private TextView msg2;
    private TextView msg3;
    private View line_1;
    private View line_2;
    private View line_3;
    private View line_4;

    /**
     * Inflates card_week and caches all child views once, so onBind only has to set content and
     * styling.
     */
    public CardWeekViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_week);
        initViews();
    }

    /**
     * retrieveView looks each view up by id; msg1 to msg3 are labels and line_1 to line_4 are
     * dividers, all restyled on every bind.
     */
    private void initViews() {
        mTvTime = retrieveView(R.id.card_week_id1);
        mTvAddress = retrieveView(R.id.card_week_id2);
        mTvNum = retrieveView(R.id.card_week_id3);
        mTvMoney = retrieveView(R.id.card_week_id4);
        llMoney = retrieveView(R.id.ll_money);
        mTvContent = retrieveView(R.id.card_week_id5);
        mIv1 = retrieveView(R.id.card_week_iv_1);
        mIv2 = retrieveView(R.id.card_week_iv_2);
        mIv3 = retrieveView(R.id.card_week_iv_3);
        mIv4 = retrieveView(R.id.card_week_iv_4);

        msg1 = retrieveView(R.id.card_week_iv_msg_1);
        msg2 = retrieveView(R.id.card_week_iv_msg_2);
        msg3 = retrieveView(R.id.card_week_iv_msg_3);

        line_1 = retrieveView(R.id.line_1);
        line_2 = retrieveView(R.id.line_2);
        line_3 = retrieveView(R.id.line_3);
        line_4 = retrieveView(R.id.line_4);

    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public BaseView getView() {
        return null;
    }

    protected void showUpd(int strId) {

    }

    protected void dismissUpd() {

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void onBind(CardWeekDifinition week) {
        mData = week.data;
        mTvTime.setText(mData.getEndTime());
        mTvAddress.setText(mData.getAddress());
        // A null or empty money string hides the whole money row. For example, "" gives GONE,
        // while "20" makes the row VISIBLE and puts "20" into mTvNum.
        if (mData.getMoney() == null || mData.getMoney().equals("")) {
            llMoney.setVisibility(View.GONE);
        } else {
            llMoney.setVisibility(View.VISIBLE);
            mTvNum.setText(String.valueOf(mData.getMoney()));
        }
        // mTvMoney shows lackNum + "/" + totalNum; for example, "12" and "30" give "12/30".
        mTvMoney.setText(mData.getLackNum() + "/" + mData.getTotalNum());
        isDay = ModeInfo.isDay();
        mTvTime.setTextColor(Color.BLACK);
        mTvAddress.setTextColor(Color.BLACK);
        mTvNum.setTextColor(Color.BLACK);
        mTvMoney.setTextColor(Color.BLACK);
        mTvContent.setTextColor(Color.BLACK);
        mIv1.setImageResource(R.drawable.icon_pzm_time_normal);
        mIv2.setImageResource(R.drawable.icon_pzm_address_normal);
        mIv3.setImageResource(R.drawable.icon_pzm_money_normal);
        mIv4.setImageResource(R.drawable.icon_pzm_deadline_normal);

        msg1.setTextColor(Color.BLACK);
        msg2.setTextColor(Color.BLACK);
        msg3.setTextColor(Color.BLACK);

        line_1.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp));
        line_2.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp));
        line_3.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp));
        line_4.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp));
        // A new receiver is registered on each bind; unBind is what removes it.
        registerReceiver();
        //绑定完成，发送数据加载完成的广播
        Broadcast.WEEKEND_LOAD_DATA_COMPLETED.send();
    }

    private void registerReceiver() {
        //广播接收者，更新人数
        mWeekendNumRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the WEEKEND_NUM_REFRESH action triggers a refetch of the card detail.
                if (intent.getAction().equals(Broadcast.WEEKEND_NUM_REFRESH.action)) {
                    //重新获取卡片数据
                    getCardDetailData();
                }
            }
        };
        //注册广播
        Broadcast.WEEKEND_NUM_REFRESH.registerReceiver(mWeekendNumRefreshReceiver);
    }

    /**
     * Unregisters only when a receiver exists and then nulls the field, so calling unBind twice
     * does not unregister twice.
     */
    @Override
    public void unBind() {
        super.unBind();
        //取消广播注册
        if (mWeekendNumRefreshReceiver != null) {
            Broadcast.unregisterReceiver(mWeekendNumRefreshReceiver);
            mWeekendNumRefreshReceiver = null;
        }
    }

    /**
     * 获取卡片详情数据
     */
    private void getCardDetailData() {
        mContext = ContextManager.getAppContext();
        showUpd(R.string.on_loading);
        //获取tid
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("week_forum_info", Context.MODE_PRIVATE);
        // Card id stored under "tid" in the private "week_forum_info" preferences; it falls back
        // to "" when nothing is stored.
        String tid = sharedPreferences.getString("tid", "");

        // Request parameters are fixed values; the reply is handled by cardDetailListener.
        RequestCardParameter requestCardParameter = new RequestCardParameter(tid);
        requestCardParameter.setStartPageNum(Integer.MAX_VALUE);
        requestCardParameter.setIsAuthor(1);
        requestCardParameter.setShowTopic("0");
        requestCardParameter.setIsBrowse("false");
        CardRequest.reqCardDetail(mContext,requestCardParameter,cardDetailListener);

    }

    /**
     * Handles the detail reply by reading the "activity" object and pushing its entry counts into
     * the view and mData.
     */
    private ZBaseCallImpl<JSONObject> cardDetailListener = new ZBaseCallImpl<JSONObject>() {
        @Override
        public void onResponseClass(@NonNull JSONObject response) {
            super.onResponseClass(response);
            //活动信息
            JSONObject activity = response.optJSONObject("activity");
            // With no activity object, nothing is updated and no toast is shown.
            if (activity == null) {
                return;
            }
            //报名人数
            String numEntry = activity.optString("num_entry");
            //总人数
            String fullEntry = activity.optString("full_entry");

            //刷新 UI
            mTvMoney.setText(numEntry + "/" + fullEntry);
            mData.setLackNum(numEntry);
            mData.setTotalNum(fullEntry);

            // The IntegralManager toast runs only after the counts have been updated.
            IntegralManager.toast();
        }

        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
        }
    };

}
