/*
 * Base activity for the app's screens: it wraps each subclass's content layout in a shared frame
 * that has an action-bar slot, an optional bottom bar and left/right padding, and forwards many
 * action-bar setters to an XsActionBarHolder. Lifecycle hooks set the order of work: onCreate
 * records orientation and multi-window state, onCreatePre fixes orientation, URLs and locale,
 * pushes the activity onto a stack and registers a broadcast receiver, setContentView builds the
 * bars, and onCreateAfter applies day/night styling and the swipe-finish listener. Static fields
 * such as isLandScape, isMultiWindowMode, topActivity and the night-overlay flags are shared by
 * every instance. Touch dispatch slides the bottom bar in or out on vertical swipes, and
 * configuration changes reapply padding and copy the application's asset manager into this
 * activity's Resources by reflection.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.Hwa;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.WindowManagerUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.AppDebugInfoHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsBottomBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Set;

import net.wequick.small.util.ReflectAccelerator;

import z.td.component.base.BaseActivity;
import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ReflectHelper;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;
import z.td.component.utils.StringUtil;
import z.td.component.utils.ViewUtil;

/**
 * 公共Activity处理类
 */
public abstract class AppBaseActivity extends BaseActivity implements IAppModeChangeable, Animator.AnimatorListener {

    /**
     * Stays null until the first onCreate reads the current orientation; after that only
     * onConfigurationChanged updates it, so it holds the last orientation seen by any instance.
     */
    public static Boolean isLandScape = null;//是否横屏
    /**
     * Shared by all instances; written in onCreate on API 24+ and in onMultiWindowModeChanged, and
     * returned by isMultiWindowMode(Context) when no live activity can be asked.
     */
    public static boolean isMultiWindowMode = false;//是否是多屏模式

    /**
     * Assigned at the start of every onResume, so it points at the most recently resumed instance.
     */
    public static AppBaseActivity topActivity;
    /**
     * Null when isShowActionBar returns false or before setContentView has run; setTitle checks
     * for null, while the other forwarding setters use it directly.
     */
    private XsActionBarHolder xsActionBarHolder;
    /**
     * Frame inside activity_content_base that hosts contentView; padding and background are
     * reapplied to it on multi-window and configuration changes.
     */
    private FrameLayout contentContainer;
    /**
     * The subclass's own layout, taken from getContentLayoutId when that is nonzero, otherwise
     * from getContentLayoutView.
     */
    private View  contentView;

    /**
     * 获取设置Base的Context
     */
    public static AppBaseActivity valueOf(Context context) {
        // Unwraps ContextWrapper layers (for example a theme wrapper around the activity) one by
        // one until an AppBaseActivity appears; any context that is neither, such as the
        // application context, yields null.
        while (!(context instanceof AppBaseActivity) && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof AppBaseActivity ? (AppBaseActivity) context : null;
    }

    /**
     * Like most setters below, this forwards directly to xsActionBarHolder, so it only works after
     * setContentView has built the action bar.
     */
    protected void setActionBarBgColor(@ColorRes int colorId) {
        xsActionBarHolder.root.setBackgroundColor(ResourceUtil.getColor(colorId));
    }

    protected TextView getTitleView () {
        return xsActionBarHolder.getTitleView();
    }


    protected void setTitleIcon(Drawable icon) {
        xsActionBarHolder.setTitleIcon(icon);
    }

    protected void showRightBtn(boolean show) {
        xsActionBarHolder.showRightBtn(show);
    }

    protected void showRightBtn2(boolean show) {
        xsActionBarHolder.showRightBtn2(show);
    }

    protected void showLeftTv(boolean show) {
        xsActionBarHolder.showLeftTv(show);
    }

    /**
     * 是否显示actionbar右Tv
     */
    public void showRightTv(boolean show) {
        xsActionBarHolder.showRightTv(show);
    }

    /**
     * Passing null installs a default back handler that runs the normalFinishActivity hook and
     * then finishes the activity.
     */
    protected void listenBackBtn(@Nullable View.OnClickListener l) {
        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The cleanup hook runs before finish so subclasses still act on a live
                    // activity.
                    normalFinishActivity();
                    finish();
                }
            };
        }
        xsActionBarHolder.listenBackBtn(l);
    }

    public void listenRightBtn(View.OnClickListener l) {
        xsActionBarHolder.listenRightBtn(l);
    }

    protected void listenRightBtn2(View.OnClickListener l) {
        xsActionBarHolder.listenRightBtn2(l);
    }

    protected void listenRightBtn3(View.OnClickListener l) {
        xsActionBarHolder.listenRightBtn3( l);
    }



    protected void listenLeftTv(View.OnClickListener l) {
        xsActionBarHolder.listenLeftTv(l);
    }

    protected void listenRightTv(View.OnClickListener l) {
        xsActionBarHolder.listenRightTv(l);
    }

    protected void setRightBtnClickable(boolean clickable) {
        xsActionBarHolder.setRightBtnClickable(clickable);
    }

    protected void setRightTvClickable(boolean clickable) {
        xsActionBarHolder.setRightTvClickable(clickable);
    }


    protected void setBackBtnBg(@DrawableRes int resId) {
        xsActionBarHolder.setBackBtnBg(resId);
    }

    protected void setRightBtnBg(@DrawableRes int resId) {
        xsActionBarHolder.setRightBtnBg(resId);
    }

    protected void setRightBtn2Bg(@DrawableRes int resId) {
        xsActionBarHolder.setRightBtn2Bg(resId);
    }

    protected void setRightBtn3Bg(@DrawableRes int resId) {
        xsActionBarHolder.setRightBtn3Bg(resId);
    }

    protected void setRightBtn2BgTransparent() {
        xsActionBarHolder.setRightBtn2BgTransparent();
    }

    protected void setRightTvBgTransparent() {
        xsActionBarHolder.setRightTvBgTransparent();
    }

    protected void setRightBtnSize(int w, int h) {
        xsActionBarHolder.setRightBtnSize(w, h);
    }

    protected void setRightBtn2Width() {
        xsActionBarHolder.setRightBtn2Width();
    }

    protected void setRightTvWidth() {
        xsActionBarHolder.setRightTvWidth();
    }

    /**
     * The window title is always updated; the action bar only if its holder exists, since the bar
     * may be hidden or not built yet.
     */
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        if (xsActionBarHolder != null)
            xsActionBarHolder.setTitle(titleId);
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (xsActionBarHolder != null) {
            xsActionBarHolder.setTitle(title);
        }
        //音频浮层名称
        AudioPlayerManager.setSectionName(title);
    }



    /**
     * Forwards the page name to SensorsHelper; the SET_TITLE broadcast handler calls it with the
     * new title.
     */
    protected void trackViewScreen(String pageName) {
        SensorsHelper.Companion.trackViewScreen(pageName);
    }


    protected void setRightBtn2Text(@StringRes int txtId) {
        xsActionBarHolder.setRightBtn2Text(txtId);
    }

    protected void setRightBtn3Text(@StringRes int txtId) { xsActionBarHolder.setRightBtn3Text(txtId); }

    protected void setRightBtn3Text(String txtId) { xsActionBarHolder.setRightBtn3Text(txtId); }



    protected void setLeftText(@StringRes int txtId) {
        xsActionBarHolder.setLeftTvText(txtId);
    }

    protected void setRightText(@StringRes int txtId) {
        xsActionBarHolder.setRightTvText(txtId);
    }

    protected void setRightBtn2TextSize(int size) {
        xsActionBarHolder.setRightBtn2TextSize(size);
    }

    protected void setLeftTextColor(@ColorInt int colorId) {
        xsActionBarHolder.setLeftTvTextColor(colorId);
    }

    protected void setRightTextColor(@ColorInt int colorId) {
        xsActionBarHolder.setRightTvTextColor(colorId);
    }

    protected void setTitleTextColor(boolean isDay) {
        xsActionBarHolder.setTitleTextColor(isDay);
    }

    protected void setTitleTextColor(@ColorInt int color) {
        xsActionBarHolder.setTitleTextColor(color);
    }

    /**
     * Created lazily by the first startLoading and reused afterwards; endLoading and onDestroy
     * close it.
     */
    private ProgressDialog progressDialog;

    /**
     * 开始加载数据
     */
    protected void startLoading() {
        startLoading(R.string.xs_loading);
    }

    /**
     * 开始加载数据
     */
    protected void startLoading(@StringRes int strId) {
        // One dialog per activity: repeated calls only replace its message and show it again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(this);
        }
        progressDialog.setMessage(toString(strId));
        DialogUtil.showDialogSafe(progressDialog);
    }

    /**
     * 结束加载数据
     */
    protected void endLoading() {
        // Also called from onDestroy, where progressDialog is still null if startLoading never
        // ran; the close goes through DialogUtil.closeDialogSafe.
        DialogUtil.closeDialogSafe(progressDialog);
    }


    /**
     * 创建前初始化屏幕、地址、语言并注册广播
     */
    @Override
    protected void onCreatePre(@Nullable Bundle savedInstanceState) {
        // Screen metrics are initialised first because isPad on the next line reads them.
        ScreenManager.init(this);
        boolean isPad = ScreenManager.isPad(this);
        // Tablets are locked to landscape and phones to portrait.
        setOrientation(isPad ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);

        UrlManager.initUrl();

        AppUtil.setLocaleLanguage( this);
        // Paired with removeActivityFromStack in onDestroy.
        AppPublicsManager.get().addActivityToStack(this);
        // Paired with unRegisterReceiver in onDestroy.
        initRegisterReceiver();
    }

    @Override
    public void setContentView(View view) {
        // The bars are built after the view is attached because both find their container frames
        // (fl_contain_actionbar, fl_contain_bottombar) through findViewById.
        super.setContentView(view);
        initActionBar();
        initBottomBar();
    }


    /**
     * 构建包含内容布局的根View
     */
    protected final View getContentViewInternal() {
        // A nonzero layout id wins; with 0 the subclass supplies the view by overriding
        // getContentLayoutView, whose default returns null.
        contentView = getContentLayoutId() != 0 ? inflate(getContentLayoutId()) : getContentLayoutView();
        View view = inflate(R.layout.activity_content_base);
        contentContainer = view.findViewById(R.id.fl_contain_content);
        contentContainer.addView(contentView);
        // With the default padding enabled, the container's background is white_dark by day and
        // dark_black at night.
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
            contentContainer.setBackgroundColor(ResourceUtil.getColor(ModeInfo.isDay()?R.color.white_dark:R.color.dark_black));
        }
        return view;
    }

    /**
     * 是否setPaddingLR
     */
    protected boolean isPaddingLR() {
        // Override with false to keep the content full width and skip the padding and the mode
        // background.
        return true;
    }

    @Override
    protected void initContentView(@Nullable Bundle bundle) {
    }

    protected View inflate(@LayoutRes int layoutResID) {
        return ResourceUtil.inflate(this, layoutResID);
    }

    /**
     * Resolves a string resource; startLoading uses it for the dialog message.
     */
    protected @NonNull String toString(@StringRes int id) {
        return ResourceUtil.getString(this, id);
    }


    /**
     * Return 0 to supply the content through getContentLayoutView instead.
     */
    protected abstract
    @LayoutRes
    int getContentLayoutId();

    /**
     * Only consulted when getContentLayoutId returns 0.
     */
    protected View getContentLayoutView() {
        return null;
    }

    /**
     * 子类未自行处理时，按日夜模式设置系统状态栏颜色
     */
    private void doInitSysStatusBar(boolean isDay) {
        // Needs both the static switch and the per-instance override to be true; a subclass that
        // sets the bar itself returns true from initSysStatusBar, which skips the default white or
        // white_night colour.
        if (isChangeSysStatusBar && isChangeSysStatusBar()) {
            if (!initSysStatusBar(isDay)) {
                StatusBarUtil.setColor(mContext, ResourceUtil.getColor(isDay ? R.color.white : R.color.white_night), isDay);
            }
        }
    }

    /**
     * 是否改变系统的状态栏
     */
    protected boolean isChangeSysStatusBar() {
        // Per-screen opt-out from any status-bar colouring.
        return true;
    }


    /**
     * 是否改变系统的状态栏
     */
    public static boolean isChangeSysStatusBar = true;

    /**
     * 初始化系统状态栏
     */
    protected boolean initSysStatusBar(boolean isDay) {
        // Return true once the subclass has coloured the status bar itself, so the default colour
        // is not applied over it.
        return false;
    }


    /**
     * Return true to show the bottom bar whatever the launching intent says.
     */
    protected boolean isShowBottomBar() { return false; }

    /**
     * 是否设置成上划
     */
    public static boolean isOpenSubSwitch = false;

    /**
     * Non-null only when initBottomBar decided to show a bottom bar; the touch, resume and mode
     * code all check it before use.
     */
    private XsBottomBarHolder xsBottomBarHolder;

    protected XsBottomBarHolder getXsBottomBarHolder(){return xsBottomBarHolder;}

    private void initBottomBar() {
        Intent intent = getIntent();
        if (intent != null) {
            // The bar appears when the intent carries isOpenMiniAppSkip=true and ConfigInfoManager
            // enables the app bottom bar, or when the subclass forces it through isShowBottomBar.
            boolean isOpenMiniAppSkip = intent.getBooleanExtra("isOpenMiniAppSkip", false);
            if ((isOpenMiniAppSkip && ConfigInfoManager.Companion.isOpenAppBottomBar()) || isShowBottomBar()) {
                FrameLayout fl_contain_bottombar = findViewById(R.id.fl_contain_bottombar);
                xsBottomBarHolder = new XsBottomBarHolder(this);
                xsBottomBarHolder.addSelf2View(fl_contain_bottombar);
                // The bar's radio group gets the same left/right padding as the content.
                ScreenManager.setPaddingLR((ViewGroup) xsBottomBarHolder.getRadioGroup());
            }
        }
    }


    public View getActionBarView() {
        return findViewById(R.id.fl_contain_actionbar);
    }

    protected boolean isShowActionBar() {
        return true;
    }

    protected void initActionBar() {
        if (isShowActionBar()) {
            FrameLayout fl_contain_actionbar = findViewById(R.id.fl_contain_actionbar);
            xsActionBarHolder = new XsActionBarHolder(this);
            xsActionBarHolder.addSelf2View(fl_contain_actionbar);
            // Styles the new bar for the current mode right away.
            initActionBarView(getDayOrNight());
        }
    }



    protected void initActionBarView(boolean isDay) {
        // Guarded so mode changes skip the holder when the action bar is hidden.
        if (isShowActionBar()) {
            xsActionBarHolder.initActionBarView(isDay);
        }
    }

    @CallSuper
    protected void onCreateAfter(@Nullable Bundle savedInstanceState) {
        //页面数据上报
        performPv();
        // Runs after the content view exists because initDayOrNight dereferences contentView.
        initDayOrNight(getDayOrNight());
        setSwipeFinishListener();
        // In train and UAT builds only, logs the activity name, preferring a redirect target
        // carried in the intent categories over the class name.
        if (AppConfigs.isTrain || AppConfigs.isUat) {
            Intent intent = getIntent();
            String name = unwrapIntent(intent);
            if (TextUtils.isEmpty(name)) {
                name = getClass().getCanonicalName();
            }
            Log.d(TAG, "current activity is " + name);
        }
        FontMode.setDefaultSystemFontSize(this);
    }

    private void setSwipeFinishListener () {
        // swipeBackLayout is inherited; when it is null, gestureFinishActivity is never triggered.
        if (null != swipeBackLayout) {
            swipeBackLayout.setOnFinishListener(new SwipeBackLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    gestureFinishActivity();
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only the first created activity reads the orientation here; later ones rely on
        // onConfigurationChanged.
        if (isLandScape == null) {
            isLandScape = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 初始化当前的屏幕模式
            isMultiWindowMode = isInMultiWindowMode();
        }
        // The statics are set before super.onCreate, so code reached from it reads current
        // orientation and window-mode values.
        super.onCreate(savedInstanceState);
    }

    /**
     * Below API 24, or when the context does not unwrap to an AppBaseActivity, returns the last
     * recorded static value instead of asking the activity.
     */
    public static boolean isMultiWindowMode(Context context) {
        AppBaseActivity activity = valueOf(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || activity == null) {
            return isMultiWindowMode;
        }
        return activity.isInMultiWindowMode();
    }

    protected View getContentView(){
        return contentView;
    }

    /**
     * A category whose first character is '>' carries a class name after it; for example
     * ">com.example.Foo" yields "com.example.Foo".
     */
    private static final char REDIRECT_FLAG = '>';

    private static String unwrapIntent(Intent intent) {
        Set<String> categories = intent.getCategories();
        // No categories, or none starting with '>', yields null and the caller falls back to the
        // canonical class name.
        if (categories == null) return null;
        for (String category : categories) {
            if (category.charAt(0) == REDIRECT_FLAG) {
                return category.substring(1);
            }
        }
        return null;
    }

    /**
     * 按下时的触摸位置
     */
    private float downX, downY;

    /**
     * -1 means not read yet; filled once from ViewConfiguration on first use.
     */
    private int scaledPagingTouchSlop = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = false;
        try {
            // The event always goes through normal dispatch first; the bottom-bar logic only
            // reacts afterwards and never changes the returned value.
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
            // Swipe handling runs only while the switch is on, the bar exists, no slide is
            // animating and searchViewCanScrollVertically returns 0 for the content (or there is
            // no content view).
            if (isOpenSubSwitch && xsBottomBarHolder != null && !isStartAni && (getContentView() == null || ViewUtil.searchViewCanScrollVertically(getContentView()) == 0)) {
                // 根据纵向滑动方向显示或隐藏底部栏
                if (scaledPagingTouchSlop == -1) {
                    ViewConfiguration configuration = ViewConfiguration.get(this);
                    scaledPagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
                }
                int[] locations = new int[2];
                xsBottomBarHolder.getRootView().getLocationOnScreen(locations);
                // Events whose y lies below the bar's top screen position, i.e. on the bar, are
                // left alone.
                if (ev.getY() > locations[1])
                    return dispatchTouchEvent;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        downY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float currentX = ev.getX();
                        float currentY = ev.getY();
                        // Mostly horizontal gestures are ignored: with dx 50 and dy 20 the method
                        // returns before touching the bar.
                        if (Math.abs(currentX - downX) > Math.abs(currentY - downY)) {
                            return dispatchTouchEvent;
                        }
                        // With a slop of 16px, a downward drag of 30 slides the bar back to
                        // translationY 0, an upward drag of 30 hides it by its full height, and a
                        // drag of 10 does nothing.
                        if (currentY - downY > scaledPagingTouchSlop) {
                            xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(0).setListener(this).start();
                        } else if (currentY - downY < -scaledPagingTouchSlop) {
                            xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(xsBottomBarHolder.getRootView().getHeight()).setListener(this).start();
                        }
                        break;
                }
            } else {
                // When swipe handling does not apply, any hidden bar is slid back into view unless
                // a slide is already running.
                if (isOpenSubSwitch && xsBottomBarHolder != null && !isStartAni) {
                    xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(0).setListener(this).start();
                }
            }

        } catch (IllegalArgumentException do_nothing) {
            // An IllegalArgumentException from dispatch is written to the disk log and swallowed,
            // and the method returns false.
            DiskLogUtils.write(do_nothing);
        }
        return dispatchTouchEvent;
    }

    /**
     * Set by the animator listener callbacks so no new slide starts while one is running.
     */
    private boolean isStartAni = false;

    @Override
    public void onAnimationStart(Animator animation) {         //动画开始执行的回调方法；
        // Every bar slide passes this activity as listener, so these callbacks track all of them.
        isStartAni = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {      //动画结束执行的回调方法；
        isStartAni = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {    //动画取消执行的回调方法；
    }

    @Override
    public void onAnimationRepeat(Animator animation) {    //动画播放到自身的拷贝动画时执行的回调方法，通常不用；
    }

    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still on screen.
        endLoading();
        AppPublicsManager.get().removeActivityFromStack(this);
        unRegisterReceiver();
        if (xsActionBarHolder != null) {
            xsActionBarHolder.onRecycle();
        }

        if (xsBottomBarHolder != null) {
            xsBottomBarHolder.onRecycle();
        }
        // hwa gets onShow with the class on resume, onHide on pause and performTime here on
        // destroy.
        hwa.performTime();
    }

    private Hwa hwa = new Hwa();
    /**
     * True from onStart/onResume until onPause/onStop; the receiver checks it so SET_TITLE
     * broadcasts only retitle the visible activity.
     */
    private boolean mShow = true;

    @CallSuper
    protected void onStart() {
        super.onStart();
        mShow = true;
    }

    @CallSuper
    protected void onResume() {
        // Set before super.onResume, so code running inside it already sees this activity as the
        // top one.
        topActivity = this;
        super.onResume();
        // Paired with AudioPlayerManager.detach in onPause.
        AudioPlayerManager.attach(this);
        showDebugInfoWindows();
        mShow = true;
        //底部状态栏弹出
        if ((xsBottomBarHolder != null && !isStartAni && getContentView() != null && ViewUtil.searchViewCanScrollVertically(getContentView()) != 0)) {
            // Reached only when the bar exists, no slide is running and the content gives a
            // nonzero result from searchViewCanScrollVertically; the bar is then slid back fully
            // into view.
            xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(0).setListener(this).start();
        }
        // The status bar is recoloured for the current mode on every resume.
        doInitSysStatusBar(getDayOrNight());
        hwa.onShow(getClass());
    }

    @CallSuper
    protected void onPause() {
        super.onPause();
        mShow = false;
        hwa.onHide();
        AudioPlayerManager.detach(this);
    }

    @CallSuper
    protected void onStop() {
        super.onStop();
        mShow = false;
        if (isFinishing()) {
        }
    }

    public boolean isShow() {
        return mShow;
    }

    //返回按钮
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the cleanup hook after the default back handling, which normally finishes the
        // activity.
        normalFinishActivity();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key press first lets the audio player collapse; if performtoggleNoExpand returns
        // true, the key is consumed and the activity stays.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (XsAudioPlayerHolder.performtoggleNoExpand()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void finish() {
        super.finish();
        // Hides the soft keyboard from the decor view once finishing has started.
        SoftInputUtil.hiddenSoftInput(this, getWindow().getDecorView());
    }

    /**
     * 常规退出Activity清理数据等操作
     */
    protected void normalFinishActivity() {
    }


    /**
     * 手势退出Activity清理数据等操作
     */
    protected void gestureFinishActivity() {
    }

    /**
     * 默认加载数据
     */
    protected void performPv() {
    }

    /**
     * 指定加载数据
     */
    protected void performPv(int token, String... expandData) {
    }

    /**
     * 调试模式悬浮窗
     */
    private static boolean isAddDebugInfoView = false;

    //本地测试版开启
    private void showDebugInfoWindows() {
        // Needs the float-button config, system logging and a non-platform-test build; the static
        // flag keeps it to one window per process.
        if (ConfigInfoManager.Companion.isOpenFloatButton()  && AppConfigs.isSysLog && !AppConfigs.isPlatformTest && !isAddDebugInfoView) {
            // 仅在主页面弹出
            if (getClass().getSimpleName().equals("MainActivity2")) {
                // Only the activity whose simple class name is "MainActivity2" shows the window.
                final AppDebugInfoHolder appDebugInfoHolder = new AppDebugInfoHolder(this);
                try {
                    // A WRAP_CONTENT, non-focusable, translucent window in the top-right corner,
                    // 130dp down.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PRIORITY_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    lp.y = ResourceUtil.dip2px(130f);
                    if (WindowManagerUtil.addViewToAppWindow(getApplication(), appDebugInfoHolder.getRootView(), lp)) {
                        // The drag-enabled window gets a click action only in internal-test
                        // builds, where a tap opens the feedback screen; otherwise the listener is
                        // null.
                        WindowManagerUtil.setMoveAble(getApplication(), appDebugInfoHolder.getRootView(), true, AppConfigs.isInternalTest ? new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ActivitySkipUtils.feedbackSkip(mContext);
                            }
                        } : null);
                        // Set only when addViewToAppWindow reports success, so a failed add is
                        // tried again on the next resume.
                        isAddDebugInfoView = true;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }


    @Override
    @CallSuper
    public void
    onDisModeChange(boolean isDay) {
        // Order: status bar first, then content, bottom bar and night overlay, then the action
        // bar.
        doInitSysStatusBar(isDay);
        initDayOrNight(isDay);
        initActionBarView(isDay);
    }

    protected boolean getDayOrNight() {
        return ModeInfo.isDay();
    }

    /**
     * 加载日夜间模式
     */
    protected void initDayOrNight(boolean isDay) {
        //设置白天背景色
        contentView.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        // The bottom bar exists only for screens that show one.
        if (xsBottomBarHolder != null) {
            xsBottomBarHolder.initDayOrNight(isDay);
        }
        // 日夜模式开关
        if (addNightViewSwitch) {
            // Adds the overlay when switching to night and removes it on day; the static flag
            // prevents a second add.
            if (!isDay && !isAddNightView) {
                addNightView();
            } else if (isDay && isAddNightView) {
                removeNightView();
            }
        }
    }

    /**
     * 日夜模式开关 夜间遮罩View
     */
    private static boolean isAddNightView = false;
    /**
     * Gates the overlay logic in initDayOrNight; while false, no overlay is ever added or removed.
     */
    private static boolean addNightViewSwitch = false;
    /**
     * Created with the Application context and shared by all instances through this static.
     */
    private static View mNightView = null;

    /**
     * 添加夜间遮罩View
     */
    private void addNightView() {
        if (mNightView == null) {
            mNightView = new View(getApplication());
            mNightView.setBackgroundColor(0x30000000);
        }
        try {
            // Full screen and neither focusable nor touchable, so touches pass through to the
            // activity below.
            final WindowManager.LayoutParams tParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManagerUtil.floatWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            tParam.gravity = Gravity.START | Gravity.TOP;
            if (WindowManagerUtil.addViewToAppWindow(getApplication(), mNightView, tParam)) {
                isAddNightView = true;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 删除夜间遮罩View
     */
    private void removeNightView() {
        // The reference and the flag are cleared only when removal succeeds; otherwise the next
        // day-mode switch tries again.
        if (mNightView != null && WindowManagerUtil.removeViewFromAppWindow(getApplication(), mNightView)) {
            mNightView = null;
            isAddNightView = false;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unknown actions parse to null and are ignored.
            Broadcast broadcast = Broadcast.parse(intent.getAction());
            if (broadcast != null) {
                switch (broadcast) {
                    case CHANGE_FONT_SIZE:
                        // A font-size change reuses the mode-change path with the current mode so
                        // all styling is reapplied.
                        onDisModeChange(ModeInfo.isDay());
                        break;
                    case SET_TITLE:
                        // Only the visible activity takes the broadcast title, and the new title
                        // is also reported as a screen view.
                        if (isShow()) {
                            String title = intent.getStringExtra("title");
                            setTitle(title);
                            trackViewScreen(title);
                        }
                        break;
                    case DAY_NIGHT:
                        String dis_mode = intent.getStringExtra("dis_mode");
                        // "1" selects night; any other value, null included, selects day.
                        onDisModeChange(!"1".equals(dis_mode));
                        //设置白天背景色
                        contentContainer.setBackgroundColor(ResourceUtil.getColor(R.color.white_dark));
                        break;
                }
            }
        }
    };

    private void initRegisterReceiver() {
        Broadcast.registerReceiver(receiver, Broadcast.DAY_NIGHT, Broadcast.SET_TITLE, Broadcast.CHANGE_FONT_SIZE);
    }

    private void unRegisterReceiver() {
        // Nulling the field makes a second call a no-op.
        if (receiver != null) {
            Broadcast.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    protected void recreateActivity() {
        // Rebuilds content, action bar, data and listeners, then reapplies mode styling;
        // initContentView here is empty, so subclasses supply the rebuild.
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    //获取Intent参数中key对应的值
    public <T> T getBundleValues(String key, T defaultValue) {
        // getExtras may be null; the result is cast unchecked to the type of defaultValue.
        return (T) StringUtil.getArgumentValues(getIntent().getExtras(),key,defaultValue);
    }

    /**
     * 多屏模式切换时重置屏幕信息并重新设置左右边距
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // The new mode is stored in the static so isMultiWindowMode(Context) can answer below API
        // 24 or without an activity.
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // 这里一定要保存下，界面可能需要改变。
        isMultiWindowMode = isInMultiWindowMode;
        LogUtil.i("AppBaseActivity", "isMultiWindowMode: " + isMultiWindowMode);
        // Screen info is reset before padding is reapplied so the padding uses the new window
        // size.
        ScreenManager.resetScreen();
        //重置后，重新加载
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientations other than portrait or landscape leave isLandScape unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                LogUtil.i("AppBaseActivity", "ORIENTATION_PORTRAIT");
                isLandScape = false;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                LogUtil.i("AppBaseActivity", "ORIENTATION_LANDSCAPE");
                isLandScape = true;
                break;
        }
        // Padding is reapplied to the content container for the new orientation.
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
        }
        //Activity未结束时重置屏幕信息
        if (!isFinishing()) {
            // A finishing activity skips the reset so it does not change shared screen info on its
            // way out.
            ScreenManager.resetScreen();
        }
        super.onConfigurationChanged(newConfig);


        // After the base handling, resources and theme are reset, then the application's assets
        // are copied into this activity's Resources.
        ReflectAccelerator.resetResourcesAndTheme(this, -100);
        doHookkResource25(getResources());
    }


    /**
     * 通过反射取出应用Resources的mAssets,
     * 并设置到目标Resources(或其mResourcesImpl)中
     */
    protected void doHookkResource25(Resources targetRes) {
        // The source is always the application context's Resources.
        Resources sourceRes = ContextManager.getAppContext().getResources();
        Object mAssets = null;
        Object mResourceImpl = null;
        try {
            //case 1: android.content.res.Resources
            mAssets = ReflectHelper.getInstanceField(sourceRes, "mAssets");
        } catch (Throwable ex1) {
            // When Resources has no readable mAssets, the field is looked up inside
            // mResourcesImpl, then in that class's superclass.
            try {
                //case 2: android.content.res.ResourcesImpl
                mResourceImpl = ReflectHelper.getInstanceField(sourceRes, "mResourcesImpl");
            } catch (Throwable ex2) {
            }

            // Without either field there is nothing to copy and the target stays untouched.
            if (mResourceImpl == null) {
                return;
            }

            try {
                mAssets = ReflectHelper.getInstanceField(mResourceImpl, "mAssets");
            } catch (Throwable ex2) {

                try {
                    Field assetsFiled = mResourceImpl.getClass().getSuperclass().getDeclaredField("mAssets");
                    assetsFiled.setAccessible(true);
                    mAssets = assetsFiled.get(mResourceImpl);
                } catch (Throwable ex3) {
                }

            }
        }

        // Any failure to read the assets leaves the target unchanged.
        if (mAssets == null) {
            return;
        }

        // Writes mirror the reads: direct field first, then mResourcesImpl, then its superclass;
        // every error is swallowed.
        try {
            ReflectHelper.setInstanceField(targetRes, "mAssets", mAssets);
        } catch (Throwable ex1) {
            try {
                mResourceImpl = ReflectHelper.getInstanceField(targetRes, "mResourcesImpl");

                try {
                    ReflectHelper.setInstanceField(mResourceImpl, "mAssets", mAssets);
                } catch (NoSuchFieldException e) {
                    Field assetsFiled = mResourceImpl.getClass().getSuperclass().getDeclaredField("mAssets");
                    assetsFiled.setAccessible(true);
                    assetsFiled.set(mResourceImpl, mAssets);
                }
            } catch (Throwable ex2) {
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result also goes to XsPermission after the default handling.
        XsPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 设置当前Activity的屏幕方向
     */
    protected void setOrientation(int requestedOrientation) {
        // Orientation is applied through ScreenManager; onCreatePre uses this to lock tablets to
        // landscape.
        ScreenManager.setOrientation(this, requestedOrientation);
    }

}
