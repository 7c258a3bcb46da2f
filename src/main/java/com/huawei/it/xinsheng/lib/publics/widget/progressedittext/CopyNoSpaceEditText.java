/*
 * Intercepts only the paste menu action and inserts the clipboard text with non-breaking spaces
 * and object replacement characters turned into plain spaces and both ends trimmed. Every other
 * menu item goes to the parent class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义粘贴时过滤指定内容的EditText（替换不间断空格与对象占位符）
 */
public class CopyNoSpaceEditText extends ProgressMultiautoCompleteTextView {

    public CopyNoSpaceEditText(Context context) {
        super(context);
        initView(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
    }

    /**
     * 这里用来过滤指定的内容
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = false;
        // Paste counts as handled even when the clipboard is empty, so the parent never runs its
        // own paste.
        if (id == android.R.id.paste) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence paste = clip.getText(); //获取文本
            // Min and max order the range, because the selection start is past the end when text
            // was selected backward.
            if (paste != null && paste.length() > 0) { // 过滤后插入到光标位置
                // Replaces the selected text, or inserts at the cursor.
                getText().replace(Math.min(getSelectionStart(), getSelectionEnd()), Math.max(getSelectionStart(), getSelectionEnd()), (stripHtml(paste.toString())));
            }
            consumed = true;
        } else {
            consumed = super.onTextContextMenuItem(id);
        }
        return consumed;
    }

    /**
     * 把不间断空格和对象占位符替换为普通空格，并去掉首尾空白
     */
    private CharSequence stripHtml(String s) {
        s = s.replace('\u00A0', ' ');
        s = s.replace('\uFFFC', ' ');
        s = s.trim();
        return s;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
