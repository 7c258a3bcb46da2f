/*
 * Binds the action row under an idea's host floor, made of praise, report, share (move to
 * discussion) and award buttons, and sets each one's visibility from the viewer's admin switch and
 * mask identity. Each click first passes a guest-login check and then goes to the presenter given
 * in setPresenter. The presenter calls back the View methods here to update the praise icon and
 * count in place, to broadcast move and grade results over LocalBroadcastManager, and to show or
 * hide a progress dialog. onBind must run before any click, because onClick reads mData and
 * mCardInfoBean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.IdeaFloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.GradePopup;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SureDialog;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaFloorHostHandlePartDefinition;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class IdeaFloorHostHandleViewHolder extends BaseCardViewHolder<IdeaFloorHostHandlePartDefinition> implements View.OnClickListener, IdeaFloorHostHandleContract.View {

    /**
     * Set in onBind. Praise and lock state are read from and written to mData.extra.extra, which
     * is the same object stored in mCardInfoBean.
     */
    private CardFloorHostBean mData;
    private CardInfoBean mCardInfoBean;
    private IdeaFloorHostHandleContract.Presenter mPresenter;
    /**
     * Created on the first showProgress call and reused on later calls.
     */
    private UploadProgressDialog mProgressDialog;

    public IdeaFloorHostHandleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_idea_floor_host_handle);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast expects a presenter that implements the idea floor host contract; any other
        // presenter throws ClassCastException here.
        mPresenter = (IdeaFloorHostHandleContract.Presenter) presenter;
    }

    @Override
    public void prepare() {
        // All four action buttons send their clicks to this holder's onClick, which tells them
        // apart by view id.
        setOnClickListener(R.id.ll_report, this);
        setOnClickListener(R.id.ll_sharetalk, this);
        setOnClickListener(R.id.ll_award, this);
        setOnClickListener(R.id.ll_praise, this);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void onBind(IdeaFloorHostHandlePartDefinition floorHostHandle) {
        mCardInfoBean = floorHostHandle.data.extra.extra;
        this.mData = floorHostHandle.data;
        // The praise count and icon are refreshed from the bound data before visibility is
        // decided, so a recycled holder never shows the previous floor's praise state.
        setPraiseViewState();

        boolean isOpenAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();//打开管理者
        // Share and award appear for an admin with the admin switch on, or when the card's mask
        // name matches the current viewer's mask name.
        if (isOpenAdmin || mCardInfoBean.getMaskName().equals(NickInfo.getMaskName())) {
            setVisible(R.id.ll_sharetalk, true);//给楼主显示分享和打赏
            setVisible(R.id.ll_award, true);
        } else {
            setVisible(R.id.ll_sharetalk, false);
            setVisible(R.id.ll_award, false);
        }

        if (!NickInfo.getMaskId().equals(mData.extra.getMaskId())) {
        }

        //如果是管理者开启了上帝模式
        if ((UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) || !NickInfo.getMaskId().equals(mData.extra.getMaskId())) {
            // Report appears for an admin with the switch on, or for any viewer whose mask id
            // differs from this floor's. Without admin mode, the floor's own author does not see
            // it.
            setVisible(R.id.ll_report, true);
        } else {
            setVisible(R.id.ll_report, false);
        }

        // Praise is shown in every case; a locked card only changes its icon.
        setVisible(R.id.ll_praise, true);

        if (isCardLock()) {
            // The lock check runs after setPraiseViewState so the disabled gray icon replaces the
            // praised or unpraised icon.
            setLockState();
        }
    }

    /**
     * 上锁状态
     */
    private void setLockState() {
        setImageResource(R.id.sv_praise, R.drawable.icon_common_praise_big_gray_disable);
    }

    /**
     * 赞UI
     */
    private void setPraiseViewState() {
        ImageView svPraise = (ImageView) retrieveView(R.id.sv_praise);
        // The stored tipscount string is formatted by formatNumber2Kilo before it is displayed.
        setText(R.id.tv_praise_number, StringUtil.formatNumber2Kilo(mData.extra.tipscount));
        //布局完成后动态设置宽度，使宽度不小于高度
        final TextView textView = (TextView) retrieveView(R.id.tv_praise_number);
        // The size check is posted because the height and width are only real after layout. For
        // example, if the text is 40 high and 28 wide, the width is set to 40.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int h = textView.getHeight();
                int w = textView.getWidth();
                if (h > w) {
                    textView.setWidth(h);// 宽度等于高度
                }
            }
        });

        // Only "1" counts as already praised; any other value, including null, shows the unpraised
        // icon. ModeInfo.isDay picks the day or night drawable.
        if ("1".equals(mData.extra.extra.getIstips())) {
            //点赞过
            //已经点过了赞
            svPraise.setImageResource(ModeInfo.isDay() ? R.drawable.card_praise_focused : R.drawable.card_praise_focused_night);
        } else {
            //没点记录
            svPraise.setImageResource(ModeInfo.isDay() ? R.drawable.card_praise_pressed : R.drawable.card_praise_pressed_night);
        }
    }

    /**
     * 分享UI
     */
    private void setSharetalkViewState() {
    }

    /**
     * 打赏UI
     */
    private void setAwardViewState() {
        retrieveView(R.id.sv_award);
    }

    @Override
    public void onClick(View v) {
        // Guests are sent to login and the click is dropped.
        if (GuestUtil.ifGuestGoToLogin(context)) {
            return;
        }
        final int vId = v.getId();
        if (vId == R.id.ll_praise) {
            //点赞
            if (!isCardLock()) {
                // Clicks on a locked card are ignored. The current istips value is passed along
                // with the thread id and floor pid.
                mPresenter.praiseHandle(mCardInfoBean.getTid(), mData.extra.pid, mData.extra.istips, false);
            }
        } else if (vId == R.id.ll_report) {
            //举报
            mPresenter.reportHandle();
        } else if (vId == R.id.ll_sharetalk) {
            //分享
            clickMoveIdea();
        } else if (vId == R.id.ll_award) {
            //打赏
            showGradPopup(v);
        }
    }

    /**
     * 判断idea是否上锁
     *
     * @return 是否上锁
     */
    private boolean isCardLock() {
        // Only the string "1" means locked; any other value counts as unlocked.
        return "1".equals(mData.extra.extra.getIslock());
    }

    //移动帖子到讨论
    private void clickMoveIdea() {
        // Only BUTTON_NEGATIVE of this two-button dialog asks the presenter to move the idea,
        // passing "0". Every button, including that one, dismisses the dialog.
        new SureDialog.Builder((Activity) context)
                .setButtonNum(2)
                .setMessage(context.getResources().getString(R.string.move_idea_tip))
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                mPresenter.moveIdeaHandle(mCardInfoBean.getTid(), mData.extra.getPid(), "0");
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build();
    }

    //显示打赏弹出框
    private void showGradPopup(View view) {
        // The popup opens at the idea's current star value, and each grade chosen is sent to
        // awardHandle with this floor's pid.
        GradePopup.show(context, view, ModeInfo.isDay(), TextUtils.isEmpty(String.valueOf(mData.extra.extra.getStar())) ? 0 : mData.extra.extra.getStar(),
                new GradePopup.OnGradeClickListener() {
                    @Override
                    public void onGradeChange(float grade) {
                        mPresenter.awardHandle(mData.extra.getPid(), grade);
                    }
                });
    }

    @Override
    public void praiseSuccess() {
        //已经点过了赞
        mData.extra.extra.setIstips("1");
        // When the card's ding value is empty, the count is set to "1" instead of being
        // incremented. Otherwise "5" becomes "6".
        if (TextUtils.isEmpty(mCardInfoBean.getDing())) {
            mData.extra.tipscount = "1";
        } else {
            mData.extra.tipscount = "" + (CardDataUtil.StringToInteger(mData.extra.tipscount) + 1);
        }
        setPraiseViewState();
    }

    @Override
    public void cancelPraiseSuccess() {
        //已经取消了赞
        mData.extra.extra.setIstips("0");
        // Cancelling lowers the parsed count by one, for example "6" becomes "5", and then redraws
        // the praise view.
        mData.extra.tipscount = "" + (CardDataUtil.StringToInteger(mData.extra.tipscount) - 1);
        setPraiseViewState();
    }

    @Override
    public void praiseSuccessPk(String status) {
        //点赞成功
    }

    @Override
    public void cancelPraisePkSuccess(String status) {
        //取消点赞成功
    }

    @Override
    public void reportSuccess() {
        //举报成功
    }

    @Override
    public void moveIdeaSuccess() {
        //移动idea成功
        Intent intent = new Intent("action_move_idea_finish");
        // Listeners for action_move_idea_finish receive this floor's pid under arg_move_idea_pid.
        intent.putExtra("arg_move_idea_pid", mData.extra.pid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void gradeSuccess(int star) {
        //打赏成功
        Intent intent = new Intent("action_idea_grade_finish");
        // The grade broadcast uses the same pid key as the move broadcast, and adds the star value
        // under arg_idea_grade.
        intent.putExtra("arg_move_idea_pid", mData.extra.pid);
        intent.putExtra("arg_idea_grade", star);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void showTip(String msg) {
        ToastEngine.$(msg);
    }

    @Override
    public void hideProgress() {
        // Nothing happens unless a dialog was created and is still showing, so calling this before
        // showProgress does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPosotionZ() {
        // Returns this holder's current position in the adapter.
        return getAdapterPosition();
    }

    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            // Created lazily with the "requesting" text; later calls only show the same dialog
            // again.
            mProgressDialog = DialogUtil.createProgressDialog(context, ResourceUtil.getString(R.string.requesting), 0);
        }
        mProgressDialog.show();
    }
}
