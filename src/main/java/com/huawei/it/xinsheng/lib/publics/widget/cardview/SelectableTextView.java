package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;

/**
 * Read-only text whose content can be selected and copied (an EditText without key input, so
 * selection works the same on every version). Shows post text with @ / topic / link spans; with
 * {@link #setConsumClicks(boolean)} a tap on such a span runs it and is not passed on.
 * {@link SelectableEditTextView} is the editable variant.
 */
public class SelectableTextView extends EditText {

    private boolean consumClicks;
    private ClickableSpan pressedSpan;

    public SelectableTextView(Context context) {
        super(context);
        init(null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setBackground(null);
        if (attrs == null) {
            setPadding(0, 0, 0, 0);
        }
        if (!isEditable()) {
            setTextIsSelectable(true);
            setCursorVisible(false);
            // Taps stay clicks of the view (or of a span); long press still selects.
            setFocusableInTouchMode(false);
        }
    }

    /** Whether the user may type into the view; false here. */
    protected boolean isEditable() {
        return false;
    }

    /** When true, a tap on a clickable span runs the span and the touch is consumed. */
    public void setConsumClicks(boolean consumClicks) {
        this.consumClicks = consumClicks;
    }

    public boolean isConsumClicks() {
        return consumClicks;
    }

    /** Shows text keeping its spans. */
    public void setSpanText(Spannable text) {
        setText(text, BufferType.SPANNABLE);
    }

    /** Shows xs-format text with @, faces, topics and links turned into spans. */
    public void setTextAtFaceUrl(String text) {
        setSpanText(ContentHandleManager.handleXsContentAtFaceUrl(getContext(), text));
    }

    /** Lets every @ / link span of the shown text also report its clicks to xsSpanOnclick. */
    public void replaceXsClickSpan(IXsSpanOnclick xsSpanOnclick) {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            ContentHandleManager.handleWapperXsClickSpan((Spannable) text, xsSpanOnclick);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (consumClicks) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpanAt(event);
                if (pressedSpan != null) {
                    return true;
                }
            } else if (pressedSpan != null) {
                if (action == MotionEvent.ACTION_UP) {
                    ClickableSpan span = pressedSpan;
                    pressedSpan = null;
                    if (span == findSpanAt(event)) {
                        span.onClick(this);
                    }
                    return true;
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    pressedSpan = null;
                    return true;
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan findSpanAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spannable) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spannable) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
