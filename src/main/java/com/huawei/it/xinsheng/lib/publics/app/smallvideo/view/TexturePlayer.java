/*
 * Renders a MediaPlayer onto a Surface wrapped around this view's SurfaceTexture. The texture
 * callbacks create and release mSurface and notify OnTexturePlayerListener. play() needs both
 * mSurface and a file: it resumes an existing player or builds a new one. Video-size reports and
 * view-size changes both feed updateTransform, which letterboxes the picture when the aspect ratio
 * is kept. Looping and mute live in fields, so each newly built player gets them again.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;

/**
 * Plays one local video file on a TextureView with android.media.MediaPlayer. The texture's life
 * is reported through OnTexturePlayerListener; play() works once the texture is there. The
 * player is made on the first play() and kept for pause/resume until stop(), release() or a new
 * file.
 */
public class TexturePlayer extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnTexturePlayerListener {
        void onTexturePlayerCreated();

        void onTexturePlayerDestroyed();
    }

    public interface OnVideoPlayListener {
        void onCompletion();
    }

    /**
     * Null until a play() succeeds, and set back to null by releasePlayer or a failed setup. Every
     * use here is guarded by a null check.
     */
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private File mVideoFilePath;
    private boolean mLooping;
    private boolean mMute;
    private boolean mKeepVideoAspectRatio;
    /**
     * Last size the player reported. It stays 0 until then, and 0 leaves the transform at
     * identity.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private OnTexturePlayerListener mOnTexturePlayerListener;
    private OnVideoPlayListener mOnVideoPlayListener;

    public TexturePlayer(Context context) {
        this(context, null);
    }

    public TexturePlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TexturePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own texture, so the surface callbacks below run from
        // construction on.
        setSurfaceTextureListener(this);
    }

    public void setVideoFilePath(File videoFilePath) {
        // A different file stops and releases the current player so the next play() opens the new
        // file. Setting the same path again keeps the paused position.
        if (mVideoFilePath != null && !mVideoFilePath.equals(videoFilePath)) {
            stop();
        }
        mVideoFilePath = videoFilePath;
    }

    public void setOnTexturePlayerListener(OnTexturePlayerListener listener) {
        mOnTexturePlayerListener = listener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        mOnVideoPlayListener = listener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mMute;
    }

    /**
     * With the ratio kept, the video is scaled to fit inside the view and centered; without, it
     * fills the view.
     */
    public void setKeepVideoAspectRatio(boolean keepVideoAspectRatio) {
        mKeepVideoAspectRatio = keepVideoAspectRatio;
        updateTransform();
    }

    public boolean isPlaying() {
        try {
            // isPlaying can throw IllegalStateException in some player states, and that is read as
            // not playing.
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Resumes a paused video, or opens the file and starts from the beginning. Nothing happens
     * without a file or before the texture exists.
     */
    public void play() {
        // Without a surface there is nothing to render to, so the call is dropped, not queued. It
        // can be made again after onTexturePlayerCreated.
        if (mSurface == null || mVideoFilePath == null) {
            return;
        }
        // An existing player resumes from its position. If start is illegal in its state, it is
        // released and a fresh player is built from the file.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start();
                return;
            } catch (IllegalStateException e) {
                releasePlayer();
            }
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mVideoFilePath.getAbsolutePath());
            player.setSurface(mSurface);
            player.setLooping(mLooping);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.onCompletion();
                    }
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    updateTransform();
                }
            });
            // prepare is synchronous and blocks this thread while the file is opened. The player
            // is stored only after prepare succeeds.
            player.prepare();
            mMediaPlayer = player;
            // Runs after mMediaPlayer is assigned, because applyVolume reads that field.
            applyVolume();
            player.start();
        } catch (Exception e) {
            player.release();
            mMediaPlayer = null;
        }
    }

    public void pause() {
        // Going through isPlaying means a missing or unstarted player is ignored.
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Stops playback; the next play() starts from the beginning.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            try {
                // stop is illegal on a player that was never prepared or is in error; the player
                // is released either way.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            releasePlayer();
        }
    }

    public void release() {
        stop();
    }

    /**
     * Play position in ms, 0 without a player.
     */
    public int getVideoCurrentPosition() {
        try {
            return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Video length in ms, 0 without a player.
     */
    public int getVideoDuration() {
        try {
            return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // Listeners are cleared before release so callbacks from this player no longer update
            // the view's size fields or reach mOnVideoPlayListener.
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            // Mute means silence (0) on both channels, otherwise full volume (1); there are no
            // levels in between.
            float volume = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Starts from identity, which stretches the video to fill the view. With the ratio kept, take
     * a 1920x1080 video in a 1080x1080 view: scale = min(0.5625, 1) = 0.5625, scaleX =
     * 1920*0.5625/1080 = 1, and scaleY = 1080*0.5625/1080 = 0.5625. The picture keeps full width
     * and is squeezed to 56% height about the center, leaving bars above and below.
     */
    private void updateTransform() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (mKeepVideoAspectRatio && mVideoWidth > 0 && mVideoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float scale = Math.min((float) viewWidth / mVideoWidth, (float) viewHeight / mVideoHeight);
            float scaleX = mVideoWidth * scale / viewWidth;
            float scaleY = mVideoHeight * scale / viewHeight;
            matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        }
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets a new Surface, and an existing player is moved onto it so it can
        // keep playing there.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        updateTransform();
        if (mOnTexturePlayerListener != null) {
            mOnTexturePlayerListener.onTexturePlayerCreated();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The listener is told first, while the surface still exists. The player is then detached
        // before the surface is released, but it is kept, so play() can resume it once a new
        // texture appears. Returning true lets the view release the SurfaceTexture.
        if (mOnTexturePlayerListener != null) {
            mOnTexturePlayerListener.onTexturePlayerDestroyed();
        }
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(null);
            } catch (IllegalStateException e) {
                // released
            }
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
