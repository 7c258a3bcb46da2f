/*
 * Holds one topic search result and fills a join-style list row with it. The title is the topic
 * name, highlighted against searchContent, and the summary is the introduction. The image, photo
 * count, second summary and button parts are not filled. SubjectSearchDialog sets searchContent on
 * each result before display and also uses the three-argument constructor to build an entry for a
 * topic that does not exist yet.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CommonUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SubjectSearchResultBean extends BaseBean implements ListJoinItemHolder.IListJoinItemable {
    public String id;
    public String name;
    public String introduction;
    /**
     * The search key that was in effect when this result arrived; it is only read by zsetJoinTitle
     * for highlighting.
     */
    public String searchContent;

    public SubjectSearchResultBean() {
        super();
    }

    public SubjectSearchResultBean(String id, String name, String introduction) {
        this.id = id;
        this.name = name;
        this.introduction = introduction;
    }

    @Override
    public String zgetJoinImg() {
        return "";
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
    public boolean zIsRoundImg() {
        return false;
    }

    @Override
    public boolean zsetJoinPhotoCount(Context mContext, TextView tv_list_join_photo_count) {
        return false;
    }

    /**
     * Always returns true; the highlight span is built from searchContent and name on each call.
     */
    @Override
    public boolean zsetJoinTitle(Context mContext, TextView tv_list_join_title) {
        SpannableString spannable =  CommonUtil.getHeightLightSpannable(searchContent, name);
        tv_list_join_title.setText(spannable);
        return true;
    }

    /**
     * The text is set even when introduction is empty, so an earlier summary is always replaced,
     * while the return value reports whether there was anything to show.
     */
    @Override
    public boolean zsetJoinSummary(Context mContext, TextView tv_list_join_summary) {
        tv_list_join_summary.setText(introduction);
        return !TextUtils.isEmpty(introduction);
    }

    @Override
    public boolean zsetJoinSummary2(Context mContext, TextView tv_list_join_summary_2) {
        return false;
    }

    @Override
    public boolean zsetJoinBtn(Context mContext, TextView btn_list_join_button) {
        return false;
    }

    /**
     * Position and count are not tracked: both getters return 0 and the setter below ignores its
     * arguments.
     */
    @Override
    public int getItemPosition() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void setPosition7Count(int position, int count) {

    }

    public static class SubjectSearchResultWapperBean extends BaseBean{
        public List<SubjectSearchResultBean> result;
    }
}
