/*
 * Holds an image's thumbnail url, width and height, each read and written through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class ImageBean extends BaseBean{
    public String getThumb_url() {
        return VOUtil.get(thumb_url);
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = VOUtil.get(thumb_url);
    }

    public int getWidth() {
        return VOUtil.get(width);
    }

    public void setWidth(int width) {
        this.width = VOUtil.get(width);
    }

    public int getHeight() {
        return VOUtil.get(height);
    }

    public void setHeight(int height) {
        this.height = VOUtil.get(height);
    }

    private String thumb_url;
    /**
     * Both dimensions default to 0 when never set.
     */
    private int width;
    private int height;
}
