/*
 * A label and editable field pair, inflated from a day or night layout according to the display
 * mode at the time the view is built. Callers set the label and value, read the text back through
 * EditUtils, and can choose between a required and an optional hint. setEditListener funnels both
 * focus changes and text changes into one onEdit callback, so a listener receives repeated calls
 * while the user types or moves focus.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import z.td.component.utils.ResourceUtil;

public class EditKeyValueView extends LinearLayout {

    protected TextView mKey;

    protected EditText mValue;

    public EditKeyValueView(Context context) {
        super(context);
    }

    public EditKeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EditKeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The mode is read once, here; a later switch between day and night does not re-inflate this
     * view.
     */
    private void initView(Context context, AttributeSet attrs) {
        int layoutId = R.layout.edit_key_value;
        // Night mode swaps in a different layout, which must use the same key and value ids for
        // the lookups below to work.
        if (!ModeInfo.isDay()) {
            layoutId = R.layout.edit_key_value_night;
        }
        ResourceUtil.inflate(context, layoutId, this);
        mKey = (TextView) findViewById(R.id.key);
        mValue = (EditText) findViewById(R.id.value);
    }

    public void setKey(int key) {
        mKey.setText(key);
    }

    public void setKey(String key) {
        mKey.setText(key);
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    /**
     * The text is read through EditUtils.getText, so any normalisation that helper applies becomes
     * part of the returned value.
     */
    public String getValue() {
        return EditUtils.getText(mValue);
    }

    public void setHint(String hint) {
        mValue.setHint(hint);
    }

    /**
     * Only the hint text changes; nothing here checks that a required field is actually filled.
     */
    public void setRequired(boolean required) {
        if (required) {
            mValue.setHint("必填");
        } else {
            mValue.setHint("请填写");
        }
    }

    /**
     * The focus listener is replaced on each call, but another text watcher is added each time.
     * Calling this twice therefore makes onEdit fire twice per text change.
     */
    public void setEditListener(final OnEditListener listener) {
        mValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on both gaining and losing focus, because hasFocus is ignored.
                listener.onEdit();
            }
        });
        mValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including a programmatic setValue, since setText also
                // notifies text watchers.
                listener.onEdit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public interface OnEditListener {
        void onEdit();
    }

}
