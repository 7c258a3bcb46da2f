package com.huawei.it.xinsheng.lib.publics.interfaces;

/**
 * Both arguments are plain strings, and the search result flag is not a boolean.
 */
public interface PostQuestion {
    /**
     * @param postTitle 当前标题
     * @param searchResultFlag 搜索结果值判断
     */
    void doPostQuestion(String postTitle, String searchResultFlag);
}
