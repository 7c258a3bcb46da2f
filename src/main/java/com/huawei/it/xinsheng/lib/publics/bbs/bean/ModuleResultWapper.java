/*
 * Adapts ModuleResult to the vote, activity and PK card holder interfaces by reading its activity,
 * vote count, pkInfo and expiry status. open sends the post either to a web page or to the native
 * thread screen.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import z.td.component.utils.ResourceUtil;

public class ModuleResultWapper extends ModuleResult implements CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {
    @Override
    public String zgetActivityCardTime() {
        // Inserts the activity end time into the end-time string resource. getActivity() is
        // dereferenced directly, so it must be non-null for activity cards.
        return ResourceUtil.getString(R.string.holder_cardactivitydesc_endtime, getActivity().getEndTime());
    }

    @Override
    public String zgetActivityCardDesc() {
        // Formats the entry count into the description resource, and appends "/" plus fullEntry
        // when fullEntry is non-empty. For example, fullEntry "50" adds "/50" after the formatted
        // text.
        String str = ResourceUtil.getString(R.string.holder_cardactivitydesc_desc,getActivity().getNumEntry());
        if(!TextUtils.isEmpty(getActivity().getFullEntry())){
            str+="/"+getActivity().getFullEntry();
        }
        return str;
    }

    @Override
    public String zgetVoteCardCount() {
        return getVoteCount();
    }

    @Override
    public String getYesOpinion() {
        // Returns "" when no opinions are set. getPkInfo() itself is dereferenced, so it must be
        // non-null for PK cards. opinion2 supplies the "no" side below.
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion1;
    }

    @Override
    public String getNoOpinion() {
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion2;
    }

    @Override
    public String getYesCount() {
        return getPkInfo().getPkYesCount();
    }

    @Override
    public String getNoCount() {
        return getPkInfo().getPkNoCount();
    }

    @Override
    public float getYesPercent() {
        return getPkInfo().getPkYesPercent();
    }

    @Override
    public float getNoPercent() {

        return getPkInfo().getPkNoPercent();
    }

    @Override
    public String getCardExpire_status(){
        return getExpire_status();
    }

    public void open(Context mContext) {
        String url = getUrl();
        if(TextUtils.isEmpty(url)){
            url = getSpecialUrl();
        }
        if(ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(url)){
            ShowWebActivity.start(mContext, url);
        }else{
            // Unlike HeatFroumBean.open, this passes the bean's own gid and isDown flag and leaves
            // the sync type unchanged.
            ThreadParams threadParams = new ThreadParams(getTid())
                    .setUrl(this.getUrl())
                    .setGid(this.getGid())
                    .setSyncType(this.getSync_type())
                    .setTopicType(this.getTopicType())
                    .setIsDown(this.getIsDown())
                    ;
            threadParams.open(mContext);
        }
    }
}
