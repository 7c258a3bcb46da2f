package com.huawei.it.xinsheng.lib.publics.interfaces;

/**
 * 定义常用标识的通用常量
 */
public interface FROM {
    /** 启动时的界面参数  */
    String FROM_MAIN = "main";
    /** 进入最近浏览的帖子 */
    String FROM_LAST = "last";
}
