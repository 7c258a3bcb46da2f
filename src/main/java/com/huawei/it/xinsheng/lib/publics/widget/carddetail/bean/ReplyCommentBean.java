/*
 * Holds one comment under a reply and exposes it through ICardComment so the comment view and its
 * presenter can render it and act on it. Per-comment data lives in public fields that outside code
 * fills. Thread-level values are read through extra, the parent ReplyHeaderBean, and through that
 * header's own extra, the ReplyTitleBean: pid, PK vote, group id, real-name rule and the author
 * mask. createPresenter picks the forum or circle presenter from syncType, which the constructor
 * stores before any view asks for a presenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyCommentCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyCommentPresenter;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class ReplyCommentBean extends BaseCardBean<ReplyHeaderBean> implements ICardComment {
    public String parentId;
    public String maskId;
    public String trueUserName;
    public String toMaskId;
    public String maskName;
    public String toMaskName;
    public String faceurl;
    public String bigAvatarBoxUrl;
    public String smallAvatarBoxUrl;
    public String cTime;
    public SpannableStringBuilder content;
    public String pk;
    public String sync_translation;
    public String enContent = "";
    /**
     * Starts with a fixed default label, so getCreateTime returns it until a caller assigns a real
     * time. cTime is a separate field and no method here reads it.
     */
    public String createTime = "1分钟前";
    public String cid;
    public List<MedalResult> medalRecord;

    public boolean isFirst;
    public boolean isChinese;
    public boolean isMyReply;

    public ReplyCommentBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Forum sync types get ReplyCommentPresenter and every other value gets the circle
        // presenter. The view must implement CommentContract.View, or the cast throws
        // ClassCastException.
        return ThreadSource.FORUM.match(syncType) ? new ReplyCommentPresenter((CommentContract.View) view, this) : new ReplyCommentCirclePresenter((CommentContract.View) view, this);
    }

    @Override
    public SpannableStringBuilder getContent() {
        return content;
    }

    @Override
    public String getMaskName() {
        return maskName;
    }

    @Override
    public String getTrueUserName() {
        return trueUserName;
    }

    @Override
    public String getMaskId() {
        return maskId;
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public int getMaskNameColor() {
        return ResourceUtil.getColor(R.color.blue);
    }

    @Override
    public boolean isMyReply() {
        return isMyReply;
    }

    @Override
    public boolean isChinese() {
        return isChinese;

    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getUid() {
        return null;
    }

    @Override
    public String getEnContent() {
        return enContent;
    }

    @Override
    public String getMaskIcon() {
        return faceurl;
    }

    @Override
    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isTranslate() {
        // Only the exact string "1" counts as translated; null, empty or any other value gives
        // false.
        return "1".equals(sync_translation);
    }

    @Override
    public String getPid() {
        // Reads from the parent header, so extra must be set before this is called.
        return extra.pid;
    }

    @Override
    public String getGid() {
        // Forum threads return an empty string. Circle threads walk from the comment to the header
        // to the title to reach gid.
        return ThreadSource.FORUM.match(syncType) ? "" : extra.extra.gid;
    }

    @Override
    public String getPk() {
        return pk;
    }

    @Override
    public String getTopicType() {
        return topicType;

    }

    @Override
    public String getIsLock() {
        return "";
    }



    @Override
    public String getGotoSpace() {
        return null;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }

    @Override
    public String getPKChoose() {
        return "";
    }

    @Override
    public String getPkYesOrNo() {
        return extra.pkYesOrNo;
    }

    @Override
    public boolean isReply() {
        return true;
    }

    @Override
    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    @Override
    public List<NickexposureBean.NickData> getUsedMaskList() {
        return null;
    }

    @Override
    public void setUsedMaskList(List<NickexposureBean.NickData> usednick) {

    }

    @Override
    public int getAuther() {
        return 0;
    }


    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getIsMark() {
        return null;
    }

    @Override
    public boolean isAuther() {
        // Compares the thread title's mask id with this comment's mask id. equals is called on the
        // title's value, so that value must be non-null and extra.extra must be set.
        return extra.extra.maskId.equals(maskId);
    }

    @Override
    public boolean isRealNameReply() {
        // Delegates to the title bean, which accepts realNameReply "1" or an admin fid.
        return extra.extra.isRealNameReply();
    }

}
