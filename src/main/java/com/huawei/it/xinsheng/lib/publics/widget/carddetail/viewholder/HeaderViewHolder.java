/*
 * Renders the author header of a card-detail item: the avatar with an optional frame, the display
 * name with a real-name or publisher badge, a host flag, time and counts for the host post, a
 * floor label, medal icons, and a top badge. onBind fills the views from the IHeader in mData.
 * prepare then wires clicks by topic type and registers a refresh receiver, which unBind removes.
 * When that broadcast arrives, updateMaskName requests the stored thread's author post, and
 * cardDetailListener writes the chosen name into the nick view between startLoading and
 * endLoading.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class HeaderViewHolder extends BaseCardViewHolder<HeaderPartDefinition> implements View.OnClickListener {
    /**
     * Header data from the latest onBind; prepare, onClick and the response listener all read it,
     * so each needs a bind to have happened first or it hits a null reference.
     */
    private IHeader mData;
    /**
     * Top badge, shown only for a floor that is pinned (isTop and not host).
     */
    private ImageView ivBadge;
    /**
     * Header root row; its gravity and bottom padding switch between the host and floor layouts.
     */
    private LinearLayout container;

    public HeaderViewHolder(Context context, ViewGroup parentview) {
        super(context, parentview, R.layout.item_card_header);
        ivBadge = convertView.findViewById(R.id.iv_top_comment_badge);
        container = convertView.findViewById(R.id.ll_card_header_root);
    }

    @Override
    public void prepare() {
        // The two checks are complements, so exactly one set of listeners is added: non-reply
        // headers link avatar and name to the user space, and reply headers open their target from
        // the whole row.
        if (!(ThreadType.REPLY.match(mData.getTopicType()))) {
            setOnClickListener(R.id.civ_face, this);
            setOnClickListener(R.id.tv_nick, this);
        }
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setOnClickListener(R.id.ll_card_header_root, this);
        }
        // Each holder registers its own receiver, which its unBind removes.
        registerWeekendReceiver();
    }

    @Override
    public void unBind() {
        super.unBind();
        unregisterWeekendReceiver();
    }

    @Override
    public void onBind(HeaderPartDefinition header) {
        mData = header.data;

        FlexboxLayout flexboxLayout = retrieveView(R.id.fbl_contain);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        TextView nickView = retrieveView(R.id.tv_nick);

        // Highlights the nick only when getAuther is 2 and isMark is "1"; otherwise the background
        // is reset to transparent so a view bound again does not keep a previous highlight.
        if (2 == mData.getAuther() && "1".equals(mData.getIsMark())) {
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.nick_exposure_background_blue));
        } else {
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
        }

        //楼主
        if (mData.isHost() || !mData.isAuther()) {
            // The host flag shows only on a floor written by the thread author; it is hidden for
            // the host post itself and for anyone who is not the author.
            setVisible(R.id.iv_icon_host, false);
        } else {
            setBackgroundRes(R.id.iv_icon_host, R.drawable.floor_flag);
            setVisible(R.id.iv_icon_host, true);
        }
        //认证
        if (!"1".equals(mData.getIsPubUser())) {
            // Non-publisher users show the real name with its badge when one exists, else the mask
            // name with no badge; publisher accounts always show the mask name with the publisher
            // badge.
            if (!TextUtils.isEmpty(mData.getTrueUserName())) {
                setText(R.id.tv_nick, mData.getTrueUserName());
                setVisible(R.id.iv_icon_type, true);
                setImageResource(R.id.iv_icon_type, R.drawable.truename);
            } else {
                setText(R.id.tv_nick, mData.getMaskName());
                setVisible(R.id.iv_icon_type, false);
            }
        } else {
            setText(R.id.tv_nick, mData.getMaskName());
            setImageResource(R.id.iv_icon_type, R.drawable.authentication_publish);
            setVisible(R.id.iv_icon_type, true);
        }
        // Reply headers use the grey text colour, all others the header colour.
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setTextColor(R.id.tv_nick, ResourceUtil.getColor(R.color.push_msg_gray_text_color));
        } else {
            setTextColor(R.id.tv_nick, ResourceUtil.getColor(R.color.push_msg_header_text_color));
        }
        // The time and count row is hidden for replies, and the branch below fills it only for
        // non-replies.
        setVisible(R.id.ll_container, !mData.isReply());
        if (mData.isReply()) {
        } else {
            //时间和浏览、评论
            if (mData.isHost()) {
                setVisible(R.id.tv_time, true);
                setText(R.id.tv_time, mData.getTime());
            } else {
                setVisible(R.id.tv_time, false);
            }

            // A value of "-1" hides a count, while an empty count still shows and reads "0"; both
            // counts appear only on the host post.
            setVisible(R.id.tv_view_count, mData.isHost() && !"-1".equals(mData.getViewCount()));
            setVisible(R.id.tv_reply_count, mData.isHost() && !"-1".equals(mData.getReplyCount()));
            setText(R.id.tv_view_count, ResourceUtil.getString(R.string.str_browseNum,
                    TextUtils.isEmpty(mData.getViewCount()) ? "0" : mData.getViewCount()));
            setText(R.id.tv_reply_count, ResourceUtil.getString(R.string.str_replyNum,
                    TextUtils.isEmpty(mData.getReplyCount()) ? "0" : mData.getReplyCount()));

        }
        //楼数巡查
        if (mData.isHost()) {
            // The host post has no floor label.
            setVisible(R.id.tv_storey, false);
        } else {
            setVisible(R.id.tv_storey, true);
            TextView view = retrieveView(R.id.tv_storey);
            // With no isComment value the floor text is the storey as is; otherwise the storey is
            // passed as the argument to the card_patrol_icon format string.
            view.setText(TextUtils.isEmpty(mData.getIsComment()) ? mData.getStorey() :
                    ResourceUtil.getResources().getString(R.string.card_patrol_icon, mData.getStorey()));
            // Clears any compound drawables so the label shows text only.
            view.setCompoundDrawables(null, null, null, null);
        }
        //头像
        RoundView view = retrieveView(R.id.civ_face);
        // Without an avatar frame URL the plain face is loaded with RoundView type 0; with a frame
        // URL it uses type 1 and a merged bitmap of frame and face.
        if (TextUtils.isEmpty(mData.getSmallAvatarBoxUrl())) {
            view.setType(0);
            ImageEngine.get().displayImage(convertView.getContext(), view, mData.getFaceUrl());
        } else {
            view.setType(1);
            XsViewUtil.displayMergeBitmap2(convertView.getContext(), mData.getSmallAvatarBoxUrl(), mData.getFaceUrl(), view);
        }

        //布局调整
        if (mData.isHost()) {
            // Host rows centre vertically and set the bottom padding to half the top padding, e.g.
            // a top of 20 px gives a bottom of 10 px; floor rows align to the top and leave the
            // current bottom padding as it is.
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                    container.getPaddingRight(), container.getPaddingTop() / 2);
        } else {
            container.setGravity(Gravity.TOP);
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                    container.getPaddingRight(), container.getPaddingBottom());
        }
        // The tip row is always hidden here.
        setVisible(R.id.ll_is_tip, false);

        // Child 0 of the flexbox is kept in both branches, and medal icons live from index 1 on,
        // so a null record only strips the old icons.
        if (mData.getMedalRecord() != null) {
            addMedal(flexboxLayout);
        } else {
            flexboxLayout.removeViews(1, flexboxLayout.getChildCount() - 1);
        }

        setHeaderMargin();

        if (mData.isTop() && !mData.isHost()) {
            ivBadge.setVisibility(View.VISIBLE);
        } else {
            ivBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the bottom margin of the whole item: the small-face dimension under the host header,
     * none under a floor. It edits the existing params in place and casts them, so the parent must
     * supply MarginLayoutParams.
     */
    private void setHeaderMargin() {
        ViewGroup.MarginLayoutParams mMarginLayoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        if (mData.isHost()) {
            mMarginLayoutParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.common_img_face_small);
        } else {
            //楼层
            mMarginLayoutParams.bottomMargin = 0;
        }
    }

    /**
     * Rebuilds the medal icons after child 0. All old icons are removed first, so getChildAt(i +
     * 1) finds nothing and a new 16 dp ImageView is added for each medal. Floors show at most five
     * medals and the host shows all of them; e.g. seven medals give five icons on a floor and
     * seven on the host.
     */
    private void addMedal(FlexboxLayout flexboxLayout) {
        flexboxLayout.removeViews(1, flexboxLayout.getChildCount() - 1);
        int size = mData.getMedalRecord().size();
        if (!mData.isHost() && size > 5) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            ImageView childView = (ImageView) flexboxLayout.getChildAt(i + 1);
            if (childView == null) {
                childView = new ImageView(context);
                // The top padding is 5 raw pixels, not dp.
                childView.setPadding(0, 5, 0, 0);
                // layout
                flexboxLayout.addView(childView, new FlexboxLayout.LayoutParams(0, 0));
                // The view was added with 0x0 FlexboxLayout params; they are read back, set to 16
                // dp square with a left margin of padding_2, and applied again.
                FlexboxLayout.LayoutParams layoutParams =
                        (FlexboxLayout.LayoutParams) childView.getLayoutParams();
                layoutParams.height = ResourceUtil.dip2px(16);
                layoutParams.width = ResourceUtil.dip2px(16);
                layoutParams.setMargins((int) ResourceUtil.getDimension(R.dimen.padding_2),
                        0, 0, 0);
                childView.setLayoutParams(layoutParams);
                childView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MedalResult medalResult = mData.getMedalRecord().get(i);

            // Each icon loads the small attachment image of its medal.
            ImageEngine.get().displayImage(context, childView, medalResult.getSmallAttach());

        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to the analytics SDK before handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int viewId = view.getId();
        if (viewId == R.id.civ_face || viewId == R.id.tv_nick) {
            // A gotoSpace of "0" blocks the user space: a toast is shown and nothing opens.
            if ("0".equals(mData.getGotoSpace())) {
                ToastEngine.$(R.string.str_authority_reject);
                return;
            }
            ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
        } else if (viewId == R.id.ll_card_header_root) {
            if (ThreadType.REPLY.match(mData.getTopicType())) {
                mData.open(context);
            }
        }
    }

    /**
     * Refresh receiver; null means no receiver is registered.
     */
    private BroadcastReceiver mWeekendNameRefreshReceiver;

    private void registerWeekendReceiver() {
        // The null check keeps one registration per holder even if prepare runs twice;
        // unregisterWeekendReceiver sets the field back to null so a later prepare registers
        // again.
        if (mWeekendNameRefreshReceiver == null) {
            mWeekendNameRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the refresh action triggers the reload.
                    if (intent.getAction().equals(Broadcast.WEEKEND_NAME_REFRESH.action)) {
                        updateMaskName();
                    }
                }
            };
            Broadcast.WEEKEND_NAME_REFRESH.registerReceiver(mWeekendNameRefreshReceiver);
        }
    }

    private void unregisterWeekendReceiver() {
        if (mWeekendNameRefreshReceiver != null) {
            Broadcast.unregisterReceiver(mWeekendNameRefreshReceiver);
            mWeekendNameRefreshReceiver = null;
        }
    }

    /**
     * Last name chosen from a response; it starts empty and keeps its previous value when parsing
     * fails.
     */
    private String maskName = "";

    /**
     * Re-fetches the author post of the thread whose tid is stored under "tid" in the
     * week_forum_info preferences ("" if absent). The request asks for start page
     * Integer.MAX_VALUE, author posts only, no topic, and not counted as a browse. The loading
     * indicator started here is ended by cardDetailListener on both success and error.
     */
    private void updateMaskName() {
        startLoading(R.string.on_loading);
        SharedPreferences preferences = context.getSharedPreferences("week_forum_info", Context.MODE_PRIVATE);
        String tid = preferences.getString("tid", "");
        RequestCardParameter requestCardParameter = new RequestCardParameter(tid);
        requestCardParameter.setStartPageNum(Integer.MAX_VALUE);
        requestCardParameter.setIsAuthor(1); // 仅帖子作者
        requestCardParameter.setShowTopic("0");
        requestCardParameter.setIsBrowse("false");
        CardRequest.reqCardDetail(context,
                requestCardParameter,
                cardDetailListener
        );
    }

    /**
     * Handles the author-post response on behalf of updateMaskName.
     */
    private ZBaseCallImpl<JSONObject> cardDetailListener = new ZBaseCallImpl<JSONObject>() {

        @Override
        public void onResponseClass(@NonNull JSONObject response) {
            super.onResponseClass(response);
            try {
                JSONArray topic = response.getJSONArray("topic");
                // Only the first topic entry is read. A mask name containing the seven-star run is
                // kept as is; otherwise a non-empty trueUserName wins. E.g. maskName "Ab*******"
                // stays, while maskName "Ab" with trueUserName "Lee" yields "Lee".
                String trueUserName = topic.getJSONObject(0).optString("trueUserName");
                if (topic.getJSONObject(0).optString("maskName").contains("*******")) {
                    maskName = topic.getJSONObject(0).optString("maskName");
                } else {
                    maskName = TextUtils.isEmpty(trueUserName) ? topic.getJSONObject(0).optString("maskName") : trueUserName;
                }
            } catch (JSONException e) {
                // A missing or malformed topic array is logged, and maskName keeps its previous
                // value, which is still written below.
                DiskLogUtils.write(e);
            }
            // The nick text changes only when this holder's storey equals the literal checked
            // here, so other floors keep their names; getStorey must not return null.
            if (mData.getStorey().equals("1楼")) {
                setText(R.id.tv_nick,maskName);
            }
            endLoading();
        }

        @Override
        public void onErrorResponse(int statusCode, @NonNull String content) {
            super.onErrorResponse(statusCode, content);
            // The error path also ends loading, then shows the failure toast.
            endLoading();
            ToastEngine.$(ResourceUtil.getString(R.string.answer_failed));
        }

        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
        }
    };
}
