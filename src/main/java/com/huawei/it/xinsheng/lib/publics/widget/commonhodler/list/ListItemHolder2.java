/*
 * Binds one feed-list bean into the common_list2 row: a head with avatar, author, time and arrow,
 * a title, a content area filled by a caller-supplied extend holder, an optional right-side
 * holder, and an end area with summary, simple info list, source image and a voice play/pause
 * toggle. initView inflates the layout, caches every view, mounts the extend holders and
 * simple-info holder, and records the info container's original margins. refreshView reads the
 * bean each time and turns each region on or off, so it relies on the fields set in initView.
 * While the row is attached to a window it listens to the shared AudioPlayerManager, and
 * onStatusChanged swaps the toggle icon to match the global player.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.base.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * The bean passed to refreshView is also handed to extendHolder through an unchecked cast to
 * ExtendHolderData, so the extend holder must accept the same bean type as this row.
 */
public class ListItemHolder2<ExtendHolderData> extends
        BaseHolder<ListItemHolder2.IListItemable2> implements
        View.OnClickListener, AudioPlayer.OnStatusChangedListener {

    // 直接添加在item内容右边位置的自定义holder
    private BaseHolder<? super Object> extendHolder2;
    // 直接添加在item内容区域下方
    private BaseHolder<ExtendHolderData> extendHolder;
    // list holder对外的rootview
    private View rootView;
    // 主布局
    private View ll_content;
    // 底部的间隔线,一般用于非广告的列表
    private View ll_list_line;
    // 底部间隔符，用于广告
    private View spacer_list;
    // 顶部区域，包含发帖人头像，用户名，帖子来源，发帖时间
    private View ll_list_head;
    // 发帖人头像
    private RoundView riv_face;
    // 用户名
    private TextView tv_author;
    // 用户名右侧图片
    private ImageView iv_icon_type;
    // 时间
    private TextView tv_time;
    // 头部右上角的箭头
    private ImageView iv_arrow;
    // 列表title标题
    private TextView tv_list_title;

    // 列表底部区域，放置简介/简单列表
    private FrameLayout fl_info_list;
    // 简介
    private TextView tv_list_info;
    /**
     * Created in initView and mounted inside fl_info_list; shown only when the bean returns a
     * non-empty simple info list.
     */
    private SimpleInfoHodler simpleInfoHodler;
    // 右侧的 播放 暂停 按钮
    private ImageView ivToggle;

    // 右下角的时间或来源
    private ImageView riv_from;

    //列表底部区域的根节点
    private View rl_list_end;

    // fl_info_list 布局中的原始边距
    private int[] infoListMargins;

    /**
     * When isAdsTypeImage is true the end area is always hidden, the content top margin becomes 0
     * and the bottom spacer shrinks to 4dp.
     */
    public interface IListItemable2 extends IListItemBaseable {
        public boolean isAdsTypeImage();
    }

    /**
     * Leaves extendHolder2 null, so the right-side container is never filled; extendHolder is used
     * without a null check in initView and refreshView, so it must be given.
     */
    public ListItemHolder2(Context ctx, BaseHolder<ExtendHolderData> extendHolder) {
        super(ctx);
        this.extendHolder = extendHolder;
    }

    public ListItemHolder2(Context ctx, BaseHolder<ExtendHolderData> extendHolder, BaseHolder<? super Object> extendHolder2) {
        super(ctx);
        this.extendHolder = extendHolder;
        this.extendHolder2 = extendHolder2;
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Arrow clicks go to onClick, which forwards them through performHolderViewHandle.
        iv_arrow.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshView() {
        IListItemable2 bean = getData();
        // The bean styles the root view first, before any child view is changed.
        bean.zsetRootViewStyle(mContext, bean, rootView);

        // 底部的间隔线,一般用于非广告的列表
        if (bean.isCloseLine()) {
            ll_list_line.setVisibility(View.GONE);
        } else {
            ll_list_line.setVisibility(View.VISIBLE);
        }

        //头部放置发帖人头像，用户名，帖子来源，发帖时间
        boolean isShowListHead = false;

        //发帖人头像
        if (bean.isShowFaceIcon() && !TextUtils.isEmpty(bean.zgetFaceurl())) {
            riv_face.setVisibility(View.VISIBLE);
            // Without an avatar box the face is cropped to a circle; with a box the view uses the
            // normal shape and shows the box and face merged into one bitmap.
            if (TextUtils.isEmpty(bean.zgetSmallAvatarBoxUrl())) {
                riv_face.setType(RoundView.TYPE_CIRCLE);
                ImageEngine.get().displayImage(mContext, riv_face, bean.zgetFaceurl());
            } else {
                riv_face.setType(RoundView.TYPE_NORMAL);
                XsViewUtil.displayMergeBitmap2(mContext, bean.zgetSmallAvatarBoxUrl(), bean.zgetFaceurl(), riv_face);
            }
        } else {
            riv_face.setVisibility(View.GONE);
        }

        //用户名 和 右侧图标
        boolean isHasAuthor = bean.zsetAuthorName(mContext, tv_author, iv_icon_type);
        if (isHasAuthor) {
            isShowListHead = true;
            tv_time.setText(TextUtils.isEmpty(bean.zgetTime()) ? "" : bean.zgetTime());
        } else {
            // Cleared explicitly so a holder refreshed with new data does not keep the previous
            // item's author or time.
            tv_author.setText("");
            tv_time.setText("");
        }

        //头部右上角的箭头
        if (bean.isShowArrow()) {
            isShowListHead = true;
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }

        //设置头部显示还是隐藏
        if (isShowListHead) {
            ll_list_head.setVisibility(View.VISIBLE);
            //头像显示
            if (bean.isShowFaceIcon() && TextUtils.isEmpty(bean.zgetFaceurl())) {
                riv_face.setVisibility(View.VISIBLE);
                riv_face.setImageResource(R.drawable.icon_common_userface_default);
            }
        } else {
            ll_list_head.setVisibility(View.GONE);
        }


        //列表底部区域
        //左侧简介/简单列表或播放按钮，右下角的时间或来源
        boolean isShowListEnd = false;
        // zgetInfo writes into tv_list_info and reports whether there is a summary. With a summary
        // the margins saved in initView are restored by index; without one they are set to 0 so
        // the simple info list sits flush in the end area.
        boolean isHasInfo = bean.zgetInfo(mContext,tv_list_info);
        if (isHasInfo) {
            isShowListEnd = true;
            tv_list_info.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
            params.setMargins(infoListMargins[0], infoListMargins[1], infoListMargins[2], infoListMargins[3]);
            fl_info_list.setLayoutParams(params);
        } else {
            tv_list_info.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            fl_info_list.setLayoutParams(params);
        }

        //右下角的时间或来源
        if (!TextUtils.isEmpty(bean.zgetFromurl())) {
            isShowListEnd = true;
            riv_from.setVisibility(View.VISIBLE);
            ImageEngine.get().displayImage(mContext, riv_from, bean.zgetFromurl());//时间或来源
        } else {
            riv_from.setVisibility(View.GONE);
        }

        // The simple info list counts toward showing the end area only when it is non-null and
        // non-empty.
        if (bean.getSimpleInfoDatas() != null && !bean.getSimpleInfoDatas().isEmpty()) {
            simpleInfoHodler.getRootView().setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(bean);
            isShowListEnd = true;
        } else {
            simpleInfoHodler.getRootView().setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getData().zgetVoiceUrl())) {
            // 音频播放
            onStatusChanged(AudioPlayerManager.getPlayerStatus(), AudioPlayerManager.getPlayUrl());
            ivToggle.setVisibility(View.VISIBLE);
            ivToggle.setOnClickListener(this);
        } else {
            ivToggle.setVisibility(View.GONE);
            // The click listener is removed as well so a row without voice cannot start playback.
            ivToggle.setOnClickListener(null);
        }

        //底部区域容器是否显示
        if (isShowListEnd && !bean.isAdsTypeImage()) {
            rl_list_end.setVisibility(View.VISIBLE);
        } else {
            rl_list_end.setVisibility(View.GONE);
        }


        // 判断此item布局是否为广告中大图类型/原有样式
        if (bean.isAdsTypeImage()) {
            ((ViewGroup.MarginLayoutParams) ll_content
                    .getLayoutParams()).topMargin = 0;
            // Layout params are edited in place: ads image rows get a top margin of 0 and a 4dp
            // spacer, other rows use common_list_margin_top_bottom for both.
            spacer_list.getLayoutParams().height = ResourceUtil.dip2px(4);
        } else {
            ((ViewGroup.MarginLayoutParams) ll_content
                    .getLayoutParams()).topMargin = (int) ResourceUtil.getDimension(R.dimen.common_list_margin_top_bottom);
            spacer_list.getLayoutParams().height = (int) ResourceUtil.getDimension(R.dimen.common_list_margin_top_bottom);
        }

        // 设置extendHolder的data
        extendHolder.setData((ExtendHolderData) bean);
        // The right-side holder is optional and receives the same bean when present.
        if (extendHolder2 != null) {
            extendHolder2.setData(bean);
        }


        // 设置list的标题
        if (!bean.zsetTitleStr(mContext, tv_list_title)) {
            // zsetTitleStr returns false when it set no title; the text is then cleared so old
            // text does not remain.
            tv_list_title.setText("");
        }
    }


    @Override
    protected View initView() {
        rootView = inflate(R.layout.common_list2);

        ll_list_line = rootView.findViewById(R.id.ll_list_line);
        spacer_list = rootView.findViewById(R.id.spacer_list);
        ll_content = rootView.findViewById(R.id.ll_content);

        ll_list_head = rootView.findViewById(R.id.ll_list_head);
        riv_face = rootView.findViewById(R.id.riv_face);
        tv_author = rootView.findViewById(R.id.tv_author);
        iv_icon_type = rootView.findViewById(R.id.iv_icon_type);
        tv_time = rootView.findViewById(R.id.tv_time);
        iv_arrow = rootView.findViewById(R.id.iv_arrow);
        tv_list_title = rootView.findViewById(R.id.tv_list_title);
        // Title size follows the list font size chosen in FontMode, in sp units.
        tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());

        FrameLayout fl_attact_list = rootView.findViewById(R.id.fl_attact_list);
        extendHolder.addSelf2View(fl_attact_list);
        // 非7图布局时添加左右padding
        if (!(extendHolder instanceof Attach7ImgListHodler)) {
            // Every extend holder except Attach7ImgListHodler gets 10dp left and right padding.
            fl_attact_list.setPadding(ResourceUtil.dip2px(10), 0, ResourceUtil.dip2px(10), 0);
        }

        // The right-side container is filled only when a second holder was supplied.
        if (extendHolder2 != null) {
            FrameLayout fl_contain_rightoperate = rootView.findViewById(R.id.fl_contain_rightoperate);
            extendHolder2.addSelf2View(fl_contain_rightoperate);
        }

        tv_list_info = rootView.findViewById(R.id.tv_list_info);
        riv_from = rootView.findViewById(R.id.riv_from);
        fl_info_list = rootView.findViewById(R.id.fl_info_list);
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
        // Margins are stored as left, top, right, bottom; refreshView reads them back at indexes 0
        // to 3.
        infoListMargins = new int[]{infoParams.leftMargin, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin};
        simpleInfoHodler = new SimpleInfoHodler(mContext);
        simpleInfoHodler.addSelf2View(fl_info_list);

        ivToggle = rootView.findViewById(R.id.iv_toggle);

        rl_list_end = rootView.findViewById(R.id.rl_list_end);

        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int i = v.getId();

        if (i == R.id.iv_arrow) {
            performHolderViewHandle(iv_arrow);

        } else if (i == R.id.iv_toggle) {
            // The item data is cast to BaseBean to build the audio bean, so voice items must be
            // BaseBean instances or this throws ClassCastException.
            AudioBean audioBean = new AudioBean((BaseBean) getData());
            AudioPlayerManager.openFromList(mContext, audioBean);

        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // Registered on attach and removed on detach, so only rows on screen receive player status
        // changes.
        AudioPlayerManager.addOnStatusChangedListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        AudioPlayerManager.removeOnStatusChangedListener(this);
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String url) {
        // Only voice rows change their icon. If the player URL contains this item's voice URL,
        // STARTED shows ic_pause and PAUSED shows ic_start. Any other status, or a different URL,
        // shows ic_voice.
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl())) {
            int resId = R.drawable.ic_voice;
            if (url.contains(getData().zgetVoiceUrl())) {
                if (status == AudioPlayer.Status.STARTED) {
                    resId = R.drawable.ic_pause;
                } else if (status == AudioPlayer.Status.PAUSED) {
                    resId = R.drawable.ic_start;
                }
            }
            ivToggle.setImageResource(resId);
        }
    }


}
