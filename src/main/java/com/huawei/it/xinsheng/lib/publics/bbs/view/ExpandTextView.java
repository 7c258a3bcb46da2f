/*
 * A vertical layout that shows text collapsed to a set number of lines, with an arrow toggle, and
 * animates its height when the text or toggle is tapped. setText flags a relayout. The next
 * onMeasure then measures the text at full height, records that height, clamps the text to the
 * line limit when collapsed, and records the collapsed height. A click flips the state and runs a
 * ValueAnimator from the current height to the recorded target, writing each value into the layout
 * params and the text's max height. The view stays hidden while the text is empty, and the toggle
 * appears only when the text exceeds the line limit.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class ExpandTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Milliseconds; used when the animDuration attribute is absent.
     */
    private static final int DEFAULT_ANIM_DURATION = 200;
    /**
     * Used when the maxCollapsedLines attribute is absent.
     */
    private static final int MAX_COLLAPSED_LINES = 2;

    /**
     * Shown on the toggle while the content is expanded.
     */
    private Drawable mExpandDrawable;
    /** Drawable for expand and collapse button when the content is collapsed */
    private Drawable mCollapseDrawable;
    /** The animation duration of expanding and collapsing */
    private int mAnimationDuration;
    /** The textView for display content */
    protected TextView mTvContent;
    /** img for switch expand or collapse state */
    private ImageView mIvExpandCollapse;
    /** The height of content when collapsed */
    private int mCollapsedHeight;
    /** max collapsed lines of content */
    private int mMaxCollapsedLines;
    /** The height of the text with all lines shown */
    private int mTextHeightWithMaxLines;
    /** Listener for callback when the expandable content text is expanded or collapsed */
    private OnExpandStateChangeListener mListener;
    /** The state of content */
    private boolean mCollapsed = true;
    /** Set by setText() so that the next onMeasure recomputes the collapsed layout once. */
    private boolean mRelayout;
    /** Content is animating */
    private boolean mAnimating;
    /**
     * Height of this view minus the text's height, read after a collapsed layout. Subtracting it
     * from each animated height keeps the text's max height plus this gap equal to the view
     * height.
     */
    private int mMarginBetweenTxtAndBottom;

    /**
     * Applied to the content text in findViews. The defaults are a theme colour and 14dp converted
     * to pixels.
     */
    private int contentTextColor;
    private float contentTextSize;

    public ExpandTextView(Context context) {
        super(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Only vertical orientation is accepted; HORIZONTAL throws IllegalArgumentException.
     */
    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void init(AttributeSet attrs) {
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mMaxCollapsedLines = ta.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        mAnimationDuration = ta.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        mExpandDrawable = ta.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        mCollapseDrawable = ta.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        // Falls back to an up arrow for the expanded state and a down arrow for the collapsed
        // state.
        if (mExpandDrawable == null) {
            mExpandDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_expand_arrow_up);
        }
        if (mCollapseDrawable == null) {
            mCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_expand_arrow_down);
        }
        contentTextColor = ta.getColor(R.styleable.ExpandableTextView_contentTextColor, ContextCompat.getColor(getContext(), R.color.common_title_night));
        contentTextSize = ta.getDimension(R.styleable.ExpandableTextView_contentTextSize, ResourceUtil.dip2px(14));
        ta.recycle();
        setOrientation(VERTICAL);
        // Starts hidden; setText makes the view visible only for non-empty content.
        setVisibility(GONE);
    }

    /**
     * The children are inflated here, which happens when the view is inflated from XML; setText,
     * onMeasure and onClick rely on the content and toggle views existing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        ResourceUtil.inflate(getContext(), R.layout.expand_collapse_layout, this);
        mTvContent = (TextView) findViewById(R.id.expandable_text);
        mTvContent.setOnClickListener(this);
        mIvExpandCollapse = (ImageView) findViewById(R.id.iv_expand_collapse);
        setDrawble();
        mIvExpandCollapse.setOnClickListener(this);
        mTvContent.setTextColor(contentTextColor);
        // The size is set in pixels on the paint rather than through setTextSize, so this line by
        // itself does not request a layout.
        mTvContent.getPaint().setTextSize(contentTextSize);
    }

    private void setDrawble() {
        mIvExpandCollapse.setImageDrawable(mCollapsed ? mCollapseDrawable : mExpandDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a pending relayout, or while hidden, the view measures normally. The flag stays
        // set while GONE, so the work runs once the view is shown.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Cleared so that later passes, including those caused by the animation's requestLayout
        // calls, go straight to super and keep the animated heights.
        mRelayout = false;
        mIvExpandCollapse.setVisibility(GONE);
        // Hiding the toggle and lifting the line limit lets this first measure see the text's full
        // line count.
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text stops here, with the toggle hidden and no line limit. With the default limit
        // of 2, a 2-line text returns here and a 3-line text continues.
        if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        // Kept as the full-text height that expanding animates towards.
        mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);
        if (mCollapsed) {
            mTvContent.setMaxLines(mMaxCollapsedLines);
        }
        mIvExpandCollapse.setVisibility(VISIBLE);
        // Measures again with the clamped text and the visible toggle, so the measured height is
        // the collapsed height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCollapsed) {
            // The gap is read in a posted task because real heights exist only after layout, not
            // during measure.
            mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    mMarginBetweenTxtAndBottom = getHeight() - mTvContent.getHeight();
                }
            });
            mCollapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Get TextView's real height
     */
    private static int getRealTextViewHeight(TextView textView) {
        // getLineTop(lineCount) is the bottom of the last line. For example, 5 lines of 20px give
        // 100; adding 4px of top and 4px of bottom padding returns 108.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    public void setText(CharSequence content) {
        // The flag is set before the text changes, so the measure pass the change triggers
        // recomputes the collapsed and full heights.
        mRelayout = true;
        mTvContent.setText(content);
        // Empty or null content hides the whole view.
        setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        // A finished expand or collapse leaves its height in the layout params; the new text
        // wraps again.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Register a callback to be invoked when the expand or collapse state changed.
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Taps do nothing when the text fits within the limit, because onMeasure left the toggle
        // hidden.
        if (mIvExpandCollapse.getVisibility() != VISIBLE) {
            return;
        }

        // The state flips before the animation, so the arrow changes at once and mCollapsed
        // already holds the target state.
        mCollapsed = !mCollapsed;
        setDrawble();
        mAnimating = true;

        ValueAnimator valueAnimator;
        if (mCollapsed) {
            // The lines are clamped first, so the text shrinks while the height animates down to
            // the collapsed height recorded in onMeasure.
            mTvContent.setMaxLines(mMaxCollapsedLines);
            valueAnimator = new ValueAnimator().ofInt(getHeight(), mCollapsedHeight);
        } else {
            // The expand target is the current height plus the text's hidden height. For example,
            // with a 120 view, 80 text and 200 full text, the height animates from 120 to 240.
            valueAnimator = new ValueAnimator().ofInt(getHeight(), getHeight() + mTextHeightWithMaxLines - mTvContent.getHeight());
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                // Keeps the text's max height in step with the view's height, leaving the measured
                // gap below it.
                mTvContent.setMaxHeight(animatedValue - mMarginBetweenTxtAndBottom);
                // Writing the height into the layout params fixes the view's height, and it stays
                // at the final value after the animation until setText.
                getLayoutParams().height = animatedValue;
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                if (null != mListener) {
                    // Reports expanded as the inverse of the new collapsed state.
                    mListener.onExpandStateChanged(mTvContent, !mCollapsed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(mAnimationDuration);
        valueAnimator.start();
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView  - TextView being expanded/collapsed
         * @param isExpanded - The state of content
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

}
