/*
 * Describes one menu entry of an expanded card: an icon, a name and the listener run on click.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;

/**
 *卡片展开详情菜单栏数据结构协议
 */
public interface ICardMenuItem {
  int getIcon();
  String getName();
  CardMenuItem.OnItemClickListener getItemClickListener();
}
