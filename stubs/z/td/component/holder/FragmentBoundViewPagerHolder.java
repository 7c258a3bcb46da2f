// Stand-in for z.td.component.holder.FragmentBoundViewPagerHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import z.td.component.view.interfaces.OnSlidingListener;

/**
 * FragmentViewPagerHolder whose pager reports a drag past its first page (orient 0) or past its
 * last page (orient 1) to an OnSlidingListener, when isNeedBound is on.
 */
public class FragmentBoundViewPagerHolder extends FragmentViewPagerHolder {

    public FragmentBoundViewPagerHolder(Context context) {
        super(context);
    }

    @Override
    protected ViewPager createViewPager() {
        return new BoundViewPager(mContext);
    }

    @Override
    public BoundViewPager getViewPager() {
        return (BoundViewPager) super.getViewPager();
    }

    public static class BoundViewPager extends ViewPager {
        private final int mSlideDistance;
        private boolean mNeedBound;
        private OnSlidingListener mOnSlidingListener;
        private float mDownX;
        private float mDownY;

        public BoundViewPager(Context context) {
            super(context);
            mSlideDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
        }

        public void isNeedBound(boolean needBound) {
            mNeedBound = needBound;
        }

        public void setOnSlidingListener(OnSlidingListener listener) {
            mOnSlidingListener = listener;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (mNeedBound && mOnSlidingListener != null && getAdapter() != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = ev.getX();
                        mDownY = ev.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float dx = ev.getX() - mDownX;
                        float dy = ev.getY() - mDownY;
                        if (Math.abs(dx) > mSlideDistance && Math.abs(dx) > Math.abs(dy)) {
                            if (dx > 0 && getCurrentItem() == 0) {
                                mOnSlidingListener.onSliding(0);
                            } else if (dx < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
                                mOnSlidingListener.onSliding(1);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
