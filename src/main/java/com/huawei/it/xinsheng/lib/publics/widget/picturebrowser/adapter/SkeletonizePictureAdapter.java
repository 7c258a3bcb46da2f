/*
 * Feeds a grid with square thumbnails of LargeImageObject pictures: getView reuses a recycled
 * SquareImageView or makes a new one, then hands it the preview url through the image engine. The
 * list can be swapped with changeData. A null list becomes an empty one, so getCount returns 0
 * instead of failing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * Square thumbnails of a post's picture set for the thumbnail grid.
 */
public class SkeletonizePictureAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<LargeImageObject> datas;

    public SkeletonizePictureAdapter(Context context, ArrayList<LargeImageObject> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<LargeImageObject>() : datas;
    }

    /** Replaces the shown pictures; call notifyDataSetChanged afterwards. */
    public void changeData(ArrayList<LargeImageObject> datas) {
        this.datas = datas == null ? new ArrayList<LargeImageObject>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public LargeImageObject getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a SquareImageView is reused; any other recycled view is dropped in favour of a new
        // square one.
        ImageView imageView = convertView instanceof SquareImageView ? (ImageView) convertView : new SquareImageView(context);
        LargeImageObject item = datas.get(position);
        if (item != null) {
            ImageEngine.get().displayImage(context, imageView, item.getImageUrl());
        } else {
            // A null entry clears the picture, so a recycled view does not keep the thumbnail of
            // an earlier position.
            imageView.setImageDrawable(null);
        }
        return imageView;
    }

    /** ImageView as tall as it is wide, cropping its picture. */
    static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec measures the view as a square as wide as
            // its grid column.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
