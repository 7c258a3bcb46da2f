/*
 * Grid of videos picked for a post. Each cell shows a captured frame with delete and icon
 * overlays, followed by a trailing add cell unless the grid is marked full. The adapter reads
 * mVideos and mIsFull live, so setFull only refreshes the cells once setData has created an
 * adapter. Deleting removes the video from the caller's list in place, hides the grid when the
 * list becomes empty, and notifies OnDeleteListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 视频列表容器。
 */
public class VideoContainer extends GridView {

    /**
     * 短视频大小限制。最大10M。
     */
    public static final long FILE_SIZE_LIMIT = 10 * 1024 * 1024;
    /**
     * When true, no add cell is shown and every cell is a video.
     */
    private boolean mIsFull;
    private List<VideoBean> mVideos;
    private OnVideoClickListener mOnVideoClickListener;
    private OnAddVideoButtonClickListener mOnAddVideoButtonClickListener;
    private OnDeleteListener mOnDeleteListener;
    private BaseAdapter mAdapter;

    public VideoContainer(Context context) {
        this(context, null);
    }

    public VideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFull(boolean isFull) {
        mIsFull = isFull;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * videos must not be null; an empty list hides the grid. The caller's list is kept and changed
     * by deletions, and each call builds a new adapter.
     */
    public void setData(List<VideoBean> videos) {
        mVideos = videos;
        setVisibility(videos.size() > 0 ? View.VISIBLE : View.GONE);
        mAdapter = new VideoItemAdapter();
        setAdapter(mAdapter);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    public void setOnAddVideoButtonClickListener(OnAddVideoButtonClickListener listener) {
        mOnAddVideoButtonClickListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(int position);
    }

    public interface OnAddVideoButtonClickListener {
        void onAddVideoButtonClick();
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    private class VideoItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Two videos that are not full give 3 cells, the last being the add cell. A null list
            // gives no cells.
            return mVideos == null ? 0 : mIsFull ? mVideos.size() : mVideos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = ResourceUtil.inflate(getContext(), R.layout.video_container_item_layout, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.thumb);
                holder.delete = (ImageView) convertView.findViewById(R.id.delete);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.delete.setImageResource(R.drawable.delete_item);

                ViewGroup container = (ViewGroup) holder.image.getParent();
                ViewGroup.LayoutParams params = container.getLayoutParams();
                // The cell's container becomes a square one fifth of the screen width. This is set
                // only when the cell is first inflated, and recycled cells keep it.
                params.width = params.height = ScreenManager.getWidth(getContext()) / 5;

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // While the grid is not full, the last position is always the add cell.
            if (!mIsFull && position == getCount() - 1) {
                holder.delete.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.icon_add_picture_normal);
                // The click handler is attached only when an add listener exists, and it checks
                // mIsFull again at click time, showing a toast instead of calling the listener.
                if (mOnAddVideoButtonClickListener != null) {
                    holder.image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mIsFull) {
                                ToastEngine.$(getResources().getString(R.string.attachment_full));
                            } else {
                                mOnAddVideoButtonClickListener.onAddVideoButtonClick();
                            }
                        }
                    });
                }
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(null);
                String videoCapturePath = mVideos.get(position).videoCapturePath.getAbsolutePath();
                // Decodes the capture file on each bind; if it cannot be decoded, the result is
                // null and the cell shows no image.
                Bitmap bitmap = BitmapFactory.decodeFile(videoCapturePath);
                holder.image.setImageBitmap(bitmap);
                holder.image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnVideoClickListener != null) {
                            mOnVideoClickListener.onVideoClick(position);
                        }
                    }
                });
                holder.delete.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Removes by the position captured when the cell was bound;
                        // notifyDataSetChanged then rebinds every cell with its new position.
                        mVideos.remove(position);
                        setVisibility(mVideos.size() > 0 ? View.VISIBLE : View.GONE);
                        notifyDataSetChanged();
                        if (mOnDeleteListener != null) {
                            mOnDeleteListener.onDelete();
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches a cell's three image views through the view tag, so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView image;
        ImageView delete;
        ImageView icon;
    }
}
