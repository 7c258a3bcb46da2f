package com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces;

import android.view.View;

/**
 * A refresh header or footer that shows the stage of a pull.
 */
public interface IRefreshStatus {
    View toView();

    /** Being pulled, not far enough yet. */
    void pullToRefresh();

    /** Pulled far enough: letting go starts the refresh. */
    void releaseToRefresh();

    /** The refresh is running. */
    void refreshing();
}
