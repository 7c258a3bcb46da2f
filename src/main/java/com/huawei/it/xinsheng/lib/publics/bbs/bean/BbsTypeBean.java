/*
 * Describes one sub-type of a section, keeping all its values in a private inner object that the
 * getters and setters read and write. Cloning builds a separate inner object, so a copy and its
 * source never share state. valueOf fills an instance from the current row of a database Cursor.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.database.Cursor;

import java.io.Serializable;

public class BbsTypeBean implements Serializable, Cloneable {
    /**
     * All state lives here, so anything that copies this bean has to copy this object as well.
     */
    Inner inner = new Inner();
    public BbsTypeBean() {
    }

    public BbsTypeBean(String id, String name) {
        inner.id = id;
        inner.name = name;
    }

    public String getFid() {
        return inner.fid;
    }

    public void setFid(String fid) {
        inner.fid = fid;
    }

    public String getId() {
        return inner.id;
    }

    public void setId(String id) {
        inner.id = id;
    }

    public String getName() {
        return inner.name;
    }

    public void setName(String name) {
        inner.name = name;
    }

    public String getTemplate() {
        return inner.template;
    }

    public void setTemplate(String template) {
        inner.template = template;
    }

    public String getAuthority() {
        return inner.authority;
    }

    public void setAuthority(String authority) {
        inner.authority = authority;
    }

    @Override
    protected BbsTypeBean clone() {
        try {
            BbsTypeBean copy = (BbsTypeBean) super.clone();
            // super.clone copies the inner reference as is; without a new Inner bound to the copy,
            // setters on either bean would change both.
            copy.inner = copy.new Inner();
            copy.inner.fid = inner.fid;
            copy.inner.id = inner.id;
            copy.inner.name = inner.name;
            copy.inner.template = inner.template;
            copy.inner.authority = inner.authority;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public static BbsTypeBean valueOf(Cursor c) {
        BbsTypeBean col = new BbsTypeBean();
        col.setFid(c.getString(c.getColumnIndex("fid")));
        // The cursor's tclass and tclassName columns supply the id and name.
        col.setId(c.getString(c.getColumnIndex("tclass")));
        col.setName(c.getString(c.getColumnIndex("tclassName")));
        col.setTemplate(c.getString(c.getColumnIndex("template")));
        col.setAuthority(c.getString(c.getColumnIndex("authority")));
        return col;
    }

    private class Inner implements Serializable {
        private String fid;
        private String id;
        private String name;
        private String template;
        private String authority;
    }
}
