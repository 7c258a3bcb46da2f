/*
 * Enumerates the kinds of content that can be shared, maps an int code or a sync-type string to a
 * kind, and acts as a factory. Each create overload builds a ShareData tagged with the constant it
 * is called on, from plain strings or from one of the card-detail beans.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez;

import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;

public enum ShareType {
    /**
     * Each constructor argument is the code that valueOf(int) maps back to its constant. SPECIAL
     * is also what any unlisted code yields.
     */
    ERROR(0), FORUM(1), CIRCLE(2), VIDEO(3), PAPER(4), IMAGE(5), WEB_URL(6), SPECIAL(7);

    private int value = 0;

    private ShareType(int value) {
        this.value = value;
    }

    /**
     * Starts from CIRCLE and switches to FORUM only when the ThreadSource.FORUM matcher accepts
     * the string, so any string that matcher rejects yields CIRCLE.
     */
    public static ShareType parse(String syncType) {
        ShareType tmpType = ShareType.CIRCLE;
        if (ThreadSource.FORUM.match(syncType)) {
            tmpType = ShareType.FORUM;
        }
        return tmpType;
    }

    /**
     * Overloads the compiler-generated valueOf(String) with a lookup by code. 0 gives ERROR, and
     * every value outside 0 to 6 (for example 7, -1 or 42) falls to the default and gives SPECIAL.
     */
    public static ShareType valueOf(int value) {
        switch (value) {
            case 1:
                return FORUM;
            case 2:
                return CIRCLE;
            case 3:
                return VIDEO;
            case 4:
                return PAPER;
            case 5:
                return IMAGE;
            case 6:
                return WEB_URL;
            case 0:
                return ERROR;
            default:
                return SPECIAL;
        }
    }

    /**
     * Every create overload passes this constant as the type, so the ShareData records which kind
     * of share it is.
     */
    public ShareData create(String title) {
        return new ShareData(this, title);
    }

    public ShareData create(String title, String webUrl) {
        return new ShareData(this, title, webUrl);
    }

    public ShareData create(String title, String webUrl, String imgUrl) {
        return new ShareData(this, title, webUrl, imgUrl);
    }

    public ShareData create(CardImageBean data) {
        return new ShareData(this, data);
    }

    public ShareData create(CardVoteItemBean data) {
        return new ShareData(this, data);
    }

    public ShareData create(CardAttachBean data) {
        return new ShareData(this, data);
    }

    public ShareData create(CardFloorHostBean data) {
        return new ShareData(this, data);
    }

    public ShareData create(CardInfoBean infoBean) {
        return new ShareData(this, infoBean);
    }
}
