/*
 * A QuoteSpan that can be rebuilt from a Parcel through CREATOR and draws its stripe with rounded
 * caps on a shorter span of each line. Before calling the parent drawing method, it adds 3 to the
 * dir argument and moves the top and bottom in by 15 percent of the line height.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.style.QuoteSpan;

public class MyQuoteSpan extends QuoteSpan {
    public static final Parcelable.Creator<MyQuoteSpan> CREATOR = new Parcelable.Creator<MyQuoteSpan>() {
        @Override
        public MyQuoteSpan createFromParcel(Parcel source) {
            return new MyQuoteSpan(source);
        }

        @Override
        public MyQuoteSpan[] newArray(int size) {
            return new MyQuoteSpan[size];
        }
    };

    public MyQuoteSpan(Parcel src) {
        super(src);
    }

    public MyQuoteSpan(int color) {
        super(color);
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Sets the cap on the paint passed in and does not restore it afterwards.
        p.setStrokeCap(Paint.Cap.ROUND);
        // Example: with top 0 and bottom 100, the stripe is drawn from 15 to 85.
        super.drawLeadingMargin(c, p, x, dir + 3, (int) (top + (bottom - top) * 0.15f), baseline, (int) (bottom - (bottom - top) * 0.15f), text, start, end, first, layout);
    }
}
