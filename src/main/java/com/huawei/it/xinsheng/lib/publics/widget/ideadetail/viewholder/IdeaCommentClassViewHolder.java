/*
 * Renders the comment-section header: the tip label, a day or night background, and sort controls
 * shown only when the idea has replies. Clicks are turned into local "action_card_refresh_idea"
 * broadcasts. The order icon sends the flipped invert flag as "idea_sort", and the card-order
 * layout opens a popup menu whose choice is sent as "arg_card_refresh". A rotation animation kept
 * in `ra` is cancelled on every bind and unbind so a recycled row does not keep spinning.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.PopupMenuWrap;

import z.td.component.utils.ResourceUtil;

public class IdeaCommentClassViewHolder extends BaseCardViewHolder<IdeaCommentClassPartDefinition> implements View.OnClickListener{
    /**
     * Assigned in onBind and read by onClick to compute the next sort order.
     */
    private ICardCommentClass mData;
    /**
     * Holds the animation created by startRotateAnimation, so later calls and bind or unbind can
     * cancel it.
     */
    private RotateAnimation ra;

    public IdeaCommentClassViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_card_comment_class);
    }

    @Override
    public void prepare() {
        // Both controls route to the same onClick, which tells them apart by view id.
        setOnClickListener(R.id.iv_order, this);
        setOnClickListener(R.id.ll_card_order, this);

    }

    @Override
    public void onBind(IdeaCommentClassPartDefinition comment) {
        setText(R.id.tv_comment_class_label, comment.data.getTipValue());
        mData = comment.data;
        if(ModeInfo.isDay()){
            setBackgroundRes(R.id.ll_comment_contain, R.color.selected_pic_bg);
        }else {
            setBackgroundRes(R.id.ll_comment_contain, R.color.white_night);
        }
        // The refresh icon is hidden on every bind, whatever the data.
        setVisible(R.id.iv_comment_refresh, false);
        if(comment.data.getIdeaReplyCount() >0){//有评论 显示排序
            setVisible(R.id.ll_other_order, true);
            // ll_card_order is hidden in both branches, so ll_other_order is the only sort control
            // that can appear. A reply count of 0 hides both.
            setVisible(R.id.ll_card_order, false);
            // isInvertNorder true shows the normal-order icon, and false shows the invert-order
            // icon.
            if(comment.data.isInvertNorder()){
                setImageResource(R.id.iv_order, R.drawable.icon_card_normal_order_new);
            }else {
                setImageResource(R.id.iv_order, R.drawable.icon_card_invert_order_new);
            }

        }else {
            setVisible(R.id.ll_card_order, false);
            setVisible(R.id.ll_other_order, false);
        }
        //停止刷新动画
        if(ra != null){
            ra.cancel();
        }

    }

    @Override
    public void unBind() {
        super.unBind();
        //停止刷新动画
        if(ra != null){
            ra.cancel();
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Created once per click. It is final so the menu listener below can capture it and send
        // it later with its extra added.
        final Intent intent = new Intent("action_card_refresh_idea");
        if(v.getId() == R.id.iv_comment_refresh){
            // the refresh button is hidden, nothing to do
        }else if(v.getId() == R.id.iv_order){
            //排序
            intent.putExtra("idea_sort", !mData.isInvertNorder());
            // Sends the opposite of the current flag. For example, isInvertNorder true sends
            // idea_sort false. mData is not changed here, so the icon updates only when the row is
            // bound again.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }else if(v.getId() == R.id.ll_card_order){
            // Casts context to Activity, so this holder must be inflated from an Activity context
            // or the cast throws ClassCastException.
            PopupMenuWrap popupMenuWrap = new PopupMenuWrap((Activity) context,
                    retrieveView(R.id.ll_card_order), R.menu.bbs_card_order_menu);
            popupMenuWrap.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    CharSequence menuTitle = item.getTitle();
                    // Items are matched by comparing the title with localized strings, so the menu
                    // titles must equal these resources exactly. A title matching none still sends
                    // the broadcast, without "arg_card_refresh".
                    if(menuTitle.equals(ResourceUtil.getString(R.string.card_order_normal))){
                        intent.putExtra("arg_card_refresh", "asc");
                    }else if(menuTitle.equals(ResourceUtil.getString(R.string.card_order_new))){
                        intent.putExtra("arg_card_refresh", "new");
                    }else if(menuTitle.equals(ResourceUtil.getString(R.string.card_order_hot))){
                        intent.putExtra("arg_card_refresh", "hot");
                    }

                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    // Returning true tells PopupMenu the click was handled.
                    return true;
                }
            });
            popupMenuWrap.show();
        }
    }




    /**
     * Cancels any earlier animation, then spins the view a full turn around its centre every 700
     * ms, repeating until cancelled in onBind or unBind.
     */
    private void startRotateAnimation(View vi){
        //刷新
        if(ra != null){
            ra.cancel();
        }
        ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(700);
        ra.setRepeatCount(Animation.INFINITE);
        vi.startAnimation(ra);
    }
}
