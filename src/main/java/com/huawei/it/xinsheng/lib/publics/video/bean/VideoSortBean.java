/*
 * Describes one sort category by a display name and a code, both plain strings behind getters and
 * setters.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import z.td.component.bean.base.BaseBean;

public class VideoSortBean extends BaseBean{

  private static final long serialVersionUID = -2988286999833204749L;
  /**分类名称*/
  private String cateName;
  /**分类编码*/
  private String sortTyp;
  public String getCateName() {
    return cateName;
  }
  public void setCateName(String cateName) {
    this.cateName = cateName;
  }
  /**
   * Returns the category code, not the display name kept in cateName.
   */
  public String getSortTyp() {
    return sortTyp;
  }
  public void setSortTyp(String sortTyp) {
    this.sortTyp = sortTyp;
  }
}
