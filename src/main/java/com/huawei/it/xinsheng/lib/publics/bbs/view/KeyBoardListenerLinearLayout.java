package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout of the posting screens. With adjustResize its height shrinks when the soft
 * keyboard opens and grows back when it closes; the listener is told which of the two happened.
 */
public class KeyBoardListenerLinearLayout extends LinearLayout {

    private keyBoardChangeListener mListener;

    public KeyBoardListenerLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardListenerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkeyBoardChangeListener(keyBoardChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener == null || oldh == 0 || oldw != w) {
            return;
        }
        // A change of more than a quarter of the screen height is taken to be the keyboard.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            mListener.keyState(true);
        } else if (h - oldh > threshold) {
            mListener.keyState(false);
        }
    }

    public interface keyBoardChangeListener {
        void keyState(boolean isShow);
    }
}
