/*
 * A LinearLayout that every constructor sets to vertical orientation; it adds no other behaviour.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PicturePicker extends LinearLayout {
    public PicturePicker(Context context) {
        this(context, null);
    }

    public PicturePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicturePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
