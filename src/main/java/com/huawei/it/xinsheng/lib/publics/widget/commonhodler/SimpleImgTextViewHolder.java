/*
 * A list-row holder that shows an icon, a title, an optional count, an optional arrow and an
 * optional divider, all set from an ISimpleImgTextViewItemBean. refreshView reads the bound bean
 * and updates each view. The icon comes from a resource id first, then a Drawable, then an image
 * URL. A click anywhere on the row passes the bound bean to the OnItemClickListener.
 * refreshMessageTip sizes and fills a separate tip badge, independently of the bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.base.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class SimpleImgTextViewHolder extends BaseHolder<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean>
                                     implements View.OnClickListener {

    private ImageView mIcon;
    private TextView mDescIconTextView;
    private ImageView mRightArrowImageView;
    /**
     * Stays null until setItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener OnItemClickListener;
    private View mLineView;
    private TextView mMessageCountTextView;
    private TextView mMessageTipTextView;

    public SimpleImgTextViewHolder(Context ctx) {
        super(ctx);
    }

    /** 刷新消息提示：有文字时显示大圆点，否则显示小圆点 */
    public void refreshMessageTip(boolean isMsg, String messageCount) {
        // isMsg only controls visibility; the badge's size and text are set in both cases.
        mMessageTipTextView.setVisibility(isMsg ? View.VISIBLE : View.GONE);
        // A non-empty count gives a 22dp square showing the text, for example "5". An empty or
        // null count gives an 8dp dot with no text.
        if (!TextUtils.isEmpty(messageCount)) {

            mMessageTipTextView.getLayoutParams().width = ResourceUtil.dip2px(22);
            mMessageTipTextView.getLayoutParams().height = ResourceUtil.dip2px(22);

            mMessageTipTextView.setText(messageCount);
        } else {
            mMessageTipTextView.getLayoutParams().width = ResourceUtil.dip2px(8);
            mMessageTipTextView.getLayoutParams().height = ResourceUtil.dip2px(8);

            mMessageTipTextView.setText("");
        }
        // Passing the same params object back makes the view apply the changed width and height.
        mMessageTipTextView.setLayoutParams(mMessageTipTextView.getLayoutParams());
    }

    @Override
    protected void refreshView() {
        // Data must already be bound; the bean is read fresh on each refresh.
        ISimpleImgTextViewItemBean itemBean = getData();
        mDescIconTextView.setText(itemBean.name);
        mRightArrowImageView.setVisibility(itemBean.isShowNextArrowhead ?
                View.VISIBLE : View.GONE);
        
        
        // A centered title is centered on both axes; otherwise it is left-aligned and vertically
        // centered.
        if (itemBean.isTitleCenter) {
            mDescIconTextView.setGravity(Gravity.CENTER_HORIZONTAL |  Gravity.CENTER_VERTICAL);
        }else{
            mDescIconTextView.setGravity( Gravity.LEFT |  Gravity.CENTER_VERTICAL);
        }
        
        
        if (itemBean.isShowMsgCount) {
            mMessageCountTextView.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text. Passing the int alone to setText
            // would be read as a string resource id.
            mMessageCountTextView.setText("" + itemBean.messageCount);
        } else {
            mMessageCountTextView.setVisibility(View.GONE);
        }
        // The divider shows only when isShowBottomLine is set and lineType is 3; any other
        // lineType hides it.
        mLineView.setVisibility(itemBean.isShowBottomLine && itemBean.lineType == 3 ? View.VISIBLE : View.GONE);
        // A non-zero resource id wins even if a drawable or URL is also set. If none of the three
        // is set, the icon keeps whatever it showed before.
        if (itemBean.drawableId != 0) { // 从资源文件获取图片
            mIcon.setImageResource(itemBean.drawableId);
        } else if (itemBean.drawable != null) {
            mIcon.setImageDrawable(itemBean.drawable);
            // The animation starts only when the drawable is an AnimationDrawable and
            // isDrawableAni is set.
            if (itemBean.drawable instanceof AnimationDrawable && itemBean.isDrawableAni) {
                AnimationDrawable animationDrawable = ((AnimationDrawable) itemBean.drawable);
                animationDrawable.start();
            }
        } else if (!TextUtils.isEmpty(itemBean.imgUrl)) { // 加载网络图片
            ImageEngine.get().displayImage(mContext, mIcon, itemBean.imgUrl);
        }
    }

    @Override
    protected View initView() {
        // The day or night layout is chosen once, when the view is built; a later mode change does
        // not swap it.
        View view = inflate(ModeInfo.isDay() ? R.layout.common_simpleholder_imgtext : R.layout.common_simpleholder_imgtext_night);
        mIcon = (ImageView) view.findViewById(R.id.iv_simpleholder_imgtext);
        mDescIconTextView = (TextView) view.findViewById(R.id.tv_simpleholder_imgtext_desc);
        mMessageTipTextView = (TextView) view.findViewById(R.id.tv_simpleholder_messagetip);
        mRightArrowImageView = (ImageView) view.findViewById(R.id.tv_simpleholder_imgtext_arr_next);
        mMessageCountTextView = (TextView) view.findViewById(R.id.tv_simpleholder_msg_count);
        mLineView = view.findViewById(R.id.view_line);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The whole row is the click target.
        getRootView().setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Records the click for analytics before the listener is called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (OnItemClickListener != null) {
            OnItemClickListener.onItemClick(getData());
        }
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        OnItemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ISimpleImgTextViewItemBean itemBean);
    }

    /**
     * A plain field holder. index and lineType default to -1, and imgUrl defaults to null, so no
     * URL is loaded unless a constructor sets it.
     */
    public static class ISimpleImgTextViewItemBean extends BaseBean {
        public String name = "";
        public int drawableId = 0;
        public Drawable drawable = null;
        public int messageCount = 0; // 显示消息的数量
        public boolean isShowMsgCount = false; // 是否显示消息提醒
        public boolean isDrawableAni = false; // 图片动画
        public boolean isShowNextArrowhead = false;
        public boolean isTitleCenter = false;
        public boolean isShowBottomLine = false;
        public int index = -1;
        public int lineType = -1;
        public String imgUrl;

        public ISimpleImgTextViewItemBean(String name, int drawableId, int index) {
            this.name = name;
            this.drawableId = drawableId;
            this.index = index;
        }
        public ISimpleImgTextViewItemBean(String name,boolean isCenterTitle, int index) {
            this.index = index;
            this.name = name;
            this.isTitleCenter = isCenterTitle;
        }

        /**
         * The arrow flag also sets isShowBottomLine. The divider still needs lineType 3, which
         * this constructor leaves at -1, so no divider shows.
         */
        public ISimpleImgTextViewItemBean(boolean isShowNextArrowhead,String name, int index) {
            this.isShowNextArrowhead = isShowNextArrowhead;
            this.isShowBottomLine = isShowNextArrowhead;
            this.name = name;
            this.index = index;

        }
        /**
         * Shows the divider only when isShowNextArrowhead is true and lineType is 3; with lineType
         * 2 it stays hidden.
         */
        public ISimpleImgTextViewItemBean(boolean isShowNextArrowhead,int drawableId,String name, int index,int lineType) {
            this.isShowNextArrowhead = isShowNextArrowhead;
            this.isShowBottomLine = isShowNextArrowhead;
            this.drawableId = drawableId;
            this.name = name;
            this.index = index;
            this.lineType = lineType;

        }

        /**
         * isAni takes effect only if drawable is an AnimationDrawable and drawableId stays 0.
         */
        public ISimpleImgTextViewItemBean(String name, Drawable drawable, boolean isAni, int index) {
            this.name = name;
            this.drawable = drawable;
            this.index = index;
            isDrawableAni = isAni;
        }

        /**
         * Turns on the arrow, the bottom line and the count. The divider still appears only when
         * lineType is 3.
         */
        public ISimpleImgTextViewItemBean(String iconUrl,String name,int index,int lineType,int messageCount) {
            this.isShowNextArrowhead = true;
            this.isShowBottomLine = true;
            this.isShowMsgCount = true;
            this.imgUrl = iconUrl;
            this.name = name;
            this.index = index;
            this.lineType = lineType;
            this.messageCount = messageCount;
        }
    }
}
