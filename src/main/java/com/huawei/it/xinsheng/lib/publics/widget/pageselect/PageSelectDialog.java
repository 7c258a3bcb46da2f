/*
 * Shows a bottom-anchored page picker with previous and next buttons, a "current/total" label and
 * a seek bar whose positions map onto pages. setPageNumCount stores page numbers multiplied by
 * times, so each page gets 50 bar positions, and getSurePage divides them back. Dragging updates
 * the label and a floating page number and reports each page to the OnSeekPageListener. Releasing
 * snaps the bar to the page, reports a change, fades the number out and closes the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.pageselect;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.XSAbstractDialog;

public class PageSelectDialog extends XSAbstractDialog {

	/**
	 * Seek bar positions per page; with 3 pages the bar runs 0..149, and positions 50..99 mean
	 * page 2.
	 */
	private static final int times=50;

	private View rootView;

	/**
	 * 上一页
	 */
	private TextView textLastPage;

	/**
	 * 下一页
	 */
	private TextView textNextPage;

	/**
	 * 页数描述
	 */
	private TextView textPageCount;

	/**
	 * 页数进度条
	 */
	private SeekBar pageSeekBar;

	/**
	 * 分割线
	 */
	private View viewLine;

	/**
	 * 显示页数
	 */
	private TextView showPageTv;

	/**
	 * 底栏
	 */
	private LinearLayout pageBarLl;

	/**
	 * Page values scaled by times: currentPage follows the drag, and sureTotalPage (totalPage - 1)
	 * is the bar's last position.
	 */
	private int currentPage;
	private int totalPage;
	private int sureTotalPage;
	/**
	 * 临时刷新
	 */
	private int tempCurrentPage;
	private OnSeekPageListener listener;

	private View main;

	public PageSelectDialog(Context context, int theme, OnSeekPageListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override protected void initDialogView() {
		rootView = inflate(R.layout.xinsheng_select_page);
		setContentView(rootView);

		main = rootView.findViewById(R.id.main);
		textLastPage = (TextView) rootView.findViewById(R.id.text_last_page);
		textNextPage = (TextView) rootView.findViewById(R.id.text_next_page);
		textPageCount = (TextView) rootView.findViewById(R.id.text_desc_page);
		pageSeekBar = (SeekBar) rootView.findViewById(R.id.page_progress_bar);
		viewLine = rootView.findViewById(R.id.view_split);
		showPageTv = (TextView) rootView.findViewById(R.id.page_progress_show_page_tv);
		pageBarLl = (LinearLayout) rootView.findViewById(R.id.page_progress_bar_ll);
	}

	/**
	 * A transparent, full-screen window lets the root view `main` catch taps outside the bar, and
	 * those taps dismiss the dialog.
	 */
	@Override protected void initDialogSizeAndLocation() {
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(wl);
	}

	@Override protected void initDialogData() {
		textPageCount.setText("0/0");
	}

	@Override protected void registerListener() {
		textLastPage.setOnClickListener(PageClickListener);
		textNextPage.setOnClickListener(PageClickListener);
		pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// When a drag ends, the listener is told only if the page differs from the last one
			// set. The thumb then snaps to that page's first position, or to the final position on
			// the last page. With 3 pages, page 3 gives 3 - 1 == 149 / 50, so progress becomes
			// 149; page 2 gives 50.
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (listener != null) {
					if (getSurePage(currentPage) != getSurePage(tempCurrentPage)) {
						listener.onSeekStopTouch();
					}
				}
				if (getSurePage(currentPage) - 1 == getSurePage(sureTotalPage)) {
					seekBar.setProgress(sureTotalPage);
				} else {
					seekBar.setProgress((getSurePage(currentPage) - 1)*times);
				}
				// Fading out from 1 to 0 also dismisses the dialog when the animation ends.
				alphaAnimator(1, 0);
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {
				// Fades the floating page number in while the user drags.
				alphaAnimator(0, 1);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (listener != null) {
					if (fromUser) {
						// Adding one page's worth turns the 0-based position into a 1-based scaled
						// page, e.g. progress 60 gives 110, which is page 2.
						currentPage = (progress + times);
						int p = getSurePage(currentPage);
						listener.onSeekPageProgress(p);
						setPageCountDesc();
						showPageTv.setText(p + "");
					}
				}
			}

			// Animates showPageTv's alpha over 500 ms; the start value tells the end callback
			// whether this is the fade-out that closes the dialog.
			@SuppressLint("NewApi") private void alphaAnimator(float start,
					float end) {
				ObjectAnimator oa = ObjectAnimator.ofFloat(showPageTv, "alpha",
						start, end);
				oa.setDuration(500);
				oa.setInterpolator(new DecelerateInterpolator());
				oa.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(
							android.animation.Animator animation) {
						// 淡出结束后关闭对话框
						if (start == 1) {
							PageSelectDialog.this.dismiss();
						}
					};
				});
				oa.start();
			}
		});
		
		main.setOnClickListener(new View.OnClickListener() {
			
			@Override public void onClick(View v) {
				PageSelectDialog.this.dismiss();
			}
		});
	}

	/**
	 * Each button notifies the listener, if one is set, and then closes the dialog.
	 */
	private View.OnClickListener PageClickListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			if (textLastPage.getId() == v.getId()) {
				if (listener != null) {
					listener.onPageLastClick();
				}
				dismiss();
			} else if (textNextPage.getId() == v.getId()) {
				if (listener != null) {
					listener.onPageNextClick();
				}
				dismiss();
			}
		}
	};

	/**
	 * Ignores the call unless 0 <= currentPage <= totalPage. The bar goes to the page's first
	 * position, to its last position on the final page, or to 0 when currentPage is 0 and
	 * totalPage is not.
	 */
	public void setPageNumCount(int currentPage, int totalPage) {
		if (currentPage >= 0 && totalPage >= 0 && currentPage <= totalPage) {
			tempCurrentPage = currentPage*times;
			this.currentPage = currentPage*times;
			this.totalPage = totalPage*times;
			sureTotalPage = this.totalPage - 1;
			setPageCountDesc();
			if (pageSeekBar != null) {
				if (getSurePage(this.totalPage) > 1) {
					pageSeekBar.setMax(sureTotalPage);
				} else {
					pageSeekBar.setMax(sureTotalPage);
				}
				if (getSurePage(this.currentPage) >= 1 && getSurePage(this.currentPage) != getSurePage(this.totalPage)) {
					pageSeekBar.setProgress((getSurePage(this.currentPage) - 1)*times);
				} else {
					if (getSurePage(this.totalPage) == getSurePage(this.currentPage)) {
						pageSeekBar.setProgress(sureTotalPage);
					} else {
						pageSeekBar.setProgress(this.currentPage);
					}
				}
				// A single page leaves nothing to choose, so the bar is disabled and shown full
				// (progress 1 of max 1).
				if (totalPage == 1) {
					pageSeekBar.setEnabled(false);
					pageSeekBar.setMax(1);
					pageSeekBar.setProgress(1);
				} else {
					pageSeekBar.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Integer division turns a scaled value back into a page, e.g. 149 / 50 = 2.
	 */
	private int getSurePage(int pages) {
		return pages / times;
	}

	/**
	 * Builds "current/total" from the scaled fields, e.g. 100 and 150 give "2/3"; skipped until
	 * the label view exists.
	 */
	private void setPageCountDesc() {
		StringBuilder builder = new StringBuilder(getSurePage(currentPage) + "");
		builder.append("/").append(getSurePage(totalPage));
		if (textPageCount != null) {
			textPageCount.setText(builder.toString());
		}
	}

	public OnSeekPageListener getListener() {
		return listener;
	}

	public void setListener(OnSeekPageListener listener) {
		this.listener = listener;
	}
	
	public void setDismode(String mode){
		pageBarLl.setBackgroundColor(android.graphics.Color.WHITE);
		textLastPage.setTextColor(getContext().getResources().getColor(R.color.item_award_title_color));
		textNextPage.setTextColor(getContext().getResources().getColor(R.color.item_award_title_color));
		textPageCount.setTextColor(getContext().getResources().getColor(R.color.item_award_title_color));
		viewLine.setBackgroundColor(getContext().getResources().getColor(R.color.item_subline_color));
	}
	

}
