/*
 * Shows an organization account card with avatar, name, follower count and a follow button, and
 * lets the user follow or unfollow over the network. prepare wires the button and avatar clicks
 * and registers a receiver for follow changes; onBind fills the views from the IHeader in mData.
 * requestFollow and requestUnfollow call the follow endpoint and, on success, hand off to
 * changeBtnState, which updates both mData and the button. The receiver also calls changeBtnState,
 * so a follow broadcast for the same mask id flips this card even when the change came from
 * another screen.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.OrganizeAccoutPartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.ResourceUtil;

public class OrganizeAccountViewHolder extends BaseCardViewHolder<OrganizeAccoutPartDefinition> {
    /**
     * Bound header data. Both click handlers and the receiver read it, so they rely on onBind
     * having set it.
     */
    private IHeader mData;
    /**
     * One per instance. prepare registers it, and it reads the mData of this holder. This
     * instance's unBind unregisters it, and the next prepare registers again.
     */
    private BroadcastReceiver mFollowOrganizeReceiver;

    public OrganizeAccountViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.organize_account_holder_layout);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        super.prepare();
        setOnClickListener(R.id.tv_follow_btn, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Reads the followed flag in mData, which changeBtnState keeps current, so
                // successful clicks alternate between the two requests.
                if ("1".equals(mData.getFollowed())) {//已关注状态  需要调取接口 取消关注
                    requestUnfollow();
                } else {
                    requestFollow();
                }
            }
        });

        setOnClickListener(R.id.iv_head_icon, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Opens the personal space for the account's mask id.
                ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
            }
        });
        registerFollowReceiver();
    }

    /**
     * 接收关注组织账号的变化
     */
    private void registerFollowReceiver() {
        // The null check stops a second prepare from registering a second receiver while the first
        // is still held.
        if (mFollowOrganizeReceiver == null) {
            mFollowOrganizeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    String maskId = intent.getStringExtra("maskId");
                    // equals is called on the bound mask id, so a missing "maskId" extra simply
                    // fails to match and nothing changes.
                    if (mData.getMaskId().equals(maskId)) {
                        String followed = mData.getFollowed();
                        // A followed value of "1" switches the button to unfollowed. Any other
                        // value switches it to followed, and the count changes by one either way.
                        changeBtnState(!"1".equals(followed));//刷新卡片中组织母账号的关注状态
                    }
                }
            };

            Broadcast.ORGANIZE_ACCOUNT_FOLLOW.registerReceiver(mFollowOrganizeReceiver);
        }
    }

    @Override
    public void unBind() {
        super.unBind();
        unregisterFollowReceiver();
    }

    private void unregisterFollowReceiver() {
        // The null check makes a repeated unBind a no-op, and clearing the field lets the next
        // prepare register anew.
        if (mFollowOrganizeReceiver != null) {
            Broadcast.unregisterReceiver(mFollowOrganizeReceiver);
            mFollowOrganizeReceiver = null;
        }
    }

    @Override
    public void onBind(OrganizeAccoutPartDefinition organizeAccoutPartDefinition) {
        mData = organizeAccoutPartDefinition.data;
        //关注数
        setText(R.id.tv_follow_num, ResourceUtil.getString(R.string.follow_num, "" + mData.getFollowedCount()));
        //名称
        setText(R.id.tv_organize_name, mData.getMaskName());
        //设置关注按钮的状态
        setText(R.id.tv_follow_btn, ResourceUtil.getString("1".equals(mData.getFollowed()) ? R.string.news_friend_followed : R.string.news_add_follow));
        // Here the button style depends only on whether followed is "1". changeBtnState also picks
        // colours by day or night mode.
        setTextColor(R.id.tv_follow_btn, ResourceUtil.getColor("1".equals(mData.getFollowed()) ? R.color.common_title_night : R.color.organize_follow_color));
        setBackgroundRes(R.id.tv_follow_btn, "1".equals(mData.getFollowed()) ? R.drawable.bg_organize_followed : R.drawable.bg_organize_follow);

        //头像
        ImageEngine.get().displayImage(context, (ImageView) retrieveView(R.id.iv_head_icon), mData.getFaceUrl());

        // Sets the bottom margin to the small face image dimension and zeroes the other three.
        ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        marginlayoutparams.setMargins(0, 0, 0, (int) ResourceUtil.getDimension(R.dimen.common_img_face_small));
    }

    /**
     * isFollow 为 true 时切换为已关注状态，否则切换为未关注状态
     */
    private void changeBtnState(boolean isFollow) {
        // Updates mData first, so later clicks and broadcasts see the new state, then restyles the
        // button. For example, a count of 5 becomes 6 on follow and 4 on unfollow.
        TextView tv_follow_btn = retrieveView(R.id.tv_follow_btn);
        if (isFollow) {
            mData.setFollowed("1");

            mData.setFollowedCount(mData.getFollowedCount() + 1);//关注数 + 1
            tv_follow_btn.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? R.color.common_title_night : R.color.common_title));
            tv_follow_btn.setBackgroundResource(ModeInfo.isDay() ? R.drawable.bg_organize_holder_followed : R.drawable.bg_organize_holder_followed_night);
            tv_follow_btn.setText(R.string.news_friend_followed);
        } else {
            mData.setFollowed("0");

            mData.setFollowedCount(mData.getFollowedCount() - 1);
            tv_follow_btn.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? R.color.organize_follow_color : R.color.common_xs_orange_new_night));
            tv_follow_btn.setBackgroundResource(ModeInfo.isDay() ? R.drawable.bg_organize_follow : R.drawable.bg_organize_follow_night);
            tv_follow_btn.setText(R.string.news_add_follow);
        }
        setText(R.id.tv_follow_num, "" + ResourceUtil.getString(R.string.follow_num, mData.getFollowedCount()));
    }


    /**
     * Sends type "dofollow" for this mask id. Loading starts in onRequestPre and ends in
     * onRequestAfter. Success switches the button to followed; an error shows the server message
     * as a toast and leaves the state unchanged.
     */
    private void requestFollow() {
        IProtNetAble<String> protocol = ProtocolEngine.get().getNetProtocol(context);
        protocol.setReqUrl(UrlManager.phpUrlMobile("follow", "dofollow", "type", "dofollow", "maskId", mData.getMaskId())).setListener(new ZBaseCallImpl<String>() {
            @Override
            public void onResponseClass(@NonNull String response) {
                super.onResponseClass(response);
                changeBtnState(true);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }
        }).loadData();
    }

    /**
     * The same request with type "unfollow". Success switches the button back to unfollowed and
     * lowers the count by one.
     */
    private void requestUnfollow() {
        IProtNetAble<String> protocol = ProtocolEngine.get().getNetProtocol(context);
        protocol.setReqUrl(UrlManager.phpUrlMobile("follow", "dofollow", "type", "unfollow", "maskId", mData.getMaskId())).setListener(new ZBaseCallImpl<String>() {
            @Override
            public void onResponseClass(@NonNull String response) {
                super.onResponseClass(response);
                changeBtnState(false);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }
        }).loadData();
    }
}
