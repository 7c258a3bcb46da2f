/*
 * Records one-time flags for UI hints and new features in a lazily opened "feature" preferences
 * file that all constants share. Each flag is keyed by the constant's string, with a user id
 * appended in the per-user variant.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.SharedPreferences;

public enum  Feature {
    /** 发帖卡片功能  */
    VER304_POST_CARD("post_card"),
    /** 子版块 **/
    VER304_CHILD_APP("child_app"),
    /** 邀请好友 **/
    INVITE_FRIEND("invite_friend"),
    /** 日志上传 **/
    LOG_UPLOAD("log_upload"),
    /** 我的tab 浮动按钮提示 **/
    MINE_POP("mine_pop"),
    /** 更多tab 浮动按钮提示 **/
    MORE_POP("more_pop"),
    /** 创建艺名或马甲时选择确定性别弹窗 **/
    CREATE_NICK("create_nick"),
    ;

    private static final String FILENAME = "feature";
    private static SharedPreferences sp;
    private String feature;

    Feature(String feature) {
        this.feature = feature;
    }

    /**
     * Reads the flag and then sets it, so the first call returns false and every later call
     * returns true.
     */
    public boolean hasDisplayed() {
        boolean has = SpUtils.getBoolean(getSp(), feature, false);
        SpUtils.putBoolean(getSp(), feature, true);
        return has;
    }

    /**
     * The per-user key is the feature string followed by uid, for example "post_card" with the uid
     * appended.
     */
    public boolean getDisplayed(String uid) {
        return SpUtils.getBoolean(getSp(), feature + uid, false);
    }

    public void setDisplayed(String uid) {
        SpUtils.putBoolean(getSp(), feature + uid, true);
    }

    private static SharedPreferences getSp() {
        if (sp == null) {
            sp = SpUtils.getSp(FILENAME);
        }
        return sp;
    }
}
