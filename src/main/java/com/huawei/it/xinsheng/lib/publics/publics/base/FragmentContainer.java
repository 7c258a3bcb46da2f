/*
 * Hosts one fragment, supplied by the subclass, inside a fixed container layout. The content step
 * swaps that fragment in, the data step applies the subclass title when it is non-empty, and the
 * listener step hands off to the subclass's left/right listener setup.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;

public abstract class FragmentContainer extends AppBaseActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_container;
    }

    public abstract void initLeftRightListener();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // getFragment is called each time this runs, and its result replaces whatever the
        // container already holds.
        replaceFragment(getFragment());
    }

    public abstract AppBaseFragment getFragment();

    @Override
    protected void initViewData() {
        String title = getActivityTitle();
        // A null or empty title leaves the current activity title unchanged.
        if(!TextUtils.isEmpty(title)){
            setActivityTitle(title);
        }
    }

    public abstract String getActivityTitle();


    @Override
    protected void initViewListener() {
        initLeftRightListener();
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // commit schedules the replace to run later instead of applying it at once.
        transaction.commit();
    }
}
