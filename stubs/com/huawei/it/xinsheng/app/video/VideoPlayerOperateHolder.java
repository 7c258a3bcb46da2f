// Stands for the host video plug-in's player controls holder, made by name through Small
// ("video/VideoPlayerOperateHolder", constructor (Context, IVideoPlayerOperate)). A plain control
// layer over the player: a play/pause button that toggles the player and shows its state, and a
// place tagged "bottom" for the bottom bar holder that the owner attaches.
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import z.td.component.holder.base.BaseHolder;

public class VideoPlayerOperateHolder extends BaseHolder<IVideoPlayerInfoable> {
    private final IVideoPlayerOperate operate;
    private TextView playButton;

    public VideoPlayerOperateHolder(Context context, IVideoPlayerOperate operate) {
        super(context);
        this.operate = operate;
        operate.addVideoPlayerView(new ISimpleVideoPlayerView() {
            @Override
            public void onStart() {
                showState();
            }

            @Override
            public void onPause() {
                showState();
            }

            @Override
            public void onRelease() {
                showState();
            }
        });
    }

    @Override
    protected View initView() {
        LinearLayout layer = new LinearLayout(mContext);
        layer.setOrientation(LinearLayout.VERTICAL);
        playButton = new TextView(mContext);
        playButton.setTag("play");
        playButton.setOnClickListener(v -> operate.togglePlay());
        FrameLayout bottom = new FrameLayout(mContext);
        bottom.setTag("bottom");
        layer.addView(playButton);
        layer.addView(bottom);
        showState();
        return layer;
    }

    @Override
    protected void refreshView() {
        showState();
    }

    private void showState() {
        if (playButton != null) playButton.setText(operate.isPlaying() ? "||" : ">");
    }
}
