/*
 * Feeds a list of share targets, each row showing a ShareMode's icon and label, with the label
 * color chosen by day or night mode.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareMode;

import java.util.ArrayList;

import z.td.component.utils.ResourceUtil;

/**
 * 分享弹出界面
 * <p/>
 */

public class ShareAdapter extends BaseAdapter {

    private Context mContext;
    public class ViewHolder {
        public ImageView imageView;
        public TextView textView;

    }
    /**
     * The list is stored by reference, so later changes to it show up once the view is notified.
     */
    public ShareAdapter(Context mContext,ArrayList<ShareMode> listShareMode) {
        this.mContext = mContext;
        this.listShareMode = listShareMode;
    }


    private ArrayList<ShareMode> listShareMode;

    @Override
    public int getCount() {
        return listShareMode.size();
    }

    @Override
    public Object getItem(int position) {
        return listShareMode.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no view is recycled, and its child views are cached in a
        // ViewHolder tag for reuse.
        if (convertView == null) {
            convertView = ResourceUtil.inflate(mContext, R.layout.item_xinsheng_share);
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.share_image);
            holder.textView = (TextView) convertView.findViewById(R.id.share_name);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        ShareMode mShareMode = (ShareMode) getItem(position);

        if (mShareMode != null){
            holder.imageView.setImageResource(mShareMode.getImageValue());
            holder.textView.setText(ResourceUtil.getString(mShareMode.getStringValue()));
        }
        // The color is set on every bind, outside the null check, so recycled rows also take the
        // current ModeInfo day or night color.
        holder.textView.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? R.color.forum_bottom_page_day_color :R.color.forum_bottom_page_night_color));
        return convertView;
    }

}
