// Stand-in for z.td.component.holder.WrapContentHeightViewPagerHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPagerHolder whose pager is as tall as its tallest page.
 */
public class WrapContentHeightViewPagerHolder extends ViewPagerHolder {

    public WrapContentHeightViewPagerHolder(Context context) {
        super(context);
    }

    @Override
    protected ViewPager createViewPager() {
        return new ViewPager(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                if (height > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
    }
}
