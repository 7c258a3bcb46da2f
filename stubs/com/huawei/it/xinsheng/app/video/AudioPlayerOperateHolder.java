// Stands for the host video plug-in's audio player holder, made by name through Small
// ("video/AudioPlayerOperateHolder", constructor (Context)). A plain player that lets the floating
// audio player run: a play/pause button and the two hook views ("hook_view_1" previous,
// "hook_view_2" next) that the owner wires; it keeps the data's address, the play state and the
// position and tells the registered player views. It decodes nothing.
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import z.td.component.holder.base.BaseHolder;

public class AudioPlayerOperateHolder extends BaseHolder<IVideoPlayerInfoable> implements IMediaPlayer {
    private final PlainPlayerOperate operate = new PlainPlayerOperate() {
        @Override
        void onPlayingChanged() {
            playButton.setText(isPlaying() ? "||" : ">");
        }

        @Override
        boolean keepsBookmarkOnRelease() {
            return false;
        }
    };
    private TextView playButton;

    public AudioPlayerOperateHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        LinearLayout bar = new LinearLayout(mContext);
        TextView previous = new TextView(mContext);
        previous.setTag("hook_view_1");
        previous.setText("|<");
        previous.setVisibility(View.GONE);
        playButton = new TextView(mContext);
        playButton.setText(">");
        playButton.setOnClickListener(v -> operate.togglePlay());
        TextView next = new TextView(mContext);
        next.setTag("hook_view_2");
        next.setText(">|");
        next.setVisibility(View.GONE);
        bar.addView(previous);
        bar.addView(playButton);
        bar.addView(next);
        return bar;
    }

    @Override
    protected void refreshView() {
        operate.createVideoPlayer(mContext, getData());
    }

    @Override
    public IVideoPlayerOperate getIVideoPlayerOperate() {
        return operate;
    }
}
