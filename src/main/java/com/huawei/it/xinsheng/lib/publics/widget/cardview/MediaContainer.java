/*
 * Horizontal strip of square tiles that shows photos and videos in the order they were added. A
 * trailing add tile appears when always-show is on and the strip is not full. Each add, remove and
 * clear method updates both the typed list (mVideos or mPhotos) and the combined mMedias, then
 * notifies the adapter, which indexes only mMedias. Tile taps, delete taps and add-tile taps go to
 * optional listeners, and each listener is null-checked before use. A delete tap removes the item
 * from both lists and refreshes the adapter before its listener is called.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 能展示图片和视频的控件
 * 注意：这个View里面的两个集合并不进行排序，展示图片和视频是按添加进去的顺序展示的
 */
public class MediaContainer extends RecyclerView {
    /* 视频集合 */
    private ArrayList<VideoBean> mVideos = new ArrayList<>();
    /* 图片集合 */
    private ArrayList<PhotoBean> mPhotos = new ArrayList<>();
    /* 能显示在界面上的媒体文件的集合 */
    private ArrayList<MediaBean> mMedias = new ArrayList<>();

    /**
     * Created once in the constructor and reused; every data change calls notifyDataSetChanged on
     * it.
     */
    private MediaItemAdapter mAdapter;

    /**
     * Optional tap callbacks; while a listener is null, its taps do nothing beyond tracking.
     */
    private OnVideoClickListener mOnVideoClickListener;
    private OnPhotoClickListener mOnPhotoClickListener;

    private OnVideoDeleteListener mOnVideoDeleteListener;
    private OnPhotoDeleteListener mOnPhotoDeleteListener;

    private OnAddButtonClickListener mOnAddButtonClickListener;
    /* 是否是满的 */
    private boolean mFull;

    public MediaContainer(Context context) {
        this(context, null);
    }

    public MediaContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaContainer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Lays the tiles out in a single left-to-right row. The adapter is attached here, so
        // notify calls from the setters always have a target.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MediaItemAdapter();
        setAdapter(mAdapter);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // 当窗口可见的时候刷新一下Adapter
        if (visibility == VISIBLE) {
            // Rebinds every tile whenever the window becomes visible again, so tiles are redrawn
            // from the current lists and files.
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        // Checks the combined list, so this is true only when no photo and no video is held.
        return mMedias.isEmpty();
    }

    public void setFull(boolean full) {
        this.mFull = full;
        // Notifying is enough because getItemCount reads mFull, which adds or drops the add tile.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置一直显示不管集合是否有数据
     */
    private boolean mAlwaysShow;

    public void setAlwaysShow() {
        // With mAlwaysShow set, getItemCount adds the add tile, so the strip has something to show
        // even with no media.
        this.mAlwaysShow = true;
        setVisibility(VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加视频
     */
    public void addVideo(VideoBean video) {
        mVideos.add(video);
        mMedias.add(video);
        // Visibility follows the combined list, so after an add the strip always becomes visible.
        setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 移除视频
     */
    public void removeVideo(VideoBean video) {
        mVideos.remove(video);
        // remove drops only the first element equal to the video. When the combined list becomes
        // empty the strip is hidden, whatever mAlwaysShow says.
        mMedias.remove(video);
        setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加图片
     */
    public void addPhoto(PhotoBean photo) {
        mPhotos.add(photo);
        mMedias.add(photo);
        setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加图片集合
     */
    public void addPhotos(ArrayList<PhotoBean> photos) {
        // Appends to both lists in the given order, so these photos appear after anything already
        // shown.
        mPhotos.addAll(photos);
        mMedias.addAll(photos);
        setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 移除图片
     */
    public void removePhoto(PhotoBean photo) {
        mPhotos.remove(photo);
        mMedias.remove(photo);
        setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 移除图片集合
     */
    public void removePhotos(ArrayList<PhotoBean> photos) {
        mPhotos.removeAll(photos);
        // removeAll drops every element equal to any of the given photos, from both lists.
        mMedias.removeAll(photos);
        setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 返回含有视频和图片的集合的大小
     */
    public int size() {
        // Sums the typed lists rather than mMedias; the totals agree as long as every change goes
        // through this class's methods.
        return getPhotos().size() + getVideos().size();
    }

    /**
     * 返回视频集合
     */
    public ArrayList<VideoBean> getVideos() {
        // Returns the live list; changing it directly skips mMedias and the adapter.
        return mVideos;
    }

    /**
     * 返回图片集合
     */
    public ArrayList<PhotoBean> getPhotos() {
        return mPhotos;
    }

    /**
     * 清空视频集合
     */
    public void clearVideos() {
        // Each video is removed from mMedias before mVideos is cleared, because clearing first
        // would leave nothing to iterate over.
        for (VideoBean video : mVideos) {
            mMedias.remove(video);
        }
        mVideos.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 清空图片集合
     */
    public void clearPhotos() {
        // Same order as clearVideos: each photo leaves mMedias before mPhotos is emptied.
        for (PhotoBean photo : mPhotos) {
            mMedias.remove(photo);
        }
        mPhotos.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除视频的监听
     */
    public interface OnVideoDeleteListener {
        /**
         * Called after the video has already left both lists, with the adapter position its tile
         * was bound at.
         */
        void onVideoDelete(VideoBean video, int position);
    }

    public void setOnVideoDeleteListener(OnVideoDeleteListener listener) {
        this.mOnVideoDeleteListener = listener;
    }

    /**
     * 删除图片的监听
     */
    public interface OnPhotoDeleteListener {
        /**
         * Called after the photo has already left both lists, with the adapter position its tile
         * was bound at.
         */
        void onPhotoDelete(PhotoBean photo, int position);
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        this.mOnPhotoDeleteListener = listener;
    }

    /**
     * 视频点击的监听
     */
    public interface OnVideoClickListener {
        /**
         * Receives the bound video and the position its tile had when bound.
         */
        void onVideoClick(VideoBean video, int position);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.mOnVideoClickListener = listener;
    }

    /**
     * 图片点击的监听
     */
    public interface OnPhotoClickListener {
        /**
         * Receives the bound photo and the position its tile had when bound.
         */
        void onPhotoClick(PhotoBean photo, int position);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.mOnPhotoClickListener = listener;
    }

    /**
     * 添加按钮的点击监听
     */
    public interface OnAddButtonClickListener {
        /**
         * Fired when the trailing add tile is tapped.
         */
        void onAddButtonClick();
    }

    public void setOnAddButtonClickListener(OnAddButtonClickListener listener) {
        this.mOnAddButtonClickListener = listener;
    }

    /**
     * 展示图片视频的Adapter
     */
    private class MediaItemAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates with the strip as parent but does not attach, so the view gets the right
            // layout params without being added.
            View view = ResourceUtil.inflate(getContext(),
                    R.layout.media_container_item_layout,
                    viewGroup,
                    false);

            MyViewHolder holder = new MyViewHolder(view);
            holder.container = view.findViewById(R.id.media_item_layout_container);
            holder.image = (ImageView) view.findViewById(R.id.iv);
            holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.delete = (ImageView) view.findViewById(R.id.delete);

            // Sizes the container's parent as a square a quarter of this strip's measured width at
            // the moment the holder is created. For example, 800 px gives 200 px tiles, so about
            // four fit across.
            ViewGroup parent = (ViewGroup) holder.container.getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.width = layoutParams.height = getMeasuredWidth() / 4;
            parent.setLayoutParams(layoutParams);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
            /* 是否最后一个是添加的视图 */
            boolean addItem = mAlwaysShow && !mFull;
            if (addItem) {
                /* 最后一个视图是添加的视图 */
                if (position == getItemCount() - 1) {
                    addItem = true;
                } else {
                    addItem = false;
                }
            }
            if (addItem) {
                // The icon and delete views are hidden because a recycled holder may still show
                // them from a media tile.
                myViewHolder.icon.setVisibility(GONE);
                myViewHolder.delete.setVisibility(GONE);
                // Picks the day or night add drawable from the current mode.
                myViewHolder.image.setImageResource(ModeInfo.isDay()
                        ? R.drawable.icon_add_picture_normal
                        : R.drawable.icon_add_picture_night);
                myViewHolder.image.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (mOnAddButtonClickListener != null) {
                            mOnAddButtonClickListener.onAddButtonClick();
                        }
                    }
                });
            } else {
                // Every position other than the add tile maps straight onto mMedias, which keeps
                // insertion order.
                final MediaBean media = mMedias.get(position);
                myViewHolder.delete.setVisibility(View.VISIBLE);
                // The icon is reset to GONE first and shown again only for a video with a valid
                // path, since holders are reused.
                myViewHolder.icon.setVisibility(GONE);
                if (media instanceof VideoBean) {
                    /* 如果是视频 */
                    final VideoBean video = (VideoBean) media;
                    if (!video.isValidPath()) {
                        /* 视频路径无效时显示损坏的图标 */
                        myViewHolder.image.setImageResource(R.drawable.icon_broken_video_attach);
                        // Clearing the listener stops a recycled holder's earlier tap action from
                        // firing on a broken video.
                        myViewHolder.image.setOnClickListener(null);
                    } else {
                        myViewHolder.icon.setVisibility(VISIBLE);

                        String imagePath = video.videoCapturePath.getAbsolutePath();
                        // Decodes the capture image synchronously during bind. decodeFile returns
                        // null when the file can't be decoded, which leaves the tile without an
                        // image.
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        myViewHolder.image.setImageBitmap(bitmap);
                        myViewHolder.image.setOnClickListener(new OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                if (mOnVideoClickListener != null) {
                                    mOnVideoClickListener.onVideoClick(video, position);
                                }
                            }
                        });
                    }
                    myViewHolder.delete.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // Looks the item up again by the bound position at tap time, removes
                            // it from both lists and refreshes the adapter before the listener
                            // hears of it.
                            VideoBean bean = (VideoBean) mMedias.get(position);
                            mVideos.remove(bean);
                            mMedias.remove(bean);
                            mAdapter.notifyDataSetChanged();
                            if (mOnVideoDeleteListener != null) {
                                mOnVideoDeleteListener.onVideoDelete(video, position);
                            }
                        }
                    });
                } else if (media instanceof PhotoBean) {
                    /* 如果是图片 */
                    final PhotoBean photo = (PhotoBean) media;
                    // Loads the photo through the image engine, using a file URI built from the
                    // local path.
                    ImageEngine.get().displayImage(getContext(), myViewHolder.image, "file://" + photo.path);
                    myViewHolder.image.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            if (mOnPhotoClickListener != null) {
                                mOnPhotoClickListener.onPhotoClick(photo, position);
                            }
                        }
                    });
                    myViewHolder.delete.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            // Same order as for videos: look the photo up by position, drop it
                            // from both lists and refresh, then call the listener.
                            PhotoBean bean = (PhotoBean) mMedias.get(position);
                            mPhotos.remove(bean);
                            mMedias.remove(bean);
                            mAdapter.notifyDataSetChanged();
                            if (mOnPhotoDeleteListener != null) {
                                mOnPhotoDeleteListener.onPhotoDelete(photo, position);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Example: three media with always-show on and the strip not full give four items;
            // otherwise they give three.
            return mAlwaysShow && !mFull
                    ? mMedias.size() + 1
                    : mMedias.size();
        }
    }

    /**
     * Its fields are filled once in onCreateViewHolder and reused on every bind.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image, delete, icon;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
