/*
 * Tells whether reply content can expand and what text its toggle button shows.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

public interface IReplyContentFexiable {

    public boolean isExpandle();

    public String getButtonValue();

}
