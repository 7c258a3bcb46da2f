// Stand-in for z.td.component.holder.FragmentViewPagerHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BoxBaseHolder;

/**
 * Holder of a ViewPager whose pages are the fragments an IAdapter gives.
 */
public class FragmentViewPagerHolder extends BoxBaseHolder {

    private static int sNextId = 0x7e0f0000;

    protected ViewPager mViewPager;
    private FragmentStatePagerAdapter mViewAdapter;

    public FragmentViewPagerHolder(Context context) {
        super(context);
    }

    protected ViewPager createViewPager() {
        return new ViewPager(mContext);
    }

    @Override
    protected View initView() {
        mViewPager = createViewPager();
        // a fragment pager needs an id of its own to host the fragments
        mViewPager.setId(sNextId++);
        return mViewPager;
    }

    public ViewPager getViewPager() {
        getRootView();
        return mViewPager;
    }

    public FragmentStatePagerAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setFragmentAdapter(FragmentManager fm, IAdapter<Fragment> adapter) {
        mViewAdapter = new FragmentAdapter(fm, adapter);
        getViewPager().setAdapter(mViewAdapter);
    }

    /** Also keeps offscreenPageLimit pages on each side alive. */
    public void setFragmentAdapter(FragmentManager fm, IAdapter<Fragment> adapter, int offscreenPageLimit) {
        getViewPager().setOffscreenPageLimit(offscreenPageLimit);
        setFragmentAdapter(fm, adapter);
    }

    static class FragmentAdapter extends FragmentStatePagerAdapter {
        private final IAdapter<Fragment> mAdapter;

        FragmentAdapter(FragmentManager fm, IAdapter<Fragment> adapter) {
            super(fm);
            mAdapter = adapter;
        }

        @Override
        public Fragment getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public int getCount() {
            return mAdapter.getSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(position);
        }
    }
}
