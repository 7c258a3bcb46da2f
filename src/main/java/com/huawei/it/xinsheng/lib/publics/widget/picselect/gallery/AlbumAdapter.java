/*
 * Feeds the album picker list: each row shows one PhotoAlbumResult's name, its picture count, a
 * cover from its first picture path and a check mark from the album's checked flag. The list
 * passed in is kept by reference, not copied, so rows follow later changes to it once the list is
 * redrawn. Rows are recycled through a ViewHolder kept as the view's tag, and the divider is
 * hidden on the last row.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class AlbumAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<PhotoAlbumResult> data = new ArrayList<PhotoAlbumResult>();
    private ImageView picIsClicked;
    /**
     * pa replaces the empty default list and is read on every call, so it must not be null.
     */
    public AlbumAdapter(Context context, ArrayList<PhotoAlbumResult> pa,String dis_mode){
        this.context = context;
        data = pa;
    }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the album object's hash code, so it follows the album rather than its row
        // position.
        return data.get(position).hashCode();
    }

    public ImageView getPicIsClicked() {
        return picIsClicked;
    }

    public void setPicIsClicked(ImageView picIsClicked) {
        this.picIsClicked = picIsClicked;
    }

    class ViewHolder{
        public ImageView albumCover;
        public TextView albumName;
        public TextView picNum;
        public CheckBox selectedMark;
        public View subline;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and stored in the holder tag, which the else branch reads back.
        if (convertView ==  null) {
            holder = new ViewHolder();
            convertView = ResourceUtil.inflate(context,R.layout.gallery_album_item_layout);
            holder.albumCover = (ImageView)convertView.findViewById(R.id.album_cover);
            holder.albumName = (TextView)convertView.findViewById(R.id.album_name);
            holder.picNum = (TextView)convertView.findViewById(R.id.pic_num);
            holder.selectedMark = (CheckBox)convertView.findViewById(R.id.item_selected);
            holder.subline = convertView.findViewById(R.id.item_subline);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoAlbumResult map = data.get(position);

        holder.albumName.setText(data.get(position).getAlbumName());
        holder.picNum.setText(ResourceUtil.getString(R.string.submitPics_part2, data.get(position).getPaths().size()));

        if (!map.getPaths().isEmpty()) {
            ImageEngine.get().displayImage(context,holder.albumCover, "file://"+ map.getPaths().get(0).getPath());
        }
        // With five albums, rows 0 to 3 keep their divider and row 4, the last, hides it while
        // keeping its space.
        holder.subline.setVisibility(position == data.size()-1 ? View.INVISIBLE : View.VISIBLE);
        holder.selectedMark.setChecked(map.isChecked());
        return convertView;
    }

}
