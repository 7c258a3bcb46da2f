/*
 * Shows the caller's photos as a grid of square thumbnails, each with a delete badge, plus an add
 * tile at the end unless the grid is marked full. setData stores the caller's list by reference,
 * works out the cell count and installs a fresh ImageAdapter. setFull and every delete go back
 * through setData, so the count, visibility and adapter stay in step. Taps on the add tile, a
 * thumbnail or a delete badge go to the gallery listener, the image pager or the delete listener,
 * which the owner must set beforehand along with the fragment.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class ImageContainer extends GridView {
    /**
     * 照片的监听
     */
    private FileContainer.OnDeleteListener mOnDeleteListener;
    /**
     * Receives taps on the add tile.
     */
    private OnGalleryListener mOnGalleryListener;
    /**
     * This is the same list object passed to setData, so deletions made here show up in the
     * caller's list.
     */
    private ArrayList<PhotoBean> items = new ArrayList<>();
    /**
     * Number of grid cells: the photos, plus one add tile when the grid is not full.
     */
    private int photoNum;
    private boolean isFull;
    private boolean isAlwaysShow;
    private SubmitFragment fragment;

    public ImageContainer(Context context) {
        super(context);
    }

    public ImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDeleteListener(FileContainer.OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public void setOnGalleryListener(OnGalleryListener listener) {
        mOnGalleryListener = listener;
    }

    public void setFull(boolean isFull) {
        // After the flag changes, setData runs again on the current list so the add tile appears
        // or disappears at once.
        this.isFull = isFull;
        setData(items);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the largest size an AT_MOST spec can carry, since the top two bits hold the
        // mode. It lets the grid report the full height of every row instead of scrolling inside a
        // limited area.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setFragment(SubmitFragment submitFragment) {
        this.fragment = submitFragment;
    }

    public void setData(ArrayList<PhotoBean> items) {
        this.items = items;
        // Example: three photos give photoNum 4 when not full, with the fourth cell as the add
        // tile; when full they give 3.
        if (isFull) {
            photoNum = items.size();
        } else {
            photoNum = items.size() + 1;
        }
        // The grid is hidden when the list is empty, unless setAlwaysShow was called, which keeps
        // the add tile reachable.
        setVisibility(isAlwaysShow || !items.isEmpty() ? VISIBLE : GONE);

        // A new adapter on each call makes the grid rebind every cell from the fresh count.
        setAdapter(new ImageAdapter());
    }

    public void setAlwaysShow() {
        isAlwaysShow = true;
        setVisibility(VISIBLE);
    }


    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photoNum;
        }

        @Override
        public PhotoBean getItem(int position) {
            // The cell after the last photo is the add tile, which has no item.
            if (!isFull && position >= photoNum - 1) {
                return null;
            } else {
                return items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ResourceUtil.inflate(getContext(), R.layout.layout_image_wrapper);
                convertView.setTag(holder);

                holder.image = (ImageView) convertView.findViewById(R.id.iv);
                holder.delete = (ImageView) convertView.findViewById(R.id.delete);
                holder.delete.setImageResource(R.drawable.delete_item);

                // 调整图片大小
                ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                // Makes the thumbnail a square one fifth of the screen width, e.g. 1080 px gives
                // 216 px. This is done only on inflate, because recycled views keep their params.
                layoutParams.width = layoutParams.height = ScreenManager.getWidth(getContext()) / 5;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Same test as getItem: when the grid is not full, the last position is the add tile.
            if (!isFull && position >= photoNum - 1) {
                holder.delete.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.icon_add_picture_normal);
                holder.image.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // photoNum - 1 equals the current photo count, e.g. 3 when three photos
                        // are shown.
                        mOnGalleryListener.onOpenGallery(photoNum - 1);
                    }
                });
            } else {
                /* 绑定数据 */
                final PhotoBean photo = items.get(position);
                // The position is copied into a final local so the click listener can use it.
                final int pos = position;
                ImageEngine.get().displayImage(getContext(), holder.image, "file://"+photo.path);

                holder.image.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        GalleryHelper.openImagePagerActivity(fragment, pos, items);
                    }
                });

                // Set visible again because a recycled view may have been the add tile, which hid
                // the badge.
                holder.delete.setVisibility(View.VISIBLE);
                holder.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Removes the exact photo bound to this cell. setData then rebuilds the
                        // count, visibility and adapter before the delete listener is told.
                        items.remove(photo);
                        setData(items);
                        mOnDeleteListener.onDelete();
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            ImageView image;
            ImageView delete;
        }
    }


    /**
     * Implemented by the owner to open a picker; it receives the number of photos already present.
     */
    public interface OnGalleryListener {
        void onOpenGallery(int position);

    }

}
