/*
 * Holds one emoticon page: its emoticons, a grid of mLine rows by mRow columns and the delete key
 * placement, which EmoticonsAdapter reads to lay out cells. setEmoticonList stores the given list
 * reference as is.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  : 表情页实体，一页 line 行、每行 row 个表情
 */
public class EmoticonPageEntity<T> extends PageEntity<EmoticonPageEntity> {

    /**
     * 删除按钮的显示方式：不显示、紧跟最后一个表情、放在页的最后一格
     */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST;

        public boolean isShow() {
            // Only GONE hides the delete key, so FOLLOW and LAST both make EmoticonsAdapter
            // reserve a cell.
            return this != GONE;
        }
    }

    private List<T> mEmoticonList = new ArrayList<>();
    private int mLine;
    private int mRow;
    /**
     * Defaults to no delete key, so a page whose status is never set reserves no cell.
     */
    private DelBtnStatus mDelBtnStatus = DelBtnStatus.GONE;

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public void setEmoticonList(List<T> emoticonList) {
        mEmoticonList = emoticonList;
    }

    public int getLine() {
        return mLine;
    }

    public void setLine(int line) {
        mLine = line;
    }

    /**
     * 每行的表情个数，即网格的列数
     */
    public int getRow() {
        return mRow;
    }

    public void setRow(int row) {
        mRow = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        mDelBtnStatus = delBtnStatus;
    }
}
