package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import z.td.component.utils.ResourceUtil;

/**
 * Text view styled as a padded, centred nickname label that shows either a real name with a
 * real-name badge or a mask name with an optional account badge. The text colour is chosen once in
 * init from ModeInfo.isDay(), so a later mode change is not reflected in an existing view.
 * setValue can be called again for another Nick, and it replaces or clears the right-hand badge
 * each time.
 */
public class NickLabelView extends AppCompatTextView {
    public NickLabelView(Context context) {
        super(context);
        init();
    }

    public NickLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NickLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // The single-argument setTextSize is in sp, so the size follows the user's font scale.
        setTextSize(14);
        setTextColor(getResources().getColor(ModeInfo.isDay() ? R.color.common_title_night : R.color.gray_night));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.nickname_label_bg);
        // This gives 10dp of horizontal padding and 5dp of vertical padding, converted to pixels
        // for the current density.
        final int lr = ResourceUtil.dip2px(10);
        final int tb = ResourceUtil.dip2px(5);
        setPadding(lr, tb, lr, tb);
    }

    public void setValue(Nick nick) {
        // A nick flagged as true-name but holding an empty true name falls back to the mask name,
        // and it then gets no real-name badge.
        final boolean realName = nick.isTrueName() && !TextUtils.isEmpty(nick.getTrueName());
        setText(realName ? nick.getTrueName() : nick.getMaskName());
        if (realName) {
            setRealName();
        } else if (TextUtils.equals("1", nick.getIsPubUser())) {
            setOrgAccountName();
        } else {
            // The drawables are cleared so a badge left by an earlier setValue call does not stay
            // on a plain nick.
            setCompoundDrawables(null, null, null, null);
        }
    }

    private void setRealName() {
        setCompoundDrawables(null, null, getDrawable(ModeInfo.isDay() ? R.drawable.truename : R.drawable.truename_night), null);
        setCompoundDrawablePadding(ResourceUtil.dip2px(3));
    }

    private void setOrgAccountName() {
        setCompoundDrawables(null, null, getDrawable(R.drawable.authentication_publish), null);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set here from the
     * drawable's minimum width and height.
     */
    private Drawable getDrawable(final int drawableId) {
        final Drawable drawable = ResourceUtil.getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

}
