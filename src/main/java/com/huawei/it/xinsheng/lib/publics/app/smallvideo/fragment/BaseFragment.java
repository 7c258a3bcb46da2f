/*
 * Base for fragments that ask a host to switch to another fragment by tag. The host must be set
 * through setBaseFragmentHost before startFragment runs, and the arguments bundle carries both the
 * sender's tag and the target's tag.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.Constants;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

public abstract class BaseFragment extends AppBaseFragment {
    protected IBaseFragmentHost host;

    /**
     * Returning false leaves the back press to the caller unless a subclass overrides this.
     */
    public boolean handleBackPressed() {
        return false;
    }

    protected void startFragment(@NonNull String tag, Bundle args) {
        if (args == null) {
            // A null args is replaced here, so the host always receives a bundle holding both tag
            // keys.
            args = new Bundle();
        }
        args.putString(Constants.KEY_FROM_FRAGMENT_TAG, getTag());
        args.putString(Constants.KEY_TARGET_FRAGMENT_TAG, tag);
        host.startFragment(tag, args);
    }

    /**
     * 更改fragment实例切换动画效果
     */
    public void setCustomAnimations(FragmentTransaction transaction) {
    }

    public void setBaseFragmentHost(IBaseFragmentHost host) {
        this.host = host;
    }

    public interface IBaseFragmentHost {
        void startFragment(@NonNull String tag, Bundle args);
    }
}
