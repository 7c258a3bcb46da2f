/*
 * Hosts a single week-enroll fragment in the activity_week_enroll container, with no action bar
 * and the soft keyboard kept hidden. Before the base lifecycle runs, it stores false under
 * view_author_only in the shared temp data. The content setup then reuses any existing fragment or
 * adds a new one. Both the back key and onBackPressed close the activity directly.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;

public class WeekEnrollActivity extends AppBaseActivity {




    private WeekEnrollFragment mWeekEnrollFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is stored before super.onCreate, so the value is already in place when the base
        // activity's setup begins.
        AppPublicsManager.get().addTempData("view_author_only",false);
        super.onCreate(savedInstanceState);
        //软键盘始终隐藏，界面不随之调整
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // This reuses a fragment already present under activity_week_enroll, for example after
        // recreation. Only when none is found does init create and add a new one.
        mWeekEnrollFragment = (WeekEnrollFragment) getSupportFragmentManager().findFragmentById(R.id
                .activity_week_enroll);

        init();
    }
    private void init() {
        // Create the fragment
        if (mWeekEnrollFragment == null) {
            // A new fragment is only built when the lookup found none, so the container never gets
            // a second copy.
            mWeekEnrollFragment = WeekEnrollFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mWeekEnrollFragment,
                    R.id.activity_week_enroll);
        }
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_week_enroll;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

    }

    @Override
    protected void initViewListener() {
        super.initViewListener();

    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and returns true, so the base class never sees it;
        // all other keys return the base result.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes without the base class
        // handling back.
        finish();
    }
}
