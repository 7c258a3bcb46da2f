/*
 * Label exchanged between client and server: an id, a name and a used flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.mode;

import android.text.TextUtils;

/**
 * 标签（用于服务端和客户端交互）
 */
public class MarkBean {
    public int id;
    public String name;
    public int used;

    public MarkBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public MarkBean(int id, String name, int used) {
        this(id, name);
        this.used = used;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when ids match and names match through TextUtils.equals, so two null names count
        // as equal. The used flag is ignored.
        return (o instanceof MarkBean) && id == ((MarkBean) o).id && TextUtils.equals(name, ((MarkBean) o).name);
    }
}
