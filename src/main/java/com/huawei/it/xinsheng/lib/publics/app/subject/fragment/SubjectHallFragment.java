/*
 * Shows the subject hall: an action bar and a tab strip over a view pager with one
 * SubjectListFragment per sort type from ConfigInfoManager. The root view is wrapped in a
 * ZShowView, which shows the empty state when no sort types exist and reruns initViewData when the
 * user retries after an error. Visitors lose the id-"5" tab. The title bar is hidden when the
 * hasFromRecom argument is true. Tab colors come from setTabSelectedColor on each page selection
 * and from changeTabsAttribute on each theme pass.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.CustomPagerSlidingTabScrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.IZShowable;
import z.td.component.holder.base.ZShowView;
import z.td.component.utils.ResourceUtil;

public class SubjectHallFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener {
    private FragmentViewPagerHolder mViewPagerHolder;
    private CustomPagerSlidingTabScrip tabScrip;
    private Activity mContext;
    private View mRootView;
    private List<BaseDataBean> sortType;
    private IZShowable izShowable;

    private XsActionBarHolder xsActionBarHolder;

    public static SubjectHallFragment newInstance() {
        SubjectHallFragment subjectHallFragment = new SubjectHallFragment();
        Bundle args = new Bundle();
        subjectHallFragment.setArguments(args);
        return subjectHallFragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflate(R.layout.frame_titlebar_tab_contain);
        FrameLayout fl_contain_title = (FrameLayout) mRootView.findViewById(R.id.fl_contain_title);
        xsActionBarHolder = new XsActionBarHolder(this);
        xsActionBarHolder.addSelf2View(fl_contain_title);
        // The title view is stretched to the full height of the action bar.
        ViewGroup.LayoutParams layoutParams = xsActionBarHolder.title.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        xsActionBarHolder.title.setLayoutParams(layoutParams);

        FrameLayout contain = (FrameLayout) mRootView.findViewById(R.id.fl_contain);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        mViewPagerHolder.addSelf2View(contain);
        tabScrip = (CustomPagerSlidingTabScrip) mRootView.findViewById(R.id.tab_indicator);

        // The wrapper's root, not mRootView itself, becomes the fragment's view, so the empty and
        // error states can replace the content.
        izShowable = new ZShowView(mContext, mRootView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                initViewData();
            }
        };

        xsActionBarHolder.setTitle(R.string.str_subject_hall_title);
        getActivity().setTitle(R.string.str_subject_hall_title);
        // hasFromRecom defaults to false, so the title bar shows unless a caller sets the flag.
        if (getArgumentValues("hasFromRecom", false)) {
            fl_contain_title.setVisibility(View.GONE);
        } else {
            fl_contain_title.setVisibility(View.VISIBLE);
        }
        return izShowable.getRootViewZshow();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        sortType = ConfigInfoManager.Companion.getSubjectSortType();
        // With an empty sort-type list, no adapter is set and the empty state is shown.
        if (sortType.size() == 0) {
            izShowable.setStateEmpty();
        } else {
            if (UserInfo.isVisitor()) {
                // The entry is removed by equality with a bean built from id "5" and that label,
                // so the match depends on BaseDataBean's equals.
                sortType.remove(new BaseDataBean("5", "我的关注"));
            }

            // The adapter reads sortType on each call and creates a new SubjectListFragment for
            // the chosen sort id.
            IAdapter<Fragment> adapter = new IAdapter<Fragment>() {
                @Override
                public Fragment getItem(int position) {
                    return SubjectListFragment.newInstance(sortType.get(position).getId());
                }

                @Override
                public int getSize() {
                    return sortType.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return sortType.get(position).getName();
                }
            };
            mViewPagerHolder.setFragmentAdapter(getChildFragmentManager(), adapter);
            tabScrip.setViewPager(mViewPagerHolder.getViewPager());
            // No page-change event arrives for the page shown first, so the first tab is
            // highlighted directly.
            onPageSelected(0);
        }
    }


    @Override
    protected void initViewListener() {
        tabScrip.setOnPageChangeListener(this);
        xsActionBarHolder.listenBackBtn(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The back button finishes the activity kept in mContext.
                mContext.finish();
            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        setTabSelectedColor(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void initDayOrNight(boolean isDayModeNow, boolean isSameMode) {
        // The indicator line is 3dp tall and the underline is 1dp.
        tabScrip.setIndicatorHeight(ResourceUtil.dip2px(3));
        tabScrip.setUnderlineHeight(ResourceUtil.dip2px(1));
        mRootView.setBackgroundResource(R.color.white);

        changeTabsAttribute(isDayModeNow);
        xsActionBarHolder.initActionBarView(isDayModeNow);
    }

    /**
     * All tabs are first reset to the secondary text color, then the chosen tab is given the title
     * color. The strip's first child is taken to be the LinearLayout that holds the tabs.
     */
    private void setTabSelectedColor(int position) {
        tabScrip.setTextColorResource(R.color.common_secondarytext);
        LinearLayout tabContainer = (LinearLayout) tabScrip.getChildAt(0);
        View view = tabContainer.getChildAt(position);
        // A tab view that is not a TextView keeps the reset color.
        if (view instanceof TextView)
            ((TextView) view).setTextColor(ResourceUtil.getColor(R.color.common_title));
    }

    private void changeTabsAttribute(boolean isDayModeNow) {
        // Each day and night branch names the same resource, so the colors stay the same in both
        // modes.
        tabScrip.setBackgroundResource(isDayModeNow ? R.color.white : R.color.white);
        tabScrip.setTextColorResource(isDayModeNow ? R.color.common_secondarytext : R.color.common_secondarytext);
        tabScrip.setUnderlineColorResource(isDayModeNow ? R.color.tab_indicator_color : R.color.tab_indicator_color);
        tabScrip.setIndicatorColorResource(isDayModeNow ? R.color.xs_orange : R.color.xs_orange);
    }
}
