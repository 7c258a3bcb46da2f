/*
 * Backs the picture grid: grid position 0 is a fixed camera tile and every later position p shows
 * picture p-1 of the current list. That list is either one album's own paths list, taken by
 * reference, or for index -1 a fresh list joining every album's paths. Each cell is a square a
 * quarter of the screen wide, and each picture's check box carries its list index as a tag, so a
 * click handler can find that box again with findViewWithTag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.ArrayList;
import java.util.Iterator;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PictureResult> results = new ArrayList<PictureResult>();
    private ArrayList<PhotoAlbumResult> albumResults = new ArrayList<PhotoAlbumResult>();

    /**
     * An index past the end, such as 0 while there are no albums yet, keeps the empty default
     * list, so the grid shows only the camera tile until changeData picks an album.
     */
    public GalleryAdapter(ArrayList<PhotoAlbumResult> results, Context context, int index) {
        super();
        this.albumResults = results;
        if (index < results.size())
            this.results = results.get(index).getPaths();
        this.context = context;
    }
    /**
     * For -1, a new list is built from every album's paths. For any other index, the list
     * is replaced by that album's own list, which is shared, not copied.
     */
    public void changeData(int index){
        if(-1 == index){
            results = new ArrayList<PictureResult>();
            for (Iterator<PhotoAlbumResult> iterator = albumResults.iterator(); iterator.hasNext();) {
                PhotoAlbumResult pr = iterator.next();
                results.addAll(pr.getPaths());
            }
        }else
            results = albumResults.get(index).getPaths();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell for the camera tile: three pictures give four cells, and an empty list
        // gives one.
        return results.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no picture and yields null, so callers must handle it separately.
        return 0 == position ? null : results.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView image;
        CheckBox selectedMark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = ResourceUtil.inflate(context, R.layout.pic_browser_gridview_item);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.selectedMark = (CheckBox) convertView.findViewById(R.id.selectMark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // The size is recomputed on each bind, so a changed screen width takes effect once the
        // adapter is invalidated; a 1080-pixel-wide screen gives 270-pixel squares.
        imgLayoutParams.width =
                imgLayoutParams.height =
                        ScreenManager.getWidth(context) / 4;
        holder.image.setLayoutParams(imgLayoutParams);
        // The camera tile hides the check mark; because cells are recycled, the else branch must
        // make it visible again and reset both its checked state and its tag.
        if (0 == position) {
            holder.selectedMark.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.photo_select_camear_icon);
        } else {
            holder.selectedMark.setVisibility(View.VISIBLE);
            ImageEngine.get().displayImage(context, holder.image, "file://" + results.get(position - 1).getPath());
            holder.selectedMark.setChecked(results.get(position - 1).isChecked());
            holder.selectedMark.setTag(position - 1);
        }
        return convertView;
    }


}
