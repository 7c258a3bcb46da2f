/*
 * Holds one topic row for a list screen and fills the row's title, description, owner line and
 * read/comment counters from the bean's public fields. The list holders call the z-prefixed
 * setters with their views, and a setter that returns false has filled nothing. The counter list
 * is built on the first call to getSimpleInfoDatas and kept in a field, so later calls return that
 * same list. SubjectListResultWapperBean carries a list of these beans under the field result.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemExtHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * Most interface methods return false, null or an empty string, so the matching row parts are not
 * filled by this bean; only the title, description, owner line, image URL, avatar box URLs and
 * counters come from its fields.
 */
public class SubjectListResultBean2 extends BaseBean implements ListItemExtHolder2.IListItemExtable2 , ListItemHolder2.IListItemable2{


    private static final long serialVersionUID = 8001616469518919227L;

    public int id;
    public String name;
    public String introduction;
    public String smallAvatarBoxUrl;
    public String bigAvatarBoxUrl;
    public String imgUrl;
    public String readCount;
    public String topicType;
    public String commentCount;
    public String ownerName;

    @Override
    public boolean isAdsTypeImage() {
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
    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public boolean zsetRootViewStyle(Context mContext, IListItemBaseable holderData, View mRootView) {
        return false;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    /**
     * Returns true only when introduction is non-empty; otherwise the text view is left untouched,
     * so any text it already held stays.
     */
    @Override
    public boolean zsetDescStr(Context mContext, TextView tv_list_desc) {
        boolean result = false;
        if(!TextUtils.isEmpty(introduction)) {
            tv_list_desc.setText(introduction);
            result = true;
        }
        return result;
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetImgUrl() {
        return imgUrl;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context mContext, ImageView iv_list_renew_img_bottom_right, TextView tv_list_renew_img_bottom_right) {
        return false;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public boolean zsetAuthorName(Context mContext, TextView tv_list_thread_name, ImageView avatarIcon) {
        return false;
    }

    @Override
    public String zgetTime() {
        return null;
    }

    /**
     * Always returns true, so the title part is always filled, even when name is null or empty.
     */
    @Override
    public boolean zsetTitleStr(Context mContext, TextView tv_list_title_text) {
        tv_list_title_text.setText(name);
        // The null check comes first, so a missing topicType keeps the plain name set just above.
        if(topicType != null && topicType.equals("book")){// book  书影音
            tv_list_title_text.setText(XsViewUtil.appenReadingIcon(mContext, name, tv_list_title_text));
        }
        return true;
    }

    /**
     * The padding is set on every call, whichever branch runs.
     */
    @Override
    public boolean zgetInfo(Context mContext, TextView tv_list_second_textView) {
        boolean result = false;
        tv_list_second_textView.setCompoundDrawablePadding((int)ResourceUtil.getDimension(R.dimen.board_from_icon_margin));
        if(!TextUtils.isEmpty(ownerName)) {
            tv_list_second_textView.setText(ownerName);
            tv_list_second_textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_common_ower_48x48_gray, 0, 0, 0);
            result = true;
        }else{
            tv_list_second_textView.setText("");
            tv_list_second_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return result;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean zsetSuperscriptData(Context mContext, IListItemBaseable holderData, ImageView iv_list_superscript) {
        return false;
    }



    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    /**
     * Cached result of getSimpleInfoDatas; it is not rebuilt when readCount, commentCount or the
     * day/night mode change after the first call.
     */
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if(simpleInfoList != null) {
            return simpleInfoList;
        }
        // This local list shadows the field and holds a flat sequence of icon id, text, icon id,
        // text that createList turns into beans. For example, with readCount "1500" and
        // commentCount empty, it holds only the browse icon id followed by the formatted "1500".
        List<Object> simpleInfoList = new ArrayList<>();
        int drawable_read_id = R.drawable.icon_common_browse_60x60_gray;
        int drawable_comment_id = R.drawable.icon_common_comment_60x60_gray;
        // The night icons are chosen once, when the list is built; because the list is cached, a
        // later mode switch keeps the icons picked here.
        if(!ModeInfo.isDay()) {
            drawable_read_id = R.drawable.icon_common_browse_60x60_gray_night;
            drawable_comment_id = R.drawable.icon_common_comment_60x60_gray_night;
        }
        if(!TextUtils.isEmpty(readCount)) {
            simpleInfoList.add(drawable_read_id);
            simpleInfoList.add(StringUtil.formatNumber2Kilo(readCount));//阅读总数
        }
        if(!TextUtils.isEmpty(commentCount)) {
            simpleInfoList.add(drawable_comment_id);
            simpleInfoList.add(StringUtil.formatNumber2Kilo(commentCount));//回复总数
        }
        this.simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(simpleInfoList.toArray());
        return this.simpleInfoList;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }


    public static class SubjectListResultWapperBean extends BaseBean{
        public List<SubjectListResultBean2> result;
    }
}
