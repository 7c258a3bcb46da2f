/*
 * Shows a comment's translated text in its own list row: onBind copies the bean's spannable into
 * tv_reply and sets its background color to 0. The holder has no click handling and no presenter
 * view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;

public class CommentTranslateViewHolder extends BaseCardViewHolder<CommentTranslatePartdefinition> {

    public CommentTranslateViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_translate_storey);
    }

    @Override
    public BaseView getView() {
        // Returns null because this holder implements no BaseView contract, so no presenter talks
        // to it.
        return null;
    }

    @Override
    public void onBind(CommentTranslatePartdefinition data) {
        CommentTranslateBean translateBean = data.data;
        // The spannable is shown as-is, keeping any spans already on it.
        setText(R.id.tv_reply, translateBean.spannable);
        //背景颜色设为透明
        setBackgroundColor(R.id.tv_reply, 0);

    }

}
