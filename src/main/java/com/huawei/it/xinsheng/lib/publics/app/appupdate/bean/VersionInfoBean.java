/*
 * Holds the server's description of one app version, plus a wrapper that carries it under result
 * next to an update field. The only logic is the forced-update check on force_update.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate.bean;

import z.td.component.bean.base.BaseBean;

/**
 * 版本信息
 */
public class VersionInfoBean extends BaseBean {

    /**
     * 版本序号
     * */
    public int id;
    /**
     * 版本Code
     */
    public int versionCode;
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 更新时间
     */
    public String cTime;
    /**
     * 新功能说明
     */
    public String content;

    public String content_en;
    /**
     * 新功能说明
     */
    public String description;
    /**
     * 下载服务地址
     */
    public String downloadServer;
    /**
     * 状态
     */
    public String status;

    public String force_update;

    public int device;

    public String appName;

    /**
     * Only the exact string "1" means a forced update. Null, "0" or any other text returns false.
     */
    public boolean isForceDown() {
        return "1".equals(force_update);
    }

    public static class VersionInfoWapper extends BaseBean {

        public String update;
        public VersionInfoBean result = new VersionInfoBean();

    }

}
