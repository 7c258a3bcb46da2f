/*
 * Renders the header row of the comment section: a label, a background chosen by day or night
 * mode, and order controls whose visibility follows isShowOrder and isInvertNorder. Clicks change
 * nothing locally. Each click sends a CARD_REFRESH broadcast whose "arg_card_refresh" extra is 1
 * for refresh, 0 for toggling the order, or "asc", "new" or "hot" when chosen from a popup menu. A
 * refresh click spins its icon through ra until the next bind, unBind or refresh click cancels it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupMenu;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.popupmenu.XsPopupMenu;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

public class CommentClassViewHolder extends BaseCardViewHolder<CommentClassPartDefinition> implements View.OnClickListener {

    /**
     * Current spin animation on the refresh icon; it stays null until the first refresh click.
     */
    private RotateAnimation ra;
    private ICardCommentClass mData;
    public CommentClassViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_comment_class);
    }

    @Override
    public void prepare() {
        // All three ids share this holder as their listener; onClick tells them apart by view id.
        setOnClickListener(R.id.iv_order,this);
        setOnClickListener(R.id.iv_comment_refresh,this);
        setOnClickListener(R.id.ll_card_order,this);
    }

    @Override
    public void onBind(CommentClassPartDefinition comment) {
        //设置标签
        setText(R.id.tv_comment_class_label,comment.data.getTipValue());
        mData = comment.data;
        // Day mode uses selected_pic_bg; any other mode uses white_night.
        if (ModeInfo.isDay()){
            setBackgroundRes(R.id.ll_comment_contain,R.color.selected_pic_bg);
        }else {
            setBackgroundRes(R.id.ll_comment_contain, R.color.white_night);
        }
        // ll_card_order is hidden in both branches; only ll_other_order depends on isShowOrder.
        if (comment.data.isShowOrder()){
            setVisible(R.id.ll_other_order,true);
            setVisible(R.id.ll_card_order,false);
            //如果当前为倒序
            if (comment.data.isInvertNorder()){
                setImageResource(R.id.iv_order,R.drawable.icon_card_normal_order_new);
                setVisible(R.id.iv_comment_refresh,true);
            }else {//正序
                setImageResource(R.id.iv_order,R.drawable.icon_card_invert_order_new);
                setVisible(R.id.iv_comment_refresh,false);
            }
        }else {
            setVisible(R.id.ll_card_order,false);
            setVisible(R.id.ll_other_order,false);
        }
        // Stops any spin left from an earlier refresh click when the row is rebound.
        if (null != ra){
            ra.cancel();
        }
    }

    @Override
    public void unBind() {
        super.unBind();
        if (null != ra){
            ra.cancel();
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // A new Intent is built per click; the refresh and toggle branches put an int extra, and
        // the menu branch puts a string.
        Intent intent = new Intent();
        if (v.getId() == R.id.iv_comment_refresh){//点击刷新
            //开始刷新
            startRotateAnimation(v);
            intent.putExtra("arg_card_refresh",1);
            Broadcast.CARD_REFRESH.send(intent);

        }else if (v.getId() == R.id.iv_order){//切换倒序或者正序
            intent.putExtra("arg_card_refresh",0);
            Broadcast.CARD_REFRESH.send(intent);
        }else if (v.getId() == R.id.ll_card_order){//点击排序
        	//当点击排序弹出PopupMenu
            XsPopupMenu popupMenu = new XsPopupMenu((Activity) context,R.menu.bbs_card_order_menu);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    CharSequence title = menuItem.getTitle();
                    // Titles are compared against the localized strings. A title matching none of
                    // them still sends CARD_REFRESH, with no extra set.
                    if (title.equals(ResourceUtil.getString(R.string.card_order_normal))) {
                        intent.putExtra("arg_card_refresh","asc");
                    }else if (title.equals(ResourceUtil.getString(R.string.card_order_new))){
                        intent.putExtra("arg_card_refresh","new");
                    }else if (title.equals(ResourceUtil.getString(R.string.card_order_hot))){
                        intent.putExtra("arg_card_refresh","hot");
                    }
                    Broadcast.CARD_REFRESH.send(intent);
                    return true;
                }
            });
            // The menu drops down from ll_card_order, aligned to its right edge.
            popupMenu.showAsDropDownAndAlignRight(retrieveView(R.id.ll_card_order));
        }
    }

    private void startRotateAnimation(View v) {
        // Cancels the previous spin first so that only one animation is attached through ra.
        if (null != ra){
            ra.cancel();
        }
        // Rotates 0 to 360 degrees around the view's center, one turn per 700 ms, repeating until
        // it is cancelled.
        ra = new RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(700);
        ra.setRepeatCount(Animation.INFINITE);
        v.startAnimation(ra);
    }
}
