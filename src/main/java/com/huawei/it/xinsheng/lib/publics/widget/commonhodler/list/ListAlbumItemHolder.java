/*
 * Binds an album bean to one album row: a cover loaded through the face-image path, the name with
 * an optional marker icon, the photo count and a time string. The row's views are looked up once
 * in initView and refilled from the current bean in refreshView.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListAlbumItemHolder extends BaseHolder<ListAlbumItemHolder.IListAlbumItemable> {
    private ImageView iv_albumlist_img;
    private TextView tv_albumlist_name;
    private TextView tv_album_count;
    private TextView tv_album_time;

    public ListAlbumItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListAlbumItemable infoBean = getData();
        ImageEngine.get().displayImageFace(mContext, iv_albumlist_img, infoBean.zgetAlbumImg());
        // Drawable id for the marker passed to the title helper; it stays 0 unless getHide() is
        // exactly "1", so null or any other value leaves it at 0.
        int private_flag=0;
        if ("1".equals(  infoBean.getHide())){
            private_flag= R.drawable.icon_special_invisible_normal;
        }
        tv_albumlist_name.setText(XsViewUtil.appenXsTitleFlagIcon(mContext,infoBean.zgetAlbumName(),tv_albumlist_name,
                private_flag,0));
        tv_album_count.setText(infoBean.zgetAlbumPhotosCount());
        // The bean builds the time text itself from the context, while the count string is shown
        // as the bean gives it.
        tv_album_time.setText(infoBean.zgetAlbumTime(mContext));
    }

    @Override
    protected View initView() {
        View rootView = inflate(R.layout.common_albumlist);
        iv_albumlist_img = (ImageView) rootView.findViewById(R.id.iv_albumlist_img);
        tv_albumlist_name = (TextView) rootView.findViewById(R.id.tv_albumlist_name);
        tv_album_count = (TextView) rootView.findViewById(R.id.tv_albumlist_count);
        tv_album_time = (TextView) rootView.findViewById(R.id.tv_albumlist_time);
        return rootView;
    }

    public interface IListAlbumItemable extends BaseBeanAble {
        String zgetAlbumImg();
        String getHide();
        String zgetAlbumPhotosCount();
        String zgetAlbumTime(Context mContext);
        String zgetAlbumName();
    }

}
