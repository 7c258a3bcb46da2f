/*
 * Represents one content entry in a subject list, extending ModuleResult and supplying display
 * data for the list, special, vote, activity and PK card holders. Most z-prefixed methods derive
 * text from inherited fields such as counts, times, attachments and PK opinions. zgetTime chooses
 * between the creation time and a padded getLastTidrTime value depending on isDefaultStyle.
 * zgetShowType forces type 3 for video items. open() chooses between an in-app web page and XsPage
 * navigation, based on a configuration flag and whether a URL is present.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeFormat;

public class SubjectContentItemBean extends ModuleResult implements ListItemHolder.IListItemable, SpecialListItemHolder.IListSpecial, CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {

    /**
     * Comma-separated codes. isRecommend() returns true only when one of the split pieces equals
     * "81" exactly.
     */
    public String sign;
    public boolean isAdmin;
    /**
     * This integer is separate from the sign-based isRecommend() method; isSubjectRecommend()
     * treats only the value 1 as true.
     */
    public int isRecommend;//是否加入专题推广

    public int type;

    public String url;

    /**
     * Stored only through setCloseLine and exposed through the isCloseLine override.
     */
    private boolean isCloseLine;

    public String longTime;
    /**
     * 内容类型
     */
    public String contentType;

    public String jumpUrl;
    public String recomSummary; //文字描述
    public String recomImg; //图片
    //为true时显示创建时间，否则显示最后更新时间
    public boolean isDefaultStyle;

    public String zgetJumpUrl() {
        return jumpUrl;
    }

    public String zgetImgUrl() {
        // Falls back to the first image of zgetImageUrlList only when recomImg is empty. For
        // example, recomImg "" with the list ["a","b"] gives "a". With a null or empty list,
        // recomImg itself is returned, even if it is empty.
        return TextUtils.isEmpty(recomImg) && zgetImageUrlList() != null && zgetImageUrlList().length > 0 ? zgetImageUrlList()[0] : recomImg;
    }

    @Override
    public boolean zgetSpecialTitle(Context context, TextView view) {
        // Cards whose tid is recorded as browsed get the tips color and all others get the title
        // color. The method returns true in both cases, so the title is always shown.
        boolean isBrowser = HistoryType.isBrowserCard(getTid());
        if (isBrowser) {
            view.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
        } else {
            view.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }
        view.setText(getTitle());
        return true;
    }

    public boolean isAdsTypeImage() {
        return false;
    }

    public SubjectContentItemBean() {
    }

    /**
     * The resource argument becomes the summary text shown by zgetSpecicalSummary.
     */
    public SubjectContentItemBean(String resource, int type) {
        this.recomSummary = resource;
        this.type = type;
    }

    public String zgetSpecialInfo() {
        // Joins the formatted view-count and reply-count strings with a middle dot.
        return ResourceUtil.getString(R.string.str_browseNum, getViewCount()) + "·" + ResourceUtil.getString(R.string.str_replyNum, getReplyCount());
    }

    public String zgetSpecicalSummary() {
        return recomSummary;
    }

    @Override
    public String zgetTime() {
        String time = null;
        if (isDefaultStyle) {
            time = getCreateTime();
        } else {
            // This branch uses getLastTidrTime; an empty value leaves time null, so nothing is
            // shown.
            StringBuilder sb = new StringBuilder(getLastTidrTime());
            if (!TextUtils.isEmpty(sb.toString())) {
                // 补齐到毫秒精度的13位时间戳
                while (sb.length() < 13) {
                    sb.append("0");
                }
                time = TimeFormat.yyyy_MM_dd.toString(Long.parseLong(sb.toString()));
            }
        }
        return time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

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

    public boolean isVideoItem() {
        return "xinshengVideo".equals(contentType);
    }

    @Override
    public String zgetActivityCardDesc() {
        String str = ResourceUtil.getString(R.string.holder_cardactivitydesc_desc, getActivity().getNumEntry());
        // The full-entry limit is appended only when present. For example, a formatted entry-count
        // string followed by a limit of 100 becomes that string plus "/100".
        if (!TextUtils.isEmpty(getActivity().getFullEntry())) {
            str += "/" + getActivity().getFullEntry();
        }
        return str;
    }

    public int zgetShowType() {
        if (isVideoItem()) {
            // Video items always use show type 3; all other items use the inherited type.
            return 3;
        }
        return super.zgetShowType();
    }

    @Override
    public String zgetVoteCardCount() {
        return getVoteCount();
    }

    @Override
    public String[] zgetImageUrlList() {
        // Vote cards with at least one attachment show only the first attachment's thumbnail.
        // Other cases use the inherited list.
        if (isVoteCard() && getAttach() != null && !getAttach().isEmpty()) {
            return new String[]{getAttach().get(0).getThumb_url()};
        }
        return super.zgetImageUrlList();
    }

    @Override
    public String zgetAttachInfoText() {
        return longTime;
    }

    public boolean isShowArrow() {
        // Returns true only when the item is marked admin and the user's admin switch is on.
        return !isAdmin ? false : UserInfo.getOpenAdminSwitch();
    }

    public boolean isSubjectRecommend() {
        return isRecommend == 1;
    }

    public boolean isRecommend() {
        if (sign != null) {
            for (String str : sign.split(",")) {
                if (str.equals("81")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getNoOpinion() {
        // opinion2 feeds the "no" side and opinion1 the "yes" side. Both return "" when the PK
        // info has no opinions object.
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion2;
    }

    @Override
    public String getYesOpinion() {
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion1;
    }

    @Override
    public String getYesCount() {
        return getPkInfo().getPkYesCount();
    }

    @Override
    public float getYesPercent() {
        return getPkInfo().getPkYesPercent();
    }

    @Override
    public String getNoCount() {
        return getPkInfo().getPkNoCount();
    }

    @Override
    public float getNoPercent() {
        return getPkInfo().getPkNoPercent();
    }

    public void open(Context context) {
        // Copies jumpUrl into the url field when url is empty. This changes the bean, so later
        // calls see the copied value.
        if (TextUtils.isEmpty(url)) {
            url = jumpUrl;
        }

        //开启H5配置且有url时用网页打开，否则按跳转地址打开
        if (ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(url)) {
            ShowWebActivity.start(context, url);

        } else {
            XsPage.Companion.skip(context,jumpUrl);
        }
    }
}
