/*
 * Renders one text block of a card detail as a styled TextView, with alignment, margins, font size
 * and a copy-protection mode chosen per bind. The constructor reads the copy flag from the
 * adapter's first part, and onBind then applies it. prepare registers a font-size receiver that
 * unBind must later unregister, and that receiver re-applies the size while the holder is
 * attached. Taps on the fold label toggle the text between two lines and full length through a
 * posted runnable.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;
import z.td.component.utils.ResourceUtil;

public class ContentViewHolder extends BaseCardViewHolder<ContentPartDefinition> implements View.OnClickListener {
    private static final int TEXT_MAX_LINE = 2;
    /**
     * Gates the fold toggle: InnerRunnable changes the line limit only while this is true.
     */
    private boolean IS_COLLAPSIBLE;//是否可收缩
    private boolean OLLAPSIBLE;
    private float mFontSize;

    public ContentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_content);
        // Only the adapter's first part is checked, so the copy flag comes from the card's info
        // part or from a header part whose data is a CardHeaderBean; if the first part is neither,
        // mNocopy keeps its empty default.
        BasePartDefinition partDefinition = eCardDetailAdapter.getData().get(0);
        if (partDefinition instanceof InfoPartDefinition) {
            InfoPartDefinition infoPartDefinition = (InfoPartDefinition) partDefinition;
            mNocopy = infoPartDefinition.data.getNocopy();
        }
        if (partDefinition instanceof HeaderPartDefinition) {
            HeaderPartDefinition partDefinition1 = (HeaderPartDefinition) partDefinition;
            IHeader header = partDefinition1.data;
            if (header instanceof CardHeaderBean) {
                CardHeaderBean cardHeaderBean = (CardHeaderBean) header;
                mNocopy = cardHeaderBean.extra.getNocopy();
            }
        }
    }

    /**
     * Tracks which way the next fold tap goes: true means the next tap expands to all lines, false
     * means it collapses back to TEXT_MAX_LINE.
     */
    private boolean COLLAPSIBLE = true;//是否需要收起

    @Override
    public void prepare() {
        // The link touch listener lets links inside the spannable text react to touches on the
        // TextView.
        TextView tvContent = retrieveView(R.id.tv_content);
        tvContent.setOnTouchListener(new TextViewLinkTouchListener());
        // Registration here pairs with FontMode.unListen in unBind; without that call the receiver
        // would keep updating this holder's view.
        FontMode.listen(mFontSizeReceiver);
        setOnClickListener(R.id.fold, this);
    }

    /**
     * Routes the spannable through ExpressionManager rather than TextView.setText, so that manager
     * handles how the content is shown.
     */
    public BaseViewHolder setText(int viewId, Spannable value) {
        TextView view = retrieveView(viewId);
        ExpressionManager.setText(context, view, value);
        return this;
    }

    @Override
    public void onBind(ContentPartDefinition content) {
        // The size is read again on every bind, so a recycled holder picks up a size change made
        // while it was detached.
        mFontSize = FontMode.getFontMode().getTextFontSize();
        setTextSize(R.id.tv_content, mFontSize);
        TextView tvContent = retrieveView(R.id.tv_content);
        TextView fold = retrieveView(R.id.fold);
        // Padding, visibility and the hidden fold label are reset on every bind because the holder
        // can be recycled from another item.
        tvContent.setPadding(0, 0, 0, 0);
        setText(R.id.tv_content, content.data.getSpannable());
        tvContent.setVisibility(View.VISIBLE);
        fold.setVisibility(View.GONE);

        int alignStyle;
        // Maps the align code to a gravity: 2 gives right, 1 gives center, and any other value,
        // including 0, gives left; TOP is always added.
        if (content.data.getTextAlign() == 2) {
            alignStyle = Gravity.RIGHT;
        } else if (content.data.getTextAlign() == 1) {
            alignStyle = Gravity.CENTER;
        } else {
            alignStyle = Gravity.LEFT;
        }

        tvContent.setGravity(alignStyle | Gravity.TOP);

        tvContent.setLineSpacing(0, 1.4f);

        MarginLayoutParams layout = (MarginLayoutParams) convertView.getLayoutParams();
        boolean isAnswer = false;
        // Host content sits flush. Other content gets the card's left margin, and its first block
        // (index 0) gets a negative top margin of padding_0 unless its header marks it as an
        // answer.
        if (content.data.isHost) {
            layout.leftMargin = 0;
            layout.topMargin = 0;
        } else {
            layout.leftMargin = (int) ResourceUtil.getDimension(R.dimen.card_marging_left);
            BaseBean headbean = content.data.extra;
            // isAnswer stays false when extra is not an IHeader, so such content falls into the
            // index-0 negative-margin case.
            if (headbean instanceof IHeader) {
                isAnswer = ((IHeader) headbean).isAnswer();
            }
            if (content.data.getIndex() == 0 && !isAnswer) {
                layout.topMargin = (int) -ResourceUtil.getDimension(R.dimen.padding_0);
            } else {
                layout.topMargin = 0;
            }
        }
        if (content.data.isChinese()) {
            setVisible(R.id.v_line, true);
        } else {
            setVisible(R.id.v_line, false);
        }

        // Any non-empty value other than "0" turns on copy protection: text selection is switched
        // off, and screenshots are blocked when the context is an Activity.
        if (!"0".equals(mNocopy) && !TextUtils.isEmpty(mNocopy)) {
            tvContent.setTextIsSelectable(false);
            if (context instanceof Activity) {
                XsMdmHelper.disableScreenShot((Activity) context);
            }
        }
    }

    private String mNocopy = "";

    /**
     * Fires on font-mode broadcasts while registered and re-applies the current text size to
     * tv_content only.
     */
    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mFontSize = FontMode.getFontMode().getTextFontSize();
            setTextSize(R.id.tv_content, mFontSize);
        }
    };

    private void setLayout(TextView tvContent, TextView fold) {
        if (tvContent.getLineCount() > TEXT_MAX_LINE) {
            if (!IS_COLLAPSIBLE) {
                fold.setVisibility(View.VISIBLE);
                tvContent.setMaxLines(TEXT_MAX_LINE);
                IS_COLLAPSIBLE = true;
                OLLAPSIBLE = true;
            }
        } else {
            fold.setVisibility(View.GONE);
            IS_COLLAPSIBLE = false;
        }
        tvContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void unBind() {
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to the analytics SDK before the fold toggle is posted.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Posting defers the toggle to the UI thread's message queue, so it runs after this click
        // callback returns.
        convertView.post(new InnerRunnable());
    }

    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            TextView tvContent1 = (TextView) retrieveView(R.id.tv_content);
            TextView fold1 = (TextView) retrieveView(R.id.fold);
            // With IS_COLLAPSIBLE true, taps alternate: the first shows every line and switches
            // the label to the collapse text, and the next limits the text to two lines and
            // restores the expand text.
            if (IS_COLLAPSIBLE && COLLAPSIBLE) {
                tvContent1.setMaxLines(Integer.MAX_VALUE);
                fold1.setText("点击收起");
                COLLAPSIBLE = false;
            } else if (IS_COLLAPSIBLE && !COLLAPSIBLE) {
                tvContent1.setMaxLines(TEXT_MAX_LINE);
                fold1.setText("展开查看全部");
                COLLAPSIBLE = true;
            }
        }

    }

}
