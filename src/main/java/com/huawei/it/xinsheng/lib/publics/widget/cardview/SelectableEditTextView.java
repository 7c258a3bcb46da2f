package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Editable variant of {@link SelectableTextView}: one text segment of a post being edited (e.g.
 * a translation), keeping the spans of the original text.
 */
public class SelectableEditTextView extends SelectableTextView {

    public SelectableEditTextView(Context context) {
        super(context);
    }

    public SelectableEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isEditable() {
        return true;
    }
}
