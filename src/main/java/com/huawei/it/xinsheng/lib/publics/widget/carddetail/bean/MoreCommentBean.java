/*
 * Footer card that leads to more comments. It implements ICardFooter mostly with fixed values:
 * most flags return false, most strings return null, getGid returns an empty string and
 * getReplyCount returns 0. pid, maskId, maskName, fid and isTrueName come from its own public
 * fields. open builds ThreadParams from tid, pid and url and opens it with the given context.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;

import org.json.JSONArray;

public class MoreCommentBean extends BaseCardBean implements ICardFooter {
    public String fid;
    /**
     * getReplyCount returns 0 and setReplyCount discards its argument, so this field is reached
     * only by direct access.
     */
    public int     replyCount;
    public String  pkType;
    public String  pid;
    public String  maskId;
    public String  maskName;
    public String  url;
    public String  tid;
    public String  pk;
    public String  isTrueName;
    public String realNameReply;
    public String sync_type;
    public boolean isReplay;

    public MoreCommentBean() {
    }

    /**
     * Only url is set; the other fields stay null, and replyCount stays 0, until assigned.
     */
    public MoreCommentBean(String url) {
        this.url = url;
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }

    @Override
    public String getTopicType() {
        // topicType is not declared in this class, so it comes from the superclass.
        return topicType;
    }

    @Override
    public boolean isReply() {
        return false;
    }

    @Override
    public String getPraiseCount() {
        return null;
    }

    @Override
    public int getReplyCount() {
        return 0;
    }

    /**
     * Does nothing; the count is not stored.
     */
    @Override
    public void setReplyCount(int count) {

    }

    /**
     * Does nothing, and isShowChinese always returns false.
     */
    @Override
    public void setShowChinese(boolean showChinese) {

    }

    @Override
    public boolean isShowChinese() {
        return false;
    }

    @Override
    public boolean isSyncCard() {
        return false;
    }

    @Override
    public boolean isPk() {
        return false;
    }

    @Override
    public JSONArray getCommentJson() {
        return null;
    }

    @Override
    public boolean isPrasie() {
        return false;
    }

    @Override
    public String getPrasie() {
        return null;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public String getMaskId() {
        return maskId;
    }

    @Override
    public String getMaskName() {
        return maskName;
    }

    @Override
    public String getGid() {
        return "";
    }

    @Override
    public String getPkTipsYes() {
        return null;
    }

    @Override
    public String getPkTipsNo() {
        return null;
    }

    @Override
    public String getPKChoose() {
        return null;
    }

    @Override
    public String getIsLock() {
        return null;
    }

    @Override
    public String getSync_translation() {
        return null;
    }

    @Override
    public String getTid() {
        return null;
    }

    @Override
    public String getTime() {
        return null;
    }

    @Override
    public boolean getIsComment() {
        return false;
    }

    @Override
    public String getFid() {
        return fid;
    }

    /**
     * True when realNameReply is exactly "1" or when ConfigInfoManager reports fid as admin. For
     * example, realNameReply "0" with an admin fid still gives true. Putting the literal first
     * keeps a null realNameReply from throwing.
     */
    @Override
    public boolean isRealNameReply() {
        return "1".equals(realNameReply) || ConfigInfoManager.Companion.isAdmin(fid);
    }

    @Override
    public String getIsTrueName() {
        return this.isTrueName;
    }

    /**
     * Passes tid and pid to the constructor, then sets url and the gid from getGid, which is
     * always empty here, before opening with the given context.
     */
    public void open(Context context) {
        ThreadParams threadParams = new ThreadParams(tid, pid);
        threadParams.setUrl(url);
        threadParams.setGid(getGid());
        threadParams.open(context);
    }
}
