package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * DrawerLayout that tells a listener just before a drawer is opened by code, so the drawer's
 * content can be brought up to date before it slides in.
 */
public class MyDrawerLayout extends DrawerLayout {

    private PreOpenDrawerListener mPreOpenDrawerListener;

    public MyDrawerLayout(Context context) {
        super(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPreOpenDrawerListener(PreOpenDrawerListener listener) {
        mPreOpenDrawerListener = listener;
    }

    /**
     * Every openDrawer overload ends here.
     */
    @Override
    public void openDrawer(@NonNull View drawerView, boolean animate) {
        if (mPreOpenDrawerListener != null) {
            mPreOpenDrawerListener.onPreOpenDrawer();
        }
        super.openDrawer(drawerView, animate);
    }

    public interface PreOpenDrawerListener {
        void onPreOpenDrawer();
    }
}
