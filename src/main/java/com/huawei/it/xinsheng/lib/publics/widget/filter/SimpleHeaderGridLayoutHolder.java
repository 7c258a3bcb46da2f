/*
 * Shows a titled grid of selectable text items, three per row, and reports which item the user
 * taps. initView builds the RecyclerView with an empty SimpleGridLayoutAdapter, and setViewData
 * swaps in a fresh adapter with the real list, title and preselected index. A tap goes through
 * setCurrentThemePos, which stores the index in both this holder and the adapter, redraws the grid
 * and calls the listener with the type given at registration. Because setViewData creates a new
 * adapter, setJobSelect must be called after it or the setting is lost.
 */
package com.huawei.it.xinsheng.lib.publics.widget.filter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.LayoutManagerFactory;
import com.huawei.it.xinsheng.lib.publics.widget.itemdecoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.holder.helper.OnRecyclerItemClickListener;
import z.td.component.utils.ResourceUtil;

/**
 * Title: 带标题的简易网格view</p>
 */
public class SimpleHeaderGridLayoutHolder extends BoxBaseHolder {
    private View rootView;
    private RecyclerView gridView;
    private SimpleGridLayoutAdapter adapter;
    private TextView headerTitleTv;
    private IItemClickListener itemClickListener;
    /**
     * Caller-supplied tag that is passed back with every click, so one listener can tell several
     * grids apart.
     */
    private int type;
    //定义当前选择的下标position
    private int currentThemePos = -1;

    public interface IItemClickListener {
        void onItemClick(int type, int position);
    }

    public SimpleHeaderGridLayoutHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        rootView = inflate(R.layout.simple_header_grid_layout);
        gridView = (RecyclerView) rootView.findViewById(R.id.gridview);
        headerTitleTv = (TextView) rootView.findViewById(R.id.tv_header_title);
        gridView.setItemAnimator(new DefaultItemAnimator());
        // Turns off nested scrolling so the grid does not scroll separately inside a scrolling
        // parent.
        gridView.setNestedScrollingEnabled(false);
        // Fixes the grid at three columns.
        gridView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(mContext, 3));
        gridView.addItemDecoration(new DividerGridItemDecoration(ResourceUtil.getDrawable(R.drawable.rect_transparent), (int) ResourceUtil.getDimension(R.dimen.padding_10), (int) ResourceUtil.getDimension(R.dimen.padding_10)));
        adapter = new SimpleGridLayoutAdapter(mContext, new ArrayList<BaseDataBean>(), currentThemePos);
        gridView.setAdapter(adapter);
        // Runs after the views are looked up, because it colors rootView and the title.
        initDayOrNight();
        return rootView;
    }


    public void setViewData(String headerTitle, List<BaseDataBean> data, int currentThemePos) {
        this.currentThemePos = currentThemePos;
        headerTitleTv.setText(headerTitle);
        // Replaces the old adapter with a new one. Any job-select state set earlier is dropped and
        // falls back to off.
        adapter = new SimpleGridLayoutAdapter(mContext, data, currentThemePos);
        gridView.setAdapter(adapter);
    }

    public void setItemClickListener(IItemClickListener itemClickListener, int type) {
        this.itemClickListener = itemClickListener;
        this.type = type;
    }

    /**
     * Clears the selection to -1 so no cell matches. Unlike setCurrentThemePos, it does not call
     * the listener.
     */
    public void resetPosition() {
        currentThemePos = -1;
        adapter.setCurrentPosition(-1);
        adapter.notifyDataSetChanged();
    }

    /**
     * The tap handler also calls this method, so a selection set from code fires the listener just
     * as a user tap does.
     */
    public void setCurrentThemePos(int position) {
        this.currentThemePos = position;
        adapter.setCurrentPosition(position);
        adapter.notifyDataSetChanged();
        if (itemClickListener != null)
            itemClickListener.onItemClick(type, position);
    }

    /**
     * 工种选中的字体为橙色
     */
    public void setJobSelect(boolean isJobSelect){
        // Skips the call if initView has not yet created the adapter. Storing the flag does not
        // redraw the grid by itself.
        if (adapter != null){
            adapter.setJobSelect(isJobSelect);
        }
    }

    public int getCurrentThemePos() {
        return currentThemePos;
    }

    private void initDayOrNight(){
        if (!ModeInfo.isDay()) {
            rootView.setBackgroundResource(R.color.night);
            headerTitleTv.setTextColor(ResourceUtil.getColor(R.color.common_title_night));
        }else{
            rootView.setBackgroundResource(R.color.white);
            headerTitleTv.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        gridView.addOnItemTouchListener(new OnRecyclerItemClickListener(gridView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // getLayoutPosition gives the row as currently laid out. For example, the fifth
                // cell gives 4, which is row 1, column 1 with three columns.
                setCurrentThemePos(vh.getLayoutPosition());
                return true;
            }
        });
    }
}
