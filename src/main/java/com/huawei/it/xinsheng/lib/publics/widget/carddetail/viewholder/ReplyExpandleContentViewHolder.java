/*
 * Shows an expanded reply's text above a grid of attachment thumbnails. The constructor builds one
 * CommonAdapter over mDataList. onBind refills that same list in place and notifies the adapter,
 * so the holder and the adapter share the list for the holder's lifetime. Each cell and the grid
 * itself are sized by getShowHeight. Attachments of type 17 get a video flag and open video
 * playback when tapped. Other attachments open the picture viewer with a forum or circle type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyExpandleContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.commonadapter.AbsListView.CommonAdapter;
import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class ReplyExpandleContentViewHolder extends BaseCardViewHolder<ReplyExpandleContentPartDefinition> implements ReplyExpandleContentContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Both the adapter and onItemClick use this list. It must be changed in place and never
     * replaced, or the adapter would keep showing the old list. The 5 is only the starting
     * capacity.
     */
    private List<ReplyExpandleImageBean> mDataList = new ArrayList<>(5);
    private BaseAdapter mAdapter;
    private ReplyExpandleContentContract.Presenter mPresenter;

    public ReplyExpandleContentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_reply_expandle_content);
        mAdapter = new CommonAdapter<ReplyExpandleImageBean>(context, mDataList, R.layout.item_expandle_content_attach) {
            @Override
            public void convert(ViewHolder holder, final ReplyExpandleImageBean imageBean, int position) {
                final ImageView imageView = holder.getView(R.id.iv_attach);
                // Every cell gets the same computed height, whatever size the image has.
                imageView.getLayoutParams().height = getShowHeight();
                // The display call is handed over as a Runnable, not run directly.
                XsViewUtil.loadImgUseUserSet(context, imageView, new Runnable() {
                    @Override
                    public void run() {
                        ImageEngine.get().displayImage(context, imageView, imageBean.imageUrl);
                    }
                });
                // type 17 marks a video attachment
                if (imageBean.type == 17) {
                    holder.getView(R.id.iv_video_flag).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_video_flag).setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Divides the screen width, minus one short button height, by 3 and then by 1.6. For example,
     * a width of 1080 and a dimension of 120 give 960 / 3 = 320, and 320 / 1.6 = 200 px.
     */
    private int getShowHeight() {
        int height = (int) ((ScreenManager.getWidth(context) - ResourceUtil.getDimension(R.dimen.button_height_short)) / 3f / 1.6f);
        return height;
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        GridView gridView = retrieveView(R.id.wgv_attach);
        gridView.setOnItemClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBind(ReplyExpandleContentPartDefinition replyExpandleContent) {
        setText(R.id.tv_expandle_content, replyExpandleContent.data.getContent());

        GridView gridView = retrieveView(R.id.wgv_attach);
        // Clearing and refilling the shared list keeps the adapter pointing at current data, and
        // no new adapter is needed.
        mDataList.clear();
        mDataList.addAll(replyExpandleContent.data.getImageS());
        mAdapter.notifyDataSetChanged();
        // The first bind attaches the adapter. Later binds also refresh it again with a 50 ms delay,
        // posted on convertView.
        if (gridView.getAdapter() == null) {
            gridView.setAdapter(mAdapter);
        } else {
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            }, 50);
        }
        // The grid is set to one cell height.
        gridView.getLayoutParams().height = getShowHeight();
    }

    @Override
    public int getPositionZ() {
        return getAdapterPosition();
    }

    @Override
    public CardDetailAdapter getAdatpter() {
        return eCardDetailAdapter;
    }

    @Override
    public void setPresenter(ReplyExpandleContentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // The grid position indexes mDataList directly, so it follows the order in which onBind
        // added the images.
        ReplyExpandleImageBean expandleImageBean = mDataList.get(position);
        if (expandleImageBean.type == 17) {
            // The numeric attachId is passed as a string.
            ActivitySkipUtils.videoPlayVodSkip(context, String.valueOf(expandleImageBean.attachId));
        } else {
            // Any topicType that the FORUM source does not match, including one it cannot
            // recognise, is sent as "circle".
            String type = ThreadSource.FORUM.match(expandleImageBean.topicType) ? "forum" : "circle";
            PictureViewActivity.skip(context, expandleImageBean.attachId + "", expandleImageBean.tid, type, expandleImageBean.hide, expandleImageBean.isLock, expandleImageBean.is_share);

        }
    }

}
