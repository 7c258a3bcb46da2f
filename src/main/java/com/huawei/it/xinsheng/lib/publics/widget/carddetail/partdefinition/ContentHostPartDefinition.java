/*
 * Describes the host floor's content as one list part. The CardContentBean is held by the base
 * class, and the part reports the web-view host type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;

/**
 * 楼主内容（WebView 展示），ViewHolderType.TYPE_CONTENT_WEBVIWHOST
 */
public class ContentHostPartDefinition extends BasePartDefinition<CardContentBean> {

    public ContentHostPartDefinition(CardContentBean data) {
        super(data);
    }

    /**
     * Always unprepared; prepared is a no-op, so repeated checks see false.
     */
    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {
    }

    @Override
    public int getViewType() {
        // ContentPartDefinition wraps the same bean type, so this constant alone tells the two
        // parts apart.
        return ViewHolderType.TYPE_CONTENT_WEBVIWHOST;
    }

}
