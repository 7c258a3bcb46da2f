package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.PageSetAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

import java.util.List;

/**
 * Pager over the pages of all emoticon page sets (see PageSetAdapter). On every page change it
 * tells the listener which set and which page of that set is shown: playTo and
 * emoticonSetChanged when another set is entered, playBy when moving inside the same set.
 */
public class EmoticonsViewPager extends ViewPager {

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;
    private PageSetAdapter mPageSetAdapter;
    private int mCurrentPagePosition = -1;

    public EmoticonsViewPager(Context context) {
        this(context, null);
    }

    public EmoticonsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
            }
        });
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mOnEmoticonsPageViewListener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        mPageSetAdapter = adapter instanceof PageSetAdapter ? (PageSetAdapter) adapter : null;
        mCurrentPagePosition = -1;
        if (adapter != null && adapter.getCount() > 0) {
            checkPageChange(getCurrentItem());
        }
    }

    /**
     * Shows the first page of the given set. When that page is already shown, the listener is
     * still told, so the tool bar and indicator follow a rebuilt list.
     */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter == null || mPageSetAdapter.getCount() <= 0) {
            return;
        }
        int position = mPageSetAdapter.getPageSetStartPosition(pageSetEntity);
        if (position == getCurrentItem()) {
            mCurrentPagePosition = -1;
            checkPageChange(position);
        } else {
            setCurrentItem(position);
        }
    }

    private void checkPageChange(int position) {
        if (mPageSetAdapter == null) {
            return;
        }
        List<PageSetEntity> pageSetEntityList = mPageSetAdapter.getPageSetEntityList();
        int end = 0;
        for (PageSetEntity pageSetEntity : pageSetEntityList) {
            int size = pageSetEntity.getPageCount();
            if (end + size > position) {
                int oldPosition = mCurrentPagePosition;
                mCurrentPagePosition = position;
                if (mOnEmoticonsPageViewListener == null) {
                    return;
                }
                if (oldPosition < end || oldPosition >= end + size) {
                    // another page set entered
                    mOnEmoticonsPageViewListener.playTo(position - end, pageSetEntity);
                    mOnEmoticonsPageViewListener.emoticonSetChanged(pageSetEntity);
                } else {
                    mOnEmoticonsPageViewListener.playBy(oldPosition - end, position - end, pageSetEntity);
                }
                return;
            }
            end += size;
        }
    }
}
