/*
 * Shows a swipeable pager of idea details for one post, with one page for each idea pid in the
 * list passed in by the static skip methods through Intent extras. The initContentView method
 * reads those extras, and init() then builds an adapter that creates a fragment and a presenter
 * for each page on demand. Two local broadcast receivers, registered in initViewListener and
 * unregistered in onDestroy, keep that pid list current: one drops a moved idea, and one swaps in
 * a merged list. The finish() method reports a result for new ideas and calls finish on every
 * fragment it created. Day/night theme switching goes through a controller and a shared mode
 * broadcast.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ChangeModeController;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.manager.toast.ToastEngine;

public class IdeaDetailActivity extends AppBaseActivity {
    private FragmentViewPagerHolder mViewPagerHolder;

    /**
     * Passed unchanged to every IdeaDetailPresenter; initViewData closes the screen when it is -1.
     */
    private int mType = 6;
    private SkipCardDetailBundle mCardDetailBundle;
    private boolean isNewIdea;

    /**
     * Pages created by the current adapter, keyed by idea pid; it is replaced on each init(), so
     * finish() only reaches fragments made since the last rebuild.
     */
    private Map<String, IdeaDetailFragment> fragmentMap;

    private String mTid;
    private String mIdeaPid;
    /**
     * The pager's data source, indexed by page position; the receivers and removeData change it in
     * place.
     */
    private ArrayList<String> ideaPidList = new ArrayList<>();

    private DefaultTipsHelper mTipsHelper;

    private boolean isShowProgress;
    private int fromNewsType;

    private ChangeModeController mModeController;
    /**
     * Set by changeDayNightMode so that the next onDisModeChange does not apply the theme a second
     * time.
     */
    private boolean isSender;

    private BroadcastReceiver mViewPagerHolderRefresh; // 刷新ViewPager

    /**
     * @param context 上下文
     * @param tid t帖id
     * @param ideaPid 灵感id
     */
    public static void skipCleanTop(Context context, String tid, String ideaPid) {
        ArrayList<String> ideaPidList = new ArrayList<>();
        ideaPidList.add(ideaPid);
        // FLAG_ACTIVITY_CLEAR_TOP is passed so an existing instance of this activity on the back
        // stack is reused, and the activities above it are closed.
        skip(context, tid, ideaPid, ideaPidList, -1, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     *
     * @param context 上下文
     * @param tid t帖id
     * @param ideaPid 灵感id
     */
    public static void skip(Context context, String tid, String ideaPid) {
        ArrayList<String> ideaPidList = new ArrayList<>();
        ideaPidList.add(ideaPid);
        skip(context, tid, ideaPid, ideaPidList, -1, -1);
    }

    /**
     *
     * @param context 上下文
     * @param tid t帖id
     * @param ideaPid 灵感id
     * @param isComeNews 来源新闻类型
     */
    public static void skip(Context context, String tid, String ideaPid, int isComeNews) {
        ArrayList<String> ideaPidList = new ArrayList<>();
        ideaPidList.add(ideaPid);
        skip(context, tid, ideaPid, ideaPidList, isComeNews, -1);
    }

    /**
     *
     * @param context 上下文
     * @param tid t帖id
     * @param ideaPid 灵感id
     * @param ideaPidList ideaPid集合
     * @param fromNewsType 来源新闻类型
     * @param flag -1: 为默认跳转，否则为附加的Intent标志
     */
    public static void skip(Context context, String tid, String ideaPid, ArrayList<String> ideaPidList, int fromNewsType, int flag) {
        Intent intent = new Intent(context, IdeaDetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("ideaPid", ideaPid);	// 当跳转过来时为原始ideaPid
        intent.putExtra("ideaPidList", ideaPidList);	//	跳转过来的所有ideaPid
        intent.putExtra("fromNewsType", fromNewsType);
        if (flag != -1) {
            intent.addFlags(flag);
        }
        context.startActivity(intent);
    }

    /**
     * 新生成的灵感跳转
     * @param activity
     * @param tid 当前需要展示灵感的tid
     * @param ideaPid 当前需要展示的灵感
     * @param ideaPidList 当前tid的ideaPidList集合
     * @param reqCode 请求码
     * @param isNewIdea 是否为新生成的灵感
     */
    public static void skip4NewIdea(Activity activity, String tid, String ideaPid, ArrayList<String> ideaPidList, int reqCode, boolean isNewIdea) {
        Intent intent = new Intent(activity, IdeaDetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("ideaPid", ideaPid);
        intent.putExtra("ideaPidList", ideaPidList);
        intent.putExtra("isNewIdea", isNewIdea);
        // No fromNewsType extra is set, so initContentView reads its default of -1; the caller
        // gets a result from finish() when isNewIdea is true.
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mModeController = new ChangeModeController(this, R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme, R.style.CardNightTheme);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initContentView(Bundle bundle) {
        mTid = getIntent().getStringExtra("tid");

        mIdeaPid = getIntent().getStringExtra("ideaPid");
        // This replaces the field's initial empty list with the one from the Intent, which the
        // adapter then reads.
        ideaPidList = (ArrayList<String>) getIntent().getSerializableExtra("ideaPidList");
        fromNewsType = getIntent().getIntExtra("fromNewsType", -1);
        isNewIdea = getIntent().getBooleanExtra("isNewIdea", false);

        FrameLayout contain = (FrameLayout) findViewById(R.id.contentFrame);
        mViewPagerHolder = new FragmentViewPagerHolder(this);
        contain.addView(mViewPagerHolder.getRootView());
        //预加载一个
        mViewPagerHolder.getViewPager().setOffscreenPageLimit(1);
        init();
    }


    private BroadcastReceiver mMoveIdeaReceiver;
    /**
     * 灵感移动广播，移除被移走的灵感
     */
    private void registerReceiver() {
        mMoveIdeaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A moved idea no longer belongs to this post, so its page is removed.
                if ("action_move_idea_finish".equals(intent.getAction())) {//移动灵感成功
                    String ideaPid = intent.getStringExtra("arg_move_idea_pid");
                    removeData(ideaPid);
                }
            }
        };
        IntentFilter moveIdeaFilter = new IntentFilter("action_move_idea_finish");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMoveIdeaReceiver, moveIdeaFilter);


        //更新ViewPager 合并数据 会动态移除fragment 所以需要刷新ViewPager
        mViewPagerHolderRefresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<String> refreshPidList = intent.getStringArrayListExtra("ideaPidList");
                // An absent or empty list keeps the current pages; the list is refilled in place
                // because the adapter reads this same object.
                if (refreshPidList != null && refreshPidList.size() != 0) {
                    ideaPidList.clear();
                    ideaPidList.addAll(refreshPidList);
                }
                mViewPagerHolder.getViewPager().getAdapter().notifyDataSetChanged();
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_refresh_viewpage");
        LocalBroadcastManager.getInstance(this).registerReceiver(mViewPagerHolderRefresh, intentFilter);

    }


    /**
     * 移除某条灵感 ，切换到下一个
     *
     * @param ideaPid
     */
    private void removeData(String ideaPid) {
        // The position equals the list size when the pid is not found, and the bounds check
        // ignores that case.
        int removePos = getPosition4Pid(ideaPid);
        // getPosition4Pid 未找到时返回列表长度
        if (removePos != -1 && removePos < ideaPidList.size()) {
            // Removing the only idea leaves nothing to show, so the screen closes. isNewIdea is
            // cleared first so that finish() sets no result.
            if (ideaPidList.size() <= 1) {
                isNewIdea = false;
                finish();
            } else {
                int showPosition; // 要显示的
                // The index is chosen before the removal. For example, with [a,b,c], removing c
                // (2) gives index 1, which is b in [a,b]; removing b (1) keeps index 1, which is c
                // in [a,c].
                if (removePos == ideaPidList.size() - 1) {//如果是最后一个 ， 跳到前一个。
                    showPosition = removePos - 1;
                } else { //跳到后一个。
                    showPosition = removePos;
                }
                ideaPidList.remove(ideaPid);
                mIdeaPid = ideaPidList.get(showPosition);
                // The adapter and fragment map are rebuilt so the pager reflects the shorter list
                // and opens on the chosen pid.
                init();
            }

        }
    }

    private void init() {
        fragmentMap = new HashMap<String, IdeaDetailFragment>();
        IAdapter<Fragment> adapter = new IAdapter<Fragment>() {
            @Override
            public Fragment getItem(int position) {

              // Each page gets a new fragment wired to its own presenter, which gets the post tid,
              // that page's pid and the news source in a SkipCardDetailBundle.
              IdeaDetailFragment ideaDetailFragment = IdeaDetailFragment.newInstance(ideaPidList.get(position));
                // The map key is the pid, which is also the page title, so a page that is created
                // again replaces its earlier entry.
                fragmentMap.put(getPageTitle(position), ideaDetailFragment);
                SkipCardDetailBundle bundle = new SkipCardDetailBundle();
                bundle.setTid(mTid);
                bundle.setPid(ideaPidList.get(position));
                bundle.setFromNewsType(fromNewsType);
                new IdeaDetailPresenter(mContext, mTid, ideaPidList.get(position), ideaDetailFragment, bundle, mType).settType(mType);
                return ideaDetailFragment;
            }

            public int getSize() {
                return ideaPidList.size();
            }

            @Override
            public String getPageTitle(int position) {
                return ideaPidList.get(position);
            }
        };
        mViewPagerHolder.setFragmentAdapter(getSupportFragmentManager(), adapter);
        // The pager opens on the requested pid. If that pid is absent, the position is the list
        // size.
        mViewPagerHolder.getViewPager().setCurrentItem(getPosition4Pid(mIdeaPid));
    }

    /**
     * Returns the index of the first entry equal to ideaPid, or the list size when there is none;
     * for example, "x" in [a,b] gives 2.
     */
    private int getPosition4Pid(String ideaPid) {
        int i = 0;
        for (String pid : ideaPidList) {
            if (ideaPid.equals(pid)) break;
            i++;
        }
        return i;
    }

    @Override
    protected void initViewData() {
        switch (mType) {
            // This shows the no-card toast and closes without a new-idea result.
            case -1:
                isNewIdea = false;
                finish();
                ToastEngine.$(R.string.no_card);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewListener() {
        // The receivers are registered here and unregistered in onDestroy, so both have to stay
        // paired.
        registerReceiver();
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
        super.onDisModeChange(isDay);
        // When this activity started the switch itself, its theme has already changed, so only
        // external mode changes are applied here; the flag is then reset.
        if (!isSender) {
            if (isDay) {
                mModeController.changeDay(R.style.CardDayTheme, false);
            } else {
                mModeController.changeNight(R.style.CardNightTheme, false);
            }
        }
        isSender = false;
    }

    public void changeDayNightMode() {
        isSender = true;
        // Mode 1 means night and 0 means day. The value is stored in ModeInfo and broadcast as the
        // string "0" or "1".
        int mode = 0;
        if (ModeInfo.isDay()) {
            mModeController.changeNight(R.style.CardNightTheme, false);
            mode = 1;
        } else {
            mModeController.changeDay(R.style.CardDayTheme, false);
        }
        ModeInfo.setDisMode(mode);
        Intent intent = new Intent("com.huawei.it.xinsheng.dismode_change");
        intent.putExtra("dis_mode", mode + "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void showProgress() {
        // The tips helper is created lazily over contentFrame on first use.
        if (mTipsHelper == null) {
            ViewGroup rootview = (ViewGroup) findViewById(R.id.contentFrame);
            mTipsHelper = new DefaultTipsHelper(rootview,rootview);
        }
        // The flag keeps repeated calls from showing the loading view again until hideProgress
        // clears it.
        if (!isShowProgress) {
            mTipsHelper.showLoading(true);
            isShowProgress = true;
        }
    }

    public boolean isShowProgress() {
        return isShowProgress;
    }

    public void hideProgress() {
        // Without a helper, showProgress was never called, so there is nothing to hide.
        if (mTipsHelper != null) {
            if (isShowProgress) {
                mTipsHelper.hideLoading();
                isShowProgress = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mModeController.onDestory();
        if (mTipsHelper != null) {
            if (isShowProgress()) {
                mTipsHelper.hideLoading();
            }
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMoveIdeaReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mViewPagerHolderRefresh);
    }


    @Override
    public void finish() {
        // The caller of skip4NewIdea receives RESULT_OK with an "isNewIdea" extra.
        if (isNewIdea) {
            Intent intent = new Intent();
            intent.putExtra("isNewIdea", "");
            setResult(RESULT_OK, intent);
        }
        super.finish();
        // Each fragment created by the current adapter is told to finish along with the activity.
        Iterator<Map.Entry<String, IdeaDetailFragment>> iterator = fragmentMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, IdeaDetailFragment> next = iterator.next();
            IdeaDetailFragment ideaDetailFragment = next.getValue();
            if (ideaDetailFragment != null) {
                ideaDetailFragment.finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            // Back runs finish() directly, so the result and fragment cleanup happen. Any other
            // key goes to the base class, and that call's return value is reported.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }
}
