/*
 * Renders a list section header: a colored line, a colored name and an optional operation icon
 * whose clicks are forwarded to a listener. initView picks a day or night layout through
 * ModeInfo.isDay() and keeps the child views, initListener wires the icon to this holder's
 * onClick, and refreshView applies the bound IListMulItemable. A click reaches
 * onListMulItemOperaterViewClick only after setiListMulItemListener has supplied a listener.
 * SimpleListMulItemBean is a field-backed implementation of the item interface.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.bean.base.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

/**
 * 描述 列表头的listHolder
 */
public class ListMulItemHolder extends BaseHolder<ListMulItemHolder.IListMulItemable> implements View.OnClickListener {

    private View ll_mulitem;
    private View view_mulitem_line;
    private TextView tv_mulitem_name;
    private ImageView iv_mulitem_operate;
    /**
     * Null until setiListMulItemListener is called; icon clicks before then are dropped.
     */
    private IListMulItemListener iListMulItemListener;

    public ListMulItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void refreshView() {

        IListMulItemable data = getData();

        // A resource id of 0 means no icon: the view becomes INVISIBLE rather than GONE, so it
        // still keeps its space in the header.
        if (data.getOperateViewResId() != 0) {
            iv_mulitem_operate.setImageResource(data.getOperateViewResId());
            iv_mulitem_operate.setVisibility(View.VISIBLE);
        } else {
            iv_mulitem_operate.setVisibility(View.INVISIBLE);
        }

        // A null or empty name hides the whole name block with GONE, and the line and name colors
        // are applied only when a name is present.
        if (!TextUtils.isEmpty(data.zgetMulItemName())) {
            ll_mulitem.setVisibility(View.VISIBLE);
            // These values are used directly as color ints, not as resource ids resolved through
            // ResourceUtil as in ListLineTextHolder.
            view_mulitem_line.setBackgroundColor(data.zgetmulitemLineColor());
            tv_mulitem_name.setTextColor(data.zgetMulItemColor());
            tv_mulitem_name.setText(data.zgetMulItemName());
        } else {
            ll_mulitem.setVisibility(View.GONE);
        }
    }

    /**
     * The day or night layout is chosen once, at inflation, so refreshView does not follow a mode
     * change made after that.
     */
    @Override
    protected View initView() {
        // 日夜色
        View rootViwe = View.inflate(mContext, ModeInfo.isDay() ? R.layout.common_mullist_head_title : R.layout.common_mullist_head_title_night, null);
        ll_mulitem = rootViwe.findViewById(R.id.ll_mulitem);
        view_mulitem_line = rootViwe.findViewById(R.id.view_mulitem_line);
        tv_mulitem_name = (TextView) rootViwe.findViewById(R.id.tv_mulitem_name);
        iv_mulitem_operate = (ImageView) rootViwe.findViewById(R.id.iv_mulitem_operate);
        return rootViwe;
    }

    @Override
    protected void initListener() {
        super.initListener();

        iv_mulitem_operate.setOnClickListener(this);

    }

    public void setiListMulItemListener(IListMulItemListener iListMulItemListener) {
        this.iListMulItemListener = iListMulItemListener;
    }

    @Override
    public void onClick(View v) {
        // This holder is itself the OnClickListener, and only the operate icon is registered with
        // it in initListener, so the id check selects that icon.
        if (v.getId() == R.id.iv_mulitem_operate && iListMulItemListener != null) {
            // Passes the holder, the currently bound item and the icon view, so the listener can
            // act on the row without keeping its own references.
            iListMulItemListener.onListMulItemOperaterViewClick(ListMulItemHolder.this, getData(), iv_mulitem_operate);
        }
    }

    public interface IListMulItemable extends BaseBeanAble {
        int zgetmulitemLineColor();

        int zgetMulItemColor();

        String zgetMulItemName();

        int getOperateViewResId();

        /**
         * Not read by this holder.
         */
        String getIconUrl();
    }

    public interface IListMulItemListener {
        void onListMulItemOperaterViewClick(ListMulItemHolder holder, IListMulItemable data, ImageView iv);
    }

    public static class SimpleListMulItemBean extends BaseBean implements IListMulItemable {

        private int lineColor;//颜色条的颜色

        private int color;//名字颜色
        private String name;//名字
        private int operateViewResId;//操作图片资源Id
        private String iconUrl;//图片url

        /**
         * Leaves iconUrl null.
         */
        public SimpleListMulItemBean(int lineColor, int color, String name, int operateViewResId) {
            this.color = color;
            this.lineColor = lineColor;
            this.name = name;
            this.operateViewResId = operateViewResId;
        }

        public SimpleListMulItemBean(int lineColor, int color, String name, int operateViewResId, String iconUrl) {
            this.color = color;
            this.lineColor = lineColor;
            this.name = name;
            this.operateViewResId = operateViewResId;
            this.iconUrl = iconUrl;
        }

        @Override
        public int zgetMulItemColor() {
            return color;
        }

        @Override
        public int zgetmulitemLineColor() {
            return lineColor;
        }

        @Override
        public String zgetMulItemName() {
            return name;
        }

        @Override
        public int getOperateViewResId() {
            return operateViewResId;
        }

        @Override
        public String getIconUrl() {
            return iconUrl;
        }
    }


}
