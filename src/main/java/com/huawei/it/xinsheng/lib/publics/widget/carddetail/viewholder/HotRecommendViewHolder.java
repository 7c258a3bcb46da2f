/*
 * Renders one hot-recommendation link as a title line and opens its URL on tap. onBind stores the
 * bean, builds the title through XsViewUtil, and greys it when the id query parameter of its URL
 * is found in browse history. prepare adds the click listener and a font-size listener through
 * FontMode; unBind removes that listener, so the two calls must stay paired.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class HotRecommendViewHolder extends BaseCardViewHolder<HotRecommendPartdefinition> implements View.OnClickListener {
    /**
     * Log tag, set to the runtime class name.
     */
    private final String TAG = this.getClass().getName();
    private CardHotRecommendBean mData;

    /**
     * Last font size read from FontMode when a broadcast arrived.
     */
    private float mFontSize;

    public HotRecommendViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_hot_recommend);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_hot_recommend, this);
        FontMode.listen(mFontSizeReceiver);
    }

    @Override
    public void onBind(HotRecommendPartdefinition hotRecommend) {
        mData = hotRecommend.data;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hotRecommend.data.title);
        // The builder is passed to XsViewUtil.appenXsTitleSubject with the target view before
        // setText, so any change made to the builder is part of the shown text.
        XsViewUtil.appenXsTitleSubject(context, (TextView) retrieveView(R.id.tv_hot_recommend), spannableStringBuilder);
        setText(R.id.tv_hot_recommend, spannableStringBuilder);
        Uri uri = Uri.parse(hotRecommend.data.getUrl());
        // The card id comes from the id query parameter of the URL; with no such parameter it is
        // null and is passed as is to HistoryType.isBrowserCard.
        String id = uri.getQueryParameter("id");
        uri.getQueryParameter("app");
        if (HistoryType.isBrowserCard(id)) {
            // Cards found by isBrowserCard get the tips colour and others get gray_light_night;
            // both branches set a colour, so a view bound again never keeps the old one.
            setTextColor(R.id.tv_hot_recommend,
                    ResourceUtil.getColor(R.color.tips_text_color) //此颜色固定，这是默认的灰色
            );
        } else {

            setTextColor(R.id.tv_hot_recommend,
                    ResourceUtil.getColor(R.color.gray_light_night)// 此颜色固定，这是默认的黑色
            );
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Navigation failures from XsPage are caught and only logged, so a bad URL leads to no
        // visible action.
        try {
            XsPage.Companion.skip(context, mData.getUrl());
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }

    }

    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the current size from FontMode and applies it to the title only.
            mFontSize = FontMode.getFontMode().getTextFontSize();
            setTextSize(R.id.tv_hot_recommend, mFontSize);
        }
    };

    @Override
    public void unBind() {
        super.unBind();
        FontMode.unListen(mFontSizeReceiver);
    }
}
