/*
 * Carries the status, thread id and attachment count for an admin review card over a thread's
 * attachments, and binds that card to an AdminBatchAttachPresenter built on the given view. Each
 * accessor passes its value through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin.AdminBatchAttachPresenter;

public class CardAdminVerifyAttachBean extends BaseCardBean {
    private String status;
    private String tid;
    private int attachCount;

    public String getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public int getAttachCount() {
        return VOUtil.get(attachCount);
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = VOUtil.get(attachCount);
    }

    /**
     * Unlike CardAttachBean, this card always yields a presenter, and no admin check is made here.
     */
    @Override
    public BasePresenter createPresenter(BaseView view) {
        return new AdminBatchAttachPresenter(view);
    }
}
