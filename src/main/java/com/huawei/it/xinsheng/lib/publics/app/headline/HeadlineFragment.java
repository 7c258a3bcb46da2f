/*
 * Builds the home screen's scrolling tab strip and paged content, one page fragment per selected
 * module. Three module lists (selected, unselected, unselected circle) are loaded from
 * HotspotInfoManager. They are later replaced by the nav-bar edit dialog's callback, or changed
 * when a "my attention" broadcast moves that module into the tabs. After each change,
 * setViewPagerData builds a new adapter and rebinds the tab strip. A broadcast receiver,
 * registered in initViewListener and unregistered in onDestroy, refreshes the search hint, updates
 * the message badge and opens the attention page. Saved state carries the current page and a
 * rebuild flag, so the next adapter build restores the page.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.LoginAdvControl;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.CustomNavBarDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import z.td.component.constant.Broadcast;
import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentBoundViewPagerHolder;
import z.td.component.holder.adapter.interfaces.HeadIAdapter;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.interfaces.OnSlidingListener;

/**
 * 首页 根据模块信息动态生成Fragment
 */

public class HeadlineFragment extends AppBaseFragment {

    //平滑顶部滑动栏
    private CustomPagerSlidingTabScripHolder scripHolder;

    //viewpager +fragment 能支持fragment生命周期，会根据viewpager当前位置来绑定fragment的生命周期
    private FragmentBoundViewPagerHolder mViewPagerHolder;

    // 存放已经选中和未选中的模块
    private final List<ModuleInfo> mSelectedItems = new ArrayList<>();
    /**
     * Modules not shown as tabs; gotoMyAttentionPage may move one entry from here into the
     * selected list, and the whole list is handed to the edit dialog and persisted by
     * recordNavTabItems.
     */
    private final List<ModuleInfo> mUnselectedItems = new ArrayList<>();
    /**
     * Only passed through to the edit dialog and to persistence here; no tab is built from it.
     */
    private final List<ModuleInfo> mUnselectedCircleItems = new ArrayList<>();

    /*跳转到某个fragment的数据*/
    private int mFocusPos = -1;
    /**
     * Opens the nav-bar edit dialog; hidden for visitors in initContentView.
     */
    private Button changeData;
    /**
     * Kept so the search click can forward the same hint text that is displayed in the search bar.
     */
    private String searchHint;
    private Context context;

    /**
     * 配置改变、我的关注、消息数广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions that parse returns null for are ignored.
            Broadcast action = Broadcast.parse(intent.getAction());
            if (action != null) {
                switch (action) {
                    case CONFIG_CHANGED:

                        setSearchHintContent();
                        break;
                    case SHOW_MY_ATTENTION:
                        gotoMyAttentionPage();
                        break;
                    case MSG_COUNT:
                        // A missing or non-numeric "count" extra makes parseInt throw; the
                        // exception is swallowed and the badge keeps its previous state.
                        try {
                            String msgCount = intent.getStringExtra("count");
                            int count = Integer.parseInt(msgCount);
                            if (count == 0) {
                                flMsg.setVisibility(View.GONE);
                            } else {
                                flMsg.setVisibility(View.VISIBLE);
                                // Counts above 99 collapse to an ellipsis: 120 shows "···", 7
                                // shows "7"; zero hides the badge instead.
                                tvMsgCount.setText((count > 99) ? "···" : String.valueOf(count));
                            }
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    };

    private FrameLayout fl_contain_1;
    private View head_search_title;
    private AppBarLayout app_bar;
    private LinearLayout ll_search;
    private TextView tv_search_title_bar_search;
    private FrameLayout flMsg;
    private TextView tvMsgCount;
    private View line;
    private View rootView;
    /**
     * Set from saved state in initContentView; setViewPagerData consumes it once to restore
     * mFocusPos, then clears it.
     */
    private boolean isRebuild = false;// 是否重建记录

    /**
     * 是否是主页面
     */
    @Override
    protected boolean isTabFragment() {
        return true;
    }

    /**
     * Edit dialog callback: the three lists are cleared and refilled, not reassigned, because the
     * adapter built in setViewPagerData reads mSelectedItems directly.
     */
    private CustomNavBarDialog.OnSelectListener listener = new CustomNavBarDialog.OnSelectListener() {
        @Override
        public void onSelect(List<ModuleInfo> selectedItems, List<ModuleInfo> unselectedItems,
                List<ModuleInfo> unselectedCircleItems, int focusPos) {
            mSelectedItems.clear();
            mSelectedItems.addAll(selectedItems);
            mUnselectedItems.clear();
            mUnselectedItems.addAll(unselectedItems);
            mUnselectedCircleItems.clear();
            mUnselectedCircleItems.addAll(unselectedCircleItems);
            // The new adapter must exist before setCurrentItem, otherwise focusPos would be
            // applied against the old page count.
            setViewPagerData();
            //同步viewpager 和 tab滚动条
            mViewPagerHolder.getViewPager().setCurrentItem(focusPos);
            // focusPos must be a valid index into the new selected list, or get throws.
            getActivity().setTitle(mSelectedItems.get(focusPos).getTitle());
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Padding is reapplied after a configuration change, and an open edit dialog is told about
        // it too.
        ScreenManager.setPaddingLR((ViewGroup) head_search_title);
        if (mCustomNavBarDialog != null && mCustomNavBarDialog.isShowing()) {
            mCustomNavBarDialog.onConfigurationChanged();
        }
    }

    //public初始化控件方法
    @Override
    protected View initContentView( Bundle savedInstanceState) {
        // context is the hosting activity; it is the one passed to page creation and ad lookups in
        // the sliding listener.
        context = getActivityZ();
        rootView = inflate(R.layout.fragment_headline);

        fl_contain_1 = (FrameLayout) rootView.findViewById(R.id.fl_contain_1);
        FrameLayout fl = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        FrameLayout fl_slidingTab = (FrameLayout) rootView.findViewById(R.id.sliding_top_tab);
        head_search_title = rootView.findViewById(R.id.head_search_title);
        ScreenManager.setPaddingLR((ViewGroup) head_search_title);
        ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);
        tv_search_title_bar_search = (TextView) rootView.findViewById(R.id.tv_search_title_bar_search);
        flMsg = (FrameLayout) rootView.findViewById(R.id.fl_msg);
        tvMsgCount = (TextView) rootView.findViewById(R.id.tv_msg_count);
        line = rootView.findViewById(R.id.line);

        /*首页导航栏 新加切换编辑*/
        changeData = (Button) rootView.findViewById(R.id.btn_right_two);
        // Visitors get no edit button, so they cannot reorder modules.
        changeData.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);

        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        mViewPagerHolder = new FragmentBoundViewPagerHolder(context);
        app_bar = (AppBarLayout) rootView.findViewById(R.id.app_bar);

        scripHolder.addSelf2View(fl_slidingTab);
        fl.addView(mViewPagerHolder.getRootView());

        // Needs tv_search_title_bar_search, so it must come after the findViewById calls above.
        setSearchHintContent();

        //加在头部的Scrip 不要sticky属性
        scripHolder.setIsDrawLine(false);
        scripHolder.setDoScroll(false);
        scripHolder.getTabScrip().setIsScrollType(true);
        scripHolder.getTabScrip().setShouldExpand(false);
        // Unselected tabs are grey at 15dp, selected tabs orange at 17dp; indicator height 0 hides
        // the underline.
        scripHolder.setTabTextColor(Color.parseColor("#666666"));
        scripHolder.setTabTextSize(ResourceUtil.dip2px(15));
        scripHolder.setTextSizeSelect(ResourceUtil.dip2px(17));
        scripHolder.setTabTextColorSelect(Color.parseColor("#FF8833"));
        scripHolder.getTabScrip().setIndicatorHeight(0);
        scripHolder.getTabScrip().setPageName("首页");//埋点

        //旋转恢复
        if (savedInstanceState != null) {
            // Only stored here; setViewPagerData applies it. If the key is absent, getInt yields
            // 0.
            isRebuild = savedInstanceState.getBoolean("isRebuild", false);
            mFocusPos = savedInstanceState.getInt("focusPos");
        }
        return rootView;
    }


    //public逻辑设置 方法
    @Override
    protected void initViewData() {
        //从配置中获取显示的模块列表
        mSelectedItems.addAll(HotspotInfoManager.getSelectedItems());
        mUnselectedItems.addAll(HotspotInfoManager.getUnselectedItems());
        // Circle items are added after this call, which is harmless because the adapter reads only
        // mSelectedItems.
        setViewPagerData();

        mUnselectedCircleItems.addAll(HotspotInfoManager.getUnselectedCircleItems());
    }

    //public控件监听 方法
    @Override
    protected void initViewListener() {

        // 搜索监听
        rootView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the current hint, which is the custom keyword or the default search
                // string.
                ActivitySkipUtils.searchSkip(getActivity(), "normal", "", searchHint);
            }
        });
        rootView.findViewById(R.id.iv_search_titlebar_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the logo returns to the first tab.
                mViewPagerHolder.getViewPager().setCurrentItem(0);
            }
        });
        mViewPagerHolder.getViewPager().setOnSlidingListener(new OnSlidingListener() {
            @Override
            public void onSliding(int orient) {
                // Ad data is fetched on every slide; the ad list screen opens only for orient 0
                // and only when the result list is non-empty.
                LoginAdvBean loginAdvBean = LoginAdvControl.getAdvData(context);
                if (orient == 0) {
                    // LoginAdv进行判断
                    if (loginAdvBean != null && !loginAdvBean.result.isEmpty()) {
                        ActivitySkipUtils.skipAdvShowListActivity(context);
                    }
                }
            }
        });

        mViewPagerHolder.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position maps straight into mSelectedItems, because the adapter's size is that
                // list's size.
                ModuleInfo appModuleInfo = mSelectedItems.get(position);
                // 更新到发帖回帖子
                ThreadActivity.setModule(appModuleInfo);//发表帖子选板块默认值

                LoginAdvBean loginAdvBean = LoginAdvControl.getAdvData(mContext);
                // Edge binding is recomputed on each page change, so it follows the current ad
                // data.
                mViewPagerHolder.getViewPager().isNeedBound((loginAdvBean == null || loginAdvBean.result.isEmpty()) ? false : true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 更多设置（编辑）
        changeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPos = mViewPagerHolder.getViewPager().getCurrentItem();
                // With no selected modules the dialog is not shown; otherwise it opens focused on
                // the current page.
                if (!mSelectedItems.isEmpty()) {
                    SensorsHelper.Companion.trackAppClick(changeData,ResourceUtil.getString(R.string.str_app_more));
                    mCustomNavBarDialog = new CustomNavBarDialog(getContext(), mSelectedItems, mUnselectedItems, mUnselectedCircleItems, currentPos, listener);
                    mCustomNavBarDialog.show();
                }
            }
        });

        flMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtils.openNick(getContext());
            }
        });

        // Registered here and unregistered in onDestroy.
        registerReceiver();
    }

    private void registerReceiver() {
        Broadcast.registerReceiver(receiver, Broadcast.CONFIG_CHANGED,
            Broadcast.SHOW_MY_ATTENTION, Broadcast.MSG_COUNT);
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            Broadcast.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        // These colours are fixed; isDay is not consulted.
        fl_contain_1.setBackgroundResource(R.color.white);
        app_bar.setBackgroundResource(R.color.white);
        scripHolder.setIndicatorColor(Color.parseColor("#FF8833"));
        scripHolder.setIndicatorColorEnd(Color.parseColor("#FF6A33"));
        head_search_title.setBackgroundColor(ResourceUtil.getColor(R.color.titlebar_color));
        ll_search.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.common_search_shape));
        tv_search_title_bar_search.setHintTextColor(ResourceUtil.getColor(R.color.card_reply_tip_bg));
        line.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp));
    }


    /**
     * Creates a fresh adapter over the live mSelectedItems and rebinds the tab strip. Every list
     * change goes through here before the current item is set.
     */
    private void setViewPagerData() {
        HeadIAdapter<Fragment> adapter = new HeadIAdapter<Fragment>() {
            @Override
            public void getPageTitleDrawableId(int index, @NotNull ImageView iv, boolean isSelect) {

            }

            @Override
            public int getSize() {
                return mSelectedItems.size();
            }

            @NonNull
            @Override
            public CharSequence getPageTitle(int index) {
                return mSelectedItems.get(index).getTitle();
            }

            @Override
            public Fragment getItem(int index) {
                // Each page fragment is built by ModuleManager from its module.
                Fragment result = ModuleManager.getAppModuleFragmentByData(context, mSelectedItems.get(index),"bundle");
                return result;
            }
        };

        // Pages are managed by the child fragment manager, so their lifecycle is tied to this
        // fragment.
        mViewPagerHolder.setFragmentAdapter(getChildFragmentManager(), adapter, 2);
        /*判断是否需要绑定左右滑动事件*/
        LoginAdvBean loginAdvBean = LoginAdvControl.getAdvData(mContext);
        mViewPagerHolder.getViewPager().isNeedBound((loginAdvBean== null || loginAdvBean.result.isEmpty()) ? false : true);

        // The tab strip is rebound so its titles match the new adapter.
        scripHolder.setViewPager(mViewPagerHolder.getViewPager());

        // Only the first build after recreation restores the page; for example, a saved focusPos
        // of 2 reopens page 2, and later builds leave position handling to the caller.
        if (isRebuild) {
            isRebuild = false;
            mViewPagerHolder.getViewPager().setCurrentItem( mFocusPos);

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops broadcasts reaching this fragment once it is destroyed.
        unRegisterReceiver();
    }

    //public 其它 方法
    @Override
    protected boolean isChangeSysStatusBar() {
        return true;//改变状态栏
    }

    @Override
    protected boolean initSysStatusBar(boolean isDay) {
        // The status bar is always set to orange, whatever isDay is.
        StatusBarUtil.setColor(mContext, ResourceUtil.getColor(R.color.new_orange), false);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in initContentView; the flag is always saved as true, so any
        // recreation restores the page.
        outState.putInt("focusPos", mViewPagerHolder.getViewPager().getCurrentItem());
        outState.putBoolean("isRebuild", true);
    }

    /**
     * Index 3 is the fourth tab, where the attention module is inserted.
     */
    private final static int ITEM_INDEX = 3;
    private CustomNavBarDialog mCustomNavBarDialog;

    /**
     * 跳转到我的关注页面
     */
    private void gotoMyAttentionPage() {
        // Despite its name, this flag means the module was found in the unselected list.
        boolean isInSelectedItems = false; // 是否在未选模块中找到
        int attentionIndex = -1;
        for (int i = 0, size = mUnselectedItems.size(); i < size; i++) {
            if ("myattention".equals(mUnselectedItems.get(i).getSubType())) {
                attentionIndex = i;
                isInSelectedItems = true;
                break;
            }
        }
        // Already selected: just switch to it. Absent from both lists: nothing happens.
        if (!isInSelectedItems) { //不在未选模块中，到已选模块中查找
            attentionIndex = -1; //默认值 -1
            for (int i = 0, size = mSelectedItems.size(); i < size; i++) {
                if ("myattention".equals(mSelectedItems.get(i).getSubType())) {
                    attentionIndex = i; //在已选模块中的位置
                    break;
                }
            }
            if (attentionIndex != -1) {
                mViewPagerHolder.getViewPager().setCurrentItem(attentionIndex);
            }
            return;
        }
        int targetItem;
        // With 5 selected tabs the module is inserted at index 3 and that page is shown; with 2 it
        // is appended at index 2.
        if (mSelectedItems.size() >= ITEM_INDEX + 1) { // 已选Item 数
            targetItem = ITEM_INDEX; // 插入为第4个tab
            mSelectedItems.add(ITEM_INDEX, mUnselectedItems.remove(attentionIndex));
        } else {
            targetItem = mSelectedItems.size(); // 插入末尾
            mSelectedItems.add(mUnselectedItems.remove(attentionIndex));
        }
        // The pager must be rebuilt before selecting targetItem, then the new order is persisted.
        setViewPagerData();
        mViewPagerHolder.getViewPager().setCurrentItem(targetItem);
        recordNavTabItems();
    }

    private void recordNavTabItems() {
        // All three lists are written back, then recorded with the context so the new tab order is
        // kept.
        HotspotInfoManager.setSelectedItems(mSelectedItems);
        HotspotInfoManager.setUnelectedItems(mUnselectedItems);
        HotspotInfoManager.setUnelectedCircleItems(mUnselectedCircleItems);
        HotspotInfoManager.recordAllItems(mContext);
    }

    private void setSearchHintContent() {
        // TextUtils.isEmpty covers both null and empty, so either falls back to the default search
        // string.
        searchHint = TextUtils.isEmpty(ConfigInfoManager.Companion.getCustomKeyword()) ?
            ResourceUtil.getString(R.string.search) : ConfigInfoManager.Companion.getCustomKeyword();
        SpannableStringBuilder ssb = new SpannableStringBuilder(searchHint);
        // The true flag makes 14 a dip size, so the hint scales with screen density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        ssb.setSpan(absoluteSizeSpan, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_search_title_bar_search.setHint(ssb);
    }
}
