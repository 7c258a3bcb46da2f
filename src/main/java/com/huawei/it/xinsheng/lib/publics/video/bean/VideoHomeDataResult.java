/*
 * Carries the result of the page-settings query: the drop-down column labels and the navigation
 * sort entries.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;

/**
 *  页面设置项查询接口
 *
 */

public class VideoHomeDataResult extends BaseBean{
  private static final long serialVersionUID = -8433135278903456444L;
  /**下拉栏目集合*/
  private ArrayList<VideoLabel> resultList = new ArrayList<>();

  /**
   * Like resultList, it starts as an empty list, so the getter returns a non-null list unless a
   * setter is passed null.
   */
  private ArrayList<VideoSortBean> naviList = new ArrayList<>();

  public ArrayList<VideoLabel> getResultList() {
    return resultList;
  }

  /**
   * Stores the caller's list reference without copying it, so later changes to that list show up
   * here.
   */
  public void setResultList(ArrayList<VideoLabel> resultList) {
    this.resultList = resultList;
  }

  public ArrayList<VideoSortBean> getNaviList() {
    return naviList;
  }

  public void setNaviList(ArrayList<VideoSortBean> naviList) {
    this.naviList = naviList;
  }

}
