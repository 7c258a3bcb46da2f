/*
 * Runs a video editing panel inside a host view, where the tool buttons switch a ModeManager
 * between a waiting state and drawing, picture, text and crop modes. Each mode shows, hides or
 * animates its own views on entering and leaving. Cancel, done and back presses go first to the
 * current mode, and the outer OnVideoEditListener is told of cancel or done only when that mode
 * returns false. onResume and onPause pass through to the current mode. They also attach or detach
 * the player listener that starts playback once the texture player reports it was created.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.io.File;

/**
 * RelativeLayout.LayoutParams.removeRule, used by CropMode, exists only from API 17
 * (JELLY_BEAN_MR1) onward.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class VideoEditor implements View.OnClickListener {
    /**
     * Duration in milliseconds shared by the slide animations of picture and text modes and the
     * scale animation of crop mode.
     */
    private static final int ANIMATION_DURATION = 200;

    private View mHost;
    private View mEditLayout;
    private TexturePlayer mTexturePlayer;
    /**
     * Tracks only show() and hide() calls; it is not read back from the layout's real visibility.
     */
    private boolean mShowing;

    private ModeManager mModeManager;

    private Mode mWaitMode;
    private Mode mTabletMode;
    private Mode mPictureMode;
    private Mode mTextMode;
    private Mode mCropMode;

    private OnVideoEditListener mListener;

    /**
     * All child views are looked up in host, so the layout must contain every id used here and in
     * the mode constructors. The manager starts in wait mode, so cancel and done reach the
     * listener until another mode is chosen.
     */
    public VideoEditor(View host) {
        mHost = host;
        mEditLayout = host.findViewById(R.id.rl_video_edit_layout);
        mTexturePlayer = (TexturePlayer) host.findViewById(R.id.tp_texture_player);

        host.findViewById(R.id.tv_video_edit_cancel).setOnClickListener(this);
        host.findViewById(R.id.tv_video_edit_done).setOnClickListener(this);
        host.findViewById(R.id.iv_video_tablet).setOnClickListener(this);
        host.findViewById(R.id.iv_video_picture).setOnClickListener(this);
        host.findViewById(R.id.iv_video_text).setOnClickListener(this);
        host.findViewById(R.id.iv_video_crop).setOnClickListener(this);

        mWaitMode = new WaitMode();
        mTabletMode = new TabletMode(host);
        mPictureMode = new PictureMode(host);
        mTextMode = new TextMode(host);
        mCropMode = new CropMode(host);

        mModeManager = new ModeManager();
        mModeManager.setMode(mWaitMode);
    }

    public void onResume() {
        mModeManager.onResume();
        // The listener is set on each resume because onPause clears it; playback then starts when
        // the player reports it was created.
        mTexturePlayer.setOnTexturePlayerListener(new TexturePlayer.OnTexturePlayerListener() {

            @Override
            public void onTexturePlayerCreated() {
                mTexturePlayer.play();

            }

            @Override
            public void onTexturePlayerDestroyed() {
                // do nothing
            }
        });
    }

    public void onPause() {
        mModeManager.onPause();
        mTexturePlayer.stop();
        // Clearing the listener after stop keeps a later creation callback from restarting
        // playback while paused.
        mTexturePlayer.setOnTexturePlayerListener(null);
    }

    /**
     * Gives eight ARGB colors, fed to both the drawing and the text color pickers so the two offer
     * the same palette.
     */
    private int[] getColors() {
        int[] colors = new int[8];
        colors[0] = Color.WHITE;
        colors[1] = Color.BLACK;
        colors[2] = Color.RED;
        colors[3] = Color.YELLOW;
        colors[4] = Color.GREEN;
        colors[5] = Color.BLUE;
        colors[6] = 0xFF8000FF;
        colors[7] = 0xFFFF80C0;
        return colors;
    }

    /**
     * Looks the views up again by id rather than using the fields, and hands the same file to both
     * the player and the cropper.
     */
    public void setVideoFilePath(File file) {
        ((TexturePlayer) mHost.findViewById(R.id.tp_texture_player)).setVideoFilePath(file);
        ((VideoCropper) mHost.findViewById(R.id.vc_video_cropper)).setVideoFilePath(file);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The mode's cancel() returns true when it consumed the press, for example by leaving text
        // or crop mode. Only wait, drawing and picture modes return false, and that lets the
        // listener close the whole editor.
        if (id == R.id.tv_video_edit_cancel) {
            if (!mModeManager.cancel()) {
                if (mListener != null) {
                    mListener.onEditCancel();
                }
            }
        } else if (id == R.id.tv_video_edit_done) {
            if (!mModeManager.done()) {
                if (mListener != null) {
                    mListener.onEditDone();
                }
            }
        } else if (id == R.id.iv_video_tablet) {
            // The drawing button toggles: pressing it in drawing mode goes back to wait mode. The
            // other buttons only set their mode, and setMode ignores a press on the mode that is
            // already active.
            if (mModeManager.getMode() != mTabletMode) {
                mModeManager.setMode(mTabletMode);
            } else {
                mModeManager.setMode(mWaitMode);
            }
        } else if (id == R.id.iv_video_picture) {
            mModeManager.setMode(mPictureMode);
        } else if (id == R.id.iv_video_text) {
            mModeManager.setMode(mTextMode);
        } else if (id == R.id.iv_video_crop) {
            mModeManager.setMode(mCropMode);
        }
    }

    public void show() {
        mEditLayout.setVisibility(View.VISIBLE);
        mShowing = true;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        mEditLayout.setVisibility(View.GONE);
        mShowing = false;
    }

    /**
     * Returns true when the current mode consumed the back press. Wait mode returns false, leaving
     * the press to the caller.
     */
    public boolean handleBackPressed() {
        return mModeManager.handleBackPressed();
    }

    /**
     * X stays fixed, and Y is a fraction of the view's own height. For a 300px view, fromY 1f
     * starts it 300px below its place and toY 0f ends it in place.
     */
    private Animation getVerticalTranslateAnimation(float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    private Animation getShowAnimation(int duration) {
        return getVerticalTranslateAnimation(1f, 0f, duration);
    }

    private Animation getHideAnimation(int duration) {
        return getVerticalTranslateAnimation(0f, 1f, duration);
    }

    public void setOnVideoEditListener(OnVideoEditListener listener) {
        mListener = listener;
    }


    public interface OnVideoEditListener {
        void onEditCancel();

        void onEditDone();
    }

    /**
     * Holds the single active mode and the one before it. Every switch goes through setMode so the
     * old mode's exit always runs before the new mode's enter.
     */
    private class ModeManager {
        private Mode currentMode;

        private Mode lastMode;

        /**
         * Null and the already active mode are ignored, so enter and exit never run twice in a row
         * for one mode. lastMode takes the outgoing mode, which may be null on the first call.
         */
        private void setMode(Mode mode) {
            if (mode != null) {
                if (currentMode != mode) {
                    if (currentMode != null) {
                        currentMode.onModeExit();
                    }
                    lastMode = currentMode;
                    currentMode = mode;
                    currentMode.onModeEnter();
                }
            }
        }

        private Mode getMode() {
            return currentMode;
        }

        private Mode getLastMode() {
            return lastMode;
        }

        private void onResume() {
            if (currentMode != null) {
                currentMode.onResume();
            }
        }

        private void onPause() {
            if (currentMode != null) {
                currentMode.onPause();
            }
        }

        private boolean cancel() {
            return currentMode != null ? currentMode.cancel() : false;
        }

        private boolean done() {
            return currentMode != null ? currentMode.done() : false;
        }

        private boolean handleBackPressed() {
            return currentMode != null ? currentMode.handleBackPressed() : false;
        }

        /**
         * Goes back to the previous mode, or to wait mode if there was none. Trace: wait to
         * drawing to picture, then back in picture returns to drawing and makes picture the new
         * lastMode.
         */
        private void restoreLastMode() {
            Mode mode = getLastMode();
            if (mode != null) {
                setMode(mode);
            } else {
                setMode(mWaitMode);
            }
        }
    }

    /**
     * Subclasses must give enter and exit; the other hooks default to doing nothing and returning
     * false, meaning not handled.
     */
    private abstract class Mode {

        abstract void onModeEnter();

        abstract void onModeExit();

        protected void onResume() {
            // do nothing
        }

        protected void onPause() {
            // do nothing
        }

        protected boolean cancel() {
            return false;
        }

        protected boolean done() {
            return false;
        }

        protected boolean handleBackPressed() {
            return false;
        }
    }

    /**
     * Lets the anonymous exit listeners override only onAnimationEnd.
     */
    private abstract class SimpleAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            // do nothing
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // do nothing
        }
    }

    /**
     * Idle state: has no views, and its false results from cancel, done and back pass those events
     * out to the listener or caller.
     */
    private class WaitMode extends Mode {

        @Override
        void onModeEnter() {
            // do nothing
        }

        @Override
        void onModeExit() {
            // do nothing
        }
    }

    /**
     * Freehand drawing on TabletView with a color picker and an undo button. The gesture layout is
     * disabled while this mode is active and enabled again on exit.
     */
    private class TabletMode extends Mode {

        private View layout;
        private ImageView icon;
        private TabletView tabletView;
        private ColorPicker picker;
        private GestureLayout gestureLayout;

        private TabletMode(View host) {
            layout = host.findViewById(R.id.ll_tablet_layout);
            icon = (ImageView) host.findViewById(R.id.iv_video_tablet);
            tabletView = (TabletView) host.findViewById(R.id.tv_tablet_view);
            picker = (ColorPicker) host.findViewById(R.id.cp_tablet_color_picker);
            gestureLayout = (GestureLayout) host.findViewById(R.id.gl_gesture_layout);

            host.findViewById(R.id.iv_tablet_undo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabletView.undo();
                }
            });

            picker.addColors(getColors());
            picker.setOnColorPickListener(new ColorPicker.OnColorPickListener() {
                @Override
                public void onColorPicked(int color) {
                    tabletView.setColor(color);
                }
            });
            // Sets the drawing color to the picker's current color at once, so strokes have a
            // color before any pick is made.
            tabletView.setColor(picker.getCurrentColor());
        }

        @Override
        void onModeEnter() {
            gestureLayout.setEnabled(false);
            layout.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_video_edit_active);
        }

        @Override
        void onModeExit() {
            gestureLayout.setEnabled(true);
            icon.setImageResource(R.drawable.ic_video_edit);
            layout.setVisibility(View.GONE);
        }

        @Override
        protected boolean handleBackPressed() {
            // Back always goes to wait mode here, not to the previous mode.
            mModeManager.setMode(mWaitMode);
            return true;
        }
    }

    /**
     * Slides the picture picker up from below and hides the toolbar, cancel and done while it is
     * open. Leaving slides it back down.
     */
    private class PictureMode extends Mode {

        private Animation animation;
        private View toolbar;
        private View cancelText;
        private View doneText;
        private PicturePicker picker;
        private ImageView icon;

        private PictureMode(View host) {
            toolbar = host.findViewById(R.id.ll_tool_bar);
            cancelText = host.findViewById(R.id.tv_video_edit_cancel);
            doneText = host.findViewById(R.id.tv_video_edit_done);
            picker = (PicturePicker) host.findViewById(R.id.pp_picture_picker);
            icon = (ImageView) host.findViewById(R.id.iv_video_picture);
        }

        @Override
        void onModeEnter() {
            // Moves the picker's laid-out position down by its own height before it is made
            // visible and the slide-in starts.
            picker.offsetTopAndBottom(picker.getHeight());
            picker.setVisibility(View.VISIBLE);
            picker.setEnabled(true);
            cancelText.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            toolbar.setVisibility(View.INVISIBLE);
            toolbar.setEnabled(false);
            icon.setImageResource(R.drawable.ic_video_emoticon_active);
            // Any animation still running from an earlier enter or exit is cancelled before a new
            // one replaces it in the same field.
            if (animation != null) {
                animation.cancel();
                animation = null;
            }
            animation = getShowAnimation(ANIMATION_DURATION);
            picker.startAnimation(animation);
        }

        @Override
        void onModeExit() {
            icon.setImageResource(R.drawable.ic_video_emoticon);
            if (animation != null) {
                animation.cancel();
                animation = null;
            }
            animation = getHideAnimation(ANIMATION_DURATION);
            animation.setAnimationListener(new SimpleAnimationListener() {

                // The picker is hidden and the toolbar restored only once the slide-down ends.
                // Cancel and done reappear, and the picker is disabled, at once.
                @Override
                public void onAnimationEnd(Animation animation) {
                    picker.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setEnabled(true);
                }
            });
            cancelText.setVisibility(View.VISIBLE);
            doneText.setVisibility(View.VISIBLE);
            picker.setEnabled(false);
            picker.startAnimation(animation);
        }

        @Override
        protected boolean handleBackPressed() {
            mModeManager.restoreLastMode();
            return true;
        }
    }

    /**
     * Shows an overlay with an EditText and a color picker. Done turns the typed text into a view
     * added to the gesture layout; cancel, done and back all return to the previous mode.
     */
    private class TextMode extends Mode {
        private View layout;
        private EditText editText;
        private ColorPicker picker;
        private ImageView icon;
        private View toolbar;
        private Animation animation;
        private GestureLayout gestureLayout;

        private TextMode(View host) {
            layout = host.findViewById(R.id.fl_edit_text_layout);
            editText = (EditText) host.findViewById(R.id.et_edit_text);
            picker = (ColorPicker) host.findViewById(R.id.cp_text_color_picker);
            picker.addColors(getColors());
            // The picked color goes straight to the EditText, and done() copies it from there
            // through getCurrentTextColor.
            picker.setOnColorPickListener(new ColorPicker.OnColorPickListener() {
                @Override
                public void onColorPicked(int color) {
                    editText.setTextColor(color);
                }
            });
            icon = (ImageView) host.findViewById(R.id.iv_video_text);
            toolbar = host.findViewById(R.id.ll_tool_bar);
            gestureLayout = (GestureLayout) host.findViewById(R.id.gl_gesture_layout);
        }

        @Override
        void onModeEnter() {
            layout.setVisibility(View.VISIBLE);
            // The toolbar is hidden at once on enter, but on exit it comes back only when the
            // slide-down animation ends.
            toolbar.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_video_text_active);
            if (animation != null) {
                animation.cancel();
                animation = null;
            }
            animation = getShowAnimation(ANIMATION_DURATION);
            layout.startAnimation(animation);
        }

        @Override
        void onModeExit() {
            icon.setImageResource(R.drawable.ic_video_text);
            if (animation != null) {
                animation.cancel();
                animation = null;
            }
            animation = getHideAnimation(ANIMATION_DURATION);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    layout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            });
            layout.startAnimation(animation);
        }

        /**
         * Cancel drops nothing itself: the typed text stays in the EditText and the mode returns
         * to the previous one.
         */
        @Override
        protected boolean cancel() {
            return handleBackPressed();
        }

        /**
         * Builds a new TextView from the current text and color at size 30 (scaled pixels) and
         * adds it to the gesture layout. It then clears the input and returns to the previous
         * mode. An empty input still adds an empty TextView.
         */
        @Override
        protected boolean done() {
            String text = editText.getText().toString();
            TextView item = new TextView(mHost.getContext());
            item.setText(text);
            item.setTextSize(30);
            item.setTextColor(editText.getCurrentTextColor());
            gestureLayout.addView(item);
            editText.setText("");
            return handleBackPressed();
        }

        @Override
        protected boolean handleBackPressed() {
            mModeManager.restoreLastMode();
            return true;
        }
    }

    /**
     * Shows the video cropper, moves cancel and done to the bottom and scales the player down to
     * 80%. Leaving reverses each of these steps.
     */
    private class CropMode extends Mode {
        private View toolbar;
        private View cancelText;
        private View doneText;
        private ImageView icon;
        private VideoCropper cropper;

        private CropMode(View host) {
            toolbar = host.findViewById(R.id.ll_tool_bar);
            cancelText = host.findViewById(R.id.tv_video_edit_cancel);
            doneText = host.findViewById(R.id.tv_video_edit_done);
            icon = (ImageView) host.findViewById(R.id.iv_video_crop);
            cropper = (VideoCropper) host.findViewById(R.id.vc_video_cropper);
        }

        @Override
        void onModeEnter() {
            setAlignParentBottom(cancelText);
            setAlignParentBottom(doneText);
            icon.setImageResource(R.drawable.ic_video_crop_active);
            toolbar.setVisibility(View.GONE);
            cropper.setVisibility(View.VISIBLE);
            // The pivot is at the top center, so scaling to 0.8 keeps the top edge in place and
            // shrinks the sides evenly. It is set again on exit because the width may have
            // changed.
            mTexturePlayer.setPivotX(mTexturePlayer.getWidth() * 0.5f);
            mTexturePlayer.setPivotY(0);
            Animator animator = getScaleAnimator(mTexturePlayer, 0.8f, 0.8f, ANIMATION_DURATION);
            animator.start();
        }

        @Override
        void onModeExit() {
            cropper.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_video_crop);
            setAlignParentTop(cancelText);
            setAlignParentTop(doneText);
            mTexturePlayer.setPivotX(mTexturePlayer.getWidth() * 0.5f);
            mTexturePlayer.setPivotY(0);
            Animator animator = getScaleAnimator(mTexturePlayer, 1f, 1f, ANIMATION_DURATION);
            animator.start();
        }

        /**
         * With one value, each ObjectAnimator runs from the view's current scale to the target. An
         * exit that interrupts an enter therefore goes from wherever the scale stands back to 1.
         */
        private Animator getScaleAnimator(View target, float toX, float toY,
                                          int duration) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX",
                    toX);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY",
                    toY);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(duration);
            animatorSet.playTogether(animatorX, animatorY);
            return animatorSet;
        }

        /**
         * The top rule is removed before the bottom one is added, so the two align rules never
         * apply at once. The params must be RelativeLayout params, or the cast fails.
         */
        private void setAlignParentBottom(View view) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            view.setLayoutParams(params);
        }

        private void setAlignParentTop(View view) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            view.setLayoutParams(params);
        }

        @Override
        protected boolean cancel() {
            return handleBackPressed();
        }

        /**
         * Done commits nothing here: it only returns to the previous mode and reports the press as
         * handled.
         */
        @Override
        protected boolean done() {
            return handleBackPressed();
        }

        @Override
        protected boolean handleBackPressed() {
            mModeManager.restoreLastMode();
            return true;
        }
    }
}
