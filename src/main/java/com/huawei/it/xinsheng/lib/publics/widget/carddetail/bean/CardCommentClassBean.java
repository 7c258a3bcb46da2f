/*
 * Holds the settings of the bar that heads a comment list: whether all comments are shown, the
 * sort direction and field, which order controls appear, and the idea reply count. getTipValue
 * supplies the bar's label.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;

import z.td.component.utils.ResourceUtil;

public class CardCommentClassBean extends BaseCardBean<CardInfoBean> implements ICardCommentClass {
    public   boolean  isAllComment ;//  是否是全部评论,true是全部评论模式
    public  boolean  isInvertNorder ;//  true倒序, false 顺序
    public boolean isShowOrder;//是否展示排序，false时不展示
    public boolean isShowCardOrder;//是否展示评论原文排序的card
    public  String orderBy;                       //  排序类型
    public Spannable commentClass;
    public int ideaReplyCount;//点子评论数

    @Override
    public int getIdeaReplyCount() {
        return ideaReplyCount;
    }

    /**
     * In all-comment mode the label is rebuilt from the all_comment string on every call and
     * stored into commentClass, overwriting any label set before. Otherwise the stored
     * commentClass is returned, which is null if it was never set.
     */
    @Override
    public Spannable getTipValue() {
        if (isAllComment) {
            String AllComment = ResourceUtil.getString(R.string.all_comment, "");
            commentClass = new SpannableString(AllComment);
        }
        return commentClass;
    }

    @Override
    public boolean isInvertNorder() {
        return isInvertNorder;
    }

    public boolean isAllComment() {
        return isAllComment;
    }

    @Override
    public boolean isShowOrder() {
        return isShowOrder;
    }

    @Override
    public boolean isShowCardOrder() {
        return isShowCardOrder;
    }

    public String getOrderBy() {
        return orderBy;
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }
}
