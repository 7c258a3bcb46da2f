/*
 * Binds each ShieldCardBean to the item_shield_card layout in a RecyclerView-style quick adapter,
 * showing the card's title and content after ContentHandleManager.handleXsContentAtFaceUrl
 * processes them. The row's only action is a tap on iv_shield. That tap is first recorded by the
 * analytics helper and then forwarded to the AdapterView.OnItemClickListener given at
 * construction. The listener receives a null parent, the row's root view, the holder's current
 * adapter position and -1 as the id, so the caller must look up the bean by position.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldCardBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.manager.commonadapter.RecyclerView.BaseQuickAdapter;
import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;

/**
 * 显示专题屏蔽卡片
 */
public class ShieldCardAdapter extends BaseQuickAdapter<ShieldCardBean> {

    /**
     * Supplied by the owner and may be null; in that case a shield tap is only tracked and nothing
     * else happens.
     */
    private AdapterView.OnItemClickListener mItemClickListener;

    public ShieldCardAdapter(Context context, List<ShieldCardBean> datas, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.layout.item_shield_card, datas);
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, ShieldCardBean shieldCardBean) {

        TextView iv_title = (TextView) viewHolder.retrieveView(R.id.tv_title);
        TextView iv_mark = (TextView) viewHolder.retrieveView(R.id.iv_mark);
        // Both text views get a link touch listener so that any links left in the processed text
        // can react to touches.
        iv_title.setOnTouchListener(new TextViewLinkTouchListener());
        iv_mark.setOnTouchListener(new TextViewLinkTouchListener());

        // Title and content both go through the same content handler with the adapter's context
        // before being set on their views.
        viewHolder.setText(R.id.tv_title, ContentHandleManager.handleXsContentAtFaceUrl(mContext, shieldCardBean.getTitle()));
        viewHolder.setText(R.id.iv_mark, ContentHandleManager.handleXsContentAtFaceUrl(mContext, shieldCardBean.getContent()));

        viewHolder.setOnClickListener(R.id.iv_shield, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (mItemClickListener != null) {
                    // The position is read when the click happens rather than captured during
                    // binding, so it stays current after rows move. The id of -1 stands in for a
                    // missing row id.
                    mItemClickListener.onItemClick(null, viewHolder.convertView, viewHolder.getAdapterPosition(), -1);
                }
            }
        });
    }
}
