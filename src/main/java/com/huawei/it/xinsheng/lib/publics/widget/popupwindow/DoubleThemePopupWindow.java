/*
 * A popup with two rows of horizontally scrolling text items. The first row lists the sections in
 * themeResults, and the second lists the themes of one section. The constructor converts dp sizes
 * to pixels, builds the views, reads the screen width and installs the content view, in that
 * order, since building the views needs the pixel paddings. At first the second row shows the
 * themes of the first checked section and is hidden when that list is absent or empty. A first-row
 * tap reaches onItemClick, which refills the second row with the tapped section's themes.
 * Second-row taps go to the caller's listener. dis_mode "1" picks night colours, and any other
 * value picks day colours.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;
import java.util.List;

public class DoubleThemePopupWindow extends PopupWindow implements CheckedHorizontalScrollView.ScrollViewItemClickListener {

    private CheckedHorizontalScrollView scrollView;
    private CheckedHorizontalScrollView secondScrollView;

    private Context context;

    /**
     * Sizes start in dp; changeUite overwrites these four in place with pixel values, so it has to
     * run exactly once before the views are built.
     */
    private int indexPadding = 3;
    private int paddingLeftRight = 8;
    private int paddingTopBottom = 5;
    /**
     * Passed to TextView.setTextSize, which takes scaled pixels, so it is left unconverted.
     */
    private int itemTextSize = 13;
    private int underlineHeight = 1;
    /**
     * Anchor view that the popup drops down from and that the show and dismiss callbacks receive.
     */
    private View parent = null;

    private int windowWidth;
    private PWScrollViewAdapter adapter;

    /**
     * estimateDayOrNight calls equals on this, so it must be non-null whenever the views are built
     * or recoloured.
     */
    private String dis_mode = "-1";

    private CheckedHorizontalScrollView.ScrollViewItemClickListener2 listener;
    private CheckedHorizontalScrollView.ScrollViewItemClickListener3 listener3;
    private List<DoubleThemeBaseResult> themeResults;
    private OnShowAndDismissListener showAndDismissListener = null;
    private View underline = null;
    private View underline2 = null;
    private LinearLayout rootView = null;
    private List<PWSecondScrollViewAdapter> secondAdapterList = new ArrayList<>();

    public DoubleThemePopupWindow(Context context) {
        super(context);
    }

    public DoubleThemePopupWindow(Context context, View v, String dis_mode, List<DoubleThemeBaseResult> themeResults, CheckedHorizontalScrollView.ScrollViewItemClickListener2 listener) {
        super(context);
        this.context = context;
        parent = v;
        this.dis_mode = dis_mode;
        this.listener = listener;
        this.themeResults = themeResults;
        // changeUite has to come before initContentView, which reads the converted paddings and
        // divider height.
        changeUite();
        initContentView();
        getWindowWidth();
        setPopupWindowFocuse();
    }

    public void setShowAndDismissListener(OnShowAndDismissListener showAndDismissListener) {
        this.showAndDismissListener = showAndDismissListener;
    }

    private void changeUite() {
        // 转换我们的参数为不同屏幕下的适配参数
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // applyDimension multiplies dp by the display density and the cast truncates, e.g. 8 dp at
        // density 1.5 gives 12 px and 5 dp gives 7 px.
        paddingLeftRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, paddingLeftRight, dm);
        paddingTopBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, paddingTopBottom, dm);
        underlineHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        indexPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, indexPadding, dm);
    }

    @SuppressWarnings("deprecation")
    private void getWindowWidth() {
        WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used by showAtLocation to work out the horizontal offset.
        windowWidth = manger.getDefaultDisplay().getWidth();
    }

    public void initContentView() {
        // Each call builds a fresh root and both rows; setPopupWindowFocuse must then install the
        // new root as the content view.
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(indexPadding, indexPadding, indexPadding, 0);

        scrollView = new CheckedHorizontalScrollView(context);
        // Row index 0 is reported for every first-row tap.
        adapter = new PWScrollViewAdapter(0);
        scrollView.setAdapter(adapter, dis_mode);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, 0, 0, indexPadding);
        rootView.addView(scrollView, ll);

        underline = new View(context);
        LinearLayout.LayoutParams ulLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, underlineHeight);

        rootView.addView(underline, ulLp);
        // The popup itself takes first-row taps, through the first listener slot, so it can switch
        // the second row.
        scrollView.setItemClickListener(this);

        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.setMargins(0, indexPadding, 0, indexPadding);
        secondScrollView = new CheckedHorizontalScrollView(context);
        // Only the first checked entry is used; if none is checked the second row stays empty.
        for (int i = 0; i < themeResults.size(); i++) {
            if (themeResults.get(i).isChecked()) {
                // Clicks in this row report the section position as index, since this adapter's
                // getIndex returns parentPosition, e.g. the third theme of section 2 reports (2,
                // 2).
                PWSecondScrollViewAdapter sendAdapter = new PWSecondScrollViewAdapter(1,
                        themeResults.get(i).getSendThemeResults(), i);
                secondAdapterList.add(sendAdapter);
                secondScrollView.setAdapter(sendAdapter, dis_mode);
                break;
            }
        }
        rootView.addView(secondScrollView, ll2);

        underline2 = new View(context);
        rootView.addView(underline2, ulLp);
        // Child 0 of a CheckedHorizontalScrollView is its item container; without a first item,
        // the row and its divider are hidden.
        LinearLayout l = (LinearLayout) secondScrollView.getChildAt(0);
        if (l.getChildAt(0) == null) {
            secondScrollView.setVisibility(View.GONE);
            underline2.setVisibility(View.GONE);
        }

        secondScrollView.setItemClickListener(listener);
        // From the constructor listener3 is still null, so this leaves the third slot empty until
        // setOnItemClickListener3 fills it.
        scrollView.setItemClickListener(listener3);

        // Has to run after both dividers exist, since it styles underline2 as well.
        estimateDayOrNight();

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    /**
     * 设置内容View并使弹出窗体可获得焦点
     */
    private void setPopupWindowFocuse() {
        // 设置弹出窗体的View
        this.setContentView(rootView);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        // Together with the background drawable set in initContentView, outside touch lets a tap
        // outside close the popup.
        this.setFocusable(true);
        // Applies the new settings if the popup is already showing.
        this.update();
    }

    private void estimateDayOrNight() {
        if (dis_mode.equals("1")) {
            underline.setBackgroundResource(R.drawable.divide_line_night);
            underline2.setBackgroundResource(R.drawable.divide_line_night);
            rootView.setBackgroundResource(R.color.night);
        } else {
            underline.setBackgroundResource(R.color.single_pw_day_underline_color);
            underline2.setBackgroundResource(R.color.single_pw_day_underline_color);
            rootView.setBackgroundResource(R.color.white);
        }
    }

    /**
     * 选中项 颜色
     *
     * @param tv TextView
     */
    private void setDayTextColor(TextView tv) {
        // Gives the selected look: the mode's highlight drawable and white text.
        if ("1".equals(dis_mode)) {
            tv.setBackgroundResource(R.drawable.bg_item_filter_night);
        } else {
            tv.setBackgroundResource(R.drawable.bg_item_filter);
        }
        tv.setTextColor(context.getResources().getColor(android.R.color.white));
    }

    /**
     * 非选中项 颜色
     *
     * @param tv TextView
     */
    private void setNightTextColor(TextView tv) {
        // Gives the unselected look: the mode's text colour on a transparent background.
        if ("1".equals(dis_mode)) {
            tv.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.multi_pw_day_txt_color));
        }
        tv.setBackgroundResource(android.R.color.transparent);
    }

    public void showAtLocation() {
        if (showAndDismissListener != null) {
            // The listener is told before the popup appears.
            showAndDismissListener.onShow(parent);
        }

        // For a 200 px anchor centred on a 1080 px screen, xoff is 540 - 100 = 440, and shifting
        // left by it puts the popup's left edge at x 0.
        int xoff = windowWidth / 2 - parent.getWidth() / 2;

        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.showAsDropDown(parent, -xoff, 0);
        setFocusable(true);
    }

    @Override
    public void dismiss() {
        // The listener is told before the window closes, while the popup is still showing.
        if (showAndDismissListener != null) {
            showAndDismissListener.onDismiss(parent);
        }
        super.dismiss();
    }

    @Override
    public void onItemClick(int index, int position) {
        // Shows the second row again if it was hidden because it started empty.
        if (secondScrollView.getVisibility() == View.GONE) {
            secondScrollView.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.VISIBLE);
        }

        // position indexes themeResults directly, so the first row's items must follow the list's
        // order.
        PWSecondScrollViewAdapter adapter = new PWSecondScrollViewAdapter(1,
                themeResults.get(position).getSendThemeResults(), position);
        LinearLayout sli = (LinearLayout) secondScrollView.getChildAt(0);
        // setAdapter only appends, so the old themes are removed first; otherwise the row would
        // hold both sections' themes.
        sli.removeAllViews();
        secondScrollView.setAdapter(adapter, dis_mode);
        // Scrolls back to the start so the new section's first themes are in view.
        secondScrollView.scrollTo(0, 0);
    }

    /**
     * @see CheckedHorizontalScrollView.ScrollViewItemClickListener3
     */
    public void setOnItemClickListener3(CheckedHorizontalScrollView.ScrollViewItemClickListener3 listener3) {
        this.listener3 = listener3;
        // Only the third slot changes; the popup's own handler stays in the first slot, so both
        // run on a first-row tap.
        scrollView.setItemClickListener(this.listener3);
    }

    /**
     * @see #setDayorNight(String)
     */
    public void setData(String dis_mode) {
        // Recolours only the dividers and the root background; item colours already drawn stay as
        // they were.
        this.dis_mode = dis_mode;
        estimateDayOrNight();
    }

    /**
     * @param dis_mode 设置主题模式 / 1 夜间; 其他 日间
     */
    public void setDayorNight(String dis_mode) {
        this.dis_mode = dis_mode;
        // Rebuilds every view so the items take on the new mode; changeUite is not repeated, so
        // the paddings are not converted a second time.
        initContentView();
        getWindowWidth();
        setPopupWindowFocuse();
    }

    private class PWSecondScrollViewAdapter implements CheckedHorizontalScrollView.ScrollViewAdapter {

        private int rowIndex = -1;
        private int parentPosition = -1;
        private List<BaseThemeResult> baseThemeResults;

        public PWSecondScrollViewAdapter(int rowIndex, List<BaseThemeResult> list, int parentPosition) {
            super();
            this.rowIndex = rowIndex;
            this.baseThemeResults = list;
            this.parentPosition = parentPosition;
        }

        @Override
        public int getIndex() {
            // Returns the section position rather than rowIndex, so listeners learn which section
            // a theme belongs to.
            return parentPosition;
        }

        @Override
        public int getPaddingLeftRight() {
            return paddingLeftRight;
        }

        @Override
        public int getPaddingTopBottom() {
            return paddingTopBottom;
        }

        @Override
        public int getCount() {
            return baseThemeResults.size();
        }

        @Override
        public View getView(int position) {
            String name = baseThemeResults.get(position).getThemeName();

            TextView tv = new TextView(context);
            tv.setTextSize(itemTextSize);
            tv.setText(name);

            // The current-theme flag decides which second-row item starts highlighted.
            if (baseThemeResults.get(position).isCurrentTheme()) {
                setDayTextColor(tv);
            } else {
                setNightTextColor(tv);
            }
            tv.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            return tv;
        }

        public void notifySetDataChanged() {
            for (int i = 0; i < getCount(); i++) {
                getView(i);
            }
        }
    }

    private class PWScrollViewAdapter implements CheckedHorizontalScrollView.ScrollViewAdapter {

        private int rowIndex = -1;

        public PWScrollViewAdapter(int rowIndex) {
            super();
            this.rowIndex = rowIndex;
        }

        @Override
        public int getIndex() {
            return rowIndex;
        }

        @Override
        public int getPaddingLeftRight() {
            return paddingLeftRight;
        }

        @Override
        public int getPaddingTopBottom() {
            return paddingTopBottom;
        }

        @Override
        public int getCount() {
            // One first-row item per section in themeResults.
            return themeResults.size();
        }

        @Override
        public View getView(int position) {
            String name = themeResults.get(position).getsName();

            TextView tv = new TextView(context);
            tv.setTextSize(itemTextSize);
            tv.setText(name);

            // The checked flag decides which first-row item starts highlighted.
            if (themeResults.get(position).isChecked()) {
                setDayTextColor(tv);
            } else {
                setNightTextColor(tv);
            }

            tv.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            return tv;
        }

        public void notifySetDataChanged() {
            for (int i = 0; i < getCount(); i++) {
                getView(i);
            }
        }
    }
}
