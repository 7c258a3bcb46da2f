/*
 * Models a nested response in which result holds a list of entries, each of whose fields is kept
 * as a plain string.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpacePhotosPicListBean extends BaseBean {
    public static class SpacePhotosPicListData extends BaseBean {
        public String ID;
        public String imgsrc;
        public String name;
        public String status;
        public String size;
        public String imgsrcL;
        public String download;
        public String cTime;

    }

    /**
     * Wraps the entry list; data stays null until something assigns it.
     */
    public static class SpacePhotosPicListResult extends BaseBean {
        public List<SpacePhotosPicListData> data;

    }

    public SpacePhotosPicListResult result;


}
