/*
 * Binds one comment row in a card detail list: the nick or real name, the comment text, the
 * avatar, medal icons, exposed nicks, and admin-only delete and label buttons. onBind fills the
 * views from the ICardComment and rebuilds maskIdString, while prepare wires the click listeners
 * and registers a font-size receiver that unBind unregisters. Clicks open a reply dialog whose
 * text goes to the presenter given through setPresenter, broadcast a view-only-this-speaker
 * request carrying maskIdString, open a delete dialog, jump to the author's space, or start the
 * label management screen. The layout position taken at reply or delete time is kept for
 * getPositionZ.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class CommentDetailInputViewHolder extends BaseCardViewHolder<CommentDetailPartDefinition> implements CommentContract.View, View.OnClickListener {
    private CommentContract.Presenter mPresenter;
    /**
     * Set to the layout position when reply or delete is clicked and returned by getPositionZ; it
     * stays 0 until one of those clicks happens.
     */
    private int mCurrentPosition;
    private ICardComment mData;
    /**
     * Created in prepare and passed to FontMode.listen; unBind hands the same instance to
     * FontMode.unListen, so it must be built before unBind runs.
     */
    private BroadcastReceiver mFontSizeReceiver;
    /**
     * Comma-joined mask ids built by getNickString, with the trailing comma kept; ids 5 and 9 give
     * "5,9,". It is null while the bound row has no exposure nicks.
     */
    private StringBuilder maskIdString;

    public CommentDetailInputViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.comment_detail_input);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void onBind(CommentDetailPartDefinition data) {
        // Every branch below sets both the shown and the hidden state, because a recycled holder
        // may still carry views set up for a different comment.
        mData = data.data;
        FlexboxLayout flexboxLayout = retrieveView(R.id.fbl_contain);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        Spannable spannable = mData.getContent();

        // A non-empty real name is shown with the truename icon; otherwise the mask name is shown
        // and the icon is hidden.
        if (!TextUtils.isEmpty(mData.getTrueUserName())) {
            setText(R.id.tv_nick, mData.getTrueUserName());
            setVisible(R.id.iv_icon_type, true);
            setImageResource(R.id.iv_icon_type, R.drawable.truename);
        } else {
            setText(R.id.tv_nick, mData.getMaskName());
            setVisible(R.id.iv_icon_type, false);

        }


        setText(R.id.tv_reply, spannable);
        setTextSize(R.id.tv_reply, FontMode.getFontMode().getDoubleDeckFontSize());


        // The floor_flag marker appears only when isAuther() is true.
        if (mData.isAuther()) {
            setBackgroundRes(R.id.iv_icon_host, R.drawable.floor_flag);
            setVisible(R.id.iv_icon_host, true);
        }else {
            setVisible(R.id.iv_icon_host, false);
        }

        TextView nickView = retrieveView(R.id.tv_nick);
        // The blue exposure background needs both getAuther() equal to 2 and getIsMark() equal to
        // "1"; any other combination resets the nick to transparent.
        if (mData.getAuther() == 2 && "1".equals(mData.getIsMark())) {
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.nick_exposure_background_blue));
        } else {
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
        }

        // Reply-type topics color the nick with a color looked up by a raw resource id, and other
        // topics use push_msg_header_text_color.
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setTextColor(R.id.tv_nick, ResourceUtil.getColor(2131492882));
        } else {
            setTextColor(R.id.tv_nick, ResourceUtil.getColor(R.color.push_msg_header_text_color));
        }

        //昵称曝光
        updateExposure();

        setText(R.id.tv_time, mData.getCreateTime());
        TextView tv_reply = retrieveView(R.id.tv_reply);
        TypedValue outValue = new TypedValue();
        context.getResources().getValue(R.dimen.card_font_normal, outValue, true);
        float mFontSize = TypedValue.complexToFloat(outValue.data);
        // This replaces the FontMode size set above. complexToFloat returns the dimension's number
        // without its unit, so a 15sp dimension gives 15.
        setTextSize(R.id.tv_reply, mFontSize);
        tv_reply.setLineSpacing(0, 1.2F);

        RoundView ivFace = retrieveView(R.id.civ_face);
        // With no avatar box URL the face uses type 0 and just the mask icon, with the default
        // portrait as placeholder and error image. Otherwise it uses type 1 and XsViewUtil merges
        // the box image with the mask icon.
        if (TextUtils.isEmpty(mData.getSmallAvatarBoxUrl())) {
            ivFace.setType(0);
            ImageEngine.get().displayImage(context, ivFace, mData.getMaskIcon(), R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
        } else {
            ivFace.setType(1);
            XsViewUtil.displayMergeBitmap2(getContext(), mData.getSmallAvatarBoxUrl(), mData.getMaskIcon(),ivFace);
        }
        hideProgress();

        retrieveView(R.id.iv_viewpoint).setVisibility(View.GONE);

        // The delete button's visibility is set only for non-reply comments. It is shown only to
        // an admin whose admin switch is on and only for forum-synced comments.
        if (!mData.isReply()) {
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                if (ThreadSource.FORUM.match(mData.getSyncType())) {
                    setVisible(R.id.delete_floor_building, true);
                    setImageDrawable(R.id.delete_floor_building, context.getResources().getDrawable(R.drawable.icon_comment_delete_normal));
                } else {
                    setVisible(R.id.delete_floor_building, false);
                }
            } else {
                setVisible(R.id.delete_floor_building, false);
            }
        }

        // Medals are removed when the record list is null, so an earlier binding's icons do not
        // stay on a recycled row.
        if(null!=mData.getMedalRecord()){
            addMedal(flexboxLayout);
        }else{
            deleteMedal(flexboxLayout);
        }

        // The temp flag "view_comment_Speaks_Uid" picks the label: true shows the speaks string
        // and false shows all_speaks. onClick reads the same flag to choose which filter to
        // broadcast.
        boolean isAll = (Boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid");
        if (isAll) {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.all_speaks));
        }
        setVisible(R.id.all_speaks,true);
        setNickDayOrNight();

        //首条评论margintop为17
        try {
            // The cast assumes MarginLayoutParams. Any exception, such as from null params or
            // another params type, is swallowed and the margin is left as it was. Non-first
            // comments get 2dp.
            if (mData.isFirst()) {
                ((ViewGroup.MarginLayoutParams) convertView.getLayoutParams()).topMargin = ResourceUtil.dip2px(17);
            } else {
                ((ViewGroup.MarginLayoutParams) convertView.getLayoutParams()).topMargin = ResourceUtil.dip2px(2);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Applies the same fixed exposure background, divider color and label icon on every bind.
     */
    private void setNickDayOrNight() {
        setBackgroundRes(R.id.fbl_nick_exposure, R.color.nick_exposure_background_blue);
        setBackgroundRes(R.id.line_1, R.color.gray_1);
        setImageResource(R.id.set_comment_label,R.drawable.icon_comment_set_label);

    }

    /**
     * Child 0 of the flexbox is kept, so medal i goes at child i+1. Because deleteMedal runs
     * first, each medal gets a new ImageView sized 16dp square, with a padding_2 left margin and
     * FIT_XY scaling.
     */
    private void addMedal(FlexboxLayout flexboxLayout){
        deleteMedal(flexboxLayout);
        int size = mData.getMedalRecord().size();
        for(int i = 0;i<size;i++){
            ImageView iv = (ImageView)flexboxLayout.getChildAt(i+1);
            if(iv == null){
                iv = new ImageView(context);
                flexboxLayout.addView(iv,new FlexboxLayout.LayoutParams(0, 0));
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams)iv.getLayoutParams();
                lp.width = ResourceUtil.dip2px(16);
                lp.height = ResourceUtil.dip2px(16);
                lp.setMargins((int) ResourceUtil.getDimension(R.dimen.padding_2),0,0,0);
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MedalResult medalResult = mData.getMedalRecord().get(i);
            // Each icon loads from the medal's small attachment URL, in list order.
            ImageEngine.get().displayImage(context,iv,medalResult.getSmallAttach());
        }
    }

    /**
     * A null or empty mask list clears maskIdString, so the all_speaks broadcast then sends an
     * empty maskIdString extra.
     */
    private void updateExposure() {
        if (mData.getUsedMaskList() == null || mData.getUsedMaskList().isEmpty()) {
            maskIdString = null;
            setVisible(R.id.fbl_nick_exposure, false);
        } else {
            setNickexposure();
        }
    }


    /**
     * 设置昵称曝光
     */
    private void setNickexposure() {
        setVisible(R.id.fbl_nick_exposure, true);
        FlexboxLayout mFlexboxLayout = retrieveView(R.id.fbl_nick_exposure);
        mFlexboxLayout.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayout.setBackgroundColor(ResourceUtil.getColor(R.color.nick_exposure_background_blue));
        // The label is the card_avatar string followed by the comma-joined mask names.
        setText(R.id.nick_exposure, ResourceUtil.getString(R.string.card_avatar) + getNickString(mData.getUsedMaskList()));
    }

    /**
     * Walks the list once, building the name text and a fresh maskIdString together. For names A
     * and B with ids 5 and 9 it returns "A,B" and leaves "5,9," in maskIdString. Only the names
     * lose their trailing comma. An empty list makes substring(0, -1) throw, and the catch returns
     * "".
     */
    private String getNickString(List<NickexposureBean.NickData> dataList) {
        StringBuilder name = new StringBuilder();
        maskIdString = new StringBuilder();
        for (NickexposureBean.NickData result : dataList) {
            name.append(result.maskName + ",");
            maskIdString.append(result.maskId + ",");
        }
        String s;
        try {
            s = name.substring(0, name.length() - 1);
        } catch (Exception e) {
            s = name.toString();
        }

        return s;
    }

    /**
     * Removes every child after index 0, so the first child of fbl_contain survives each rebuild.
     */
    private void deleteMedal(FlexboxLayout flexboxLayout){
        if(flexboxLayout.getChildCount() > 1){
            flexboxLayout.removeViews(1,flexboxLayout.getChildCount()-1);
        }
    }

    @Override
    public void commentSuccess(String val) {
        // A successful comment only triggers IntegralManager's default toast; this holder does not
        // touch mCurrentPosition afterwards.
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String val) {

    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPositionZ() {
        // Returns the position stored by the last reply or delete click, or 0 if neither has
        // happened.
        return mCurrentPosition;
    }


    @Override
    public void showTip(String val) {
        IntegralManager.toast(val);
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void scrollToCenter(int position) {

    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void prepare() {

        // Reads mData, so it depends on onBind having set it. The label button is only ever made
        // visible here; it is hidden by default by the layout or by whatever earlier code left.
        if (ThreadSource.FORUM.match(mData.getSyncType()) && UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            setVisible(R.id.set_comment_label,true);
        }
        setOnClickListener(R.id.tv_reply, this);
        setOnClickListener(R.id.delete_floor_building, this);
        setOnClickListener(R.id.all_speaks, this);
        setOnClickListener(R.id.tv_nick, this);
        setOnClickListener(R.id.civ_face, this);
        setOnClickListener(R.id.set_comment_label,this);
        TextView tv_reply = retrieveView(R.id.tv_reply);
        // TextViewLinkTouchListener handles touches on links inside the spannable reply text.
        tv_reply.setOnTouchListener(new TextViewLinkTouchListener());
        tv_reply.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getDoubleDeckFontSize());
        // The receiver keeps the local tv_reply and re-applies the FontMode double-deck size in sp
        // on each font-size broadcast.
        mFontSizeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tv_reply.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getDoubleDeckFontSize());
            }
        };
        FontMode.listen(mFontSizeReceiver);
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (CommentContract.Presenter) presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The analytics click is recorded first, before any early return below.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.tv_reply) {
            // Guests are sent to login and no dialog opens. Locked threads ("1") show
            // card_lock_cant_reply instead.
            if (GuestUtil.ifGuestGoToLogin(this.context)) {
                return;
            }
            if (mData.getIsLock().equals("1")) {
                ToastEngine.$(R.string.card_lock_cant_reply);
                return;
            }
            mCurrentPosition = this.getLayoutPosition();

            // The dialog is prefilled with "@" plus the mask name and a space. Its submitted text
            // and nick go to the presenter's commentHandle, and nothing is sent if no presenter
            // has been set.
            final CardCommentDialog cardCommentDialog = CardCommentDialog.show((Activity) context,
                    mData.getGid(), mData.getTid(), mData.isRealNameReply(), "@" + mData.getMaskName() + " ", mData.getPkYesOrNo(), new CardCommentDialog.OnCommentListener() {
                        @Override
                        public void onComment(String commentContent, Nick cardNick) {
                            if (mPresenter != null) {
                                mPresenter.commentHandle(commentContent, cardNick);
                            }
                        }
                    });
            // For debate topics the PK state is set to "-1" only after the dialog reports
            // initFinish, once its views exist.
            if (ThreadType.DEBATE.match(mData.getTopicType())) {
                cardCommentDialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
                    @Override
                    public void initFinish() {
                        cardCommentDialog.setPKState("-1");
                    }
                });

            }
        } else if (R.id.all_speaks == v.getId()) {
            Intent intent = new Intent();
            boolean isAll = (Boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid");
            // Stores this comment's uid under "view_Speaks_Uid" for whoever handles the broadcast.
            // The speaks extra is the opposite of the current flag: "0" when isAll is true and "1"
            // otherwise.
            AppPublicsManager.get().addTempData("view_Speaks_Uid", mData.getUid());
            if (isAll) {
                intent.putExtra("speaks", "0");
            } else {
                intent.putExtra("speaks", "1");
            }
            intent.putExtra("pid", mData.getPid());
            intent.putExtra("cid", mData.getCid());
            // Mask ids are sent only when switching to one speaker and exposure data exists;
            // otherwise the extra is "".
            intent.putExtra("maskIdString", isAll || maskIdString == null ? "" : maskIdString.toString());
            Broadcast.VIEW_ONLY_COMMENT_NICK.send(intent);

        } else if (R.id.delete_floor_building == v.getId()) {
            DeleteDialog.SubmitListener submitListener = new DeleteDialog.SubmitListener() {

                @Override
                public void onSubmit(String badMarkedDetail, String badMarkedType, String badMarkedScore) {
                    // Only the detail and type chosen in the dialog reach the presenter; the score
                    // is not used.
                    CommentDetailInputViewHolder.this.mPresenter.deleteFloorBuilding(badMarkedDetail, badMarkedType);
                }
            };
            new DeleteDialog(context, submitListener).show();
            // The position is stored right after the dialog opens and before the user can submit,
            // so getPositionZ already holds it when deleteFloorBuilding runs.
            mCurrentPosition = this.getLayoutPosition();
        } else if (v.getId() == R.id.tv_nick || v.getId() == R.id.civ_face) {
            // gotoSpace "0" blocks the jump with str_authority_reject. Any other value, including
            // null, opens the space for the comment's mask id.
            if ("0".equals(mData.getGotoSpace())) {
                ToastEngine.$(R.string.str_authority_reject);
            } else {
                // 跳转到好友空间
                ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
            }
        }else if(v.getId() == R.id.set_comment_label){
            Context context = getContext();
            String tid = mData.getTid();
            String source;
            // An empty gid marks the source as "forum", otherwise "group". The cid extra is always
            // sent empty.
            if (TextUtils.isEmpty(mData.getGid())) {
                source = "forum";
            } else {
                source = "group";
            }
            String pid = mData.getPid();
            Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
            intent.putExtra("extra_tid", tid);
            intent.putExtra("extra_source", source);
            intent.putExtra("extra_pid", pid);
            intent.putExtra("extra_cid", "");
            context.startActivity(intent);
        }
    }

    @Override
    public void unBind() {
        super.unBind();
        // Unregisters the receiver registered in prepare; the base unBind runs first.
        FontMode.unListen(mFontSizeReceiver);
    }
}
