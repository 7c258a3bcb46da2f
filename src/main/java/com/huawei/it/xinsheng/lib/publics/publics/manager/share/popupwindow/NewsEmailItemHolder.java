/*
 * List row holder for one friend search result: it inflates a day or night layout and binds the
 * result's email and ucn fields to two text views.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.FindEmailBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BaseHolder;

public class NewsEmailItemHolder extends BaseHolder<FindEmailBean.FriendSearchResult1> implements View.OnClickListener {

    private FindEmailBean.FriendSearchResult1 data;
    private TextView mName;
    private TextView mEmail;
    private String mNumber;

    public NewsEmailItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // Both text views come from initView, so initView must have run before this binding.
        data = getData();
        mEmail.setText(data.email);
        mName.setText(data.ucn);
    }

    @Override
    protected View initView() {
        // The layout is chosen once, from the global mode at the moment the row is created. A
        // later mode switch does not re-inflate it here.
        View view = inflate(ModeInfo.isDay() ? R.layout.find_share_email : R.layout.find_share_email_night);
        mName = (TextView) view.findViewById(R.id.share_email_name);
        mEmail = (TextView) view.findViewById(R.id.share_email_address);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
