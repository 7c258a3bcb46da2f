/*
 * Grid of a card's attached images. setPhotoAdapter copies the images into the list the adapter is
 * bound to, forces one column and computes the item width from the screen width. It creates the
 * adapter on the first call and only notifies it on later calls. Each cell is made square at that
 * width, and loading is routed through XsViewUtil.loadImgUseUserSet with a Runnable that calls
 * ImageEngine. onMeasure lets the grid take the full height of all rows. Item clicks are tracked
 * and then forwarded to the listener set with setItemClickListener. setHost must come before
 * setPhotoAdapter, because the width is computed there.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.commonadapter.AbsListView.CommonAdapter;
import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * className FeedGridView
 *
 * 卡片附件图片的 GridView
 */

public class FeedGridView extends GridView implements AdapterView.OnItemClickListener {

    private CommonAdapter<CardAttachBean> photoAdapter;
    /**
     * The adapter holds this same list instance, so its contents are replaced in place; a new list
     * would not be seen by the adapter.
     */
    private List<CardAttachBean> mDatas = new ArrayList<>();
    private int mItemWidth;
    private int mColumnNum;
    private AdapterView.OnItemClickListener mItemClickListener;
    private boolean isHost;

    public FeedGridView(Context context) {
        super(context);
    }

    public FeedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPhotoAdapter(List<CardAttachBean> imgs, boolean autoAdapt) {
        mDatas.clear();
        mDatas.addAll(imgs);
        // Records the image count, but the grid is set to one column regardless.
        mColumnNum = mDatas.size();
        this.setNumColumns(1);
        mItemWidth = calculateColumnWidth();
        if (photoAdapter == null) {
            photoAdapter = new CommonAdapter<CardAttachBean>(getContext(), mDatas, R.layout.item_grid_image) {
                @Override
                public void convert(ViewHolder viewHolder, final CardAttachBean itemBean, int pos) {
                    //显示图片
                    final AttachImageView imageView = (AttachImageView) viewHolder.getView(R.id.iv_image);

                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Width and height are both mItemWidth, so every cell is square at the full
                    // usable width.
                    params.width = mItemWidth;
                    params.height = mItemWidth;
                    imageView.setLayoutParams(params);

                    final String url = itemBean.thumb_url;
                    // The actual display call is wrapped in a Runnable and handed to
                    // XsViewUtil.loadImgUseUserSet; the url is captured per item.
                    XsViewUtil.loadImgUseUserSet(FeedGridView.this.getContext(), imageView, new Runnable() {
                        @Override
                        public void run() {
                            ImageEngine.get().displayImage(FeedGridView.this.getContext(), imageView, url);
                        }
                    });


                }
            };
            this.setAdapter(photoAdapter);
            this.setOnItemClickListener(this);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * method calculateColumnWidth
     * 动态计算 item 宽度
     *
     * @return int
     */
    @SuppressLint("NewApi")
    private int calculateColumnWidth() {
        int column = 1;
        int columnSpace = 0;

        // Screen width minus spacing_small on each side. Non-host cards also subtract
        // card_marging_left, so forwarded cards are narrower.
        int screenWidth = (int) (ScreenManager.getWidth(getContext()) - ResourceUtil.getDimension(R.dimen.spacing_small) * 2);
        // 判断是 主卡 还是 转发卡
        if (!isHost) {
            // 转发对应缩近
            screenWidth = (int) (screenWidth - ResourceUtil.getDimension(R.dimen.card_marging_left));
        }
        // With one column and no spacing, this returns screenWidth unchanged.
        return (screenWidth - columnSpace * (column - 1)) / column;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since the mode uses
        // the top two bits. AT_MOST with that size lets the grid measure every row, so it does not
        // scroll inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Analytics tracking runs first; with no listener set, the click is only tracked.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(parent, view, position, id);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setHost(boolean host) {
        isHost = host;
    }
}
