/*
 * Holds a headline response whose result wrapper groups the top banners, content cards,
 * favourites, recommended subjects and sort settings. The content entries are typed as
 * AdvForumResultWapper so that card holders can use them directly.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class ForumAdvResultObject extends BaseBean {
    private static final long serialVersionUID = -4138347062377449287L;
    public WarpBaseBean result = new WarpBaseBean();

    public static class WarpBaseBean extends BaseBean {
        private static final long serialVersionUID = 746182489191200132L;
        /**
         * Every list starts out empty rather than null, so readers can iterate even when nothing
         * fills it. The sort values default to 0, and app_num defaults to the string "5".
         */
        public List<AdvForumResult> mobile_index_top = new ArrayList<>(0);
        public List<AdvForumResultWapper> mobile_index_content = new ArrayList<>(0);
        public List<ModuleInfo> favour = new ArrayList<>(0);
        public List<RecommSubjectItemBean> mobile_index_subject = new ArrayList<>(0);
        public int subject_sort = 0;
        public String app_num = "5";
        public int attention_sort = 0;
    }
}
