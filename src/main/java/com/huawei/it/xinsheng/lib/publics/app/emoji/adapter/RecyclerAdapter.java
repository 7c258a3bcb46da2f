/*
 * Binds the user's emoticons to grid cells and adds one trailing cell that opens the photo album.
 * In edit mode each emoticon cell shows a checkmark. A tap flips the Emoticon's selected flag,
 * adds it to or removes it from the shared selection list the activity passed in, and reports the
 * tap to the listener so the activity can update its title and bottom bar.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.SquareImageView;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * Cap on user emoticons: the add cell is hidden once the list reaches this size.
     */
    private static final int MAX_USER_EMOJI = 50;
    private final Context context;
    private List<Emoticon> datas;
    /**
     * Shared with the activity; it is changed in the click handler of each ViewHolder.
     */
    private List<Emoticon> selectdatas;
    private Boolean edit_mode = false;
    private OnItemClickListener onItemClickListener;

    public RecyclerAdapter(Context context, List<Emoticon> datas, List<Emoticon> selectdatas) {
        this.context = context;
        this.datas = datas;
        this.selectdatas = selectdatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ResourceUtil.inflate(context, R.layout.user_define_emoticon_item);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The index equal to datas.size() is the extra add cell, which exists because getItemCount
        // returns one more than the list size.
        if (datas.size() == position) {
            holder.iv_emoticon_icon.setImageResource(R.drawable.icon_custom_emoji_big_add);
            holder.iv_emoticon_selected.setVisibility(View.GONE);
            // For example, with 50 emoticons the add cell at position 50 is hidden, and with 49 it
            // shows unless edit mode is on.
            if (datas.size() < MAX_USER_EMOJI && !edit_mode) {
                holder.fl_container.setVisibility(View.VISIBLE);
            } else {
                holder.fl_container.setVisibility(View.GONE);
            }
        } else {
            holder.fl_container.setVisibility(View.VISIBLE);
            Emoticon emoticon = datas.get(position);
            // The image is cleared when the file is missing because holders are recycled, and
            // otherwise the cell would keep the previous emoticon's picture.
            File img = new File(emoticon.getPath());
            if (img.exists()) {
                ImageEngine.get().displayImage(context, holder.iv_emoticon_icon, emoticon.getPath());
            } else {
                holder.iv_emoticon_icon.setImageDrawable(null);
            }

            holder.iv_emoticon_selected.setVisibility(edit_mode ? View.VISIBLE : View.GONE);

            // The icon is taken from the Emoticon's own selected flag, not the selection list, so
            // both must be kept consistent.
            int resId = datas.get(position).getSelected() ? R.drawable.icon_image_selected
                    : R.drawable.icon_image_unselect;
            holder.iv_emoticon_selected.setImageResource(resId);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    public void setEditMode(Boolean edit_mode) {
        this.edit_mode = edit_mode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Click event
         *
         * @param checked Whether to select
         */
        void onItemClick(boolean checked);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View fl_container;
        private SquareImageView iv_emoticon_icon;
        private ImageView iv_emoticon_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            fl_container = itemView.findViewById(R.id.fl_container);
            iv_emoticon_selected = (ImageView) itemView.findViewById(R.id.iv_emoticon_selected);
            iv_emoticon_icon = (SquareImageView) itemView.findViewById(R.id.iv_emoticon_icon);
            iv_emoticon_icon.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Layout position is read at click time, so the holder maps to the item it
                    // currently shows after rebinding.
                    int position = getLayoutPosition();
                    // Tapping the add cell opens the album in any mode, and the activity receives
                    // the result in onActivityResult.
                    if (datas.size() == position) {//add data
                        GalleryHelper.openAlbum(context);
                    } else {
                        if (edit_mode) {
                            // The flag is flipped first and then the shared list is updated to
                            // match, so selecting and then deselecting leaves both as they
                            // started.
                            datas.get(position).setSelected(!datas.get(position).getSelected());
                            if (datas.get(position).getSelected()) {
                                selectdatas.add(datas.get(position));
                            } else {
                                selectdatas.remove(datas.get(position));
                            }
                            int resId = datas.get(position).getSelected() ? R.drawable.icon_image_selected
                                    : R.drawable.icon_image_unselect;
                            // Only this cell's checkmark is redrawn directly, with no notify call,
                            // and the listener then refreshes the activity's counts.
                            iv_emoticon_selected.setImageResource(resId);
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(datas.get(position).getSelected());
                            }
                        }
                    }
                }
            });
        }
    }
}
