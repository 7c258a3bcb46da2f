/*
 * Hub page for subjects. It hosts one SubjectHallFragment in an empty frame layout with no action
 * bar, and skipHere launches it from any context.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectHallFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * function: 话题的大厅页面
 */
public class SubjectHallActivity extends AppBaseActivity {

    /**
     * 跳转话题大厅页面
     */
    public static void skipThis(Context context) {
        // No new-task flag is added, so the context passed in is expected to be able to start an
        // activity as it is.
        Intent intent = new Intent(context, SubjectHallActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // If a fragment is already in fl_contain, for example restored after recreation, nothing
        // more is added. Without this check, recreation would stack a second hall fragment.
        if (fm.findFragmentById(R.id.fl_contain) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        SubjectHallFragment hallFragment = SubjectHallFragment.newInstance();
        fragmentTransaction.add(R.id.fl_contain, hallFragment);
        fragmentTransaction.show(hallFragment);
        // Plain commit, unlike commitAllowingStateLoss. This runs while the content is being set
        // up, before any state is saved.
        fragmentTransaction.commit();
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();

    }
}
