/*
 * Drives five WheelViews as a cascade in which the contents of wheel n come from the nth
 * OnUpdateChangeListener, given the positions of the wheels before it. The constructor looks up
 * the views, hides columns beyond the configured Type after checking that each needed listener
 * exists, and registers change listeners; it then fills the wheels in order 1 to 5, since each
 * fill reads earlier positions. A change to any wheel refills every wheel after it. The getters
 * return the current positions for the dialog's confirm step.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.PickerConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.utils.Utils;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.OnWheelChangedListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView;

public class DataWheel {

    /**
     * 五个WheelView
     */
    private WheelView mWheelView1, mWheelView2, mWheelView3, mWheelView4, mWheelView5;

    /**
     * 各个WheelView对应的滚轮Adapter
     */
    private DataWheelAdapter mAdapter1, mAdapter2, mAdapter3, mAdapter4, mAdapter5;
    private Context mContext;
    private PickerConfig mPickerConfig;

    /**
     * view must be the inflated picker layout holding wheelView1 to wheelView5.
     */
    public DataWheel(View view, PickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
        mContext = view.getContext();
        initialize(view);
    }


    public void initialize(View view) {

        initView(view);
        initWheel1();
        initWheel2();
        initWheel3();
        initWheel4();
        initWheel5();
    }

    void initView(View view) {
        mWheelView1 = view.findViewById(R.id.wheelView1);
        mWheelView2 = view.findViewById(R.id.wheelView2);
        mWheelView3 = view.findViewById(R.id.wheelView3);
        mWheelView4 = view.findViewById(R.id.wheelView4);
        mWheelView5 = view.findViewById(R.id.wheelView5);

        // ALL needs all five listeners; COLUMN_n needs listeners 0 to n-1 and hides the later
        // wheels, e.g. COLUMN_TWO checks slots 0 and 1 and hides wheels 3 to 5. Any other Type
        // checks nothing and hides nothing.
        switch (mPickerConfig.getMType()) {

            case ALL:
                checkAdapterAvailable(5);
                break;
            case COLUMN_ONE:
                checkAdapterAvailable(1);
                Utils.hideViews(mWheelView2, mWheelView3, mWheelView4, mWheelView5);
                break;
            case COLUMN_TWO:
                checkAdapterAvailable(2);
                Utils.hideViews(mWheelView3, mWheelView4, mWheelView5);
                break;
            case COLUMN_THREE:
                checkAdapterAvailable(3);
                Utils.hideViews(mWheelView4, mWheelView5);
                break;
            case COLUMN_FOUR:
                checkAdapterAvailable(4);
                Utils.hideViews(mWheelView5);
                break;
            default:
                break;
        }

        // Each wheel gets the refresh listeners for every wheel after it: moving wheel 1 refills
        // wheels 2 to 5, while moving wheel 4 refills only wheel 5.
        mWheelView1.addChangingListener(WheelView1Listener);
        mWheelView1.addChangingListener(WheelView2Listener);
        mWheelView1.addChangingListener(WheelView3Listener);
        mWheelView1.addChangingListener(WheelView4Listener);

        mWheelView2.addChangingListener(WheelView2Listener);
        mWheelView2.addChangingListener(WheelView3Listener);
        mWheelView2.addChangingListener(WheelView4Listener);

        mWheelView3.addChangingListener(WheelView3Listener);
        mWheelView3.addChangingListener(WheelView4Listener);

        mWheelView4.addChangingListener(WheelView4Listener);
    }

    /**
     * Throws at the first empty slot; the message gives its zero-based index, so with num 3 and
     * slot 1 empty it names 1.
     */
    private void checkAdapterAvailable(int num) {
        for (int i = 0; i < num; i++) {
            if (mPickerConfig.getMWheelChangedListeners()[i] == null) {
                throw new IllegalArgumentException("必须设置第" + i + "个UpdateChangeListener");
            }
        }
    }

    /**
     * Listener n refreshes wheel n+1 from the current positions of wheels 1 to n.
     */
    private OnWheelChangedListener WheelView1Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateWheel2();
        }
    };

    private OnWheelChangedListener WheelView2Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            updateWheel3();
        }
    };

    private OnWheelChangedListener WheelView3Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            updateWheel4();
        }
    };

    private OnWheelChangedListener WheelView4Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            updateWheel5();
        }
    };

    private void initWheel1() {

        // If the slot is empty or the listener returns null, wheel 1 keeps no adapter and its
        // getter still reports the view's position.
        if (mPickerConfig.getMWheelChangedListeners()[0] != null) {

            mAdapter1 = mPickerConfig.getMWheelChangedListeners()[0].onUpdateData();
            if (mAdapter1 != null) {
                mAdapter1.setConfig(mPickerConfig);
                mWheelView1.setViewAdapter(mAdapter1);
                mWheelView1.setCurrentItem(mAdapter1.getCurrentShowPosition());
            }

        }
    }

    private void initWheel2() {

        // Only wheels that are not GONE are filled at start, and cyclic mode is applied only when
        // an adapter was produced.
        if (mWheelView2.getVisibility() != View.GONE) {
            updateWheel2();
            if (mAdapter2 != null) {
                mWheelView2.setCyclic(mPickerConfig.getCyclic());
            }

        }
    }

    private void initWheel3() {

        if (mWheelView3.getVisibility() != View.GONE) {
            updateWheel3();
            if (mAdapter3 != null) {
                mWheelView3.setCyclic(mPickerConfig.getCyclic());
            }

        }
    }

    private void initWheel4() {


        if (mWheelView4.getVisibility() != View.GONE) {
            updateWheel4();
            if (mAdapter4 != null) {
                mWheelView4.setCyclic(mPickerConfig.getCyclic());
            }

        }

    }

    private void initWheel5() {

        if (mWheelView5.getVisibility() != View.GONE) {
            updateWheel5();
            if (mAdapter5 != null) {
                mWheelView5.setCyclic(mPickerConfig.getCyclic());
            }

        }
    }

    /**
     * Each call builds a new adapter from wheel 1's position, e.g. moving wheel 1 to 3 calls
     * onUpdateData(3), and the selection moves to that adapter's getCurrentShowPosition rather
     * than keeping the earlier choice.
     */
    private void updateWheel2() {

        if (mPickerConfig.getMWheelChangedListeners()[1] != null) {
            mAdapter2 = mPickerConfig.getMWheelChangedListeners()[1].onUpdateData(mWheelView1.getCurrentItem());

            if (mAdapter2 != null) {
                // The config goes to each new adapter before it is attached to the wheel.
                mAdapter2.setConfig(mPickerConfig);
                mWheelView2.setViewAdapter(mAdapter2);
                mWheelView2.setCurrentItem(mAdapter2.getCurrentShowPosition());
            }


        }
    }

    private void updateWheel3() {

        if (mPickerConfig.getMWheelChangedListeners()[2] != null) {
            // Wheel 3 depends on two positions, so both wheel 1 and wheel 2 have this refresh
            // registered.
            mAdapter3 = mPickerConfig.getMWheelChangedListeners()[2].onUpdateData(mWheelView1.getCurrentItem(),
                    mWheelView2.getCurrentItem());

            if (mAdapter3 != null) {
                mAdapter3.setConfig(mPickerConfig);
                mWheelView3.setViewAdapter(mAdapter3);
                mWheelView3.setCurrentItem(mAdapter3.getCurrentShowPosition());
            }


        }
    }

    private void updateWheel4() {

        if (mPickerConfig.getMWheelChangedListeners()[3] != null) {
            mAdapter4 = mPickerConfig.getMWheelChangedListeners()[3].onUpdateData(mWheelView1.getCurrentItem(), mWheelView2.getCurrentItem(), mWheelView3.getCurrentItem());
            if (mAdapter4 != null) {
                mAdapter4.setConfig(mPickerConfig);
                mWheelView4.setViewAdapter(mAdapter4);
                mWheelView4.setCurrentItem(mAdapter4.getCurrentShowPosition());
            }


        }
    }

    private void updateWheel5() {

        if (mPickerConfig.getMWheelChangedListeners()[4] != null) {
            // Wheel 5 gets all four earlier positions and has no change listener of its own,
            // because no wheel follows it.
            mAdapter5 = mPickerConfig.getMWheelChangedListeners()[4].onUpdateData(mWheelView1.getCurrentItem(), mWheelView2.getCurrentItem(), mWheelView3.getCurrentItem(), mWheelView4.getCurrentItem());
            if (mAdapter5 != null) {
                mAdapter5.setConfig(mPickerConfig);
                mWheelView5.setViewAdapter(mAdapter5);
                mWheelView5.setCurrentItem(mAdapter5.getCurrentShowPosition());
            }


        }
    }
    /**
     * Each getter returns the wheel's current position within its adapter;
     * DataPickerDialog.sureClicked reads all five.
     */
    public int getWheel1Data() {
        return mWheelView1.getCurrentItem();
    }

    public int getWheel2Data() {
        return mWheelView2.getCurrentItem();
    }

    public int getWheel3Data() {
        return mWheelView3.getCurrentItem();
    }

    public int getWheel4Data() {
        return mWheelView4.getCurrentItem();
    }

    public int getWheel5Data() {
        return mWheelView5.getCurrentItem();

    }


}
