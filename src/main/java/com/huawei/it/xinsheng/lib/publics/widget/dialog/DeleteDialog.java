/*
 * Full-screen dialog for deducting a user's civility score with chosen reasons. onCreate inflates
 * the layout, wires the views in initView and starts requestData. The response fills
 * mDeleteDataBeans, which the list adapter displays and its click listener edits. Picking a reason
 * copies its message into the remark box and reveals an extra checkbox whenever a chosen reason
 * carries a positive score. Submit joins the chosen titles and the typed text, passes them with
 * the remark and the checkbox flag to SubmitListener, then closes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 *   扣除文明分
 */
public class DeleteDialog extends FullScreenDialog {

	private Context context;
	private TextView mInput;
	private TextView mSubmit;

	private ImageView mBack, select;
	private TextView title;

	private EditText mRemind;

	private ListView mListView;
	private ListAdapter mListAdapter;
	/**
	 * State of the extra checkbox inside wapper. It is sent as "1" or "0" on submit and forced
	 * back to false whenever no scored reason is chosen.
	 */
	private boolean mIsSelected = false;
	private SubmitListener mSubmitListener;
	private LinearLayout wapper;

	public interface SubmitListener {
		/**
		 * rule is the ";"-joined reason text, remind is the remark box content, and mIsSelected is
		 * "1" or "0".
		 */
		void onSubmit(String rule, String remind, String mIsSelected);
	}

	public DeleteDialog(Context context, SubmitListener mSubmitListener) {
		super(context, R.style.MyBackDialog);
		this.context = context;
		this.mSubmitListener = mSubmitListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View v = inflate(R.layout.delete_dialog_layout);
		setContentView(v);
		initView();
		requestData();

		v.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						v.getWindowVisibleDisplayFrame(r);
						int screenHeight = v.getRootView().getHeight();
						// A gap of more than 100 px between the root height and the visible
						// frame's bottom is taken as the soft keyboard being open, and the list is
						// hidden. For example, a root of 1920 with a visible bottom of 1100 leaves
						// 820, so the list is hidden.
						int heightDifference = screenHeight - (r.bottom);
						if (heightDifference > 100) {
							mListView.setVisibility(View.GONE);
						} else {
							mListView.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mSubmit = (TextView) findViewById(R.id.submit);
		mInput = (TextView) findViewById(R.id.inputText);
		mListView = (ListView) findViewById(R.id.listView);
		mRemind = (EditText) findViewById(R.id.et_remind);
		wapper = (LinearLayout) findViewById(R.id.item_wapper);
		title = (TextView) findViewById(R.id.iv_title);

		select = (ImageView) findViewById(R.id.iv_select);

		title.setText("扣除文明分");
		select.setImageResource(R.drawable.btn_delete_nochoice);
		mIsSelected = false;
		// The checkbox row starts hidden and unchecked; only the adapter's ClickListener makes it
		// visible.
		wapper.setVisibility(View.INVISIBLE);
		wapper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsSelected = !mIsSelected;
				if (mIsSelected) {
					select.setImageResource(R.drawable.btn_delete_choice);
				} else {
					select.setImageResource(R.drawable.btn_delete_nochoice);
				}
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSubmitListener != null) {
					// Chosen titles "A" and "B" with input "C" give "A;B;C"; without input the
					// result is "A;B;", ending with the separator.
					StringBuilder item = new StringBuilder();
					for (int i = 0; i < mDeleteDataBeans.size(); i++) {
						if (mDeleteDataBeans.get(i).isSelected) {
							item.append(mDeleteDataBeans.get(i).title).append(";");
						}
					}
					String input = mInput.getText().toString();
					if (!TextUtils.isEmpty(input)) {
						item.append(input);
					}
					String remind = mRemind.getText().toString();
					String mIsSelectedString = mIsSelected ? "1" : "0";
					mSubmitListener.onSubmit(item.toString(), remind, mIsSelectedString);
				}
				// The dialog closes after submit even when no listener was given.
				dismiss();
			}
		});

	}

	/**
	 * Reasons in response order; each one's id equals its position in the list.
	 */
	private List<DeleteDataBean> mDeleteDataBeans = new ArrayList<DeleteDataBean>();

	private void requestData() {
		String url = UrlManager.phpUrlMobile("appCommend", "getOptionsInfo", "type", "1");
		// A loading indicator runs between the pre and after callbacks. On error a toast appears
		// and the dialog closes, so an empty list is not left open.
		Requester.reqStr(context, url, new ZBaseCallImpl<String>() {
			@Override
			public void onResponseClass(@NonNull String s) {
				super.onResponseClass(s);
				delResponse(s);
			}

			@Override
			public void onRequestPre() {
				super.onRequestPre();
				startLoading();
			}

			@Override
			public void onRequestAfter() {
				super.onRequestAfter();
				endLoading();
			}

			@Override
			public void onErrorResponse(int code, @NonNull String message) {
				super.onErrorResponse(code, message);
				ToastEngine.$("获取数据失败,请稍后再试!");
				dismiss();
			}
		});
	}

	/**
	 * Reads three parallel arrays: result holds the titles, message the remark texts and
	 * friendlyScore the scores. A missing key makes getJSONArray throw JSONException, which is
	 * only logged; the adapter is then never set and the list stays empty.
	 */
	private void delResponse(@NonNull String s) {
		try {
			JSONObject jo = new JSONObject(s);
			JSONArray array = jo.getJSONArray("result");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					String ss = array.getString(i);
					DeleteDataBean deleteDataBean = new DeleteDataBean();
					deleteDataBean.id = i;
					deleteDataBean.isSelected = false;
					deleteDataBean.title = ss;
					mDeleteDataBeans.add(deleteDataBean);
				}
			}
			// Messages and scores are matched to titles by position, so the i-th entry of each
			// array belongs to the i-th title.
			JSONArray msgJsonArray = jo.getJSONArray("message");
			if (msgJsonArray.length() > 0) {
				for (int i = 0; i < msgJsonArray.length(); i++) {
					mDeleteDataBeans.get(i).msg = msgJsonArray.getString(i);
				}
			}
			JSONArray friendlyScoreArray = jo.getJSONArray("friendlyScore");
			if (friendlyScoreArray.length() > 0) {
				for (int i = 0; i < friendlyScoreArray.length(); i++) {
					mDeleteDataBeans.get(i).friendlyScore = friendlyScoreArray.getString(i);
				}
			}
			mListAdapter = new ListAdapter();
			mListView.setAdapter(mListAdapter);
		} catch (JSONException e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
	}

	private class DeleteDataBean {

		boolean isSelected;
		String title, msg, friendlyScore;
		int id;

	}

	private class ListAdapter extends BaseAdapter {

		/**
		 * A single holder field is reassigned by every getView call; it describes only the row
		 * being bound in that call.
		 */
		ViewHolder holder;

		@Override
		public int getCount() {
			return mDeleteDataBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return mDeleteDataBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mDeleteDataBeans.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflate(R.layout.delate_item);
				holder.wapper = (LinearLayout) convertView
						.findViewById(R.id.item_wapper);
				holder.title = (TextView) convertView
						.findViewById(R.id.iv_title);
				holder.select = (ImageView) convertView
						.findViewById(R.id.iv_select);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(mDeleteDataBeans.get(position).title);

			if (mDeleteDataBeans.get(position).isSelected) {
				holder.select.setImageResource(R.drawable.btn_delete_choice);
			} else {
				holder.select.setImageResource(R.drawable.btn_delete_nochoice);
			}

			if (ModeInfo.isDay()) {
				holder.title.setTextColor(ResourceUtil.getColor(R.color.gray_light_night));
			} else {
				holder.title.setTextColor(ResourceUtil.getColor(R.color.single_pw_night_txt_color));
			}

			// A new listener is created on each bind, so a recycled row acts on its current
			// position.
			ClickListener mClickListener = new ClickListener(position);
			holder.wapper.setOnClickListener(mClickListener);

			return convertView;
		}

		class ClickListener implements View.OnClickListener {

			int position;

			ClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View view) {
				DeleteDataBean deleteDataBean = mDeleteDataBeans.get(position);

				// Toggles the reason. The remark box is then replaced with this reason's message
				// or cleared, whatever other reasons are still chosen.
				deleteDataBean.isSelected = !deleteDataBean.isSelected;

				if (deleteDataBean.isSelected) {
					mRemind.setText(deleteDataBean.msg);
				} else {
					mRemind.setText("");
				}
				boolean isScoreSelected = false;
				// Looks for any chosen reason whose score parses to more than 0 and stops at the
				// first one found.
				for (int i = 0; i < mDeleteDataBeans.size(); i++) {
					if (mDeleteDataBeans.get(i).isSelected) {
						int score = ParseUtils.parseInt(mDeleteDataBeans.get(i).friendlyScore);
						if (score > 0) {
							isScoreSelected = true;
							break;
						}
					}
				}
				if (isScoreSelected) {
					wapper.setVisibility(View.VISIBLE);
				} else {
					// With no scored reason chosen, the checkbox is hidden and reset, so a stale
					// "1" cannot be submitted.
					wapper.setVisibility(View.INVISIBLE);
					select.setImageResource(R.drawable.btn_delete_nochoice);
					mIsSelected = false;
				}
				// Rebinds the rows so every icon matches the new selection state.
				mListAdapter.notifyDataSetChanged();
			}
		}

		class ViewHolder {

			TextView title;
			LinearLayout wapper;
			ImageView select;

		}

	}

}
