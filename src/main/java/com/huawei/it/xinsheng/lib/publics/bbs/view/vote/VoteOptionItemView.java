/*
 * Shows a text-only vote option of up to 50 characters. It starts with a left spacer and no delete
 * button, and setListener swaps those for a working delete button. isEmpty and getValue both use
 * the trimmed text. setEditListener reports focus changes and every edit to an OnEditListener so
 * the caller can update the send button and the character counter.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

/**
 * 功能描述: 新帖 - 投票选项 - 文本
 */

public class VoteOptionItemView extends VoteOptionItem {
    /**
     * Both the input limit and the maximum shown by onWordNumberShow; text options allow more than
     * the 16 of image and audio options.
     */
    private static final int MAX_WORD_NUMBER = 50;
    private EditText content;
    private ImageView delete;
    private Space leftSpace;

    public VoteOptionItemView(Context context) {
        super(context);
        initView(context);
    }

    public VoteOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtil.inflate(context, R.layout.vote_option_item, this);
        content = (EditText) findViewById(R.id.et_option);
        leftSpace = (Space) findViewById(R.id.left_space);
        EditUtils.setMaxLength(content, MAX_WORD_NUMBER);
        delete = (ImageView) findViewById(R.id.btn_delete);
        // Until setListener runs, the delete button is hidden and the spacer is shown in its place
        // to keep the field's alignment.
        delete.setVisibility(GONE);
        leftSpace.setVisibility(VISIBLE);
    }

    @Override
    public boolean isEmpty() {
        // This checks the trimmed text, so whitespace alone counts as empty, matching getValue.
        return TextUtils.isEmpty(content.getText().toString().trim());
    }

    @Override
    public VoteItemBean getValue() {
        // Trimming leading and trailing spaces here means a saved option never differs from what
        // isEmpty judged.
        return VoteItemBean.createTextOption(content.getText().toString().trim());
    }

    @Override
    public void setHint(String hint) {
        content.setHint(hint);
    }

    public void setListener(OnClickListener listener) {
        delete.setVisibility(VISIBLE);
        // The spacer is removed in the same step that shows the delete button, so only one of the
        // two takes up that position.
        leftSpace.setVisibility(View.GONE);
        delete.setOnClickListener(listener);
    }

    /**
     * Picks the focused or normal border drawable; only the day-mode drawables are used here.
     */
    private void setEditBackground(EditText et, boolean hasFocus) {
        if (hasFocus) {
            et.setBackgroundResource(R.drawable.bg_edit_focus);
        } else {
            et.setBackgroundResource(R.drawable.bg_edit_normal_border);
        }
    }

    /**
     * The focus listener replaces any earlier one, while each call adds another TextWatcher
     * because Android keeps every added watcher.
     */
    public void setEditListener(final OnEditListener listener) {
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Shows the current raw length against 50 whenever focus changes, and broadcasts
                // HIDE_AT_ICON only on gaining focus.
                listener.onWordNumberShow(content.getText().length(), MAX_WORD_NUMBER);
                if (hasFocus) {
                    Broadcast.HIDE_AT_ICON.send();
                }
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSendBtnUpdate();
                // Every edit refreshes the send button first and then the counter, using the
                // untrimmed length.
                listener.onWordNumberShow(s.length(), MAX_WORD_NUMBER);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

}
