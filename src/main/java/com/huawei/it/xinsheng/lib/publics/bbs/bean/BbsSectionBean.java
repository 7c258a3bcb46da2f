/*
 * Describes a forum section with its identifiers, posting limits and an ordered list of sub-types,
 * and answers lookups over that list by position, id or name, falling back to the first entry when
 * nothing matches. Identity rests on fid and name together, used by both equals and hashCode.
 * Copies are made either whole or filtered through a BbsAuthority, and each copied sub-type is a
 * fresh clone, so edits to one copy's types never reach the other. Instances can also be built
 * from the current row of a database Cursor.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.database.Cursor;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BbsSectionBean implements Serializable, Cloneable {

    public String fid = "";
    public String name = "";
    public int parent_id;

    /**
     * 与帖子操作权限相关的字段
     */
    public String userAuth;                //用户权限
    public int attach_maxNum;              //帖子允许的附件数
    public int titleLength;                //帖子标题长度限制
    public long attach_maxSize;            //帖子附件总大小限制
    public String attach_allowType;        //帖子允许附件类型

    /**
     * Ordered sub-types; the getType lookups read positions in this list, so an empty list makes
     * them throw IndexOutOfBoundsException.
     */
    public List<BbsTypeBean> subClass = new ArrayList<>();

    public BbsSectionBean() {
    }

    public BbsSectionBean(String fid, String name) {
        this.fid = fid;
        this.name = name;
    }

    public boolean isServiceWindow() {
        return ConfigInfoManager.getAdminBoardId().equals(fid);
    }

    public boolean isRegion() {
        return "Region".equals(name);
    }

    public BbsTypeBean getTypeByIndex(int index) {
        // An index past the end, such as 5 on a three-entry list, is replaced by 0, so the first
        // type is returned.
        if (index >= subClass.size()) {
            //当外部传参不对时
            index = 0;
        }
        return subClass.get(index);
    }

    public int getIndexById(String id) {
        int count = subClass.size();
        for (int i = 0; i < count; i++) {
            BbsTypeBean typ = subClass.get(i);
            if (typ.getId().equals(id))
                return i;
        }
        // No match yields 0 rather than -1, so a miss looks the same as a match on the first
        // entry, and getTypeById then returns the first type.
        return 0;
    }

    public int getIndexByName(String name) {
        int count = subClass.size();
        for (int i = 0; i < count; i++) {
            BbsTypeBean typ = subClass.get(i);
            if (typ.getName().equals(name))
                return i;
        }
        return 0;
    }

    public BbsTypeBean getTypeById(String id) {
        return subClass.get(getIndexById(id));
    }

    public BbsTypeBean getTypeByName(String name) {
        return subClass.get(getIndexByName(name));
    }

    public int getTypeCount() {
        return subClass.size();
    }

    /**
     * Two sections are equal when both fid and name match; an object of another type falls through
     * to Object's identity check.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o instanceof BbsSectionBean) {
                return fid.equals(((BbsSectionBean) o).fid) && name.equals(((BbsSectionBean) o).name);
            }
            return super.equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = fid == null ? 0 : fid.hashCode();
        return 31 * result + (name == null ? 0 : name.hashCode());
    }

    public BbsSectionBean clone(BbsAuthority auth) {
        try {
            // super.clone copies the subClass reference too, so a new list is set before filling
            // it to leave the original list untouched.
            BbsSectionBean se = (BbsSectionBean) super.clone();
            se.subClass = new ArrayList<>();
            for (BbsTypeBean type : subClass) {
                // Only sub-types that auth permits are copied, so the copy can hold fewer types,
                // even none.
                if (auth.isAllowable(type)) {
                    BbsTypeBean type2 = type.clone();
                    se.subClass.add(type2);
                }
            }
            return se;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public BbsSectionBean clone() {
        try {
            BbsSectionBean se = (BbsSectionBean) super.clone();
            se.subClass = new ArrayList<>();
            for (BbsTypeBean type : subClass) {
                BbsTypeBean type2 = type.clone();
                se.subClass.add(type2);
            }
            return se;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True only when auth accepts the section itself and at least one sub-type; an empty subClass
     * gives false.
     */
    public boolean isAllowable(BbsAuthority auth) {
        if (!auth.isAllowable(this))
            return false;
        // 如果有一个子分类型可用就返回true
        for (BbsTypeBean type : subClass) {
            if (auth.isAllowable(type))
                return true;
        }
        return false;
    }

    /**
     * Reads the cursor's current row by column name; subClass is left empty.
     */
    public static BbsSectionBean valueOf(Cursor c) {
        BbsSectionBean col = new BbsSectionBean();
        col.fid = c.getString(c.getColumnIndex("fid"));
        col.name = c.getString(c.getColumnIndex("name"));
        col.parent_id = c.getInt(c.getColumnIndex("parent_id"));
        col.userAuth = c.getString(c.getColumnIndex("userAuth"));
        col.attach_maxNum = c.getInt(c.getColumnIndex("attach_maxNum"));
        col.titleLength = c.getInt(c.getColumnIndex("titleLength"));
        col.attach_maxSize = c.getInt(c.getColumnIndex("attach_maxSize"));
        col.attach_allowType = c.getString(c.getColumnIndex("attach_allowType"));
        return col;
    }
}
