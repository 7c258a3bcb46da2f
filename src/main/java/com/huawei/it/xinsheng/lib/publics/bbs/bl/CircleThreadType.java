/*
 * Lists the post kinds offered inside a circle, each tied to an integer code, and builds the
 * compose page's choice list from the circle's permission list. valueOf(int) maps a code back to a
 * constant, and toString gives the localized label.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public enum CircleThreadType {
    /**
     * No constant has code 2, so valueOf(2) returns NORMAL, like any other unknown code.
     */
    NORMAL(0), POLL(1), DEBATE(3), ACTIVITY(4), VIDEO(5);


    private int type;

    CircleThreadType(int type) {
        this.type = type;
    }

    /**
     * Overloads the compiler-generated valueOf(String); an int argument picks this version, which
     * never throws.
     */
    public static CircleThreadType valueOf(int type) {
        switch (type) {
            case 0:
                return NORMAL;
            case 1:
                return POLL;
            case 3:
                return DEBATE;
            case 4:
                return ACTIVITY;
            case 5:
                return VIDEO;
        }

        return NORMAL;
    }


    @Override
    public String toString() {
        String result;
        switch (this) {
            case NORMAL:
                result = ResourceUtil.getString(R.string.thread);
                break;
            case POLL:
                result = ResourceUtil.getString(R.string.poll);
                break;
            case DEBATE:
                result = ResourceUtil.getString(R.string.debate);
                break;
            case VIDEO:
                result = ResourceUtil.getString(R.string.video);
                break;
            case ACTIVITY:
                result = ResourceUtil.getString(R.string.activity);
                break;
            default:
                result = ResourceUtil.getString(R.string.thread);
                break;
        }
        return result;
    }

    /**
     * 发帖页面显示的选项
     */
    public static List<CircleThreadType> getThreadTypes(List<CirclePopedomsResult> result) {
        List<CircleThreadType> types = new ArrayList<>();

        // GROUP_BBS_POST gates everything: without it the list stays empty even if group_bbs_vote
        // is granted. With it, NORMAL always comes first and the rest follow in code order 1, 3,
        // 4, 5.
        if (CircleAuthority.GROUP_BBS_POST.isAllowable(result)) {
            types.add(NORMAL);

            if (CircleAuthority.GROUP_POST_VOTE.isAllowable(result))
                types.add(POLL);
            if (CircleAuthority.GROUP_POST_DEBATE.isAllowable(result))
                types.add(DEBATE);
            if (CircleAuthority.GROUP_POST_ACTIVITY.isAllowable(result))
                types.add(ACTIVITY);
            if (CircleAuthority.GROUP_BBS_VIDEO.isAllowable(result))
                types.add(VIDEO);
        }

        return types;
    }
}
