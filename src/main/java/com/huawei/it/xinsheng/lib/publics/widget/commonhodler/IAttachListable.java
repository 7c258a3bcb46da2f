/*
 * Bean contract for list items with attachments: it gives a show type, the images both as
 * ImageBean objects and as URLs, and an info text.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;

import java.util.List;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface IAttachListable extends BaseBeanAble {
    int zgetShowType();

    List<ImageBean> zgetAttachImageList();

    String[] zgetImageUrlList();

    String zgetAttachInfoText();
}
