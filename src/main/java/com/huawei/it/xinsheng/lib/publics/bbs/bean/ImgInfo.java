/*
 * Carries an image's width and height as strings, and every getter and setter passes the value
 * through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

/**
 * <p>图片尺寸信息</p>
 *
 */
public class ImgInfo extends BaseBean {

    /** 图片宽 */
    private String width;
    /** 图片高 */
    private String height;

    public String getWidth() {
        return VOUtil.get(width);
    }

    public void setWidth(String width) {
        this.width = VOUtil.get(width);
    }

    public String getHeight() {
        return VOUtil.get(height);
    }

    public void setHeight(String height) {
        this.height = VOUtil.get(height);
    }

}
