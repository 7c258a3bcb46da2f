/*
 * Wraps a SlipButton with a text label taken from the view's first styleable attribute. State
 * reads, writes and change listeners pass straight through to the button, which holds the only
 * copy of the state.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.widget.interfaces.OnChangedListener;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import z.td.component.utils.ResourceUtil;

/**
 * 公用的自定义切换开关
 */

public class Switcher extends LinearLayout {
    private SlipButton switchButton;

    public Switcher(Context context) {
        super(context);
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Switcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.switcher : R.layout.switcher_night, this);

        // Index 0 of the Switcher styleable holds the label's string resource, and the fallback
        // resource is used when the attribute is absent. The array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switcher);
        TextView tv = findViewById(R.id.key);
        tv.setText(a.getResourceId(0, R.string.str_common_modulename_video));
        a.recycle();

        switchButton = findViewById(R.id.switcher);
    }

    /**
     * Returns the SlipButton's state directly, since this view stores none of its own.
     */
    public boolean getState() {
        return switchButton.getChangeState();
    }

    /**
     * Whether setting the state also fires the change listener is decided by SlipButton.
     */
    public void setState(boolean state) {
        switchButton.setChangeState(state);
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        switchButton.setOnChangedListener(onChangedListener);
    }
}
