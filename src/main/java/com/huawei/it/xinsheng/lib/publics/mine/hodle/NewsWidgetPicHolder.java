/*
 * Shows one photo item from a space photo list. initView inflates the item layout and keeps the
 * image and text views in fields. refreshView then reads the bound data and loads its imgsrcL URL
 * into the image. refreshView uses those fields, so initView must have run first.
 */
package com.huawei.it.xinsheng.lib.publics.mine.hodle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpacePhotosPicListBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/** 图片item */
public class NewsWidgetPicHolder extends BaseHolder<SpacePhotosPicListBean.SpacePhotosPicListData> {
	private ImageView img;
	private TextView des;

	public NewsWidgetPicHolder(Context context) {
		super(context);
	}

	@Override
	protected void refreshView() {
		final SpacePhotosPicListBean.SpacePhotosPicListData data = getData();

		// 设置图片
		XsViewUtil.setImagesFillParent(mContext, img, 5);
		// ImageEngine loads the image from the item's imgsrcL field only after XsViewUtil has
		// sized the view.
		ImageEngine.get().displayImage(mContext, img, data.imgsrcL);
		// 设置描述
		des.setText("");
	}

	@Override
	protected View initView() {
		View view = inflate(R.layout.my_news_z_widget_pic);
		// 初始化图片
		img = (ImageView) view.findViewById(R.id.iv_news_img);
		// 初始化描述
		des = (TextView) view.findViewById(R.id.tv_news_des);
		return view;
	}

}
