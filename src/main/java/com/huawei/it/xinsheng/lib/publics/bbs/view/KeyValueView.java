/*
 * Shows a key label next to a value text, inflating a day or night layout at construction.
 * Subclasses reach both TextViews through the protected fields. setKey takes either a string
 * resource id or literal text, and getValue reads the value back through EditUtils.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import z.td.component.utils.ResourceUtil;

/**
 * title:value key-value形式，包括：可以修改的key-value,和只读的key-value
 *
 */
public class KeyValueView extends LinearLayout {

    protected TextView mKey;
    protected TextView mValue;

    public KeyValueView(Context context) {
        super(context);
        initView(context, null);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The key_value layouts must contain TextViews with ids key and value, since both are cast
        // and used without null checks.
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.key_value : R.layout.key_value_night, this);
        mKey = (TextView) findViewById(R.id.key);
        mValue = (TextView) findViewById(R.id.value);
    }

    public void setKey(int id) {
        mKey.setText(id);
    }

    /**
     * 动态配置标题
     */
    public void setKey(String text) {
        mKey.setText(text);
    }

    /**
     * 设置显示的值
     */
    public void setValue(String text) {
        mValue.setText(text);
    }

    public String getValue() {
        // Reads the shown value through EditUtils rather than directly from the TextView.
        return EditUtils.getText(mValue);
    }

    public void hideKey() {
        // Uses GONE, so the hidden key frees its layout space for the value.
        mKey.setVisibility(GONE);
    }

}
