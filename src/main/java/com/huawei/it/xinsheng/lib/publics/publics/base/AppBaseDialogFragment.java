/*
 * DialogFragment base that reports resume, hidden changes, view creation and visibility hints to
 * SensorsData, and tells ScreenManager when it resumes and when it is dismissed. The Activity
 * overload of show only goes ahead while the host AppBaseActivity reports isShow.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class AppBaseDialogFragment extends DialogFragment {
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The resume is tracked before super.onResume, and ScreenManager.setBottom runs after it.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        super.onResume();
        ScreenManager.setBottom(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // ScreenManager is notified after the fragment has been dismissed.
        ScreenManager.onDismiss(this);
    }

    protected View inflate(int layoutId) {
        return ResourceUtil.inflate(getContext(), layoutId);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void show(Activity mContext, String tag) {
        // A host that is not an AppBaseActivity makes this cast throw ClassCastException.
        AppBaseActivity baseActivity = (AppBaseActivity) mContext;
        // Nothing is shown while the host is not showing.
        if (baseActivity.isShow()) {
            show(baseActivity.getSupportFragmentManager(), tag);
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden change is tracked after the superclass has handled it.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }


}
