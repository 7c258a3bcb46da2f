/*
 * Holds a card's expiry data: the date, a status, display text and a limit string. Each getter and
 * setter passes the value through VOUtil.get. createPresenter returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ExpireDataBean extends BaseCardBean{

    public String getExpire_date() {
        return VOUtil.get(expire_date);
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = VOUtil.get(expire_date);
    }

    public String getExpire_status() {
        return VOUtil.get(expire_status);
    }

    public void setExpire_status(String expire_status) {
        this.expire_status =VOUtil.get(expire_status);
    }

    public String getText() {
        return VOUtil.get(text);
    }

    public void setText(String text) {
        this.text = VOUtil.get(text);
    }

    public String getLimit_string() {
        return VOUtil.get(limit_string);
    }

    public void setLimit_string(String limit_string) {
        this.limit_string = VOUtil.get(limit_string);
    }

    /**
     * The fields are declared after their accessors. All four are strings, the date included, so
     * any date comparison needs parsing by the caller.
     */
    private String expire_date;
    private String expire_status;
    private String text;
    private String limit_string;

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
