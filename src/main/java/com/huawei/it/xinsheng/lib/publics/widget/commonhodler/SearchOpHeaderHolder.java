/*
 * Builds a search title bar with an edit box, a clear icon, a cancel text and a divider, and
 * passes user actions to an ISearchHeaderListener. Each text change shows or hides the clear icon.
 * When instant search is on and autoSearch is true, each change also reports the full key through
 * onAutoSearch, and an Enter key-down reports it through onClickSearch. The public autoSearch flag
 * is shared by callers, the clear button and the text watcher: it is turned off for one change
 * and, in instant mode, turned back on in afterTextChanged. setLeftIcon, getHintKey,
 * initDayOrNight and hideSpiltLine use the views directly, so initView must have run first.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.CopyNoSpaceEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.ResourceUtil;

public class SearchOpHeaderHolder extends BoxBaseHolder implements View.OnClickListener {

    // 共同的绑定控件
    private TextView tv_search_cancel;
    private CopyNoSpaceEditText edit_search;
    private ImageView ivSearchLogo;
    private View lly_search_edit;
    private ImageView ivw_cancel_edit;
    private View line;
    /**
     * Receives back, clear, Enter and instant-search events. While it is null, these events are
     * dropped without error.
     */
    private ISearchHeaderListener iSearchHeaderListener;
    // 自动触发搜索
    public boolean autoSearch = true;
    // 插播搜索
    private boolean isInstantSearch = false;

    /**
     * isInstantSearch decides whether typing calls onAutoSearch and whether autoSearch is turned
     * back on after each change.
     */
    public SearchOpHeaderHolder(Context context, boolean isInstantSearch) {
        super(context);
        this.isInstantSearch = isInstantSearch;

    }

    public void setLeftIcon(int drawableID) {
        ivSearchLogo.setImageDrawable(ResourceUtil.getDrawable(drawableID));
    }

    /**
     * Returns "" rather than null when the edit box has not been bound yet.
     */
    public String getSearchKey() {
        String sKey = "";
        if (edit_search != null) {
            sKey = edit_search.getText()
                              .toString();
        }
        return sKey;
    }

    public String getHintKey() {
        String sKey = edit_search.getHint()
                                 .toString();
        return sKey;
    }

    /* 设置搜索框的hit的显示文字 */
    public void setSearchViewHitText(CharSequence hitStr) {
        if (edit_search != null) {
            edit_search.setHint(hitStr);
        }

    }

    /**
     * Putting the selection at hitStr.length() leaves the cursor after the new text; for "abc" the
     * selection is 3. setText runs the text watcher, so in instant mode this can call
     * onAutoSearch.
     */
    public void setSearchViewText(CharSequence hitStr) {
        if (edit_search != null) {
            edit_search.setText(hitStr);
            edit_search.setSelection(hitStr.length());
        }

    }

    /**
     * autoSearch is set before setText because the watcher runs during setText and reads it.
     * Passing false suppresses onAutoSearch for this change, and in instant mode afterTextChanged
     * sets it back to true.
     */
    public void setSearchViewText(CharSequence hitStr, boolean autoSearch) {
        this.autoSearch = autoSearch;
        if (edit_search != null) {
            edit_search.setText(hitStr);
            edit_search.setSelection(hitStr.length());
        }

    }

    /**
     * The limit is applied by EditUtils and only takes effect once the edit box exists.
     */
    public void setMaxLength(int length) {
        if (edit_search != null) {
            EditUtils.setMaxLength(edit_search, length);
        }

    }

    public EditText getSearchEditText() {
        return edit_search;
    }

    @Override
    protected View initView() {
        View headerView = inflate(R.layout.common_search_main_title_bar);
        tv_search_cancel = (TextView) headerView.findViewById(R.id.tv_search_cancel);
        lly_search_edit = headerView.findViewById(R.id.lly_search_edit);
        edit_search = (CopyNoSpaceEditText) headerView.findViewById(R.id.edit_search);
        ivSearchLogo = (ImageView) headerView.findViewById(R.id.iv_search_logo);
        ivw_cancel_edit = (ImageView) headerView.findViewById(R.id.ivw_cancel_edit);
        line = headerView.findViewById(R.id.view_line);
        // The keyboard shows a search action, and input is plain text.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit_search.setInputType(InputType.TYPE_CLASS_TEXT);
        return headerView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both clickable views share this listener, and onClick tells them apart by view id.
        ivw_cancel_edit.setOnClickListener(this);
        tv_search_cancel.setOnClickListener(this);
        // 搜索框监听
        edit_search.addTextChangedListener(new TextSwich());
        // Enter is caught through a key listener, not an editor-action listener.
        edit_search.setOnKeyListener(new KeyListener());
    }

    /**
     * Applies one fixed set of colors and backgrounds to the bar, the clear icon, the edit frame,
     * the hint and text, the cancel text and the divider.
     */
    public void initDayOrNight(boolean isDay) {
        View rootView = getRootView();
        rootView.findViewById(R.id.rly_search_title)
                .setBackgroundColor(ResourceUtil.getColor(R.color.white));
        ivw_cancel_edit.setBackgroundResource(R.drawable.img_search_cancel);
        lly_search_edit.setBackgroundResource(R.drawable.common_search_shape);// 搜索框
        edit_search.setHintTextColor(ResourceUtil.getColor(R.color.gray));
        edit_search.setTextColor(ResourceUtil.getColor(R.color.common_title));
        tv_search_cancel.setTextColor(ResourceUtil.getColor(R.color.common_secondarytext_round));
        line.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp));
    }

    public void hideSpiltLine() {
        line.setVisibility(View.GONE);
    }

    /**
     * 点击返回按钮或搜索关键字清除按钮
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Records the click for analytics before it is dispatched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.tv_search_cancel) {
            if (iSearchHeaderListener != null) {
                iSearchHeaderListener.onClickBack();
            }
        } else if (id == R.id.ivw_cancel_edit) {
            // 点击清除按钮后 不进行自动搜索
            autoSearch = false;
            // The watcher runs here with autoSearch already false, so onAutoSearch is not called
            // with the empty key; onCleanSearchKey follows.
            edit_search.setText("");
            if (iSearchHeaderListener != null) {
                iSearchHeaderListener.onCleanSearchKey();
            }
        }

    }

    /**
     * Keeps the clear icon in step with the text and drives instant search.
     */
    private class TextSwich implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole current text from the field rather than using the changed segment s.
            String key = edit_search.getText()
                                    .toString();
            if (key.length() == 0) {
                ivw_cancel_edit.setVisibility(View.GONE);
            } else {
                ivw_cancel_edit.setVisibility(View.VISIBLE);
            }

            // The flag, instant mode and a listener are all required. For example, typing "a" with
            // instant search on calls onAutoSearch("a").
            if (autoSearch) {
                if (isInstantSearch && iSearchHeaderListener != null) {
                    // 不启动输入法回车
                    iSearchHeaderListener.onAutoSearch(key);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Turns autoSearch back on after each change, so a false set by the clear button or by
            // setSearchViewText(..., false) lasts for one change only. Outside instant mode the
            // flag is left as it is.
            if (isInstantSearch) {
                autoSearch = true;
            }

        }
    }

    private class KeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only an Enter key-down is consumed (true), which stops default handling. Enter
            // key-up and all other keys return false.
            boolean done = false;
            // If the event is a key-down event on the "enter" button
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Perform action on key press
                if (iSearchHeaderListener != null) {
                    // Sends the current text, or "" if the edit box is absent.
                    iSearchHeaderListener.onClickSearch(getSearchKey());
                }
                done = true;
            }
            return done;
        }
    }

    /**
     * 搜索头部事件监听类
     */
    public interface ISearchHeaderListener {
        /**
         * 点击搜索关键字返回按钮
         */
        public void onClickBack();

        /**
         * 点击搜索关键字取消按钮
         */
        public void onCleanSearchKey();

        /**
         * 点击搜索
         */
        public void onClickSearch(String message);

        /**
         * Receives the full current text on each change while in instant mode and while autoSearch
         * holds.
         */
        public void onAutoSearch(String key);
    }

    public void setiSearchHeaderListener(ISearchHeaderListener iSearchHeaderListener) {
        this.iSearchHeaderListener = iSearchHeaderListener;
    }

}
