/*
 * Turns email addresses typed into an edit text into bubble views laid out by a MatrixView. The
 * edit text is kept as the extra view at the end of the last line. Input becomes a bubble on the
 * IME next action, an Enter key press or an autocomplete pick. doBubble trims the text, skips
 * duplicates, asks ICreateBubbleWigetListener for the view and records it in bubbleDataList.
 * Tapping a bubble selects it, and Delete on blank input first selects the last bubble, then
 * removes the selected one. After a removal, refresh() rebuilds the whole matrix from the saved
 * strings.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter.ShareEmailAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.EmailItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class ZBubbleViewHolder extends BaseHolder<Object> {
    /**
     * Bubble strings and their views in insertion order; duplicate checks, getAllStr and refresh
     * all read the strings from here.
     */
    private List<BubbleData> bubbleDataList = new ArrayList<>();
    private EditText et;
    private MatrixView matrixView;

    private BubbleClick click = new BubbleClick();
    private ICreateBubbleWigetListener bubbleWigetListener;


    /**
     * The edit text must exist before the matrix takes it as its extra view. Its autocomplete
     * drop-down is anchored to the last line's view group id, so suggestions appear under the row
     * holding the input.
     */
    public ZBubbleViewHolder(Context context, ICreateBubbleWigetListener bubbleWigetListener) {
        super(context);

        this.bubbleWigetListener = bubbleWigetListener;

        createEditText();

        matrixView = new MatrixView(mContext);
        matrixView.addViewExtra(et);
        ((AutoCompleteTextView) et).setDropDownAnchor(matrixView.getLastLineView().getViewGroup().getId());

        matrixView.setIChangeLineListener(new MatrixView.IChangeLineListener() {
            @Override
            public void onChangeLine(ILineViewAble oldLineViwe, ILineViewAble newLineViwe) {
                // When the matrix reports a line change, the edit text is detached from the old
                // line and appended to the new one only if it has no parent. It is then
                // re-anchored and refocused.
                if (oldLineViwe != null && et.getParent() != null) {
                    oldLineViwe.removeView(et);
                }
                if (newLineViwe != null && et.getParent() == null) {
                    newLineViwe.addViewExtra(et);
                    ((AutoCompleteTextView) et).setDropDownAnchor(matrixView.getLastLineView().getViewGroup().getId());
                }
                etGetFocusable();
            }
        });
    }

    private void createEditText() {
        // Called by the constructor and again by refresh(), each time getting a new edit text from
        // the listener and attaching all input handling afresh.
        et = bubbleWigetListener.createEditText();
        et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Only an AutoCompleteTextView gets suggestions, taken from the email history stored for
        // the current user id; with no history no adapter is set.
        if (et instanceof AutoCompleteTextView) {
            EmailAddressHIstoryDao mEDao = new EmailAddressHIstoryDao(mContext);
            ArrayList<String> allEmailData = mEDao.selectData(UserInfo.getUserId());
            if (allEmailData != null) {
                ArrayList<EmailItem> friendEmailArray = new ArrayList<>();
                for (int i = 0; i < allEmailData.size(); i++) {
                    friendEmailArray.add(new EmailItem(allEmailData.get(i)));
                }
                ShareEmailAdapter mSEAdapter = new ShareEmailAdapter(mContext, friendEmailArray);
                ((AutoCompleteTextView) et).setAdapter(mSEAdapter);
            }
            ((AutoCompleteTextView) et).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                    SensorsDataAutoTrackHelper.trackListView(parent, convertView, position);
                    // On a pick, AutoCompleteTextView has already put the chosen text into the
                    // field, so the field's content becomes the bubble.
                    doBubble(et.getText().toString());
                }
            });
        }
        et.setSingleLine();
        et.setBackgroundResource(R.color.transparent);
        et.setMinWidth(ResourceUtil.dip2px(10));
        et.setHint(mContext.getResources().getString(R.string.xs_publics_please_input_email));
        et.setTextColor(mContext.getResources().getColor(R.color.dark_black));
        et.addTextChangedListener(new TextWatcherImpl());
        et.setOnKeyListener(new OnKeyListenerImpl());
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the next action, so the keyboard's default move of focus
                // does not happen and input stays here.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    doBubble(et.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds from scratch: clears the matrix, creates a new edit text as its extra, then replays
     * the saved strings. The list must be cleared before the replay, because doBubble rejects
     * strings already in bubbleDataList and would otherwise drop every one.
     */
    public void refresh() {
        matrixView.removeAllView();
        createEditText();
        matrixView.addViewExtra(et);
        List<String> dataList = BubbleData.getStrList(bubbleDataList);
        bubbleDataList.clear();
        refresh(dataList);
    }

    /**
     * Setting a space and then an empty string clears the input; the text watcher only ever sees
     * blank text, so a selected bubble stays selected.
     */
    private void etGetFocusable() {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.requestFocusFromTouch();
        et.setHint("");
        et.setText(" ");
        et.setText("");
    }

    private void doBubble(String string) {
        string = string.trim();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Duplicate entries only clear the input
        boolean isRepeat = false;
        for (BubbleData data : bubbleDataList) {
            if (data.str.trim().equals(string)) {
                isRepeat = true;
                break;
            }
        }
        if (isRepeat) {
            et.setText("");
            return;
        }

        // The bubble view is created and placed before being recorded; etGetFocusable afterwards
        // clears the typed text and hint.
        View bubble = createBubble(string);

        matrixView.addView(bubble);

        BubbleData bubbleData = new BubbleData();
        bubbleData.str = string;
        bubbleData.view = bubble;
        bubbleDataList.add(bubbleData);

        etGetFocusable();
    }

    /**
     * A null list is ignored; each string passes the same trim and duplicate check as typed input.
     */
    private void refresh(List<String> dataList) {
        if (dataList != null) {
            for (String string : dataList) {
                doBubble(string);
            }
        }
    }

    private View createBubble(final String string) {
        View bubble = bubbleWigetListener.createBubble(string);

        // Every bubble shares the one BubbleClick instance, which is what lets it track a single
        // selected bubble.
        bubble.setOnClickListener(click);
        return bubble;
    }

    @Override
    protected void refreshView() {
    }


    @Override
    protected View initView() {
        return matrixView.getViewGroup();
    }


    /**
     * Builds a new list of the strings, so callers can change it without affecting the bubbles.
     */
    public List<String> getAllStr() {
        return BubbleData.getStrList(bubbleDataList);
    }


    /**
     * Goes through the same trim and duplicate check as typed input.
     */
    public void appenStr(String data) {
        doBubble(data);
    }

    public void appenStrList(List<String> dataList) {
        for (String string : dataList) {
            doBubble(string);
        }
    }

    static class BubbleData {
        String str;
        View view;

        static List<String> getStrList(List<BubbleData> dataList) {
            List<String> strList = new ArrayList<>();
            for (BubbleData data : dataList) {
                strList.add(data.str);
            }
            return strList;
        }

        @Override
        public boolean equals(Object data) {
            // Equality by string alone lets the delete handler remove an entry by building a probe
            // object from the bubble's text; other argument types fall back to identity.
            return data instanceof BubbleData ? ((BubbleData) data).str.equals(this.str) : super.equals(data);
        }
    }


    class BubbleClick implements View.OnClickListener {
        /**
         * Currently selected bubble, or null; the key listener and the text watcher also read and
         * clear it.
         */
        private TextView lastTv = null;

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Only TextView bubbles can be selected. The previous one goes back to normal mode
            // before the new one enters touch mode. Any pending input is committed as a bubble,
            // and the keyboard is shown on the edit text.
            if (v instanceof TextView) {
                if (lastTv != null) {
                    bubbleWigetListener.onSetBubbleanNormalMode(lastTv);
                }
                bubbleWigetListener.onSetBubbleanTouchMode(v);
                lastTv = (TextView) v;
                doBubble(et.getText().toString());
                etGetFocusable();
                SoftInputUtil.showSoftInput(mContext, et);
            }
        }

        public View getLastTv() {
            return lastTv;
        }
    }

    private class OnKeyListenerImpl implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key-down of Delete while the input is blank, so Delete inside typed
            // text keeps working normally.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (et.getText().toString().trim().isEmpty()) {
                    // Two-step delete: with a selection, the bubble's entry and view are removed
                    // and refresh() rebuilds the layout; without one, the last view is clicked so
                    // the next Delete removes it.
                    if (click.lastTv != null) {
                        BubbleData bubbleData = new BubbleData();
                        bubbleData.str = click.lastTv.getText().toString();
                        bubbleDataList.remove(bubbleData);

                        matrixView.removeView(click.lastTv);
                        click.lastTv = null;

                        refresh();
                    } else {
                        List<View> viewList = matrixView.getViewList();
                        if (viewList.isEmpty()) {
                            et.setHint(mContext.getResources().getString(R.string.xs_publics_please_input_email));
                            et.setText("");
                            // With no bubbles left to select, the hint is restored and the key
                            // passes on untouched.
                            return false;
                        }
                        viewList.get(viewList.size() - 1).performClick();
                    }
                    etGetFocusable();
                    // Once the last bubble is gone, the hint cleared by etGetFocusable is put
                    // back.
                    if (bubbleDataList.isEmpty()) {
                        et.setHint(mContext.getResources().getString(R.string.xs_publics_please_input_email));
                        et.setText("");
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                doBubble(et.getText().toString());
            }
            // Returns false so the edit text still handles the key itself.
            return false;
        }
    }

    private class TextWatcherImpl implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-blank typing cancels a bubble selection, so a later Delete on blank input
            // selects the last bubble again instead of removing the earlier selection.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                if (click.lastTv != null) {
                    bubbleWigetListener.onSetBubbleanNormalMode(click.lastTv);
                    click.lastTv = null;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
