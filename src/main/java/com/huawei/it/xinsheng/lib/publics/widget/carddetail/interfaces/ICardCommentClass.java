/*
 * Describes the comment section: a Spannable tip, the order setting, flags for showing the
 * ordering controls, and an int idea reply count.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

public interface ICardCommentClass {

  Spannable getTipValue();

  boolean isAllComment();

  boolean isShowOrder();

  String getOrderBy();

  boolean isInvertNorder();

  boolean isShowCardOrder();

  int getIdeaReplyCount();

}
