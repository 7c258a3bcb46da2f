package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filter of the label chips: a label shows on one line, so line breaks become spaces, and a label
 * longer than the 20 characters a new label may have is cut there and ends with "...".
 */
public class CustomTextFilter implements InputFilter {

    private static final int MAX_LENGTH = 20;
    private static final String ELLIPSIS = "...";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString().replace('\n', ' ').replace('\r', ' ');
        int keep = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (text.length() > keep) {
            text = text.substring(0, keep) + ELLIPSIS;
        }
        if (text.contentEquals(source.subSequence(start, end))) {
            return null; // keep the original, with its spans
        }
        return text;
    }
}
