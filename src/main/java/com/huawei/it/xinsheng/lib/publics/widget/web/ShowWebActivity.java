/*
 * Starts with an empty frame layout and adds one ShowWebFragment into R.id.fl_contain, built from
 * the intent's extras. The action bar is turned off, and back presses go to the fragment while it
 * is attached.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * In-app browser: hosts a {@link ShowWebFragment} for the extras "url", "title" and
 * "hideOpView". The fragment draws its own title bar and handles the back key (page history
 * first).
 */
public class ShowWebActivity extends AppBaseActivity {

    private ShowWebFragment mShowWebFragment;

    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String url) {
        context.startActivity(getIntent(context, url));
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    protected void initContentView(@Nullable Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment; reusing it
        // avoids stacking a second one.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        if (existing instanceof ShowWebFragment) {
            mShowWebFragment = (ShowWebFragment) existing;
            return;
        }
        Intent intent = getIntent();
        mShowWebFragment = ShowWebFragment.newInstance(intent.getStringExtra("url"),
                intent.getStringExtra("title"), intent.getBooleanExtra("hideOpView", false));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_contain, mShowWebFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Before the fragment is attached, back falls through to the default behaviour.
        if (mShowWebFragment != null && mShowWebFragment.isAdded()) {
            mShowWebFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
