/*
 * Response for a post listing. It carries the ModuleResultWapper items in result, along with the
 * count strings, a city id and name, and a list of job filter options. Each JobOption has a name,
 * a key and its choices as id and name pairs. The lists start empty, and JobOption's accessors
 * pass through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 我的帖子的实体图
 *
 */
public class ModuleResultObject extends BaseBean {

    private static final long serialVersionUID = -326788127450386629L;
    public List<ModuleResultWapper> result = new ArrayList<ModuleResultWapper>(0);

    public String count;

    public String todayCount;

    public String cityId ;

    public String cityName ;

    public List<JobOption> jobOption = new ArrayList<>();

    /**
     * A non-static inner class, so every JobOption is tied to an enclosing ModuleResultObject.
     * Likewise every JobOptionData is tied to a JobOption.
     */
    public class JobOption {

        private String name;
        private String key;
        private List<JobOptionData> data = new ArrayList<JobOptionData>();

        public String getName() {
            return VOUtil.get(name);
        }

        public void setName(String name) {
            this.name = VOUtil.get(name);
        }

        public String getKey() {
            return VOUtil.get(key);
        }

        public void setKey(String key) {
            this.key = VOUtil.get(key);
        }

        public List<JobOptionData> getData() {
            return VOUtil.get(data);
        }

        public void setData(List<JobOptionData> data) {
            this.data = VOUtil.get(data);
        }

        public class JobOptionData {
            public String id;
            public String name;
        }
    }
}
