package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches between the soft keyboard and an emotion (face) panel below a comment input without the
 * content jumping: the panel takes the height the keyboard last had (kept in preferences), and
 * the content view is held at its height while one replaces the other.
 * Built with with(activity)...build(showEmotion).
 */
public class EmotionKeyboard {

    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final int DEFAULT_SOFT_INPUT_HEIGHT_DP = 250;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private SharedPreferences mSp;
    private View mEmotionLayout;
    private EditText mEditText;
    private View mContentView;
    private boolean mIgnoreRecommendHeight;
    private boolean mDefaultShowSoftBoard;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.mSp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    /**
     * The view above the panel whose height is locked while keyboard and panel swap.
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * Touching the input brings the soft keyboard back in place of the panel.
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    /**
     * The button toggles between panel and keyboard.
     */
    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    /**
     * When true, the panel height is not taken from the measured keyboard but left as laid out.
     */
    public EmotionKeyboard setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        mIgnoreRecommendHeight = ignoreRecommendHeight;
        return this;
    }

    public EmotionKeyboard setDefaultShowSoftBoard(boolean defaultShowSoftBoard) {
        mDefaultShowSoftBoard = defaultShowSoftBoard;
        return this;
    }

    /**
     * @param showEmotion true to open with the emotion panel, false to open with the keyboard
     *                    (when setDefaultShowSoftBoard(true)) or with nothing
     */
    public EmotionKeyboard build(boolean showEmotion) {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        if (showEmotion) {
            showEmotionLayout();
        } else if (mDefaultShowSoftBoard) {
            if (mEmotionLayout != null) {
                mEmotionLayout.setVisibility(View.GONE);
            }
            if (mEditText != null) {
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoftInput();
                    }
                }, 200);
            }
        }
        return this;
    }

    /**
     * Back closes an open emotion panel. Returns true when it did.
     */
    public boolean interceptBackPress() {
        if (isEmotionShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    public void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        View token = mEditText != null ? mEditText : mActivity.getCurrentFocus();
        if (token != null) {
            mInputManager.hideSoftInputFromWindow(token.getWindowToken(), 0);
        }
    }

    private boolean isEmotionShown() {
        return mEmotionLayout != null && mEmotionLayout.isShown();
    }

    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }

    private void showEmotionLayout() {
        if (mEmotionLayout == null) {
            return;
        }
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = getKeyBoardHeight();
        }
        hideSoftInput();
        if (!mIgnoreRecommendHeight && mEmotionLayout.getLayoutParams() != null) {
            mEmotionLayout.getLayoutParams().height = softInputHeight;
        }
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void lockContentHeight() {
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        if (mEditText == null) {
            return;
        }
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
                    mContentView.requestLayout();
                }
            }
        }, 200L);
    }

    /**
     * Height the soft keyboard covers now (0 when hidden). A measured height is remembered for the
     * next time the panel opens without a keyboard.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        View decor = mActivity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(r);
        int screenHeight = decor.getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        // The navigation bar is part of the difference; anything this small is not a keyboard.
        if (softInputHeight <= dp2px(100)) {
            return 0;
        }
        mSp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        return softInputHeight;
    }

    private int getKeyBoardHeight() {
        return mSp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, dp2px(DEFAULT_SOFT_INPUT_HEIGHT_DP));
    }

    private int dp2px(int dp) {
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
