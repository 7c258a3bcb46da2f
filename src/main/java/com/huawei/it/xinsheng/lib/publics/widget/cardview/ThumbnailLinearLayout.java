/*
 * Builds a thumbnail grid from nested LinearLayouts: this vertical layout holds one horizontal row
 * for each group of clounmNum photos. setUrls clears the layout and rebuilds it from scratch. Each
 * square thumbnail is loaded from the photo's getLdPhotoUrl and, when clicked, reports its flat
 * list index to the OnItemClickListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * 缩略图展示的LinearLayout</br>
 * 动态生成LinearLayout
 */
public class ThumbnailLinearLayout extends LinearLayout {
	private ArrayList<PhotoResult> paths = new ArrayList<PhotoResult>();
	private OnItemClickListener listener;

	/**
	 * Photos per row. A value of 0 makes constructView add nothing.
	 */
	private int clounmNum=3;

	public ThumbnailLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThumbnailLinearLayout(Context context) {
		super(context);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ThumbnailLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);

	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setUrls(ArrayList<PhotoResult> list) {
		
		// The caller's list object is kept as it is, and a null list is treated as empty.
		this.removeAllViews();
		if (list == null)
			this.paths = new ArrayList<PhotoResult>();
		else
			this.paths = list;
		constructView();
	}


	/**
	 *动态生成缩略图控件
	 */
	private void constructView() {
		
		 if (clounmNum == 0) {
			return;
		}

		if (paths != null && paths.size() > 0) {
			// Ceiling division: 7 photos give 7 / 3 = 2 with remainder 1, so 3 rows.
			int lineNum = paths.size() / clounmNum;
			if (paths.size() % clounmNum != 0) {
				lineNum++;
			}

			// 图片宽度(除去左右间距,及中间间距,整除,留一点余量0.5)
			int imgWidth = (int) ((ScreenManager.getWidth(getContext()) - ScreenManager.getDensity(getContext()) * 36 * 2 - ScreenManager
					.getDensity(getContext()) * 5 * (clounmNum - 1)) / clounmNum - 0.5f);
			// Square side = (screen width - 36dp on each side - 5dp for each gap) / columns - 0.5.
			// For example, 1080px at density 3 gives (1080 - 216 - 30) / 3 - 0.5 = 277.5,
			// truncated to 277.
			int imgHeight = imgWidth;
			for (int i = 0; i < lineNum; i++) {
				LinearLayout ll = new LinearLayout(getContext());
				ll.setOrientation(HORIZONTAL);

				for (int j = 1; j <= clounmNum; j++) {

					// In a short last row, the loop stops after the remainder; with 7 photos, the
					// third row holds only j = 1.
					if (i == lineNum - 1) {
						/**
						 * 最后一行不规则
						 */
						if (paths.size() % clounmNum != 0 && j > paths.size() % clounmNum)
							break;
					}

					ImageView iv = new ImageView(getContext());
					
					// Index in the flat list: row 2, column 1 gives 2 * 3 + 1 - 1 = 6.
					iv.setOnClickListener(new MyOnClickListener(iv, i * clounmNum + j - 1));

					LinearLayout.LayoutParams lp = new LayoutParams(imgWidth, imgHeight);
					// Every column after the first gets a 5dp left gap; every row after the first
					// gets a 5dp top gap.
					if (j != 1) {
						lp.setMargins((int) (ScreenManager.getDensity(getContext()) * 5), 0, 0, 0);
					}
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ll.addView(iv, lp);

					ImageEngine.get().displayImage(getContext(),iv, paths.get(i * clounmNum + j - 1).getLdPhotoUrl());
				}
				LinearLayout.LayoutParams outlp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				if (i != 0) {
					outlp.setMargins(0, (int) (ScreenManager.getDensity(getContext()) * 5), 0, 0);
				}
				addView(ll, outlp);

			}
		}

	}

	public interface OnItemClickListener {
		void OnItemClick(ImageView iv, int position);
	}

	/**
	 * The listener is read at click time, so it can be set before or after setUrls.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private class MyOnClickListener implements OnClickListener {
		private ImageView iv;
		private int position;

		public MyOnClickListener(ImageView iv, int position) {
			this.iv = iv;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (null != listener) {
				listener.OnItemClick(iv, position);
			}
		}
	}
}
