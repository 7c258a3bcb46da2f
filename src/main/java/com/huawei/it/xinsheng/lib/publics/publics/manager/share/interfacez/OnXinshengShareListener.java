/*
 * Contract for objects that supply a share type code together with the data model to be shared.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez;

import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;

/**
 * 信声分享需要处理的事件
 */
public interface OnXinshengShareListener {
    /**
     * SHARE_ERROR is 0, while the content type codes run consecutively from 17 to 23.
     */
    int SHARE_ERROR = 0;
    int SHARE_FORUM = 17;
    int SHARE_VIDEO = 18;
    int SHARE_PAPER = 19;
    int SHARE_CIRCLE = 20;
    int SHARE_IMAGE = 21;
    int SHARE_WEBURL = 22;
    int SHARE_SPECIAL = 23;

    int getXinshengShareType();

    XinshengShareDataModel getXinshengShareDataModel();
}
