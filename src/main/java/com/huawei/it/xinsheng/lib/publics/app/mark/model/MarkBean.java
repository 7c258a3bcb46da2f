/*
 * One row of the label list, either a section title or a checkable label as set by type; the two
 * shorter constructors default used to 0 and type to TYPE_LABEL. Two beans are equal when their id
 * and name match, whatever their used count or type.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.model;

import android.text.TextUtils;

public final class MarkBean {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LABEL = 0;

    /**
     * id is the only field that can be changed after construction.
     */
    public int id;
    public final String name;
    public final int used;
    public final int type;

    public MarkBean(int id, String name) {
        this.id = id;
        this.name = name;
        this.used = 0;
        this.type = TYPE_LABEL;
    }

    public MarkBean(int id, String name, int used) {
        this.id = id;
        this.name = name;
        this.used = used;
        this.type = TYPE_LABEL;
    }

    public MarkBean(int id, String name, int used, int type) {
        this.id = id;
        this.name = name;
        this.used = used;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MarkBean) {
            MarkBean bean = (MarkBean) obj;
            if (this.id == bean.id && TextUtils.equals(this.name, bean.name)) {
                return true;
            }
        }
        return false;
    }
}
