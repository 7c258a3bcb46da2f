/*
 * Binds each ShieldUserBean to the item_shield_user layout: the mask name goes into iv_title and
 * the face URL is loaded into civ_face through ImageEngine. Tapping iv_shield tracks the click and
 * then calls the listener passed to the constructor with a null parent, the row view, the current
 * adapter position and -1 as the id. This is the same argument pattern ShieldCardAdapter uses.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldUserBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.manager.commonadapter.RecyclerView.BaseQuickAdapter;
import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * 显示专题中被屏蔽的用户信息
 */
public class ShieldUserAdapter extends BaseQuickAdapter<ShieldUserBean> {

    private AdapterView.OnItemClickListener mItemClickListener;

    public ShieldUserAdapter(Context context, List<ShieldUserBean> datas, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.layout.item_shield_user, datas);
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, ShieldUserBean shieldUserBean) {
        viewHolder.setText(R.id.iv_title, shieldUserBean.getMaskName());
        ImageView iv_face = (ImageView) viewHolder.retrieveView(R.id.civ_face);
        // The image view's own context is used for loading, and the default portrait drawable
        // serves as both the placeholder and the error image when the URL is empty or fails.
        ImageEngine.get().displayImage(iv_face.getContext(), iv_face, shieldUserBean.getFaceurl(), R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);

        viewHolder.setOnClickListener(R.id.iv_shield, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // With no listener the tap is tracked only; the position comes from the holder at
                // click time.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, viewHolder.convertView, viewHolder.getAdapterPosition(), -1);
                }
            }
        });
    }
}
