/*
 * Holds an id and name pair, plus an optional sign, value and check flag, for items shown or
 * picked in lists. Every getter and setter passes its value through VOUtil.get. Equality and
 * hashing use only id and name, so two beans that differ only in sign, value or check state count
 * as equal and land in the same hash bucket.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean.base;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class BaseDataBean extends BaseBean {

    private static final long serialVersionUID = -8688792531195171748L;
    private String id;

    private String sign;

    private String name;

    private String value;

    private boolean isCheck;

    /**
     * Takes name before id, unlike the two-argument constructor, and stores through the setters so
     * each value passes VOUtil.get.
     */
    public BaseDataBean(String name, String id, boolean isCheck) {
        setName(name);
        setId(id);
        setCheck(isCheck);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if ((object == null) || (getClass() != object.getClass())) {
            return false;
        }
        BaseDataBean baseDataBean = (BaseDataBean) object;
        // Compares the raw fields, not the getters; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(id, baseDataBean.id) && TextUtils.equals(name, baseDataBean.name);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        return 31 * result + (name != null ? name.hashCode() : 0);
    }

    public BaseDataBean() {
    }

    /**
     * Assigns the fields directly and skips VOUtil.get, so the stored values are exactly the
     * arguments.
     */
    public BaseDataBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public String getSign() {
        return VOUtil.get(sign);
    }

    public void setSign(String sign) {
        this.sign = VOUtil.get(sign);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getValue() {
        return VOUtil.get(value);
    }

    public void setValue(String value) {
        this.value = VOUtil.get(value);
    }

    public boolean isCheck() {
        return VOUtil.get(isCheck);
    }

    public void setCheck(boolean check) {
        this.isCheck = VOUtil.get(check);
    }
}
