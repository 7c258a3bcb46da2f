package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A container of views in one or more rows. The list from getViewList can differ from the children
 * actually held by getViewGroup.
 */
public interface ILineViewAble {
	/**
	 * 添加一个view 
	 * @param view
	 */
	public void addView(View view);
	/**
	 * 再加一个view 与addview 区别就是margins 与 启用权重(可以保证在超过
	 * 屏幕尺寸时的显示).
	 * @param view
	 */
	public void addViewExtra(View view);
	/**
	 * 判断是否能添加一个view 到当前线性布局中
	 * @param view
	 */
	public boolean canAddView(View view);
	/**
	 * 删除一个view
	 * @param view
	 */
	public void removeView(View view);
	/**
	 * 删除最后一个view
	 */
	public void removeLastView();
	/**
	 * 删除position 下标下的view<br>
	 * 其中大于等于0<br>
	 * 小于view的个数
	 * @param position 
	 */
	public void removeView4Position(int position);
	/**
	 * 删除所有的view
	 */
	public void removeAllView();
	/**
	 * 返回当前线性布局中 所有的view 实体
	 */
	public List<View> getViewList();
	
	/**
	 * Returns the layout that really holds the views.
	 */
	public ViewGroup getViewGroup();
	
}
