/*
 * Wraps a GridView that fills the page and is centred. The grid stretches column widths to share
 * the page width, uses a transparent selector and shows no vertical scroll bar. Callers set the
 * column count through setNumColumns and fill the grid through getEmoticonsGridView.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * One page of the emoticon pager: a grid that fills the page, its column count set per page.
 */
public class EmoticonPageView extends LinearLayout {

    private final GridView mGvEmotion;

    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mGvEmotion = new GridView(context);
        mGvEmotion.setGravity(Gravity.CENTER);
        mGvEmotion.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGvEmotion.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        mGvEmotion.setVerticalScrollBarEnabled(false);
        addView(mGvEmotion, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return mGvEmotion;
    }

    /**
     * The argument is the entity's per-line count, named row, which is the grid's column count.
     */
    public void setNumColumns(int row) {
        mGvEmotion.setNumColumns(row);
    }
}
