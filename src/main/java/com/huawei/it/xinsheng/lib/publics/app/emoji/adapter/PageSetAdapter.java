package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over all pages of all page sets, laid end to end in list order. The page views
 * are built by each PageEntity and kept on it.
 */
public class PageSetAdapter extends PagerAdapter {

    private final List<PageSetEntity> mPageSetEntityList;

    public PageSetAdapter(ArrayList<PageSetEntity> pageSetEntityList) {
        mPageSetEntityList = pageSetEntityList;
    }

    public List<PageSetEntity> getPageSetEntityList() {
        return mPageSetEntityList;
    }

    /**
     * Pager position of the first page of the given set, or 0 when the set is not in the list.
     */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        if (pageSetEntity == null) {
            return 0;
        }
        int startPosition = 0;
        for (PageSetEntity entity : mPageSetEntityList) {
            if (entity == pageSetEntity || (entity.getPageSetId() != null && entity.getPageSetId().equals(pageSetEntity.getPageSetId()))) {
                return startPosition;
            }
            startPosition += entity.getPageCount();
        }
        return 0;
    }

    public PageEntity getPageEntity(int position) {
        for (PageSetEntity entity : mPageSetEntityList) {
            if (position < entity.getPageCount()) {
                return (PageEntity) entity.getPageEntityList().get(position);
            }
            position -= entity.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity entity : mPageSetEntityList) {
            count += entity.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEntity pageEntity = getPageEntity(position);
        View view = pageEntity == null ? null : pageEntity.instantiateItem(container, position, pageEntity);
        if (view == null) {
            view = new View(container.getContext());
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Page views are cached on their entities, so after a data change every page is looked up
     * again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
