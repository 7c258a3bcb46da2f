/*
 * Backs the reply input box under a reply card, giving the input view the ids and mask identity it
 * needs through ICommentInput. Mask and pid come from the parent ReplyHeaderBean in extra, while
 * gid, lock state and the real-name rule come from that header's ReplyTitleBean. createPresenter
 * chooses the forum or circle input presenter from syncType.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyCommentInputCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyCommentInputPresenter;

public class ReplyCommentInputBean extends BaseCardBean<ReplyHeaderBean> implements ICommentInput {

    public ReplyCommentInputBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return ThreadSource.FORUM.match(syncType) ?new ReplyCommentInputPresenter(view, this):new ReplyCommentInputCirclePresenter(view, this);
    }

    @Override
    public String getMaskId() {
        return extra.maskId;
    }

    @Override
    public String getMaskName() {
        return extra.maskName;
    }

    /**
     * Public flag that no method here reads; outside code sets it and reads it.
     */
    public boolean hasMore;
    @Override
    public String getGid() {
        // Forum threads return null for gid; circle threads take it from the title bean two levels
        // up.
        return ThreadSource.FORUM.match(syncType) ? null:extra.extra.gid;
    }

    @Override
    public String getPid() {
        return extra.pid;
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
    public String getTid() {
        return tid;
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();

    }
}
