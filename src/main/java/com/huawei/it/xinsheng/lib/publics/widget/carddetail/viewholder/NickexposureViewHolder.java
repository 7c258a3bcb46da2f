/*
 * Shows the nicknames exposed on a card, plus a button that toggles between all speeches and only
 * the selected ones. onBind fills the text from NickList, builds maskIdString through
 * getNickString, reads the toggle state from AppPublicsManager temp data and sets the margins.
 * prepare registers the click listener and a broadcast receiver that keeps NickList in step with
 * updates; unBind removes the receiver. onClick sends the opposite of the stored toggle, with the
 * comma-joined mask ids, to the presenter injected by setPresenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean.NickData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.NickexposureContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

public class NickexposureViewHolder extends BaseCardViewHolder<NickexposurePartDefinition> implements View.OnClickListener, NickexposureContract.View {
    /**
     * Puts the list under the "nickDatas" extra; a null list sends nothing.
     */
    public static void sendNickxposureUpdateBroadcast(Context context, ArrayList<NickData> nickDatas) {
        if (nickDatas != null) {
            Intent intent = new Intent().putExtra("nickDatas", nickDatas);
            Broadcast.UPDATE_NICK.send(intent);
        }
    }

    /**
     * Set by setPresenter. onClick calls it without a null check, so it must be injected before
     * the first click.
     */
    private NickexposureContract.Presenter mPresenter;
    private NickexposureBean data;
    /**
     * Mask ids joined with a trailing comma, e.g. "m1,m2,". Rebuilt on each non-empty bind and
     * passed as is to the presenter.
     */
    private StringBuilder maskIdString;
    private BroadcastReceiver broadcastReceiver;

    public NickexposureViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_nick_exposure);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void onBind(NickexposurePartDefinition nickexposurePartDefinition) {
        data = nickexposurePartDefinition.data;

        FlexboxLayout mFlexboxLayout = retrieveView(R.id.fbl_nick_exposure);
        mFlexboxLayout.setFlexWrap(FlexWrap.WRAP);
        // A null or empty NickList clears the text, and getNickString is not called, so
        // maskIdString is cleared.
        if (nickexposurePartDefinition.data.NickList != null && !nickexposurePartDefinition.data.NickList.isEmpty()) {
            setText(R.id.nick_exposure, ResourceUtil.getString(R.string.card_avatar) + getNickString(nickexposurePartDefinition.data.NickList));
        } else {
            setText(R.id.nick_exposure, "");
            maskIdString = null;
        }
        // The key depends on whether the card sits in a comment detail. The stored value must be a
        // Boolean, since the cast unboxes it.
        boolean isAll;
        if (data.isCommentDetail)
            isAll = (boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid");
        else isAll = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
        setText(isAll);
        setVisible(R.id.all_speaks, true);
        // Layout params are changed in place. The host card sits flush with no side or top margin;
        // other cards are indented by the avatar size.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();

        if (data.extra.isHost()) {
            marginLayoutParams.leftMargin = 0;
            // topMargin is set only for the host; the other branch keeps whatever the params
            // already hold.
            marginLayoutParams.topMargin = 0;
            marginLayoutParams.rightMargin = 0;
        } else {
            marginLayoutParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_normal_image_size);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // In a staggered grid the indent grows by 10dp and a 10dp right margin is added, so an
            // avatar width W gives a left margin of W + dip2px(10).
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                marginLayoutParams.leftMargin = (int) (ResourceUtil.getDimension(R.dimen.card_normal_image_size) + ResourceUtil.dip2px(10));
                marginLayoutParams.rightMargin = ResourceUtil.dip2px(10);
            }
        }
        setNickDayOrNight();
    }

    private void setNickDayOrNight() {
        setBackgroundRes(R.id.fbl_nick_exposure, ModeInfo.isDay() ? R.color.nick_exposure_background_blue : R.color.white_dark_night);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.all_speaks, this);
        setTextSize(R.id.all_speaks, FontMode.getFontMode().getTextFontSize());
        setTextSize(R.id.nick_exposure, FontMode.getFontMode().getTextFontSize());


        // If any entry's maskId equals this card's mask id, the receiver adopts the whole
        // broadcast list. It changes only data.NickList, so the text shows the new list on the
        // next onBind.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<NickData> nickDatas = (ArrayList<NickData>) intent.getSerializableExtra("nickDatas");
                if (nickDatas != null && !nickDatas.isEmpty()) {
                    for (NickData nickData : nickDatas) {
                        if (!TextUtils.isEmpty(nickData.maskId) && nickData.maskId.equals(data.extra.getMaskId())) {
                            data.NickList = nickDatas;
                            break;
                        }
                    }
                }
            }
        };
        // Registered on every prepare and held in a single field, which unBind unregisters and
        // clears.
        Broadcast.registerReceiver(broadcastReceiver, "NickxposureUpdateBroadcast");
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
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        boolean isAll;
        // maskIdString is filled only by getNickString, so it is null unless a non-empty list is
        // bound.
        String maskIds = maskIdString == null ? "" : maskIdString.toString();
        // Both branches store the author's uid under the same "view_Speaks_Uid" key; only the
        // toggle key and the presenter method differ.
        if (data.isCommentDetail) {
            isAll = (boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid");
            mPresenter.allSpeaks_Comment(!isAll, maskIds);
            AppPublicsManager.get().addTempData("view_Speaks_Uid", data.extra.getUid());
        } else {
            isAll = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
            mPresenter.allSpeaks(!isAll, maskIds);
            AppPublicsManager.get().addTempData("view_Speaks_Uid", data.extra.getUid());
        }
    }

    /**
     * true shows the "speaks" label; false shows the "all speaks" label.
     */
    private void setText(boolean isAll) {
        if (isAll) {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtil.getString(R.string.all_speaks));
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (NickexposureContract.Presenter) presenter;
    }

    /**
     * Joins names and ids with commas. For names "a" and "b" the builder holds "a,b,", and the
     * substring drops the last comma to give "a,b". An empty list makes substring(0, -1) throw,
     * and the catch returns the empty builder as is.
     */
    private String getNickString(List<NickData> dataList) {
        StringBuilder maskNameString = new StringBuilder();
        maskIdString = new StringBuilder();
        for (NickData result : dataList) {
            maskNameString.append(result.maskName + ",");
            maskIdString.append(result.maskId + ",");
        }
        String nickString;
        try {
            nickString = maskNameString.substring(0, maskNameString.length() - 1);
        } catch (Exception e) {
            nickString = maskNameString.toString();
        }
        return nickString;
    }

}
