/*
 * Shows picked photos in a full-screen pager where each page can be marked as selected or original
 * size, then returns the selected ones. onCreate reads the PhotoBean list and the start index from
 * the launching intent. It hands that same list to ImagePagerAdapter and tracks the shown page in
 * currentPosition. Checkbox changes write into the bean at currentPosition, and
 * refreshCommonViewState copies that bean's flags back into the checkboxes after each page change.
 * The right title button removes unselected beans from the list and returns it as the result; the
 * back button just closes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.imagePager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 大图查看页
 *
 */
public class ImagePagerActivity extends AppBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * 保存位置的键
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private PicViewPager pager;
    /**
     * Shared with the adapter and changed in place: the checkbox listeners set flags on its beans
     * and finishScan removes entries from it.
     */
    private ArrayList<PhotoBean> paths;
    private ImagePagerAdapter adapter;
    /**
     * Index into paths of the page being shown; the checkbox listeners use it to choose which bean
     * they update.
     */
    private int currentPosition;

    private CheckBox original_cb;
    private CheckBox select_cb;
    /**
     * "0" in day mode and "1" in night mode; the adapter picks the night background only for "1".
     */
    private String dis_mode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.imagepager_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so paths is already set if the base class
        // runs the overridden hooks during its own setup; initActionBarView counts selections over
        // it.
        Bundle bundle = getIntent().getExtras();
        paths = (ArrayList<PhotoBean>) bundle.getSerializable("imagePaths");
        currentPosition = bundle.getInt("position");
        // A negative start index is clamped to the first page; a saved state read below still
        // overrides it.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        super.onCreate(savedInstanceState);

        dis_mode = getDayOrNight() ? "0" : "1";

        ArrayList<String> pathList = new ArrayList<String>();
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        pager = (PicViewPager) findViewById(R.id.rc_pager);
        adapter = new ImagePagerAdapter(paths, ImagePagerActivity.this, dis_mode);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(currentPosition);
        original_cb = (CheckBox) findViewById(R.id.original_cb);
        select_cb = (CheckBox) findViewById(R.id.select_cb);
        // Runs before setListener, so setting the first checkbox states here fires no checkbox
        // listener.
        refreshCommonViewState();
        setListener();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    private void setListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int selectedPosition) {
                // currentPosition changes first because setChecked in refreshCommonViewState can
                // fire the checkbox listeners, and they must write into the newly shown bean, not
                // the previous one.
                currentPosition = selectedPosition;
                refreshCommonViewState();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        original_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                paths.get(currentPosition).isOriginal = isChecked;
            }
        });
        select_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                paths.get(currentPosition).isSelect = isChecked;
                setRightBtn3Text(getString(R.string.finish_ratio, getSelectedSize()));
            }
        });

    }

    /**
     * 获取已经选择了多少图片
     */
    protected int getSelectedSize() {
        // Walks the whole list on each call; for five beans with three marked isSelect it returns
        // 3.
        int size = 0;
        for (PhotoBean photoBean : paths) {
            if (photoBean.isSelect) {
                size++;
            }
        }
        return size;
    }

    /**
     * 刷新ui
     */
    protected void refreshCommonViewState() {
        // The title shows a one-based index, e.g. "1/4" for the first of four photos.
        setTitle((currentPosition + 1) + "/" + paths.size());
        PhotoBean photoBean = paths.get(currentPosition);
        original_cb.setChecked(photoBean.isOriginal);
        select_cb.setChecked(photoBean.isSelect);
        original_cb.setText(getString(R.string.source_picture_tip_size, photoBean.getImageSize()));

    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        listenBackBtn(this);
        listenRightBtn3(this);
        setRightBtn3Bg(R.drawable.title_btn_bg_white);
        // The finish button starts with the selected count; each select toggle recomputes it.
        setRightBtn3Text(getString(R.string.finish_ratio, getSelectedSize()));
    }


    @Override
    protected void initDayOrNight(boolean isDayOrNight) {
        super.initDayOrNight(isDayOrNight);
        setRightBtn2Bg(R.drawable.title_button_delete_selector);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the pager's live index, which onCreate reads back under STATE_POSITION.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int i = v.getId();
        if (i == R.id.btn_left) {
            // Back closes without calling setResult, so no selection list is returned to the
            // caller.
            finish();

        } else if (i == R.id.btn_right_three) {
            finishScan();

        }
    }

    private void finishScan() {
        // Iterates from the end so each removal only shifts elements already visited; e.g. [A
        // selected, B not, C selected] becomes [A, C].
        for (int i = paths.size() - 1; i > -1; i--) {
            PhotoBean photoBean = paths.get(i);
            if (!photoBean.isSelect) {
                paths.remove(photoBean);
            }
        }

        Intent intent = new Intent();
        // The pruned list goes back under the same "imagePaths" key that onCreate reads.
        intent.putExtra("imagePaths", paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        setTitle((i + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
