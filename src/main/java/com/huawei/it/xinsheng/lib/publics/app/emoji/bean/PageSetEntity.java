/*
 * Groups the pages behind one toolbar button: an id, an icon given as a resource or URL, and the
 * pages in order. The constructor copies the given pages into its own list, and a null list yields
 * zero pages. getPageEntityList returns that live list, and getPageCount is its size, which pager
 * position arithmetic relies on.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * Description  : Emoji的页集合实体，一个页集合对应工具栏上的一个按钮，包含若干页
 */
public class PageSetEntity<T extends PageEntity> extends BaseBean {

    /**
     * 页集合ID，工具栏按钮以它为键
     */
    protected String mPageSetId;

    /**
     * 工具栏图标：资源ID（不为0时使用）或图片地址
     */
    protected int mIconResId;
    protected String mIconUrl;

    protected final List<T> mPageEntityList = new ArrayList<>();

    public PageSetEntity(String pageSetId, int iconResId, String iconUrl, List<T> pageEntityList) {
        mPageSetId = pageSetId;
        mIconResId = iconResId;
        mIconUrl = iconUrl;
        if (pageEntityList != null) {
            mPageEntityList.addAll(pageEntityList);
        }
    }

    public String getPageSetId() {
        return mPageSetId;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getPageCount() {
        return mPageEntityList.size();
    }

    public List<T> getPageEntityList() {
        return mPageEntityList;
    }
}
