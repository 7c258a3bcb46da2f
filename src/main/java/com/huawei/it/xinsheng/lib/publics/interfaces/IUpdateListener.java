package com.huawei.it.xinsheng.lib.publics.interfaces;

import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.PlugInfoBean;

/**
 * 版本更新Listener
 */
public interface IUpdateListener {
    /**
     * 错误回调
     */
    void onError(PlugInfoBean.PlugInfoWapper bean, boolean shouldShow, String localPlug);

    /**
     * 进度条回调
     */
    void onProgress(PlugInfoBean mPlugInfo, long total, long current);

    /**
     * 成功回调
     */
    void onSuccess(PlugInfoBean.PlugInfoWapper mWapper);
}
