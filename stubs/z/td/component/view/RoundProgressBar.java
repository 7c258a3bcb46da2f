// Stand-in for z.td.component.view.RoundProgressBar of the internal base library z.td.component.
package z.td.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a full circle in the circle colour, an arc of progress/max in the progress
 * colour, and in the middle the description text (or the percentage when none is set).
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCricleColor = Color.LTGRAY;
    private int mCricleProgressColor = Color.rgb(0xf2, 0x6f, 0x22);
    private int mTextColor = Color.rgb(0xf2, 0x6f, 0x22);
    private float mTextSize;
    private float mRoundWidth;
    private int mMax = 100;
    private int mProgress;
    private String mDescText;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTextSize = 14 * density;
        mRoundWidth = 4 * density;
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setMax(int max) {
        if (max > 0) {
            mMax = max;
            postInvalidate();
        }
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    public void setCricleColor(int color) {
        mCricleColor = color;
        postInvalidate();
    }

    public void setCricleProgressColor(int color) {
        mCricleProgressColor = color;
        postInvalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        postInvalidate();
    }

    public void setRoundWidth(float roundWidth) {
        mRoundWidth = roundWidth;
        postInvalidate();
    }

    /** Text in the middle; null shows the percentage. */
    public void setDescText(String descText) {
        mDescText = descText;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mRoundWidth / 2f;
        if (radius <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mCricleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(mCricleProgressColor);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        String text = mDescText != null ? mDescText : (100 * mProgress / mMax) + "%";
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mPaint);
    }
}
