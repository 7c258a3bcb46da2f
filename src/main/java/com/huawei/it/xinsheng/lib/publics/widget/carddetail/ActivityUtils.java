/*
 * Adds a support-library Fragment into the container view identified by frameId, using one
 * transaction that is committed straight away.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 页面（Activity）装载 Fragment 的工具
 */
public class ActivityUtils {

    /**
     * 把 fragment 加到 frameId 所指的容器里，立即提交
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, @IdRes int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() schedules the transaction rather than running it at once, so the fragment is
        // attached only after this method has returned.
        transaction.commit();
    }
}
