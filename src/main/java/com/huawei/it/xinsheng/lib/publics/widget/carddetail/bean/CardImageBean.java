/*
 * Holds one image in a card, with its original and display sizes, attachment id and review status.
 * It supplies an admin review presenter only to admin users.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin.AdminTextImagePresenter;

/**
 * description ： 图片组件
 */

public class CardImageBean extends BaseCardBean<CardHeaderBean> {
    public String title;
    public int width;
    public int height;
    public int showWidth;
    public int showHeight;
    public String imgUrl;
    public String attachId;
    public String status;
    public String summary;
    public String tid;
    public String isShare;
    public String hide;
    public String isLock;
    public boolean isChinese;
    public boolean isReply = false;

    /**
     * Returns an AdminTextImagePresenter only when UserInfo reports an admin and the admin switch
     * is on; for everyone else it returns null. The view must implement
     * AdminVerifyAttachContract.View.
     */
    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return UserInfo.isAdmin(false)&&UserInfo.getOpenAdminSwitch()?new AdminTextImagePresenter((AdminVerifyAttachContract.View) baseView,true):null;
    }

    /**
     * A null or empty imgUrl gives false. Otherwise any URL containing "-emoji", such as one
     * ending in "smile-emoji.png", counts as an emoji.
     */
    public boolean isEmoji() {
        return !TextUtils.isEmpty(this.imgUrl) && this.imgUrl.contains("-emoji");
    }
}
