/*
 * Rows of an audio picker built in code without a layout file. The adapter reads and writes the
 * caller's AudioBean list. setCheck keeps at most one bean checked by rewriting every bean's flag
 * and then redrawing. getView reuses recycled rows through a ViewHolder kept in the row's tag.
 * Each row shows the file name, a line with album and size, and a check box that mirrors the
 * bean's flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the audio picker: file name, album and size, with a check mark on the one picked row.
 */
public class AudioSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<AudioBean> audios;

    public AudioSelectAdapter(Context context, List<AudioBean> audios) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a given
        // list is shared, and changes to it show after notifyDataSetChanged.
        this.audios = audios == null ? new ArrayList<AudioBean>() : audios;
    }

    /** Checks the row at position and unchecks every other row. */
    public void setCheck(int position) {
        // A position outside 0..size-1 checks nothing, so for example -1 unchecks every row.
        for (int i = 0; i < audios.size(); i++) {
            audios.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audios.size();
    }

    @Override
    public AudioBean getItem(int position) {
        return audios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AudioBean bean = audios.get(position);
        holder.name.setText(bean.getFileName());
        String album = bean.getAlbum();
        // An album "Hits" with size text "3 MB" gives "Hits  3 MB"; a null or empty album shows
        // the size text alone.
        holder.info.setText(album == null || album.length() == 0 ? bean.getSize() : album + "  " + bean.getSize());
        holder.check.setChecked(bean.isCheck());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView info;
        CheckBox check;

        View build(Context context) {
            // Padding is 12 dp in pixels, for example 24 px at density 2.0.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setSingleLine(true);
            info = new TextView(context);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            info.setSingleLine(true);
            texts.addView(name);
            texts.addView(info);
            // Width 0 with weight 1 gives the text column all the space left, which keeps the
            // check box at the row's right edge.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            check = new CheckBox(context);
            // A focusable child in a list row would take the row's taps, so the check box only
            // shows the bean's flag and the list's item click does the selecting.
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
            return row;
        }
    }
}
