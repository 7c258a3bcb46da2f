/*
 * Lays out the header, the refreshable view and the footer in one vertical LinearLayout; the
 * subclass's createRefreshableView makes the refreshable view during construction.
 * onInterceptTouchEvent takes over a vertical drag once it passes the touch slop, the mode allows
 * that direction, the veto callback agrees and the subclass's readiness check agrees. onTouchEvent
 * then sizes the header or footer from the drag and, on release, calls startRefresh or
 * onRefreshComplete. mCurrentMode records which end the current pull or refresh belongs to.
 * mRefreshing blocks all new gestures until onRefreshComplete.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical container that puts a refreshable view between a header and a footer. Dragging the
 * content down at its top (or up at its bottom) opens the header (footer); letting go past the
 * header height starts a refresh and calls the listener, onRefreshComplete closes it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Asked before a pull is taken over; returning false leaves the touch to the content.
     */
    public interface OnInterceptEvnetCall {
        boolean canInterceptEvent();
    }

    /**
     * Drag distance is halved, so a 240 px drag opens the header by 120 px.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    /**
     * 60 dp, which is 180 px at density 3; a pull must reach this height, and it is the height
     * held while refreshing.
     */
    private final int mTriggerHeight;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end used by the running pull or refresh; it is never BOTH, because setMode maps BOTH to
     * PULL_FROM_START and the touch code sets only the two single ends.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private OnInterceptEvnetCall mOnInterceptEvnetCall;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    /**
     * Y of the latest move; the pull distance is measured from mInitialY, not from this.
     */
    private float mLastY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, true);
        mFooter = new LoadingLayout(context, false);
        // Called during this constructor, before any subclass field initialisers have run, so
        // createRefreshableView cannot rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0, and the content's weight of 1 gives it the
        // remaining space.
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        // A null mode is treated as DISABLED.
        mMode = mode == null ? Mode.DISABLED : mode;
        // BOTH starts as a pull from the start until a gesture picks an end.
        mCurrentMode = mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnInterceptEvnetCall(OnInterceptEvnetCall call) {
        mOnInterceptEvnetCall = call;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Opens the header as if pulled down and calls onPullDownToRefresh.
     */
    public final void setRefreshing() {
        // Ignored while a refresh runs, so the listener is not called twice.
        if (mRefreshing) {
            return;
        }
        mCurrentMode = Mode.PULL_FROM_START;
        startRefresh();
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        // Both ends are reset whichever one refreshed, so the caller does not need to know which
        // end it was.
        mHeader.setState(LoadingLayout.PULL);
        mFooter.setState(LoadingLayout.PULL);
        setViewHeight(mHeader, 0);
        setViewHeight(mFooter, 0);
    }

    private void startRefresh() {
        mRefreshing = true;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        layout.setState(LoadingLayout.REFRESHING);
        setViewHeight(layout, mTriggerHeight);
        // With no listener nothing would ever end the refresh, so it is closed at once.
        if (mOnRefreshListener == null) {
            onRefreshComplete();
        } else {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener.onPullDownToRefresh(this);
            }
        }
    }

    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private boolean canIntercept() {
        return mOnInterceptEvnetCall == null || mOnInterceptEvnetCall.canInterceptEvent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or disabled, every touch goes to the content.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // canIntercept lets the app veto the takeover even when the content is at its
                // edge.
                if (Math.abs(dy) > mTouchSlop && canIntercept()) {
                    if (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mBeingDragged = true;
                    } else if (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mBeingDragged = true;
                    }
                    mLastY = event.getY();
                }
                break;
            default:
                // UP, CANCEL and any other action before a takeover end the pending drag.
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                // Always true at this point, since DISABLED returned above; claiming DOWN keeps
                // the later events coming to this view.
                return mMode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    return false;
                }
                mLastY = event.getY();
                // A signed, rounded distance that is negative for an upward pull and flipped
                // below; for example, a drag from 500 to 260 gives round(-240/2) = -120, so the
                // footer gets 120.
                int distance = Math.round((mLastY - mInitialY) / FRICTION);
                LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
                // Dragging back past the start point clamps the height to 0 instead of going
                // negative.
                int height = Math.max(0, mCurrentMode == Mode.PULL_FROM_END ? -distance : distance);
                setViewHeight(layout, height);
                // The label switches to the release stage once the open height reaches the trigger
                // height.
                layout.setState(height >= mTriggerHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                LoadingLayout l = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
                // The decision uses the height set by the last move, and a cancel never starts a
                // refresh.
                if (l.getLayoutParams().height >= mTriggerHeight && event.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Header/footer row: a small progress bar and a hint text.
     */
    static class LoadingLayout extends LinearLayout {
        /**
         * States for setState; the progress bar is visible only while refreshing.
         */
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int REFRESHING = 2;

        /**
         * true for the header, which picks the pull-down label; false for the footer.
         */
        private final boolean mStart;
        private final ProgressBar mProgress;
        private final TextView mText;

        LoadingLayout(Context context, boolean start) {
            super(context);
            mStart = start;
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mText = new TextView(context);
            addView(mProgress);
            addView(mText);
            setState(PULL);
        }

        void setState(int state) {
            mProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
            switch (state) {
                case RELEASE:
                    mText.setText("松开刷新");
                    break;
                case REFRESHING:
                    mText.setText("正在加载...");
                    break;
                // Any state other than RELEASE or REFRESHING shows this end's pull label.
                default:
                    mText.setText(mStart ? "下拉刷新" : "上拉加载更多");
                    break;
            }
        }
    }
}
