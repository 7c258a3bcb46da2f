/*
 * Hosts the writing-guidelines screen. A fragment opens it for a result, and it shows a
 * SubjectGuidanceFragment built from the intent's SkipSubjectSettingParam. The day/night theme is
 * set before creation, and the keyboard is shown on entry with the window resizing around it.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectGuidanceFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ChangeModeController;

import z.td.component.utils.ResourceUtil;

/**
 * function: 写规范
 */

public class SubjectGuidanceActivity extends AppBaseActivity {
    /**
     * Request code used by skipHere. The calling fragment compares it in its onActivityResult to
     * recognise this screen's result.
     */
    public static final int REQUEST_CODE = 0x00000100;
    private ChangeModeController mModeController;
    private static final String PARAMKEY = "key";

    /**
     * 从一个fragment中调用
     */
    public static void skipHere(Fragment fgt, SkipSubjectSettingParam param) {
        // Uses the fragment's activity as the intent context, so the fragment must be attached
        // when skipHere is called.
        Intent intent = new Intent(fgt.getActivity(), SubjectGuidanceActivity.class);
        intent.putExtra(PARAMKEY, param);
        // Starting through the fragment rather than its activity sends the result back to that
        // fragment.
        fgt.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mModeController = new ChangeModeController(this, R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme, R.style.CardNightTheme);
        super.onCreate(savedInstanceState);
        // The keyboard opens right away and the window resizes, so the content stays visible above
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    protected void initActionBarView(boolean isUseDayMode) {
        super.initActionBarView(isUseDayMode);
        listenBackBtn(null);
        setTitle(ResourceUtil.getString(R.string.subject_write_guidance));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Reuses a fragment restored into contentFrame after recreation. Only a new fragment is
        // given the intent parameter.
        Fragment guidanceFragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        SkipSubjectSettingParam skipParam = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);
        if (guidanceFragment == null) {
            guidanceFragment = SubjectGuidanceFragment.newInstance(skipParam);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), guidanceFragment, R.id.contentFrame);
        }
    }
}
