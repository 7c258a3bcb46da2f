/*
 * Draws a coloured vertical bar beside each visible debate reply in the card list: side "1" gets a
 * bar on the left edge and side "2" on the right edge. onDraw maps each child view to an entry of
 * the list passed in through its layout position, so that list must follow the adapter's item
 * order. No bar is drawn for host cards, for cards with no side, or while the temp flag
 * "view_patrol_only" is true. getItemOffsets gives every item a 1-pixel left inset.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class PKItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Indexed by layout position in onDraw, so a bar lands on the right row only while this list
     * keeps the adapter's order.
     */
    private List<BasePartDefinition> mDatas;
    private Paint mLinePaint;

    public PKItemDecoration(Context context, List<BasePartDefinition> list, boolean open) {
        this.mDatas = list;
        this.mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Blue is never seen, because onDraw sets a side colour before each line; the 10-pixel
        // stroke is centred on the x it is drawn at.
        this.mLinePaint.setStrokeWidth(10);
        this.mLinePaint.setColor(Color.BLUE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int right = parent.getWidth();
        final int childCount = parent.getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int pos = params.getViewLayoutPosition();

            // This is a break, not a continue, so one out-of-range child ends drawing for every
            // child after it; a null or empty list draws nothing.
            if (pos < 0 || mDatas == null || mDatas.isEmpty() || pos > mDatas.size() - 1) {
                break;
            }
            BasePartDefinition basePartDefinition = mDatas.get(pos);
            BaseCardBean cardBean = null;
            if (basePartDefinition.data instanceof BaseCardBean) {
                cardBean = (BaseCardBean) basePartDefinition.data;
            }
            if (cardBean != null) {
                int lintStart;

                if (!cardBean.isHost && !TextUtils.isEmpty(cardBean.pkYesOrNo)) {
                    // The flag is unboxed from the temp store; while it is true, replies get no
                    // bar at all.
                    if (!(Boolean) AppPublicsManager.get().getTempData("view_patrol_only")) {
                        if ("1".equals(cardBean.pkYesOrNo)) {//赞成方
                            mLinePaint.setColor(ResourceUtil.getColor(R.color.pk_yes_color));
                            // Drawing at x = 0 centres the 10-pixel stroke on the left edge, so
                            // about 5 pixels fall inside the list.
                            lintStart = 0;
                        } else if ("2".equals(cardBean.pkYesOrNo)) { //反对方
                            mLinePaint.setColor(ResourceUtil.getColor(R.color.pk_no_color));
                            // x = parent width puts the bar's centre on the right edge, mirroring
                            // the left side.
                            lintStart = right;
                        } else {
                            // Any other side value skips only this child, and the loop goes on.
                            continue;
                        }
                        ViewGroup.MarginLayoutParams pLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                        // The bar is stretched over the child's top and bottom margins so that
                        // bars on neighbouring rows meet.
                        final int top = child.getTop() - pLayoutParams.topMargin;
                        final int bottom = child.getBottom() + pLayoutParams.bottomMargin;
                        // Full opacity is forced whatever alpha the colour resource carries.
                        mLinePaint.setAlpha(0xff);

                        c.drawLine(lintStart, top, lintStart, bottom, mLinePaint);
                    }
                }
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item is inset 1 pixel on the left, whichever side it is on.
        outRect.left = 1;
    }
}
