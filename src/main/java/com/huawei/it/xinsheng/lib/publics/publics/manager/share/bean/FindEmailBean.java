/*
 * Holds the result of an email lookup: a public list of matches, each with an email, a ucn value
 * and a department.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 获取邮箱Bean
 */
public class FindEmailBean extends BaseBean {
    public List<FriendSearchResult1> result;

    public class FriendSearchResult1 extends BaseBean{
        public String email,
                ucn;
        public String dept;
    }
}
