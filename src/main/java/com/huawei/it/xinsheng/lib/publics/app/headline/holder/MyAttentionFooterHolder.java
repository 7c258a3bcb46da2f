/*
 * Shows a fixed footer under the user's followed content. Tapping it records the click with the
 * analytics helper and then sends the SHOW_MY_ATTENTION broadcast, so other components can react
 * to it.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;

/**
 * 我的关注底部提示
 *
 */
public class MyAttentionFooterHolder extends BaseHolder{

    public MyAttentionFooterHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View rootView = inflate(R.layout.holder_my_attention_footer);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is reported to analytics first, before the broadcast is sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Broadcast.SHOW_MY_ATTENTION.send();
            }
        });
        return rootView;
    }

    /**
     * Nothing here depends on bound data, so refreshing does nothing.
     */
    @Override
    protected void refreshView() {

    }
}
