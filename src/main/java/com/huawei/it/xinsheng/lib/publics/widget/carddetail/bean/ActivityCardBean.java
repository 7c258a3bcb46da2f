/*
 * Holds the fields of an activity card in a thread detail list, and every getter and setter passes
 * its value through VOUtil.get. The constructor fixes the card as an ACTIVITY thread from the
 * GROUP source. No presenter is attached, so the card only carries data for its view to read.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ActivityCardBean extends BaseCardBean {
    /**
     * uid is the only numeric field; the other activity fields, including the times and the entry
     * counts, are kept as strings.
     */
    private int uid;
    private String full_entry;
    private String s_time;
    private String e_time;
    private String expire_type;
    private String maxOrder;
    private String isdel;
    private String id;
    private String status ;
    private String num_entry ;
    private String signed ;

    /**
     * Each value passes through VOUtil.get twice, once when it is stored and once when it is read.
     */
    public int getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(int uid) {
        this.uid = VOUtil.get(uid);
    }

    public String getFull_entry() {
        return VOUtil.get(full_entry);
    }

    public void setFull_entry(String full_entry) {
        this.full_entry = VOUtil.get(full_entry);
    }

    public String getS_time() {
        return VOUtil.get(s_time);
    }

    public void setS_time(String s_time) {
        this.s_time = VOUtil.get(s_time);
    }

    public String getE_time() {
        return VOUtil.get(e_time);
    }

    public void setE_time(String e_time) {
        this.e_time = VOUtil.get(e_time);
    }

    public String getExpire_type() {
        return VOUtil.get(expire_type);
    }

    public void setExpire_type(String expire_type) {
        this.expire_type = VOUtil.get(expire_type);
    }

    public String getMaxOrder() {
        return VOUtil.get(maxOrder);
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = VOUtil.get(maxOrder);
    }

    public String getIsdel() {
        return VOUtil.get(isdel);
    }

    public void setIsdel(String isdel) {
        this.isdel = VOUtil.get(isdel);
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public String getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public String getNum_entry() {
        return VOUtil.get(num_entry);
    }

    public void setNum_entry(String num_entry) {
        this.num_entry = VOUtil.get(num_entry);
    }

    public String getSigned() {
        return VOUtil.get(signed);
    }

    public void setSigned(String signed) {
        this.signed = VOUtil.get(signed);
    }

    /**
     * The type and source given to the super constructor are constants, so every ActivityCardBean
     * reports the activity type and the group source whatever data fills it.
     */
    public ActivityCardBean() {
        super(ThreadType.ACTIVITY.value, ThreadSource.GROUP.value);
    }

    /**
     * Returning null means this card has no presenter, so code that binds a view to it gets null
     * here.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }
}
