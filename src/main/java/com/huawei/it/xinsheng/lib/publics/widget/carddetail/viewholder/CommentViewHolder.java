/*
 * Renders one reply floor of a thread detail list. It shows the author's nick and avatar, the
 * content, host and medal badges, a row of the author's exposed masks, an admin delete button and
 * a view-only-author toggle. It is the view side of CommentContract: reply and delete actions go
 * to the presenter given through setPresenter, and the presenter can call back through showTip,
 * showProgress, scrollToCenter and getPositionZ. onBind sets mData, which every other method
 * reads. A receiver registered in prepare and removed in unBind refreshes the mask row when an
 * UPDATE_NICK broadcast names this floor's mask.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 楼层
 */
public class CommentViewHolder extends BaseCardViewHolder<CommentPartDefinition> implements View.OnClickListener, CommentContract.View {
    /**
     * The item set in onBind and read by prepare, the receiver and every click handler; the
     * receiver can replace its used-mask list.
     */
    private ICardComment mData;
    /**
     * Created and registered for UPDATE_NICK in prepare; unBind unregisters it and nulls the
     * field, so a second unBind does nothing.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Adapter position captured when the reply or delete dialog opens, so getPositionZ reports the
     * row the action started from.
     */
    private int mCurrentPosition;
    private CommentContract.Presenter mPresenter;
    /**
     * Rebuilt by getNickString each time the mask row is shown, and set to null when there are no
     * used masks; ids keep a trailing comma, e.g. "11,12,".
     */
    private StringBuilder maskIdString;//所有马甲的maskId,逗号分隔

    public CommentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_storey);
    }

    @Override
    public void prepare() {
        TextView tvReply = retrieveView(R.id.tv_reply);
        setTextSize(R.id.tv_reply, FontMode.getFontMode().getDoubleDeckFontSize());
        tvReply.setOnTouchListener(new TextViewLinkTouchListener());

        setOnClickListener(R.id.tv_reply, this);
        setOnClickListener(R.id.delete_floor_building, this);
        // Dereferences mData, so onBind must have set it before prepare runs. Reply-type topics
        // register no nick or avatar click, so those rows cannot open a user space.
        if (!ThreadType.REPLY.match(mData.getTopicType())) {
            setOnClickListener(R.id.tv_nick, this);
            setOnClickListener(R.id.civ_face, this);
        }
        setOnClickListener(R.id.all_speaks, this);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries a whole mask list, which is adopted only if one of its
                // non-empty maskIds equals this floor's maskId: ids [7, 9] with floor mask 9
                // replace the used-mask list and redraw the row, while [7, 8] is ignored.
                ArrayList<NickexposureBean.NickData> nickDatas = (ArrayList<NickexposureBean.NickData>) intent.getSerializableExtra("nickDatas");
                if (nickDatas == null || nickDatas.isEmpty()) return;
                for (NickexposureBean.NickData nickData : nickDatas) {
                    if (TextUtils.isEmpty(nickData.maskId)) continue;
                    if (nickData.maskId.equals(mData.getMaskId())) {
                        mData.setUsedMaskList(nickDatas);
                        updateExposure();
                        return;
                    }
                }
            }
        };
        Broadcast.UPDATE_NICK.registerReceiver(broadcastReceiver);
    }

    @Override
    public void unBind() {
        super.unBind();
        if (broadcastReceiver != null) {
            Broadcast.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onBind(CommentPartDefinition comment) {
        mData = comment.data;

        FlexboxLayout flexboxLayout = (FlexboxLayout) retrieveView(R.id.fbl_contain);
        // A value of 1 makes the row wrap, so the nick, badges and medal icons flow onto another
        // line instead of overflowing.
        flexboxLayout.setFlexWrap(1);

        // A real name, when present, takes the place of the mask name and shows the real-name
        // icon; otherwise the mask name is shown and the icon is hidden.
        if (!TextUtils.isEmpty(mData.getTrueUserName())) {
            setText(R.id.tv_nick, mData.getTrueUserName());
            setVisible(R.id.iv_icon_type, true);
            setImageResource(R.id.iv_icon_type, R.drawable.truename);
        } else {
            setText(R.id.tv_nick, mData.getMaskName());
            setVisible(R.id.iv_icon_type, false);
        }
        setText(R.id.tv_reply, mData.getContent());
        if (mData.isAuther()) {
            setBackgroundRes(R.id.iv_icon_host, R.drawable.floor_flag);
            setVisible(R.id.iv_icon_host, true);
        } else {
            setVisible(R.id.iv_icon_host, false);
        }
        TextView nickView = retrieveView(R.id.tv_nick);
        // The blue highlight applies only when getAuther() returns 2 and the mark flag is the
        // string "1". The else branch resets it because the same row is bound to other floors.
        if (2 == mData.getAuther() && "1".equals(mData.getIsMark())) {
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.nick_exposure_background_blue));
        } else {
            nickView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
        }
        // Reply-type topics draw the nick in the night color, matching the missing click listener;
        // all others use blue.
        if (ThreadType.REPLY.match(mData.getTopicType())) {
            setTextColor(R.id.tv_nick, z.td.component.utils.ResourceUtil.getColor(R.color.night));
        } else {
            setTextColor(R.id.tv_nick, ResourceUtil.getColor(R.color.blue));
        }
        // Rebuilds the mask row from the used-mask list, which also refreshes maskIdString for the
        // view-only-author toggle.
        updateExposure();

        setText(R.id.tv_time, mData.getCreateTime());
        ((TextView) retrieveView(R.id.tv_reply)).setLineSpacing(0, 1.2F);
        RoundView ivFace = retrieveView(R.id.civ_face);
        // With no avatar-box URL, the plain icon loads with the default portrait for both
        // placeholder and error. Otherwise the box and the icon are merged into one bitmap and the
        // view type becomes 1.
        if (TextUtils.isEmpty(mData.getSmallAvatarBoxUrl())) {
            ivFace.setType(0);
            ImageEngine.get().displayImage(context, ivFace, mData.getMaskIcon(),
                    R.drawable.default_protrait_icon_new,
                    R.drawable.default_protrait_icon_new);
        } else {
            ivFace.setType(1);
            XsViewUtil.displayMergeBitmap2(getContext(), mData.getSmallAvatarBoxUrl(), mData.getMaskIcon(), ivFace);
        }
        // Ends any loading indicator left over from an earlier binding of this row.
        hideProgress();

        // Non-reply floors: shown for admins with the admin switch on and a FORUM sync type,
        // hidden for non-admins. In other cases, it stays hidden.
        setVisible(R.id.delete_floor_building, false);
        if (!mData.isReply()) {
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                if (ThreadSource.FORUM.match(mData.getSyncType())) {
                    setVisible(R.id.delete_floor_building, true);
                    setImageDrawable(R.id.delete_floor_building, context.getResources().getDrawable(R.drawable.icon_comment_delete_normal));
                }
            } else {
                setVisible(R.id.delete_floor_building, false);
            }
        }

        // A null medal record strips every child after the first; otherwise addMedal rebuilds the
        // medal icons.
        if (mData.getMedalRecord() != null) {
            addMedal(flexboxLayout);
        } else {
            deleteMedal(flexboxLayout);
        }
        // The shared temp flag picks the label: true shows R.string.speaks and false shows
        // R.string.all_speaks. The click handler reads the same flag to choose what to broadcast.
        boolean isAll = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
        if (isAll) {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.all_speaks));
        }
        setVisible(R.id.all_speaks, true);
    }

    private void updateExposure() {
        // A missing or empty list hides the row and nulls maskIdString, so a later
        // view-only-author broadcast sends an empty mask string.
        if (mData.getUsedMaskList() == null || mData.getUsedMaskList().isEmpty()) {
            maskIdString = null;
            setVisible(R.id.fbl_nick_exposure, false);
        } else {
            setNickexposure();
        }
    }

    /**
     * 移除勋章
     *
     * @param flexboxLayout
     */
    private void deleteMedal(FlexboxLayout flexboxLayout) {
        // Keeps child 0 and removes the rest; with 4 children, removeViews(1, 3) leaves one.
        if (flexboxLayout.getChildCount() > 1) {
            flexboxLayout.removeViews(1, flexboxLayout.getChildCount() - 1);
        }
    }

    /**
     * 添加勋章
     *
     * @param flexboxLayout
     */
    private void addMedal(FlexboxLayout flexboxLayout) {
        // Clearing first means getChildAt(i + 1) finds nothing, so each medal gets a new 16dp
        // square ImageView with a left margin. Three medals add children at indexes 1 to 3 after
        // the kept first child.
        deleteMedal(flexboxLayout);
        int size = mData.getMedalRecord().size();
        for (int i = 0; i < size; i++) {
            ImageView child = (ImageView) flexboxLayout.getChildAt(i + 1);//跳过第一个
            if (child == null) {
                child = new ImageView(context);
                flexboxLayout.addView(child, new FlexboxLayout.LayoutParams(0, 0));
                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) child.getLayoutParams();
                layoutParams.width = ResourceUtil.dip2px(16);
                layoutParams.height = ResourceUtil.dip2px(16);
                layoutParams.setMargins((int) ResourceUtil.getDimension(R.dimen.padding_2), 0, 0, 0);
                child.setLayoutParams(layoutParams);
                child.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MedalResult medalResult = mData.getMedalRecord().get(i);
            // Loads each medal's small attachment image into its slot in list order.
            ImageEngine.get().displayImage(context, child, medalResult.getSmallAttach());
        }
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Records the click for analytics before dispatching on the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view.getId() == R.id.tv_reply) {
            clickReply();
        } else if (view.getId() == R.id.tv_nick || view.getId() == R.id.civ_face) {//点击昵称/头像 进入用户空间
            // A space flag of "0" blocks the user space with a toast. Any other value, null
            // included, opens the space for this floor's maskId.
            if ("0".equals(mData.getGotoSpace())) {
                ToastEngine.$(R.string.str_authority_reject);//"无权进入用户空间"
            } else {
                ActivitySkipUtils.friendSpaceSkip(context, mData.getMaskId());
            }
        } else if (view.getId() == R.id.delete_floor_building) {
            // Only result and deleteMessage reach the presenter; the friendly-score argument is
            // not passed on.
            DeleteDialog.SubmitListener submitListener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String result, String deleteMessage, String subFriendlyScore) {
                    mPresenter.deleteFloorBuilding(result, deleteMessage);
                }
            };
            DeleteDialog deleteDialog = new DeleteDialog(context, submitListener);
            deleteDialog.show();
            // Stored so that getPositionZ can report this row once the delete is submitted.
            mCurrentPosition = getLayoutPosition();
        } else if (view.getId() == R.id.all_speaks) {//仅看楼主/撤销仅看楼主
            Intent intent = new Intent();
            // When the flag is true, the broadcast turns the filter off (speaks "0") with an empty
            // mask string. When false, it turns it on (speaks "1") with this floor's mask ids, or
            // an empty string if none were collected. The poster's uid is kept in temp data
            // alongside.
            boolean isAll = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
            AppPublicsManager.get().addTempData("view_Speaks_Uid", mData.getUid());
            if (isAll) {
                intent.putExtra("speaks", "0");
            } else {
                intent.putExtra("speaks", "1");
            }
            intent.putExtra("cid", mData.getCid());
            String maskname = (isAll || maskIdString == null) ? "" : maskIdString.toString();
            intent.putExtra("maskIdString", maskname);

            Broadcast.VIEW_ONLY_AUTHOR.send(intent);
        }
    }

    private void clickReply() {
        // Guests are sent to login and nothing else happens; a lock flag of "1" blocks replying
        // with a toast.
        if (GuestUtil.ifGuestGoToLogin(context)) return;
        if ("1".equals(mData.getIsLock())) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }
        mCurrentPosition = getLayoutPosition();
        // The dialog opens prefilled with "@", the mask name and a space, e.g. "@Tom ". Submitted
        // text reaches the presenter only if setPresenter has been called.
        CardCommentDialog cardCommentDialog = CardCommentDialog.show(((Activity) context), mData.getGid(), mData.getTid(), mData.isRealNameReply(),
                "@" + mData.getMaskName() + " ", mData.getPkYesOrNo(), new CardCommentDialog.OnCommentListener() {
                    @Override
                    public void onComment(String content, Nick nick) {
                        if (mPresenter != null) {
                            mPresenter.commentHandle(content, nick);
                        }
                    }
                });
        // For debate topics the PK state is applied in initFinish, after the dialog has finished
        // initialising.
        if (ThreadType.DEBATE.match(mData.getTopicType())) {
            cardCommentDialog.setONLifeListener(new CardCommentDialog.OnLifeListener() {
                @Override
                public void initFinish() {
                    cardCommentDialog.setPKState("-1"); //其他PK评论
                }
            });
        }

    }

    @Override
    public void commentSuccess(String commentValue) {
        IntegralManager.toast();
    }

    @Override
    public void commentfailed(String msg) {

    }

    @Override
    public void showTip(String str) {
        IntegralManager.toast(str);
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires a CommentContract.Presenter; any other presenter type throws
        // ClassCastException.
        mPresenter = (CommentContract.Presenter) presenter;
    }

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public void scrollToCenter(int index) {
        // Places the item at index half a screen height below the list's top; on a 1920px screen
        // the offset is 960. Layout managers other than linear or staggered grid leave the list
        // unscrolled.
        if (eRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) eRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, ScreenManager.getHeight(context) / 2);
        } else if (eRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) eRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, ScreenManager.getHeight(context) / 2);
        }
    }

    @Override
    public int getPositionZ() {
        return mCurrentPosition;
    }

    @Override
    public Context getContext() {
        return context;
    }

    private String getNickString(List<NickexposureBean.NickData> dataList) {
        // Joins mask names with commas and drops the last one: names [A, B] with ids [1, 2] return
        // "A,B" and leave maskIdString as "1,2,". On an empty list, substring(0, -1) throws and
        // the catch returns the empty builder text.
        StringBuilder builder = new StringBuilder();
        maskIdString = new StringBuilder();
        for (NickexposureBean.NickData nickData : dataList) {
            builder.append(nickData.maskName + ",");
            maskIdString.append(nickData.maskId + ",");
        }
        String maskname;
        try {
            maskname = builder.substring(0, builder.length() - 1);
        } catch (Exception e) {
            maskname = builder.toString();
        }
        return maskname;
    }

    private void setNickexposure() {//显示马甲曝光信息
        setVisible(R.id.fbl_nick_exposure, true);
        FlexboxLayout mFlexboxLayout = retrieveView(R.id.fbl_nick_exposure);
        mFlexboxLayout.setFlexWrap(1);
        mFlexboxLayout.setBackgroundColor(ResourceUtil.getColor(R.color.nick_exposure_background_blue));
        // The label is the card_avatar string followed directly by the joined names.
        setText(R.id.nick_exposure, ResourceUtil.getString(R.string.card_avatar) + getNickString(mData.getUsedMaskList()));
    }
}
