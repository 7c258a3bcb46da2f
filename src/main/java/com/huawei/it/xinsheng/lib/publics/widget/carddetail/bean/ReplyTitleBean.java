/*
 * Holds thread-level data that reply beans reach as extra.extra: title, forum and group ids, lock,
 * PK and real-name flags, and the poster mask. It builds no presenter. Its two methods decide the
 * real-name rule and open the thread.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ReplyTitleBean extends BaseCardBean<ReplyHeaderBean> {
    public String is_share;

    public String realNameReply;
    public String ispk;
    public String fid;
    public String tclass;
    public String gid;
    public String title;
    public String url;
    public String isLock;
    public String maskId;
    public String sync_type;
    public String maskName;
    public String sync_translation;
    public String trueUserName;
    public String lastMaskName;
    public String bigAvatarBoxUrl;
    public String smallAvatarBoxUrl;
    public String faceurl;
    public String createTime;
    public String is_question;
    public String hide;

    public ReplyTitleBean() {

    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    public boolean isRealNameReply(){
        // True if realNameReply is exactly "1", or if ConfigInfoManager reports admin for this
        // fid; either condition alone is enough.
        return "1".equals(realNameReply)||ConfigInfoManager.Companion.isAdmin(fid);
    }
    public void open(Context context){
        // Uses the sync_type field from the thread data rather than the inherited syncType, and
        // passes only tid, so no reply position is given.
        new ThreadParams(tid).setUrl(url).setTopicType(topicType).setSyncType(sync_type).open(context);
    }
}
