/*
 * A horizontal scroll view that shows adapter-supplied items in one row and highlights the item
 * tapped last. setAdapter asks the adapter for its count and row index, then appends each item
 * view to an inner horizontal LinearLayout. Each appended view gets a click listener that carries
 * the row index and the item's position. On a click, every non-null listener of the three kinds is
 * told (index, position). All items are then reset to the unselected look for the current mode,
 * and the tapped one gets the highlight background, white text and the adapter's padding. Item
 * views must be TextViews, because both the reset and the highlight cast them. setAdapter only
 * appends, so a caller replacing the items has to empty the container first.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * 水平滚动列表
 */
public class CheckedHorizontalScrollView extends HorizontalScrollView {

    /**
     * 放item容器
     */
    private LinearLayout itemContainer;

    /**
     * 适配器
     */
    private ScrollViewAdapter adapter;
    /**
     * item点击监听
     */
    private ScrollViewItemClickListener itemClickListener;
    /**
     * Two more listener slots with the same signature as itemClickListener; each is set through
     * its own setItemClickListener overload, and all non-null slots fire on every click.
     */
    private ScrollViewItemClickListener2 itemClickListener2;
    private ScrollViewItemClickListener3 itemClickListener3;

    /**
     * "1" selects the night text colour when items are reset; any other value, null included,
     * selects the day colour.
     */
    private String dis_mode;

    public CheckedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor runs init, so itemContainer exists before setAdapter can be called.
        init();
    }

    public CheckedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckedHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 隐藏滚动条
        setHorizontalScrollBarEnabled(false);

        // item容纳的容器，就是一个LinearLayout
        itemContainer = new LinearLayout(getContext());
        // The container is the scroll view's single direct child, which HorizontalScrollView
        // requires; other code reaches it with getChildAt(0).
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // 将容器添加到当前scrollView
        addView(itemContainer);
    }

    /**
     * 设置item点击监听
     */
    public void setItemClickListener(ScrollViewItemClickListener itemClickListener) {
        // Replaces only the listener of this interface type; the other two slots keep their
        // values.
        this.itemClickListener = itemClickListener;
    }

    /**
     * @param itemClickListener2 某行内Item点击监听
     */
    public void setItemClickListener(ScrollViewItemClickListener2 itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    /**
     * 外层checkbox选择改变监听
     *
     * @param itemClickListener3 item点击监听
     */
    public void setItemClickListener(ScrollViewItemClickListener3 itemClickListener3) {
        this.itemClickListener3 = itemClickListener3;
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    public void setAdapter(ScrollViewAdapter adapter, String dis_mode) {
        // The adapter is kept because the click handler and changeAllItemBg later read its count
        // and padding.
        this.adapter = adapter;
        this.dis_mode = dis_mode;
        // 获取总数
        int count = adapter.getCount();
        // One row index serves every item in this call and comes back as the index argument of
        // each click.
        int rowIndex = adapter.getIndex();
        // 循环设置item
        for (int i = 0; i < count; i++) {
            View convertView = adapter.getView(i);

            // 此处重新设置layoutParams参数 按照实际需求转换
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 把item添加到容器中
            itemContainer.addView(convertView, ll);
            // Each listener captures its own position and view, so tapping the third item of row 0
            // reports (0, 2).
            convertView.setOnClickListener(new ScrollViewClickListener(rowIndex, i, convertView));
        }
    }

    /**
     * 所有的checkBox改变背景
     */
    private void changeAllItemBg() {
        // Resets children 0 to count-1 of the container, so the container is expected to hold
        // exactly the current adapter's items.
        for (int i = 0; i < adapter.getCount(); i++) {

            // This cast is why every item view has to be a TextView.
            TextView item = (TextView) itemContainer.getChildAt(i);
            if ("1".equals(dis_mode)) {
                item.setTextColor(getContext().getResources().getColor(R.color.night_ldark_black));
                // A background colour of 0 is fully transparent, which removes any earlier
                // highlight.
                item.setBackgroundColor(0);
            } else {
                item.setTextColor(getContext().getResources().getColor(R.color.multi_pw_day_txt_color));
                item.setBackgroundColor(0);
            }
        }
    }

    /**
     * item点击监听
     */
    public class ScrollViewClickListener implements OnClickListener {
        /**
         * 原始position
         */
        private int position = -1;

        /**
         * 当前View
         */
        private View currentView = null;

        /**
         * 行
         */
        private int index = -1;

        /**
         * Holds the row index, the item's position and the view to restyle when the item is
         * tapped.
         */
        public ScrollViewClickListener(int rowIndex, int position, View currentView) {
            super();
            this.position = position;
            this.currentView = currentView;
            this.index = rowIndex;
        }

        @Override
        public void onClick(View v) {
            // The listeners run before the highlight changes, in slot order 1, 2, 3.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index, position);
            }
            if (itemClickListener2 != null) {
                itemClickListener2.onItemClick(index, position);
            }
            if (itemClickListener3 != null) {
                itemClickListener3.onItemClick(index, position);
            }
            // Clearing every item first leaves the tapped one as the only highlighted item.
            changeAllItemBg();
            if ("1".equals(dis_mode)) {
                currentView.setBackgroundResource(R.drawable.bg_item_filter);
            } else {
                currentView.setBackgroundResource(R.drawable.bg_item_filter);
            }
            ((TextView) currentView).setTextColor(getContext().getResources().getColor(android.R.color.white));
            // Padding is applied again after the background because setting a drawable background
            // can replace the view's padding with the drawable's own.
            currentView.setPadding(adapter.getPaddingLeftRight(), adapter.getPaddingTopBottom(), adapter.getPaddingLeftRight(), adapter.getPaddingTopBottom());
        }
    }

    /**
     * item点击监听
     * 如果有多块区域，用这个
     */
    public interface ScrollViewItemClickListener {
        /**
         * 当前点击位置 index
         *
         * @param index    区域行
         * @param position 当前位置
         */
    	void onItemClick(int index, int position);
    }

    /**
     * @see ScrollViewItemClickListener
     */
    public interface ScrollViewItemClickListener2 {
        /**
         * 当前点击位置 index
         *
         * @param index    区域行
         * @param position 当前位置
         */
    	void onItemClick(int index, int position);
    }

    /**
     * @see ScrollViewItemClickListener
     */
    public interface ScrollViewItemClickListener3 {
        /**
         * 当前点击位置 index
         *
         * @param index    区域行
         * @param position 当前位置
         */
    	void onItemClick(int index, int position);
    }

    /**
     * 滚动列表适配器
     */
    public interface ScrollViewAdapter {

        /**
         * 返回每行区域的下标
         *
         * @return int 下标
         */
    	int getIndex();

        /**
         * 获得左右两边的内边距
         *
         * @return int 左右内边距
         */
    	int getPaddingLeftRight();

        /**
         * 获得顶部的内边距
         *
         * @return int 顶部的内边距
         */
    	int getPaddingTopBottom();

        /**
         * 获得总数
         *
         * @return int 总数
         */
    	int getCount();

        /**
         * 获得当前View
         *
         * @param pos 位置
         * @return View 当前View
         */
    	View getView(int pos);
    }
}
