/*
 * Holds a translation card's ids plus its English and Chinese content, and picks the presenter
 * that drives the card from its type code. createPresenter casts the given view to
 * TranslateHandleContract.View, so the view must implement that interface or the cast throws
 * ClassCastException.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.TranslateHandleCommentPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.TranslateHandleFollorHostPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.TranslateHandleStoreyPresenter;

public class CardTranslateHandleBean extends BaseCardBean<CardHeaderBean> {
    /**
     * Must be non-null when createPresenter runs, because it calls type.equals directly. A null
     * type throws NullPointerException.
     */
    public String type;
    public String cid;
    public String enContent;
    public String cnContent;
    public String pid;
    public String tid;
    public boolean isShow;

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        if(type.equals("1")){// 楼主译文
            return new TranslateHandleFollorHostPresenter(((TranslateHandleContract.View)baseView),this);
        }else if(type.equals("2")){// 楼层译文
            return new TranslateHandleStoreyPresenter(((TranslateHandleContract.View)baseView),this);
        }else if(type.equals("3")){// 评论译文
            return new TranslateHandleCommentPresenter(((TranslateHandleContract.View)baseView),this);
        }
        // Any other code, such as "4" or an empty string, matches no branch and gives no
        // presenter.
        return null;
    }
}
