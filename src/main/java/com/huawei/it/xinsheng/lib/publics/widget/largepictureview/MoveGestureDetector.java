package com.huawei.it.xinsheng.lib.publics.widget.largepictureview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.interfaces.OnMoveGestureListener;

/**
 * Detects a one-finger drag: tells the listener when it begins, on every move (with the distance
 * moved since the previous event) and when it ends.
 */
public class MoveGestureDetector {

    private final OnMoveGestureListener mListener;
    private final PointF mLastPoint = new PointF();
    private final PointF mMove = new PointF();
    private boolean mInProgress;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastPoint.set(event.getX(), event.getY());
                mMove.set(0, 0);
                mInProgress = mListener.onMoveBegin(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress) {
                    mMove.set(event.getX() - mLastPoint.x, event.getY() - mLastPoint.y);
                    if (mListener.onMove(this)) {
                        mLastPoint.set(event.getX(), event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mListener.onMoveEnd(this);
                    mInProgress = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    /** Horizontal distance moved since the last accepted move. */
    public float getMoveX() {
        return mMove.x;
    }

    /** Vertical distance moved since the last accepted move. */
    public float getMoveY() {
        return mMove.y;
    }
}
