/*
 * A two-level pick-list popup: a left list of sections and a right list of types, where
 * types.get(i) holds the types that belong to section i. Clicking a section stores its position
 * and bean, moves the type focus back to that section's first entry and refreshes both adapters.
 * The type adapter always reads types.get(focusSectionPos), so its rows change with the chosen
 * section. Confirm reports the two positions to the listener and closes the popup, while cancel or
 * a tap on the content view closes it without reporting. Call setFocusItem before show to
 * preselect the focus by bean equality.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

/**
 * 下拉两级菜单控件
 *
 */
public class DropDownDoubleMenu extends BasePopupWindow {
	/**
	 * Kept only for the ScreenManager size lookups in show.
	 */
	private Context mContext;
	private List<IdNameBean> sections;
	/**
	 * Indexed in step with sections: types.get(i) is the type list for section i, so it needs at
	 * least as many entries as sections or a section click throws.
	 */
	private List<List<IdNameBean>> types;
	/**
	 * The focus beans choose the highlighted rows through equals. focusSectionPos chooses which
	 * inner list the type adapter shows. Both positions start at 0, so confirming without any
	 * click reports (0, 0).
	 */
	private IdNameBean focusSection;
	private IdNameBean focusType;
	private int focusSectionPos  = 0;
	private int focusTypePos  = 0;

	private OnItemSelectListener mOnItemSelectListener;

	public DropDownDoubleMenu(Context context, List<IdNameBean> sections, List<List<IdNameBean>> types) {
		super(context);
		this.mContext = context;
		this.sections = sections;
		this.types = types;
		setDim();

		// The day or night layout is chosen once, at construction. A later mode change does not
		// re-inflate it.
		setContentView(inflate(ModeInfo.isDay()?R.layout.drop_down_double_menu: R.layout.drop_down_double_menu_night));

		// Only taps that reach the content view itself close the popup. Clicks consumed by the
		// lists or buttons do not.
		getContentView().setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				dismiss();
			}
		});

		ListView sectionsLv = (ListView)getContentView().findViewById(R.id.sections);
		mSectionAdapter = new SectionAdapter();
		sectionsLv.setAdapter(mSectionAdapter);
		sectionsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				focusSectionPos = position;
				focusSection = sections.get(position);
				mSectionAdapter.notifyDataSetChanged();
				// The type focus resets to the first entry. If the new section has no types,
				// focusType keeps the old bean, so no row is highlighted, but focusTypePos is
				// still 0.
				focusTypePos = 0;
				List<IdNameBean> tmpTypes = types.get(focusSectionPos);
				if (!tmpTypes.isEmpty()) {
					focusType = tmpTypes.get(0);
				}
				// This makes getCount and getView re-read the inner list of the newly chosen
				// section.
				mTypeAdapter.notifyDataSetChanged();
			}
		});

		ListView typesLv = (ListView)getContentView().findViewById(R.id.types);
		mTypeAdapter = new TypeAdapter();
		typesLv.setAdapter(mTypeAdapter);
		typesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				focusTypePos = position;
				// The lookup uses the current section, so it relies on the type list showing
				// types.get(focusSectionPos).
				focusType = types.get(focusSectionPos).get(position);
				mTypeAdapter.notifyDataSetChanged();
			}
		});

		getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				dismiss();
			}
		});

		getContentView().findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				// Positions are reported rather than beans, so the caller maps them back through
				// its own sections and types lists.
				mOnItemSelectListener.onItemSelected(focusSectionPos, focusTypePos);
				dismiss();
			}
		});
	}

	private SectionAdapter mSectionAdapter;
	class SectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sections.size();
		}

		@Override
		public Object getItem(int position) {
			return sections.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View itemView = inflate(R.layout.drop_down_double_menu_item);
			TextView itemTv = (TextView) itemView.findViewById(R.id.item);
			IdNameBean item = sections.get(position);
			itemTv.setText(item.name);
			// Drawing the row that equals focusSection also writes that row's index back into
			// focusSectionPos.
			if (item.equals(focusSection)) {
				focusSectionPos = position;
				itemTv.setTextColor(ResourceUtil.getColor(ModeInfo.isDay()?R.color.common_xs_orange_new: R.color.common_xs_orange_new_night));
			} else {
				// Rows without focus use the same color in day and night mode.
				itemTv.setTextColor(ResourceUtil.getColor(R.color.black_night));
			}
			itemTv.setBackgroundResource(ModeInfo.isDay()?R.color.white: R.color.white_night);
			return itemView;
		}

	}

	private TypeAdapter mTypeAdapter;
	class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows the focused section, so the adapter must be notified after
			// focusSectionPos changes.
			return types.get(focusSectionPos).size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(focusSectionPos).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = inflate(R.layout.drop_down_double_menu_item);
			TextView itemTv = (TextView) itemView.findViewById(R.id.item);
			IdNameBean item = types.get(focusSectionPos).get(position);
			itemTv.setText(item.name);
			if (item.equals(focusType)) {
				itemTv.setTextColor(ResourceUtil.getColor(ModeInfo.isDay()?R.color.common_xs_orange_new: R.color.common_xs_orange_new_night));
			} else {
				itemTv.setTextColor(ResourceUtil.getColor(R.color.black_night));
			}
			itemTv.setBackgroundResource(ModeInfo.isDay()?R.color.white: R.color.white_night);
			return itemView;
		}

	}

	public void show(View anchor) {
		setWidth(ScreenManager.getWidth(mContext));
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// The height is the screen height minus the anchor's top y minus 44dp. Example: a screen
		// of 1920, an anchor at y 300 and density 3 give 1920 − 300 − 132 = 1488.
		int height = ScreenManager.getHeight(mContext) - location[1] - (int)(44 * ScreenManager.getDensity(mContext));
		setHeight(height);
		showAsDropDown(anchor, 0, 0);
	}

	public void setFocusItem(IdNameBean focusSection, IdNameBean focusType) {
		this.focusSection = focusSection;
		// This is a linear search by equals. If nothing matches, focusSectionPos keeps its
		// previous value, 0 at first.
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i).equals(focusSection)) {
				focusSectionPos = i;
				break;
			}
		}

		this.focusType = focusType;
		// The type is searched only within the resolved section's list. A miss leaves focusTypePos
		// unchanged.
		List<IdNameBean> items = types.get(focusSectionPos);
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(focusType)) {
				focusTypePos = i;
				break;
			}
		}
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		mOnItemSelectListener  = listener;
	}

	public interface OnItemSelectListener {
		void onItemSelected(int sectionPos, int typePos);
	}

}
