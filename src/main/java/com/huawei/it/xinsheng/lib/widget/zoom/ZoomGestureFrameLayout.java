/*
 * Turns two-finger pinches over the layout's children into at most one zoom callback per gesture.
 * dispatchTouchEvent passes every event to a ScaleGestureDetector and then dispatches it normally.
 * The detector's listener resets a running scale when a gesture begins and multiplies in each
 * step's factor until a threshold is crossed.
 */
package com.huawei.it.xinsheng.lib.widget.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * FrameLayout that watches two-finger pinches over its children: spreading the fingers reports
 * onZoomIn, pinching them together onZoomOut, once per gesture.
 */
public class ZoomGestureFrameLayout extends FrameLayout {

    public interface IZoomGestureListener {
        void onZoomIn();

        void onZoomOut();
    }

    /**
     * 0.8 is the reciprocal of 1.25, so both directions need the same relative change.
     */
    private static final float ZOOM_IN = 1.25f;
    private static final float ZOOM_OUT = 0.8f;

    private final ScaleGestureDetector mDetector;
    private IZoomGestureListener mListener;
    private float mScale = 1f;
    private boolean mReported;

    public ZoomGestureFrameLayout(Context context) {
        this(context, null);
    }

    public ZoomGestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScale = 1f;
                mReported = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors 1.1 then 1.15 give 1.265, which reaches ZOOM_IN and fires onZoomIn once;
                // mReported blocks further calls until the next onScaleBegin.
                mScale *= detector.getScaleFactor();
                if (!mReported && mListener != null) {
                    if (mScale >= ZOOM_IN) {
                        mReported = true;
                        mListener.onZoomIn();
                    } else if (mScale <= ZOOM_OUT) {
                        mReported = true;
                        mListener.onZoomOut();
                    }
                }
                return true;
            }
        });
    }

    public void setOnZoomGestureListener(IZoomGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only observes; the children still get the event and decide the return
        // value.
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
