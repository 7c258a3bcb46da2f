/*
 * Touch listener that lets a single-finger vertical drag move a PhotoView up or down while fading
 * the host's background. On release, the picture either springs back or flies off and closes the
 * host. A second finger disables dragging until the gesture ends, and the refresher is told so the
 * host can stop its own switching. Every event is finally forwarded to the view's
 * PhotoViewAttacher, read by reflection, so zoom and pan keep working.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.lang.reflect.Field;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import z.td.component.manager.ContextManager;

public class OnImageSlideListener implements View.OnTouchListener {

    private int height;
    /**
     * 上一次触摸点的坐标
     */
    private float x = 0;
    private float y = 0;
    private OnImageSlideRefresher imageSlideRefresher;
    private boolean startSlip = false;
    /**
     * Static, so the flag is shared by every instance in the process, not kept per picture.
     */
    public static boolean isSingleFinger = true;
    private ImageView mImageView;
    /**
     * Stays null if the reflective lookup in the constructor fails.
     */
    private PhotoViewAttacher viewAttacher;


    public OnImageSlideListener(OnImageSlideRefresher imageSlideRefresher, PhotoView imageView) {
        // Screen height is read once, so it sets the drag thresholds and alpha scale for this
        // listener's whole life.
        this.height = ScreenManager.getHeight(ContextManager.getAppContext());
        this.imageSlideRefresher = imageSlideRefresher;
        this.mImageView = imageView;
        try {
            // Installing this listener on the view replaces the attacher's own, so the private
            // attacher is fetched to receive the forwarded events.
            Field mAttacher = PhotoView.class.getDeclaredField("mAttacher");
            mAttacher.setAccessible(true);
            viewAttacher = (PhotoViewAttacher) mAttacher.get(imageView);
        } catch (NoSuchFieldException e) {
            DiskLogUtils.write(e);
        } catch (IllegalAccessException e) {
            DiskLogUtils.write(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking the action exposes ACTION_POINTER_DOWN, which signals the second finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startSlip = false;
                isSingleFinger = true;
                imageSlideRefresher.setIsFinishLeft(true);
                x = event.getRawX();
                y = event.getRawY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                isSingleFinger = false;
                imageSlideRefresher.setIsFinishLeft(false);
                break;

            case MotionEvent.ACTION_UP:
                // The reset is posted so that the single-finger check below still sees this
                // gesture's state; after a two-finger gesture the release does not animate.
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        isSingleFinger = true;
                        imageSlideRefresher.setIsFinishLeft(true);
                    }
                });
                break;
        }
        if (isSingleFinger) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    float currentImageY = event.getRawY();    //当前点的坐标
                    float currentImageX = event.getRawX();
                    float translationX = currentImageX - x;
                    float translationY = currentImageY - y;

                    x = event.getRawX();
                    y = event.getRawY();
                    // Moves with no change at all are skipped; a purely vertical move gives an
                    // infinite tan.
                    if (translationX != 0 || translationY != 0) {
                        // Example: a move of 3 across and 10 down gives tan 3.33, which starts the
                        // slide; 10 across and 3 down gives 0.3 and leaves the image to the
                        // attacher.
                        float tan = Math.abs(translationY) / Math.abs(translationX);
                        // 竖向位移大于横向位移时开始滑动
                        if (!startSlip) {
                            startSlip = tan > 1;
                        }
                        // Once started, every later move in the gesture drags, even a mostly
                        // horizontal one.
                        if (startSlip) {
                            slip(translationY);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    float translationY2 = mImageView.getTranslationY();
                    float top = 0;
                    // Uses integer division: with a height of 1920 the threshold is 320, so a drag
                    // of at least 320 either way animates off-screen and anything shorter animates
                    // back to 0. A tap with no drag animates from 0 to 0.
                    if (translationY2 >= (height / 6)) {
                        top = height;
                    } else if (translationY2 <= (-height / 6)) {
                        top = -height;
                    }
                    recoverOrDisappear(translationY2, top);
                    break;
            }
        }
        return viewAttacher.onTouch(v, event);
    }

    /**
     * Hides the host's other views while dragging, then adds this move's delta to the current
     * offset.
     */
    private void slip(float translationY) {
        imageSlideRefresher.show(View.GONE);
        float translationY1 = mImageView.getTranslationY();
        mImageView.setTranslationY(translationY1 + translationY);
        // The alpha falls linearly from 1 at rest to 0 at half the height; for example, an offset
        // of 480 with a height of 1920 gives 0.5.
        float alpha = (height - Math.abs(translationY1 + translationY) * 2) / height;
        imageSlideRefresher.setAlpha(alpha);
    }


    /**
     * Runs over 300 ms. Reaching 0 restores the hidden views, while passing half the height either
     * way closes the host, before the picture fully leaves the screen.
     */
    private void recoverOrDisappear(float from, float to) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setTarget(mImageView);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mImageView.setTranslationY(value);

                float alpha = (height - Math.abs(value) * 2) / height;
                imageSlideRefresher.setAlpha(alpha);
                if (value == 0) {
                    imageSlideRefresher.show(View.VISIBLE);
                } else if (value >= height / 2 || value <= -height / 2) {
                    if (imageSlideRefresher != null) {
                        imageSlideRefresher.finish();
                    }
                }
            }
        });
        valueAnimator.start();
    }
}
