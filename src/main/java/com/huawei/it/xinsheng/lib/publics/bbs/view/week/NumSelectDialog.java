/*
 * Shows a bottom dialog holding a non-cyclic wheel of the caller's numbers and reports the chosen
 * index. onCreate inflates the layout, wires the cancel and confirm buttons, then fills the wheel.
 * Each wheel change copies the wheel's current item into position. Confirm hands that index, not
 * the number stored at it, to the listener set through setListener and then dismisses. Cancel
 * closes the dialog without calling the listener.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.week;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.WheelView;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 选择数字
 */
public class NumSelectDialog extends BottomDialog implements View.OnClickListener, WheelView.OnWheelChangedListener {

	private static final int VISIBLE_NUMBER = 5;

	/**
	 * 星期数选择
	 */
	private WheelView mWheelView;

	private OnNumSelectedListener mOnSelectedListener;

	/**
	 * Index into numList of the current wheel item. It starts at 0, which is also the item
	 * onCreate selects, so confirming without scrolling reports index 0.
	 */
	private int position = 0;

	private Context context;

	private ArrayList<Integer> numList;

	public NumSelectDialog(Context context, int theme, ArrayList<Integer> numList) {
		super(context, theme);
		this.context = context;
		// Kept by reference, not copied. onCreate passes this same list to the adapter.
		this.numList = numList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ModeInfo.isDay()) {
		}
		setContentView(R.layout.select_num);

		// Must run before setWheelData, which uses the mWheelView found here.
		initContentView();
		setWheelData(mWheelView, numList, position, true);
	}

	/**
	 * 初始化View
	 */
	private void initContentView() {
		findViewById(R.id.btn_num_cancel).setOnClickListener(this);
		findViewById(R.id.btn_num_confirm).setOnClickListener(this);
		mWheelView = (WheelView) findViewById(R.id.num_wheel);
	}


	/**
	 * 设置数据
	 *
	 * @param wheel
	 * @param adapterData
	 * @param pos
	 */
	private void setWheelData(WheelView wheel, ArrayList<Integer> adapterData, int pos, boolean isListened) {
		wheel.setAdapter(new WeekNumWheelAdapter(adapterData));
		wheel.setVisibleItems(VISIBLE_NUMBER);
		wheel.setCyclic(false);
		// The listener is added before setCurrentItem, so any change event raised by that call
		// also updates position.
		if (isListened) {
			wheel.addChangingListener(this);
		}
		wheel.setCurrentItem(pos);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		int i = view.getId();
		if (i == R.id.btn_num_cancel) {
			cancel();

		} else if (i == R.id.btn_num_confirm) {
			// setListener must have been called first, because onSelected is invoked without a
			// null check. The listener runs before dismiss.
			mOnSelectedListener.onSelected(position);
			dismiss();

		}
	}

	/**
	 * 监听
	 *
	 * @param wheel    The wheel view whose state has changed.
	 * @param oldValue The old value of current item.
	 * @param newValue The new value of current item.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads this dialog's own wheel rather than newValue; the listener is registered only on
		// mWheelView.
		position = mWheelView.getCurrentItem();
	}

	public void setListener(OnNumSelectedListener listener) {
		mOnSelectedListener = listener;
	}

	public interface OnNumSelectedListener {
		void onSelected(int position);
	}
}
