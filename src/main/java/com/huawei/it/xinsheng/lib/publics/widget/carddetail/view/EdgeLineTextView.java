/*
 * Single-line centered text view that draws a short horizontal line on each side of the text.
 * Measuring first records the text's natural width, then widens the view to the width the parent
 * allows. The size callback turns those two widths into line endpoints and a horizontal shift.
 * Drawing uses the shift to center the text and then draws both lines. Setting new text clears the
 * recorded width, so the next measure pass captures it again.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class EdgeLineTextView extends TextView {
    /**
     * Endpoints of the two side lines, set in onSizeChanged and read in onDraw.
     */
    private float mLeftStartX;
    private float mRightStartX;
    private float mStartY;
    private float mLeftStopX;
    private float mRightStopX;
    private Paint mLinePaint;
    /**
     * Natural measured width of the text, with zero meaning it still needs measuring.
     */
    private int mContentWidth;
    private int mTranslateX;

    public EdgeLineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public EdgeLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EdgeLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forcing WRAP_CONTENT makes the parent measure return the text's own width rather than
        // the full width.
        if (null != getLayoutParams()) {
            this.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean contentChanged = mContentWidth == 0;
        if (mContentWidth == 0) {
            mContentWidth = getMeasuredWidth();
        }
        // The reported width is replaced by the spec size, or by zero when the spec is
        // unspecified, while the height is kept.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getMeasuredHeight());
        if (contentChanged) {
            // Called by hand so the line positions use the newly captured width; getWidth and
            // getHeight serve as the old size.
            onSizeChanged(getMeasuredWidth(), getMeasuredHeight(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int lineWidth = w / 4;
        int lineTextGap = w / 25;

        // Example with w 400 and content 100: lineWidth 100 and gap 16 give a left line from 50 to
        // 134 and a right line from 266 to 350.
        mLeftStartX = w * 1f / 2 - mContentWidth / 2 - lineWidth;
        mStartY = h * 1f / 2;
        mLeftStopX = w * 1f / 2 - mContentWidth / 2 - lineTextGap;

        mRightStartX = w * 1f / 2 + mContentWidth / 2 + lineTextGap;
        mRightStopX = w * 1f / 2 + mContentWidth / 2 + lineWidth;
        // Uses getWidth rather than w, so when called from onMeasure it reflects the width from
        // the last layout.
        mTranslateX = (getWidth() - mContentWidth) / 2;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        mContentWidth = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines take the text's default color on every draw.
        mLinePaint.setColor(this.getTextColors().getDefaultColor());
        canvas.save();
        TextPaint p = getPaint();
        Paint.FontMetrics fm = p.getFontMetrics();
        float textHeight = Math.abs(fm.top + fm.bottom);
        // The shift centers the text, which is laid out at its natural width, inside the wider
        // view, and lowers it by half of the absolute sum of the font metrics' top and bottom.
        canvas.translate(mTranslateX, textHeight / 2);
        super.onDraw(canvas);
        canvas.restore();

        canvas.save();
        // Lines sit at half the view height, lowered by half the top padding.
        canvas.translate(0, getPaddingTop() / 2);
        canvas.drawLine(mLeftStartX, mStartY, mLeftStopX, mStartY, mLinePaint);
        canvas.drawLine(mRightStartX, mStartY, mRightStopX, mStartY, mLinePaint);
        canvas.restore();
    }
}
