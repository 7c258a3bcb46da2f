/*
 * Supplies one emoji cell per Expression to a grid and reuses recycled cells through a ViewHolder
 * stored in each view's tag. Each cell's image comes from the expression's drawable id, and two
 * negative ids are reserved for a delete key and a blank filler cell, whose look depends on the
 * night flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class ExpressionImageAdapter extends BaseAdapter {

    Context                 context;
    List<Expression>        expressionList;
    /**
     * Selects the night variants of the delete icon and the blank-cell background; the value is
     * fixed when the adapter is built.
     */
    boolean isNight;


    public ExpressionImageAdapter(Context context, List<Expression> expressionList, boolean isNight) {
        this.context = context;
        this.expressionList = expressionList;
        this.isNight = isNight;

    }

    public ExpressionImageAdapter(Context context, List<Expression> expressionList, boolean isNight, int size) {
        this.context = context;
        this.expressionList = expressionList;
        this.isNight = isNight;
    }

    @Override public int getCount() {
        return expressionList.size();
    }

    @Override public Object getItem(int position) {
        return expressionList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Expression exp = expressionList.get(position);
        ViewHolder holder = null;
        // Only a fresh cell is inflated; a recycled cell already carries its holder in its tag, so
        // findViewById runs once per cell view.
        if (convertView == null) {
            convertView = ResourceUtil.inflate(context, R.layout.xinsheng_expression_list_item);
            holder = new ViewHolder();
            holder.iv_id = (ImageView) convertView.findViewById(R.id.iv_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // -1 marks the delete key and -2 a blank padding cell painted with a plain colour; any
        // other value is used directly as a drawable resource id.
        if (exp.getDrawableId() == -1) {
            holder.iv_id.setImageResource(isNight? R.drawable.icon_emoji_delete_night:R.drawable.icon_emoji_delete);
        } else if (exp.getDrawableId() == -2) {
            holder.iv_id.setImageResource(isNight? R.color.face_night_bg:R.color.white);
        } else {
            holder.iv_id.setImageResource(exp.getDrawableId());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_id;
    }

}
