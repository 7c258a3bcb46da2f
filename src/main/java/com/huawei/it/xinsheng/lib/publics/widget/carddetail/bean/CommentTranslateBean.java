/*
 * Holds a comment's Chinese translation both as plain text and as a styled Spannable for display.
 * The two fields are set independently, and createPresenter returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CommentTranslateBean extends BaseCardBean{

    public String cnContent;

    public Spannable spannable;

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }
}
