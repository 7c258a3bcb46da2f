/*
 * Renders the idea collection deadline row and its create-idea button. onBind stores the
 * CardInfoBean, shows the limit label and the expiry time, then calls updateState to style the
 * button from the lock flag and expire status. onClick reads the same two values and sends the
 * local "action_post_idea" broadcast only when the button is in its enabled state. prepare must
 * run first so the button has this holder as its listener, and mData must be bound before any
 * click.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.TimeFormat;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCollectTimePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.span.MyCentrerImageSpan;

import java.util.Date;
import java.util.regex.Pattern;

import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;

public class IdeaCollectTimeViewHolder extends BaseCardViewHolder<IdeaCollectTimePartDefinition> implements View.OnClickListener {


    /**
     * Set in onBind and read by updateState and onClick; a click before the first bind would
     * dereference null.
     */
    private CardInfoBean mData;

    public IdeaCollectTimeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_idea_collect_time);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        // Clicks on the create button reach onClick below, which decides whether they do anything.
        setOnClickListener(R.id.tv_idea_create, this);
    }

    @Override
    public void onBind(IdeaCollectTimePartDefinition partDefinition) {
        mData = partDefinition.data;
        String limit_string = mData.getExpireDataBean().getLimit_string();
        // A missing label becomes empty, so the row shows ": " instead of "null: ".
        if(limit_string == null){
            limit_string = "";
        }
        setText(R.id.tv_end_text, limit_string + ": ");
        // Numeric expiry values are treated as Unix seconds and formatted; other text is shown
        // unchanged.
        setText(R.id.tv_end_time, formatTime(mData.getExpireDataBean().getExpire_date()));
        updateState();
    }

    private void updateState() {
        // Day mode picks the light resources and night mode the _night variants in every branch
        // below.
        boolean isDay = ModeInfo.isDay();
        String postIdeaStr = ResourceUtil.getString(R.string.idea_create);
        // The lock flag wins over the expire status: a locked idea gets the disabled look even
        // when its expire status is "1".
        if("1".equals(mData.getIslock())){
            setTextColor(R.id.tv_idea_create, ResourceUtil.getColor(isDay ? R.color.common_operate_disable : R.color.common_operate_disable_night));
            setBackgroundRes(R.id.tv_idea_create, isDay ? R.drawable.post_idea_disable_bg : R.drawable.post_idea_disable_bg_night);
            // The leading "Y" is only a carrier character, because the span set over index 0 to 1
            // covers it with the icon. The space separates the icon from the label.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Y ").append(postIdeaStr);
            // The icon is sized with dip2px(20f), so it scales with screen density.
            MyCentrerImageSpan imageSpan = new MyCentrerImageSpan(ContextManager.getAppContext(),
                    isDay ? R.drawable.icon_crowdfunding_light_disable : R.drawable.icon_crowdfunding_light_disable_night, ResourceUtil.dip2px(20f));
            spannableStringBuilder.setSpan(imageSpan,0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(R.id.tv_idea_create, spannableStringBuilder);
        }else{

            // Only expire status "1" gives the orange enabled styling; any other value, including
            // null, falls to the disabled branch.
            if("1".equals(mData.getExpireDataBean().getExpire_status())){
                setTextColor(R.id.tv_idea_create, ResourceUtil.getColor(isDay ? R.color.common_xs_orange : R.color.common_xs_orange_night));
                setBackgroundRes(R.id.tv_idea_create, isDay ? R.drawable.post_idea_bg : R.drawable.post_idea_bg_night);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Y ").append(postIdeaStr);
                MyCentrerImageSpan imageSpan = new MyCentrerImageSpan(ContextManager.getAppContext(),
                        isDay ? R.drawable.icon_crowdfunding_light : R.drawable.icon_crowdfunding_light_night, ResourceUtil.dip2px(20f));
                spannableStringBuilder.setSpan(imageSpan,0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(R.id.tv_idea_create, spannableStringBuilder);
            }else {
                // Same disabled look as the locked branch, so locked and expired states appear
                // identical to the user.
                setTextColor(R.id.tv_idea_create, ResourceUtil.getColor(isDay ? R.color.common_operate_disable : R.color.common_operate_disable_night));
                setBackgroundRes(R.id.tv_idea_create, isDay ? R.drawable.post_idea_disable_bg : R.drawable.post_idea_disable_bg_night);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Y ").append(postIdeaStr);
                MyCentrerImageSpan imageSpan = new MyCentrerImageSpan(ContextManager.getAppContext(),
                        isDay ? R.drawable.icon_crowdfunding_light_disable : R.drawable.icon_crowdfunding_light_disable_night, ResourceUtil.dip2px(20f));
                spannableStringBuilder.setSpan(imageSpan,0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(R.id.tv_idea_create, spannableStringBuilder);
            }

        }
    }

    /**
     * The whole string must be digits, because matches() is used rather than find(). For example,
     * "1500000000" becomes a Date at 1500000000000 ms and is formatted as yyyy_MM_dd_HH_mm_ss,
     * while "soon" is returned as-is. A digit string beyond the int range makes Integer.valueOf
     * throw NumberFormatException.
     */
    private String formatTime(String time) {
        Pattern compile = Pattern.compile("\\d+");
        boolean matches = compile.matcher(time).matches();
        if(matches){
            // Multiplying by 1000L widens to long before the multiply, so the milliseconds value
            // cannot overflow int.
            return TimeFormat.yyyy_MM_dd_HH_mm_ss.toString(new Date(Integer.valueOf(time) * 1000L));
        }else {
            return time;
        }
    }

    @Override
    public void onClick(View v) {
        // The lock flag used in updateState and the expire status both gate the broadcast.
        if (!"1".equals(mData.getIslock()) && "1".equals(mData.getExpireDataBean().getExpire_status())){
            // The intent carries no extras. Only receivers registered with LocalBroadcastManager
            // in this process receive it, and a click in either disabled state sends nothing.
            Intent intent = new Intent("action_post_idea");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
