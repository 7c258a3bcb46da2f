/*
 * Contract each tab view implements so XsViewpagerIndicator can drive its scroll highlight, text,
 * day or night look and position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpager.interfaces;

/**
 * Item view shown by XsViewpagerIndicator
 */
public interface IIndicatorItemView {
   void onScrollOffset(float offset);

   void onScrollFinish(boolean isCurrent);

   int getItemViewLeft();

   int getItemViewWidth();

   int getItemCenterX();

   void setId(int id);

   void setItemText(CharSequence text);

   void setIsDay(boolean isDay);


}
