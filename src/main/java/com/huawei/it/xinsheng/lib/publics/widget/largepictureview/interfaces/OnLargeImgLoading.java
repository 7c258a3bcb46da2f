package com.huawei.it.xinsheng.lib.publics.widget.largepictureview.interfaces;

/**
 * 图片加载成功的回调
 */
public interface OnLargeImgLoading {
    /**
     * 图片加载完成的时候调用.
     */
    void onLoadSuccess();
}
