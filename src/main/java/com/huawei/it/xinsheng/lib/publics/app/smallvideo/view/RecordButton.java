/*
 * Draws a circular record button and runs a press-driven state machine through one reused
 * ValueAnimator. A touch down grows the inner circle over PREPARE_TIME. The end of that animation
 * switches to recording and sweeps a progress arc for the remaining time. Either the arc
 * completing or the finger lifting starts a shrink back to the start radius, and the end of the
 * shrink returns to idle. AnimationListener advances mState and writes each animated value into
 * mCurrentRadius or mCurrentSweepAngle, which onDraw reads. The record listener hears of start,
 * finish and idle through runnables posted to the view.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class RecordButton extends View implements View.OnTouchListener{
    /**
     * Radius of the translucent backdrop circle, drawn in every state except recording.
     */
    private float mBackgroundCircleRadius = 120f;
    private int mBackgroundCircleColor = 0x60888888;

    /**
     * The inner circle animates between these two radii; the end radius also sets the progress
     * arc's outer edge and the wrap-content size.
     */
    private float mCircleStartRadius = 100f;
    private float mCircleEndRadius = 150f;
    private int mCircleColor = 0xffffffff;
    private int mProgressColor = 0xff00ff00;
    private int mProgressLineWidth = 10;

    /**
     * mState moves from idle to prepare, recording, finish and back to idle; AnimationListener
     * reads it to decide what each animated value means and what comes next.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_FINISH = 3;

    private static final int PREPARE_TIME = 300;
    private static final int FINISH_TIME = 300;

    /**
     * Total milliseconds from press to automatic finish; the recording sweep gets this minus
     * PREPARE_TIME, so the default 10000 leaves 9700 ms for the arc.
     */
    private int mMaxDuration = 10000;

    private int mState = STATE_IDLE;

    /**
     * Written by onAnimationUpdate and read by onDraw; the sweep angle is in degrees, from 0 to
     * 360.
     */
    private float mCurrentRadius = 0f;
    private float mCurrentSweepAngle = 0f;

    private OnRecordListener mListener;

    private float mCenterX, mCenterY;
    private Paint mPaint;
    private Paint mProgressPaint;
    private RectF mProgressRect;
    private ValueAnimator mAnimator;
    private AnimationListener mAnimationListener;
    private Interpolator mInterpolator;
    private Interpolator mProgressInterpolator;

    /**
     * Only blocks starting a new press; a lift still cancels any running animation.
     */
    private boolean mDisabled;

    public RecordButton(Context context) {
        super(context);
        init(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // The view listens to its own touches, so onTouch drives the state machine.
        super.setOnTouchListener(this);
        mCurrentRadius = mCircleStartRadius;
        mProgressInterpolator = new LinearInterpolator();
        mInterpolator = new AccelerateDecelerateInterpolator();
        mProgressRect = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressLineWidth);
        mAnimationListener = new AnimationListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
        }
        removeCallbacks(mStartCallback);
        removeCallbacks(mFinishCallback);
        removeCallbacks(mIdleCallback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Under EXACTLY the given size wins; otherwise the view asks for the end circle's diameter
        // plus padding, e.g. 150 * 2 + 10 + 10 = 320 with 10 px padding on each side.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else {
            //Fit the fully grown circle plus padding
            width = Math.round(mCircleEndRadius * 2 + getPaddingLeft() + getPaddingRight());
        }
        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else {
            //Fit the fully grown circle plus padding
            height = Math.round(mCircleEndRadius * 2 + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centre of the content area inside the padding.
        mCenterX = getPaddingLeft() + (right - left - getPaddingLeft() - getPaddingRight()) / 2f;
        mCenterY = getPaddingTop() + (bottom - top - getPaddingTop() - getPaddingBottom()) / 2f;
        // A stroke straddles its path, so the arc rect is inset by half the stroke width; with
        // width 10 the rect radius is 145, so the stroke spans 140 to 150 and stays inside the end
        // circle.
        float progressLineHalfWidth = mProgressLineWidth / 2f;
        mProgressRect.set(mCenterX - mCircleEndRadius + progressLineHalfWidth,
            mCenterY - mCircleEndRadius + progressLineHalfWidth,
            mCenterX + mCircleEndRadius - progressLineHalfWidth,
            mCenterY + mCircleEndRadius - progressLineHalfWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState != STATE_RECORDING) {
            //Draw Background Circle
            mPaint.setColor(mBackgroundCircleColor);
            canvas.drawCircle(mCenterX, mCenterY, mBackgroundCircleRadius, mPaint);
        }
        //Draw Circle
        mPaint.setColor(mCircleColor);
        canvas.drawCircle(mCenterX, mCenterY, mCurrentRadius, mPaint);
        //Draw Arc
        if (mState == STATE_RECORDING) {
            // Starts at -90 degrees, the top, and sweeps clockwise by mCurrentSweepAngle.
            canvas.drawArc(mProgressRect, -90, mCurrentSweepAngle, false, mProgressPaint);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press resets any earlier run, including one still shrinking, and restarts from
                // the start radius with an empty arc.
                if (!mDisabled) {
                    resetAnimation();
                    mState = STATE_PREPARE;
                    mCurrentRadius = mCircleStartRadius;
                    mCurrentSweepAngle = 0;
                    // Posted rather than called, so the listener runs after this touch event
                    // returns.
                    post(mStartCallback);
                    startAnimation(mCircleStartRadius, mCircleEndRadius, PREPARE_TIME, mInterpolator);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancelling hands control to onAnimationCancel, which picks the shrink for the
                // current state.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setRecordDisabled(boolean disabled){
        mDisabled = disabled;
    }

    /**
     * Read only when the prepare stage ends, so an arc already sweeping keeps its duration.
     */
    public void setMaxDuration(int maxDuration){
        mMaxDuration = maxDuration;
    }

    /**
     * Listeners are detached before cancel so that cancelling the old animator does not call
     * onAnimationCancel and re-enter the state machine.
     */
    private void resetAnimation() {
        if (mAnimator != null) {
            mAnimator.removeListener(mAnimationListener);
            mAnimator.removeUpdateListener(mAnimationListener);
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Every stage goes through here; resetting first keeps one animator attached at a time, so a
     * replaced animator stops reporting to AnimationListener.
     */
    private void startAnimation(float start, float end, int duration, Interpolator interpolator) {
        resetAnimation();
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.addListener(mAnimationListener);
        mAnimator.addUpdateListener(mAnimationListener);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(interpolator);
        mAnimator.start();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mListener = listener;
    }

    private Runnable mStartCallback = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onRecordStart();
            }
        }
    };

    private Runnable mFinishCallback = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onRecordFinish();
            }
        }
    };

    private Runnable mIdleCallback = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onRecordIdle();
            }
        }
    };

    /**
     * One instance serves as both lifecycle and update listener for each animator in turn.
     */
    private class AnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Natural ends advance the stage: prepare to recording with a linear full-circle
            // sweep, recording to finish with a shrink, and finish to idle with values reset.
            if (mState == STATE_PREPARE) {
                mState = STATE_RECORDING;
                startAnimation(0f, 360f, mMaxDuration - PREPARE_TIME, mProgressInterpolator);
            } else if (mState == STATE_RECORDING) {
                mState = STATE_FINISH;
                post(mFinishCallback);
                startAnimation(mCircleEndRadius, mCircleStartRadius, FINISH_TIME, mInterpolator);
            } else if (mState == STATE_FINISH) {
                mState = STATE_IDLE;
                mCurrentRadius = mCircleStartRadius;
                mCurrentSweepAngle = 0;
                postInvalidate();
                post(mIdleCallback);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel during prepare shrinks only as far as the circle grew: at radius 125 on the
            // 100 to 150 range the percent is 0.5, giving a 150 ms shrink.
            if (mState == STATE_PREPARE) {
                mState = STATE_FINISH;
                post(mFinishCallback);
                float percent = (mCurrentRadius - mCircleStartRadius) / (mCircleEndRadius - mCircleStartRadius);
                startAnimation(mCurrentRadius, mCircleStartRadius, (int)(percent * FINISH_TIME), mInterpolator);
            } else if (mState == STATE_RECORDING) {
                mState = STATE_FINISH;
                post(mFinishCallback);
                startAnimation(mCircleEndRadius, mCircleStartRadius, FINISH_TIME, mInterpolator);
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The same animator value is a radius during prepare and finish and a sweep angle
            // during recording.
            if (mState == STATE_PREPARE || mState == STATE_FINISH) {
                mCurrentRadius = (Float)valueAnimator.getAnimatedValue();
                postInvalidate();
            } else if (mState == STATE_RECORDING) {
                mCurrentSweepAngle = (Float)valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        }
    }

    /**
     * Each method is delivered through a runnable posted to the view, which reads mListener when
     * it runs, not when it was posted.
     */
    public interface OnRecordListener {
        public void onRecordStart();
        public void onRecordFinish();
        public void onRecordIdle();
    }
}
