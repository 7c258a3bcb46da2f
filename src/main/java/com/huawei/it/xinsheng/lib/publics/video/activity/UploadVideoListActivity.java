/*
 * Shows UploadVideoListFragment under the my_upload title. start() launches this screen from a
 * fragment and passes maskId along as an Intent extra.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadVideoListFragment;

public class UploadVideoListActivity extends FragmentContainer {

    public static void start(AppBaseFragment fragment, String maskId) {
        // The fragment's Context builds the Intent, but the fragment starts it.
        Intent intent = new Intent(fragment.getContext(), UploadVideoListActivity.class);
        // The value is stored under the key "maskId", and any code reading it must use that same
        // key.
        intent.putExtra("maskId", maskId);
        fragment.startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.my_upload);
    }

    @Override
    public AppBaseFragment getFragment() {
        return new UploadVideoListFragment();
    }

    @Override
    public void initLeftRightListener() {
        listenBackBtn(null);

    }
}
