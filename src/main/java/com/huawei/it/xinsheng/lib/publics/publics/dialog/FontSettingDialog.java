/*
 * Bottom dialog offering three font sizes. A tap notifies FontMode of the chosen value, marks that
 * option and shows a toast. show() marks the option matching the mode FontMode currently reports.
 * select() resets all three options before highlighting one, so only one option looks chosen at a
 * time.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class FontSettingDialog extends BottomDialog implements View.OnClickListener {

    private TextView tvStandard;
    private TextView tvBig;
    private TextView tvHuge;

    public FontSettingDialog(@NonNull Context context) {
        super(context, R.style.MyBackDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Day or night layout is picked once, when the dialog is created.
        setContentView(ModeInfo.isDay() ? R.layout.font_setting : R.layout.font_setting_night);
        initView();
    }

    private void initView() {
        tvStandard = findViewById(R.id.standard);
        tvStandard.setOnClickListener(this);
        tvBig = findViewById(R.id.big);
        tvBig.setOnClickListener(this);
        tvHuge = findViewById(R.id.huge);
        tvHuge.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Any id other than standard or big falls to the last branch; only the three option views
        // have this listener.
        if(view.getId() == R.id.standard) {
            FontMode.notify(FontMode.STANDARD.getValue());
            select(R.id.standard);
            ToastEngine.$(R.string.font_small);
        } else if(view.getId() == R.id.big) {
            FontMode.notify(FontMode.BIG.getValue());
            select(R.id.big);
            ToastEngine.$(R.string.font_big);
        } else {
            FontMode.notify(FontMode.HUGE.getValue());
            select(R.id.huge);
            ToastEngine.$(R.string.font_bigger);
        }
    }

    /**
     * rid must be one of the three option ids in the inflated layout, or findViewById returns null
     * and the styling calls fail.
     */
    private void select(int rid) {
        int transparent = ResourceUtil.getColor(R.color.transparent);
        tvStandard.setBackgroundColor(transparent);
        tvBig.setBackgroundColor(transparent);
        tvHuge.setBackgroundColor(transparent);

        // The plain text colour depends on the current day or night mode.
        int textColor = ResourceUtil.getColor(ModeInfo.isDay() ? R.color.subtitle_color : R.color.content_text_color);
        tvStandard.setTextColor(textColor);
        tvBig.setTextColor(textColor);
        tvHuge.setTextColor(textColor);

        TextView fontSize = findViewById(rid);
        fontSize.setBackgroundResource(ModeInfo.isDay() ? R.drawable.bg_circle_orange : R.drawable.bg_circle_orange_night);
        fontSize.setTextColor(ResourceUtil.getColor(R.color.white));
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, which creates the views that select() uses,
        // so it must come first.
        super.show();

        // Any mode other than STANDARD or BIG is shown as huge.
        if(FontMode.getFontMode() == FontMode.STANDARD)
            select(R.id.standard);
        else if(FontMode.getFontMode() == FontMode.BIG)
            select(R.id.big);
        else
            select(R.id.huge);
    }
}
