/*
 * List-item model for subject content that extends ModuleResult and adapts it to several card
 * holders: plain and special list items, and vote, activity, PK, idea and weekly cards. Each
 * interface method maps to a field here or to data inherited from ModuleResult, often formatted
 * through string resources. Video items force show type 3, and vote cards take their image from
 * the first attachment's thumbnail. The special-list title is colored by day or night mode and by
 * whether SetTitleGrayUtils reports the item as browsed.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardWeekDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.IdeaDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.viewedGrayscale.SetTitleGrayUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

public class SubjectContentItemBean2 extends ModuleResult implements
        ListItemHolder.IListItemable, SpecialListItemHolder.IListSpecial
, CardVoteDescHolder.ICardVoteDescHolderAble
, CardActivityDescHolder.ICardActivityDescHolderAble
, CardPKDescHolder.ICardPKDescHolderAble
, IdeaDescHolder.IdeaDescHolderAble
, CardWeekDescHolder.ICardWeekDescHolderAble
{

    public int type;
    public String contentType; // 内容类型，"xinshengVideo" 表示视频

    public String longTime;
    public int isRecommend; // 1 表示推荐
    public boolean isAdmin;
    public String recomSummary; // 推荐的简介
    public String recomImg; // 推荐的图片
    public String jumpUrl;

    public SubjectContentItemBean2() {
    }

    /**
     * The introduction goes into recomSummary, which zgetSpecicalSummary returns.
     */
    public SubjectContentItemBean2(String introduction, int type) {
        this.recomSummary = introduction;
        this.type = type;
    }

    private String ideaCount; // 创意卡片参与数
    private String num_entry; // 周报卡片报名人数
    private String full_entry; // 周报卡片报名满员人数
    private String e_time; // 周报卡片报名截止时间

    public String getIdeaCount() {
        return VOUtil.get(ideaCount);
    }

    public void setIdeaCount(String ideaCount) {
        this.ideaCount = VOUtil.get(ideaCount);
    }

    public String getNum_entry() {
        return VOUtil.get(num_entry);
    }

    public void setNum_entry(String num_entry) {
        this.num_entry = VOUtil.get(num_entry);
    }

    public String getFull_entry() {
        return VOUtil.get(full_entry);
    }

    public void setFull_entry(String full_entry) {
        this.full_entry = VOUtil.get(full_entry);
    }

    public String getE_time() {
        return VOUtil.get(e_time);
    }

    public void setE_time(String e_time) {
        this.e_time = VOUtil.get(e_time);
    }

    private boolean isCloseLine;

    public void setCloseLine(boolean closeLine) {
        isCloseLine = closeLine;
    }

    @Override
    public boolean isCloseLine() {
        return isCloseLine;
    }

    @Override
    public String zgetActivityCardTime() {
        return ResourceUtil.getString(R.string.holder_cardactivitydesc_endtime, getActivity().getEndTime());
    }

    @Override
    public String zgetActivityCardDesc() {
        // The formatted entry count gets "/full" appended only when a full-entry value exists; for
        // example, counts 12 and 50 give the formatted 12 text followed by "/50".
        String str = ResourceUtil.getString(R.string.holder_cardactivitydesc_desc, getActivity().getNumEntry());
        if (!TextUtils.isEmpty(getActivity().getFullEntry())){
            str = str +"/"+getActivity().getFullEntry();
        }
        return str;
    }

    //	投票 start

    @Override
    public String zgetVoteCardCount() {
        return getVoteCount();
    }

    //  投票 end

    public boolean isVideoItem(){
        return "xinshengVideo".equals(contentType);
    }

    @Override
    public String[] zgetImageUrlList() {
        // Only a vote card with at least one attachment returns a one-element array holding the
        // first thumbnail; every other case defers to ModuleResult.
        if (isVoteCard()) {
            if (getAttach() != null && !getAttach().isEmpty()) {
                String s = getAttach().get(0).getThumb_url();
                return new String[]{ s };
            }
        }
        return super.zgetImageUrlList();
    }

    @Override
    public int zgetShowType() {
        // Video items override whatever show type ModuleResult would give.
        if (isVideoItem()) {
            return 3;
        }
        return super.zgetShowType();
    }

    @Override
    public String zgetAttachInfoText() {
        return longTime;
    }

    @Override
    public boolean isShowArrow() {
        return isAdmin;
    }

    public boolean isSubjectRecommend() {
        // Only the exact value 1 counts as recommended.
        return isRecommend == 1;
    }

    @Override
    public String getYesOpinion() {
        // Returns empty text when the PK opinions object is absent; getNoOpinion does the same.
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
    public String numberOfParticipants() {
        // An empty idea count is shown as "0" participants.
        return ResourceUtil.getString(R.string.holder_idea_desc, TextUtils.isEmpty(getIdeaCount()) ? "0" : getIdeaCount());
    }

    @Override
    public String deadline() {
        return ResourceUtil.getString(R.string.holder_idea_time, getExpire_date());
    }

    @Override
    public String getWeekEnrollNum() {
        return getNum_entry();
    }

    @Override
    public String getWeekEnrollTotalNum() {
        return getFull_entry();
    }

    @Override
    public String getWeekEnrollEndTime() {
        return getE_time();
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public String zgetSpecicalSummary() {
        return recomSummary;
    }

    @Override
    public String zgetSpecialInfo() {
        // Joins the formatted view count and reply count with a middle dot.
        return ResourceUtil.getString(R.string.str_browseNum, getViewCount()) + "·" + ResourceUtil.getString(R.string.str_replyNum, getReplyCount());
    }

    @Override
    public String zgetJumpUrl() {
        return jumpUrl;
    }

    @Override
    public String zgetTime() {
        // Returns null when there is no last reply time, so callers must handle a missing date.
        String time = getLastTidrTime();
        if (TextUtils.isEmpty(time)){
            return null;
        }
        // 补齐为毫秒级时间戳
        while (time.length() < 13){
            time += "0";
        }
        return TimeUtils.getDateFromLong(Long.parseLong(time), "yy-MM-dd");
    }

    @Override
    public String zgetImgUrl() {
        // When recomImg is empty, this falls back to the first entry from zgetImageUrlList. If
        // that list is null or empty, it returns recomImg itself, which is null or empty.
        if (TextUtils.isEmpty(recomImg)){
            return zgetImageUrlList() != null && zgetImageUrlList().length > 0 ? zgetImageUrlList()[0] : recomImg;
        }
        return recomImg;
    }

    @Override
    public boolean zgetSpecialTitle(Context context, TextView tv){
        // Browsed items get the muted tips color in day mode or the night color otherwise;
        // unbrowsed items get the normal title color for the mode. The method always returns true
        // after setting the text.
        boolean isBrowser = false;
        isBrowser = SetTitleGrayUtils.getSetTitleGrayUtils().isBrowserForum(this);
        if (ModeInfo.isDay()) {
            if (isBrowser) {
                tv.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
            } else {
                tv.setTextColor(ResourceUtil.getColor(R.color.common_title));
            }
        } else {
            if (isBrowser) {
                tv.setTextColor(ResourceUtil.getColor(R.color.night_ldark_black));
            } else {
                tv.setTextColor(ResourceUtil.getColor(R.color.common_title_night));
            }
        }
        tv.setText(getTitle());
        return true;
    }
}
