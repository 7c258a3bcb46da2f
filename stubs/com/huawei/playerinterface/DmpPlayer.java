// Stand-in for the DMP player SDK's DmpPlayer (the SDK is not served by any registry): a player on top
// of Android's MediaPlayer that reports prepared and completed to its listeners, and reads the frame
// rate and bit rate from the formats of the stream's tracks.
package com.huawei.playerinterface;

import android.media.MediaFormat;
import android.media.MediaPlayer;

import com.huawei.playerinterface.parameter.HAGetParam;

import java.io.IOException;

public class DmpPlayer {

    public interface OnPreparedListener {
        void onPrepared(DmpPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(DmpPlayer player);
    }

    private final MediaPlayer player = new MediaPlayer();
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private boolean prepared;

    public DmpPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(DmpPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(DmpPlayer.this);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setDataSource(String url) throws IOException {
        prepared = false;
        player.setDataSource(url);
    }

    /** Prepares in the background; the prepared listener is told when done. */
    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        prepared = false;
        player.release();
    }

    /** Length of the media in ms; 0 before it is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** The property's value (see HAGetParam), or null when the stream does not tell it. */
    public Object getProperties(HAGetParam param) {
        if (!prepared || param == null) {
            return null;
        }
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        if (tracks == null) {
            return null;
        }
        int bitrate = 0;
        for (MediaPlayer.TrackInfo track : tracks) {
            MediaFormat format = track.getFormat();
            if (format == null) {
                continue;
            }
            if (param == HAGetParam.VIDEO_INFO_FPS
                    && track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO
                    && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                try {
                    return (double) format.getInteger(MediaFormat.KEY_FRAME_RATE);
                } catch (ClassCastException e) {
                    return (double) format.getFloat(MediaFormat.KEY_FRAME_RATE);
                }
            }
            if (param == HAGetParam.PLAY_BITRATE && format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                bitrate += format.getInteger(MediaFormat.KEY_BIT_RATE);
            }
        }
        return param == HAGetParam.PLAY_BITRATE && bitrate > 0 ? Integer.valueOf(bitrate) : null;
    }
}
