/*
 * Works like the SkeletonizePictureAdapter grid but for PhotoResult entries and reuses its
 * SquareImageView; each cell loads the low-definition url and falls back to the high-definition
 * one when that url is missing or empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * Square thumbnails (low-definition urls) of a list of photos for the thumbnail grid.
 */
public class SkeletonizePictureAdapter_Photo extends BaseAdapter {

    private final Context context;
    private final ArrayList<PhotoResult> photos;

    public SkeletonizePictureAdapter_Photo(Context context, ArrayList<PhotoResult> photos) {
        this.context = context;
        this.photos = photos == null ? new ArrayList<PhotoResult>() : photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public PhotoResult getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the shared square views are reused, so these cells have the same sizing and
        // cropping as the other adapter's.
        ImageView imageView = convertView instanceof SkeletonizePictureAdapter.SquareImageView
                ? (ImageView) convertView : new SkeletonizePictureAdapter.SquareImageView(context);
        // Entries are read without a null check, so the list must hold no null photos.
        PhotoResult photo = photos.get(position);
        String url = photo.getLdPhotoUrl();
        // Example: a null or "" low-definition url makes the cell load the high-definition url
        // instead.
        if (url == null || url.length() == 0) {
            url = photo.getHdPhotoUrl();
        }
        ImageEngine.get().displayImage(context, imageView, url);
        return imageView;
    }
}
