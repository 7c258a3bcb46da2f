/*
 * Shows a label followed by section and type texts, with a divider between them only when both
 * texts are present. The label comes from the view's first styleable attribute, falling back to a
 * default string. The shown texts are the only state: getSection and getType read them back
 * trimmed, and isEmpty treats the hint_type_forum string as no section.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

/**
 * send to，join in btn等公共控件
 *
 */

public class SendToView extends RelativeLayout {
    private TextView mKey;
    private TextView mSectionTv;
    private TextView mTypeTv;
    private View mDivider;

    public SendToView(Context context) {
        super(context);
    }

    public SendToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SendToView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.send_to : R.layout.send_to_night, this);

        // Index 0 of the SendToView styleable is read as a string resource id, with the fallback
        // used when absent. The array is recycled right after this one read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SendToView);
        TextView tv = findViewById(R.id.key);
        tv.setText(a.getResourceId(0, R.string.send_where));
        a.recycle();

        mKey = findViewById(R.id.key);
        mSectionTv = findViewById(R.id.tv_type);
        mTypeTv = findViewById(R.id.tv_class);
        mDivider = findViewById(R.id.dot);
    }

    public void setKey(int resid) {
        mKey.setText(resid);
    }

    public void setImage(int resid) {
    }

    public void setSection(String text) {
        // Hides the divider until setType sees both texts non-empty. Clearing the hint means an
        // empty section now shows blank.
        mDivider.setVisibility(GONE);
        mSectionTv.setText(text);
        mSectionTv.setHint("");
    }

    public void setType(String text) {
        // Checks the section text already on screen, so setSection should come first for the
        // divider to appear.
        if (!TextUtils.isEmpty(getSection()) && !TextUtils.isEmpty(text)) {
            mDivider.setVisibility(VISIBLE);
        }
        mTypeTv.setText(text);
    }

    public String getSection() {
        return mSectionTv.getText().toString().trim();
    }

    public String getType() {
        return mTypeTv.getText().toString().trim();
    }

    /**
     * True when the type text is empty and the section is either empty or equal to the
     * hint_type_forum string. For example, that prompt text with an empty type counts as empty,
     * but any type text makes it non-empty.
     */
    public boolean isEmpty() {
        return (TextUtils.isEmpty(getSection()) || getResources().getString(R.string.hint_type_forum).equals(getSection())) && TextUtils.isEmpty(getType());
    }
}
