/*
 * Wraps a special-topic response: the list of NormalSpecialTopicBean entries, one
 * NormalSpecialHeadBean with the header info, and a count kept as text. The list and head bean
 * start as an empty list and a new object rather than null, and every accessor passes values
 * through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * newSpecial 头部 专题数据bean wrap
 */
public class NormalSpecialWrapResult extends BaseBean {
    private List<NormalSpecialTopicBean> result = new ArrayList<>(0);
    private NormalSpecialHeadBean info = new NormalSpecialHeadBean();
    private String count;

    public List<NormalSpecialTopicBean> getResult() {
        return VOUtil.get(result);
    }

    public void setResult(List<NormalSpecialTopicBean> result) {
        this.result = VOUtil.get(result);
    }

    public NormalSpecialHeadBean getInfo() {
        return VOUtil.get(info);
    }

    public void setInfo(NormalSpecialHeadBean info) {
        this.info = VOUtil.get(info);
    }

    public String getCount() {
        return VOUtil.get(count);
    }

    public void setCount(String count) {
        this.count = VOUtil.get(count);
    }
}
