/*
 * Handles touches on a TextView's ClickableSpans. A link is clicked only when the same span is
 * under both the press and the release. Returning true consumes the event, so the view's own click
 * handling sees only touches that did not start on a link.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the links (ClickableSpans) of a TextView clickable without giving it a movement method:
 * a touch on a link is handled here, any other touch is left to the view (its own click and long
 * click, a list row's click).
 */
public class TextViewLinkTouchListener implements View.OnTouchListener {

    /**
     * The span under the last ACTION_DOWN, or null; the press state carried to the matching
     * ACTION_UP.
     */
    private ClickableSpan pressed;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        int action = event.getAction();
        // A cancelled gesture forgets the press, so a later ACTION_UP cannot click a stale span.
        if (action == MotionEvent.ACTION_CANCEL) {
            pressed = null;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            // Moves and other actions are consumed only while a link is pressed, which keeps the
            // view from starting its own click or long click.
            return pressed != null;
        }
        ClickableSpan span = spanAt(widget, (Spanned) text, event);
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = span;
            return span != null;
        }
        // ACTION_UP
        ClickableSpan down = pressed;
        pressed = null;
        if (span != null && span == down) {
            span.onClick(widget);
            return true;
        }
        // A press that began on a link but ended elsewhere or on another span is still consumed,
        // so it triggers no click at all.
        return down != null;
    }

    private static ClickableSpan spanAt(TextView widget, Spanned text, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll. E.g. x 50 with left padding 10 and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal clamps to the nearest character, so touches beyond a line's text
        // are rejected here. Otherwise a tap past the end of a line would hit its last link.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = text.getSpans(off, off, ClickableSpan.class);
        // Where spans overlap at the offset, the first one returned is used.
        return spans.length == 0 ? null : spans[0];
    }
}
