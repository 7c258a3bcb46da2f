/*
 * Card bean for an award time entry, carrying the time text, lists of content and image beans, a
 * list of card parts, and a top-spacing flag. It passes its type to the BaseCardBean constructor
 * with CardHeaderBean as the header type. Callers read the time, the part list and the image list
 * through getters, and set the public fields directly.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

import java.util.List;

public class AwardTimeBean extends BaseCardBean<CardHeaderBean> {
    public String time;
    public List<CardContentBean> cardContentBeanList;
    public List<CardImageBean> cardImageBeanList;
    public List<BasePartDefinition> list;
    public boolean isSetTopSpace;

    public AwardTimeBean(int tType) {
        super(tType);
    }

    public String getTime() {
        return time;
    }

    public List<BasePartDefinition> getList() {
        return list;
    }

    public List<CardImageBean> getCardImageBeanList() {
        return cardImageBeanList;
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // No presenter is built, so callers receive null.
        return null;
    }


}
