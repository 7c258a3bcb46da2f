/*
 * Fills a ListView-style chapter menu from a list of name/id beans. getView reuses one cached
 * TextView per row and prefixes the position-based chapter label to the cleaned name. It
 * highlights the row whose id equals the current chapter id, using a colour chosen by day or night
 * mode and fake bold text. A tap forwards that row's id to the registered MenuListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

/**
 * @ClassName: SlidingMenuListAdapter
 * 侧滑菜单列表的适配器
 */
public class SlidingMenuListAdapter extends BaseAdapter {


    @Override
    public int getCount() {
        return mSlingMenuItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mSlingMenuItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by item id.
        return 0;
    }

    /**
     * Each getView call reassigns this before use, so it only holds the holder of the row built
     * most recently.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtil.inflate(mContext, R.layout.reading_section_item);
            holder.title = (TextView) convertView.findViewById(R.id.iv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextPaint tp = holder.title.getPaint();

        // When curChapterPid is null, no row is highlighted. The else branch resets the colour and
        // bold flag, because a recycled row otherwise keeps the highlight of the row it last
        // showed.
        if (curChapterPid != null && curChapterPid.equals(mSlingMenuItemBeans.get(position).menuId)) {
            if (ModeInfo.isDay()) {
                holder.title.setTextColor(ResourceUtil.getColor(R.color.gray_light_night));
            } else {
                holder.title.setTextColor(ResourceUtil.getColor(R.color.dynamic_title_night));
            }
            tp.setFakeBoldText(true);
        } else {
            holder.title.setTextColor(ResourceUtil.getColor(R.color.black_night));
            tp.setFakeBoldText(false);
        }

        // The label uses position + 1, so the first row is formatted with 1 and the fifth with 5.
        String chapter = ResourceUtil.getString(R.string.chapter, position + 1);
        // A null or empty name becomes "", so the row then shows only the chapter label.
        String menuName = filterData(mSlingMenuItemBeans.get(position).menuName);
        menuName = chapter + menuName;
        //每章前显示第几章
        holder.title.setText(menuName);
        // A new listener is set on every bind and captures this call's position, so a recycled
        // view reports its current row's id. menuListener must be set before any tap, because it
        // is called without a null check.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                menuListener.onMenuClick(mSlingMenuItemBeans.get(position).menuId);
            }
        });
        return convertView;
    }

    /**
     * 过滤章节中的空字符和部分 HTML 实体
     *
     * @param menuName 原始字符串
     * @return 过滤后的字符串
     */
    private String filterData(String menuName) {
        // Only the control characters and entities listed below are stripped; any other HTML
        // entity stays in the text.
        if (TextUtils.isEmpty(menuName)) {
            return "";
        }
        // Each entity with a semicolon is removed before the same entity without one. Otherwise
        // "&nbsp;" would leave ";" behind. For example, "A&nbsp;B" becomes "AB".
        menuName = menuName.replace("\n", "").
                replace("\t", "").
                replace("\r", "").
                replace("\b", "").
                replace("\f", "").
                replace("&nbsp;", "").
                replace("&nbsp", "").
                replace("&ldquo;", "").
                replace("&ldquo", "").
                replace("&hellip;", "").
                replace("&hellip", "").
                replace("&rdquo;", "").
                replace("&rdquo", "");
        return menuName;
    }

    static class ViewHolder {
        TextView title;
    }

    /**
     * The new id applies only to rows drawn after this call. The setter does not redraw rows that
     * are already shown.
     */
    public void setCurChapterPid(String curChapterPid) {
        this.curChapterPid = curChapterPid;
    }

    private String curChapterPid;

    /**
     * The caller's list is stored by reference, not copied, so later changes to it show after the
     * next redraw. A null list makes getCount throw.
     */
    public SlidingMenuListAdapter(Context mContext, List<SlingMenuItemBean> mSlingMenuItemBeans) {
        this.mContext = mContext;
        this.mSlingMenuItemBeans = mSlingMenuItemBeans;
    }

    //文章的侧滑目录
    private List<SlingMenuItemBean> mSlingMenuItemBeans = new ArrayList<>();
    private Context mContext;

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private MenuListener menuListener;

    public interface MenuListener {
        void onMenuClick(String menuId);
    }
}
