/*
 * Freehand drawing surface: touch moves extend an in-progress path, and lifting the finger freezes
 * it as a Line that keeps the colour it was drawn in. onDraw paints every finished line in its own
 * colour, then the live path in the current colour. undo drops the newest line.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TabletView extends View implements View.OnTouchListener {
    private int mColor = Color.BLACK;
    /**
     * Shared by every line; onDraw changes its colour per line and finishes on mColor.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;
    private List<Line> mLines;

    public TabletView(Context context) {
        this(context, null);
    }

    public TabletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(20);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPath = new Path();
        mLines = new ArrayList<>();
        super.setOnTouchListener(this);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        //Nothing to do
    }

    private float mLastX;
    private float mLastY;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = motionEvent.getX();
                mLastY = motionEvent.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Each move adds a separate segment starting at the previous point, and round caps
                // join the segments visually.
                mPath.moveTo(mLastX, mLastY);
                mPath.lineTo(x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The colour is read from the paint, which onDraw leaves at mColor; a tap with no
                // movement still stores an empty line.
                mLines.add(new Line(mPath, mPaint.getColor()));
                // Line copied the path, so the path can be cleared for the next stroke.
                mPath.reset();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    public void undo(){
        int size = mLines.size();
        if(size > 0){
            mLines.remove(size - 1);
            invalidate();
        }
    }

    /**
     * Applies from the next redraw, since this does not invalidate.
     */
    public void setColor(int color){
        mColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for(Line line : mLines){
            mPaint.setColor(line.color);
            canvas.drawPath(line, mPaint);
        }
        mPaint.setColor(mColor);
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * A Path copy that carries its colour, so onDraw can pass it straight to drawPath.
     */
    private class Line extends Path{
        public final int color;
        public Line(Path path, int color){
            set(path);
            this.color = color;
        }
    }
}
