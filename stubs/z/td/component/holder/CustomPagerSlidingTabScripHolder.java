// Stand-in for z.td.component.holder.CustomPagerSlidingTabScripHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.CustomPagerSlidingTabScrip;

/**
 * Holder of a CustomPagerSlidingTabScrip (48dp high) with setters passed on to the strip.
 */
public class CustomPagerSlidingTabScripHolder extends BoxBaseHolder {

    private CustomPagerSlidingTabScrip mTabScrip;

    public CustomPagerSlidingTabScripHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        mTabScrip = new CustomPagerSlidingTabScrip(mContext);
        int height = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        mTabScrip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return mTabScrip;
    }

    public CustomPagerSlidingTabScrip getTabScrip() {
        getRootView();
        return mTabScrip;
    }

    public void setViewPager(ViewPager pager) {
        getTabScrip().setViewPager(pager);
    }

    public void setIsDrawLine(boolean drawLine) {
        getTabScrip().setIsDrawLine(drawLine);
    }

    public void setDoScroll(boolean doScroll) {
        getTabScrip().setDoScroll(doScroll);
    }

    public void setIndicatorColor(int color) {
        getTabScrip().setIndicatorColor(color);
    }

    public void setIndicatorColorEnd(int color) {
        getTabScrip().setIndicatorColorEnd(color);
    }

    public void setTabTextColor(int color) {
        getTabScrip().setTextColor(color);
    }

    public void setTabTextColorNight(int color) {
        getTabScrip().setTextColorNight(color);
    }

    public void setTabTextColorSelect(int color) {
        getTabScrip().setTextColorSelect(color);
    }

    public void setTabTextSize(int textSizePx) {
        getTabScrip().setTextSize(textSizePx);
    }

    public void setTextSizeSelect(int textSizePx) {
        getTabScrip().setTextSizeSelect(textSizePx);
    }
}
