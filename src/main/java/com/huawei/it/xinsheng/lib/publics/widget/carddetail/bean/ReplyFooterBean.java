/*
 * Supplies the footer of a reply card through ICardFooter: praise, reply count, PK votes and the
 * translation toggle. Most values are read from, or written back to, the parent ReplyHeaderBean in
 * extra. Thread-wide flags such as PK, lock, fid and real-name come from that header's
 * ReplyTitleBean, so extra and its own extra must be filled before the presenter queries them.
 * createPresenter returns the forum or circle storey-handle presenter according to syncType.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyStoreyHandleCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyStoreyHandlePresenter;

import org.json.JSONArray;

import z.td.component.utils.StringUtil;

public class ReplyFooterBean extends BaseCardBean<ReplyHeaderBean> implements ICardFooter {
    /**
     * getCommentJson returns this array as it stands; nothing in this class fills it.
     */
    public JSONArray commentArray;

    public ReplyFooterBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return ThreadSource.FORUM.match(syncType) ? new ReplyStoreyHandlePresenter((StoreyHandleContract.View) view, this) : new ReplyStoreyHandleCirclePresenter((StoreyHandleContract.View) view, this);
    }

    @Override
    public String getPraiseCount() {
        // Formats the header's raw tips count for display with StringUtil.formatNumber2Kilo.
        return StringUtil.formatNumber2Kilo(extra.tipsCount);
    }

    @Override
    public int getReplyCount() {
        // A null or empty count is written back to the header as "0" before parsing. This
        // normalizes the header itself as a side effect, so later reads skip this branch.
        if (TextUtils.isEmpty(extra.replyCount)) {
            extra.replyCount = "0";
        }
        int replyCountLong = CardDataUtil.StringToInteger(extra.replyCount);
        return replyCountLong;
    }

    @Override
    public void setReplyCount(int replyCount) {
        // Stores the number as a string on the shared header. For example, 12 becomes "12", and a
        // later getReplyCount parses it back to 12.
        extra.replyCount = replyCount + "";
    }

    @Override
    public boolean isReply() {
        return true;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    /**
     * Local display flag toggled by the view; it is not shared with the header.
     */
    public boolean isShowChinese;
    @Override
    public void setShowChinese(boolean showChinese){
        this.isShowChinese = showChinese;
    }
    @Override
    public boolean isShowChinese(){
        return isShowChinese;
    }
    @Override
    public boolean isSyncCard() {
        return "1".equals(extra.sync_translation);
    }

    @Override
    public boolean isPk() {
        return "1".equals(extra.extra.ispk);
    }

    @Override
    public JSONArray getCommentJson() {
        return commentArray;
    }

    @Override
    public String getMaskId() {
        return extra.maskId;
    }

    @Override
    public boolean isPrasie() {
        return "1".equals(extra.istips);
    }

    @Override
    public String getPrasie() {
        return extra.istips;
    }

    @Override
    public String getMaskName() {
        return extra.maskName;
    }

    @Override
    public String getPid() {
        return extra.pid;
    }

    @Override
    public String getGid() {
        // Forum threads report no group and return null; circle threads read gid from the title
        // bean.
        return ThreadSource.FORUM.match(syncType)?null:extra.extra.gid;
    }

    @Override
    public String getPkTipsYes() {
        // String concatenation turns the header's int vote counts into strings, so 0 becomes "0".
        return "" + extra.pkTipsYes;
    }

    @Override
    public String getPkTipsNo() {
        return "" + extra.pkTipsNO;
    }

    @Override
    public String getPKChoose() {
        return "";
    }

    @Override
    public String getIsLock() {
        return extra.extra.isLock;
    }

    @Override
    public String getSync_translation() {
        return extra.getSync_translation();
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getTime() {
        return extra.getTime();

    }

    @Override
    public boolean getIsComment() {
        return false;
    }

    @Override
    public String getFid() {
        return extra.extra.fid;
    }

    @Override
    public String getIsTrueName() {
        return null;
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();

    }
}
