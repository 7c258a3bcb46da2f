/*
 * Shows a support-library PopupMenu built from a menu resource, reading its internal
 * MenuPopupHelper by reflection so that show can pass a horizontal offset and keep the menu on
 * screen near the right edge. Item clicks are forwarded to the caller's listener, whose result is
 * returned as is.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupmenu;

import android.app.Activity;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.lang.reflect.Field;

import z.td.component.utils.LogUtil;

public class PopupMenuWrap {

    private PopupMenu mPopupMenu;
    /**
     * Read once in the constructor; show calls it directly.
     */
    private MenuPopupHelper mMenuPopupHelper;

    private final Activity mActivity;
    private View mAnchor;

    public PopupMenuWrap(Activity activity, View anchor, @MenuRes int menuRes) {
        this.mActivity = activity;
        this.mAnchor = anchor;
        mPopupMenu = new PopupMenu(activity, anchor);
        mPopupMenu.inflate(menuRes);
        refectPopupHelper();
    }

    // Reads the private popup helper so the menu can be shown with an offset
    private void refectPopupHelper() {
        try {
            Field mPopup = PopupMenu.class.getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            mMenuPopupHelper = (MenuPopupHelper) mPopup.get(mPopupMenu);
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }

    public void show() {
        int offsetX = 0;

        int[] locations = new int[2];
        mAnchor.getLocationInWindow(locations);

        // Space from the anchor's left edge to the screen's right edge. The menu is taken as 198
        // dp wide: with a 1080 px screen, density 3 and the anchor at x = 900, rightWidth is 180
        // and popupWidth 594, so offsetX = -414 shifts the menu left to fit. With enough room the
        // offset stays 0.
        int rightWidth = ScreenManager.getWidth(mActivity) - locations[0];

        int popupWidth = (int) (198 * ScreenManager.getDensity(mActivity));
        if (rightWidth < popupWidth) {
            offsetX = rightWidth - popupWidth;
        }

        mMenuPopupHelper.show(offsetX, 0);
    }

    public void setOnMenuItemClickListener(final PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onMenuItemClickListener.onMenuItemClick(item);
            }
        });
    }


    public void setForceShowIcon(boolean forceShow) {

    }


}
