/*
 * Binds a file bean to one file row: icon, name, info text, a count label and a status icon, with
 * the day or night layout picked when the view is built. The bean writes the name and the download
 * status itself. Its zsetDownloadImg is called last with both the status icon and the count view,
 * so it can change what the earlier steps set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListFileItemHolder extends BaseHolder<ListFileItemHolder.IListFileItemable> {
    private ImageView iv_filelist_img;
    private TextView tv_filelist_name;
    private TextView tv_filelist_info;
    private View ll_filelist_down;
    private TextView tv_filelist_count;
    private ImageView iv_filelist_status;

    public ListFileItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListFileItemable infoBean = getData();
        ImageEngine.get().displayImage(mContext,iv_filelist_img, infoBean.zgetFileImg());

        if(infoBean.zsetFileName(mContext,tv_filelist_name)){
            tv_filelist_name.setVisibility(View.VISIBLE);
        }else{
            tv_filelist_name.setVisibility(View.GONE);
        }

        // Info text is set unconditionally, so null or empty info shows an empty line rather than
        // hiding the view.
        tv_filelist_info.setText(infoBean.zgetFileInfo());

        // The count label appears only when a count exists, and a status of exactly "0" then
        // replaces the count with the on_verify text. For example, count "12" with status "0"
        // shows on_verify, with status "1" it shows "12", and an empty count hides the label
        // whatever the status.
        if (!TextUtils.isEmpty(infoBean.zgetFileCount())){
            tv_filelist_count.setVisibility(View.VISIBLE);
            if ("0".equals(infoBean.zgetFileStatus())){
                tv_filelist_count.setText(R.string.on_verify);
            }else{
                tv_filelist_count.setText(infoBean.zgetFileCount());
            }
        }else{
            tv_filelist_count.setVisibility(View.GONE);
        }

        infoBean.zsetDownloadImg(mContext,infoBean,iv_filelist_status,tv_filelist_count);

    }

    @Override
    protected View initView() {
        View rootView = inflate((ModeInfo.isDay()) ? R.layout.common_filelist:R.layout.common_filelist_night);
        iv_filelist_img = (ImageView) rootView.findViewById(R.id.iv_filelist_img);
        tv_filelist_name = (TextView) rootView.findViewById(R.id.tv_filelist_name);
        tv_filelist_info = (TextView) rootView.findViewById(R.id.tv_filelist_info);
        ll_filelist_down = rootView.findViewById(R.id.ll_filelist_down);
        tv_filelist_count = (TextView) rootView.findViewById(R.id.tv_filelist_count);
        iv_filelist_status = (ImageView) rootView.findViewById(R.id.iv_filelist_status);
        return rootView;
    }

    public interface IListFileItemable extends BaseBeanAble {
        String zgetFileImg();
        String zgetFileCount();
        String zgetFileInfo();
        boolean zsetFileName(Context mContext, TextView tv_filelist_name);

        String zgetFileStatus();

        boolean zsetDownloadImg(Context mContext, IListFileItemable infoBean, ImageView iv_filelist_status, TextView tv_filelist_count);
    }
}
