/*
 * Describes one page set built from a flat emoticon list. Builder collects the grid size, delete
 * key mode, toolbar icon and id. build then slices the list into EmoticonPageEntity pages and
 * passes them to the PageSetEntity constructor, which copies them into its page list. The set also
 * keeps the builder's settings and the whole list.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.PageViewInstantiateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  : 表情页集合，由 Builder 按 行数 x 每行个数 把表情列表切分成若干页
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {

    private final int mLine;
    private final int mRow;
    private final EmoticonPageEntity.DelBtnStatus mDelBtnStatus;
    private final List<T> mEmoticonList;

    private EmoticonPageSetEntity(Builder<T> builder, List<EmoticonPageEntity> pages) {
        super(builder.pageSetId, builder.iconResId, builder.iconUrl, pages);
        mLine = builder.line;
        mRow = builder.row;
        mDelBtnStatus = builder.delBtnStatus;
        // This is the same list object the builder held, while each page holds its own copied
        // slice.
        mEmoticonList = builder.emoticonList;
    }

    public int getLine() {
        return mLine;
    }

    public int getRow() {
        return mRow;
    }

    public EmoticonPageEntity.DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public static class Builder<T> {

        private int line;
        private int row;
        /**
         * GONE by default, so no cell per page is reserved unless setShowDelBtn asks for one.
         */
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private List<T> emoticonList = new ArrayList<>();
        private PageViewInstantiateListener pageViewInstantiateListener;
        private String pageSetId;
        private int iconResId;
        private String iconUrl;

        public Builder() {
        }

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
            this.pageViewInstantiateListener = pageViewInstantiateListener;
            return this;
        }

        public Builder<T> setIconUri(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder<T> setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder<T> setPageSetId(String pageSetId) {
            this.pageSetId = pageSetId;
            return this;
        }

        /**
         * Cuts the emoticon list into pages of line x row cells; with a delete button shown, one
         * cell of each page is kept for it.
         */
        public EmoticonPageSetEntity<T> build() {
            List<EmoticonPageEntity> pages = new ArrayList<>();
            int everyPageMax = line * row - (delBtnStatus.isShow() ? 1 : 0);
            // A null list counts as empty and yields a set with zero pages.
            int size = emoticonList == null ? 0 : emoticonList.size();
            // If line or row is unset (0), or the grid is 1 x 1 with a delete key, everyPageMax is
            // 0 or less. Skipping the loop then avoids a zero step that would never end.
            if (everyPageMax > 0) {
                for (int start = 0; start < size; start += everyPageMax) {
                    int end = Math.min(start + everyPageMax, size);
                    EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
                    page.setLine(line);
                    page.setRow(row);
                    page.setDelBtnStatus(delBtnStatus);
                    // The slice is copied, so the page does not hold a view backed by the
                    // builder's list.
                    page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, end)));
                    // Every page of the set gets the same instantiate listener.
                    page.setIPageViewInstantiateItem(pageViewInstantiateListener);
                    pages.add(page);
                }
            }
            return new EmoticonPageSetEntity<>(this, pages);
        }
    }
}
