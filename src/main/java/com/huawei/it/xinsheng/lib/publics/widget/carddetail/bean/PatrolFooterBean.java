/*
 * Carries the footer data of a supervised reply card: post and comment ids, a creation time, a
 * follor value and a comment flag. Each field is stored and returned through VOUtil.get.
 * createPresenter wires the bean to a PatrolHandlerPresenter, which needs the view to implement
 * PatrolContract.View.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PatrolContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.PatrolHandlerPresenter;

/**
 * 监管跟帖卡片底部区
 *
 */
public class PatrolFooterBean extends BaseCardBean<CardInfoBean> {
    private String pid;
    private String cid;
    private String createTime;
    private String follor;
    /**
     * Kept as a string, not a boolean. setIsComment stores whatever encoding the caller supplies.
     */
    private String isComment;

    /*属性*/
    public String getPid() {
        return VOUtil.get(pid);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public String getCid() {
        return VOUtil.get(cid);
    }

    public void setCid(String cid) {
        this.cid = VOUtil.get(cid);
    }

    public String getFollor() {
        return VOUtil.get(follor);
    }

    public void setFollor(String follor) {
        this.follor = VOUtil.get(follor);
    }

    public String getIsComment(){
        return VOUtil.get(isComment);
    }

    public void setIsComment(String isComment){
        this.isComment=VOUtil.get(isComment);
    }

    /**
     * The cast is not checked at compile time. A BaseView that does not implement
     * PatrolContract.View throws ClassCastException here, before any presenter is built.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return new PatrolHandlerPresenter((PatrolContract.View)view, this);
    }

    public String getCreateTime() {
        return VOUtil.get(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }
}
