/*
 * Base for card data that holds the topic fields from the response and lazily owns one presenter
 * per bean. initPresenter builds the presenter through the subclass's createPresenter on the first
 * call. Later calls only rebind that same presenter to the new view, so presenter state outlives
 * view recycling.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import z.td.component.bean.base.BaseBean;

/**
 * @ClassName: BaseCardBean
 * 卡片数据的基类，保存业务卡片数据和业务 Presenter
 */
public abstract class BaseCardBean<T extends BaseBean> extends BaseBean {
    //卡片类型
    public String topicType = "";
    public String syncType = "";
    public String tpid;
    public String tid;
    public T extra;
    public String pkYesOrNo;
    public boolean isHost;
    //帖子类型（ttype，如 2 问答、5 众筹点子）
    public int tType;
    //卡片所需要的业务处理，横跨卡片和评论之间的共享的业务
    private BasePresenter mPresenter;

    public BaseCardBean(String topicType, String syncType) {
        this.topicType = topicType;
        this.syncType = syncType;
    }

    public BaseCardBean(int tType) {
        this.tType = tType;
    }

    public BaseCardBean() {
    }

    /**
     * 首次调用时创建 presenter，之后只给已有的 presenter 重新设置 View
     *
     * @param iView 当前绑定的 View
     * @return 卡片的 presenter
     */
    public BasePresenter initPresenter(BaseView iView) {
        if (mPresenter == null) {
            mPresenter = createPresenter(iView);

        } else {
            mPresenter.setView(iView);

        }
        return mPresenter;
    }

    /**
     * Called only while no presenter exists. The returned instance is kept and reused by every
     * later initPresenter call.
     */
    public abstract BasePresenter createPresenter(BaseView baseView);
}
