/*
 * Builds grid and linear RecyclerView layout managers that report a height mode of 0, which is
 * MeasureSpec.UNSPECIFIED, and a height of 0. The layout then treats the vertical space as
 * unbounded instead of limited by the view.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度测量不受限制的 LayoutManager
 *
 */

public class LayoutManagerFactory {

    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount){
        return new GridLayoutManager(context, spanCount) {
            @Override
            public int getHeightMode() {
                // The linear factory below overrides the same two methods in the same way.
                return 0;
            }


            @Override
            public int getHeight() {
                return 0;
            }
        };
    }

    public  static LinearLayoutManager createLinearLayoutManager(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public int getHeightMode() {
                return 0;
            }


            @Override
            public int getHeight() {
                return 0;
            }
        };
        return linearLayoutManager;
    }
}
