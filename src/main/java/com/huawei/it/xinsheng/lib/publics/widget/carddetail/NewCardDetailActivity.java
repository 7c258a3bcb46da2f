/*
 * Shows one forum or circle thread inside a CardDetailFragment and picks one of four presenters
 * for it, by whether the thread is a group thread and whether it is a debate. The thread's
 * identifiers come from the launch intent, either as a serialized ThreadParams under "bundle" or
 * as plain tid, gid, sync_type and topic_type strings. The static open, skip and getIntent methods
 * build the launching intents, and the base class lifecycle hooks then set the screen up. The
 * activity owns the day/night theme controller and a loading overlay. It passes back presses,
 * activity results and finish on to the fragment, and writes the current tid to private
 * preferences on each launch.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard.CirclePKDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard.PKDetailPresenter;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.Serializable;
import java.util.List;

import z.td.component.constant.Broadcast;

/**
 * 帖子详情
 */
public class NewCardDetailActivity extends AppBaseActivity {

    /**
     * Holds the day and night card themes; it is configured in onCreate and released in onDestroy.
     */
    private ChangeModeController mModeController;
    private CardDetailFragment mCardDetailFragment;
    private String mTid;
    private int mIsAuthor;
    private String mGid;
    /**
     * A value of "1" (with an empty gid) routes the thread to the forum presenters; any other
     * value, null included, routes it to the circle presenters.
     */
    private String syncType = "";
    /**
     * Guards the loading overlay so that showLoading and hideLoading each run only once per
     * show/hide cycle.
     */
    private boolean isShowProgress;
    private DefaultTipsHelper mTipsHelper;
    /**
     * Set only from a ThreadParams extra; otherwise it stays null and is passed as such into the
     * ThreadParams built in initContentView.
     */
    private String mPid;

    private String mMaskIdString;
    private String mUrl = "";
    private ThreadParams mThreadParams;


    public static void open(Context context, ThreadParams bundle) {
        //跳转到论坛帖子详情页面
        Intent intent = new Intent(context, NewCardDetailActivity.class);
        // initContentView prefers this serialized ThreadParams over the plain string extras.
        intent.putExtra("bundle", bundle);
        ThreadParams.setSingleTop(intent, bundle.getTid());
        context.startActivity(intent);
    }



    /** Starts the forum thread detail page from a SkipCardDetailBundle (module links). */
    public static void skip(Context context, SkipCardDetailBundle bundle) {
        open(context, ThreadParams.of(bundle));
    }

    /**
     * Builds the intent but does not start it. The tid is handed only to
     * ThreadParams.setSingleTop, while gid, sync_type and topic_type travel as plain extras.
     */
    public static Intent getIntent(Context context, String tid, String gid, String syncType, String topicType) {
        Intent intent = new Intent(context, NewCardDetailActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("sync_type", syncType);
        intent.putExtra("topic_type", topicType);
        ThreadParams.setSingleTop(intent, tid);
        return intent;
    }
    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        // Turns off the SDK's automatic screen tracking for this activity, because initContentView
        // reports the screen itself through trackViewScreen.
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(NewCardDetailActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These fields are restored before super.onCreate runs; initContentView assigns tid, gid,
        // sync_type and topic_type again from the launch intent.
        if (savedInstanceState != null) {
            mTid = savedInstanceState.getString("tid");
            mIsAuthor = savedInstanceState.getInt("mIsAuthor");
            mGid = savedInstanceState.getString("gid");
            syncType = savedInstanceState.getString("sync_type");
            mTopicType = savedInstanceState.getString("topic_type");
        }
        // Resets the shared "view author only" filter, so every newly created detail page starts
        // by showing all replies.
        AppPublicsManager.get().addTempData("view_author_only", false);
        // The theme pair is registered before super.onCreate, so the controller exists before the
        // base class builds the screen.
        mModeController = new ChangeModeController(this, R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme, R.style.CardNightTheme);
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden on entry and leaves the window size unchanged when the
        // keyboard appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // After recreation the fragment manager may already hold the fragment; instantiateFragment
        // creates and adds one only when this lookup returns null.
        mCardDetailFragment = (CardDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        Intent intent = getIntent();
        mTid = intent.getStringExtra("tid");
        mTopicType = intent.getStringExtra("topic_type");
        syncType = intent.getStringExtra("sync_type");
        mGid = intent.getStringExtra("gid");
        Serializable dataBundle = intent.getSerializableExtra("bundle");
        // Fields from the ThreadParams replace the plain extras. Topic type is the one exception:
        // a non-empty topic_type extra is kept over the one in the bundle.
        if(dataBundle!=null){
            mThreadParams = (ThreadParams)dataBundle;
            mTid = mThreadParams.getTid();
            mGid = mThreadParams.getGid();
            syncType = mThreadParams.getSyncType();
            mIsAuthor = mThreadParams.getIsAuthor();
            mPid = mThreadParams.getPid();
            mMaskIdString = mThreadParams.getMaskIdString();
            mUrl = mThreadParams.getUrl();
            if (TextUtils.isEmpty(mTopicType)){
                mTopicType = mThreadParams.getTopicType();
            }
        } else {
            // Without a bundle, a ThreadParams is built from the plain extras, so the presenters
            // always receive a non-null one.
            mThreadParams = new ThreadParams(mTid,mPid)
                    .setGid(mGid).setIsAuthor(mIsAuthor).setMaskIdString(mMaskIdString);
            mThreadParams.setUrl(mUrl);
        }
        // Order matters here: the tid is saved and the screen tracked before init creates the
        // fragment and then the presenter, which needs that fragment.
        saveTidInfo();
        trackViewScreen(ThreadType.parse(mTopicType).toString());
        init();
    }

    private SharedPreferences sp;
    private String mTopicType = "";
    private final String FILENAME = "week_forum_info";

    /**
     * commit writes synchronously. A null tid removes the "tid" key, because SharedPreferences
     * treats putString with null as remove.
     */
    private void saveTidInfo() {
        if (sp == null) {
            sp = getSharedPreferences(FILENAME, MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tid", mTid);
        editor.commit();
    }

    private void init() {
        instantiateFragment();
        createPresenter();
    }

    private void instantiateFragment() {
        //实例化Fragment
        if (mCardDetailFragment == null) {
            mCardDetailFragment = CardDetailFragment.newInstance();
            // Arguments are attached only when a tid is known; otherwise the fragment is added
            // with no arguments.
            if (mTid != null) {
                Bundle bundle = new Bundle();
                bundle.putString("tid", mTid); //传递进来的主题tid
                bundle.putString("topic_type", mTopicType);
                bundle.putString("gid", mGid);
                bundle.putString("sync_type",syncType);
                mCardDetailFragment.setArguments(bundle);
            }
            // 添加fragment
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCardDetailFragment, R.id.contentFrame);
        }
    }

    /**
     * For example, gid "" with syncType "1" gives false, so the thread takes the forum path. gid
     * null with syncType null gives true, because "1".equals(null) is false.
     */
    private boolean isGroup() {
        return !TextUtils.isEmpty(mGid) || !"1".equals(syncType);
    }

    /**
     * The activity keeps no reference to the presenter it constructs here; each constructor
     * receives the fragment and the ThreadParams.
     */
    private void createPresenter() {
        //绑定Presenter
        if (isGroup()) {
            if (ThreadType.DEBATE.match(mTopicType)) {
                new CirclePKDetailPresenter(this, mTid, mCardDetailFragment,mThreadParams).setType(mTopicType, syncType);
            } else {
                new CircleDetailPresenter(this, mTid, mCardDetailFragment,mThreadParams).setType(mTopicType, syncType);
            }
        } else {
            if (ThreadType.DEBATE.match(mTopicType)) {
                new PKDetailPresenter(this, mTid, mCardDetailFragment,mThreadParams).setType(mTopicType, syncType);
            } else {
                new CardDetailPresenter(this, mTid, mCardDetailFragment,mThreadParams).setType(mTopicType, syncType);
            }
        }
    }

    /**
     * The tips helper is created lazily on the content frame the first time it is needed. The flag
     * stops a second showLoading while one is already shown.
     */
    public void showProgress() {
        if (mTipsHelper == null) {
            ViewGroup contentContainer = findViewById(R.id.contentFrame);
            mTipsHelper = new DefaultTipsHelper(contentContainer, contentContainer);
        }
        if (!isShowProgress) {
            mTipsHelper.showLoading(true);
            isShowProgress = true;
        }
    }


    public boolean isShowProgress() {
        return isShowProgress;
    }

    /**
     * Does nothing if showProgress was never called, since the helper is then still null.
     */
    public void hideProgress() {
        if (mTipsHelper != null && isShowProgress) {
            mTipsHelper.hideLoading();
            isShowProgress = false;
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);


    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }


    @Override
    public void onDisModeChange(boolean isDay) {
        // isSender is true only while this screen's own changeDayNightMode triggered the change.
        // Changes from elsewhere re-apply the day card theme here, and the flag is cleared after
        // every call.
        if (!isSender) {
            mModeController.changeDay(R.style.CardDayTheme, false);
        }
        isSender = false;
        super.onDisModeChange(isDay);
    }

    private boolean isSender;

    /**
     * Toggles the mode: from day it switches to the night theme and stores style 1, and from night
     * it switches to the day theme and stores style 0. It then broadcasts that style under
     * "dis_mode" and tells the fragment to switch as well.
     */
    public void changeDayNightMode() {
        isSender = true;
        int style = 0;
        if (ModeInfo.isDay()) {
            mModeController.changeNight(R.style.CardNightTheme, false);
            style = 1;
        } else {
            mModeController.changeDay(R.style.CardDayTheme, false);
        }
        ModeInfo.setDisMode(style);
        Broadcast.DAY_NIGHT.send("dis_mode", style);
        if (mCardDetailFragment != null) {
            mCardDetailFragment.changeDayNightMode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mModeController.onDestory();
        // Removes the loading overlay if it is still showing, then clears the current tid that
        // ThreadParams tracks.
        if (mTipsHelper != null && isShowProgress()) {
            mTipsHelper.hideLoading();
        }
        ThreadParams.clearCurTid();
    }

    @Override
    public void finish() {
        super.finish();
        if (mCardDetailFragment != null) {
            // The fragment is told to finish after the activity's own finish call.
            mCardDetailFragment.finish();
        }
    }
    
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        Object currentTab = AppPublicsManager.get().getTempData("current_tab");
        // When the forum tab is current and at least four activities are running, it checks the
        // two entries just before the last one. With a size of 5 these are indices 2 and 3. If
        // they are an older detail page and a fragment-content page, both are finished, so such
        // pairs do not pile up.
        if (currentTab != null && "bbs_fragment".equals(currentTab)) {
            List<Activity> runingActivities = AppPublicsManager.get().runingActivities;
            int size = runingActivities.size();

            if (size >= 4) {
                Activity second = runingActivities.get(size-3);
                Activity third = runingActivities.get(size - 2);

                if (second instanceof NewCardDetailActivity && third instanceof AppFragmentContentActivity) {
                    second.finish();
                    third.finish();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is always consumed while the fragment exists. The activity finishes only
        // when the fragment's onBackKeyDown returns false, meaning the fragment did not handle the
        // press itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCardDetailFragment != null) {
            if (!mCardDetailFragment.onBackKeyDown()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCardDetailFragment != null){
            // Results are forwarded so that the fragment can handle the requests it started.
            mCardDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // These keys match the ones onCreate reads back from savedInstanceState.
        outState.putString("tid", mTid);
        outState.putString("gid",mGid);
        outState.putString("sync_type",syncType);
        outState.putString("topic_type",mTopicType);
    }
}
