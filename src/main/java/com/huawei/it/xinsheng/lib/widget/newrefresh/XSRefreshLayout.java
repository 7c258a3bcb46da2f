/*
 * Wraps a single content child in a vertical layout, with a spinner header above it and a footer
 * below it. attachHeaderAndFooter adds both only once, after inflation or when setRefreshing or
 * setRefreshFooterView runs. onInterceptTouchEvent decides from the vertical drag, and from
 * whether the content can still scroll, that a pull has started. onTouchEvent then grows the
 * header with the finger or switches the footer's stage. On release it starts a refresh, starts
 * loading more, or closes everything through setRefreshing(false). mRefreshing and mLoadingMore
 * block new pulls until setRefreshing(false) clears them both.
 */
package com.huawei.it.xinsheng.lib.widget.newrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.IRefreshStatus;
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.OnRefreshListener;

/**
 * Refresh container around one content view (its child from the layout): pulling down at the
 * top of the content opens a spinner header and calls onRefresh; pulling up at the bottom opens
 * the footer and calls onLoadMore. setRefreshing(false) closes both.
 */
public class XSRefreshLayout extends LinearLayout {

    /**
     * Carries only width and height, and setRefreshFooterView keeps just the height.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Finger travel is divided by this, so a 200 px drag counts as a 100 px pull.
     */
    private static final float FRICTION = 2.0f;

    private final LinearLayout mHeader;
    private View mFooter;
    private int mFooterHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int mTouchSlop;
    /**
     * A pull must reach this distance, after friction, to trigger; it is 56 dp, so 112 px at
     * density 2, and is also the header height while refreshing.
     */
    private final int mTriggerHeight;
    private OnRefreshListener mOnRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * 1 while a downward pull at the top is under way, -1 for an upward pull at the bottom, and 0
     * when no pull has been taken over.
     */
    private int mDragDirection;
    /**
     * Y of the last ACTION_DOWN seen while intercepting; every pull distance is measured from it.
     */
    private float mInitialY;

    public XSRefreshLayout(Context context) {
        this(context, null);
    }

    public XSRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.addView(new ProgressBar(context));
        // Default footer, which setRefreshFooterView can replace.
        mFooter = new CardFooterRefreshView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header and footer are added here, after the inflated children exist, so that getContent
        // can find the content child.
        attachHeaderAndFooter();
    }

    private void attachHeaderAndFooter() {
        // The parent checks make this method idempotent, so the later calls from setRefreshing and
        // setRefreshFooterView never add a view twice.
        if (mHeader.getParent() == null) {
            // The header goes in at index 0 with height 0, so it stays hidden until a pull or
            // setRefreshing(true) gives it a height.
            addView(mHeader, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            View content = getContent();
            if (content != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
                // Zero height with weight 1 makes the content take whatever space the header and
                // footer leave.
                lp.height = 0;
                lp.weight = 1;
                content.setLayoutParams(lp);
            }
        }
        if (mFooter.getParent() == null) {
            // The footer uses the height passed to setRefreshFooterView, or wraps its content, and
            // stays GONE until an upward pull.
            addView(mFooter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
            mFooter.setVisibility(GONE);
        }
    }

    /**
     * Returns the first child that is neither the header nor the footer, or null when there is
     * none.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    public void setRefreshFooterView(View footer, LayoutParams lp) {
        // The old footer is removed only if it is still attached to this layout.
        if (mFooter.getParent() == this) {
            removeView(mFooter);
        }
        mFooter = footer;
        // Only the height of lp is kept, and a null lp means wrap content.
        mFooterHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        attachHeaderAndFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    /** true opens the header (without calling the listener); false closes header and footer. */
    public void setRefreshing(boolean refreshing) {
        // Runs first so that the header has layout params; without them setHeight changes nothing.
        attachHeaderAndFooter();
        mRefreshing = refreshing;
        setHeight(mHeader, refreshing ? mTriggerHeight : 0);
        // Closing also ends any load-more and puts the footer back to its pull stage, so a single
        // call finishes either kind of refresh.
        if (!refreshing) {
            mLoadingMore = false;
            mFooter.setVisibility(GONE);
            footerState(STATE_PULL);
        }
    }

    /**
     * Stages passed to footerState; any value other than 1 or 2 shows the pull stage.
     */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_LOADING = 2;

    /** Shows the pull stage on the footer when it is an IRefreshStatus. */
    private void footerState(int state) {
        // A footer that does not implement IRefreshStatus is only shown and hidden, and is never
        // told the stage.
        if (mFooter instanceof IRefreshStatus) {
            IRefreshStatus status = (IRefreshStatus) mFooter;
            if (state == STATE_LOADING) {
                status.refreshing();
            } else if (state == STATE_RELEASE) {
                status.releaseToRefresh();
            } else {
                status.pullToRefresh();
            }
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Skips the relayout when the height is unchanged or the view has no params yet.
        if (lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // While a refresh or load-more runs, or when there is no content, touches go straight to
        // the content.
        if (content == null || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                // A pull starts only past the touch slop, and only when the content cannot scroll
                // further that way; canScrollVertically(-1) being false means the content is at
                // its top.
                if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !content.canScrollVertically(1)) {
                    mDragDirection = -1;
                }
                break;
            default:
                // UP, CANCEL and any other action end a pending pull.
                mDragDirection = 0;
                break;
        }
        // Returning true takes the rest of the gesture away from the content.
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pull under way, the touch is handled as an ordinary LinearLayout touch.
        if (mDragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        // Distance in the pull's own direction after friction, never negative; for example, from
        // 300 to 100 with direction -1 gives (100-300)*-1/2 = 100.
        int distance = (int) Math.max(0, (ev.getY() - mInitialY) * mDragDirection / FRICTION);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection > 0) {
                    setHeight(mHeader, distance);
                } else {
                    // For an upward pull the footer is only shown and its stage switched; its
                    // height does not follow the finger.
                    mFooter.setVisibility(VISIBLE);
                    footerState(distance >= mTriggerHeight ? STATE_RELEASE : STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift past the trigger height starts anything; a cancel never does.
                boolean trigger = ev.getAction() == MotionEvent.ACTION_UP && distance >= mTriggerHeight;
                int direction = mDragDirection;
                // Cleared before the callbacks run, so that later events are not treated as part
                // of this pull.
                mDragDirection = 0;
                if (!trigger) {
                    // A short pull collapses the header and hides the footer.
                    setRefreshing(false);
                } else if (direction > 0) {
                    // The header is held open at the trigger height while the listener refreshes.
                    setRefreshing(true);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    // mLoadingMore blocks new pulls until setRefreshing(false) is called.
                    mLoadingMore = true;
                    footerState(STATE_LOADING);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
