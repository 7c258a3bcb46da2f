/*
 * Binds a card info part to a list item: the title line, the source label, and the view, reply and
 * like counters. onBind stores the bean in mData and picks one of three title layouts: an activity
 * status prefix, an expiry status prefix, or the plain title. It then fills the fields the three
 * layouts share. dispExpireData builds the expiry layout and writes the finished flag back into
 * the bean. onClick reads mData to open a circle content list, so it relies on onBind having run
 * first.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class InforViewHolder extends BaseCardViewHolder<InfoPartDefinition> implements View.OnClickListener {
    /**
     * Separator between the activity status and the title, and in front of each counter, so a view
     * count of 12 shows as " 12".
     */
    private String spanceChar = " ";
    private CardInfoBean mData;

    public InforViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_info);
    }

    /**
     * Branch order matters: an activity card never shows expiry status, even if it also carries
     * expiry data, and the plain title is used only when neither bean is present.
     */
    @Override
    public void onBind(InfoPartDefinition info) {
        mData = info.data;

        if (info.data.getActivityCardBean() != null) {
            // Only status "3" gets a prefix. For any other status the prefix is empty, the span
            // covers 0 to 0, and the title follows a single space.
            String status = "";
            if ("3".equals(info.data.getActivityCardBean().getStatus())) {
                status = ResourceUtil.getString(R.string.card_activity_over); //已结束
            }

            SpannableStringBuilder style = new SpannableStringBuilder(status);
            style.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.crop__button_text)), 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//适用于文本单个状态的着色
            style.append(spanceChar);
            style.append(info.data.getTitle());
            // 0 passes no flag icon. A hide value of "1" passes the invisible icon to
            // appenXsTitleFlagIcon with the styled title.
            int drawable = 0;
            if ("1".equals(info.data.getHide())) {
                drawable = R.drawable.icon_special_invisible_normal;
            }
            setText(R.id.card_title, XsViewUtil.appenXsTitleFlagIcon(context, style, retrieveView(R.id.card_title), drawable));
        } else if (info.data.getExpireDataBean() != null) {
            dispExpireData(info);
        } else {
            int drawable = 0;
            if ("1".equals(info.data.getHide())) {
                drawable = R.drawable.icon_special_invisible_normal;
            }
            setText(R.id.card_title, XsViewUtil.appenXsTitleFlagIcon(context, info.data.getTitle(), retrieveView(R.id.card_title), drawable));
        }
        // Forum threads label their source with the tclass name; all others use the category name.
        if (ThreadSource.FORUM.match(mData.syncType)) {
            setText(R.id.tv_from, info.data.getTclassName());
        } else {
            setText(R.id.tv_from, info.data.getCategoryName());
        }
        setText(R.id.tv_view_count, spanceChar + info.data.getViewCount()); //阅读
        setText(R.id.tv_reply_count, spanceChar + info.data.getReplycount());//评论
        setText(R.id.tv_ding_count, spanceChar + info.data.getDing());//赞
        setTextSize(R.id.card_title, FontMode.getFontMode().getTitleFontSize());
    }

    /**
     * Builds a status prefix from expire_status and sets finishStationJob to match: "1" is in
     * progress (false) and "2" is finished (true). Any other value leaves the prefix empty and the
     * flag as it was.
     */
    private void dispExpireData(InfoPartDefinition info) {
        String show_status = "";
        // If the forum id is in the BbsCache set, everyone sees the in-progress label. Otherwise
        // only an admin of that forum sees it, and others get no prefix for status "1".
        boolean isAdvanceGroup = BbsCache.getAll().isExist(info.data.getFid());
        if (isAdvanceGroup) {
            if ("1".equals(info.data.getExpireDataBean().getExpire_status())) {
                show_status = ResourceUtil.getString(R.string.card_expire_status_ing); //进行中
                info.data.setFinishStationJob(false);
            } else if ("2".equals(info.data.getExpireDataBean().getExpire_status())) {
                show_status = ResourceUtil.getString(R.string.card_activity_status_finish);//已结束
                info.data.setFinishStationJob(true);
            }
        } else {
            if ("1".equals(info.data.getExpireDataBean().getExpire_status())) {
                show_status = "";
                boolean isAdmin = ConfigInfoManager.Companion.isAdmin(info.data.getFid());
                if (isAdmin) {
                    show_status = ResourceUtil.getString(R.string.card_expire_status_ing);
                }
                info.data.setFinishStationJob(false);
            } else if ("2".equals(info.data.getExpireDataBean().getExpire_status())) {
                show_status = ResourceUtil.getString(R.string.card_activity_status_finish);//已结束
                info.data.setFinishStationJob(true);
            }
        }

        SpannableStringBuilder style = new SpannableStringBuilder(show_status);
        int colorid;
        // The colour depends only on expire_status, so a non-admin with status "1" still gets the
        // orange span, over the empty range 0 to 0.
        if ("1".equals(info.data.getExpireDataBean().getExpire_status())) {
            colorid = context.getResources().getColor(R.color.new_orange);
        } else {
            colorid = context.getResources().getColor(R.color.crop__button_text);
        }
        style.setSpan(new ForegroundColorSpan(colorid), 0, show_status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//适用于文本单个状态的着色
        // No separator is appended here, so the title follows the status text directly.
        style.append(info.data.getTitle());
        int drawable = 0;
        if ("1".equals(info.data.getHide())) {
            drawable = R.drawable.icon_special_invisible_normal;
        }
        setText(R.id.card_title, XsViewUtil.appenXsTitleFlagIcon(context, style, retrieveView(R.id.card_title), drawable));
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Only the group label reacts. The group id and name of the last bound bean go out as the
        // "gid" and "gName" extras.
        if (v.getId() == R.id.tv_from_group) {
            Intent intent = ActivitySkipUtils.getCircleContentListIntent(context);
            intent.putExtra("gid", mData.getGid());
            intent.putExtra("gName", mData.getGroupName());
            context.startActivity(intent);
        }
    }
}
