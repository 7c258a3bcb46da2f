/*
 * Layout for one vote option. setType sets the height: 60dp for text, 79dp for image or video.
 * setState picks an orange bordered background when voted and a gray one when not, per type, so
 * setType must come first. When finished, onDraw draws a 4dp bar along the bottom edge whose
 * length is the width times the fraction given to setPercent.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.ResourceUtil;

/**
 * className VoteItemVarietyLayout
 *
 * 卡片投票 自定义布局
 */
public class VoteItemVarietyLayout extends RelativeLayout {

    /**
     * States accepted by setState; any other value leaves the background unchanged.
     */
    public static final int HAVE_NO_VOTE = 1;
    public static final int HAVE_VOTE = 2;

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_VIDEO = 3;


    private int color_line;
    private float mPercent;
    private boolean isFinish;

    /**
     * One of the TYPE_ constants. It stays 0 until setType runs, and with 0 setState sets no
     * background.
     */
    private int type;//区分显示布局的大小
    private Paint linePaint;
    private int dp4;

    public VoteItemVarietyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoteItemVarietyLayout(Context context) {
        super(context);
        init(context, null);
    }

    public VoteItemVarietyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Used both as the bar's stroke width and as its offset from the bottom edge.
        dp4 = ResourceUtil.dip2px(4.0F);
        color_line = context.getResources().getColor(R.color.vote_indicator_color);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE); //设置绘制时样式：填充并描边
        linePaint.setStrokeWidth(dp4); //画笔宽度
        linePaint.setColor(color_line); //画笔颜色
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setType(int type) {
        this.type = type;

        // Requires existing layout params, so the view must already be attached to a parent.
        // Unknown types leave the height unchanged.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (type == TYPE_TEXT) {
            //文本类型
            lp.height = dip2px(getContext(), 60f);
            setLayoutParams(lp);
        } else if (type == TYPE_IMG) {
            lp.height = dip2px(getContext(), 79f);
            setLayoutParams(lp);
        } else if (type == TYPE_VIDEO) {
            lp.height = dip2px(getContext(), 79f);
            setLayoutParams(lp);
        }
    }

    /**
     * Example: at density 2, 60dp becomes 120px and 79dp becomes 158px.
     */
    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    public void setState(int state) {

        if (state == HAVE_VOTE) {
            if (type == TYPE_TEXT) {
                setBackgroundResource(R.drawable.vote_text_reect_orange_border);
            } else if (type == TYPE_IMG) {
                setBackgroundResource(R.drawable.vote_text_reect_orange_border_img);
            } else if (type == TYPE_VIDEO) {
                setBackgroundResource(R.drawable.vote_text_reect_orange_border_img);
            }
        } else if (state == HAVE_NO_VOTE) {
            if (type == TYPE_TEXT) {
                setBackgroundResource(R.drawable.vote_text_reect_gray_border);
            } else if (type == TYPE_IMG) {
                setBackgroundResource(R.drawable.vote_text_reect_gray_border_img);
            } else if (type == TYPE_VIDEO) {
                setBackgroundResource(R.drawable.vote_text_reect_gray_border_img);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // A ViewGroup usually skips onDraw unless it has something to draw; the background set by
        // setState provides that.
        super.onDraw(canvas);
        if (isFinish) {
            // 画图
            float startX = 0;
            // The stroke is centred 2dp above the bottom. Example: height 120px with dp4=8 gives
            // y=116, and the 8px stroke spans 112 to 120, touching the bottom edge.
            float startY = getMeasuredHeight() - dp4 + ResourceUtil.dip2px(2.0F);
            // mPercent is a fraction; a width of 500 and 0.4 gives a bar 200 long.
            float stopX = getMeasuredWidth() * mPercent;
            float stopY = getMeasuredHeight() - dp4 + ResourceUtil.dip2px(2.0F);
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        }

    }

    /**
     * Only stores the fraction; isDay is not used and no invalidate is issued, so the bar changes
     * on the next draw pass.
     */
    public void setPercent(float mPercent, boolean isDay) {
        this.mPercent = mPercent;
    }

}
