/*
 * A horizontally scrolling tab strip that mirrors a ViewPager. setIndecatorAndItemView builds one
 * item per title by calling the given class's Context constructor reflectively, adds the items to
 * a centered LinearLayout and indexes them by position in a SparseArray. Once setViewPager is
 * called, page drags feed updateItemState, which blends the two neighboring items and keeps the
 * blend point centered. Page selection and taps go through finishScroll, which fixes the selected
 * item and currentIndex. Taps can be redirected per position, and the selected index and titles
 * are kept in saved instance state.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator;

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

import com.huawei.it.xinsheng.lib.publics.publics.config.CurInfo;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.interfaces.IIndecatorItemView;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import z.td.component.utils.LogUtil;

/**
 * 新生 顶部的用于切换，以及展示ViewPager头部的HorizontalScrollView
 * 通过实现IIndecatorItemView接口来实现不同风格的ItemView
 */
public class XinShengViewpagerIndecator extends HorizontalScrollView implements View.OnClickListener
{

    private LinearLayout mContainerLL;

    // Indecator的内容
    private String[] mIndecator;

    private static final int MAX_SCROLL_HEIGHT = 133;//边缘最大滑动距离

    private ViewPager mViewPager;

    /** ViewpagerIndecator ItemView的自定义类型 **/
    private Class<? extends IIndecatorItemView> mClazz;

    /** 缓存已加载好的ItemView方便用户点击以及向ViewPager反视图拖动 */
    private SparseArray<IIndecatorItemView> mIndecatorItemViews;

    /**
     * Optional outside listener; each page event is forwarded to it after the strip updates
     * itself.
     */
    private ViewPager.OnPageChangeListener mViewPagerChangeListner;

    /** ItemView的间距 */
    private int itemViewMarging = 6;

    /** 最近创建的ItemView */
    private IIndecatorItemView indecatorItemView;

    /** 当前选中的页面，这个页面最亮，其它淡一些 */
    private int currentIndex;

    /**
     * Created lazily; positions in it get their own click handling instead of switching pages.
     */
    private HashMap<Integer, View.OnClickListener> specilizeClickMap;

    public XinShengViewpagerIndecator(Context context)
    {
        super(context);
        initView(context);

    }

    public XinShengViewpagerIndecator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public XinShengViewpagerIndecator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        setPadding(5, 0, 5, 0);

        mIndecatorItemViews = new SparseArray<IIndecatorItemView>();
        // Lets the container stretch to the strip's width when the items are narrower, so its
        // CENTER gravity centers them.
        setFillViewport(true);
        mContainerLL = new LinearLayout(getContext());
        mContainerLL.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainerLL.setLayoutParams(lp);
        addView(mContainerLL);

        final float density = context.getResources().getDisplayMetrics().density;
        // Converts the 6 dp margin to pixels with rounding; for example, density 3 gives 6 × 3 +
        // 0.5 = 18.5, truncated to 18 px on each side of an item.
        itemViewMarging = (int) (itemViewMarging * density + 0.5f);
    }

    public void setIndecatorAndItemView(String indecator[],
            Class<? extends IIndecatorItemView> clazz)
    {
        mClazz = clazz;
        mIndecator = indecator;
        // Re-applying currentIndex makes the pager match the item highlighted during the rebuild.
        attachToIndecator();
        if (mViewPager != null)
        {
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    private boolean isday;
    public void setIsday(boolean isday){
        this.isday = isday;
        // Each child is cast to IIndecatorItemView, so the container must hold only items built by
        // attachToIndecator.
        for(int i=0;i<mContainerLL.getChildCount();i++){
            IIndecatorItemView iIndecatorItemView=(IIndecatorItemView) mContainerLL.getChildAt(i);
            iIndecatorItemView.setIsDay(isday);
        }
    }

    private void attachToIndecator()
    {
        // Clearing both the views and the index map keeps the two in step when the titles are
        // replaced.
        if (mContainerLL.getChildCount() > 0)
        {
            mContainerLL.removeAllViews();
            mIndecatorItemViews.clear();
        }

        for (int i = 0; i < mIndecator.length; i++)
        {
            try
            {
                // The class needs a public constructor taking only a Context; if creation or setup
                // throws, the error is only logged and that position gets no item.
                Constructor<? extends IIndecatorItemView> constructor = mClazz.getConstructor(Context.class);
                indecatorItemView = constructor.newInstance(getContext());
                indecatorItemView.setItemText(mIndecator[i]);
                indecatorItemView.setIsDay(isday);
                android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(itemViewMarging, 0, itemViewMarging, 0);
                mContainerLL.addView((View) indecatorItemView, lp);
                // Only the current item is switched to the selected look here; the rest keep their
                // idle look.
                if (i == currentIndex)
                {
                    indecatorItemView.onScrollFinish(true);
                }
                // The position is also stored as the view's tag, so onClick can find which title
                // was tapped.
                mIndecatorItemViews.put(i, indecatorItemView);
                ((View) indecatorItemView).setTag(i);
                ((View) indecatorItemView).setOnClickListener(this);
            }
            catch (Exception e)
            {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }

        }
    }

    public void setViewPager(ViewPager viewPager)
    {
        mViewPager = viewPager;
        // Replaces any listener already on the pager, so outside code should register through
        // setOnPageChangeListener on this strip instead.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index)
            {
                // 切换Tab之后和Tab点击后都会触发
                CurInfo.checkHRService(XinShengViewpagerIndecator.this.getContext(), mIndecator[index]);
                // Called with offset 1 before finishScroll, which then resets every item to its
                // final state; for the last page, updateItemState does nothing.
                updateItemState(index, 1);
                finishScroll(index);
                if (mViewPagerChangeListner != null)
                {
                    mViewPagerChangeListner.onPageSelected(index);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int dest)
            {
                updateItemState(position, offset);
                if (mViewPagerChangeListner != null)
                {
                    mViewPagerChangeListner.onPageScrolled(position, offset, dest);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                if (mViewPagerChangeListner != null)
                {
                    mViewPagerChangeListner.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     *  
     * @param position
     * @param offset
     */
    public void updateItemState(int position, float offset)
    {
        // Needs a right neighbor, so the last position and negative ones are ignored; the left
        // item fades as offset goes from 0 to 1 while the right one brightens.
        if (position >= 0 && position < mIndecator.length - 1)
        {
            int leftP = position;
            int rightP = position + 1;

            IIndecatorItemView leftItemView = mIndecatorItemViews.get(leftP);
            IIndecatorItemView rightItemView = mIndecatorItemViews.get(rightP);
            if (leftItemView != null && rightItemView != null)
            {

                leftItemView.onScrollOffset(1 - offset);
                rightItemView.onScrollOffset(offset);
                // 滚动条
                int scrollTo = (int) (leftItemView.getItemViewLeft()
                        + leftItemView.getItemViewWidth() * offset - getMeasuredWidth() / 2 + leftItemView
                        .getItemViewWidth() / 2);
                // Scrolls so that a point the fraction offset across the left item, shifted by
                // half its width, sits at the strip's middle; for example, left 200, width 100,
                // offset 0.3 and a 720 px strip give 200 + 30 − 360 + 50 = −80, which
                // HorizontalScrollView clamps to 0.
                scrollTo(scrollTo, 0);
            }

        }
    }

    public void finishScroll(int position)
    {

        // Each item is told whether it is the one at position, and currentIndex then records that
        // position for later rebuilds and saved state.
        for (int i = 0; i < mIndecatorItemViews.size(); i++)
        {
            mIndecatorItemViews.get(i).onScrollFinish(i == position);
        }
        currentIndex = position;
    }

    @Override
    public void onClick(View v)
    {
        // The tag holds the position set in attachToIndecator.
        int position = (Integer) v.getTag();
        CurInfo.checkHRService(getContext(), mIndecator[position]);
        // A listener registered for this position takes over the tap completely, and the page is
        // not changed.
        if (specilizeClickMap != null)
        {
            if (specilizeClickMap.containsKey(position))
            {
                specilizeClickMap.get(position).onClick(v);
            }
            else
            {
                flushIndecator(position);
            }
        }
        else
        {
            flushIndecator(position);
        }
    }

    private void flushIndecator(int position)
    {
        if (mViewPager != null)
        {
            // Switches without animation; finishScroll also runs here so the styles are fixed even
            // when the page does not change and ViewPager fires no onPageSelected.
            mViewPager.setCurrentItem(position, false);
            finishScroll(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener viewPagerChangeListener)
    {
        this.mViewPagerChangeListner = viewPagerChangeListener;
    }

    public void setSpecilizeClickListener(int position, View.OnClickListener clickListener)
    {
        if (specilizeClickMap == null)
        {
            specilizeClickMap = new HashMap<Integer, View.OnClickListener>();
        }
        specilizeClickMap.put(position, clickListener);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,int maxOverScrollY, boolean isTouchEvent){    
        // Swaps in MAX_SCROLL_HEIGHT as the horizontal over-scroll limit, so the strip can be
        // pulled up to 133 px past either end; the vertical limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, MAX_SCROLL_HEIGHT, maxOverScrollY, isTouchEvent);    
    }     

    @Override  
    protected Parcelable onSaveInstanceState() {  
        Parcelable superState = super.onSaveInstanceState();  
        XinShengViewpagerIndecator.SavedState ss = new XinShengViewpagerIndecator.SavedState(superState);
        ss.currentPosition = currentIndex;
        // Saves the title array itself, not the item views; restoring sets only currentIndex and
        // the titles.
        ss.indecator = mIndecator;
        return ss;  
    }  

    @Override  
    protected void onRestoreInstanceState(Parcelable state) {  
        XinShengViewpagerIndecator.SavedState ss = (XinShengViewpagerIndecator.SavedState)state;  
        super.onRestoreInstanceState(ss.getSuperState());  
        currentIndex = ss.currentPosition;
        mIndecator = ss.indecator;
    }  

    /**
     * Parcel layout: the position, then the title count or −1 for null, then the titles written by
     * writeStringArray.
     */
    static class SavedState extends BaseSavedState {  
        int currentPosition;  
        String indecator[];

        public SavedState(Parcelable superState) {  
            super(superState);  
        }  

        private SavedState(Parcel in) {  
            super(in);  
            currentPosition = in.readInt();  
            // The explicit count sizes the array, since readStringArray fills an array of matching
            // length; −1 leaves indecator null.
            int list = in.readInt();
            if(list!=-1){
                try{
                    indecator = new String[list];
                    in.readStringArray(indecator);
                }catch(Exception e){

                }
            }
        }  

        @Override  
        public void writeToParcel(Parcel out, int flags) {  
            super.writeToParcel(out, flags);  
            out.writeInt(currentPosition);    
            try{
                if(indecator!=null){
                    out.writeInt(indecator.length);
                    out.writeStringArray(indecator);
                }else{
                    out.writeInt(-1);
                }
            }catch(Exception e){

            }
        }  

        //required field that makes Parcelables from a Parcel  
        public static final Parcelable.Creator<XinShengViewpagerIndecator.SavedState> CREATOR =  
                new Parcelable.Creator<XinShengViewpagerIndecator.SavedState>() {  
            @Override
            public XinShengViewpagerIndecator.SavedState createFromParcel(Parcel in) {  
                return new XinShengViewpagerIndecator.SavedState(in);  
            }  

            @Override
            public XinShengViewpagerIndecator.SavedState[] newArray(int size) {  
                return new XinShengViewpagerIndecator.SavedState[size];  
            }  
        };  
    }  
}
