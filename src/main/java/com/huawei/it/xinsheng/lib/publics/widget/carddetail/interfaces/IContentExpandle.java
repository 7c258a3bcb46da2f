/*
 * Collapse state for expandable text: a line limit, the Spannable text, and a collapsed flag that
 * callers can change.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

public interface IContentExpandle {
  boolean isCollapsed();
  int getExpandleLines();
  Spannable getSpannable();

  void setCollapsed(boolean expandable);
}
