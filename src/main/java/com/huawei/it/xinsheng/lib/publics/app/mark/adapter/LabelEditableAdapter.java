/*
 * Edits a set of labels in a flexbox-laid-out RecyclerView, showing one chip per MarkBean and one
 * trailing EditText row, so the item count is the list size plus one. Tapping a chip selects it
 * and shows its delete icon, tapping the selected chip again reports onLabelDelete, and Done or
 * Enter in the edit row reports onLabelAdd. Adding or removing the bean is left to the listener,
 * through addItem and removeItem. Typed text is capped at WORD_LIMIT_NUM characters and kept in
 * mEditTextRecord so it survives rebinds. When typing wraps the edit row onto a new flex line, a
 * layout listener scrolls down and sets mRestoreFocus, so the attach listener gives the recreated
 * edit row back its focus and keyboard. All refreshes go through a posted notifyDataSetChanged.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.CustomTextFilter;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.FlexboxLayoutManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class LabelEditableAdapter extends RecyclerView.Adapter<LabelEditableAdapter.MyViewHolder> {

    /**
     * Longest text the edit row keeps; afterTextChanged cuts anything beyond it.
     */
    private static final int WORD_LIMIT_NUM = 20;
    /**
     * Pixels moved by each automatic smooth-scroll step.
     */
    private static final int SCROLL_DELTA = 200;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private View.OnLayoutChangeListener mOnLayoutChangeListener;
    private List<MarkBean> mData;
    /**
     * Index of the selected chip, or -1 when none is selected; adding or removing labels resets
     * it.
     */
    private int mCheckedLabelIndex = -1;
    /**
     * Flex line count seen at the previous layout, compared against the new count to detect that
     * the edit row wrapped.
     */
    private int mLastRowCount;
    /**
     * Pending text of the edit row, restored on each bind; null when the field is empty or after a
     * label is submitted.
     */
    private String mEditTextRecord;

    private InputMethodManager mInputMethodManager;
    private EditText mFocusedEditText;
    /**
     * Set when a wrap is detected; the next attach of the edit row takes focus and the keyboard
     * and clears it, while a detach in between parks focus on the first chip.
     */
    private boolean mRestoreFocus = false;

    private int mEditTextColor;

    private OnLabelChangeListener mOnLabelChangeListener;

    public LabelEditableAdapter(Context context, RecyclerView recyclerView, List<MarkBean> data) {
        mContext = context;
        mRecyclerView = recyclerView;
        // The list is held by reference and changed in place by addItem, addItems and removeItem,
        // so the caller sees those changes.
        mData = data;
        mRecyclerView.setOnTouchListener(mOnTouchListener);
        // Making the RecyclerView focusable lets it hold focus while the edit row is detached.
        mRecyclerView.setFocusable(true);
        mRecyclerView.setFocusableInTouchMode(true);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        initColor(context);
    }

    private void initColor(Context context) {
        Resources res = context.getResources();
        // Day or night colour is chosen once here, so a mode change needs a new adapter.
        if (ModeInfo.isDay()) {
            mEditTextColor = res.getColor(R.color.mark_item_edit_text_color);
        } else {
            mEditTextColor = res.getColor(R.color.mark_item_edit_text_color_night);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ResourceUtil.inflate(mContext, R.layout.mark_editable_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        holder.edit = (EditText) view.findViewById(R.id.edit);

        holder.edit.setTextColor(mEditTextColor);

        holder.text = (TextView) view.findViewById(R.id.text);

        holder.text.setFilters(new InputFilter[]{new CustomTextFilter()});

        holder.delete = (ImageView) view.findViewById(R.id.delete);
        holder.textLayout = view.findViewById(R.id.text_layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        boolean isEditableLabel;
        // Positions 0 to size-1 are chips, and the last position is always the edit row.
        if (position == getItemCount() - 1) {
            isEditableLabel = true;
        } else {
            isEditableLabel = false;
        }

        if (isEditableLabel) {
            holder.text.setVisibility(View.GONE);
            holder.text.setText("");
            holder.edit.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.GONE);

            // restore the edit text
            if (!TextUtils.isEmpty(mEditTextRecord)) {
                // Restores the pending text and puts the caret at its end.
                holder.edit.setText(mEditTextRecord);
                holder.edit.setSelection(mEditTextRecord.length());
            } else {
                holder.edit.setText("");
            }

            // register listeners
            holder.edit.removeTextChangedListener(mTextWatcher);
            // Each listener is removed before it is added, so a rebound holder does not collect
            // duplicate watchers.
            holder.edit.addTextChangedListener(mTextWatcher);
            holder.edit.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
            holder.edit.addOnAttachStateChangeListener(mOnAttachStateChangeListener);
            holder.edit.setOnKeyListener(mOnKeyListener);

            if (mOnLabelChangeListener != null) {
                holder.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // After Done or Enter, the field and the record are cleared before
                        // onLabelAdd, and empty text reports nothing. Returning true consumes
                        // every editor action, including any other action ID.
                        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            String text = holder.edit.getText().toString();
                            v.setText("");
                            mEditTextRecord = null;
                            if (!TextUtils.isEmpty(text)) {
                                mOnLabelChangeListener.onLabelAdd(text);
                            }
                        }

                        return true;
                    }
                });
            }
        } else {
            holder.text.setVisibility(View.VISIBLE);
            holder.edit.setVisibility(View.GONE);
            // A recycled former edit row loses the watcher before it is cleared, so clearing it
            // does not wipe mEditTextRecord belonging to the real edit row.
            holder.edit.removeTextChangedListener(mTextWatcher);
            holder.edit.setText("");
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.text.setText(mData.get(position).name);

            // The selected chip gets white text, the selected background and a smaller right
            // padding to fit the delete icon. For example, a left padding of 25 gives 25/10*8 = 16
            // with integer division.
            if (mCheckedLabelIndex == position) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.text.setTextColor(Color.WHITE);
                holder.textLayout.setBackgroundResource(R.drawable.mark_unediting_item_selected_drawable);
                int paddingLeft = holder.textLayout.getPaddingLeft();
                holder.textLayout.setPadding(paddingLeft, 0, paddingLeft / 10 * 8, 0);
            } else {
                holder.delete.setVisibility(View.GONE);
                // Unselected chips use a fixed ARGB text colour and equal left and right padding.
                holder.text.setTextColor(0xffff8833);
                holder.textLayout.setBackgroundResource(R.drawable.mark_unediting_item_drawable);
                int paddingLeft = holder.textLayout.getPaddingLeft();
                holder.textLayout.setPadding(paddingLeft, 0, paddingLeft, 0);
            }

            holder.textLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // A second tap on the selected chip clears the selection and reports
                    // onLabelDelete; the bean itself stays in mData until the listener removes it.
                    if (mCheckedLabelIndex >= 0 && mCheckedLabelIndex == position) {
                        mCheckedLabelIndex = -1;
                        notifyDataSetChangedSafely();
                        if (mOnLabelChangeListener != null) {
                            mOnLabelChangeListener.onLabelDelete(position);
                        }
                    } else {
                        mCheckedLabelIndex = position;
                        notifyDataSetChangedSafely();
                    }
                }
            });

            holder.textLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press only selects the chip and never reports a delete.
                    mCheckedLabelIndex = position;
                    notifyDataSetChangedSafely();
                    return true;
                }
            });

            // Chip rows drop the edit-row listeners so a recycled holder cannot report text, key
            // or attach events.
            holder.edit.removeTextChangedListener(mTextWatcher);
            holder.edit.removeOnAttachStateChangeListener(mOnAttachStateChangeListener);
            holder.edit.setOnKeyListener(null);
            if (mOnLabelChangeListener != null) {
                holder.edit.setOnEditorActionListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Even an empty label list shows one row, the edit field.
        return mData.size() + 1;
    }

    public boolean addItem(MarkBean item) {
        // Keeps any text still being typed in the edit row.
        return addItem(item, true);
    }

    /**
     * Returns false for null or for an item already present (by equals); when recordEditText is
     * false, the pending typed text is dropped.
     */
    public boolean addItem(MarkBean item, boolean recordEditText) {
        boolean result = false;
        if (null != item) {
            if (!mData.contains(item)) {
                if (!recordEditText) {
                    mEditTextRecord = null;
                }

                mData.add(item);
                mCheckedLabelIndex = -1;
                notifyDataSetChangedSafely();
                result = true;
            }
        }

        return result;
    }

    /**
     * Nulls and duplicates are skipped, the selection is reset and the list refreshes even if
     * nothing was added.
     */
    public void addItems(List<MarkBean> items) {
        for (MarkBean item : items) {
            if (null != item) {
                if (!mData.contains(item)) {
                    mData.add(item);
                }
            }
        }

        mCheckedLabelIndex = -1;
        notifyDataSetChangedSafely();
    }

    public boolean removeItem(MarkBean item) {
        boolean result = false;
        if (null != item) {
            if (mData.contains(item)) {
                // Removes only the first equal item.
                mData.remove(item);
                mCheckedLabelIndex = -1;
                notifyDataSetChangedSafely();
                result = true;
            }
        }

        return result;
    }

    /**
     * Hands back the pending text and forgets it; the visible field is emptied only at its next
     * bind.
     */
    public String forceCompleteEditing() {
        String text = mEditTextRecord;
        mEditTextRecord = null;
        return text;
    }

    /**
     * post一个Runnable，在其中调用notifyDataSetChanged，
     * 使刷新在RecyclerView当前的布局变化完成之后执行。
     */
    private void notifyDataSetChangedSafely() {
        if (mRecyclerView != null) {
            // Posting defers the refresh until after the current bind or layout pass, during which
            // RecyclerView rejects dataset change notifications.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void scrollToLabelEditLastItem() {
        // After a short delay this installs mOnScrollListener and scrolls 200 px, and each
        // resulting onScrolled call asks for another step. The chain goes on until a touch removes
        // the listener or a scroll no longer moves the list. setOnScrollListener replaces any
        // earlier listener, so repeated calls do not stack.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setOnScrollListener(mOnScrollListener);
                mRecyclerView.smoothScrollBy(0, SCROLL_DELTA);
            }
        }, 17);
    }

    public void setOnLabelChangeListener(OnLabelChangeListener listener) {
        mOnLabelChangeListener = listener;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The layout listener is installed lazily, once, on the first non-empty text.
            if (!TextUtils.isEmpty(s)) {
                if (mOnLayoutChangeListener == null) {
                    mOnLayoutChangeListener = new MyOnLayoutChangeListener();
                    mRecyclerView.addOnLayoutChangeListener(mOnLayoutChangeListener);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Empty text clears mEditTextRecord without reporting onLabelTextChanged. Clearing the
            // last character with a delete key is reported through mOnKeyListener.
            if (!TextUtils.isEmpty(text)) {
                boolean exceedLimit = false;
                // Example: 25 characters become 20 after delete(20, 25). Changing s inside
                // afterTextChanged runs the watcher again with the shorter text, so the listener
                // also gets that text from the nested call.
                if (text.length() > WORD_LIMIT_NUM) {
                    text = s.delete(WORD_LIMIT_NUM, s.length()).toString();
                    exceedLimit = true;
                }

                if (mOnLabelChangeListener != null) {
                    mOnLabelChangeListener.onLabelTextChanged(text);
                    if (exceedLimit) {
                        mOnLabelChangeListener.onLabelTextExceedWordLimit();
                    }
                }

                mEditTextRecord = text;
            } else {
                mEditTextRecord = null;
            }
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Each completed step asks for another step of the same size, which keeps the edit row
            // scrolling into view.
            recyclerView.smoothScrollBy(0, SCROLL_DELTA);
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 触摸列表时终止继续自动滑动
            mRecyclerView.setOnScrollListener(null);
            return false;
        }
    };

    private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Tracks the edit row's EditText only while it is attached; on detach it is cleared.
            mFocusedEditText = (EditText) v;
            if (mRestoreFocus) {
                // A wrap happened while this row was off screen, so focus and keyboard are given
                // back once here.
                mFocusedEditText.requestFocus();
                mInputMethodManager.showSoftInput(mFocusedEditText, 0);
                mRestoreFocus = false;
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            mFocusedEditText = null;
            // 编辑框移出屏幕时，暂时将焦点移交给第一个标签或RecyclerView
            if (mRestoreFocus) {
                // RecyclerView布局可能还未变化完毕，第一个child可能为空
                View firstChild = mRecyclerView.getChildAt(0);
                if (firstChild != null) {
                    MyViewHolder firstViewHolder = (MyViewHolder) mRecyclerView.getChildViewHolder(firstChild);
                    if (firstViewHolder != null) {
                        firstViewHolder.text.requestFocus();
                    } else {
                        mRecyclerView.requestFocus();
                    }
                } else {
                    mRecyclerView.requestFocus();
                }
            }
        }
    };

    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The action is not checked, so this runs on both key down and key up. The up event
            // sees the text after the deletion, including an empty field that the watcher does
            // not report.
            // Returning false lets the EditText still apply the delete.
            if (keyCode == KeyEvent.KEYCODE_DEL && v instanceof TextView) {
                // Reports the field's text as it stands at this key event and stores it as the
                // pending text.
                TextView textView = (TextView) v;
                String text = textView.getText().toString();
                if (mOnLabelChangeListener != null) {
                    mOnLabelChangeListener.onLabelTextChanged(text);
                }
                mEditTextRecord = text;
            }

            return false;
        }
    };

    private class MyOnLayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            // Requires the RecyclerView to use FlexboxLayoutManager; any other manager makes this
            // cast throw.
            FlexboxLayoutManager manager = (FlexboxLayoutManager) mRecyclerView.getLayoutManager();
            List flexLines = manager.getFlexLines();
            if (flexLines != null) {
                int lineCount = flexLines.size();
                // More lines than last time means the edit row wrapped, for example going from 2
                // to 3 lines. Fewer lines only updates the stored count.
                if (lineCount > mLastRowCount) {
                    // 换行后重新将编辑项滑动到最底部，并且恢复该编辑项的焦点和弹出输入法
                    scrollToLabelEditLastItem();
                    // Focus is parked on the RecyclerView because the edit row may be recycled
                    // during the scroll, and mRestoreFocus brings it back when the row is attached
                    // again.
                    mRecyclerView.requestFocus();
                    mInputMethodManager.showSoftInput(mFocusedEditText, 0);
                    mRestoreFocus = true;
                }

                mLastRowCount = lineCount;
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        EditText edit;
        TextView text;
        ImageView delete;
        View textLayout;

        public MyViewHolder(View view) {
            super(view);
        }
    }

    public interface OnLabelChangeListener {
        void onLabelAdd(String label);
        void onLabelDelete(int labelIndex);
        void onLabelTextChanged(String text);
        void onLabelTextExceedWordLimit();
    }
}
