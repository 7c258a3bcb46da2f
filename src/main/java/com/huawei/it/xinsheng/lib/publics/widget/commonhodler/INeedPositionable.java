package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

/**
 * 标记 一列表数据需要在刷新数据时显示位置及列表总长type,方便列表交互
 */
public interface INeedPositionable {
    /**
     * 获取index
     * @return
     */
    int getItemPosition();

    /**
     * 获取size
     * @return
     */
    int getItemCount();

    /**
     * 设置数据的index及size
     * @param itemPosition index值
     * @param itemCount size值
     */
    void setPosition7Count(int itemPosition, int itemCount);


}
