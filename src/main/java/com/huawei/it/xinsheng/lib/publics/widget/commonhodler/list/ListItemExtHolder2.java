/*
 * Keeps the shared list item compact while adding a description line. At inflate it marks the
 * description visible and caps the inner title and description at one line each. On refresh it
 * clears the description text when the data sets none.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class ListItemExtHolder2 extends BaseHolder<ListItemExtHolder2.IListItemExtable2> {
	private ListItemHolder listItemHolder = new ListItemHolder(mContext);
	private TextView tv_list_desc;

	public ListItemExtHolder2(Context mContext) {
		super(mContext);
	}

	@Override
	protected void initListener() {
		listItemHolder.initListener();
	}

	@Override
	protected void refreshView() {
		IListItemExtable2 data = getData();
		listItemHolder.setData(data);
		if (!data.zsetDescStr(mContext, tv_list_desc)) {
			tv_list_desc.setText("");
		}
	}

	@Override
	protected View initView() {
		View rootView = listItemHolder.getRootView();
		tv_list_desc = rootView.findViewById(R.id.tv_list_desc);
		tv_list_desc.setVisibility(View.VISIBLE);
		listItemHolder.setTitleMinLines(1);
		listItemHolder.setDescMinLines(1);
		// The inner holder's own title and description fields are reached directly, which works
		// because both classes share this package.
		setMaxLines(listItemHolder.tv_list_desc);
		setMaxLines(listItemHolder.tv_list_title);
		return rootView;
	}

	/**
	 * Leaves a view that is already single-line untouched.
	 */
	private void setMaxLines(TextView textView) {
		if (textView.getMaxLines() != 1) {
			textView.setMaxLines(1);
		}
	}

	public interface IListItemExtable2 extends ListItemHolder.IListItemable{
		boolean zsetDescStr(Context context, TextView tv_desc);
	}
}
