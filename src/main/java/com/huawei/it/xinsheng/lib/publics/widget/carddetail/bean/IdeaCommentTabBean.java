package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Tab row "ideas | comments" of an idea (crowd-funding) thread; extra carries the thread's
 * CardInfoBean for the two counts. curPosition is the selected tab: 1 comments, else ideas.
 */
public class IdeaCommentTabBean extends BaseCardBean<CardInfoBean> {

    public int curPosition;

    public IdeaCommentTabBean(int tType, int curPosition) {
        super(tType);
        this.curPosition = curPosition;
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
