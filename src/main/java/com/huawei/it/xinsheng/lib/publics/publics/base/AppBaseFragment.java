/*
 * A base fragment that builds its view, loads its data once, and follows day/night and font-size
 * broadcasts. onCreateView wraps the root view in a FrameLayout. That root view comes from a
 * shared LRU view cache when getCacheTag is non-empty and holds an entry; otherwise it comes from
 * initContentView. The flags isInitView and isInitData make initViewData run once: at creation if
 * the fragment is already visible or previewed, or later when setUserVisibleHint reports it
 * visible. The broadcast receiver lives from onActivityCreated to onDestroyView and routes mode
 * changes into initDayOrNight and the status-bar logic.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import z.td.component.base.BaseActivity;
import z.td.component.base.BaseFragment;
import z.td.component.constant.Broadcast;
import z.td.component.holder.adapter.cache.ILruViewCache;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ReflectHelper;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;
import z.td.component.utils.ViewUtil;

@SuppressWarnings({
        "rawtypes", "unchecked"
})
public abstract class AppBaseFragment extends BaseFragment {
    protected final String TAG = getClass().getSimpleName();
    // Set once initViewData has run, so that later visibility changes do not load the data again.
    private boolean isInitData = false;
    // Set at the end of onCreateView. Before then setUserVisibleHint must not load data, because
    // the views do not exist yet.
    private boolean isInitView = false;
    private FrameLayout contentContainer;
    private BroadcastDismode receiver;
    // Day/night mode captured in onCreateView and updated by onDisModeChange; getDayOrNight
    // returns it.
    private boolean isDay;
    private View rootView;
    // Created lazily by the first startLoading call and reused by later calls.
    private ProgressDialog progressDialog;

    // Shows the progress dialog with the given string resource as its message, creating the dialog
    // on the first call.
    protected void startLoading(int resId) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(getContext());
        }
        progressDialog.setMessage(toString(resId));
        DialogUtil.showDialogSafe(progressDialog);
    }

    protected void startLoading() {
        startLoading(R.string.xs_loading);
    }

    protected void endLoading() {
        DialogUtil.closeDialogSafe(progressDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing, so it does not outlive the fragment.
        endLoading();
    }

    protected void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // The host activity must be a BaseActivity, because the cast fails for any other type.
    public void setIsFinishLeft(boolean isFinish) {
        ((BaseActivity) getActivity()).setIsFinishLeft(isFinish);
    }

    protected boolean isTabFragment() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors the hint into the fragment's own field and into its saved-state bundle under the
        // framework key. Any failure, such as a missing field or a null saved-state bundle, is
        // swallowed, so visibility handling always continues.
        try {
            ReflectHelper.setInstanceField(this, "mUserVisibleHint", isVisibleToUser);
            Bundle bundle = (Bundle) ReflectHelper.getInstanceField(this, "mSavedFragmentState");
            bundle.putBoolean("android:user_visible_hint", isVisibleToUser);
        } catch (Throwable throwable) {
        }

        // This is the deferred load path. It runs only after the view exists and only the first
        // time the fragment becomes visible while added.
        if (getUserVisibleHint() && isInitView && !isInitData) {
            LogUtil.$_sys("start  loaddata ---- " + System.currentTimeMillis());
            if (isAdded()) {
                isInitData = true;
                initViewData();
                doRestoreHierarchyState();
            }
        }

        // Runs on every visibility change, so the status bar follows whichever fragment is
        // currently visible.
        doInitSysStatusBar(getDayOrNight());
        LogUtil.$_sys("setUserVisibleHint ----" + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected View inflate(@LayoutRes int layoutId) {
        return ResourceUtil.inflate(getActivity(), layoutId);
    }

    protected String toString(@StringRes int strId) {
        return ResourceUtil.getString(getActivity(), strId);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDay = ModeInfo.isDay();
        String url = getCacheTag();

        contentContainer = new FrameLayout(mContext);

        // The cache path applies only when a tag is set and the cache returns a view. Re-putting
        // that view with getCacheCount refreshes its entry. A subclass prepares a reused view in
        // initContentViewByCache instead of initContentView.
        if (!TextUtils.isEmpty(url) && (rootView = ILruViewCache.get().get(url)) != null) {
            initContentViewByCache(savedInstanceState, rootView);
            ILruViewCache.get().put(url, getCacheCount(), rootView);
        } else {
            rootView = initContentView(savedInstanceState);
        }
        contentContainer.addView(rootView);

        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
            contentContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        // false means this is the initial styling, not a broadcast-driven change.
        initDayOrNight(isDay, false);
        initViewListener();
        LogUtil.$_sys("oncreate ----");
        // Visible or preview fragments load their data immediately. Others wait until
        // setUserVisibleHint(true) arrives after isInitView is set below.
        if (getUserVisibleHint() || isPreview()) {
            isInitData = true;
            initViewData();
            doRestoreHierarchyState();
        }
        isInitView = true;
        return contentContainer;
    }

    @TargetApi(24)
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Stores the multi-window state globally and reapplies side padding, since the screen
        // width may have changed.
        AppBaseActivity.isMultiWindowMode = isInMultiWindowMode;
        ScreenManager.resetScreen();
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
        }
    }

    protected boolean isPaddingLR() {
        return false;
    }

    private void doRestoreHierarchyState() {
    }

    protected boolean isPreview() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A cached root view is detached from its parent before it goes back to the cache, so
        // another fragment can attach it.
        if (!TextUtils.isEmpty(getCacheTag())) {
            ViewUtil.removeAllParent(rootView);
            ILruViewCache.get().releaseView(getCacheTag(), rootView);
        }
    }

    public String getCacheTag() {
        return "";
    }

    // Value passed to the view cache when a cached root view is re-put; it defaults to 3.
    public int getCacheCount() {
        return 3;
    }

    public void initContentViewByCache(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRegisterReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterReceiver();
    }

    private void initRegisterReceiver() {
        // Registers only once per view lifetime. Nulling the field in unRegisterReceiver allows
        // registration again after the view is recreated.
        if (receiver == null) {
            receiver = new BroadcastDismode();
            Broadcast.registerReceiver(receiver, new Broadcast[]{Broadcast.DAY_NIGHT, Broadcast.CHANGE_FONT_SIZE});
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            Broadcast.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    protected boolean getDayOrNight() {
        return isDay;
    }

    // Stores the new mode, then updates the status bar and calls initDayOrNight with isBroadcast
    // set to true.
    public final void onDisModeChange(boolean isDay) {
        this.isDay = isDay;
        doInitSysStatusBar(isDay);
        initDayOrNight(isDay, true);
    }

    /**
     * 在这里初始化你的页面控件和变量
     *
     * @param savedInstanceState
     * @return 页面的根视图
     */
    protected abstract View initContentView(Bundle savedInstanceState);

    /**
     * 在这里初始化数据
     */
    protected void initViewData() {
    }

    /**
     * 在这里初始化监听器
     */
    protected void initViewListener() {
    }

    /**
     * PV统计
     */
    protected void performPv() {
    }

    protected void performPv(int pvTo, String... extensField) {

    }

    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
    }

    // Applies only when the global flag is on, the fragment is visible and added, and the subclass
    // opts in. The white default colour is used only when the subclass's initSysStatusBar returns
    // false, meaning it did not handle the status bar itself.
    private void doInitSysStatusBar(boolean isDay) {
        if (AppBaseActivity.isChangeSysStatusBar) {
            if (getUserVisibleHint() && isAdded() && isChangeSysStatusBar() && !initSysStatusBar(isDay)) {
                StatusBarUtil.setColor(mContext, ResourceUtil.getColor(R.color.white), isDay);
            }
        }
    }

    protected boolean isChangeSysStatusBar() {
        return false;
    }

    protected boolean initSysStatusBar(boolean isDay) {
        return false;
    }

    // Dropping this key stops the support library from restoring child fragments from the saved
    // state.
    protected void removeSubFragmentState(Bundle outState) {
        if (outState != null && outState.containsKey("android:support:fragments")) {
            outState.remove("android:support:fragments");
        }
    }

    public View getRootView() {
        return rootView;
    }


    // Requires an exact class match. A target fragment that is a subclass of clz yields null.
    public <T> T getTargetFragmentZ(@NonNull Class<T> clz) {
        Fragment fragment = getTargetFragment();
        if (fragment != null && clz.equals(fragment.getClass())) {
            return (T) fragment;
        } else {
            return null;
        }
    }

    public <T> T getArgumentValues(String key, T dTValue) {
        return (T) StringUtil.getArgumentValues(getArguments(), key, dTValue);
    }

    // Returns an empty string when the fragment is not added, so no Activity-dependent lookup
    // happens while detached.
    protected String getStringZ(@StringRes int resId) {
        return isAdded() ? toString(resId) : "";
    }

    // Returns 0 when the fragment is not added.
    protected int getColorZ(@ColorRes int resId) {
        return isAdded() ? getResources().getColor(resId) : 0;
    }

    protected Activity getActivityZ() {
        return getActivity();
    }

    public void showMoreTipPopView() {

    }

    public void hideMoreTipPopView() {

    }

    public void setPopupWindow(PopupWindow popupWindow) {

    }

    private class BroadcastDismode extends BroadcastReceiver {

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is detached are ignored, as are actions
            // that Broadcast.parse does not recognise.
            if (isAdded()) {
                Broadcast broadcast = Broadcast.parse(intent.getAction());
                if (broadcast == null) {
                    return;
                }
                switch (broadcast) {
                    case DAY_NIGHT:
                        String disMode = intent.getStringExtra("dis_mode");
                        // A dis_mode of "1" gives isDay false, meaning night. Any other value,
                        // including a missing extra, gives day.
                        onDisModeChange(!"1".equals(disMode));
                        contentContainer.setBackgroundColor(ResourceUtil.getColor(R.color.white_dark));
                        break;
                    case CHANGE_FONT_SIZE:
                        // A font-size change re-runs the mode handling with the current global
                        // mode, so subclasses restyle through initDayOrNight.
                        onDisModeChange(ModeInfo.isDay());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
