/*
 * Describes one subject in a subject list and supplies the title, summary, statistics line and
 * follow button that ListJoinItemHolder renders. Each zset callback writes to the given TextView
 * and returns whether that view should be visible. The image, avatar box, photo count and position
 * callbacks return fixed empty values. Follow state is the integer followStatus, read and written
 * through zisFollow and zsetisFollow. The nested wrapper holds a list of these beans under result.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;

import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class SubjectListResultBean extends BaseBean implements ListJoinItemHolder.IListJoinItemable {

    private static final long serialVersionUID = 4805278184574646491L;
    public int followStatus;
    public String ownerName;
    public String name;
    public String readCount;
    public String commentCount;
    public int id;
    public String introduction;
    /**
     * Starts at 1. zsetJoinBtn shows the button only when this is 0 and the user is not a visitor,
     * so by default the button is hidden.
     */
    public int isShowFollowBtn = 1;

    @Override
    public String zgetJoinImg() {
        return "";
    }

    @Override
    public boolean zsetJoinTitle(Context context, TextView view) {
        view.setText(name);
        return true;
    }

    @Override
    public boolean zsetJoinSummary(Context context, TextView view) {
        view.setText(introduction);
        // The text is set in every case, but the summary is reported visible only when the
        // introduction is non-empty.
        return !TextUtils.isEmpty(introduction);
    }

    @Override
    public boolean zsetJoinSummary2(Context context, TextView view) {
        // The owner part becomes an empty string when ownerName is empty. The read and comment
        // counts are formatted by formatNumber2Kilo, and the owner part is appended after them.
        String ownerNameStr = !TextUtils.isEmpty(ownerName) ? ResourceUtil.getString(R.string.subject_content_owner, ownerName) : "";

        String countInfo = ResourceUtil.getString(R.string.str_subject_hall_list_info, StringUtil.formatNumber2Kilo(readCount),
                StringUtil.formatNumber2Kilo(commentCount));
        view.setText(countInfo + ownerNameStr);
        return true;
    }

    @Override
    public boolean zsetJoinPhotoCount(Context context, TextView view) {
        return false;
    }

    @Override
    public boolean zsetJoinBtn(Context context, TextView view) {
        // A followed subject gets the secondary text color, the unselected background and the
        // unfollow label; otherwise the orange color, the normal background and the follow label.
        if (zisFollow()) {
            view.setTextColor(ResourceUtil.getColor(R.color.common_secondarytext));
            view.setBackgroundResource(R.drawable.join_circle_bg_unselected);
        } else {
            view.setTextColor(ResourceUtil.getColor(R.color.common_xs_orange));
            view.setBackgroundResource(R.drawable.join_circle_bg);

        }

        view.setText(ResourceUtil.getString(zisFollow() ? R.string.news_userdetail_prop_delfriend : R.string.news_add_follow));
        // The styling above is applied even when the button ends up hidden.
        return !UserInfo.isVisitor() && (isShowFollowBtn == 0);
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


    /**
     * The item count and position are fixed at 0, and setPosition7Count below ignores its
     * arguments.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemPosition() {
        return 0;
    }

    @Override
    public void setPosition7Count(int position, int count) {

    }


    public void zsetisFollow(boolean follow) {
        this.followStatus = follow ? 1 : 0;
    }

    /**
     * Only the value 1 counts as followed.
     */
    public boolean zisFollow() {
        return this.followStatus == 1;
    }

    public static class SubjectListResultWapperBean extends BaseBean {
        private static final long serialVersionUID = 4121280364753282885L;

        /**
         * This list has no initializer and stays null until it is filled.
         */
        public List<SubjectListResultBean> result;
    }
}
