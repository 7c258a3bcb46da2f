/*
 * Builds a tab strip over a ViewPager whose pages come from the subclass's getHolder. The
 * constructors check that the title count matches the page count. getRootView then runs
 * initListener and refreshView on every call. The first refresh creates the adapter, binds it to
 * the pager and the tabs, and builds every page view up front; later refreshes only notify the
 * adapter. The tab listener colours the selected tab and forwards every page event to the listener
 * set by setOnPageChangeListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.viewpager.CustomPagerSlidingTabScrip;

import java.util.Arrays;
import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewPagerAdapter;
import z.td.component.utils.ResourceUtil;

/**
 * 文件名：TabViewPagerHolder
 * 描    述：项目公共单个视图ViewPager加载布局视图
 */
public abstract class TabViewPagerHolder extends BaseHolder {
    /**
     * tab
     */
    private CustomPagerSlidingTabScrip tabs;
    /**
     * 具体显示的ViewPager
     */
    private ViewPager pager;
    /**
     * ViewPagerAdapter适配器
     */
    private BaseViewPagerAdapter adapter;

    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Applied to the tabs by setTabsAttribute on each refresh that has items.
     */
    private Typeface tabTypeface = Typeface.SERIF;
    private List<String> mTitils;
    /**
     * Zero means no pages: the title list is not checked and the tab strip is hidden.
     */
    private int mItemCount;

    public TabViewPagerHolder(Context context, int itemCount, List<String> titils) {
        super(context);
        checkParme(itemCount, titils);
        mItemCount = itemCount;
        mTitils = titils;
    }

    public TabViewPagerHolder(Context context, int itemCount, String[] titils) {
        super(context);
        // The array is wrapped twice, once for the check and once for storage; both lists are
        // backed by the same array.
        checkParme(itemCount, Arrays.asList(titils));
        mItemCount = itemCount;
        mTitils = Arrays.asList(titils);
    }

    /**
     * 获取视图的时候会自动刷新
     */
    @Override
    protected void refreshView() {
        if (adapter == null) {
            // Each page holder is requested from the subclass through getHolder with its position.
            adapter = new BaseViewPagerAdapter(mContext, mItemCount, mTitils) {
                @Override
                public BaseHolder getBaseHolder(int position) {
                    return TabViewPagerHolder.this.getHolder(position);//交互实现方法
                }
            };
            pager.setAdapter(adapter);//绑定适配器
            tabs.setViewPager(pager);//绑定和tab滑动的联动

            //预先创建所有页面的视图，减少页面卡顿感
            for (int i = 0; i < adapter.getCount(); i++) {
                // Calling getRootView on each holder builds its view now, so with many pages the
                // whole cost lands in the first refresh.
                adapter.getBaseHolder(i).getRootView();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        // Styling and the selected-tab colour are reapplied on every refresh with items, because
        // getRootView can run refreshView more than once.
        if (mItemCount == 0) {
            tabs.setVisibility(View.GONE);
        } else {//刷新视图
            setTabsAttribute();
            updateSelectedTabTextColor();
            tabs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 校验标题数量与条目数量是否一致
     */
    private void checkParme(int itemCount, List<String> titils) {
        // With itemCount 0 any titles pass. Otherwise the titles must be non-null and their size
        // must equal itemCount; for example, 3 pages with 2 titles throws.
        if ((itemCount != 0 && titils == null) || (itemCount != 0 && itemCount != titils.size())) {
            throw new IllegalArgumentException("标题与条目数量不匹配!TabViewPagerHolder ");
        }
    }

    /**
     * 获取包含对象视图
     *
     * @return View
     */
    @Override
    public View getRootView() {
        View view = super.getRootView();
        // The listener setup and the refresh run on every call, not only the first, so each call
        // also installs a new tab listener.
        initListener();
        refreshView();
        return view;
    }

    /**
     * 初始化UI界面
     *
     * @return view
     */
    @Override
    protected View initView() {
        View view = inflate(R.layout.my_main_ptabviewpager);
        tabs = (CustomPagerSlidingTabScrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.v_pager);
        // Zero is a fully transparent colour, so the pager shows whatever lies behind it.
        pager.setBackgroundColor(0);
        return view;
    }

    /**
     * 设置tab的属性。
     */
    private void setTabsAttribute() {
        final float density = mContext.getResources().getDisplayMetrics().density;
        tabs.setTypeface(tabTypeface, Typeface.NORMAL);
        tabs.setShouldExpand(true);//自适应宽度
        // Both heights are in pixels scaled by density; at density 3.0 the indicator and the
        // underline are each 6 pixels high.
        tabs.setIndicatorHeight((int) (2 * density));
        tabs.setUnderlineHeight(((int) (2 * density)));
        tabs.setDrawDivider(false);
        tabs.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tabs.setIndicatorColorResource(1191575556);
        tabs.setUnderlineColorResource(R.color.list_subline_color);
        tabs.setTextColor(ResourceUtil.getColor(2131492882));

        float credit = ScreenManager.getWidth(mContext);
        // The text size depends only on whether the screen width is exactly 1080; any other width,
        // such as 720 or 1440, takes the second dimension.
        float textSize = credit == 1080 ? mContext.getResources().getDimension(1191510019) : mContext.getResources().getDimension(1191510020);
        tabs.setTextSize(((int) textSize));
    }

    /**
     * 更新选中tab的字体颜色。
     */
    private void updateSelectedTabTextColor() {
        // The strip's first child is taken as the row of tab TextViews, indexed in page order.
        LinearLayout tabContainer = (LinearLayout) tabs.getChildAt(0);
        int currentItem = pager.getCurrentItem();
        // Needs at least one page, since the current item must have a matching tab view.
        TextView childAt = (TextView) tabContainer.getChildAt(currentItem);
        childAt.setTextColor(mContext.getResources().getColorStateList(1191575556));
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public CustomPagerSlidingTabScrip getViewTabs() {
        return tabs;
    }

    /**
     * 设置页码切换监听，并立即回调第一页选中
     *
     * @param mOnPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener mOnPageChangeListener) {
        this.mOnPageChangeListener = mOnPageChangeListener;
        // The listener is called at once with page 0, so it must not be null. It hears page 0 even
        // if the pager is showing another page.
        this.mOnPageChangeListener.onPageSelected(0);//默认显示第一页
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    /**
     * 初始化pager的切换监听。
     */
    @Override
    protected void initListener() {
        super.initListener();
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The highlight colour is set on the tab of the pager's current item before the
                // outside listener hears the new position.
                LinearLayout tabContainer = (LinearLayout) tabs.getChildAt(0);
                int currentItem = pager.getCurrentItem();
                TextView childAt = (TextView) tabContainer.getChildAt(currentItem);
                childAt.setTextColor(mContext.getResources().getColorStateList(1191575556));
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll events are only forwarded; nothing here restyles the tabs.
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        });

    }

    /**
     * 使用该类 必须实现的对应切换的视图页
     *
     * @param position pager position
     * @return BaseHolder
     */
    protected abstract BaseHolder getHolder(int position);

}
