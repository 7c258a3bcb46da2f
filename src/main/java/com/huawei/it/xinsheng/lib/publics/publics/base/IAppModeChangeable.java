/*
 * Callback contract for switching between day and night display, with integer codes for both
 * modes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

/**
 * 日夜模式改变
 */
public interface IAppModeChangeable {


    interface DisMode {
        /**
         * 白天
         **/
        int DAY = 0x00;
        /**
         * 夜晚
         **/
        int NIGHT = 0x01;
    }

    void onDisModeChange(boolean isNightMode);

}
