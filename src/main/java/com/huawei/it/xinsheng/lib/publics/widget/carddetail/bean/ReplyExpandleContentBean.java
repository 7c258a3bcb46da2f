/*
 * Models the expandable body of a reply: rich text, an image list and a list of part definitions,
 * plus a collapsed flag that the view toggles through setCollapsed. It extends the raw
 * BaseCardBean, so extra is untyped here. createPresenter casts the view to
 * ReplyExpandleContentContract.View and picks the forum or circle presenter by syncType.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyExpandleContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyExpandleContent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyExpandleContentCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyExpandleContentPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReplyExpandleContentBean extends BaseCardBean implements IReplyExpandleContent {
    public ReplyExpandleContentBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return ThreadSource.FORUM.match(syncType) ? new ReplyExpandleContentPresenter((ReplyExpandleContentContract.View) view, this):new ReplyExpandleContentCirclePresenter((ReplyExpandleContentContract.View) view, this);
    }

    public SpannableStringBuilder content;
    /**
     * Both lists start empty rather than null, so callers can add to them or iterate them without
     * a null check unless the public field is replaced.
     */
    public List<ReplyExpandleImageBean> images = new ArrayList<>();
    public List<BasePartDefinition> originDatas = new ArrayList<>();

    @Override
    public Spannable getContent() {
        return content;
    }

    @Override
    public List<ReplyExpandleImageBean> getImageS() {
        return images;
    }

    /**
     * Starts true, so a new body shows as collapsed until setCollapsed(false) is called.
     */
    public boolean isCollapsed=true;

    @Override
    public boolean isCollapsed() {
        return isCollapsed;
    }

    @Override
    public void setCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

}
