/*
 * Builds a popup window listing the items of a menu resource, one text row each in a vertical
 * layout with dividers between rows. The constructor inflates the resource into a MenuBuilder, and
 * rows are created from it once. Each row click goes to the listener set through
 * setOnMenuItemClickListener and then closes the popup. showAsDropDownAndAlignRight places the
 * window just below the anchor with its right edge lined up to the anchor's right edge.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

/**
 * MenuBuilder is a restricted support-library class, hence the suppression.
 */
@SuppressLint("RestrictedApi")
public final class XsPopupMenu extends BasePopupWindow {
    private MenuBuilder mMenu;
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener;

    public XsPopupMenu(final Activity context, @MenuRes int menuRes) {
        super(context);
        mMenu = new MenuBuilder(context);
        context.getMenuInflater().inflate(menuRes, mMenu);
        initContentView(context);
    }

    private void initContentView(Context context) {
        LinearLayout contentView = createVerticalLayout(context);

        int size = mMenu.size();
        // Rows are built once here, so only items present after inflation get a row.
        for (int i = 0; i < size; i++) {
            View menuItemView = ResourceUtil.inflate(context, R.layout.custom_popup_menu_item_layout, contentView, false);
            initItemView(menuItemView, i);
            contentView.addView(menuItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout createVerticalLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.bg_popup);
        linearLayout.setDividerDrawable(context.getResources().getDrawable(R.drawable.line_gray));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        return linearLayout;
    }

    private void initItemView(View itemView, int i) {
        final MenuItem item = mMenu.getItem(i);

        TextView tv = (TextView) itemView.findViewById(R.id.title);
        tv.setText(item.getTitle());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The analytics call runs on every click; with no listener set, a click does
                // nothing else and the popup stays open.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(item);
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        });
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        // May be set before or after showing, since each click reads the current value.
        this.mOnMenuItemClickListener = listener;
    }

    public void showAsDropDownAndAlignRight(View anchor) {
        showAsDropDownAndAlignRight(anchor, 0, 0);
    }

    public void showAsDropDownAndAlignRight(View anchor, int offsetX, int offsetY) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();

        Context context = anchor.getContext();
        int screenWidth = ScreenManager.getWidth(context);

        // Distance from the anchor's right edge to the screen's right edge; the anchor must
        // already be measured, or its width counts as 0.
        int anchorRight = screenWidth - anchorLocation[0] - anchorWidth;


        View view = getContentView();
        // Measures the content with an unspecified size to get its wrap-content width, since the
        // popup has not been laid out yet.
        view.measure(0, 0);

        int menuWidth = view.getMeasuredWidth();
        // Example: screen 1080, anchor at x = 900 with width 100 gives anchorRight 80; a 300 px
        // menu gets x = 1080 - 300 - 80 = 700, so its right edge sits at 1000, the anchor's right
        // edge.
        int x = screenWidth - menuWidth - anchorRight;

        int y = anchorLocation[1] + anchorHeight;

        // Caller offsets are added after alignment, in screen coordinates from the top-left
        // corner.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, x + offsetX, y + offsetY);
    }
}
