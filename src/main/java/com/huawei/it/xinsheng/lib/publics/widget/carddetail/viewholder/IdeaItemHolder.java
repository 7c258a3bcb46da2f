/*
 * Binds one idea entry into a card-list row. The constructor inflates the row and mounts three
 * sub-holders into their frame containers: an image list, a vertical attachment list and an info
 * list. onBind fills the avatar, author, host flag, time, title and rating, shows or hides each
 * container depending on whether its data exists, and then reapplies day/night text colours. The
 * row click registered in prepare opens the idea detail screen from the bean stored by the latest
 * onBind, so a bind must happen before any click. setImage lays attached images into a flexbox
 * until a height budget is used up; nothing in this file calls it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.IdeaItemContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.IdeaItemPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.IdeaDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.ratingbar.RatingBar;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * Acts as its own contract view; getView returns this instance.
 */
public class IdeaItemHolder extends BaseCardViewHolder<IdeaItemPartdefinition> implements IdeaItemContract.View, View.OnClickListener {

    /**
     * Set on every onBind and read later by onClick and setImage, so it stays null until the first
     * bind.
     */
    private IdeaItemBean mData;
    private final Attach7ImgListHodler attach7ImgListHodler;
    private final SimpleInfoHodler simpleInfoHodler2;
    private final SimpleInfoHodler simpleInfoHodler;

    /**
     * Each sub-holder is attached to its container only once, here; onBind afterwards only feeds
     * them data and toggles the containers' visibility.
     */
    public IdeaItemHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_card_ideaitem);

        FrameLayout fl_contain_imgs = retrieveView(R.id.fl_contain_imgs);
        attach7ImgListHodler = new Attach7ImgListHodler(context);
        attach7ImgListHodler.addSelf2View(fl_contain_imgs);

        FrameLayout fl_contain_attachs = retrieveView(R.id.fl_contain_attachs);
        simpleInfoHodler2 = new SimpleInfoHodler(context);
        // The attachment list stacks its entries vertically, while the info holder below keeps its
        // default orientation.
        simpleInfoHodler2.setOrientation(LinearLayout.VERTICAL);
        simpleInfoHodler2.addSelf2View(fl_contain_attachs);

        FrameLayout fl_contain_infos = retrieveView(R.id.fl_contain_infos);
        simpleInfoHodler = new SimpleInfoHodler(context);
        simpleInfoHodler.addSelf2View(fl_contain_infos);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        // The whole row is clickable; the handler reads mData, so it depends on a prior bind.
        convertView.setOnClickListener(this);
    }

    @Override
    public void onBind(IdeaItemPartdefinition ideaItemPartdefinition) {

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Inside a staggered grid the row occupies one column rather than the full width, and its
        // padding is cleared so recycled rows never keep padding from another layout.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
            itemView.setPadding(0, 0, 0, 0);
        }

        mData = ideaItemPartdefinition.data;
        //头像
        RoundView view = retrieveView(R.id.iv_idea_face);
        // With a frame URL the view switches to type 1 and gets a merged bitmap of frame plus
        // face; otherwise it uses type 0 and shows only the face.
        if (!TextUtils.isEmpty(mData.getSmallAvatarBoxUrl())) {//存在头像框
            view.setType(1);
            XsViewUtil.displayMergeBitmap2(convertView.getContext(), mData.getSmallAvatarBoxUrl(), mData.getFaceUrl(), view);
        } else {//不存在头像框
            view.setType(0);
            ImageEngine.get().displayImage(convertView.getContext(), view, mData.getFaceUrl());
        }
        //用户名或马甲
        if (!TextUtils.isEmpty(mData.getTrueUserName())) {
            // A real name also shows the day or night real-name icon; the fallback mask name hides
            // that icon.
            setText(R.id.tv_author, mData.getTrueUserName());
            setVisible(R.id.iv_icon_type, true);
            setImageResource(R.id.iv_icon_type, ModeInfo.isDay() ? R.drawable.truename : R.drawable.truename_night);
        } else {
            setText(R.id.tv_author, mData.getMaskName());
            setVisible(R.id.iv_icon_type, false);
        }

        //判断是否为楼主
        if (!mData.isHost() && mData.isAuther()) {
            // The flag appears only when isHost is false and isAuther is true; every other
            // combination hides it.
            setBackgroundRes(R.id.iv_icon_host, ModeInfo.isDay() ? R.drawable.floor_flag : R.drawable.floor_flag_night);
            setVisible(R.id.iv_icon_host, true);
        } else {
            setVisible(R.id.iv_icon_host, false);

        }
        //创建时间
        setText(R.id.tv_idea_time, mData.getcTime());
        //点子标题
        setText(R.id.tv_idea_title, String.format(ResourceUtil.getString(R.string.idea_follor), mData.getIdeaNo()).concat(mData.getIdeaName()));
        // The title is the formatted idea-number prefix followed by the idea name.
        setTextSize(R.id.tv_idea_title, FontMode.getFontMode().getDoubleDeckFontSize());
        //评分
        RatingBar ratingBar = retrieveView(R.id.rab_idea_score);
        // A star value of 7 is drawn as 5 stars, while 0 or any negative value hides the bar
        // entirely.
        ratingBar.setIsShowEmptyStart(false);
        if (mData.getStar() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setStar(mData.getStar() > 5 ? 5 : mData.getStar());
        } else {
            ratingBar.setVisibility(View.GONE);
        }


        //其他信息
        List<SimpleInfoHodler.SimpleInfobean> mDataSimpleInfoDatas = mData.getSimpleInfoDatas();
        View fl_contain_infos = retrieveView(R.id.fl_contain_infos);
        // A null or empty list hides the container; otherwise the holder receives the whole bean
        // rather than just the list.
        if (mDataSimpleInfoDatas != null && !mDataSimpleInfoDatas.isEmpty()) {
            fl_contain_infos.setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(mData);
        } else {
            fl_contain_infos.setVisibility(View.GONE);
        }
        //附件
        List<SimpleInfoHodler.SimpleInfobean> aMDatasimpleInfoWapperableSimpleInfoDatas = mData.getSimpleInfoWapperable().getSimpleInfoDatas();
        View fl_contain_attachs = retrieveView(R.id.fl_contain_attachs);
        // Unlike the info list, the attachment holder is given the wrapper object whose list was
        // just checked.
        if (aMDatasimpleInfoWapperableSimpleInfoDatas != null && !aMDatasimpleInfoWapperableSimpleInfoDatas.isEmpty()) {
            fl_contain_attachs.setVisibility(View.VISIBLE);
            simpleInfoHodler2.setData(mData.getSimpleInfoWapperable());
        } else {
            fl_contain_attachs.setVisibility(View.GONE);
        }
        //图片
        View fl_contain_imgs = retrieveView(R.id.fl_contain_imgs);
        // Images are shown only when the URL array is non-null and has at least one entry.
        if (mData.zgetImageUrlList() != null && mData.zgetImageUrlList().length != 0) {

            fl_contain_imgs.setVisibility(View.VISIBLE);
            attach7ImgListHodler.setData(mData);

        } else {
            fl_contain_imgs.setVisibility(View.GONE);
        }


        // Colours are applied on every bind, so a recycled row picks up the current day/night
        // mode.
        updateState();
    }

    /**
     * The presenter is ignored, because this holder drives itself from the bound data.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Uses the tid, pid and pid list of the most recently bound entry.
        IdeaDetailActivity.skip(context, mData.tid, mData.getPid(), mData.getIdeaPidList(), -1, -1);
    }

    private void updateState() {
        boolean isDay = ModeInfo.isDay();
        setTextColorRes(R.id.tv_idea_time, isDay ? R.color.common_secondarytext : R.color.common_secondarytext_night);
        setTextColorRes(R.id.tv_idea_title, isDay ? R.color.common_title : R.color.common_title_night);
        setTextColorRes(R.id.tv_idea_content, isDay ? R.color.common_secondarytext_round : R.color.common_secondarytext_night);

    }


    /**
     * Every image is charged the same height, 0.75 of screenWidth. For example, a 1080 px screen
     * with dip2px(10)=30 gives 1080 - 90/2 = 1035, so trueHeight = (int)(1035*0.75) = 776. The
     * first image is always added. Each later image adds dip2px(5) plus trueHeight, and the method
     * stops as soon as the running total reaches maxHeight.
     */
    private void setImage(FlexboxLayout image) {
        // Clears images left from an earlier call before any early return, so an empty list leaves
        // the flexbox empty.
        image.removeAllViews();
        List<ImageBean> imageBeans = mData.zgetAttachImageList();
        int maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.card_idea_image);
        int screenWidth = ScreenManager.getWidth(context) - (ResourceUtil.dip2px(10) * 3) / 2;
        int realHeight = 0;
        if (imageBeans == null || imageBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < imageBeans.size(); i++) {
            final ImageBean imageBean = imageBeans.get(i);
            final ScaleImageView imageView = new ScaleImageView(context);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Width and height only pick the landscape or portrait branch; they play no part in
            // the height sums.
            int width = imageBean.getWidth();
            int height = imageBean.getHeight();

            final String url = imageBean.getThumb_url();

            int trueHeight = (int) (screenWidth * 0.75F);

            if (width > height) {
                if (i == 0) {//第一张单子正常展示
                    realHeight += trueHeight;
                    imageView.setScaleValue(0.75F);
                } else {
                    realHeight += ResourceUtil.dip2px(5) + trueHeight;
                    // Returning here drops this image and every later one; the images already
                    // added stay.
                    if (realHeight >= maxHeight) {
                        return;
                    }
                    imageView.setScaleValue(0.75F);

                }
            } else {
                if (i == 0) {//第一张单子正常展示
                    realHeight += trueHeight;
                    // Only a portrait first image is compared against the budget: exceeding it
                    // gives scale value 0 instead of 0.75.
                    if (realHeight > maxHeight) {
                        layoutParams.height = maxHeight;
                        imageView.setScaleValue(0.0F);
                    } else {
                        imageView.setScaleValue(0.75F);
                    }
                } else {
                    realHeight += ResourceUtil.dip2px(5) + trueHeight;
                    if (realHeight >= maxHeight) {
                        return;
                    }
                    imageView.setScaleValue(0.75F);
                }

            }

            // The display call is handed to loadImgUseUserSet as a Runnable; the image view is
            // added to the flexbox in the next step either way.
            XsViewUtil.loadImgUseUserSet(context, imageView, new Runnable() {
                @Override
                public void run() {
                    ImageEngine.get().displayImage(context, imageView, url);
                }
            });


            image.addView(imageView);

        }


    }

}
