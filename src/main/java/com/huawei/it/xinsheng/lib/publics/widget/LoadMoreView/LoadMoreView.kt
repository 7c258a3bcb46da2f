/*
 * A vertical container that adds a hidden footer status view below its visible height and lets the
 * user pull the content up to reveal it. Touches are taken from the child only once the inner
 * scrolling view found by ViewUtil can scroll no further down. Finger movement then scrolls this
 * layout with friction. Each state change (pull, release, refreshing) is pushed to the
 * IRefreshStatus view. Releasing past the footer height fires onRefresh and holds there until
 * setRefreshComplete animates back to 0. setIRefreshStatusView must be called before any touch or
 * layout that uses the footer, since the field is lateinit.
 */
package com.huawei.it.xinsheng.lib.publics.widget.LoadMoreView

import android.content.Context
import android.support.v4.view.MotionEventCompat
import android.support.v4.view.ViewConfigurationCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.OverScroller
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.IRefreshStatus
import z.td.component.utils.ViewUtil

class LoadMoreView : LinearLayout {

    /**
     * 阻力系数 越大阻碍越大
     */
    private val FRICTION = 2F

    /**
     * Fixed at first use from the current height (800 px gives 200); later size changes do not
     * update it.
     */
    private val PULL_LIMIT: Int by lazy { this.height / 4 }

    private val scaledPagingTouchSlop by lazy {
        ViewConfigurationCompat.getScaledPagingTouchSlop(
            ViewConfiguration.get(
                context
            )
        )
    }

    /**
     * 回调监听
     */
    var onRefreshListener: OnRefreshListener? = null


    /**
     * Y of the previous event, shared by onInterceptTouchEvent and onTouchEvent; a positive lastY
     * - y means the finger moved up.
     */
    private var lastY: Float = 0f
    private var searchScrollView: View? = null
    private var needAdd2Parent = false

    /**
     * 设置/获取 是否支持加载更多
     */
    var isLoadMoreEnable: Boolean = true
        get() = field
        set(value) {
            field = value
            // The footer is only added or removed when it was attached by setIRefreshStatusView;
            // re-adding appends it only if it has no parent.
            if (needAdd2Parent && !value) {
                removeViewInLayout(iRefreshStatusView.toView())
            } else if (needAdd2Parent && value && iRefreshStatusView.toView().parent == null) {
                addViewInLayout(
                    iRefreshStatusView.toView(), childCount,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, iRefreshStatusViewHeight
                    )
                )
            }
            requestLayout()
        }

    private var iRefreshStatusViewHeight = 0
    private lateinit var iRefreshStatusView: IRefreshStatus

    private val overScroller: OverScroller by lazy { OverScroller(context) }

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        orientation = VERTICAL
    }

    /**
     * 设置刷新控件
     */
    fun setIRefreshStatusView(
        iRefreshStatusView: IRefreshStatus,
        needAdd2Parent: Boolean = false,
        iRefreshStatusViewHeight: Int = 0
    ) {
        this.iRefreshStatusView = iRefreshStatusView
        this.iRefreshStatusViewHeight = iRefreshStatusViewHeight
        // The footer starts in the pull state, matching the state that a release below the
        // threshold returns to.
        this.iRefreshStatusView.pullToRefresh()
        this.needAdd2Parent = needAdd2Parent;
        if (this.needAdd2Parent) {
            // Appended last, so it lands in the extra height that onMeasure adds below the visible
            // area.
            addViewInLayout(
                iRefreshStatusView.toView(), childCount,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, iRefreshStatusViewHeight
                )
            )
            requestLayout()
        }
    }

    fun setIRefreshStatusViewHeight(iRefreshStatusViewHeight: Int = 0) {
        this.iRefreshStatusViewHeight = iRefreshStatusViewHeight
        if (needAdd2Parent) {
            // The height is written into the existing layout params only when this view owns the
            // footer.
            iRefreshStatusView.toView().layoutParams?.height = iRefreshStatusViewHeight
        }
        this.requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpecTar = heightMeasureSpec
        if (isLoadMoreEnable) {
            // With a 1000 px spec and a 120 px footer, the children are laid out in 1120 px,
            // leaving the footer just past the bottom edge until scrolled.
            heightMeasureSpecTar = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + iRefreshStatusViewHeight, MeasureSpec.getMode(heightMeasureSpec)

            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecTar)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (!isLoadMoreEnable) {
            super.onInterceptTouchEvent(event)
        } else {
            // Looked up lazily on the first touch and cached, since children may not exist at
            // construction.
            if (searchScrollView == null) {
                searchScrollView = ViewUtil.searchScrollView(this)
            }
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                lastY = event.y
            }
            // 内部滚动控件已到底部时才接管上拉
            if (searchScrollView?.canScrollVertically(1) != true) {
                // Any upward move past the inner view's bottom is taken over here.
                if (lastY - event.y > 0) {
                    return true
                }
                // A downward move while not scrolled goes to the default handling.
                if (lastY - event.y < 0 && scrollY <= 0) {
                    return super.onInterceptTouchEvent(event)
                }
            }
            // Updating on every event makes the next comparison a per-event delta.
            lastY = event.y
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Pulling down with nothing scrolled is left to LinearLayout; every other event is
        // consumed below.
        if (lastY - event.y < 0 && scrollY <= 0) {
            return super.onTouchEvent(event)
        } else {
            when (MotionEventCompat.getActionMasked(event)) {
                MotionEvent.ACTION_DOWN -> lastY = event.y
                MotionEvent.ACTION_UP -> {
                    val dest: Int
                    // Passing the footer height starts one refresh: onRefresh is not repeated
                    // while already refreshing, and the view settles at the footer height.
                    if (scrollY > iRefreshStatusViewHeight) {
                        if (curState != State.refreshing) {
                            curState = State.refreshing
                            iRefreshStatusView.refreshing()
                            onRefreshListener?.onRefresh()
                        }
                        dest = iRefreshStatusViewHeight
                    } else if (curState != State.refreshing) {
                        curState = State.pullToRefresh
                        iRefreshStatusView.pullToRefresh()
                        dest = 0
                    } else {
                        // While refreshing and released above the footer height, the view stays
                        // where it is.
                        dest = scrollY
                    }
                    smoothScrollTo(scrollY, dest)
                }
                MotionEvent.ACTION_MOVE -> {
                    var friction: Float
                    val dy = (lastY - event.y).toInt()
                    // Pulling back down during a refresh uses no damping, so the content follows
                    // the finger.
                    if (curState == State.refreshing && lastY - event.y < 0 && scrollY < iRefreshStatusViewHeight) {
                        friction = 1F
                    } else {
                        friction = FRICTION
                    }
                    // Content never scrolls below 0.
                    if (scrollY + dy < 0) {
                        scrollTo(0, 0)
                    } else if (scrollY + dy > PULL_LIMIT) {
                        scrollBy(0, (dy / friction / friction).toInt())
                    } else {
                        scrollBy(0, (dy / friction).toInt())
                    }

                    // The footer is told only about transitions, and not at all during a refresh.
                    if (curState != State.refreshing) {
                        if (scrollY > iRefreshStatusViewHeight && curState != State.releaseToRefresh) {
                            curState = State.releaseToRefresh
                            iRefreshStatusView.releaseToRefresh()
                        } else if (scrollY <= iRefreshStatusViewHeight && curState != State.pullToRefresh) {
                            curState = State.pullToRefresh
                            iRefreshStatusView.pullToRefresh()
                        }
                    }
                }
            }

            lastY = event.y
            return true
        }

    }

    override fun computeScroll() {
        super.computeScroll()
        // Steps the animation that smoothScrollTo starts, redrawing until the scroller reports it
        // is finished.
        if (overScroller.computeScrollOffset()) {
            scrollTo(overScroller.currX, overScroller.currY)
            postInvalidate()
        }

    }

    private fun smoothScrollTo(fromY: Int, toY: Int) {
        if (fromY != toY) {
            overScroller.abortAnimation()
            // Runs for 300 ms from the current offset; any running animation is cancelled first.
            overScroller.startScroll(0, fromY, 0, toY - fromY, 300)
            postInvalidate()
        }
    }


    private enum class State {
        none, pullToRefresh, releaseToRefresh, refreshing;
    }

    private var curState = State.none
    /**
     * Has no effect unless a refresh is in progress; the state is reset so the next pull can
     * trigger again.
     */
    fun setRefreshComplete() {
        if (curState == State.refreshing) {
            curState = State.none
            smoothScrollTo(scrollY, 0)
        }
    }

    /**
     * 定义刷新回调接口
     */
    interface OnRefreshListener {
        /**
         * 刷新时触发
         */
        fun onRefresh()
    }
}
