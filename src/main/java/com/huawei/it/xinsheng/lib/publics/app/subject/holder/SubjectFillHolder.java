/*
 * Shows a blank View whose height in pixels comes from the bound Integer data; refreshView relies
 * on initView having created that view.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import z.td.component.holder.base.BaseHolder;

public class SubjectFillHolder extends BaseHolder<Integer> {

	private View view;

	public SubjectFillHolder(Context context) {
		super(context);
	}

	@Override
	protected void refreshView() {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

		if (null == layoutParams) {
			// Full width, since AbsListView rows need AbsListView.LayoutParams.
			layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getData());
		} 
		
		// Set even on existing params, so a reused row takes the new height.
		layoutParams.height = getData();

		view.setLayoutParams(layoutParams);
	}

	@Override
	protected View initView() {
		view = new View(mContext);
		return view;
	}

}
