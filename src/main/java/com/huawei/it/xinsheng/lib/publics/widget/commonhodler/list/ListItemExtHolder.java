/*
 * Adds a description line to the shared list item. Layout, listeners and the main refresh are
 * delegated to an inner ListItemHolder inflated from the common list template. After that refresh,
 * the data's description setter runs again on the same root's tv_list_desc, and its result shows
 * or hides that view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class ListItemExtHolder extends BaseHolder<ListItemExtHolder.IListItemExtable> {
	private ListItemHolder listItemHolder = new ListItemHolder(mContext, R.layout.common_list_tmp);
	private TextView tv_list_desc;

	public ListItemExtHolder(Context mContext) {
		super(mContext);
		// Keeps fixed-height mode, so the inner holder still applies its image-based minimum
		// height and line counts.
		listItemHolder.setNotFixedHeight(false);
	}

	@Override
	protected void initListener() {
		listItemHolder.initListener();
	}

	@Override
	protected void refreshView() {
		IListItemExtable data = getData();
		listItemHolder.setData(data);
		if (data.zsetDescStr(mContext, tv_list_desc)) {
			tv_list_desc.setVisibility(View.VISIBLE);
		} else {
			tv_list_desc.setVisibility(View.GONE);
		}
	}

	@Override
	protected View initView() {
		View rootView = listItemHolder.getRootView();
		tv_list_desc = rootView.findViewById(R.id.tv_list_desc);
		return rootView;
	}

	public interface IListItemExtable extends ListItemHolder.IListItemable{
		boolean zsetDescStr(Context context, TextView tv_desc);
	}
}
