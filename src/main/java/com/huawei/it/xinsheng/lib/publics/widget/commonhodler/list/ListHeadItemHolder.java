/*
 * Binds a header bean to a section title row made of a logo, a name and a line on each side. A
 * non-empty title name shows the row and colors both lines and the text with the single color from
 * zgetHeadLine7TextColor. An empty or null name hides the row and loads no logo.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListHeadItemHolder extends BaseHolder<ListHeadItemHolder.IListHeadItemable> {
    private ImageView iv_headtitle_logo;
    private TextView iv_headtitle_name;
    private View ll_headtitle;
    private View view_headtitle_line_left;
    private View view_headtitle_line_right;

    public ListHeadItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListHeadItemable infoBean = getData();
        if (!TextUtils.isEmpty(infoBean.zgetHeadTitleName())){
            ll_headtitle.setVisibility(View.VISIBLE);
            // The int is passed straight to setBackgroundColor and setTextColor, so it must be a
            // packed ARGB color value, not a resource id.
            view_headtitle_line_left.setBackgroundColor(infoBean.zgetHeadLine7TextColor());
            view_headtitle_line_right.setBackgroundColor(infoBean.zgetHeadLine7TextColor());
            iv_headtitle_name.setTextColor(infoBean.zgetHeadLine7TextColor());
            iv_headtitle_name.setText(infoBean.zgetHeadTitleName());
            // The logo is loaded only on the visible path, so a hidden row keeps whatever image it
            // last showed.
            ImageEngine.get().displayImage(mContext,iv_headtitle_logo, infoBean.zgetHeadTitleLogo());
        }else{
            ll_headtitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected View initView() {
        View rootViwe = inflate(R.layout.common_list_head_title);
           ll_headtitle = rootViwe.findViewById(R.id.ll_headtitle);
           view_headtitle_line_left = rootViwe.findViewById(R.id.view_headtitle_line_left);
           iv_headtitle_logo = (ImageView) rootViwe.findViewById(R.id.iv_headtitle_logo);
           iv_headtitle_name = (TextView) rootViwe.findViewById(R.id.tv_headtitle_name);
           view_headtitle_line_right = rootViwe.findViewById(R.id.view_headtitle_line_right);

        return rootViwe;
    }

    public interface IListHeadItemable extends BaseBeanAble {
        int zgetHeadLine7TextColor();
        String zgetHeadTitleLogo();
        String zgetHeadTitleName();
    }
}
