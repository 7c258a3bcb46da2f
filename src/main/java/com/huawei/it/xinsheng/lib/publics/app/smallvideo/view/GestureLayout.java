/*
 * Lets the user drag, rotate and pinch-scale children with one or two fingers, framing the handled
 * child in white with corner handles. Each child's listener records its index and returns false,
 * so normal dispatch continues; on ACTION_DOWN the layout's listener captures the highest recorded
 * index. One finger moves that child by layout offsets; a second finger, or a finger line crossing
 * a child, drives rotation and scale from the angle and distance between the fingers. Each child's
 * bounds, rotation and scale are stored in its tag, and onLayout reapplies them. The frame lingers
 * one second after release.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description : 手势控制viewgroup
 *
 */

public class GestureLayout extends FrameLayout  {
    /**
     * Pixel margin between the child's bounds and the frame, before rotation and scale apply.
     */
    private static final int BORDER_PADDING = 20;
    /**
     * Milliseconds after release before the frame is cleared.
     */
    private static final int BORDER_DISAPPEAR_TIME = 1000;

    private Paint mPaint;
    private RectF mCapturedViewBorder;
    /**
     * Last single-finger position; each move offsets the child by the difference from it.
     */
    private PointF mMove;
    private View mCapturedView;
    /**
     * The captured child's rotation and scaleX when the second finger went down; pinch values are
     * applied relative to these.
     */
    private float mStartRotation, mStartScale;
    /**
     * dispatchDraw paints the frame only while this is true.
     */
    private boolean mShowCapturedViewBorder;

    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // A new touch cancels frame removal still pending from the previous gesture.
                    removeCallbacks(mBorderDisappear);
                    mMove.set(event.getX(), event.getY());
                    // 获取被触摸的 view
                    mCapturedView = getTopCapturedView();
                    if (mCapturedView != null) {

                        // Tags are refreshed before bringToFront, which requests a layout whose
                        // onLayout reapplies every tag; older tags would jump children back.
                        saveChildrenTransform();
                        mCapturedView.bringToFront();
                        mShowCapturedViewBorder = true;
                    } else {
                        mShowCapturedViewBorder = false;
                    }
                    invalidate();
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mCapturedView != null) {
                        // Keeps the released child's final transform so the frame can still be
                        // drawn until mBorderDisappear runs.
                        mCapturedViewTransform = new Transform(mCapturedView);
                        postDelayed(mBorderDisappear, BORDER_DISAPPEAR_TIME);
                        mCapturedView = null;
                    }
                    // Reset so the next DOWN sees only the children it touched.
                    mCapturedViewsIndex.clear();
                    // Snapshotting after the gesture lets later layouts keep the moved, rotated
                    // and scaled state.
                    saveChildrenTransform();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (event.getPointerCount() <= 1) {
                        float x = event.getX(), y = event.getY();
                        // After a finger lifts, the first single-finger move only resyncs mMove,
                        // because the remaining finger's position differs from the stored one and
                        // would make the child jump.
                        if (mCapturedView != null && !mPointInvalid) {
                            mCapturedView.offsetLeftAndRight((int) (x - mMove.x));
                            mCapturedView.offsetTopAndBottom((int) (y - mMove.y));
                            invalidate();
                        }
                        mMove.set(x, y);
                        mPointInvalid = false;
                    } else if (mCapturedView != null) {
                        // Only pointers 0 and 1 are used, even with more fingers down.
                        calcDistanceAndAngle(event);
                        float angle = mCurrentAngle;
                        float distance = mCurrentDistance;
                        // Fingers moving from 100 px to 150 px apart give scale 1.5, so start
                        // scale 2 becomes 3; start rotation 10 with the finger line turning from 0
                        // to 45 degrees gives 55.
                        float scale = distance / mStartDistance;
                        if (mCapturedView != null) {
                            // 两指连线角度与初始角度之差
                            mCapturedView.setRotation(mStartRotation + angle - mStartAngle);
                            mCapturedView.setScaleX(mStartScale * scale);
                            mCapturedView.setScaleY(mStartScale * scale);
                        }
                        invalidate();
                    }
                }
                break;
                default: {
                    // 多指事件的 action 带有指针索引，需先取掩码
                    int maskAction = action & MotionEvent.ACTION_MASK;
                    if (maskAction == MotionEvent.ACTION_POINTER_DOWN) {
                        if (mCapturedView == null) {
                            // If the first finger caught nothing, the child whose centre lies near
                            // the line between the two fingers is captured instead.
                            mCapturedView = getLineThroughChild(event);
                        }
                        if (mCapturedView != null) {
                            //prepare border for captured view
                            removeCallbacks(mBorderDisappear);
                            saveChildrenTransform();
                            mCapturedView.bringToFront();
                            mShowCapturedViewBorder = true;
                            mStartRotation = mCapturedView.getRotation();
                            mStartScale = mCapturedView.getScaleX();
                            invalidate();
                        }
                        // The baseline is recorded even when nothing was captured; in that case
                        // moves never read it.
                        calcDistanceAndAngle(event);
                        mStartAngle = mCurrentAngle;
                        mStartDistance = mCurrentDistance;
                    } else if (maskAction == MotionEvent.ACTION_POINTER_UP) {
                        // Flags the next single-finger move to resync without moving the child.
                        mPointInvalid = true;
                    }
                }
                break;
            }
            return true;
        }
    };

    /**
     * With several indices the highest is used, the topmost drawn child among those touched; a
     * single index is used without a range check.
     */
    private View getTopCapturedView() {
        View view = null;
        int size = mCapturedViewsIndex.size();
        if (size > 1) {
            int index = Collections.max(mCapturedViewsIndex);
            if (index >= 0 && index < getChildCount()) {
                view = getChildAt(index);
            }
        } else if (size == 1) {
            view = getChildAt(mCapturedViewsIndex.get(0));
        }
        return view;
    }

    private Runnable mBorderDisappear = new Runnable() {
        @Override
        public void run() {
            mCapturedViewTransform = null;
            mShowCapturedViewBorder = false;
            invalidate();
        }
    };

    private OnTouchListener mOnChildTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Records the child's index on every event it receives and returns false, so the
            // child's own handling and dispatch continue.
            mCapturedViewsIndex.add(indexOfChild(v));
            return false;
        }
    };

    /**
     * Snapshot of a child's bounds, rotation and scaleX; apply writes that one scale to both axes.
     */
    private class Transform {
        int left, top, right, bottom;
        float rotation, scale;

        public Transform(View view) {
            left = view.getLeft();
            top = view.getTop();
            right = view.getRight();
            bottom = view.getBottom();
            rotation = view.getRotation();
            scale = view.getScaleX();
        }

        /**
         * Bounds are set directly, without a layout pass.
         */
        private void apply(View view) {
            view.setLeft(left);
            view.setTop(top);
            view.setRight(right);
            view.setBottom(bottom);
            view.setRotation(rotation);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /**
     * Angles in degrees, distances in pixels; the start values come from the second finger going
     * down, the current ones from the latest calcDistanceAndAngle.
     */
    private float mStartAngle, mCurrentAngle, mStartDistance, mCurrentDistance;
    private boolean mPointInvalid;
    private Transform mCapturedViewTransform;
    /**
     * Indices of children touched in the current gesture. Cleared on ACTION_UP and ACTION_CANCEL.
     */
    private List<Integer> mCapturedViewsIndex;

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);
        mCapturedViewBorder = new RectF();
        mMove = new PointF();
        mCapturedViewsIndex = new ArrayList<>();
        // The gesture listener goes through super because this class's own setOnTouchListener
        // discards its argument.
        super.setOnTouchListener(mOnTouchListener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn after the children so it sits on top of them.
        super.dispatchDraw(canvas);
        if (mShowCapturedViewBorder) {
            int left = 0, top = 0, right = 0, bottom = 0;
            float rotation = 0, scale = 0;
            if (mCapturedView != null) {
                left = mCapturedView.getLeft();
                top = mCapturedView.getTop();
                right = mCapturedView.getRight();
                bottom = mCapturedView.getBottom();
                rotation = mCapturedView.getRotation();
                scale = mCapturedView.getScaleX();
            } else {
                // After release mCapturedView is null, and the saved transform supplies the frame
                // until mBorderDisappear clears it.
                if (mCapturedViewTransform == null) {
                    return;
                }
                left = mCapturedViewTransform.left;
                top = mCapturedViewTransform.top;
                right = mCapturedViewTransform.right;
                bottom = mCapturedViewTransform.bottom;
                rotation = mCapturedViewTransform.rotation;
                scale = mCapturedViewTransform.scale;
            }
            // The frame is rotated and scaled about the centre of the untransformed bounds.
            int px = left + (right - left) / 2;
            int py = top + (bottom - top) / 2;
            mCapturedViewBorder.set(left - BORDER_PADDING, top - BORDER_PADDING, right + BORDER_PADDING, bottom + BORDER_PADDING);
            canvas.save();
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.rotate(rotation, px, py);
            canvas.scale(scale, scale, px, py);
            canvas.drawRect(mCapturedViewBorder, mPaint);
            // Each corner handle is a 12 px square centred on a frame corner, under the same
            // rotation and scale.
            int vertexRadius = 6, vx, vy;

            vx = left - BORDER_PADDING;
            vy = top - BORDER_PADDING;
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(vx - vertexRadius, vy - vertexRadius, vx + vertexRadius, vy + vertexRadius, mPaint);

            vx = right + BORDER_PADDING;
            vy = top - BORDER_PADDING;
            canvas.drawRect(vx - vertexRadius, vy - vertexRadius, vx + vertexRadius, vy + vertexRadius, mPaint);

            vx = left - BORDER_PADDING;
            vy = bottom + BORDER_PADDING;
            canvas.drawRect(vx - vertexRadius, vy - vertexRadius, vx + vertexRadius, vy + vertexRadius, mPaint);

            vx = right + BORDER_PADDING;
            vy = bottom + BORDER_PADDING;
            canvas.drawRect(vx - vertexRadius, vy - vertexRadius, vx + vertexRadius, vy + vertexRadius, mPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After FrameLayout places children by gravity, each tagged child is put back to its
        // snapshot; untagged children keep FrameLayout's placement.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag != null) {
                Transform p = (Transform) tag;
                p.apply(child);
                invalidate();
            }
        }
    }

    private void createBitmap() {

    }

    /**
     * External listeners are ignored so the gesture listener stays attached.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Do Nothing
    }

    /**
     * Uses the first two pointers; points (0,0) and (0,10) give distance 10 and angle 90, and
     * atan2 keeps angles within -180 to 180.
     */
    private void calcDistanceAndAngle(MotionEvent event) {
        float x0 = event.getX(0), y0 = event.getY(0);
        float x1 = event.getX(1), y1 = event.getY(1);
        mCurrentDistance = (float) Math.hypot(x1 - x0, y1 - y0);
        mCurrentAngle = (float) (Math.atan2(y1 - y0, x1 - x0) * 180 / Math.PI);
    }

    /**
     * Scans from the last, topmost child down. A child matches when its centre's distance to the
     * finger segment is at most half its larger side times scaleX; if none matches, null is
     * returned.
     */
    private View getLineThroughChild(MotionEvent event) {
        View view = null;
        float x0 = event.getX(0), y0 = event.getY(0);
        float x1 = event.getX(1), y1 = event.getY(1);

        int cx, cy, radius;
        float scale;
        int size = getChildCount();
        float distance;
        for (int i = size - 1; i >= 0; --i) {
            view = getChildAt(i);
            cx = view.getLeft() + view.getWidth() / 2;
            cy = view.getTop() + view.getHeight() / 2;
            radius = Math.max(view.getWidth(), view.getHeight()) / 2;
            scale = view.getScaleX();
            distance = getDistanceFromPointToLine(x0, y0, x1, y1, cx, cy);
            if (distance <= radius * scale) {
                return view;
            }
        }

        return null;
    }

    /**
     * Measures from point (x0,y0) to the segment: a is the segment's length, b and c the distances
     * from each end. An obtuse angle at an end makes that end nearest; otherwise the result is the
     * height from Heron's area, 2*area/a. Ends (0,0) and (4,0) with point (2,3) give a=4,
     * b=c≈3.606, area 6, height 3.
     */
    private float getDistanceFromPointToLine(float x1, float y1, float x2, float y2, float x0, float y0) {
        float distance;
        float a, b, c, s;
        a = getDistance(x1, y1, x2, y2);
        b = getDistance(x1, y1, x0, y0);
        c = getDistance(x2, y2, x0, y0);
        // A point on either endpoint is at distance 0.
        if (c <= 0.000001 || b <= 0.000001) {
            distance = 0;
            return distance;
        }
        // A zero-length segment reduces to the distance to its single point.
        if (a <= 0.000001) {
            distance = b;
            return distance;
        }

        if (c * c >= a * a + b * b) {
            distance = b;
            return distance;
        }
        if (b * b >= a * a + c * c) {
            distance = c;
            return distance;
        }
        s = (a + b + c) / 2;
        distance = (float) (2 * Math.sqrt(s * (s - a) * (s - b) * (s - c)) / a);
        return distance;
    }

    private float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending frame removal once detached.
        removeCallbacks(mBorderDisappear);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Existing children are snapshotted first, since adding requests a layout that reapplies
        // tags; the new child has no tag yet, so FrameLayout places it.
        saveChildrenTransform();
        super.addView(child, index, params);
        // Replaces any touch listener the child already had with the index recorder.
        child.setOnTouchListener(mOnChildTouchListener);
    }

    /**
     * Overwrites each child's tag with a fresh Transform.
     */
    private void saveChildrenTransform() {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.setTag(new Transform(child));
        }
    }
}
