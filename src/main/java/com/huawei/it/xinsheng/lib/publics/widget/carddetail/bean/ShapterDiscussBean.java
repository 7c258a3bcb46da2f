/*
 * Holds tid, pid, reply count and url for a discussion entry, with a getter and setter for each.
 * tid, pid and replyCount pass through VOUtil.get on both write and read, while url is stored and
 * returned as given.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ShapterDiscussBean extends BaseCardBean {
    /**
     * This private tid hides the inherited tid that sibling beans use, so getTid here reads this
     * field and not the base one.
     */
    private String tid;
    private String pid;
    /**
     * Starts as "0" before any setter runs.
     */
    private String replyCount = "0";
    private String url;

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReplyCount() {
        return VOUtil.get(replyCount);
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }
}
