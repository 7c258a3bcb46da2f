/*
 * Horizontal tab strip kept in step with a ViewPager. setIndicatorAndItemView builds one item view
 * per label by reflection, through the given class's constructor that takes a Context.
 * setViewPager installs a page listener that passes scroll offsets and selections back to those
 * items: scroll progress is split between the current and next item, and the strip scrolls to keep
 * the moving item centred. Taps go to a per-index special listener if one is registered; otherwise
 * they jump the pager without animation. currentIndex and the labels survive a save and restore,
 * but items are rebuilt only when setIndicatorAndItemView is called again.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.widget.viewpager.interfaces.IIndicatorItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import z.td.component.utils.LogUtil;

/**
 * XsViewpagerIndicator
 * 信声 自定义指示器实现
 */
public class XsViewpagerIndicator extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Passed by overScrollBy as the horizontal over-scroll limit, in pixels.
     */
    private static final int MAX_SCROLL_HEIGHT = 133;
    private LinearLayout mContainerLL;
    /**
     * Index of the item shown as current. It is marked when items are built, updated by
     * finishScroll and re-applied to the pager in setIndicatorAndItemView.
     */
    private int currentIndex;
    /**
     * Starts as 6 dp and is converted to pixels once in initView. It is used as both the left and
     * right margin of every item.
     */
    private int itemViewMarge = 6;
    private ViewPager mViewPager;
    private String[] mIndicator;
    /**
     * Items keyed by position, used by updateItemState and finishScroll. It is cleared together
     * with the container on every rebuild.
     */
    private SparseArray<IIndicatorItemView> mIndicatorItemViews;
    private Class<? extends  IIndicatorItemView> mClazz;
    private ViewPager.OnPageChangeListener mViewPagerChangeListener;
    /**
     * Holds only the last item created in attachToIndicator.
     */
    private IIndicatorItemView indicatorItemView;
    /**
     * Created lazily by setSpecialClickListener and read in onClick.
     */
    private HashMap<Integer, OnClickListener> specialListenerMap;
    private boolean isDay;

    public XsViewpagerIndicator( Context context) {
        super(context);
        initView(context);
    }

    public XsViewpagerIndicator( Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XsViewpagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.setPadding(5, 0, 5, 0);

        mIndicatorItemViews = new SparseArray<>();

        // Fill-viewport lets the container stretch to the strip's width when items are narrower,
        // so the centred gravity can centre them.
        setFillViewport(true);
        mContainerLL = new LinearLayout(getContext());
        mContainerLL.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainerLL.setLayoutParams(params);
        addView(mContainerLL);

        float density = context.getResources().getDisplayMetrics().density;
        // The +0.5f rounds to the nearest pixel. For example, at density 2.75, 6 * 2.75 + 0.5 =
        // 17.0 gives 17.
        itemViewMarge = (int) (itemViewMarge * density + 0.5f);
    }

    /**
     * Rebuilds all items from the labels and class. If a pager is already attached, it is moved to
     * currentIndex so pager and strip agree.
     */
    public void setIndicatorAndItemView(String[] indicator, Class<? extends IIndicatorItemView> clazz) {
        mClazz = clazz;
        mIndicator = indicator;
        attachToIndicator();

        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    public void setIsDay(boolean isDay) {
        this.isDay = isDay;

        // Every child is cast to IIndicatorItemView, which holds because the container only
        // receives items added by attachToIndicator.
        for (int i = 0; i < mContainerLL.getChildCount(); i++) {
            IIndicatorItemView view = (IIndicatorItemView) mContainerLL.getChildAt(i);
            view.setIsDay(this.isDay);
        }
    }

    private void attachToIndicator() {
        // Old items are removed and the map is cleared so the new positions start again at 0.
        if (mContainerLL.getChildCount() > 0) {
            mContainerLL.removeAllViews();
            mIndicatorItemViews.clear();
        }

        for (int i = 0; i < mIndicator.length; i++) {
            try {
                // The class must have a public constructor taking only a Context, and must also be
                // a View because it is cast to View for addView. Any failure is logged and that
                // position is skipped, leaving no entry for it in the map.
                Constructor<? extends IIndicatorItemView> constructor = mClazz.getConstructor(new Class[]{Context.class});
                indicatorItemView = (IIndicatorItemView) constructor.newInstance(new Object[]{getContext()});

                indicatorItemView.setItemText(mIndicator[i]);
                indicatorItemView.setIsDay(isDay); //设置出版的日夜模式

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(itemViewMarge, 0, itemViewMarge, 0);
                mContainerLL.addView((View) indicatorItemView, params);
                // currentIndex first show
                if (i == currentIndex) {
                    // Marks the preselected item as current right away, so it shows before any
                    // page event arrives.
                    indicatorItemView.onScrollFinish(true);
                }

                // The tag set here is read back by onClick to find the tapped position.
                mIndicatorItemViews.put(i, indicatorItemView);

                ((View) indicatorItemView).setTag(i);
                ((View) indicatorItemView).setOnClickListener(this);
            } catch (Exception e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // This replaces any listener already on the pager. Outside listeners should be given
        // through this class's setOnPageChangeListener, which is called after the strip has
        // updated itself.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                updateItemState(position, 1.0F);
                // finishScroll settles every item so that only the item at position is marked
                // current, and records position.
                finishScroll(position);
                if (mViewPagerChangeListener != null) {
                    mViewPagerChangeListener.onPageSelected(position);
                }

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateItemState(position, positionOffset);
                if (mViewPagerChangeListener != null) {
                    mViewPagerChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

            }

            public void onPageScrollStateChanged(int state) {
                if (mViewPagerChangeListener != null) {
                    mViewPagerChangeListener.onPageScrollStateChanged(state);
                }

            }
        });
    }

    /**
     * Only positions that have a following item (0 to length − 2) are handled, so scrolling on the
     * last page changes nothing. For example, with offset 0.25 the current item gets 0.75 and the
     * next gets 0.25. For scrolling, with item left 300, item width 100 and strip width 720: 300 +
     * 25 − 360 + 50 = 15.
     */
    public void updateItemState(int position, float positionOffset) {
        if (position >= 0 && position < mIndicator.length - 1) {
            int currentP = position;
            int nextP = position + 1;
            IIndicatorItemView currentView = this.mIndicatorItemViews.get(currentP);
            IIndicatorItemView nextView = this.mIndicatorItemViews.get(nextP);

            if (currentView != null && nextView != null) {
                currentView.onScrollOffset(1.0F - positionOffset);
                nextView.onScrollOffset(positionOffset);

                // keep the item being scrolled to centered horizontally
                int scrollX = (int) (currentView.getItemViewLeft() + currentView.getItemViewWidth() * positionOffset
                        - this.getMeasuredWidth() / 2 + currentView.getItemViewWidth() / 2);
                scrollTo(scrollX, 0);
            }
        }
    }

    /**
     * Tells each stored item whether it is the one at index, then stores index as currentIndex.
     */
    public void finishScroll(int index) {
        for (int i = 0; i < this.mIndicatorItemViews.size(); ++i) {
            boolean isCurrentShows = i == index;
            this.mIndicatorItemViews.get(i).onScrollFinish(isCurrentShows);
        }
        currentIndex = index; // set currentIndex
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int index = (Integer) v.getTag();
        // A special listener takes over the click, so the pager does not move and currentIndex is
        // unchanged.
        if(specialListenerMap!=null){
            if(specialListenerMap.containsKey(index)){
                specialListenerMap.get(index).onClick(v);
                return;
            }
        }
        flushIndecator(index);
    }

    private void flushIndecator(int index) {
        if (this.mViewPager != null) {
            // The pager jumps without a smooth scroll, and finishScroll is called here directly.
            // With no pager attached, a plain tap does nothing.
            this.mViewPager.setCurrentItem(index, false);
            this.finishScroll(index);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mViewPagerChangeListener = listener;
    }

    public void setSpecialClickListener(int index, OnClickListener listener) {
        if (specialListenerMap == null) {
            specialListenerMap = new HashMap<Integer, OnClickListener>();
        }
        this.specialListenerMap.put(index, listener);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only maxOverScrollX is replaced; all other arguments pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, MAX_SCROLL_HEIGHT, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = currentIndex;
        savedState.indicator = mIndicator;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState written by onSaveInstanceState. Only the index and labels come
        // back; items are not rebuilt here.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentIndex = savedState.currentPosition;
        mIndicator = savedState.indicator;
    }

    static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public XsViewpagerIndicator.SavedState createFromParcel(Parcel in) {
                return new XsViewpagerIndicator.SavedState(in);
            }

            public XsViewpagerIndicator.SavedState[] newArray(int size) {
                return new XsViewpagerIndicator.SavedState[size];
            }
        };

        int currentPosition;
        String[] indicator;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads must follow the write order: position, then the label count (−1 for none), then
         * the labels. The count is read first to size the array for readStringArray.
         */
        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
            int indicatorLength = in.readInt();
            if(indicatorLength != -1) {
                try {
                    indicator = new String[indicatorLength];
                    in.readStringArray(indicator);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
            try {
                if(indicator != null) {
                    dest.writeInt(indicator.length);
                    dest.writeStringArray(indicator);
                }else {
                    // −1 marks a null label array, so the reading side leaves indicator null.
                    dest.writeInt(-1);
                }
            }catch (Exception e) {

            }
        }
    }

}
