/*
 * Holds one followed entry, extending ModuleResult, and supplies the display values that the list,
 * special, vote, activity and PK card holders request through their interfaces. The source field
 * marks an entry as coming from a circle ("attentionGroup") or a subject ("attentionSubject").
 * Either marking changes the author text and hides the face icon. The PK getters fall back to
 * empty strings, "0" or 0f when PK data is absent, and the special-title color reflects whether
 * the entry's tid is in browse history.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import z.td.component.utils.ResourceUtil;

/**
 * <pre>
 * 类名：MyAttentionBean
 * </pre>
 */

public class MyAttentionBean extends ModuleResult implements
        ListItemHolder.IListItemable, SpecialListItemHolder.IListSpecial,
        CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble,
        CardPKDescHolder.ICardPKDescHolderAble {

    //=========================================================
    //===========  成员变量
    public String group_name;//所属圈子的名字
    public String subjectName;
    public int type;
    public boolean isDefaultStyle;
    public String sign;
    public int isRecommend;//是否推荐
    public String source; //关注模块标记，( attentionSubject、attentionGroup )
    public String longTime;
    public boolean isAdmin = false;//是否是管理员
    public String jumpUrl;//关注页面跳转链接
    public String recomSummary;//推荐热点摘要
    public String contentType;//帖子类型
    public String recomImg;//推荐热点图片链接

    //=========================================================
    //===========  来源模块的判断
    protected final boolean isCircle() {
        // TextUtils.equals accepts a null source, in which case both checks return false.
        return TextUtils.equals(source, "attentionGroup");
    }

    protected final boolean isSubject() {
        return TextUtils.equals(source, "attentionSubject");
    }

    //=========================================================
    //===========  共有的样式的参数的值
    @Override
    public boolean isShowFaceIcon() {
        // The face icon is shown only for entries from neither a circle nor a subject, including
        // those whose source is null.
        return !isCircle() && !isSubject();
    }

    //=========================================================
    //===========  ListItemHolder.IListItemable

    @Override
    public boolean zgetInfo(Context mContext, TextView info) {
        return false;
    }

    //区别圈子、主题修改作者名字显示
    @Override
    public boolean zsetAuthorName(Context context, TextView authorName, ImageView icon) {
        // For example, a circle named "Photo" shows "[Photo]" with the icon hidden; a circle with
        // an empty name falls through to the subject check and then to the default author display.
        if (isCircle() && !TextUtils.isEmpty(group_name)) {
            authorName.setText(String.format("[%s]", group_name));
            icon.setVisibility(View.GONE);
            return true;
        }
        if (isSubject()) {
            // subjectName is not checked here, so a null name is formatted as "#null#".
            authorName.setText(String.format("#%s#", subjectName));
            icon.setVisibility(View.GONE);
            return true;
        }
        return super.zsetAuthorName(context, authorName, icon);
    }

    //=========================================================
    //===========  投票样式
    @Override
    public String zgetVoteCardCount() {
        return getVoteCount();
    }

    //=========================================================
    //===========  活动样式
    @Override
    public String zgetActivityCardDesc() {
        // The entry count is formatted into the description resource, and "/" plus the full-entry
        // value is appended only when that value is non-empty; for example, 12 and 50 give the
        // text for 12 followed by "/50".
        String descStr = ResourceUtil.getString(R.string.holder_cardactivitydesc_desc, getActivity().getNumEntry());
        if (!TextUtils.isEmpty(getActivity().getFullEntry())) descStr += "/" + getActivity().getFullEntry();
        return descStr;
    }

    @Override
    public String zgetActivityCardTime() {
        return ResourceUtil.getString(R.string.holder_cardactivitydesc_endtime, getActivity().getEndTime());
    }

    //=========================================================
    //===========  PK样式
    @Override
    public String getYesOpinion() {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        // Opinion text needs both the PK info and its opinions to be present; otherwise an empty
        // string is returned.
        return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion1 : "";
    }

    @Override
    public String getNoOpinion() {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion2 : "";
    }

    @Override
    public String getYesCount() {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        // A missing PK info gives "0" here and 0f in the percent getters, but a present one is
        // passed through unchanged.
        return pkInfo == null ? "0" : pkInfo.getPkYesCount();
    }

    @Override
    public String getNoCount() {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        return pkInfo == null ? "0" : pkInfo.getPkNoCount();
    }

    @Override
    public float getYesPercent() {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        return pkInfo == null ? 0f : pkInfo.getPkYesPercent();
    }

    @Override
    public float getNoPercent() {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        return pkInfo == null ? 0f : pkInfo.getPkNoPercent();
    }

    //=========================================================
    //===========  SpecialListItemHolder.IListSpecial

    @Override
    public String zgetSpecicalSummary() {
        return recomSummary;
    }

    @Override
    public boolean zgetSpecialTitle(Context mContext, TextView title) {
        //点击过的帖子，改变颜色
        boolean isBrowserColor = HistoryType.isBrowserCard(getTid());
        // Titles whose tid is in browse history use the tips color, and all others use the common
        // title color; returning true tells the holder that the title has been set.
        if (isBrowserColor) {
            title.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
        } else {
            title.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }
        title.setText(getTitle());
        return true;
    }

    @Override
    public String zgetSpecialInfo() {
        // The view count and reply count strings are joined by a middle dot (U+00B7).
        return ResourceUtil.getString(R.string.str_browseNum, getViewCount()) + "\u00b7" + ResourceUtil.getString(R.string.str_replyNum, getReplyCount());
    }

    @Override
    public String zgetJumpUrl() {
        return jumpUrl;
    }

    public boolean isVideoItem() {
        // Only a contentType exactly equal to "xinshengVideo" counts as video; null gives false.
        return "xinshengVideo".equals(contentType);
    }
}
