/*
 * Lets the user drag the single content view to the right from the left edge; letting go past a
 * third of the width closes it. onInterceptTouchEvent takes over a move only when the touch went
 * down within mEdgeSize of the left edge and then moves rightward, past the touch slop and more
 * horizontally than vertically. onTouchEvent then shifts the content with translationX and, on
 * release, calls finish or resetContent. Until attachContext supplies the content, no swipe is
 * handled.
 */
package com.huawei.it.xinsheng.lib.widget.slidingfinishlayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Holds one content view. A horizontal drag that starts at the left edge moves the content to the
 * right; letting go past a third of the width closes it: the finish listener is told and, when the
 * attached context is an activity, the activity is finished.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private final int mTouchSlop;
    /**
     * A 24 dp edge strip; at density 2 a touch must start within 48 px of the left edge.
     */
    private final int mEdgeSize;
    /**
     * What finish closes; it starts as the constructor's context and is replaced by attachContext.
     */
    private Context mAttachContext;
    private View mContentView;
    private OnFinishListener mOnFinishListener;
    private boolean mEnableGesture = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        mAttachContext = context;
    }

    /**
     * Puts content into this layout; context decides what a completed swipe closes.
     */
    public void attachContext(Context context, View content) {
        mAttachContext = context;
        // Only one content view is kept, so the previous one is removed first.
        if (mContentView != null) {
            removeView(mContentView);
        }
        ViewParent parent = content.getParent();
        // The content is detached from any old parent first, because addView throws for a view
        // that already has a parent.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(content);
        }
        mContentView = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
        // Turning the gesture off also snaps back content that is part-way through a drag.
        if (!enable) {
            resetContent();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableGesture || mContentView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // All three conditions must hold; for example, dx 30 and dy 10 with a slop of 16
                // starts a drag from the edge strip.
                if (mDownX <= mEdgeSize && dx > mTouchSlop && dx > Math.abs(dy)) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnableGesture || mContentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claims a DOWN that reaches this view only when it starts inside the edge strip.
                return mDownX <= mEdgeSize;
            case MotionEvent.ACTION_MOVE:
                // Movement left of the start point is clamped to 0, so the content never moves
                // left.
                mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
                // On a 1080 px wide layout, a 361 px drag finishes and a 360 px drag springs back.
                if (ev.getX() - mDownX > getWidth() / 3f) {
                    finish();
                } else {
                    resetContent();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel always springs back and never finishes.
                resetContent();
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void resetContent() {
        if (mContentView != null) {
            mContentView.setTranslationX(0);
        }
    }

    private void finish() {
        // The translation is reset first, so the content is back in place before the listener and
        // the activity are told.
        resetContent();
        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish();
        }
        // The listener is called before the activity is finished.
        if (mAttachContext instanceof Activity) {
            ((Activity) mAttachContext).finish();
        }
    }
}
