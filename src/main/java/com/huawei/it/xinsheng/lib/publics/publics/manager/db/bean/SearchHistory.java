/*
 * Stores one search keyword row: the keyword, a type, the uid it belongs to and a time, all as
 * Strings beside a nullable Long id.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A search keyword the user entered.
 * Entity mapped to table "SEARCH_HISTORY" (see SearchHistoryDao).
 */
public class SearchHistory {

    private Long id;
    private String keyword;
    /**
     * type is a String, so any grouping of keywords by kind compares text.
     */
    private String type;
    private String uid;
    /**
     * time is stored as text; its format is not checked here.
     */
    private String time;

    public SearchHistory() {
    }

    public SearchHistory(Long id) {
        this.id = id;
    }

    /**
     * Sets all five fields in declaration order.
     */
    public SearchHistory(Long id, String keyword, String type, String uid, String time) {
        this.id = id;
        this.keyword = keyword;
        this.type = type;
        this.uid = uid;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
