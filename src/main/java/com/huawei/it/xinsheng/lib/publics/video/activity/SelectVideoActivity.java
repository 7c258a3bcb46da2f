/*
 * Shows UploadVideoSelectFragment inside the FragmentContainer screen. The title comes from
 * title_select_video, and the back button is wired through listenBackBtn.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadVideoSelectFragment;

public class SelectVideoActivity extends FragmentContainer {
    @Override
    public String getActivityTitle() {
        return getString(R.string.title_select_video);
    }

    @Override
    public AppBaseFragment getFragment() {
        // Each call creates and returns a new fragment instance.
        return new UploadVideoSelectFragment();
    }

    @Override
    public void initLeftRightListener() {
        listenBackBtn(null);
    }
}
