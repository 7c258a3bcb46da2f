// Stand-in for z.td.component.holder.base.BaseViewPagerAdapter of the internal base library z.td.component.
package z.td.component.holder.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * Pager adapter with a fixed page count and titles; each page is the view of the holder that
 * getBaseHolder returns for its position (kept once created).
 */
public abstract class BaseViewPagerAdapter extends PagerAdapter {

    protected Context mContext;
    private final int mCount;
    private final List<String> mTitles;
    private final SparseArray<BaseHolder> mHolders = new SparseArray<>();

    public BaseViewPagerAdapter(Context context, int count, List<String> titles) {
        mContext = context;
        mCount = count;
        mTitles = titles;
    }

    public abstract BaseHolder getBaseHolder(int position);

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseHolder holder = mHolders.get(position);
        if (holder == null) {
            holder = getBaseHolder(position);
            mHolders.put(position, holder);
        }
        View view = holder.getRootView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
