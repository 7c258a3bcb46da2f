/*
 * Opens the card-shielding settings screen inside a themed day/night activity. skipHere packs a
 * SkipSubjectSettingParam into the intent, and initContentView passes it to a ShieldCardFragment
 * that it places in contentFrame.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.ShieldCardFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ChangeModeController;

/**
 * function: 屏蔽帖子的类
 */
public class ShieldCardActivity extends AppBaseActivity {
    private ChangeModeController mModeController;
    /**
     * Intent extra key, written by skipHere and read back in initContentView. The two must match
     * for the fragment to get its parameter.
     */
    private static final String PARAMKEY = "key";

    public static void skipHere(Activity act, SkipSubjectSettingParam param) {
        Intent intent = new Intent(act, ShieldCardActivity.class);
        intent.putExtra(PARAMKEY, param);
        act.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is built and given the day and night card styles before super.onCreate
        // runs, so the styles are set before the base activity's creation work.
        mModeController = new ChangeModeController(this, com.huawei.it.xinsheng.lib.publics.R
                .attr.class);
        mModeController.setTheme(R.style.CardDayTheme, R.style.CardNightTheme);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry, and stops the window from resizing or panning
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void initActionBarView(boolean isDayShow) {
        super.initActionBarView(isDayShow);
        listenBackBtn(null);
        setTitle(R.string.subject_shield_card);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Looks up the fragment in contentFrame first. After the activity is recreated, the
        // fragment restored by the FragmentManager is reused instead of a second one being added.
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        SkipSubjectSettingParam skipParam = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);
        if (contentFragment == null) {
            // The intent parameter reaches only a newly created fragment. A restored fragment
            // keeps the arguments it already had.
            contentFragment = ShieldCardFragment.newInstance(skipParam);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), contentFragment, R.id.contentFrame);
        }

    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }
}
