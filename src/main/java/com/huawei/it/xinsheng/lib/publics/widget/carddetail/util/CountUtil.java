/*
 * Counts the vote options whose isSelected flag is set in one pass over the list, so an empty list
 * gives zero and a null list throws.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.util;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;

import java.util.List;

public class CountUtil {
    public static int getSelectCount(List<CardVoteOptionBean> options) {
        int count = 0;
        for (CardVoteOptionBean full : options) {
            if (full.isSelected) count++;
        }
        return count;
    }
}
