/*
 * Wraps a text in a SpannableString and lets ExpressionManager replace its face codes with images
 * in place.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

/**
 * Turns the face codes of a text ("[face:N]") into face images.
 */
public final class EmotionUtil {

    private EmotionUtil() {
    }

    public static Spannable handleFaceSpanable(Context context, String text) {
        // A null text becomes an empty spannable rather than failing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        ExpressionManager.handleFaceSpanable(context, spannable);
        return spannable;
    }
}
