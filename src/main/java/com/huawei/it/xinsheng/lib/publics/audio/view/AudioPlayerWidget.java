/*
 * Draws a small draggable player bar at the bottom-start of a FrameLayout container, showing the
 * title, elapsed/total time and a play/pause toggle for the audio in AudioPlayerManager. addTo
 * attaches it and registers for status and progress callbacks, and removeFrom undoes both. Five
 * seconds after the bar is shown or used, a Handler message folds it to a single unfold icon.
 * Touches cancel that timer, drags move the bar vertically, and a short tap opens
 * AudioPlayerActivity. Fold state and height are static, so each new instance starts where the
 * last one left them.
 */
package com.huawei.it.xinsheng.lib.publics.audio.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.activity.AudioPlayerActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.TimeFormat;
import z.td.component.view.FocusedTextView;

public class AudioPlayerWidget extends LinearLayout implements View.OnClickListener, AudioPlayer.OnStatusChangedListener, AudioPlayer.OnProgressListener {
    private ImageView ivToggle;
    private ImageView ivClose;
    private ImageView ivUnfold;
    private FocusedTextView tvTitle;
    private TextView tvTime;
    private LinearLayout llPlayWidget;

    private FoldHandler foldHandler;
    private static final int FOLD = 1;
    /**
     * Upper limit for the bottom margin while dragging, taken once at construction as the screen
     * height less 150.
     */
    private int screenHeight = ScreenManager.getHeight(getContext()) - 150;
    /**
     * Static, so a widget created on another screen starts folded if the previous one was folded.
     */
    private static boolean isFolded = false;
    /**
     * Bottom margin in pixels, shared across instances so the height the user dragged to is kept;
     * it starts at 200.
     */
    private static int margin = 200;

    public AudioPlayerWidget(Context context) {
        super(context);
        foldHandler = new FoldHandler();
        initView(context);
        initViewLister();
    }

    public AudioPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        foldHandler = new FoldHandler();
        initView(context);
        initViewLister();
    }

    public AudioPlayerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        foldHandler = new FoldHandler();
        initView(context);
        initViewLister();
    }

    public void addTo(ViewGroup container) {
        // The params are FrameLayout ones, and move casts to FrameLayout.LayoutParams, so the
        // container is expected to be a FrameLayout.
        container.addView(this, getParams());
        AudioPlayerManager.addOnStatusChangedListener(this);
        AudioPlayerManager.addOnProgressListener(this);
    }

    public void removeFrom(ViewGroup container) {
        container.removeView(this);
        AudioPlayerManager.removeOnStatusChangedListener(this);
        AudioPlayerManager.removeOnProgressListener(this);
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.bottomMargin = margin;
        return params;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.audio_player_widget, this);
        tvTitle = (FocusedTextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivToggle = (ImageView) findViewById(R.id.iv_toggle);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivUnfold = (ImageView) findViewById(R.id.iv_unfold);
        llPlayWidget = (LinearLayout) findViewById(R.id.play_widget);
        // A folded state is restored at once; otherwise the bar starts open and folds after the
        // delay.
        if (isFolded) {
            fold();
        } else {
            sendFoldMsg();
        }
        onStatusChanged(AudioPlayerManager.getPlayerStatus(), "");
    }

    private void initViewLister() {
        ivToggle.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivUnfold.setOnClickListener(this);
        setOnTouchListener(new TouchListener());
    }

    private void unfold() {
        isFolded = false;
        ivUnfold.setVisibility(GONE);
        llPlayWidget.setVisibility(VISIBLE);
    }

    private void fold() {
        isFolded = true;
        ivUnfold.setVisibility(VISIBLE);
        llPlayWidget.setVisibility(GONE);
    }

    private void sendFoldMsg() {
        // Folds after 5000 ms through FoldHandler, unless cancelFoldMsg removes the message first.
        foldHandler.sendEmptyMessageDelayed(FOLD, 5000);
    }

    private void cancelFoldMsg() {
        foldHandler.removeMessages(FOLD);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.iv_toggle) {
            AudioPlayerManager.togglePlay();
            sendFoldMsg();
        } else if (v.getId() == R.id.iv_close) {
            // Resets the shared fold flag so the next widget opens unfolded, then releases the
            // player.
            isFolded = false;
            AudioPlayerManager.releasePlayer(AppBaseActivity.valueOf(getContext()));
        } else if (v.getId() == R.id.iv_unfold) {
            unfold();
            // Removing any pending fold before sending a new one restarts the full five-second
            // countdown.
            cancelFoldMsg();
            sendFoldMsg();
        }
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String url) {
        ivToggle.setImageResource(status == AudioPlayer.Status.STARTED ? R.drawable.icon_pause : R.drawable.icon_play);
    }

    @Override
    public void onProgress(int pos, int length) {
        String time = TimeFormat.mm_ss.toString(pos) + "/" + TimeFormat.mm_ss.toString(length);
        tvTime.setText(time);
    }

    @Override
    public void onInit(String title, int length) {
        tvTitle.setText(title);
    }

    /**
     * dy is subtracted because a downward drag has a positive dy but must shrink the bottom
     * margin; for example, margin 200 and dy 30 give 170. The result is clamped to the range 0 to
     * screenHeight so the bar stays on screen.
     */
    private void move(int dy) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        margin -= dy;
        if (margin <= 0) {
            margin = 0;
        } else if (margin >= screenHeight) {
            margin = screenHeight;
        }
        params.bottomMargin = margin;
        setLayoutParams(params);
    }

    class TouchListener implements OnTouchListener {
        /**
         * Pixels of vertical travel that separate a tap from a drag.
         */
        private static final int THRESHOLD = 10;
        /**
         * Y of the touch within this view at ACTION_DOWN; every move is measured from it.
         */
        private float y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    cancelFoldMsg();
                    y = event.getY();
                }
                break;
                case MotionEvent.ACTION_UP: {
                    sendFoldMsg();
                    // Less than 10 px of travel counts as a tap and opens the full player screen;
                    // the fold timer restarts either way.
                    if (Math.abs(event.getY() - y) < THRESHOLD) {
                        getContext().startActivity(new Intent(getContext(), AudioPlayerActivity.class));
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (Math.abs(event.getY() - y) > THRESHOLD) {
                        // The touch's movement from the pressed y position is passed as dy.
                        move((int) (event.getY() - y));
                    }
                }
                break;
            }
            // Consumes every event so that MOVE and UP keep arriving here after DOWN.
            return true;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the widget.
     */
    class FoldHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FOLD: {
                    fold();
                }
                break;
            }
        }
    }

}
