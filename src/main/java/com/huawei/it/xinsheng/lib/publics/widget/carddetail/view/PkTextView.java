/*
 * Draws a two-sided comparison bar on top of a TextView: a left bar in the yes color and a right
 * bar in the no color, with a percentage above each bar and a count string below it. Each bar is
 * sized by its share of the width left between the two invisible compound drawables. Callers set
 * the shares and counts through the chained setters and then call update to redraw. onSizeChanged
 * must run before onDraw, because it fills in the side margins and the text height that onDraw
 * reads. When a listener is set, a tap that stays within the touch slop and lands in the left or
 * right margin is reported as a left or right click.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.ResourceUtil;

/**
 * Description: 卡片详情里用到的PK投票选择的View
 */
public class PkTextView extends TextView {
    /**
     * Bar thickness in dp; initView multiplies it by the screen density, so at density 3.0 the bar
     * is 12 px thick.
     */
    private static final int LINESIZE = 4;
    /**
     * Raw pixel size given to setTextSize for both percentage labels; it is not scaled by density.
     */
    private static final int TEXTSIZE = 50;
    /**
     * 下面两个数代表在显示百分比的时候，人数是以百分之多少显示。
     */
    private float aPercent = 0.6f;//初始化时显示60%
    /**
     * Right share, from 0 to 1; it sets the right bar length and gates its drawing, but the right
     * label text is derived from aPercent instead.
     */
    private float bPercent = 0.4f;
    /**
     * 投n票人的数字，显示在柱状图下方位置
     */
    private String aNumbers = "";
    /**
     * 投n票人的数字，显示在柱状图下方位置
     */
    private String bNumbers = "";

    /**
     * Each color paints its bar, its arrow tip and its percentage text.
     */
    private int aLineColor;
    private int bLineColor;

    /**
     * Bar thickness in pixels; it also sets the percentage baseline two widths above the bar and
     * the size of the arrow triangles.
     */
    private int lineWidth;


    private Paint linePaint;
    /**
     * Captured from the TextView paint at the start of each onDraw, so the count labels can switch
     * back to it after the percentage labels set TEXTSIZE on the same shared paint.
     */
    private float numbersSize;
    /**
     * Font height from bottom to top; the count baseline sits this far below the bar.
     */
    private float textHeight;
    /**
     * Left margin: a third of the left drawable's width plus dip2px(5); bars start here, and taps
     * left of it fire onClickLeft.
     */
    private int drawLeftWidth;
    private int drawRightWidth;
    private OnItemClickListener mItemClickListener;

    /* The ‘active pointer’ is the one currently moving our object. */
    private int mActivePointerId;
    /**
     * The Initial down x.
     */
    private float initialDownX;

    public PkTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public PkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Init view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        // Round caps extend each line by half the stroke width beyond its end points.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        aLineColor = ResourceUtil.getColor(R.color.pk_yes_color);
        bLineColor = ResourceUtil.getColor(R.color.pk_no_color);
        final float density = context.getResources().getDisplayMetrics().density;
        // Truncated to whole pixels, e.g. density 2.75 gives 11.
        lineWidth = (int) (density * LINESIZE);
        linePaint.setStrokeWidth(lineWidth);

        // Clears any text from XML so super.onDraw paints no label under the bars.
        setText("");
        // Movement below this distance between down and up counts as a tap in onTouchEvent.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 当控件被赋予新的大小时，调用的方法。
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // NPE 未找到drawable返回值为空
        Drawable[] drawables = this.getCompoundDrawables();
        // Alpha 0 hides both drawables while they still reserve space; only their widths are used,
        // as margins and tap zones.
        drawables[0].setAlpha(0);
        drawables[2].setAlpha(0);
        // Example: a 90 px drawable gives 30 plus dip2px(5).
        drawLeftWidth = drawables[0].getIntrinsicWidth() / 3 + ResourceUtil.dip2px(5);
        drawRightWidth = drawables[2].getIntrinsicWidth() / 3 + ResourceUtil.dip2px(5);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 最终的一个方法，所有的绘图都应该在这个方法中进行。
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: width 600 with margins of 40 each gives drawWidth 520, and aPercent 0.6 makes
        // the left bar 312 long.
        int drawWidth = getWidth() - drawRightWidth - drawLeftWidth;
        // 画左侧的线
        float aWidth = drawWidth * aPercent;

        // The bar runs at the vertical center, shifted down by half its thickness; e.g. height 200
        // and lineWidth 8 give bar y 104 and percentage baseline 88.
        int numbersTextLineHeight = getHeight() / 2 + lineWidth / 2;
        int percentTextLineHeight = numbersTextLineHeight - lineWidth * 2;
        int numbersTextY = (int) (textHeight + numbersTextLineHeight);
        numbersSize = getPaint().getTextSize();
        // When both shares are zero, each bar takes half the width, so an empty vote still shows
        // two halves.
        if (aPercent == bPercent && bPercent == 0.0f) {
            aWidth = drawWidth * 0.5f;
        }
        linePaint.setColor(aLineColor);
        // A negative share skips the bar and its count; the bar stops lineWidth short of aWidth to
        // leave room for the arrow tip.
        if (aPercent >= 0) {
            canvas.drawLine(drawLeftWidth, numbersTextLineHeight, drawLeftWidth + aWidth - lineWidth,
                    numbersTextLineHeight, linePaint);
        }

        // 画左侧线上方的百分比文字。
        getPaint().setColor(aLineColor);
        getPaint().setTextSize(TEXTSIZE);
        // The share is truncated to a whole percent, e.g. 0.255 becomes "25%".
        canvas.drawText("" + (int) (aPercent * 100) + "%", drawLeftWidth, percentTextLineHeight, getPaint());

        // 画左侧线下方的投n票人的文字
        getPaint().setColor(getResources().getColor(R.color.gray));
        // Restores the TextView's own size for the count labels.
        getPaint().setTextSize(numbersSize);
        if (aPercent >= 0) {
            canvas.drawText(aNumbers, drawLeftWidth, numbersTextY, getPaint());
        }

        // 画右侧的线
        float bWidth = drawWidth * bPercent;
        linePaint.setColor(bLineColor);
        // Right edge of the drawing area; the right bar grows leftward from here.
        int bStopX = getWidth() - drawRightWidth;
        if (aPercent == bPercent && bPercent == 0.0f) {
            bWidth = drawWidth * 0.5f;
        }
        if (bPercent >= 0) {
            canvas.drawLine(bStopX - bWidth + lineWidth, numbersTextLineHeight, bStopX, numbersTextLineHeight, linePaint);
        }

        if (aPercent >= 0) {
            // The triangle at the left bar's tip has a vertical edge at the bar end across the
            // bar's thickness and a third corner lineWidth past the nominal end on the bottom
            // edge.
            Path pathLeft = new Path();
            pathLeft.moveTo(drawLeftWidth + aWidth - lineWidth, numbersTextLineHeight - lineWidth / 2);
            pathLeft.lineTo(drawLeftWidth + aWidth - lineWidth, lineWidth / 2 + numbersTextLineHeight);
            pathLeft.lineTo(drawLeftWidth + aWidth + lineWidth, lineWidth / 2 + numbersTextLineHeight);
            pathLeft.close();
            getPaint().setColor(aLineColor);
            canvas.drawPath(pathLeft, getPaint());
        }
        if (bPercent >= 0) {
            // The mirror triangle at the right bar's start has its corners on the top edge, so the
            // two tips slant against each other.
            Path pathRight = new Path();
            pathRight.moveTo(bStopX - bWidth - lineWidth, numbersTextLineHeight - lineWidth / 2);
            pathRight.lineTo(bStopX - bWidth + lineWidth, numbersTextLineHeight - lineWidth / 2);
            pathRight.lineTo(bStopX - bWidth + lineWidth, lineWidth / 2 + numbersTextLineHeight);
            pathRight.close();
            getPaint().setColor(bLineColor);
            canvas.drawPath(pathRight, getPaint());
        }
        // 画右侧线上方的百分比文字。
        getPaint().setColor(bLineColor);
        getPaint().setTextSize(TEXTSIZE);
        // Shows "0%" unless bPercent is positive; otherwise it shows 100 minus the left
        // percentage, e.g. aPercent 0.25 gives "75%" whatever bPercent holds.
        String percent = "0%";
        if (bPercent > 0.0f) {
            percent = "" + (int) (100 - aPercent * 100) + "%";
        }
        // Subtracting the measured width right-aligns the label so it ends at bStopX.
        canvas.drawText(percent, bStopX - getPaint().measureText(percent), percentTextLineHeight, getPaint());
        getPaint().setColor(getResources().getColor(R.color.gray));
        getPaint().setTextSize(numbersSize);
        if (bPercent >= 0) {
            canvas.drawText(bNumbers, bStopX - getPaint().measureText(bNumbers), numbersTextY, getPaint());
        }
    }

    /**
     * 距离点击View的左边多宽时，显示点击左边A信息。
     *
     * @param event 手势事件
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches get plain TextView handling.
        if (mItemClickListener == null) {
            return super.onTouchEvent(event);
        }
        float currentX;
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /* Remember where we started (for dragging) */
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                initialDownX = getMotionEventX(event, mActivePointerId);
                break;

            case MotionEvent.ACTION_UP:
                // A -1 result from a missing pointer fails both zone checks below.
                currentX = getMotionEventX(event, mActivePointerId);
                float absX = Math.abs(currentX - initialDownX);
                // Example: with a slop of 24 px, a 10 px move still counts as a tap.
                if (absX < mTouchSlop) {
                    // The click zones are the side margins, not the bars themselves.
                    if (currentX > 0 && currentX < drawLeftWidth) {
                        mItemClickListener.onClickLeft(this);
                    } else if (currentX < getWidth() && currentX > (getWidth() - drawRightWidth)) {
                        mItemClickListener.onClickRight(this);
                    }
                    // Any tap within slop, in a zone or not, is passed to super as a cancel, so
                    // the TextView's normal click does not also fire.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Gets motion event x.
     *
     * @param ev      the ev
     * @param pointId the point id
     * @return the motion event x
     */
    private float getMotionEventX(MotionEvent ev, int pointId) {

        // findPointerIndex gives a negative index when the id is not in this event.
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointId);
        if (pointerIndex < 0) {
            return -1.0f;
        }
        return MotionEventCompat.getX(ev, pointerIndex);
    }

    /**
     * Setter aPercent pk text view.
     *
     * @param aPercent the a percent
     * @return the pk text view
     */
    public PkTextView setaPercent(float aPercent) {
        // Setters do not redraw; call update afterwards.
        this.aPercent = aPercent;
        return this;
    }

    /**
     * Setter bPercent pk text view.
     *
     * @param bPercent the b percent
     * @return the pk text view
     */
    public PkTextView setbPercent(float bPercent) {
        this.bPercent = bPercent;
        return this;
    }

    /**
     * Setter aNumbers pk text view.
     *
     * @param aNumbers the a numbers
     * @return the pk text view
     */
    public PkTextView setaNumbers(String aNumbers) {
        this.aNumbers = aNumbers;
        return this;
    }

    /**
     * Setter bNumbers pk text view.
     *
     * @param bNumbers the b numbers
     * @return the pk text view
     */
    public PkTextView setbNumbers(String bNumbers) {
        this.bNumbers = bNumbers;
        return this;
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     * @return the on item click listener
     */
    public PkTextView setOnItemClickListener(OnItemClickListener listener) {
        // Passing null restores default touch handling.
        this.mItemClickListener = listener;
        return this;
    }

    /**
     * Update void.
     */
    public void update() {
        // Schedules onDraw with the current shares and counts.
        this.invalidate();
    }

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On click left.
         *
         * @param view the view
         */
        void onClickLeft(View view);

        /**
         * On click right.
         *
         * @param view the view
         */
        void onClickRight(View view);
    }

    /**
     * Set once in initView from the system touch slop.
     */
    private int mTouchSlop;
}
