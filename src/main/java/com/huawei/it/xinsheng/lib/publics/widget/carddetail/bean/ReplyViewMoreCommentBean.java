/*
 * Backs the view-more control of a reply. moreComments holds extra comment parts, buttonValue
 * holds the label and isExpandle holds the current state. createPresenter picks the forum or
 * circle collapsed-comment presenter by syncType and passes the view without a cast.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyCommentCollapsedCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyCommentCollapsedPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReplyViewMoreCommentBean extends BaseCardBean<ReplyHeaderBean> implements IReplyContentFexiable {
    public ReplyViewMoreCommentBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return ThreadSource.FORUM.match(syncType) ? new ReplyCommentCollapsedPresenter(view, this):new ReplyCommentCollapsedCirclePresenter(view, this);
    }

    /**
     * Starts as an empty list, so the presenter can iterate it or add to it without a null check
     * unless the field is replaced.
     */
    public List<BasePartDefinition> moreComments = new ArrayList<>();
    public String buttonValue;
    /**
     * Defaults to false, so a new control starts unexpanded until a caller sets it.
     */
    public boolean isExpandle;

    @Override
    public String getButtonValue() {
        return buttonValue;
    }

    @Override
    public boolean isExpandle() {
        return isExpandle;
    }
}
