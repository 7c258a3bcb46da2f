package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A recently used label; sort orders them, highest first.
 * Entity mapped to table "MARK" (see MarkDao).
 */
public class Mark {

    private Long id;
    private String name;
    private int sort;

    public Mark() {
    }

    public Mark(Long id) {
        this.id = id;
    }

    public Mark(Long id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
