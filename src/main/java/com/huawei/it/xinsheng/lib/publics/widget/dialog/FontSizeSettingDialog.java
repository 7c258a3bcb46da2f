/*
 * Full-screen dialog where the user picks one of five reading font sizes and sees a preview.
 * onCreate picks the day or night layout from ModeInfo. initView then wires the back button,
 * highlights the current FontMode and attaches a listener to each option. A click stores the size
 * in FontMode, notifies it, and refreshes the highlight and preview through onSelected. Whenever
 * the dialog is dismissed, the last chosen index goes to SubmitListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

/**
 * 字体设置對話框
 */
public class FontSizeSettingDialog extends FullScreenDialog {
    private Context context;
    private ImageView mBack;
    private TextView tv_font_small;
    private TextView tv_font_big;
    private TextView tv_font_large;
    private TextView tv_font_very_large;
    private TextView tv_font_huge;


    private TextView tv_list_title;
    private TextView tv_content_title;
    private TextView tv_content_content;

    private SubmitListener mSubmitListener;
    /**
     * Index from 0 to 4, last passed to onSelected and reported on dismiss.
     */
    private int font_type;


    public interface SubmitListener {

        void onSubmit(int font);
    }

    public FontSizeSettingDialog(Context context, SubmitListener mSubmitListener) {
        super(context, R.style.MyBackDialog);
        this.context = context;
        this.mSubmitListener = mSubmitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId ;
        if (ModeInfo.isDay()) {
            layoutId = R.layout.font_setting_dialog_layout;
        }
        else{
            layoutId = R.layout.font_setting_dialog_layout_night;
        }

        final View v = inflate(layoutId);
        setContentView(v);
        initView();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);

        tv_font_small = (TextView) findViewById(R.id.tv_font_small);
        tv_font_big = (TextView) findViewById(R.id.tv_font_big);
        tv_font_large = (TextView) findViewById(R.id.tv_font_large);
        tv_font_very_large = (TextView) findViewById(R.id.tv_font_very_large);
        tv_font_huge = (TextView) findViewById(R.id.tv_font_huge);



        tv_list_title = (TextView) findViewById(R.id.tv_list_title);
        tv_content_title = (TextView) findViewById(R.id.tv_content_title);
        tv_content_content = (TextView) findViewById(R.id.tv_content_content);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The current mode's ordinal picks the first highlighted option. The enum's order must
        // therefore follow the option array below, and its ordinal must stay within 0 to 4.
        onSelected(FontMode.getFontMode().ordinal());
        TextView[] temps = {tv_font_small, tv_font_big, tv_font_large, tv_font_very_large, tv_font_huge};
        for (int i = 0;i < temps.length;i++) {
            // Copies the loop index for the listener, so option i always sets font size index i.
            final int k = i;
            temps[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setFontSize must run before onSelected, because the preview reads its sizes
                    // back from FontMode.
                    FontMode.setFontSize(k);
                    FontMode.notify(k);
                    onSelected(k);
                }
            });
        }


    }

    @Override
    public void dismiss() {
        // Every dismiss, including the back button's, reports the current index, even when it did
        // not change.
        if (mSubmitListener != null){
            mSubmitListener.onSubmit(font_type);
        }
        super.dismiss();
    }

    private void onSelected(int index){
        font_type = index;
        TextView[] temps = {tv_font_small, tv_font_big, tv_font_large, tv_font_very_large, tv_font_huge};
        for (int i = 0;i < temps.length;i++) {
            // Resets all five options to the unselected look before the chosen one is highlighted.
            temps[i].setBackgroundResource(ModeInfo.isDay() ? R.color.white : R.color.common_line_height_1dp_night);
            temps[i].setTextColor(ResourceUtil.getColor(R.color.common_secondarytext));
        }
        temps[index].setBackgroundResource(R.drawable.bg_corner_rect);
        temps[index].setTextColor(ResourceUtil.getColor(R.color.white));

        // Preview sizes come from the stored FontMode rather than from index, so they show the
        // setting as saved.
        tv_list_title.setTextSize(FontMode.getFontMode().getListFontSize());
        tv_content_title.setTextSize(FontMode.getFontMode().getTitleFontSize());
        tv_content_content.setTextSize(FontMode.getFontMode().getTextFontSize());

    }



}
