/*
 * Renders one comment row of a card detail list: the author name with badges, the comment body
 * split into text and image pieces, and an optional strip of exposed nicknames. prepare wires
 * click listeners, font sizes and a broadcast receiver for nickname updates, and onBind fills the
 * views from the bound ICardComment. onClick then opens a reply dialog, toggles the speaks-only
 * filter by broadcast, opens a delete dialog or starts mark management. Comment and delete work
 * goes to the presenter given through setPresenter. getPositionZ hands back the row position saved
 * when a dialog was opened. unBind drops the receiver unless a reply dialog is still open.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CentrerImageSpan;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class CardCommentViewHolder extends BaseCardViewHolder<CardCommentPartDefinition> implements View.OnClickListener, CommentContract.View {

    /**
     * Comment set in onBind; the receiver, the label check in prepare and every click branch read
     * it, so they all depend on a comment being bound.
     */
    private ICardComment mData;
    private CommentContract.Presenter mPresenter;
    /**
     * Layout position captured when the reply or delete dialog opens; getPositionZ returns it.
     */
    private int mCurrentPosition;
    private BroadcastReceiver broadcastReceiver;
    /**
     * True while a reply dialog opened for a reply-type comment is showing; the dialog's dismiss
     * listener clears it, and unBind keeps the receiver registered while it is true.
     */
    private boolean isReply;
    /**
     * Mask ids of the exposed nicknames, each followed by a comma (for example "a,b,"); built by
     * getNickString, cleared when the strip is hidden, and sent with the speaks-only broadcast.
     */
    private StringBuilder maskIdString;

    public CardCommentViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_more_comment);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void prepare() {
        // The label button is shown only for forum-sourced comments seen by an admin whose admin
        // switch is on; this step never hides it.
        if (ThreadSource.FORUM.match(mData.getSyncType()) && UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            setVisible(R.id.set_comment_label, true);
        }
        setOnClickListener(R.id.all_speaks, this);
        setOnClickListener(R.id.tv_comment_content, this);
        setOnClickListener(R.id.delete_floor_building, this);
        setOnClickListener(R.id.set_comment_label, this);
        setTextSize(R.id.all_speaks, FontMode.getFontMode().getDoubleDeckFontSize());
        setTextSize(R.id.tv_comment_content, FontMode.getFontMode().getDoubleDeckFontSize());
        // The old receiver is unregistered after the new one is built, so a repeated prepare on
        // this holder leaves only one receiver registered.
        BroadcastReceiver previousReceiver = broadcastReceiver;
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The update applies only when some broadcast entry carries this row's mask id;
                // the whole received list is then stored and the strip redrawn, and the loop stops
                // at the first match.
                ArrayList<NickexposureBean.NickData> nickDatas = (ArrayList<NickexposureBean.NickData>) intent.getSerializableExtra("nickDatas");
                if (nickDatas != null && !nickDatas.isEmpty()) {
                    for (NickexposureBean.NickData nick : nickDatas) {
                        if (!TextUtils.isEmpty(nick.maskId) && nick.maskId.equals(mData.getMaskId())) {
                            mData.setUsedMaskList(nickDatas);
                            updateExposure();
                            break;
                        }
                    }
                }

            }
        };

        if (previousReceiver != null) {
            Broadcast.unregisterReceiver(previousReceiver);
        }
        Broadcast.UPDATE_NICK.registerReceiver(broadcastReceiver);
    }


    @Override
    public void onBind(CardCommentPartDefinition definition) {


        mData = definition.data;

        TextView tv_content = (TextView) retrieveView(R.id.tv_comment_content);
        XsViewUtil.setTextViewClickable(tv_content);


        // Plain fallback text ": " plus the raw content, used only when parsing the encoded
        // content yields no pieces.
        Spannable content = new SpannableStringBuilder(": ").append(mData.getContent());
        SpannableStringBuilder flagSpan = new SpannableStringBuilder();

        SpannableStringBuilder showUName;
        //真实用户名字 例如 张三
        if (!TextUtils.isEmpty(definition.data.getTrueUserName())) {
            showUName = new SpannableStringBuilder(definition.data.getTrueUserName());
            //实名标识
            flagSpan.append(" ");
            CentrerImageSpan span;
            flagSpan
                    .append(" ")
                    .setSpan(span = new CentrerImageSpan(context, ModeInfo.isDay() ? R.drawable.truename : R.drawable.truename_night, true),
                            flagSpan.length() - 1, flagSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            flagSpan.append(" ");

        } else {

            //昵称或者 maskName
            showUName = new SpannableStringBuilder(TextUtils.isEmpty(definition.data.getMaskName()) ? "" : definition.data.getMaskName());
        }

        // The blue background marks the name only when getAuther() is 2 and the mark flag is "1".
        if (2 == definition.data.getAuther() && "1".equals(definition.data.getIsMark())) {
            showUName.setSpan(new BackgroundColorSpan(ResourceUtil.getColor(R.color.nick_exposure_background_blue)), 0, showUName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The whole name is tappable and opens the friend space for the mask id; updateDrawState
        // draws it gray with no underline.
        showUName.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                ds.setColor(ResourceUtil.getColor(R.color.push_msg_gray_text_color));
                ds.setUnderlineText(false);
            }

        }, 0, showUName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //楼主
        if (definition.data.isAuther()) {
            // The thread-author badge is built the same way as the real-name badge and follows it
            // when both apply.
            flagSpan.append(" ");
            flagSpan
                    .append(" ")
                    .setSpan(new CentrerImageSpan(context, R.drawable.floor_flag, true),
                            flagSpan.length() - 1, flagSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            flagSpan.append(" ");
        }


        LinearLayout container = (LinearLayout) retrieveView(R.id.comment_content_container);
        // Views are reused across binds, so the old pieces are cleared first; otherwise they would
        // stack up.
        container.removeAllViews();

        List<ContentHandleManager.TextMediaDataBean> list = ContentHandleManager.handleXsContentAll(context, definition.data.getEnContent(), new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });

        // type 0: text, type 1: image
        if (!list.isEmpty()) {
            ContentHandleManager.TextMediaDataBean first = list.get(0);
            if (first.type == 0) {
                ExpressionManager.setText(context, tv_content, showUName.append(flagSpan).append(": ").append(first.data));
                list.remove(0);
            } else {
                ExpressionManager.setText(context, tv_content, showUName.append(flagSpan).append(": "));
            }
        } else {
            ExpressionManager.setText(context, tv_content, showUName.append(flagSpan).append(content));
        }

        // Remaining pieces become a TextView each or an inflated image. Image width is screen
        // width minus 60dp: for example 1080px at density 3 gives 1080 - 180 = 900px.
        for (ContentHandleManager.TextMediaDataBean itemBean : list) {
            if (itemBean.type == 0) {
                TextView text = new TextView(context);
                ExpressionManager.setText(context, text, itemBean.data);
                container.addView(text);
            } else if (itemBean.type == 1) {
                FrameLayout root = (FrameLayout) inflate(R.layout.layout_image);
                ImageView image = (ImageView) root.findViewById(R.id.image);
                ImageEngine.get().displayImage(context, image, itemBean.imgValue.imgUrl);
                container.addView(root);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
                params.width = (int) (ScreenManager.getWidth(context) - 60 * ScreenManager.getDensity(context));
                image.setLayoutParams(params);
            }
        }

        updateExposure();

        // The button label follows the shared "view_Speaks_only" temp flag, which the speaks click
        // branch reads.
        if ((boolean) AppPublicsManager.get().getTempData("view_Speaks_only")) {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.all_speaks));
        }
        setVisible(R.id.all_speaks, true);
        setNickDayOrNight();

        ModeInfo.isDay();
        setImageDrawable(R.id.delete_floor_building, getDrawable(R.drawable.icon_comment_delete_normal));
        setImageDrawable(R.id.set_comment_label, getDrawable(R.drawable.icon_comment_set_label));

        // The delete button appears only for an admin with the switch on, on a non-reply comment
        // from a forum source; every other case hides it.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch() && !mData.isReply()) {
            if (ThreadSource.FORUM.match(mData.getSyncType())){
                setVisible(R.id.delete_floor_building, true);
            } else {
                setVisible(R.id.delete_floor_building, false);
            }
        } else {
            setVisible(R.id.delete_floor_building, false);
        }
    }

    private Drawable getDrawable(int drawableId) {
        return context.getResources().getDrawable(drawableId);
    }

    /**
     * Sets the strip background to the same blue color resource in day and night mode.
     */
    private void setNickDayOrNight() {
        setBackgroundRes(R.id.fbl_nick_exposure, R.color.nick_exposure_background_blue);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.tv_comment_content) {
            // Guests are sent to login and locked cards only toast. Otherwise a reply dialog
            // opens, prefilled with "@" plus the mask name and a space.
            if (GuestUtil.ifGuestGoToLogin(context)) {
            } else if ("1".equals(mData.getIsLock())) {
                ToastEngine.$(R.string.card_lock_cant_reply);
            } else {

                if (mData.isReply()) {
                    isReply = true;
                }
                // The position is saved before the dialog opens, so the presenter can later find
                // this row through getPositionZ.
                mCurrentPosition = getLayoutPosition();
                CardCommentDialog cardCommentDialog = CardCommentDialog.show(
                        (Activity) context,
                        mData.getGid(),
                        mData.getTid(),
                        mData.isRealNameReply(),
                        "@" + mData.getMaskName() + " ",
                        mData.getPkYesOrNo(),
                        new CardCommentDialog.OnCommentListener() {
                        @Override
                        public void onComment(String text, Nick nick) {
                            if (mPresenter != null) {
                                mPresenter.commentHandle(text, nick);
                            }
                        }
                    });
                if (mData.isReply()) {
                    cardCommentDialog.setonDismissListener(new CardCommentDialog.OnDismissListener() {
                        @Override
                        public void initDismiss() {
                            isReply = false;
                        }
                    });
                }
                // For debate topics the PK state is set to "-1" once the dialog reports it has
                // finished initializing.
                if (ThreadType.DEBATE.match(mData.getTopicType())) {
                    cardCommentDialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
                        @Override
                        public void initFinish() {
                            cardCommentDialog.setPKState("-1");
                        }
                    });
                }
            }

        }else if (v.getId() == R.id.all_speaks) {
            Intent intent = new Intent();
                // The broadcast asks for the opposite of the current flag: "1" when it is off, "0"
                // when it is on. Mask ids are sent only when turning the filter on and the strip
                // has names; otherwise "" is sent.
                boolean isAll = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
                AppPublicsManager.get().addTempData("view_Speaks_Uid", mData.getUid());
                if (!isAll) {
                    intent.putExtra("speaks", "1");
                } else {
                    intent.putExtra("speaks", "0");
                }

                intent.putExtra("cid", mData.getCid());
                intent.putExtra("maskIdString", !isAll && maskIdString != null ? maskIdString.toString() : "");

                Broadcast.VIEW_ONLY_AUTHOR.send(intent);

        }else if(v.getId()==R.id.delete_floor_building){
            // Only the topic name and the description reach the presenter. The position is saved
            // right after showing the dialog, before any submit can happen.
            DeleteDialog.SubmitListener listener =new DeleteDialog.SubmitListener(){

                @Override
                public void onSubmit(String topicName, String description, String adminReason) {
                    mPresenter.deleteFloorBuilding(topicName,description);
                }
            };
            new DeleteDialog(context,listener).show();
            mCurrentPosition = getLayoutPosition();

        }else if (v.getId()==R.id.set_comment_label){
            String tid = mData.getTid();
            // An empty group id means the comment belongs to a forum; any other value means a
            // group.
            String source = TextUtils.isEmpty(mData.getGid())? "forum" : "group";
            String pid = mData.getPid();
            String cid = mData.getCid();
            Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
            intent.putExtra("extra_tid", tid);
            intent.putExtra("extra_source", source);
            intent.putExtra("extra_pid", pid);
            intent.putExtra("extra_cid", cid);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the strip in flex wrap mode 1, filled with the avatar label string followed by the
     * comma-joined nicknames.
     */
    private void setNickexposure() {
        setVisible(R.id.fbl_nick_exposure, true);
        FlexboxLayout mFlexboxLayout = (FlexboxLayout) retrieveView(R.id.fbl_nick_exposure);
        // 1: wrap
        mFlexboxLayout.setFlexWrap(1);
        mFlexboxLayout.setBackgroundColor(ResourceUtil.getColor(R.color.nick_exposure_background_blue));
        setText(R.id.nick_exposure, ResourceUtil.getString(R.string.card_avatar) + getNickString(mData.getUsedMaskList()));
        setTextSize(R.id.nick_exposure, FontMode.getFontMode().getDoubleDeckFontSize());
    }

    /**
     * Joins the names with commas and drops the last one: A, B gives "A,B,", which becomes "A,B".
     * The ids keep their trailing comma. For an empty list substring(0, -1) throws, and the catch
     * returns "". Each call replaces maskIdString.
     */
    private String getNickString(List<NickexposureBean.NickData> dataList) {
        StringBuilder mask = new StringBuilder();
        maskIdString = new StringBuilder();
        for (NickexposureBean.NickData result : dataList) {
            mask.append(result.maskName + ",");
            maskIdString.append(result.maskId + ",");
        }
        String s;
        try {
            s = mask.substring(0, mask.length() - 1);
        } catch (Exception e) {
            s = mask.toString();
        }
        return s;
    }

    /**
     * A non-empty used-mask list shows the strip. Otherwise the ids are cleared, so a later speaks
     * click sends "" instead of stale ids.
     */
    private void updateExposure() {
        if(mData.getUsedMaskList() != null && !mData.getUsedMaskList().isEmpty()){
            setNickexposure();
        }else {
            maskIdString = null;
            setVisible(R.id.fbl_nick_exposure, false);
        }
    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (CommentContract.Presenter) presenter;
    }

    @Override
    public void hideProgress() {
        endLoading();
    }


    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPositionZ() {
        return mCurrentPosition;
    }

    /**
     * The success toast carries no message, and the reply text is not used.
     */
    @Override
    public void commentSuccess(String reply) {
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String mark) {

    }

    /**
     * Places the row's top edge half a screen height below the list's top edge: for a 1920px
     * screen the offset is 960px. Any other layout manager does not scroll.
     */
    @Override
    public void scrollToCenter(int position) {
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) eRecyclerView.getLayoutManager();
          layoutManager.scrollToPositionWithOffset(position,  ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) eRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, ScreenManager.getHeight(context) / 2);
        }
    }

    /**
     * The receiver is unregistered only when no reply dialog opened from this row is still
     * showing. Setting it to null stops a second unregister on a later unBind.
     */
    @Override
    public void unBind() {
        super.unBind();
        if (!isReply && broadcastReceiver != null) {
            Broadcast.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
