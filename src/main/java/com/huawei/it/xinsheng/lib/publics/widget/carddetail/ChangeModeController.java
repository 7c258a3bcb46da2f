package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

/**
 * Day/night theme switch of a detail screen. setTheme picks the day or the night style from
 * ModeInfo before the screen inflates its views; changeDay / changeNight switch an open screen:
 * the new style is applied to the activity theme, the window background is read again from it
 * and the view tree is redrawn (the screens re-colour their own rows in initDayOrNight). With
 * animation the old picture fades out over the new one.
 */
public class ChangeModeController {

    private static final long FADE_DURATION = 300;

    private Activity mActivity;
    /** The R.attr class of the themes, kept so theme attributes can be looked up by name. */
    private Class<?> mAttrClass;

    public ChangeModeController(Activity activity, Class<?> attrClass) {
        mActivity = activity;
        mAttrClass = attrClass;
    }

    /**
     * Applies the day or the night style, depending on the current display mode.
     */
    public void setTheme(int dayStyle, int nightStyle) {
        if (mActivity != null) {
            mActivity.setTheme(ModeInfo.isDay() ? dayStyle : nightStyle);
        }
    }

    public void changeDay(int dayStyle, boolean animate) {
        changeTheme(dayStyle, animate);
    }

    public void changeNight(int nightStyle, boolean animate) {
        changeTheme(nightStyle, animate);
    }

    /**
     * Resolves a theme attribute id by its name in the attr class; 0 when unknown.
     */
    public int getAttrId(String attrName) {
        if (mAttrClass == null || attrName == null) {
            return 0;
        }
        try {
            return mAttrClass.getField(attrName).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    private void changeTheme(int style, boolean animate) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        View decorView = mActivity.getWindow().getDecorView();
        ImageView cover = animate ? addSnapshotCover(decorView) : null;
        mActivity.setTheme(style);
        TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        if (background != null) {
            mActivity.getWindow().setBackgroundDrawable(background);
        }
        refresh(decorView);
        if (cover != null) {
            fadeOut(decorView, cover);
        }
    }

    private void refresh(View view) {
        view.refreshDrawableState();
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refresh(group.getChildAt(i));
            }
        }
    }

    private ImageView addSnapshotCover(View decorView) {
        if (!(decorView instanceof ViewGroup) || decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        ImageView cover = new ImageView(mActivity);
        cover.setImageDrawable(new BitmapDrawable(mActivity.getResources(), bitmap));
        ((ViewGroup) decorView).addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return cover;
    }

    private void fadeOut(final View decorView, final ImageView cover) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(cover, "alpha", 1f, 0f).setDuration(FADE_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) decorView).removeView(cover);
            }
        });
        animator.start();
    }

    /**
     * Drops the activity, called from the screen's onDestroy.
     */
    public void onDestory() {
        mActivity = null;
        mAttrClass = null;
    }
}
