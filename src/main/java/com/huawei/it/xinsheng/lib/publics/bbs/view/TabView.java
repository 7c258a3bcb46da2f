/*
 * Shows a tab icon and a label. Their image, text and text color are read from styleable
 * attributes at inflation, each with a fallback, and callers can later replace the image or the
 * color.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

public class TabView extends LinearLayout {

    private ImageView imageIv;
    private TextView nameTv;
    private int imageId;
    private int nameId;
    private int textColor;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context, AttributeSet attrs) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.tab : R.layout.tab_night, this);

        // Indexes 0, 1 and 2 of the TabView styleable give the image resource, the text resource
        // and the color. Each falls back to its given default when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        imageId = a.getResourceId(0, R.drawable.icon_send_post_disabled);
        nameId = a.getResourceId(1, R.string.str_common_modulename_video);
        textColor = a.getColor(2, getResources().getColor(R.color.subtitle_color));
        a.recycle();

        imageIv = findViewById(R.id.image_iv);
        // The icon is applied as the background rather than the image source, and setImage does
        // the same when replacing it.
        imageIv.setBackgroundResource(imageId);
        nameTv = findViewById(R.id.name_tv);
        nameTv.setText(nameId);
        nameTv.setTextColor(textColor);
    }

    public void setImage(int resid) {
        imageIv.setBackgroundResource(resid);
    }

    /**
     * Takes a color resource id and resolves it through the resources, unlike the direct color
     * value read from attributes in initView.
     */
    public void setTextColor(int color) {
        nameTv.setTextColor(getResources().getColor(color));
    }
}
