/*
 * Shows a full-screen player for the audio that AudioPlayerManager holds, with a title, a
 * play/pause toggle, a seek bar and time labels. It first sets the toggle icon from the manager's
 * current status and then registers for status and progress callbacks. onInit sizes the bar and
 * shows the total time, and onProgress moves the bar and a floating position label. Dragging the
 * bar seeks through the manager, and both back and destroy unregister the callbacks.
 */
package com.huawei.it.xinsheng.lib.publics.audio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.TimeFormat;

public class AudioPlayerActivity extends AppBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioPlayer.OnProgressListener, AudioPlayer.OnStatusChangedListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvArticle;
    private TextView tvPos;
    private TextView tvLength;
    private ImageView ivToggle;
    private SeekBar seekBar;
    /**
     * Track length used when the bar itself reports a change; it starts at 1 so that setProgress
     * can divide by it before onInit runs.
     */
    private int length = 1;

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.audio_player_screen;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        ivBack =  findViewById(R.id.iv_back);
        tvTitle =  findViewById(R.id.tv_title);
        tvArticle = findViewById(R.id.tv_article);
        tvPos = findViewById(R.id.tv_pos);
        tvLength = findViewById(R.id.tv_length);
        seekBar = findViewById(R.id.progress_bar);
        ivToggle = findViewById(R.id.iv_toggle);

        // Sets the toggle icon from the current status before any callback arrives;
        // onStatusChanged ignores the url argument.
        onStatusChanged(AudioPlayerManager.getPlayerStatus(), "");
        AudioPlayerManager.addOnStatusChangedListener(this);
        AudioPlayerManager.addOnProgressListener(this);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        ivBack.setOnClickListener(this);
        ivToggle.setOnClickListener(this);
        tvArticle.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_toggle) {
            AudioPlayerManager.togglePlay();
        } else if (v.getId() == R.id.tv_article) {
            AudioPlayerManager.openArticle(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters on back so callbacks stop as soon as the user leaves; onDestroy repeats this
        // for exits that skip back.
        AudioPlayerManager.removeOnStatusChangedListener(this);
        AudioPlayerManager.removeOnProgressListener(this);
    }

    @Override
    protected void onDestroy() {
        AudioPlayerManager.removeOnStatusChangedListener(this);
        AudioPlayerManager.removeOnProgressListener(this);
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String url) {
        // Only STARTED shows the pause icon; every other status shows play.
        ivToggle.setImageResource(status == AudioPlayer.Status.STARTED ? R.drawable.pause : R.drawable.play);
    }

    @Override
    public void onProgress(int pos, int length) {
        // Changing the bar fires onProgressChanged with fromUser false, which places the label
        // using the stored length; the next call places it again with the length reported here.
        seekBar.setProgress(pos);
        setProgress(pos, length);
    }

    /**
     * Moves the position label along the bar in proportion to pos/length, using the bar width less
     * 30 dp in pixels. For example, a width of 600 px at density 2 gives 540, and pos 60 of 120
     * gives a left margin of 60*540/120+30 = 300. Multiplying before dividing keeps integer
     * division from truncating to zero.
     */
    private void setProgress(int pos, int length) {
        tvPos.setText(TimeFormat.mm_ss.toString(pos));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPos.getLayoutParams();
        int margin = seekBar.getWidth() - (int) (30 * ScreenManager.getDensity(this));
        params.leftMargin = pos * margin / length + 30;
        tvPos.setLayoutParams(params);
    }

    @Override
    public void onInit(String title, int length) {
        this.length = length;
        tvLength.setText(TimeFormat.mm_ss.toString(length));
        seekBar.setMax(length);
        tvTitle.setText(title);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek the player; programmatic changes just reposition the label.
        if (fromUser) {
            AudioPlayerManager.seekTo(progress);
        } else {
            setProgress(progress, length);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
