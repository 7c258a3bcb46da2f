/*
 * Reads and limits text in Android text views: the reading helpers work from getText().toString(),
 * and setMaxLength installs an input length filter.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 各种EditText操作
 *
 */
public class EditUtils {

    /**
     * 获取输入的文字
     *
     * @param et
     * @return
     */
    public static String getText(TextView et) {
        return et.getText().toString().trim();
    }

    /**
     * 获取输入文字长度
     *
     * @param et
     * @return
     */
    public static int textLength(TextView et) {
        // Counts untrimmed characters, so "  ab " gives 5, while getText returns "ab" and isEmpty
        // treats whitespace-only text as empty.
        return et.getText().toString().length();
    }

    /**
     * 是否为空
     */
    public static boolean isEmpty(TextView et) {
        return TextUtils.isEmpty(getText(et));
    }

    /**
     * 设置输入最大长度
     *
     * @param mEditText
     * @param num
     */
    public static void setMaxLength(EditText mEditText, int num) {
        InputFilter[] filters = {
                new InputFilter.LengthFilter(num),
        };
        // Replaces every filter already on the view, leaving only this length cap.
        mEditText.setFilters(filters);
    }

}
