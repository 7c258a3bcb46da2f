/*
 * Callbacks for a plugin download: progress updates, where a negative length means the size is
 * unknown, plus a success report or an error report with a save-data flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.PlugInfoBean;

public interface IUpdateListener {
    /** 下载完成 */
    void onSuccess(PlugInfoBean.PlugInfoWapper plugInfoWapper);

    /** 下载进度，
     * @param contentLength contentLength < 0 表示长度未知
     * */
    void onProgress(PlugInfoBean plugInfoBean, long progress, long contentLength);

    /** 更新失败 */
    void onError(PlugInfoBean.PlugInfoWapper plugInfoWapper, boolean isSavaData2Local, String msg);
}
