/*
 * Supplies a pager with pages that each show one image from a list of results, and can present
 * that list as if it repeated without end. getCount inflates the page count in loop mode.
 * getPosition folds a page index back into the list. getView builds or reuses a frame that holds
 * one stretched image and loads the item's image URL into it.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.autoviewpager.RecyclingPagerAdapter;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;

import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * viewpager图片滚动
 */
public class AdvAutoImageAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<AdvForumResult> listAdvForumResult;
    /**
     * The size is read once in the constructor, so getCount and getPosition keep using the length
     * the list had when the adapter was built.
     */
    private int size;
    private boolean isInfiniteLoop;
    public AdvAutoImageAdapter(Context context, List<AdvForumResult> listAdvForumResult, boolean isInfiniteLoop) {
        this.context = context;
        this.listAdvForumResult = listAdvForumResult;
        this.size = listAdvForumResult.size();
        this.isInfiniteLoop = isInfiniteLoop;
    }

    /**
     * In loop mode with a non-empty list the adapter reports Integer.MAX_VALUE pages so the pager can keep scrolling.
     * getPosition maps each page back to a real item.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    public int getPosition(int position) {
        // In loop mode a page index wraps around the list: with 3 items, page 7 maps to 7 % 3 = 1.
        // Without looping the index is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // With a null or empty list no page is built, and the incoming view is returned untouched.
        if (listAdvForumResult != null && listAdvForumResult.size()!=0) {
            ViewHolder holder;
            // A new page is a FrameLayout around an ImageView scaled with FIT_XY over a background
            // colour. The holder is stored as the view's tag so recycled pages skip this setup.
            if (view == null) {
                holder = new ViewHolder();
                view = new FrameLayout(context);
                holder.imageView = new ImageView(context);
                ((FrameLayout) view).addView(holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.actionbar_title));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            AdvForumResult advrepltBean = listAdvForumResult.get(getPosition(position));
            // Null entries are skipped, so no image request is made for that page. Otherwise
            // loading shows placeholder and failure drawables.
            if (null != advrepltBean) {
                ImageEngine.get().displayImage(context,holder.imageView,advrepltBean.img_url,R.drawable.video_loading_default,R.drawable.video_loading_fail);
            }
        }
        return view;
    }

    /**
     * Tag object that caches the page's ImageView.
     */
    private static class ViewHolder {
        ImageView imageView;
    }
}
