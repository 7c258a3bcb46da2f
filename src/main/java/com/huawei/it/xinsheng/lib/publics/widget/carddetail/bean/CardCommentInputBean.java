/*
 * Backs the comment input card of a thread. It holds the comment count and whether more comments
 * exist, and serves mask, pid, gid, lock and PK state to the input through ICommentInput. Each of
 * these values is read from extra, the thread's CardHeaderBean, or from the object that header
 * holds in turn, so extra must be filled before the input asks for them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleCommentInputPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentInputPresenter;

public class CardCommentInputBean extends BaseCardBean<CardHeaderBean> implements ICommentInput {
    public String count;
    public boolean hasMore;

    public CardCommentInputBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    /**
     * Forum threads get CommentInputPresenter and all others get CircleCommentInputPresenter; both
     * receive the view cast to CommentContract.View.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return ThreadSource.FORUM.match(syncType) ? new CommentInputPresenter((CommentContract.View) view, this) :
                new CircleCommentInputPresenter((CommentContract.View) view, this);
    }

    @Override
    public String getMaskId() {
        return extra.maskId;
    }

    @Override
    public String getPid() {
        return extra.pid;
    }

    @Override
    public String getGid() {
        return extra.extra.getGid();
    }

    @Override
    public String getMaskName() {
        return extra.maskName;
    }

    @Override
    public String getPKChoose() {
        // When the thread has no PK host, the input sees "" rather than null.
        PKHostBean pkHostBean = extra.extra.getpKHostBean();
        if (pkHostBean != null) {
            return pkHostBean.getHasChoose();
        } else {
            return "";
        }
    }

    @Override
    public String getIsLock() {
        return extra.extra.getIslock();
    }

    public String getTid() {
        return tid;
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();
    }

}
