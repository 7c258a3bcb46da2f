package com.huawei.it.xinsheng.lib.publics.publics.base;

/**
 * Fragment 方法统一管理
 */
public interface IFragmentBackable {

    /**Activity 销毁时调用**/
    void onActivityDestroy();

    /**
     * 处理回退
     * @return true为拦截 不予回退
     */
    boolean onBackPressed();

}
