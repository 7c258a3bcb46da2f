/*
 * Groups a subject's header info with its category list. The nested wrapper holds this bean under
 * a result field. Both fields start non-null, so a bean that never receives data still yields an
 * empty header and an empty list.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SubjectContentBean extends BaseBean {
    private SubjectContentHeaderBean info = new SubjectContentHeaderBean();
    /**
     * Public and read directly, unlike info, which goes through VOUtil.get in its accessors.
     */
    public List<SubjectCategoryBean> cateList = new ArrayList<SubjectCategoryBean>();

    public SubjectContentHeaderBean getInfo() {
        return VOUtil.get(info);
    }

    public void setInfo(SubjectContentHeaderBean info) {
        this.info = VOUtil.get(info);
    }

    /**
     * Outer wrapper whose result field starts as a fresh SubjectContentBean.
     */
    public static class SubjectContentWapperBean extends BaseBean {
        public SubjectContentBean result = new SubjectContentBean();
    }
}
