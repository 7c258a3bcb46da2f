package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import z.td.component.manager.ContextManager;

/**
 * One built-in face: its drawable and its text code "[face:N]". Cells of the face panel use
 * drawableId -1 for the delete key and -2 for an empty filler.
 */
public class Expression {

    public int drawableId;
    /** Text written into the post for this face, e.g. "[face:12]". */
    public String code;

    public Expression(int drawableId, String code) {
        this.drawableId = drawableId;
        this.code = code;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getCode() {
        return code;
    }

    /** The code with the face image over it, ready to be inserted into an EditText. */
    public SpannableString getSpannableString() {
        SpannableString spannableString = new SpannableString(code == null ? "" : code);
        if (drawableId > 0 && spannableString.length() > 0) {
            Drawable drawable = ContextManager.getAppContext().getResources().getDrawable(drawableId);
            int size = ExpressionManager.getDefaultFaceSize(ContextManager.getAppContext());
            drawable.setBounds(0, 0, size, size);
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
