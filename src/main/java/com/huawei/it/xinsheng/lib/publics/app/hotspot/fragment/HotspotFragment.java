/*
 * Shows a swipeable pager of module pages, bound to a title indicator, with a title-bar button
 * that opens a menu for writing a post, a question or a vote. initContentView inflates the layout
 * and links the pager to the indicator. initViewData then sets the adapter and page listener, and
 * posts a first selection of page 0. Each selection stores curFragment and curInfoData, which the
 * menu later reads to choose between the page's own IBbsOperation and this fragment's sendNewCard.
 * Page changes are sent to HwaManager, marked by whether a drag came before them.
 */
package com.huawei.it.xinsheng.lib.publics.app.hotspot.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.LoginAdvControl;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.listener.IBbsOperation;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.PopupMenuWrap;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.XinShengIndecatorFontSizeItemView;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.XinShengViewpagerIndecator;

import java.util.List;

import z.td.component.holder.FragmentBoundViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ReflectHelper;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.interfaces.OnSlidingListener;

/**
 * 应用-热点的fragment
 */
public class HotspotFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Outer container whose background initDayOrNight switches between white and night colours.
     */
    private FrameLayout fl1;
    private FragmentBoundViewPagerHolder mViewPagerHolder;
    private ImageButton mTitleRBt;
    private Context context;
    private XinShengViewpagerIndecator mViewPaerIndecator;
    /**
     * Selected modules from HotspotInfoManager; the adapter and onPageSelected index this list by
     * pager position.
     */
    private List<ModuleInfo> hotspotInfoList;
    /**
     * Module of the selected page, assigned only in onPageSelected, so it is null until the posted
     * first selection has run.
     */
    private ModuleInfo curInfoData;
    /**
     * Kept as a field so PostOnPageSelectedThread can call onPageSelected on the same instance and
     * share its mFlag.
     */
    private OnPageChangeListenerImplementation listener;

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The hosting activity, reused later by the adapter, the sliding listener and sendNewCard.
        context = getActivityZ();
        View rootView = View.inflate(context, R.layout.fragment_hotspot, null);
        fl1 = (FrameLayout) rootView.findViewById(R.id.fl_contain_1);
        FrameLayout fl = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        mViewPaerIndecator = (XinShengViewpagerIndecator) rootView.findViewById(R.id.vi_titlebar_indecator);
        mTitleRBt = (ImageButton) rootView.findViewById(R.id.bt_titlebar_right);
        mViewPagerHolder = new FragmentBoundViewPagerHolder(context);
        // The pager holder builds its own view, which goes into fl_contain before the indicator is
        // attached to that holder's pager.
        fl.addView(mViewPagerHolder.getRootView());
        mViewPaerIndecator.setViewPager(mViewPagerHolder.getViewPager());
        return rootView;
    }

    @Override
    protected void initViewData() {
        // 初始化几个Fragment的数据。。。
        hotspotInfoList = HotspotInfoManager.getSelectedItems();
        // The page count follows hotspotInfoList. Titles are left empty because the indicator gets
        // its titles from getHotspotTitleStrs. Each page fragment is built by ModuleManager from
        // the module at that position.
        IAdapter<Fragment> adapter = new IAdapter<Fragment>() {
            public int getSize() {
                return hotspotInfoList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public Fragment getItem(int position) {
                return ModuleManager.getAppModuleFragmentByData(context, hotspotInfoList.get(position), "");
            }
        };
        mViewPagerHolder.setFragmentAdapter(getChildFragmentManager(), adapter);
        mViewPaerIndecator.setIndecatorAndItemView(HotspotInfoManager.getHotspotTitleStrs(), XinShengIndecatorFontSizeItemView.class);
        mViewPagerHolder.getViewPager().isNeedBound(true);
        listener = new OnPageChangeListenerImplementation();
        mViewPaerIndecator.setOnPageChangeListener(listener);
        // The pager does not report its initial page, so after 33 ms onPageSelected(0) is called
        // by hand to fill curFragment and curInfoData.
        mViewPagerHolder.getViewPager().postDelayed(new PostOnPageSelectedThread(), 33L);
    }

    @Override
    protected void initViewListener() {
        mTitleRBt.setOnClickListener(this);
        mViewPagerHolder.getViewPager().setOnSlidingListener(new OnSlidingListener() {
            @Override
            public void onSliding(int orient) {
                // The login ad data is read again on every sliding event, so a change made
                // elsewhere is seen without a reload.
                LoginAdvBean advBean = LoginAdvControl.getAdvData(context);
                // Acts only for orient 0 and when ad results exist; null ad data or an empty
                // result list leaves the slide with no effect.
                if (orient == 0 && advBean != null && !advBean.result.isEmpty()) {
                    ActivitySkipUtils.skipAdvShowListActivity(context);
                    HwaManager.get().performEvent(R.id.hotspot_tok, R.string.csearch_eve, "");
                }
            }
        });
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        fl1.setBackgroundResource(isDay ? R.color.white : R.color.night);
        mViewPaerIndecator.setIsday(isDay);
        // Only the write-card icon changes with the theme; the menu it opens is the same in both
        // modes.
        if (isDay) {
            mTitleRBt.setImageResource(R.drawable.title_button_writecard_selector);
        } else {
            mTitleRBt.setImageResource(R.drawable.title_button_night_writecard_selector);
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is registered only on the title-bar right button, so any other id is
        // ignored.
        if (v.getId() == R.id.bt_titlebar_right) {
            showMenuPopupWindow(v);
        }
    }

    /**
     * 弹出菜单
     *
     * @param v
     */
    private void showMenuPopupWindow(View v) {
        PopupMenuWrap popupMenuWrap = new PopupMenuWrap(getActivity(), v, R.menu.hotspot_new_card_menu);
        // Forces icons to show beside the menu entries.
        popupMenuWrap.setForceShowIcon(true);
        popupMenuWrap.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each menu entry maps to a permission key: post to allow_post, question to
                // allow_post_question, vote to allow_post_vote. The same key goes either to the
                // current BBS page or to sendNewCard.
                int i = item.getItemId();
                if (i == R.id.menu_post) {
                    if (isBBSBoaradBlock()) {
                        ((IBbsOperation) curFragment).sendNewCard("allow_post");
                    } else {
                        sendNewCard("allow_post");
                    }
                } else if (i == R.id.menu_question) {
                    if (isBBSBoaradBlock()) {
                        ((IBbsOperation) curFragment).sendNewCard("allow_post_question");
                    } else {
                        sendNewCard("allow_post_question");
                    }
                } else if (i == R.id.menu_vote) {
                    if (isBBSBoaradBlock()) {
                        ((IBbsOperation) curFragment).sendNewCard("allow_post_vote");
                    } else {
                        sendNewCard("allow_post_vote");
                    }
                }
                // Returning false reports the click as not consumed to PopupMenu.
                return false;
            }
        });
        popupMenuWrap.show();
    }

    /**
     * 判断当前地块是否为论坛且支持发帖操作
     *
     * @return
     */
    private boolean isBBSBoaradBlock() {
        // True only when the selected module is of type BBS and its fragment implements
        // IBbsOperation. Any other page falls back to the generic sendNewCard.
        return ModuleInfo.Type.BBS.equals(curInfoData.getType()) && (curFragment instanceof IBbsOperation);
    }

    // 发新帖
    public void sendNewCard(String authoritie) {
        // Visitors are sent to login. Other users are checked against the parsed permission for
        // fid "-1", and a toast is shown if it is denied.
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(context);
        } else {
            //获取地块帖发权限
            boolean isFClassPostPermision = BbsAuthority.parse(authoritie).isAllowable("-1");
            if (isFClassPostPermision) {
                // The "-1" fid is dropped again in getAcitivtyIntent, so ThreadActivity is opened
                // without a fid extra.
                startActivity(getAcitivtyIntent(context, authoritie, "-1", null));
            } else {
                ToastEngine.$(R.string.employee_no_writecard_authority);
            }
        }
    }

    public static Intent getAcitivtyIntent(Context context, String intentType, String fid, String tClass) {
        Intent it = new Intent(context, ThreadActivity.class);
        // The card type is "poll" for allow_post_vote and "question" for allow_post_question. Any
        // other value, including allow_post or null, gives "normal".
        it.putExtra("card_type", "allow_post_vote".equals(intentType) ? "poll" : "allow_post_question".equals(intentType) ? "question" : "normal");
        // "-1" and "-2" become null, and the empty check below then skips the fid extra. Null or
        // empty tClass is skipped the same way.
        if (fid != null && (fid.equals("-1") || fid.equals("-2"))) {
            fid = null;
        }
        if (!TextUtils.isEmpty(fid)) {
            it.putExtra("fid", fid);
        }
        if (!TextUtils.isEmpty(tClass)) {
            it.putExtra("tClass", tClass);
        }
        return it;
    }

    /**
     * Fragment of the selected page. It is never reset to null, so the instantiateItem fallback
     * only runs while no fragment has been found yet.
     */
    private Fragment curFragment;

    private void findCurrentFragment(int position) {
        List<Fragment> fragments = null;
        try {
            // Reads the adapter's private mFragments list by reflection. Any Throwable is only
            // logged, which leaves fragments null.
            fragments = (List<Fragment>) ReflectHelper.getInstanceField(mViewPagerHolder.getViewAdapter(), "mFragments");
        } catch (Throwable e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        if (fragments != null) {
            // A position beyond the list size leaves curFragment unchanged.
            if (fragments.size() > position) {
                curFragment = fragments.get(position);
            }
        }
        if (curFragment == null) {
            // Asks the adapter to instantiate, or hand back, the item at this position as a last
            // resort.
            curFragment = (Fragment) mViewPagerHolder.getViewAdapter().instantiateItem(mViewPagerHolder.getViewPager(), position);
        }
    }

    /**
     * 第一次不走onPageSelected,主动调用
     */
    private class PostOnPageSelectedThread implements Runnable {

        @Override
        public void run() {
            // mFlag is still 2 at this point, so the first view is logged as a plain change event.
            listener.onPageSelected(0);
        }
    }

    private final class OnPageChangeListenerImplementation implements ViewPager.OnPageChangeListener {

        /**
         * 1 once a drag has started, and back to 2 after every selection. This way only the
         * selection that follows a drag counts as a swipe.
         */
        int mFlag = 2;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // do nothing
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mFlag = 1;
            }

        }

        @Override
        public void onPageSelected(int position) {
            findCurrentFragment(position);
            // Module data of the page being left, or "" on the first selection, when curInfoData
            // is still null.
            String oldData = curInfoData != null ? curInfoData.getParam().data : "";
            // A position beyond the list size gives an empty ModuleInfo instead of throwing.
            if (hotspotInfoList != null && hotspotInfoList.size() > position) {
                curInfoData = hotspotInfoList.get(position);
            } else {
                curInfoData = new ModuleInfo();
            }
            // Example: a drag sets mFlag to 1, the next selection logs schange_eve and resets the
            // flag. A later selection with no drag before it logs change_eve, and both events
            // carry the old and new module data and the type.
            if (mFlag == 1) {
                HwaManager.get().performEvent(R.id.hotspot_tok, R.string.schange_eve, curInfoData.getParam().data,
                        ResourceUtil.getString(R.string.old_module_key), oldData,
                        ResourceUtil.getString(R.string.type_key), curInfoData.getType());
            } else {
                HwaManager.get().performEvent(R.id.hotspot_tok, R.string.change_eve, curInfoData.getParam().data,
                        ResourceUtil.getString(R.string.old_module_key), oldData,
                        ResourceUtil.getString(R.string.type_key), curInfoData.getType());
            }
            mFlag = 2;
        }
    }
}
