/*
 * Nickname row that reuses SendByView and adds an arrow icon. It supplies its own day or night
 * layout through layoutId, makes the arrow visible during initView, and setPopup switches the
 * arrow between its up and down images.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

public class NickView extends SendByView {

    public NickView(Context context) {
        super(context);
    }

    public NickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView mArrow;

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mArrow = (ImageView) findViewById(R.id.arrow);
        mArrow.setVisibility(VISIBLE);
    }

    @Override
    protected int layoutId() {
        // The nick layouts must include an ImageView with id arrow, which initView looks up after
        // super.initView.
        return ModeInfo.isDay() ? R.layout.nick : R.layout.nick_night;
    }

    public void setPopup(boolean popup) {
        // true shows arrow_up and false shows arrow_down.
        mArrow.setImageResource(popup ? R.drawable.arrow_up : R.drawable.arrow_down);
    }

}
