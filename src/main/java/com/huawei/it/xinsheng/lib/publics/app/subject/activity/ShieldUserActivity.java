/*
 * Hosts the user-shielding settings screen in a day/night themed activity. skipHere puts a
 * SkipSubjectSettingParam into the intent, and initContentView hands it to a ShieldUserFragment in
 * contentFrame. The activity keeps a reference to that fragment and implements its interaction
 * listener, through which the action bar can be shown or hidden.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.ShieldUserFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ChangeModeController;

import z.td.component.utils.ResourceUtil;

/**
 * function: 屏蔽用户设置
 */
public class ShieldUserActivity extends AppBaseActivity implements ShieldUserFragment.OnFragmentInteractionListener {
    private ChangeModeController mModeController;
    /**
     * Extra key shared by skipHere and initContentView.
     */
    private static final String PARAMKEY = "key";
    /**
     * Holds the fragment in contentFrame, whether it was restored after recreation or newly
     * created in initContentView.
     */
    private ShieldUserFragment mFragment;

    public static void skipHere(Activity act, SkipSubjectSettingParam param) {
        Intent intent = new Intent(act, ShieldUserActivity.class);
        intent.putExtra(PARAMKEY, param);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme controller is set up with the day and night card styles before super.onCreate.
        mModeController = new ChangeModeController(this, R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme, R.style.CardNightTheme);
        super.onCreate(savedInstanceState);
        // The window resizes when the keyboard opens, so input fields in the fragment stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void initActionBarView(boolean isUseDayMode) {
        super.initActionBarView(isUseDayMode);
        listenBackBtn(null);
        setTitle(ResourceUtil.getString(R.string.subject_shield_user));
    }

    /**
     * 用于主题变色
     *
     * @param isDayMode false 夜间模式 true 白天模式
     */
    @Override
    protected void initDayOrNight(boolean isDayMode) {
        super.initDayOrNight(isDayMode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    public void setActionBarVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden action bar also gives up its layout space.
        getActionBarView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The cast requires that whatever sits in contentFrame is a ShieldUserFragment. Only this
        // activity adds one there.
        mFragment = (ShieldUserFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        SkipSubjectSettingParam skipParam = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);
        if (mFragment == null) {
            // The cast suggests newInstance is declared with a wider return type. Whatever it
            // creates must be a ShieldUserFragment.
            mFragment = (ShieldUserFragment) ShieldUserFragment.newInstance(skipParam);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.contentFrame);
        }
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }
}
