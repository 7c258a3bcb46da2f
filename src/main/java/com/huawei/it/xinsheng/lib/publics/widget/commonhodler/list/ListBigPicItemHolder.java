/*
 * Binds a bean to one picture tile: the bean writes the title and description into their views,
 * the image container is resized from the screen width, and the image is loaded from the bean's
 * URL. When the view is built, the layout is picked for day or night mode and the title size is
 * set from the font mode. A click anywhere on the tile is tracked and then passed on as a "click"
 * handle event.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class ListBigPicItemHolder extends BaseHolder<ListBigPicItemHolder.IListBigPicItemable> {

    private TextView tv_desc;
    private ImageView iv_img;
    private TextView tv_title;
    private View rl_contain;

    public ListBigPicItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListBigPicItemable infoBean = getData();
        // INVISIBLE rather than GONE, so a title or description the bean leaves unwritten still
        // keeps its space in the tile.
        if (infoBean.zsetTitleStr(mContext, tv_title)) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.INVISIBLE);
        }

        if (infoBean.zsetDesc(mContext, tv_desc)) {
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.INVISIBLE);
        }

        // two items per row, image area kept at a 165:93 ratio
        int sw = ScreenManager.getWidth(mContext);
        // With a 1080 px screen and dip2px(40) = 120 px (density 3), each item is (1080 - 120) / 2
        // = 480 px wide and 480 / 165 * 93 ≈ 270.5 px high, truncated to 270 px.
        int itemWidth = (sw - ResourceUtil.dip2px(40))/2;
        ViewGroup.LayoutParams params = rl_contain.getLayoutParams();
        params.width=itemWidth;
        params.height= (int) (itemWidth/165f*93);
        ImageEngine.get().displayImage(mContext, iv_img, infoBean.zgetImgUrl());

    }

    @Override
    protected View initView() {
        View rootView = inflate((ModeInfo.isDay()) ? R.layout.holder_item_bigpic :R.layout.holder_item_bigpic_night);
        rl_contain = rootView.findViewById(R.id.rl_contain);

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);
        iv_img = (ImageView) rootView.findViewById(R.id.iv_img);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        return rootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Analytics click tracking runs first, then the root view is forwarded to the holder's
        // handle callback under the "click" key.
        mRootViewZ.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                performHolderViewHandle("click",mRootViewZ);
            }
        });

    }

    public interface IListBigPicItemable extends BaseBeanAble {
        String zgetImgUrl();

        boolean zsetTitleStr(Context mContext, TextView tv_title);

        boolean zsetDesc(Context mContext, TextView tv_desc);
    }
}
