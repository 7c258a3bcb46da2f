/*
 * Fills a reply's header row with the masked nickname, the creation time and the floor label. It
 * has no click handling, and getView returns null, so no presenter view is attached.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyHeaderDefinition;

public class ReplyHeaderViewHolder extends BaseCardViewHolder<ReplyHeaderDefinition> {
    private ReplyHeaderBean mData;


    public ReplyHeaderViewHolder(Context context, ViewGroup parentview) {
        super(context, parentview, R.layout.item_reply_header);
    }


    @Override
    public void onBind(ReplyHeaderDefinition header) {
        mData = header.data;
        setText(R.id.tv_nick, header.data.maskName);
        // The time is prefixed with a middle dot. For example, "10:30" is shown as "·10:30".
        setText(R.id.tv_time, "·" + header.data.createTime);
        setText(R.id.tv_storey, header.data.floor);

    }

    @Override
    public BaseView getView() {
        // Returns null, unlike the holders that act as their own presenter view.
        return null;
    }
}
