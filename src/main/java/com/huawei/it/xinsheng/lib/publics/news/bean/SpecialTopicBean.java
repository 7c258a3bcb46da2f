/*
 * Supplies the fields of a special topic to the shared list-item holder through the
 * SpecialListItemHolder.IListSpecial and ILinkModlueAble getters. The title, summary, counts line
 * and date come from this bean, and the type, url and image from the inherited SpecialBean fields.
 * The avatar, voice, medal and styling hooks return null, false or an empty string. zgetTime pads
 * mTime in place, so a later call sees the padded value.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import java.util.List;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;
import z.td.component.utils.TimeFormat;

public class SpecialTopicBean extends SpecialBean implements ILinkModlueAble, SpecialListItemHolder.IListSpecial {

    public String summary;
    public String isTop;
    public String visitCount;
    public String sign;
    public String mTime;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String zgetImgUrl() {
        return img_url;
    }

    @Override
    public boolean zgetSpecialTitle(Context context, TextView tv) {
        // Items that HistoryType.isBrowser accepts get the muted tips_text_color title, and all
        // others get common_title; the method reports true once the name is set.
        boolean browser = HistoryType.isBrowser((SpecialBean) this);
        if (browser) {
            tv.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
        } else {
            tv.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }
        tv.setText(this.name);
        return true;
    }

    @Override
    public String zgetSpecicalSummary() {
        return summary;
    }

    @Override
    public String zgetSpecialInfo() {
        // Appending "" turns a null visitCount or replyCount into the text "null" before it is
        // formatted.
        String viewcount = ResourceUtil.getString(R.string.str_browseNum, StringUtil.formatNumber2Kilo(visitCount + ""));
        String reply = ResourceUtil.getString(R.string.str_replyNum, StringUtil.formatNumber2Kilo(replyCount + ""));
        // The two localized parts are joined by a middle dot, giving "views·replies".
        return viewcount + "·" + reply;
    }

    @Override
    public String zgetJumpUrl() {
        return getUrl();
    }

    @Override
    public String zgetTime() {
        // An empty or null mTime gives a null result.
        String timeString = null;
        if (!TextUtils.isEmpty(mTime)) {
            // pad seconds-based timestamps up to milliseconds
            while (mTime.length()<13) {
                // A 10-digit value such as 1500000000 becomes 1500000000000; a value already 13
                // digits or longer is left as it is.
                mTime = mTime + "0";
            }
            // Long.parseLong throws NumberFormatException if mTime holds anything other than
            // digits.
            timeString = TimeFormat.yyyy_MM_dd.toString(Long.parseLong(mTime));
        }
        return timeString;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // The simple info and medal lists are always null for this type.
        return null;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return null;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return null;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean zsetAuthorName(Context mContext, TextView tv_list_username, ImageView iv_list_faceicon) {
        // These styling setters return false without touching the views passed in.
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context mContext, TextView tv_list_title) {
        return false;
    }

    @Override
    public boolean zgetInfo(Context mContext, TextView tv_list_top_right) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context mContext, IListItemBaseable iListItemBase, View rootView) {
        return false;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean zsetSuperscriptData(Context mContext, IListItemBaseable iListItemBase, ImageView iv_list_superscript) {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context mContext, TextView tv_special_desc) {
        return false;
    }
}
