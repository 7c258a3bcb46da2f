/*
 * PopupWindow helper built on BasePopupWindow whose z-prefixed setters each call the inherited
 * setter and return this. Configuration can then be written as one chained expression, ending with
 * whichever show call the caller needs. The constructors forward their arguments unchanged to
 * BasePopupWindow.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;

import z.td.component.utils.ResourceUtil;

/**
 * ================================================
 * java链式设置
 * ================================================
 */
public class SimplePopupWindow extends BasePopupWindow {
    public SimplePopupWindow(Context context) {
        super(context);
    }

    public SimplePopupWindow(int width, int height) {
        super(width, height);
    }

    public SimplePopupWindow(View contentView) {
        super(contentView);
    }

    public SimplePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }


    /**
     * id is a drawable resource id resolved through ResourceUtil before it is applied.
     */
    public SimplePopupWindow zsetBackgroundDrawableId(int id) {
        super.setBackgroundDrawable(ResourceUtil.getDrawable(id));
        return this;
    }

    public SimplePopupWindow zsetBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        return this;
    }

    /**
     * A transparent ColorDrawable gives the window a background without drawing anything visible.
     */
    public SimplePopupWindow zsetBackgroundDrawableTRANSPARENT() {
        super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public SimplePopupWindow zsetAnimationStyle(int animationStyle) {
        super.setAnimationStyle(animationStyle);
        return this;
    }

    public SimplePopupWindow zsetContentView(View view) {
        super.setContentView(view);
        return this;
    }

    public SimplePopupWindow zsetOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        return this;
    }

    /**
     * The value is passed to setHeight unchanged; no resource lookup happens, unlike
     * zsetBackgroundDrawableId.
     */
    public SimplePopupWindow zsetHeight(int heightDimen) {
        super.setHeight(heightDimen);
        return this;
    }

    /**
     * The width is forwarded as given, like the height.
     */
    public SimplePopupWindow zsetWidth(int widthDimen) {
        super.setWidth(widthDimen);
        return this;
    }

    public SimplePopupWindow zsetOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        return this;
    }
}
