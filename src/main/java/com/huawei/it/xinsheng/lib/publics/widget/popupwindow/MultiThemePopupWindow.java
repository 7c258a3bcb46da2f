/*
 * Shows a drop-down popup under an anchor view with one horizontally scrolling row for each list
 * of theme results. Each entry is a text label whose look follows the day or night mode and
 * whether it is the current theme. The constructor converts dp sizes to pixels and creates the
 * vertical root layout. setData stores the rows or the mode, rebuilds every row through initView
 * and then calls update. Each row gets a PWScrollViewAdapter that reads its items from the shared
 * themeResults list by row index, and showAtLocation and dismiss notify the optional listener
 * around showing and hiding.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.List;

public class MultiThemePopupWindow extends PopupWindow {

    private Context context;
    private int indexPadding = 3; // 整个popupwindow的边距
    private int paddingLeftRight = 8; // 每一项的左右边距,单位dp
    private int paddingTopBottom = 5; // 每一项的上下边距,单位dp
    private int itemTextSize = 13; // 文字的大小, 单位sp
    private int underlineHeight = 1; // 最底部间隔线高度,单位dp


    private View parent = null; // 弹窗依附的视图
    /**
     * "1" selects the night colors in estimateDayOrNight and in the adapter; any other value gives
     * the day colors.
     */
    private String dis_mode = "-1"; // 日间或夜间模式
    /**
     * Stays 0 until getWindowWidth runs, and the one-argument constructor never calls it.
     */
    private int windowWidth; // 窗口宽度
    private List<List<BaseThemeResult>> themeResults; // 每一项包含主题
    private OnShowAndDismissListener showAndDismissListener = null;
    private CheckedHorizontalScrollView.ScrollViewItemClickListener listener;// 滑动条目点击事件监听

    /**
     * Builds only the root layout; with no anchor view showAtLocation does nothing, and window
     * width and outside-touch dismissal are not set up.
     */
    public MultiThemePopupWindow(Context context) {
        super(context);
        this.context = context;
        changeUite(); // 得到自适应之后的单位
        initContentView();
    }

    /**
     * @param context 上下文
     * @param parent  弹窗依附的视图
     */
    public MultiThemePopupWindow(Context context, View parent, String dis_mode,
            CheckedHorizontalScrollView.ScrollViewItemClickListener listener) {
        super(context);
        this.context = context;
        this.parent = parent;
        this.dis_mode = dis_mode;
        this.listener = listener;
        // changeUite must run before initContentView because the root padding reads indexPadding,
        // which must already be in pixels.
        changeUite(); // 得到自适应之后的单位
        initContentView();
        getWindowWidth(); // 得到弹出窗口的宽度
        setPopupWindowFocuse();
    }

    /**
     * 设置数据
     */
    public void setData(List<List<BaseThemeResult>> themeResults) {
        // Keeps the caller's list itself, not a copy, so updateCurrentTheme later changes the same
        // objects the caller holds.
        this.themeResults = themeResults;
        initView(); // 初始化数据
        update(); // 更新窗口
    }

    /**
     * 设置数据
     */
    public void setData(String dis_mode) {
        this.dis_mode = dis_mode;
        initView();
        update();
    }

    /**
     * 设置显示或消失的监听事件
     *
     * @param showAndDismissListener 监听事件
     */
    public void setShowAndDismissListener(OnShowAndDismissListener showAndDismissListener) {
        this.showAndDismissListener = showAndDismissListener;
    }

    private View underline = null;
    private LinearLayout rootView = null;

    /**
     * 利用当前手机分辨率进行自适应控件单位
     */
    private void changeUite() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeftRight, metrics);
        paddingTopBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopBottom, metrics);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, metrics);
        indexPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indexPadding, metrics);
    }

    /**
     * 得到窗口的宽度
     */
    @SuppressWarnings("deprecation")
    private void getWindowWidth() {
        WindowManager manger = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowWidth = manger.getDefaultDisplay().getWidth();
    }

    /**
     * 初始化contentView
     */
    private void initContentView() {
        rootView = new LinearLayout(context); // 采用线形布局
        rootView.setOrientation(LinearLayout.VERTICAL); // 设置布局方向为垂直
        rootView.setPadding(indexPadding, indexPadding, indexPadding, 0); // 设置根窗口的边距,作用给下面创建的水平滚动条
        setContentView(rootView);
    }

    /**
     * 初始化所有的数据
     */
    public void initView() {
        rootView.removeAllViews(); // 先移除所有的试图

        int dataNum = themeResults.size();
        for (int i = 0; i < dataNum; i++) {
            CheckedHorizontalScrollView scrollView = new CheckedHorizontalScrollView(context);
            PWScrollViewAdapter adapter = new PWScrollViewAdapter(i);
            scrollView.setAdapter(adapter, dis_mode);
            scrollView.setItemClickListener(listener);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, 0, 0, indexPadding);
            rootView.addView(scrollView, ll);
        }

        // 底部间隔线
        underline = new View(context); // 最后一个horizontalScrollView下面加一条间隔线
        LinearLayout.LayoutParams ulLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, underlineHeight);
        rootView.addView(underline, ulLp);

        // Must come after underline is created so the divider gets its day or night color.
        estimateDayOrNight(); // 估计是日间还是夜间
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white))); // 设置可以dismiss
    }

    /**
     * 更新所有数据的选中状态
     */
    public void updateCurrentTheme(int currentIndex) {
        for (int i = 0; i < themeResults.size(); i++) {
            List<BaseThemeResult> list = themeResults.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (j == currentIndex) {
                    list.get(j).isCurrentTheme = true;
                } else {
                    list.get(j).isCurrentTheme = false;
                }
            }
        }
    }

    /**
     * 设置点其他地方可以消失
     */
    private void setPopupWindowFocuse() {
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 估计是日间还是夜间
     */
    private void estimateDayOrNight() {
        if (dis_mode.equals("1")) { // 如果是夜间
            if (null != underline) {
                underline.setBackgroundResource(R.drawable.divide_line_night);
            }
            rootView.setBackgroundResource(R.color.night);
        } else { // 日间
            if (null != underline) {
                underline.setBackgroundResource(R.color.single_pw_day_underline_color);
            }
            rootView.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Replaces the content with a fresh empty root layout, so the rows and colors return only when
     * initView runs again, for example through setData. A null mode is ignored.
     */
    public void setDayorNight(String dis_mode) {
        if (null != dis_mode) {
            this.dis_mode = dis_mode;
            initContentView(); // 初始化视图
            getWindowWidth();  // 得到弹出窗口的宽度
            setPopupWindowFocuse(); // 恢复点击其他地方收起功能
        }
    }

    /**
     * 显示在位置
     */
    public void showAtLocation() {

        if (null != parent) {
            if (showAndDismissListener != null) {
                showAndDismissListener.onShow(parent);
            }
            // Example: with a 1080 px screen and a 200 px anchor, xoff is 540 - 100 = 440. A
            // centered anchor starts at 440 px, so the -440 shift puts the full-width popup at the
            // screen's left edge.
            int width = windowWidth;
            int xoff = width / 2 - parent.getWidth() / 2;
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.showAsDropDown(parent, -xoff, 0);
            this.setFocusable(true);
        }
    }

    @Override
    public void dismiss() {
        // The listener gets onDismiss before the window is removed, with the same anchor that
        // onShow received.
        if (null != showAndDismissListener) {
            showAndDismissListener.onDismiss(parent);
        }

        super.dismiss();
    }

    /**
     * Supplies one row's labels; it holds only the row index and reads themeResults on every call.
     */
    private class PWScrollViewAdapter implements CheckedHorizontalScrollView.ScrollViewAdapter {

        // 要显示的数据的索引
        private int rowIndex = -1;

        public PWScrollViewAdapter(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        @Override
        public int getCount() {
            return themeResults.get(rowIndex).size();
        }

        @Override
        public View getView(int position) {
            // Each call makes a new TextView. The current theme gets a filled background and white
            // text; the other entries get a transparent background and a mode-dependent text
            // color.
            BaseThemeResult result = themeResults.get(rowIndex).get(position); // 得到数据
            TextView tv = new TextView(context);
            tv.setTextSize(itemTextSize); // 设置字体大小
            tv.setText(result.getThemeName());

            if (result.isCurrentTheme) {
                if ("1".equals(dis_mode)) {
                    tv.setBackgroundResource(R.drawable.bg_item_filter_night);
                } else {
                    tv.setBackgroundResource(R.drawable.bg_item_filter);
                }
                tv.setTextColor(context.getResources().getColor(android.R.color.white));
            } else {
                if ("1".equals(dis_mode)) {
                    tv.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.multi_pw_day_txt_color));
                }

                tv.setBackgroundResource(android.R.color.transparent);
            }

            // Padding goes last because setBackgroundResource can apply the drawable's own padding
            // to the view.
            tv.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom); // 设置间距

            return tv;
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
        
    }

}
