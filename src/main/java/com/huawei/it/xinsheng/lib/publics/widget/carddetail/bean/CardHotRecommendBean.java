/*
 * Holds one item of the hot recommendation list and exposes it as a link: getType always reports
 * "forum" and getUrl returns relatedurl. It creates no presenter, so createPresenter returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * description ： 热门推荐（猜你想看）
 */

public class CardHotRecommendBean extends BaseCardBean implements ILinkModlueAble {
    public String title;
    public String isQuestion;
    public String tid;
    public boolean isLast;

    public int index;
    public String relatedurl;

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }

    @Override
    public String getType() {
        return "forum";
    }

    @Override
    public String getUrl() {
        return relatedurl;
    }
}
