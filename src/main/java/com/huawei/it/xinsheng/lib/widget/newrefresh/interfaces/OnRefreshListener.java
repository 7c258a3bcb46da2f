package com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces;

/**
 * Told when an XSRefreshLayout is pulled down to refresh or pulled up to load more.
 */
public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
