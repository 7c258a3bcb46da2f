package com.huawei.it.xinsheng.lib.publics.news.bean;

import z.td.component.bean.base.BaseBean;

/**
 * Holds the public fields shared by special-topic beans, which subclasses such as
 * NormalSpecialTopicBean read directly.
 */
public class SpecialBean extends BaseBean {
    public String id;
    public String img_url;
    public String url;
    public String name;
    public String type;
    public String hide;
    public String replyCount;
}
