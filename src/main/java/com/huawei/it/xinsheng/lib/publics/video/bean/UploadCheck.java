/*
 * Bean with no fields or methods of its own; everything comes from BaseBean.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import z.td.component.bean.base.BaseBean;

public class UploadCheck extends BaseBean {
}
