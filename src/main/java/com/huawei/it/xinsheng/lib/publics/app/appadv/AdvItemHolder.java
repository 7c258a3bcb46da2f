/*
 * Shows one login advertisement as a pager page. initView inflates the item layout, finds the
 * image and the back control, and loads the item's image URL into the image. initListener then
 * wires both controls to onClick, which needs the views that initView found. The ad item from the
 * constructor is read when the view is built and again on click, so it must not be null.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class AdvItemHolder extends BoxBaseHolder implements View.OnClickListener {

    private LoginAdvBean.AdvItem mData;

    public AdvItemHolder(Activity context, LoginAdvBean.AdvItem data) {
        super(context);
        mData = data;
    }

    private ImageView ivImg;
    private View back;

    @Override
    protected View initView() {
        View view = inflate(R.layout.advshow_item);
        ivImg = view.findViewById(R.id.iv_item);
        back = view.findViewById(R.id.iv_back);
        // Only the image is loaded here; the link used on click comes from the item's url field,
        // not from its image URL.
        ImageEngine.get().displayImage(mContext, ivImg, mData.getImgUrl(), 0, 0, 0);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivImg.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The analytics event is recorded before the click is dispatched, whichever control was
        // tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int id = view.getId();
        // Tapping the image opens the ad's link page. Tapping back finishes the host; the cast to
        // Activity holds because the constructor only accepts an Activity.
        if (id == R.id.iv_item) {
            XsPage.Companion.skip(mContext, mData.url);
        } else if (id == R.id.iv_back) {
            ((Activity) mContext).finish();
        }
    }
}
