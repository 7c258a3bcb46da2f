/*
 * Keeps one audio player alive in an app-level floating window, shared across callers through
 * static state. On first use, showPlayerView creates the singleton and attaches its root view to
 * the window once. When the track changes, it passes the new data in and swaps which
 * IVideoPlayerView is registered with the player, then returns the player's control interface.
 * hidePlayerView undoes all of this and clears the statics, so the next show starts fresh. The
 * instance itself loads a player holder by name, embeds it, and forwards each data change to it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.WindowManagerUtil;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import z.td.component.holder.base.BaseHolder;

public class XsAudioPlayerHideHolder extends BaseHolder<IVideoPlayerInfoable> {

    @SuppressLint("StaticFieldLeak")
    private static XsAudioPlayerHideHolder xsAudioPlayerHolder;
    /**
     * True while the root view is attached to the window, so the view is never added twice.
     */
    private static boolean isAdd = false;
    private BaseHolder<IVideoPlayerInfoable> audioPlayerOperateHolder;
    private IVideoPlayerOperate iVideoPlayerOperate;
    /**
     * The single view currently registered with the player, kept so it can be unregistered before
     * another takes its place.
     */
    private static IVideoPlayerView sVideoPlayerView;

    @Nullable
    public static IVideoPlayerOperate showPlayerView(Context context, IVideoPlayerInfoable iVideoPlayerInfoable, IVideoPlayerView iVideoPlayerView) {
        if (xsAudioPlayerHolder == null) {
            xsAudioPlayerHolder = new XsAudioPlayerHideHolder(context);
        }

        // The singleton can outlive the context it was built with, so each call gives it the
        // caller's context.
        xsAudioPlayerHolder.replaceContext(context);
        if (!isAdd) {
            isAdd = true;
            // Wrap-content size, the window type from WindowManagerUtil, FLAG_NOT_FOCUSABLE (8) so
            // the window doesn't take key focus, and a translucent pixel format (-3).
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-2, -2, WindowManagerUtil.floatWindowType(), 8, -3);
            if (!WindowManagerUtil.addViewToAppWindow(context, true, xsAudioPlayerHolder.getRootView(), lp)) {
                // If attaching fails, the whole singleton is torn down and the caller gets null,
                // so callers must handle a missing player.
                hidePlayerView(context);
                return null;
            }
        }

        // Data and view are replaced only when nothing is set yet, or when the current play URL is
        // non-empty and differs from the new one. A repeat call for the same track keeps the
        // registered view and the playback. zgetPlayUrl runs on both beans, which also updates
        // their local-playback flag.
        if (xsAudioPlayerHolder.getData() == null || !TextUtils.isEmpty(xsAudioPlayerHolder.getData().zgetPlayUrl()) && !xsAudioPlayerHolder.getData().zgetPlayUrl().equals(iVideoPlayerInfoable.zgetPlayUrl())) {
            xsAudioPlayerHolder.setData(iVideoPlayerInfoable);
            if (sVideoPlayerView != null) {
                xsAudioPlayerHolder.iVideoPlayerOperate.unregeditVideoPlayerView(sVideoPlayerView);
            }

            sVideoPlayerView = iVideoPlayerView;
            xsAudioPlayerHolder.iVideoPlayerOperate.addVideoPlayerView(iVideoPlayerView);
        }

        return xsAudioPlayerHolder.iVideoPlayerOperate;
    }

    public static void hidePlayerView(Context context) {
        if (xsAudioPlayerHolder != null) {
            if (sVideoPlayerView != null) {
                xsAudioPlayerHolder.iVideoPlayerOperate.unregeditVideoPlayerView(sVideoPlayerView);
            }

            sVideoPlayerView = null;
            xsAudioPlayerHolder.onRecycle();
            WindowManagerUtil.removeViewFromAppWindow(context, xsAudioPlayerHolder.getRootView());
            xsAudioPlayerHolder = null;
            isAdd = false;
        }

    }

    private XsAudioPlayerHideHolder(Context context) {
        super(context);
    }

    protected void refreshView() {
        IVideoPlayerInfoable data = this.getData();
        this.audioPlayerOperateHolder.setData(data);
    }

    protected View initView() {
        View rootView = this.inflateByLayoutId(R.layout.holder_player_audio_hide);
        // The player holder is created by name at runtime. It must implement IMediaPlayer, or
        // initView throws IllegalStateException.
        this.audioPlayerOperateHolder = (BaseHolder)SmallHelper.getObject(this.mContext, "video", "AudioPlayerOperateHolder", "", new Object[]{this.mContext});
        if (!(this.audioPlayerOperateHolder instanceof IMediaPlayer)) {
            throw new IllegalStateException("no impl IMediaPlayer");
        } else {
            this.iVideoPlayerOperate = ((IMediaPlayer)this.audioPlayerOperateHolder).getIVideoPlayerOperate();
            ViewGroup fl_contain_content = (ViewGroup)rootView.findViewById(R.id.fl_contain_content);
            this.audioPlayerOperateHolder.addSelf2View(fl_contain_content);
            // create() runs once per instance here and is paired with release and destroy in
            // onRecycle.
            this.iVideoPlayerOperate.create();
            return rootView;
        }
    }

    public void onRecycle() {
        super.onRecycle();
        // Release comes before destroy; hidePlayerView calls this before removing the view from
        // the window.
        this.iVideoPlayerOperate.release();
        this.iVideoPlayerOperate.destroy();
    }
}
