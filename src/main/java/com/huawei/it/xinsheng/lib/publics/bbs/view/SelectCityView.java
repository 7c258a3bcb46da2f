/*
 * A key-value row for choosing a city: tapping it opens a SelectCityDialog, and the picked city's
 * name becomes the shown value while its id goes into a field. getCity and getCityId read back
 * those two results.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

/**
 * 选择城市
 */
public class SelectCityView extends KeyValueView {
    /**
     * Id of the last picked city; stays 0 until the user chooses one.
     */
    private int cityId;

    public SelectCityView(Context context) {
        super(context);

        initTimeListener();
    }

    public SelectCityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTimeListener();
    }

    public SelectCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimeListener();
    }

    /**
     * Every constructor calls this, so the label and click handler are set however the view is
     * inflated.
     */
    private void initTimeListener() {
        setKey(R.string.select_city);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on each tap, and its callback sets name and id together
                // so both describe the same city.
                SelectCityDialog dialog = new SelectCityDialog(getContext(), new SelectCityDialog.OnSearchCityClickListener() {
                    @Override
                    public void onSearchCityClick(City city) {
                        setValue(city.getName());
                        cityId = city.getId();
                    }
                });
                dialog.show();
            }
        });
    }

    public String getCity() {
        // Reads the displayed value rather than a stored field, so it returns whatever setValue
        // last set.
        return getValue();
    }

    public int getCityId() {
        return cityId;
    }
}
