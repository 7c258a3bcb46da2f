/*
 * Message-settings center for a subject. skipHere puts a SkipSubjectSettingParam into the intent,
 * and initContentView gives it to a SubjectSettingFragment in contentFrame. When the parameter is
 * missing, the activity shows a toast and closes. The day/night card theme is applied before
 * super.onCreate, and the keyboard stays hidden with no window adjustment.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectSettingFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ChangeModeController;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * function: 话题消息设置中心
 */
public class SubjectSettingActivity extends AppBaseActivity {
    private ChangeModeController mModeController;
    /**
     * Extra key written by skipHere and read in initContentView.
     */
    private static final String PARAMKEY = "key";

    public static void skipHere(Activity act, SkipSubjectSettingParam param) {
        Intent intent = new Intent(act, SubjectSettingActivity.class);
        intent.putExtra(PARAMKEY, param);
        act.startActivity(intent);
    }

    @Override
    protected void initActionBarView(boolean isUseDayMode) {
        super.initActionBarView(isUseDayMode);
        listenBackBtn(null);
        setTitle(ResourceUtil.getString(R.string.common_setting));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme controller and styles are set up before the base onCreate runs.
        mModeController = new ChangeModeController(this, R.attr.class);
        mModeController.setTheme(R.style.CardDayTheme, R.style.CardNightTheme);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        SkipSubjectSettingParam skipParam = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);
        // Without the parameter, the screen shows a toast and finishes without adding a fragment,
        // so the settings page never opens with null input.
        if (skipParam == null) {
            ToastEngine.$("必要参数没传");
            finish();
        } else {
            // Reuses a fragment that survived recreation. A new one is created only when
            // contentFrame is empty.
            Fragment settinFragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (settinFragment == null) {
                settinFragment = SubjectSettingFragment.newInstance(skipParam);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), settinFragment, R.id.contentFrame);
            }
        }
    }
}
