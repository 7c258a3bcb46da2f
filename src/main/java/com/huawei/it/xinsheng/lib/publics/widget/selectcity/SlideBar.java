/*
 * Draws a fixed column of index letters and maps touches on it to one of them. onDraw splits the
 * padded height into equal rows, one per entry of LETTERS, and onTouchEvent uses the same split to
 * turn the finger's y into a row index. A touch that lands on a new row updates choose, calls the
 * listener once and shows the letter in the overlay. Lifting or cancelling clears choose, the
 * pressed tint and the overlay.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter index beside the city list: "热" (hot cities) then A to Z. Touching or sliding
 * over it reports the letter under the finger and shows it large in the overlay view.
 */
public class SlideBar extends View {

    /**
     * The order here is the order on screen and the order the touch math indexes into; the
     * listener receives these exact strings.
     */
    public static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int PRESSED_BG = 0x22000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener onLetterChangedListener;
    private TextView overlay;
    /**
     * Index of the letter under the finger, or -1 when no touch is active; it is drawn bold and
     * used to skip repeat callbacks.
     */
    private int choose = -1;
    private boolean pressed;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(TEXT_COLOR);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    /** The view that shows the touched letter while the finger is down. */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            canvas.drawColor(PRESSED_BG);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float itemHeight = height / (float) LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Moves the baseline so the glyph's middle sits on the row's middle: with ascent -11 and
        // descent 3 the shift is 4.
        float shift = -(fm.ascent + fm.descent) / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == choose);
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2f + shift;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Same row split as onDraw: with 540 px of padded height and 27 letters each row is 20 px,
        // so y 65 with top padding 5 gives (60 / 540) * 27 = 3, the letter "C". A zero height
        // yields -1, which the range check below rejects.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                // Only a change of row fires the listener, so sliding within one letter calls it
                // once; since ACTION_UP resets choose to -1, touching the same letter again fires
                // anew.
                if (index >= 0 && index < LETTERS.length && index != choose) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(View.VISIBLE);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps MOVE and UP coming to this view for
        // the whole gesture.
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
