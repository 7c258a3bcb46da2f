/*
 * Describes the collapsed part of a long reply. It keeps the expanded content and an expand flag,
 * and derives the toggle button's label from that flag. createPresenter ties it to a
 * ReplyCollapsedContentPresenter, which needs the view to implement
 * ReplyCollapsedContentContract.View.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyCollapsedContentPresenter;

import z.td.component.utils.ResourceUtil;

/**
 * 回复折叠内容卡片
 */
public class ReplyCollapsedContentBean extends BaseCardBean implements IReplyContentFexiable {

    public ReplyExpandleContentBean exPandleContent;//展开内容
    /**
     * Public and set directly. getButtonValue and isExpandle both read it, so changing it switches
     * the label on the next call.
     */
    public boolean isExpandle;//是否需要展开


    @Override
    public BasePresenter createPresenter(BaseView view) {
        return new ReplyCollapsedContentPresenter((ReplyCollapsedContentContract.View)view,this);
    }

    /**
     * 获取按钮文字
     */
    @Override
    public String getButtonValue(){
        // true selects the reply_Collapsed string and false the reply_read_more string. Either is
        // looked up through ResourceUtil on every call.
        return isExpandle?ResourceUtil.getString(R.string.reply_Collapsed):ResourceUtil.getString(R.string.reply_read_more);
    }

    /**
     * 获取是否展开
     */
    @Override
    public boolean isExpandle() {
        return isExpandle;
    }
}
