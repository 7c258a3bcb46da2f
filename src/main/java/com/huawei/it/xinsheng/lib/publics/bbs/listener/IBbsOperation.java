package com.huawei.it.xinsheng.lib.publics.bbs.listener;

/**
 * Exposes a forum section's name and its id, both as strings.
 */
public interface IBbsOperation {
    String getFName(); //板块

    String getFid(); //板块ID
}
