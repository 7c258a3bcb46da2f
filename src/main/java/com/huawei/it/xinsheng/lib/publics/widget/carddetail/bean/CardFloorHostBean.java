/*
 * Backs the floor-host handle row of a thread, holding the Chinese and English text and the label
 * of the view-post button. Both the constructor and setAuthorState read the shared temp flag
 * view_author_only from AppPublicsManager. The constructor fixes the button label once, while
 * setAuthorState picks the icon on every call and also chooses by day or night mode.
 * createPresenter chooses the presenter by view type and sync type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.IdeaFloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.IdeaFloorHostHandlePresent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.FloorHostHandleViewHolderInterface;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleFloorHostHandlePresent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.FloorHostHandlePresent;

import z.td.component.utils.ResourceUtil;

public class CardFloorHostBean extends BaseCardBean<CardHeaderBean> implements FloorHostHandleViewHolderInterface {
   public String chineseContent;

    public String englishContent;

    public String viewPostButtonValue;

    public boolean isShowChinese;

    /**
     * The temp flag must already hold a Boolean, because unboxing a missing value throws
     * NullPointerException. When the flag is true the button offers view-all, otherwise view-post,
     * and the label is not updated if the flag changes later.
     */
    public CardFloorHostBean(String topicType, String syncType) {
        super(topicType, syncType);
        Boolean isViewAuthorOnly = (Boolean) AppPublicsManager.get().getTempData("view_author_only");
        if (isViewAuthorOnly){
            viewPostButtonValue = ResourceUtil.getString(R.string.card_view_all);
        }else {
            viewPostButtonValue = ResourceUtil.getString(R.string.card_view_post);
        }
    }

    @Override
    public void setAuthorState(ImageView imageView) {
        // The flag is read again here, so the icon can follow a change that the button label set
        // in the constructor does not reflect.
        boolean isViewAuthorOnly = (boolean) AppPublicsManager.get().getTempData("view_author_only");
        if (isViewAuthorOnly){
            imageView.setImageResource(ModeInfo.isDay() ? R.drawable.card_author_focused : R.drawable.card_author_focused_night);
        }else {
            imageView.setImageResource(ModeInfo.isDay() ? R.drawable.card_author_pressed : R.drawable.card_author_pressed_night);
        }
    }
    @Override
    public BasePresenter createPresenter(BaseView view) {
        // A FORUM sync type gets the forum presenter and anything else gets the circle one. The
        // view must implement FloorHostHandleContract.View; an idea page's row gets the idea presenter.
        if (view instanceof IdeaFloorHostHandleContract.View) return new IdeaFloorHostHandlePresent((IdeaFloorHostHandleContract.View) view, this);
        // The idea check runs first, so an idea view never reaches these casts, whatever its sync
        // type.
        return ThreadSource.FORUM.match(syncType) ? new FloorHostHandlePresent((FloorHostHandleContract.View) view, this) : new CircleFloorHostHandlePresent((FloorHostHandleContract.View) view, this);
    }
}
