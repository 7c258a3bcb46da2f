/*
 * Binds a list of video files to RecyclerView rows, each with the file name, a placeholder or
 * frame preview, a duration and an inline TexturePlayer. Binding resets every row to its
 * placeholder state, then wires a preview click that starts playback and a player-created callback
 * that loads the duration and a frame through VideoInfoLoader. The root view of each row is tagged
 * with its current file, so loader results that arrive after the holder was rebound are dropped.
 * Full-screen clicks go to the OnVideoItemListener with the bound position, but only for rows
 * bound after that listener was set.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoInfoLoader;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;

import java.io.File;
import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<File> mVideoFiles;
    private OnVideoItemListener mOnVideoItemListener;

    public VideoListAdapter(Context context, List<File> videoFiles) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mVideoFiles = videoFiles;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.video_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final File file = mVideoFiles.get(position);
        // The file is stored under R.id.player on the row root. The loader callbacks compare it by
        // identity to tell whether the holder still shows this file.
        holder.itemView.setTag(R.id.player, file);
        holder.title.setText(file.getName());
        // init
        holder.preview.setVisibility(View.VISIBLE);
        holder.play.setVisibility(View.VISIBLE);
        holder.duration.setVisibility(View.GONE);
        // Recycled holders may still show a previous file's frame, duration or hidden icons. Every
        // visibility and the placeholder image are therefore reset before any load completes.
        holder.preview.setImageResource(R.drawable.ic_movie);
        holder.fullScreen.setVisibility(View.GONE);
        // set full screen
        if (mOnVideoItemListener != null) {
            // The listener is read at bind time, so rows bound before setOnVideoItemListener get
            // no full-screen handler until they are bound again.
            holder.fullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnVideoItemListener.onVideoFullScreenClick(position);
                }
            });
        }
        // play
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file must be set before play(). The full-screen button only becomes visible
                // once this row has started playing.
                holder.fullScreen.setVisibility(View.VISIBLE);
                holder.player.setVideoFilePath(file);
                holder.player.play();
                holder.preview.setVisibility(View.GONE);
                holder.play.setVisibility(View.GONE);
            }
        });
        // Duration and frame are not loaded at bind time. Loading starts only when the player
        // reports that it has been created.
        holder.player.setOnTexturePlayerListener(new TexturePlayer.OnTexturePlayerListener() {
            @Override
            public void onTexturePlayerCreated() {
                VideoInfoLoader.load(file, new VideoInfoLoader.Callback() {
                    @Override
                    public void onVideoInfoLoadCompleted(long duration, Bitmap bitmap) {
                        // Identity check: if the holder was rebound to another File object
                        // meanwhile, this result belongs to an old item and is ignored.
                        if (holder.itemView.getTag(R.id.player) != file) {
                            return;
                        }
                        // Restores the preview and play icon, which a click may have hidden, and
                        // swaps the placeholder for the loaded frame.
                        holder.preview.setVisibility(View.VISIBLE);
                        holder.play.setVisibility(View.VISIBLE);
                        holder.preview.setImageDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
                        holder.duration.setVisibility(View.VISIBLE);
                        holder.duration.setText(getDurationText(duration));
                    }

                    @Override
                    public void onVideoInfoLoadFailure() {
                        if (holder.itemView.getTag(R.id.player) != file) {
                            return;
                        }
                        // On failure the placeholder image set at bind time stays, and the
                        // duration remains hidden.
                        holder.preview.setVisibility(View.VISIBLE);
                        holder.play.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onTexturePlayerDestroyed() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoFiles.size();
    }

    final class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView duration;
        ImageView preview;
        ImageView play;
        ImageView fullScreen;
        TexturePlayer player;

        public MyViewHolder(View view) {
            super(view);
            preview = (ImageView) view.findViewById(R.id.preview);
            player = (TexturePlayer) view.findViewById(R.id.player);
            // Aspect ratio keeping is set once per holder, so it applies to every file later bound
            // to that holder.
            player.setKeepVideoAspectRatio(true);
            title = (TextView) view.findViewById(R.id.title);
            play = (ImageView) view.findViewById(R.id.play);
            duration = (TextView) view.findViewById(R.id.duration);
            fullScreen = (ImageView) view.findViewById(R.id.fullscreen);
        }
    }

    /**
     * Formats milliseconds as 00:SS or MM:SS below one hour, else HH:MM:SS, followed by a dot and
     * the milliseconds without zero padding. Example: 75042 ms gives msec 42 and sec 75, so minute
     * 1 and sec 15, giving "01:15.42". 3725000 ms gives hour 1, minute 2, sec 5 and msec 0, giving
     * "01:02:05.0".
     */
    private String getDurationText(long duration) {
        int msec = (int) (duration % 1000);
        int sec = (int) (duration / 1000);
        StringBuilder builder = new StringBuilder();
        if (sec < 60) {
            builder.append("00");
            builder.append(":");
            builder.append(getZeroFillText(sec));
        } else if (sec < 3600) {
            int minute = sec / 60;
            sec = sec % 60;
            builder.append(getZeroFillText(minute));
            builder.append(":");
            builder.append(getZeroFillText(sec));
        } else {
            int hour = sec / 3600;
            int minute = (sec % 3600) / 60;
            sec = sec % 60;
            builder.append(getZeroFillText(hour));
            builder.append(":");
            builder.append(getZeroFillText(minute));
            builder.append(":");
            builder.append(getZeroFillText(sec));
        }
        builder.append(".");
        builder.append(msec);
        return builder.toString();
    }

    /**
     * Pads only to two digits; values of 10 and above are printed unchanged.
     */
    private String getZeroFillText(int s) {
        return s < 10 ? "0" + s : "" + s;
    }

    public void setOnVideoItemListener(OnVideoItemListener onVideoItemListener) {
        mOnVideoItemListener = onVideoItemListener;
    }

    public interface OnVideoItemListener {
        void onVideoFullScreenClick(int position);
    }
}
