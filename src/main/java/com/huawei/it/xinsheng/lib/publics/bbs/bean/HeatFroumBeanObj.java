/*
 * Wraps the hot-square response. result holds three HeatFroumBean lists, for most-clicked,
 * most-replied and most-collected posts. Every getter and setter passes its list through
 * VOUtil.get, both when storing and when returning.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * <p>热展 广场实体类</p>
 *
 */

public class HeatFroumBeanObj extends BaseBean {
     private static final long serialVersionUID = -3016693474325494194L;
     /**
      * Starts as an empty HeadFroumClick, so result is non-null until something assigns it.
      */
     public HeadFroumClick result = new HeadFroumClick();

     public static class HeadFroumClick extends BaseBean {

         private static final long serialVersionUID = 8759872527575755247L;
         /** 点击最多的 */
         private List<HeatFroumBean> click = new ArrayList<HeatFroumBean>(0);
         /** 回复最多的 */
         private List<HeatFroumBean> reply = new ArrayList<HeatFroumBean>(0);
         /** 收藏最多的 */
         private List<HeatFroumBean> collection = new ArrayList<HeatFroumBean>(0);

         /**
          * The same VOUtil.get call wraps both directions, so a list is processed once on the way
          * in and again on the way out.
          */
         public List<HeatFroumBean> getClick() {
             return VOUtil.get(click);
         }

         public void setClick(List<HeatFroumBean> click) {
             this.click = VOUtil.get(click);
         }

         public List<HeatFroumBean> getReply() {
             return VOUtil.get(reply);
         }

         public void setReply(List<HeatFroumBean> reply) {
             this.reply = VOUtil.get(reply);
         }

         public List<HeatFroumBean> getCollection() {
             return VOUtil.get(collection);
         }

         public void setCollection(List<HeatFroumBean> collection) {
             this.collection = VOUtil.get(collection);
         }

     }
}
