package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Panel that holds the function views of the keyboard (such as the emoticon panel), each under an
 * int key; one of them is shown at a time. It keeps the EditText the panels write into, and tells
 * its listener whenever its own visibility changes.
 */
public class FuncLayout extends LinearLayout {

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> mFuncViewArrayMap = new SparseArray<>();
    private int mCurrentFuncKey = DEF_KEY;
    private int mHeight;
    private EditText mEditText;
    private OnFuncChangeListener mOnFuncChangeListener;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds a function view under the key; a key already in use keeps its first view.
     */
    public void addFuncView(int key, View view) {
        if (mFuncViewArrayMap.get(key) != null) {
            return;
        }
        mFuncViewArrayMap.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /**
     * Shows the view under the key and hides the others.
     */
    public void showFuncView(int key) {
        if (mFuncViewArrayMap.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            int keyTemp = mFuncViewArrayMap.keyAt(i);
            mFuncViewArrayMap.get(keyTemp).setVisibility(keyTemp == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    /**
     * Sets the panel height (the soft keyboard height), so the panel takes the keyboard's place.
     */
    public void updateHeight(int height) {
        mHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeight > 0) {
            updateHeight(mHeight);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        mOnFuncChangeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mOnFuncChangeListener != null) {
            mOnFuncChangeListener.onFuncChange(mCurrentFuncKey);
        }
    }
}
