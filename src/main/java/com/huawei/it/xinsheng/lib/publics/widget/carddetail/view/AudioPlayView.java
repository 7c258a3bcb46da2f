/*
 * Draws a custom face on top of ProgressBar's determinate progress model. onDraw paints a faint
 * ring, then a white arc for progress over max, then a triangle or two bars depending on the
 * Status set last. setStatus stores the state and invalidates so the icon is redrawn. Progress
 * itself comes from ProgressBar's own progress and max.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round play button of an audio vote option. The ring shows the play progress (progress / max);
 * inside it a triangle is drawn while the audio is stopped and two bars while it plays.
 */
public class AudioPlayView extends ProgressBar {

    /**
     * Play state of an option: Starting while it plays, End when stopped or paused.
     */
    public enum Status {
        Starting, End
    }

    /**
     * Starts as End, so a new view shows the triangle.
     */
    private Status mStatus = Status.End;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mPath = new Path();

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Determinate mode is needed so that getProgress and getMax drive the arc.
        setIndeterminate(false);
        float density = context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // 2dp converted to pixels, for example 4px at density 2.
        mRingPaint.setStrokeWidth(2 * density);
        mRingPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(2 * density);
        mProgressPaint.setColor(Color.WHITE);
        mIconPaint.setStyle(Paint.Style.FILL);
        mIconPaint.setColor(Color.WHITE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        // Null falls back to End, so getStatus never returns null.
        mStatus = status == null ? Status.End : status;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // Nothing is drawn before layout, or when padding leaves no room.
        if (size <= 0) {
            return;
        }
        float stroke = mRingPaint.getStrokeWidth();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The radius is inset by a full stroke width so the ring stays inside the view; a 48px
        // square with a 4px stroke gives r = 20.
        float r = size / 2f - stroke;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(mOval, mRingPaint);
        int max = getMax();
        if (max > 0 && getProgress() > 0) {
            // The sweep starts at -90 degrees, which is 12 o'clock, and runs clockwise; progress
            // 25 of max 100 gives a 90-degree arc.
            canvas.drawArc(mOval, -90, 360f * getProgress() / max, false, mProgressPaint);
        }
        // The icon's half-height is half the radius, so r = 20 gives an icon 20px tall.
        float icon = r / 2f;
        if (mStatus == Status.Starting) {
            float barW = icon / 2.5f;
            canvas.drawRect(cx - icon / 2f - barW / 2f, cy - icon, cx - icon / 2f + barW / 2f, cy + icon, mIconPaint);
            canvas.drawRect(cx + icon / 2f - barW / 2f, cy - icon, cx + icon / 2f + barW / 2f, cy + icon, mIconPaint);
        } else {
            mPath.reset();
            // Right-pointing triangle spanning from cx - 0.6·icon to cx + icon; mPath is reset and
            // reused on each draw instead of being allocated in onDraw.
            mPath.moveTo(cx - icon * 0.6f, cy - icon);
            mPath.lineTo(cx + icon, cy);
            mPath.lineTo(cx - icon * 0.6f, cy + icon);
            mPath.close();
            canvas.drawPath(mPath, mIconPaint);
        }
    }
}
