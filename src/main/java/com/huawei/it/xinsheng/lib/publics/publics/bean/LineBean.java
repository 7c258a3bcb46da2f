/*
 * Chooses which of three horizontal line styles the LineAble getters report, from a type code
 * given to the constructor. init raises exactly one flag for types 0 to 3, and any other code
 * leaves every flag false. hideAll overrides the rest: while it is true, each getter returns
 * false.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.LineAble;

import z.td.component.bean.base.BaseBean;

public class LineBean extends BaseBean implements LineAble{
    public boolean isShow_common_line_horizontal;
    public boolean isShow_common_line_undertint_horizontal;
    public boolean isShow_common_line_height_8dp;
    public boolean hideAll;

    public LineBean(int type){
        init(type);
    }

    private void init(int type) {
        switch (type){
            case 0:
                isShow_common_line_horizontal = true;
                break;
            case 1:
                isShow_common_line_undertint_horizontal = true;
                break;
            case 2:
                isShow_common_line_height_8dp = true;
                break;
            case 3:
                hideAll = true;
                break;
        }
    }

    /**
     * The public fields can still change after construction. For example, a LineBean(3) whose
     * isShow_common_line_horizontal is later set to true still reports false here.
     */
    @Override
    public boolean isShow_common_line_horizontal()                  { return !hideAll ? isShow_common_line_horizontal : false; }
    @Override
    public boolean isShow_common_line_undertint_horizontal()        { return !hideAll ? isShow_common_line_undertint_horizontal : false; }
    @Override
    public boolean isShow_common_line_height_8dp()                  { return !hideAll ? isShow_common_line_height_8dp : false; }

}
