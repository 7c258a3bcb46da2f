/*
 * Collapsible text block: a vertical layout whose inflated children are a content text view and a
 * "read more / collapse" toggle text view, found by id in onFinishInflate. setText and setMarkText
 * raise isChange. The next onMeasure consumes it: it hides the toggle when the text fits in
 * maxExpandLines, and otherwise records the full text height. While collapsed it also posts a task
 * that records the non-text height and the collapsed height. Clicking the toggle flips
 * isCollapsed, swaps the label, notifies the listener and switches the content's max lines.
 * setText and the click setters must run after inflation, because they use the child views.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class ExpandableTextView extends LinearLayout {

    TextView id_source_textview;
    TextView id_expand_textview;

    /**
     * Read from the styleable in init; the defaults are 3 lines and 500 ms.
     */
    int maxExpandLines = 0;
    int duration = 0;
    /**
     * One-shot flag: set by setText and setMarkText, cleared by the first onMeasure that follows,
     * so the heights are recomputed only after the content or state changes.
     */
    boolean isChange = false;
    /**
     * Height of all laid-out lines plus the compound top and bottom padding, as returned by
     * getRealTextViewHeight.
     */
    int realTextViewHeigt = 0;
    boolean isCollapsed = true;
    /**
     * collapsedHeight is the whole view's height while collapsed. lastHeight is the height of
     * everything except the content text, such as the toggle row.
     */
    int collapsedHeight = 0;
    int lastHeight = 0;

    /**
     * While true, onInterceptTouchEvent claims every touch, so children receive none.
     */
    boolean isAnimate = false;
    OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewAttr);
        // Attributes are read by index, 0 for max lines and 1 for duration, matching their order
        // in the styleable.
        maxExpandLines = typedArray.getInteger(0, 3);
        duration = typedArray.getInteger(1, 500);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        id_source_textview = ((TextView) findViewById(R.id.id_source_textview));
        id_expand_textview = findViewById(R.id.id_expand_textview);
        // isCollapsed starts true, so freshly inflated text is clipped to maxExpandLines.
        if (isCollapsed) {
            id_source_textview.setMaxLines(maxExpandLines);
        }
    }

    private void clickHandle() {
        // The flag is flipped first, and every branch below acts on the new state.
        isCollapsed = !isCollapsed;
        ExpandCollapseAnimation expandCollapseAnimation;
        if (isCollapsed) {
            id_expand_textview.setText(ResourceUtil.getString(R.string.reply_read_more));
            if (listener != null) {
                listener.onExpandStateChanged(true);
            }
            // Collapsing targets the recorded collapsedHeight; expanding targets the full text
            // plus the other children. For example, text 400 plus other 60 gives 460.
            expandCollapseAnimation = new ExpandCollapseAnimation(getHeight(), collapsedHeight);
            int finalHeight = Math.abs(getHeight() - collapsedHeight);
        } else {
            id_expand_textview.setText(ResourceUtil.getString(R.string.reply_Collapsed));
            if (listener != null) {
                listener.onExpandStateChanged(false);
            }
            expandCollapseAnimation = new ExpandCollapseAnimation(getHeight(), realTextViewHeigt + lastHeight);
            int finalHeight = Math.abs(realTextViewHeigt + lastHeight - getHeight());
        }

        if (isCollapsed) {
            // Max lines decides what the content view shows, so the label and the line limit stay
            // in step with isCollapsed.
            id_source_textview.setMaxLines(maxExpandLines);
        } else {
            id_source_textview.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private class ExpandCollapseAnimation extends Animation {
        int startValue;
        int endValue;

        public ExpandCollapseAnimation(int startValue, int endValue) {
            setDuration(duration);
            this.startValue = startValue;
            this.endValue = endValue;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation. For example, start 200, end 460 and time 0.5 give 330, and the
            // text is capped at 330 minus lastHeight so the other children keep their space.
            int value = (int) (startValue + (endValue - startValue) * interpolatedTime);
            //限定内容区域的高度不超过该值
            id_source_textview.setMaxHeight(value - lastHeight);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = value;
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isAnimate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A gone view keeps isChange set, so the work is deferred until it is measured while
        // visible.
        if (getVisibility() == View.GONE) {
            return;
        }
        if (!isChange) {
            return;
        }
        isChange = false;
        id_expand_textview.setVisibility(View.GONE);
        // Short text returns with the toggle left gone, and realTextViewHeigt keeps its old value.
        if (id_source_textview.getLineCount() <= maxExpandLines) {
            return;
        }

        realTextViewHeigt = getRealTextViewHeight(id_source_textview);

        id_expand_textview.setVisibility(View.VISIBLE);
        // Measured again because showing the toggle changed the children's sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isCollapsed) {
            // Posted so it runs after layout, when getHeight returns real sizes; getMeasuredHeight
            // is the collapsed total from the second measure.
            id_source_textview.post(new Runnable() {
                @Override
                public void run() {
                    // 除正文外其余部分的高度，以及折叠时的整体高度
                    lastHeight = getHeight() - id_source_textview.getHeight();
                    collapsedHeight = getMeasuredHeight();
                }
            });
        }
    }

    private int getRealTextViewHeight(TextView textView) {
        // getLineTop at the line count gives the bottom of the last line, that is, the height of
        // every line regardless of the max-lines clip.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    public TextView getContentTextView() {
        return id_source_textview;
    }

    public void setText(Spannable text) {
        isChange = true;
        //将新的文本内容设置进去
        id_source_textview.setText(text);
    }

    public void setClickListener(final View.OnClickListener onClickListener) {
        if (id_expand_textview != null) {
            // The caller's listener runs before clickHandle, so it sees the state from before the
            // toggle.
            findViewById(R.id.id_expand_textview).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    onClickListener.onClick(v);
                    clickHandle();
                }
            });
        }
    }

    public void setContentClickListener(final View.OnClickListener onClickListener) {
        if (id_source_textview != null) {
            findViewById(R.id.id_source_textview).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    onClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Restores a known state, for instance when a view is reused: it sets the label, cancels any
     * animation, and resets the height to WRAP_CONTENT so the measure pass triggered by isChange
     * recomputes the heights.
     */
    public void setMarkText(boolean isCollapsed) {
        isChange = true;
        this.isCollapsed = isCollapsed;
        if (isCollapsed) {
            id_expand_textview.setText(ResourceUtil.getString(R.string.reply_read_more));
        } else {
            id_expand_textview.setText(ResourceUtil.getString(R.string.reply_Collapsed));
        }
        clearAnimation();

        //对应重新测量的值
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public void setListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean isCollapsed);
    }
}
