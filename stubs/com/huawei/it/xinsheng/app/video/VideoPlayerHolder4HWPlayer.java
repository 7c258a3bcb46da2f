// Stands for the host video plug-in's player holder, made by name through Small
// ("video/VideoPlayerHolder4HWPlayer", constructor (Context)). A plain player that lets a video row
// run: its view is the (empty) picture area; its operate object keeps the item, whether it is
// prepared and playing, the position and the screen mode, and tells the registered player views.
// It decodes nothing.
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import z.td.component.holder.base.BaseHolder;

public class VideoPlayerHolder4HWPlayer extends BaseHolder<IVideoPlayerInfoable> implements IMediaPlayer {
    private final PlainPlayerOperate operate = new PlainPlayerOperate() {
        @Override
        void onNoAddress() {
            for (IVideoPlayerView v : views()) v.onError(-1, "no address to play");
        }
    };

    public VideoPlayerHolder4HWPlayer(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        return new FrameLayout(mContext);
    }

    /** New data: the player drops the old item and holds this one until prepare. */
    @Override
    protected void refreshView() {
        operate.hold(getData());
    }

    @Override
    public IVideoPlayerOperate getIVideoPlayerOperate() {
        return operate;
    }
}
