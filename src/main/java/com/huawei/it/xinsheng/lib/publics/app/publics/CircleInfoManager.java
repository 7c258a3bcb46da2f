/*
 * Lazy singleton for circle screens. It loads fragments by class name from the circle module
 * through SmallHelper with the caller's bundle, and caches circle info wrappers in memory, keyed
 * by the hash of the circle id. clear empties that cache.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;

/**
 * 圈子信息管理
 *
 */

public final class CircleInfoManager {

    /**
     * volatile makes the double-checked lazy creation in get() publish a fully built instance.
     */
    private static volatile CircleInfoManager manager;
    private SparseArray<CircleInfoBean.CircleInfoWarpperBean> circleInfo;

    private CircleInfoManager() {
        circleInfo = new SparseArray<>();
    }

    public static CircleInfoManager get() {
        if (manager == null) {
            synchronized (CircleInfoManager.class) {
                if (manager == null) {
                    manager = new CircleInfoManager();
                }
            }
        }
        return manager;
    }


    /**
     * 获取圈子主页面
     */
    public Fragment getCircleMainFragment(Context context, Bundle bundle) {
        return SmallHelper.getFragment(context, "circle", "CircleMainFragment", "", bundle);
    }

    /**
     * 获取圈子精彩帖子
     */
    public Fragment getCircleBestTopicFragment(Context context, Bundle bundle) {
        return SmallHelper.getFragment(context, "circle", "CircleBestTopicFragment", "", bundle);
    }

    /**
     * 获取圈子推荐界面
     */
    public Fragment getCircleHallFragment(Context context, Bundle bundle) {
        return SmallHelper.getFragment(context, "circle", "CircleRecommendFragment", "", bundle);
    }

    /**
     * 获取单个圈子界面
     */
    public Fragment getCircleContentFragment(Context context, Bundle bundle) {
        return SmallHelper.getFragment(context, "circle", "CircleContentFragment", "", bundle);
    }

    public void putCircleInfo(String circleId, CircleInfoBean.CircleInfoWarpperBean bean) {
        if (circleId != null) {
            // The key is the id's hashCode, so two ids with the same hash overwrite each other. A
            // null id is ignored.
            circleInfo.put(circleId.hashCode(), bean);
        }
    }

    public CircleInfoBean.CircleInfoWarpperBean getCircleInfo(String circleId) {
        // A null id returns a new empty wrapper, while an unknown id returns null from the
        // SparseArray.
        return circleId == null ? new CircleInfoBean.CircleInfoWarpperBean() : circleInfo.get(circleId.hashCode());
    }

    public void clear() {
        if (circleInfo != null) {
            circleInfo.clear();
        }
    }
}
