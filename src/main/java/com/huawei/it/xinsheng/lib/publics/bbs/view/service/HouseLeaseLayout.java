/*
 * Rental listing form combining a whole/part radio group, a house model picked from a wheel dialog
 * and nine text fields. The constructor seeds the lease type and the model list from resources,
 * and initView binds the views. initListener must follow initView: it hooks the radio group, which
 * rewrites lent_type, and the model row, which lazily builds a picker whose choice is written into
 * house_type before the send button is refreshed. getData and setData map all of this to and from
 * one JSONObject.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

/**
 * 房屋出租
 */
public class HouseLeaseLayout extends BaseLayout{
	/**
	 * The keys C1, C2 and 51 echo the ids of the views their fields are bound from. getData and
	 * setData must keep using the same keys.
	 */
	private static final String LENT_TYPE = "C1";
	private static final String HOUSE_TYPE = "house_type";
	private static final String HOUSE_AREA = "house_area";
	private static final String HOUSE_WHERE = "house_where";
	private static final String HOUSE_WHAT = "house_what";
	private static final String HOUSE_MONEY = "house_money";
	private static final String HOUSE_ADMIN_MONEY = "house_admin_money";
	private static final String HOUSE_CTIME = "house_cTime";
	private static final String LENT_DEMAND = "C2";
	private static final String PERSON = "51";
	private static final String PHONE = "phone";
	
    /**
     * Built on the first tap of the model row and reused after that.
     */
    private DataPickerDialog houseModelDialog;
    /**
     * Holds the localized label text, not a radio id, so the JSON carries whichever whole_let or
     * part_let string the current locale provides.
     */
    private String lent_type;
    /**
     * Loaded once in the constructor. The picker rows, the preselected position and the onDateSet
     * index lookup all read this array, so they stay aligned.
     */
    private String[] houseModels;
    /**
     * Kept because the model-row click casts it to FragmentActivity to show the dialog, so the
     * layout must be created with such an activity.
     */
    private Context context;
    
    private RadioGroup lent_type_rg;
    private TextView house_type;
    private HREditText lent_demand;
    private HREditText house_area;
    private HREditText house_where;
    private HREditText house_what;
    private HREditText house_money;
    private HREditText house_admin_money;
    private HREditText house_cTime;
    private HREditText person_51;
    private HREditText phone;
    private LinearLayout house_type_ll;
    

    public HouseLeaseLayout(Context context) {
		super(context);
		this.context = context;
		// Defaults to the whole-let label, which getData sends if neither the radio group nor
		// setData changes it.
		lent_type = context.getString(R.string.whole_let);
		houseModels = context.getResources().getStringArray(R.array.house_model);
	}

    @Override
	public void initView() {
		int viewId = R.layout.house_lease_fragment;
		if (!ModeInfo.isDay()) {
			viewId = R.layout.house_lease_fragment_night;
		}
		View view = LayoutInflater.from(getContext()).inflate(viewId, this, true);
		lent_type_rg = (RadioGroup) FindViewUtil.findViewById(view, R.id.C1);
		house_type_ll = (LinearLayout) FindViewUtil.findViewById(view, R.id.house_type_ll);
		house_type = (TextView) FindViewUtil.findViewById(view, R.id.house_type);
		house_area = (HREditText) FindViewUtil.findViewById(view, R.id.house_area);
		house_where = (HREditText) FindViewUtil.findViewById(view, R.id.house_where);
		house_what = (HREditText) FindViewUtil.findViewById(view, R.id.house_what);
		house_money = (HREditText) FindViewUtil.findViewById(view, R.id.house_money);
		house_admin_money = (HREditText) FindViewUtil.findViewById(view, R.id.house_admin_money);
		house_cTime = (HREditText) FindViewUtil.findViewById(view, R.id.house_cTime);
		lent_demand = (HREditText) FindViewUtil.findViewById(view, R.id.C2);
		person_51 = (HREditText) FindViewUtil.findViewById(view, R.id.phone_person_51);
		phone = (HREditText) FindViewUtil.findViewById(view, R.id.phone);
	}
    
    @Override
    public void initListener() {
    	super.initListener();
		setEditListener(house_area, false);
		setEditListener(house_where, false);
		setEditListener(house_what, false);
		setEditListener(house_money, false);
		setEditListener(house_admin_money, false);
		setEditListener(house_cTime, false);
		setEditListener(lent_demand, false);
		setEditListener(person_51, false);
		setEditListener(phone, false);
		lent_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than radio_rent_all counts as part-let.
				if (checkedId == R.id.radio_rent_all) {
					lent_type = context.getString(R.string.whole_let);
				} else {
					lent_type = context.getString(R.string.part_let);
				}
			}
		});
		
		house_type_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (houseModelDialog == null) {
					initHouseModelDialog();
				}
				// The current day/night mode is passed on every show, while the builder settings
				// stay as they were when the dialog was first created.
				houseModelDialog.show(ModeInfo.isDay(), 
						((FragmentActivity) context), 
						"housemodel");
			}
		});
    }
    
    /**
     * Single-column, non-cyclic picker. Column 0 gets its rows from createFirstWheelAdapter, and
     * the callback reads only oneIndex.
     */
    private void initHouseModelDialog() {
    	houseModelDialog = new DataPickerDialog.Builder()
				.setCyclic(false)
				.setTitleStringId(context.getString(R.string.select_house_model))
				.setThemeColor(getResources().getColor(R.color.xs_orange))
				.setType(Type.COLUMN_ONE)
				.setWheelItemTextNormalColor(getResources().getColor(R.color.wheel_item_text_normal_color))
				.setWheelItemTextSelectorColor(getResources().getColor(R.color.wheel_item_text_selector_color))
				.setWheelItemTextSize(12)
				.setUpdateChangeListener(0, new OnUpdateChangeListener() {
					
					@Override
					public DataWheelAdapter onUpdateData(int... relatedIndex) {
						return createFirstWheelAdapter();
					}
				})
				.setCallBack(new OnDataSetListener() {
					
					@Override
					public void onDateSet(DataPickerDialog timePickerView,
							int oneIndex, int twoIndex, int threeIndex,
							int fourIndex, int fiveIndex) {
						updateLayoutUI(houseModels[oneIndex]);
						// Re-runs isValid(false), so picking a model can enable the send button
						// without showing any toast.
						setSendBtnEnabled();
					}
				}).build();
    }
    
    private DataWheelAdapter createFirstWheelAdapter() {
    	return new DataWheelAdapter(context) {
    		
    		@Override
    		public int getCurrentShowPosition() {
    			// Preselects the row equal to the displayed text. For example, with models {A, B,
    			// C} and "B" shown it returns 1; with no match the loop ends at
    			// houseModels.length.
    			String houseModelText = getText(house_type);
    			int position = 0;
    			for (; position < houseModels.length; position++) {
    				if (houseModelText.equals(houseModels[position])) {
						break;
					}
				}
    			return position;
    		}
    		
    		@Override
    		protected CharSequence getItemText(int index) {
    			return houseModels[index];
    		}
    		
    		@Override
    		public int getItemsCount() {
    			return houseModels.length;
    		}
    	};
    }
    
    /**
     * lent_type goes in as stored and every other value as trimmed field text. Failures are logged
     * and rethrown unchecked.
     */
    @Override
    public JSONObject getData() {
    	JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(LENT_TYPE, lent_type);
			jsonObject.put(HOUSE_TYPE, getText(house_type));
			jsonObject.put(HOUSE_AREA, getText(house_area));
			jsonObject.put(HOUSE_WHERE, getText(house_where));
			jsonObject.put(HOUSE_WHAT, getText(house_what));
			jsonObject.put(HOUSE_MONEY, getText(house_money));
			jsonObject.put(HOUSE_ADMIN_MONEY, getText(house_admin_money));
			jsonObject.put(HOUSE_CTIME, getText(house_cTime));
			jsonObject.put(LENT_DEMAND, getText(lent_demand));
			jsonObject.put(PERSON, getText(person_51));
			jsonObject.put(PHONE, getText(phone));
			return jsonObject;
		
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isValid(boolean showWarn) {
		// The model is checked before the title. The placeholder prompt counts as unset, so
		// house_type still showing the select_house_model string fails with the model warning, and
		// no field receives focus.
		if (isEmpty(house_type)
				|| getText(house_type).equals(
						context.getString(R.string.select_house_model))) {
			if (showWarn) {
				showToast(context.getString(R.string.house_model_essential));
			}
			return false;
		} else {
			// Besides the title, only house_money, person_51, house_where and phone are required.
			// house_area, house_what, house_admin_money, house_cTime and lent_demand may stay
			// empty.
			return super.isValid(showWarn) 
					&& isValid(house_money, R.string.rent_essential, showWarn) 
					&& isValid(person_51, R.string.contact_person_essential, showWarn)
					&& isValid(house_where, R.string.where_essential, showWarn)
					&& isValid(phone, R.string.contact_essential, showWarn);
		}
	}

	@Override
	public void setData(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing key gives an empty string. A value that matches neither label leaves the
			// radio group unchanged, while lent_type still takes that value.
			lent_type = jsonObject.optString(LENT_TYPE);
			if (context.getString(R.string.whole_let).equals(lent_type)) {
				lent_type_rg.check(R.id.radio_rent_all);
			} else if (context.getString(R.string.part_let).equals(lent_type)) {
				lent_type_rg.check(R.id.radio_rent_part);
			}
			
			house_type.setText(jsonObject.optString(HOUSE_TYPE));
			house_area.setText(jsonObject.optString(HOUSE_AREA));
			house_where.setText(jsonObject.optString(HOUSE_WHERE));
			house_what.setText(jsonObject.optString(HOUSE_WHAT));
			house_money.setText(jsonObject.optString(HOUSE_MONEY));
			house_admin_money.setText(jsonObject.optString(HOUSE_ADMIN_MONEY));
			house_cTime.setText(jsonObject.optString(HOUSE_CTIME));
			lent_demand.setText(jsonObject.optString(LENT_DEMAND));
			person_51.setText(jsonObject.optString(PERSON));
			phone.setText(jsonObject.optString(PHONE));
		} catch (JSONException e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		
	}
	
	/**
	 * The picker callback also uses this. It only sets the text, so callers decide whether to
	 * refresh the send button.
	 */
	public void updateLayoutUI(String model) {
		house_type.setText(model);
	}
}
