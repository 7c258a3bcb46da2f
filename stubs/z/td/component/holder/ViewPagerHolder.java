// Stand-in for z.td.component.holder.ViewPagerHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;

/**
 * Holder of a ViewPager whose pages are the views of the holders an IAdapter gives.
 */
public class ViewPagerHolder extends BoxBaseHolder {

    protected ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    public ViewPagerHolder(Context context) {
        super(context);
    }

    protected ViewPager createViewPager() {
        return new ViewPager(mContext);
    }

    @Override
    protected View initView() {
        mViewPager = createViewPager();
        return mViewPager;
    }

    public ViewPager getViewPager() {
        getRootView();
        return mViewPager;
    }

    public void setAdapter(IAdapter<BaseHolder> adapter) {
        mPagerAdapter = new HolderPagerAdapter(adapter);
        getViewPager().setAdapter(mPagerAdapter);
    }

    public PagerAdapter getAdapter() {
        return mPagerAdapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        getViewPager().addOnPageChangeListener(listener);
    }

    private static class HolderPagerAdapter extends PagerAdapter {
        private final IAdapter<BaseHolder> mAdapter;
        private final SparseArray<BaseHolder> mHolders = new SparseArray<>();

        HolderPagerAdapter(IAdapter<BaseHolder> adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseHolder holder = mHolders.get(position);
            if (holder == null) {
                holder = mAdapter.getItem(position);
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
        public void notifyDataSetChanged() {
            mHolders.clear();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
