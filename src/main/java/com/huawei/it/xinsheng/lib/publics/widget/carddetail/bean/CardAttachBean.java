/*
 * Describes one attachment in a thread detail list and exposes it through IAttachFileAble's
 * z-prefixed getters, which return public fields directly. An admin presenter is created only for
 * admins with the admin switch on. open launches through ThreadParams using the card's tid, url,
 * sync type and topic type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin.AdminAttachPresenter;

public class CardAttachBean extends BaseCardBean<CardHeaderBean> implements IAttachFileAble {
    public String attach_type = "";
    public String url;
    public String name;
    public String extension;
    public String pid;
    public String totaldowns;
    public String size;
    public String title;
    public String attachId;
    public String img_url = "";
    public String download;
    public boolean isReply = false;
    public String status ;
    public TAttachResult result;
    public String follor;
    public String thumb_url;
    //是否是正文附件
    public boolean isHost;
    public String isLock;
    public String hide;
    //音视频缩略图地址
    public String coverUrlDay;
    public String coverUrlNight;
    public String playUrl;
    public String auditLog;
    public String is_share;
    public String summary;
    public int showHeight;


    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Both conditions must hold; any other user gets a null presenter, so admin controls are
        // bound only for admins with the switch enabled.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()){
            return new AdminAttachPresenter(view);
        }else {
            return null;
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String zgetTid() {
        return tid;
    }

    @Override
    public String zgetPid() {
        return pid;
    }

    @Override
    public String zgetAttachId() {
        return attachId;
    }

    @Override
    public String zgetDownloadUrl() {
        return download;
    }

    /**
     * Encryption is needed when status is exactly "0" or hide is exactly "1". Because equals is
     * called on the literal, a null status or hide counts as neither.
     */
    @Override
    public boolean zNeedEncrypt() {
        return "0".equals(status)||"1".equals(hide);
    }

    public String getTopicType() {
        return topicType;
    }

    public String getSyncType() {
        return syncType;
    }

    @Override
    public String zgetFileSize() {
        return size;
    }

    @Override
    public String zgetExtension() {
        return extension;
    }

    @Override
    public String zgetFileName() {
        return name;
    }

    /**
     * Prefers the floor from the header bean in extra; the follor field is only a fallback when no
     * header is attached.
     */
    public String zgetFromFollor(){
        return extra == null ? follor : extra.getStorey();
    }

    /**
     * ThreadParams is built from tid alone, then given url, sync type and topic type before open
     * is called.
     */
    @Override
    public void open(Context context) {
        new ThreadParams(tid)
                .setUrl(url)
                .setSyncType(syncType)
                .setTopicType(topicType)
                .open(context);
    }

}
