/*
 * Builds one pager page per PhotoBean by inflating an image layout, tinting its background for
 * night or day mode, and loading the local file into it through the image engine. Before loading,
 * it decodes only the file's bounds and halves the requested size for photos larger than the
 * screen. Each page view serves as its own key object. getItemPosition reports every page as
 * changed, so a data-set change rebuilds all pages.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.imagePager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 大图adapter
 *
 */
public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<PhotoBean> paths;
    private String dis_mode;
    private Context mContext;

    public ImagePagerAdapter(ArrayList<PhotoBean> paths, Context context, String dis_mode) {
        this.paths = paths;
        this.dis_mode = dis_mode;
        this.mContext = context;
    }

    /**
     * Only swaps the list reference; the pages update once the pager is told the data set changed.
     */
    public void changeData(ArrayList<PhotoBean> paths) {
        this.paths = paths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        final View imageLayout = ResourceUtil.inflate(mContext, R.layout.item_imagepager_layout, view, false);

        if ("1".equals(dis_mode)) {
            imageLayout.setBackgroundResource(R.color.night);
        } else {
            imageLayout.setBackgroundResource(R.color.white);
        }
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.item_imagepager_image);
        String url = paths.get(position).path;
        int displayWidth = ScreenManager.getWidth(mContext);
        int displayHeight = ScreenManager.getHeight(mContext);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills the dimensions into opt and allocates
        // no pixels; if the file cannot be decoded, outWidth and outHeight stay negative and the
        // full screen size is kept.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opt);
        int bitmapWidth = opt.outWidth;
        int bitmapHeight = opt.outHeight;
        // If either side exceeds the screen, both target sides are halved; e.g. a 4000x3000 photo
        // on a 1080x1920 screen is requested at 540x960.
        if (bitmapWidth > displayWidth || bitmapHeight > displayHeight) {
            displayWidth = displayWidth / 2;
            displayHeight = displayHeight / 2;
        }

        ImageEngine.get().displayImage(mContext, "file://" + url, new SimpleTarget<Bitmap>(displayWidth, displayHeight) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The zoom attacher is set up once the bitmap arrives, and update() recalculates
                // it for the newly set image.
                final PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);

                if (null != resource) {
                    imageView.setImageBitmap(resource);
                }
                mAttacher.update();
            }
        });

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping the existing views.
        return POSITION_NONE;
    }

}
