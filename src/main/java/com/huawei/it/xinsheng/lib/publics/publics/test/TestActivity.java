/*
 * Builds a screen with a sliding tab strip above a fragment pager and binds the two together.
 * initContentView creates both holders and attaches each to its own FrameLayout container.
 * initViewData then gives the pager a three-page adapter and hands the resulting ViewPager to the
 * tab strip. The two fields carry the holders from the first step to the second, so initViewData
 * depends on initContentView having run before it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.util.Arrays;
import java.util.List;

import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.CustomPagerSlidingTabScrip;

public class TestActivity extends AppBaseActivity {

    private FragmentViewPagerHolder mViewPagerHolder;
    private CustomPagerSlidingTabScripHolder scripHolder;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    /**
     * Tab text sizes are converted from dp to pixels, 14 for normal tabs and 15 for the selected
     * one. setShouldExpand lets the tabs stretch to fill the strip's width.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        FrameLayout fl_contain_title = (FrameLayout) findViewById(R.id.fl_contain_title);
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(fl_contain_title);
        CustomPagerSlidingTabScrip tabScrip = scripHolder.getTabScrip();
        scripHolder.setTabTextColorNight(Color.parseColor("#666666"));
        tabScrip.setShouldExpand(true);
        tabScrip.setTextSize(ResourceUtil.dip2px(14));
        tabScrip.setTextSizeSelect(ResourceUtil.dip2px(15));
        tabScrip.setIndicatorHeight(-2);

        mViewPagerHolder = new FragmentViewPagerHolder( mContext);
        FrameLayout fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
        mViewPagerHolder.addSelf2View(fl_contain);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // This list gives both the page count (3) and each page's title. Repeated titles do no
        // harm because titles are looked up by index, not by value.
        final List< String > list = Arrays.asList("test","test","test");
        IAdapter< Fragment > adpter = new IAdapter< Fragment>() {
            public int getSize() {
                return list.size();
            }

            @Override
            public Fragment getItem(int index) {
                // Each call builds a new TestFragment, so the pages share no state through the
                // adapter.
                return new TestFragment();
            }

            @NonNull
            public CharSequence getPageTitle(int index) {
                return list.get(index);
            }
        };
        mViewPagerHolder.setFragmentAdapter(this.getSupportFragmentManager(),adpter);
        // The strip is bound only after the adapter is set, so the pager it receives already
        // carries its three pages and titles.
        scripHolder.setViewPager(mViewPagerHolder.getViewPager());
    }
}
