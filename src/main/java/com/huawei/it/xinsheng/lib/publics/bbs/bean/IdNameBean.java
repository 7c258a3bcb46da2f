/*
 * An id and name pair whose equality and hash code are keyed on id when id is non-empty, and on
 * name otherwise.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.text.TextUtils;

import z.td.component.bean.base.BaseBean;

public class IdNameBean extends BaseBean implements Cloneable {

    public String id;
    public String name;

    public IdNameBean() {
        super();
    }

    public IdNameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public IdNameBean clone() {
        // Creates a new bean holding the same id and name references.
        return new IdNameBean(id, name);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if(obj instanceof IdNameBean){
            IdNameBean idName = (IdNameBean)obj;
            // The branch is chosen by this object's id alone. With a non-empty id only ids are
            // compared, and with an empty id only names are compared via TextUtils.equals, which
            // treats two nulls as equal.
            if(!TextUtils.isEmpty(id)){
                result = id.equals(idName.id);
            }else{
                result = TextUtils.equals(name, idName.name);
            }
        }else{
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Follows the same branch as equals, so two beans with equal non-empty ids share a hash
        // code.
        if(!TextUtils.isEmpty(id)){
            return id.hashCode();
        }
        return name == null ? 0 : name.hashCode();
    }

    public boolean isDefective() {
        // True when either field is null or empty.
        return TextUtils.isEmpty(id) || TextUtils.isEmpty(name);
    }
}
