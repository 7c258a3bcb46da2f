/*
 * Shows a reply's title row: avatar, nickname, time, and title text with face and mention markup
 * turned into spans. When the topic type is "book", a reading icon is added to the title. A tap on
 * the avatar opens the author's friend space by maskId, and a tap anywhere else on the row calls
 * the bean's open. onBind stores the bean that onClick reads.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyTitlePartDefinition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.manager.image.engine.ImageEngine;

public class ReplyTitleViewHolder extends BaseCardViewHolder<ReplyTitlePartDefinition> implements View.OnClickListener {
    /**
     * Set in onBind and read in onClick for the avatar's maskId and for opening the reply.
     */
    private ReplyTitleBean mData;

    public ReplyTitleViewHolder(Context context, ViewGroup parentview) {
        super(context, parentview, R.layout.item_reply_title);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.civ_face, this);
        // The whole row is clickable. The avatar has its own listener, so its taps reach the
        // civ_face branch instead.
        convertView.setOnClickListener(this);
        TextView tv = retrieveView(R.id.tv_title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());

        // Lets taps on links inside the title span be handled on the text view.
        tv.setOnTouchListener(new TextViewLinkTouchListener());

    }

    @Override
    public void onBind(ReplyTitlePartDefinition title) {
        mData = title.data;
        setText(R.id.tv_nick, title.data.maskName);

        // The processed Spannable is shown first and also kept as the base text that the reading
        // icon is appended to.
        Spannable tmp = ContentHandleManager.handleXsContentAtFaceUrl(context, title.data.title);
        setText(R.id.tv_title, tmp);

        setText(R.id.tv_time, "·" + title.data.createTime);
        ImageEngine.get().displayImage(convertView.getContext(), (ImageView) retrieveView(R.id.civ_face), title.data.faceurl);

        TextView view = retrieveView(R.id.tv_title);
        // The null check comes before equals so that a missing topicType is treated as not a book.
        // For "book", the text set just above is replaced by the same text with the icon appended.
        if (null != mData.topicType && mData.topicType.equals("book")) {// 阅读图标
            CharSequence tmpHasIcon = XsViewUtil.appenReadingIcon(context, tmp, view);
            view.setText(tmpHasIcon);
        }

    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Only the avatar id opens the friend space. Every other click, including one on the row
        // itself, opens the reply.
        if (view.getId() == R.id.civ_face) {
            ActivitySkipUtils.friendSpaceSkip(view.getContext(), mData.maskId);
        } else {
            mData.open(context);
        }
    }
}
