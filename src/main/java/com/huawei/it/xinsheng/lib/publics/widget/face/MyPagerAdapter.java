/*
 * Serves a fixed list of GridViews as ViewPager pages: each page's view is the grid itself and
 * also serves as the page key, so isViewFromObject compares by identity and destroyItem only
 * detaches it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the face panel, one grid of faces per page.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final List<GridView> grids;

    public MyPagerAdapter(ArrayList<GridView> grids) {
        this.grids = grids == null ? new ArrayList<GridView>() : grids;
    }

    @Override
    public int getCount() {
        return grids.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = grids.get(position);
        // A grid can still sit in an old container when the pager asks for it again; detaching it
        // first avoids adding a view that already has a parent, which addView rejects.
        if (grid.getParent() != null) {
            ((ViewGroup) grid.getParent()).removeView(grid);
        }
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
