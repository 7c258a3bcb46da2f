/*
 * Hosts the small-video recording and playback screens in one portrait activity by swapping
 * BaseFragment screens inside R.id.video_layout. On create it either reconnects to a fragment the
 * FragmentManager has restored or adds a new MediaRecorderFragment. Fragments request another
 * screen by calling startFragment with a tag, which createNewFragment maps to a new instance that
 * replaces the current one. mCurrentFragment tracks the fragment on show so that back presses
 * reach it first.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.BaseFragment;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.MediaRecorderFragment;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.VideoPlayFragmentKt;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * 小视频Activity，视频拍摄和录制都在此activity中
 */
public class SmallVideoActivity extends AppBaseActivity implements BaseFragment.IBaseFragmentHost {
    private FragmentManager mFragmentManager;
    /**
     * The fragment most recently added or swapped in. It gets the first chance to handle a back
     * press.
     */
    private BaseFragment mCurrentFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_smallvideo;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the old fragment. Adding another one
        // would put two fragments in the container, so the restored one is reused and only its
        // host link is set again.
        Fragment restored = mFragmentManager.findFragmentById(R.id.video_layout);
        if (restored instanceof BaseFragment) {
            mCurrentFragment = (BaseFragment) restored;
            mCurrentFragment.setBaseFragmentHost(this);
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        BaseFragment fragment = MediaRecorderFragment.newMediaRecorderFragment();
        fragment.setBaseFragmentHost(this);
        transaction.add(R.id.video_layout, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
        mCurrentFragment = fragment;
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    /**
     * Tags that createNewFragment does not know are ignored. Given args are merged into the
     * fragment's existing arguments if it has any, otherwise they become its arguments.
     */
    @Override
    public void startFragment(String fragmentTag, Bundle args) {
        BaseFragment fragment = createNewFragment(fragmentTag);
        if (fragment != null) {
            if (args != null) {
                Bundle bundle = fragment.getArguments();
                if (bundle != null) {
                    bundle.putAll(args);
                } else {
                    fragment.setArguments(args);
                }
            }
            startFragment(fragment, fragmentTag);
        }
    }

    /**
     * 创建fragment，如果要添加新的fragment，需要在此地进行处理
     */
    private BaseFragment createNewFragment(String fragmentTag) {
        // Only these two tags are recognised; any new screen must be mapped here or startFragment
        // does nothing.
        if (TextUtils.equals(fragmentTag, MediaRecorderFragment.TAG)) {
            return MediaRecorderFragment.newMediaRecorderFragment();
        } else if (TextUtils.equals(fragmentTag, VideoPlayFragmentKt.getTAG())) {
            return new VideoPlayFragmentKt();
        }
        return null;
    }

    /**
     * Custom animations are set on the transaction before replace so that they apply to the swap.
     * The transaction is not added to the back stack, so the system back press does not return to
     * the previous fragment.
     */
    private void startFragment(BaseFragment fragment, String fragmentTag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        fragment.setCustomAnimations(transaction);
        transaction.replace(R.id.video_layout, fragment, fragmentTag);
        fragment.setBaseFragmentHost(this);
        transaction.commit();
        mCurrentFragment = fragment;
    }

    public boolean isUseFinishLeft() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it has consumed the back press. Otherwise the default
        // handling runs.
        if (mCurrentFragment != null && mCurrentFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void performPv() {
        super.performPv();
        performPv(R.id.smallvideo_p_tok);
    }
}
