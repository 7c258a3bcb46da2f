/*
 * Binds a comment header from the ICardComment that onBind stores: the author's display name, an
 * optional real-name badge, and an avatar that may be merged with a frame image. prepare wires
 * click listeners according to the topic type, and onClick either opens the author's space or
 * shows a permission toast. Because prepare and onClick both read mData, onBind must have stored
 * the data before either of them runs.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 描述: 评论内容块的ViewHolder
 */
public class HeaderCommentViewHolder extends BaseCardViewHolder<HeaderCommentPartDefinition> implements View.OnClickListener {
    /**
     * Set in onBind and read by prepare and onClick.
     */
    private ICardComment mData;
    
    /**
     * 构造函数
     *
     * @param context context
     * @param parentview parentview
     */
    public HeaderCommentViewHolder(Context context, ViewGroup parentview) {
        super(context, parentview, R.layout.item_card_header_comment);
    }

    @Override
    public void prepare() {
        // Non-reply topics make the avatar and nickname clickable, while replies register only the
        // root container, which onClick tracks but handles no further.
        if(!ThreadType.REPLY.match(mData.getTopicType()))
        {
            setOnClickListener(R.id.civ_face,this);
            setOnClickListener(R.id.tv_nick,this);
        }
        if(ThreadType.REPLY.match(mData.getTopicType())) {
            setOnClickListener(R.id.ll_card_header_root, this);
        }
    }

    @Override
    public void unBind() {
        super.unBind();
    }

    @Override
    public void onBind(final HeaderCommentPartDefinition header) {
        mData = header.data;
        FlexboxLayout flexboxLayout = (FlexboxLayout) retrieveView(R.id.fbl_contain);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        TextView nickView = (TextView) retrieveView(R.id.tv_nick);
        // The highlighted background applies only when getAuther() is 2 and isMark is "1"; the
        // else branch resets it to transparent so a reused view does not keep an earlier
        // highlight.
        if(2 == mData.getAuther()&&"1".equals(mData.getIsMark())){
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.nick_exposure_background_blue));
        }else {
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
        }
        // A non-empty real name takes precedence and shows the badge icon; otherwise the mask name
        // is shown and the badge is hidden.
        if(!TextUtils.isEmpty(mData.getTrueUserName())){
            setText(R.id.tv_nick, mData.getTrueUserName());
            setVisible(R.id.iv_icon_type, true);
            setImageResource(R.id.iv_icon_type, R.drawable.truename);
        }else {
            setText(R.id.tv_nick, mData.getMaskName());
            setVisible(R.id.iv_icon_type, false);
        }
        RoundView ivFace = (RoundView) retrieveView(R.id.civ_face);
        // Without a frame URL the avatar is drawn plainly as type 0, with the default portrait
        // drawable passed for both fallback arguments; with one it uses type 1, and XsViewUtil
        // merges the frame and mask icon into the view.
        if(TextUtils.isEmpty(mData.getSmallAvatarBoxUrl())) {
            ivFace.setType(0);
            ImageEngine.get().displayImage(context,ivFace, mData.getMaskIcon(),
                    R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
        }else {
            ivFace.setType(1);
            XsViewUtil.displayMergeBitmap2(convertView.getContext(),mData.getSmallAvatarBoxUrl(),mData.getMaskIcon(), ivFace);
        }
          }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view){
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int i = view.getId();
        if (i == R.id.tv_nick || i == R.id.civ_face) {
            // 跳转到用户空间，无权限时提示
            if (TextUtils.equals("0",mData.getGotoSpace())){
                ToastEngine.$(R.string.str_authority_reject);
            } else {
                // Any gotoSpace value other than exactly "0", null included, opens the space for
                // getMaskId().
                ActivitySkipUtils.friendSpaceSkip(context,mData.getMaskId());
            }
        }
    }

    @Override
    public BaseView getView() {
        // Returns null, so no BaseView backs this holder.
        return null;
    }




}
