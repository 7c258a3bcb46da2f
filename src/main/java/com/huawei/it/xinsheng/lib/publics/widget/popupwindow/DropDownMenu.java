/*
 * A single-level dropdown of strings shown under an anchor view. Clicking a row reports its
 * position to the optional listener, records that string as the focused item and closes the popup.
 * The next time the adapter draws the rows, it colors any row equal to that string. show sizes the
 * window from the item count and the anchor width.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

/**
 * 下拉菜单
 *
 */
public class DropDownMenu extends BasePopupWindow {

	private Context mContext;
	private List<String> items;
	/**
	 * Rows are matched with equals, so every duplicate of this string is highlighted.
	 */
	private String foucsItem;
	private OnItemSelectListener mOnItemSelectListener;

	public DropDownMenu(Context context, List<String> items) {
		super(context);
		this.mContext = context;
		this.items = items;
		// A color value of 0 gives a fully transparent background.
		setBackgroundDrawable(new ColorDrawable(0));

		setContentView(inflate(R.layout.drop_down_menu));

		ListView menuListView = (ListView)getContentView().findViewById(R.id.list);
		menuListView.setAdapter(new MenuAdapter());
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				// The listener is optional, so selection still closes the popup without one.
				if (mOnItemSelectListener != null) {
					mOnItemSelectListener.onItemSelected(position);
				}
				// The focus is recorded after the callback and shows as the highlight the next
				// time the rows are drawn.
				foucsItem = items.get(position);
				dismiss();
			}
		});
	}

	class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and ignores convertView.
			View itemView = inflate(R.layout.drop_down_menu_item);
			TextView itemTv = (TextView) itemView.findViewById(R.id.item);
			String item = items.get(position);
			itemTv.setText(item);
			if (item.equals(foucsItem)) {
				itemTv.setTextColor(ResourceUtil.getColor(ModeInfo.isDay()?R.color.common_xs_orange_new:R.color.common_xs_orange_new_night));
			} else {
				itemTv.setTextColor(ResourceUtil.getColor(R.color.black_night));
			}
			return itemView;
		}
	}

	public void show(View anchor, int anchorWidth) {
		float density = ScreenManager.getDensity(mContext);
		// Each row gets 45dp. Four items at density 2 give 45 × 4 × 2 = 360 px.
		int height = (int)(45*items.size() * density);
		setHeight(height);
		// The popup is 5dp wider than the anchor and shifted 2dp left and 2dp down. At density 2
		// that is +10 px width, xoff −4 and yoff 4.
		setWidth((int)(5 * density) + anchorWidth);
		int xoff = (int)(-2 * density);
		int yoff = (int)(2 * density);
		showAsDropDown(anchor, xoff, yoff);
	}

	/**
	 * A string that is not in the list highlights no row.
	 */
	public void setFocusItem(String item) {
		foucsItem = item;
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		mOnItemSelectListener  = listener;
	}

	public interface OnItemSelectListener {
		public void onItemSelected(int pos);
	}
}
