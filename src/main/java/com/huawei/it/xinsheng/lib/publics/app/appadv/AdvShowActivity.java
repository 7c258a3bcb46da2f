/*
 * Full-screen activity that pages through the login ads saved by LoginAdvControl. initContentView
 * creates the pager holder and finds the dot indicator; initViewData and initViewListener both use
 * them, so it must run first. initViewData reads the saved ad bean, sizes the indicator to the ad
 * count, sorts the ads and gives the pager an adapter that builds one AdvItemHolder per position.
 * Selecting a page moves the indicator to match.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.widget.autoscroll.ViewPagerStaticIndecator;

import java.util.Collections;

import z.td.component.holder.ViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;

public class AdvShowActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPagerHolder mViewPagerHolder;
    private ViewPagerStaticIndecator pager_indicator_v;
    /**
     * Saved ad bean; its result list is sorted in place and indexed by the adapter.
     */
    private LoginAdvBean advData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_advshow;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mViewPagerHolder = new ViewPagerHolder(this);
        FrameLayout fl = findViewById(R.id.fl_contain);
        fl.addView(mViewPagerHolder.getRootView());

        pager_indicator_v = findViewById(R.id.pager_indicator_v);
    }

    @Override
    protected void performPv() {

    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    protected void initViewData() {
        // Needs saved ad data with a non-null result list. The indicator can be sized before the
        // sort because sorting does not change the count; with 3 ads it gets 3 dots and starts at
        // 0.
        advData = LoginAdvControl.getAdvData(this);
        pager_indicator_v.initIndecator(advData.result.size(), 0);

        // sort the ads into their natural order
        Collections.sort(advData.result);

        // Positions index the sorted list. A new holder is built each time an item is asked for,
        // and the size is read live from the same list.
        IAdapter<BaseHolder> adpter = new IAdapter<BaseHolder>() {
            @Override
            public BaseHolder getItem(int position) {
                return new AdvItemHolder(AdvShowActivity.this, advData.result.get(position));
            }

            @Override
            public int getSize() {
                return advData.result.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Pages have no titles; an empty string is returned for every position.
                return "";
            }
        };
        mViewPagerHolder.setAdapter(adpter);
    }

    @Override
    protected void initViewListener() {
        mViewPagerHolder.setOnPageChangeListener(this);
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected boolean initSysStatusBar(boolean isDay) {
        // The status bar is made translucent over a full-screen layout, which goes with the hidden
        // action bar.
        StatusBarUtil.setTranslucentFullScreen(mContext, true);
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // The indicator follows the selected page index, which is also the position in the sorted
        // ad list.
        pager_indicator_v.updateIndecator(index);
    }
}
