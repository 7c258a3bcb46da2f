/*
 * Adapts a forum-advertisement result so the same object can feed the vote, activity and PK card
 * holders, and opens its link when tapped. Each holder getter reads the inherited activity,
 * voteCount and pkInfo fields and turns them into display text or numbers. The PK getters fall
 * back to "" or 0 when the PK data is absent. open() picks between an in-app web page and the
 * general page router, based on the item type and a remote config flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import z.td.component.utils.ResourceUtil;

public class AdvForumResultWapper extends AdvForumResult implements CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {

    @Override
    public String zgetActivityCardTime() {
        // The activity end time is formatted into a localized string resource; activity must be
        // non-null here, because no fallback is applied.
        return ResourceUtil.getString(R.string.holder_cardactivitydesc_endtime, activity.getEndTime());
    }

    @Override
    public String zgetVoteCardCount() {
        return voteCount;
    }

    /**
     * Returns "" when either pkInfo or its opinions object is null, so the PK card can set the
     * text directly; getNoOpinion follows the same rule for opinion2.
     */
    @Override
    public String getYesOpinion() {
        return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion1 : "";
    }

    @Override
    public String getNoOpinion() {
        return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion2 : "";
    }

    @Override
    public float getYesPercent() {
        // A missing pkInfo yields 0 rather than an exception, so the PK bar draws empty; the count
        // getters below use "" in the same case.
        return pkInfo == null ? 0 : pkInfo.getPkYesPercent();
    }

    @Override
    public float getNoPercent() {
        return pkInfo == null ? 0 : pkInfo.getPkNoPercent();
    }

    @Override
    public String getYesCount() {
        return pkInfo == null ? "" : pkInfo.getPkYesCount();
    }

    @Override
    public String getNoCount() {
        return pkInfo == null ? "" : pkInfo.getPkNoCount();
    }

    @Override
    public String zgetActivityCardDesc() {
        // Starts from the localized entry-count text. When fullEntry is non-empty, "/" and that
        // value are appended, so a fullEntry of "50" adds "/50"; an empty or null fullEntry leaves
        // only the count.
        String desc = ResourceUtil.getString(R.string.holder_cardactivitydesc_desc, activity.getNumEntry());
        if (!TextUtils.isEmpty(activity.getFullEntry())) {
            desc += "/" + activity.getFullEntry();
        }
        return desc;
    }

    /**
     * 打开
     */
    public void open(Context mContext) {
        // Only items whose type is exactly "forum" can take the web-page route, and only while the
        // post-page H5 config flag is on; every other case goes through XsPage with the same URL.
        if ("forum".equals(getType())
                && ConfigInfoManager.Companion.isOpenPostPageH5()) {
            ShowWebActivity.start(mContext, getUrl());
        } else {
            XsPage.Companion.skip(mContext, getUrl());
        }


    }
}
