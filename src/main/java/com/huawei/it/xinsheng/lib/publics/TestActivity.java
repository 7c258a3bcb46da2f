/*
 * Builds a screen with a tab strip above a swipeable pager of fragments. initContentView puts a
 * CustomPagerSlidingTabScripHolder into fl_contain_title and a FragmentViewPagerHolder into
 * fl_contain, and stores both in fields. initViewData depends on those fields being set: it gives
 * the pager an adapter of three pages and then binds the strip to that pager.
 */
package com.huawei.it.xinsheng.lib.publics;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        FrameLayout fl_contain_title = (FrameLayout) findViewById(R.id.fl_contain_title);
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(fl_contain_title);
        CustomPagerSlidingTabScrip pagerSlidingTabScrip = scripHolder.getTabScrip();
        // Styles the strip. Night-mode tab text is grey, expand is turned on, and the text is 14
        // dip, rising to 15 dip on the selected tab.
        scripHolder.setTabTextColorNight(Color.parseColor("#666666"));
        pagerSlidingTabScrip.setShouldExpand(true);
        pagerSlidingTabScrip.setTextSize(ResourceUtil.dip2px(14));
        pagerSlidingTabScrip.setTextSizeSelect(ResourceUtil.dip2px(15));
        pagerSlidingTabScrip.setIndicatorHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The pager holder is kept in a field so that initViewData can later give it an adapter
        // and hand its ViewPager to the strip.
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        FrameLayout fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
        mViewPagerHolder.addSelf2View(fl_contain);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Three identical titles give three tabs. getSize and getPageTitle read this list, while
        // getItem builds a fresh TestFragment for each position it is asked for.
        final List<String> list = Arrays.asList("test", "test", "test");
        IAdapter<Fragment> adpter = new IAdapter<Fragment>() {
            @Override
            public int getSize() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return new TestFragment();
            }
        };
        // The strip is bound only after the adapter is set, so the pager it receives already holds
        // its pages.
        mViewPagerHolder.setFragmentAdapter(getSupportFragmentManager(), adpter);
        scripHolder.setViewPager(mViewPagerHolder.getViewPager());
    }
}
