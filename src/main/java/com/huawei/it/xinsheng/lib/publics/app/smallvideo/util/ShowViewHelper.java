/*
 * Shows one view at a time with alpha fade-in and fade-out animations, queuing further requests
 * until the current view has faded out. Requests travel as Handler messages: MSG_SHOW_VIEW fades a
 * view in and, for a positive duration, schedules a delayed MSG_HIDE_VIEW, while MSG_HIDE_VIEW
 * fades the current view out. When a fade-out ends, the state is cleared and the first queued task
 * is posted, so queued views appear in order. After quit the handler is null and every public
 * request does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.LinkedList;

public final class ShowViewHelper {
    private static final int MSG_SHOW_VIEW = 0;
    private static final int MSG_HIDE_VIEW = 1;

    /**
     * Null after quit; every public method checks it before posting.
     */
    private Handler mHandler;
    private ValueAnimator mAnimator;
    private int mAnimationDuration = 500;
    private View mCurrView;
    /**
     * Set true only when a fade-in starts and false when a fade-out ends, so a view whose show
     * message is handled but whose animation has not started does not yet count as showing.
     */
    private volatile boolean mShowing;
    private volatile boolean mFixedViewShowing;
    private int mFadeOutVisible = View.INVISIBLE;
    private LinkedList<Task> mQueue = new LinkedList<>();
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_VIEW: { //显示指定view
                    // mCurrView is set as soon as a show message is handled, before the fade-in
                    // sets mShowing, so this catches requests that slipped past showView's
                    // mShowing check.
                    if (mCurrView != null) {
                        // Another view is already showing, so this request waits in the queue.
                        if (mFixedViewShowing) {
                            hideView();
                        }
                        mQueue.add(new Task((View) msg.obj, MSG_SHOW_VIEW, msg.arg1));
                        break;
                    }
                    mCurrView = (View) msg.obj;
                    final int duration = msg.arg1;
                    // A duration of zero or less marks a fixed view that never hides on its own;
                    // showFixedView passes -1 to get this.
                    if (duration <= 0) {
                        playFadeInAnimation(true);
                    } else {
                        playFadeInAnimation(false);
                    }
                    if (duration > 0) {
                        // With a duration of 3000, the hide message arrives 3000 ms after the
                        // fade-in begins and starts the fade-out then.
                        sendHideViewMessageDelayed(mCurrView, msg.arg1);
                    }
                    break;
                }
                case MSG_HIDE_VIEW: { //隐藏显示的view
                    playFadeOutAnimation();
                    break;
                }
            }
            return true;
        }
    };

    public ShowViewHelper() {
        // Handler(Callback) binds to the calling thread's Looper, so the helper must be built on a
        // Looper thread, and all its messages and animations run there.
        mHandler = new Handler(mCallback);
    }

    /**
     * 显示指定view
     *
     * @param target   目标view
     * @param duration 显示持续时间，单位：ms；小于等于0，一直显示。大于0，指定时间后自动消失。
     */
    public void showView(final @Nullable View target, final int duration) {
        if (mHandler != null && target != null) {
            // While a view is showing the request is queued. A fixed view is hidden first;
            // hideView clears the queue before the add, so this request is the only one left. A
            // timed view keeps the queue and lets its own auto-hide advance it.
            if (mShowing) {
                if (mFixedViewShowing) {
                    hideView();
                }
                mQueue.add(new Task(target, MSG_SHOW_VIEW, duration));
            } else {
                Message msg = mHandler.obtainMessage(MSG_SHOW_VIEW);
                msg.arg1 = duration;
                msg.obj = target;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 一直显示指定view，如果正在固定显示其他view，将取消其显示
     *
     * @param target 目标view
     */
    public void showFixedView(final @Nullable View target) {
        if (mHandler != null && target != null) {
            showView(target, -1);
        }
    }

    /**
     * 隐藏view，不论该view是否显示、固定显示等
     */
    public void hideView() {
        if (mHandler != null && mCurrView != null) {
            // Dropping the queue and every pending message also discards scheduled auto-hides and
            // unhandled show requests, leaving only this immediate hide.
            mQueue.clear();
            mHandler.removeCallbacksAndMessages(null);
            sendHideViewMessageDelayed(mCurrView, 0);
        }
    }

    /**
     * 重置开始显示的时间，重新计算指定时间后，当前view隐藏
     *
     * @param duration 大于等于0，指定时间后自动隐藏。小于0，不处理
     */
    public void resetShowTime(int duration) {
        if (mHandler != null && duration >= 0) {
            // A negative duration is ignored and leaves any pending auto-hide in place.
            mHandler.removeMessages(MSG_HIDE_VIEW);
            if (mCurrView != null) {
                // The timer restarts from this call, so with 2000 the current view hides 2000 ms
                // from now.
                sendHideViewMessageDelayed(mCurrView, duration);
            }
        }
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * 获取正在显示或即将显示的View
     */
    public View getCurrentView() {
        return mCurrView;
    }

    /**
     * 设置显示动画时长
     *
     * @param duration 时长，单位：ms
     */
    public void setAnimationDuration(int duration) {
        // Non-positive values are ignored; the new length applies only to animations started
        // afterwards.
        if (duration > 0) {
            this.mAnimationDuration = duration;
        }
    }

    /**
     * @param visible {@link View#INVISIBLE} or {@link View#GONE}
     */
    public void setFadeOutVisible(int visible) {
        // Any other value is ignored and the previous setting stays.
        if (visible == View.INVISIBLE || visible == View.GONE) {
            mFadeOutVisible = visible;
        }
    }

    /**
     * Ends display at once without a fade. It drops pending messages and the running animation,
     * applies the fade-out visibility to the current view, and resets all state.
     */
    public void quit() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAnimator != null) {
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            mAnimator = null;
        }
        if (mCurrView != null) {
            mCurrView.setVisibility(mFadeOutVisible);
            mCurrView = null;
        }
        mQueue.clear();
        mShowing = false;
        mFixedViewShowing = false;
    }

    private void sendHideViewMessageDelayed(View target, int duration) {
        if (target != null) {
            // Callers check mHandler before calling this. The hide handler fades whichever view is
            // current, not the target stored in obj.
            Message msg = mHandler.obtainMessage(MSG_HIDE_VIEW);
            msg.obj = target;
            mHandler.sendMessageDelayed(msg, duration);
        }
    }

    private void playFadeInAnimation(final boolean isFixedView) {
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mCurrView != null) {
                    mCurrView.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mCurrView != null) {
                    // Visibility and the showing flags change only when the animation starts; the
                    // fixed flag lets a later show request hide this view first.
                    mCurrView.setVisibility(View.VISIBLE);
                    mShowing = true;
                    if (isFixedView) {
                        mFixedViewShowing = true;
                    }
                }
            }
        });
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.start();
    }

    private void playFadeOutAnimation() {
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mCurrView != null) {
                    mCurrView.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCurrView != null) {
                    // The configured fade-out visibility (INVISIBLE by default) is applied after
                    // alpha has reached 0.
                    mCurrView.setVisibility(mFadeOutVisible);
                    mCurrView = null;
                    mShowing = false;
                    mFixedViewShowing = false;
                }
                // quit() cancels the animation after releasing the handler
                if (mHandler != null && mQueue.size() > 0) {
                    // Only one task is posted per fade-out; the rest wait until that view fades
                    // out in its turn.
                    Task task = mQueue.removeFirst();
                    Message msg = mHandler.obtainMessage(task.what);
                    msg.arg1 = task.duration;
                    msg.obj = task.target;
                    mHandler.sendMessage(msg);
                }
            }
        });
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.start();
    }

    /**
     * A queued show request that holds the view, message type and duration needed to rebuild its
     * MSG_SHOW_VIEW message.
     */
    private class Task {
        final View target;
        final int what;
        final int duration;

        private Task(View target, int what, int duration) {
            this.target = target;
            this.what = what;
            this.duration = duration;
        }
    }
}
