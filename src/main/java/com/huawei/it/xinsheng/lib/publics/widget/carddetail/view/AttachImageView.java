/*
 * Image view that, before showing a drawable or bitmap, passes the image's height-to-width ratio
 * to ScaleImageView's setScaleValue, so the view's scale follows the picture's shape.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

/**
 * className AttachImageView
 *
 * 按图片的宽高比设置缩放值
 */
public class AttachImageView extends ScaleImageView {

    public AttachImageView(Context context) {
        super(context);
    }

    public AttachImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null) {
            // Example: a drawable 300 high and 600 wide gives 0.5. A null drawable skips this and
            // keeps the previous scale value.
            float radio = (1.0F * drawable.getMinimumHeight()) / (1.0F * drawable.getMinimumWidth());
            setScaleValue(radio);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Unlike setImageDrawable there is no null check here, so bm must be non-null.
        float radio = (1.0F * bm.getHeight()) / (1.0F * bm.getWidth());
        setScaleValue(radio);
        super.setImageBitmap(bm);
    }
}
