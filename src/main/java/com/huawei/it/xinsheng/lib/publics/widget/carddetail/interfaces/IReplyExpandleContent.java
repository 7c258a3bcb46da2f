/*
 * Collapsible reply content: a Spannable body, a list of ReplyExpandleImageBean images, and a
 * collapsed flag changed through setCollapsed. Unlike IContentExpandle, it declares no line limit.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleImageBean;

import java.util.List;

public interface IReplyExpandleContent {

  boolean isCollapsed();

  Spannable getContent();
  
  List<ReplyExpandleImageBean> getImageS();

  void setCollapsed(boolean expandable);
}
