package com.huawei.it.xinsheng.lib.publics.bbs.listener;

/**
 * Exposes a forum section's name and its id, both as strings, and starts a new post in it.
 */
public interface IBbsOperation {
    String getFName(); //板块

    String getFid(); //板块ID

    void sendNewCard(String authority); //发新帖, authority e.g. "allow_post"
}
