/*
 * Shows the last reply under a list item as one styled line: a gray label, then the author in a
 * day or night title color, then the gray time followed by a colon, then the reply content after @
 * mentions and faces are handled. An invalid reply hides the whole view. Otherwise a click
 * anywhere on the row is passed to the bean's onClick with the text view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

/**
 * 列表项中显示的最后回复
 */
public class ListItemHolderLastReply extends BaseHolder<ListItemHolderLastReply.ListHolderReply> {
    /**
     * isValidData decides whether the row is shown; author and create time are only read into the
     * text when it is true.
     */
    public interface ListHolderReply extends BaseBeanAble {
        public String getAuthor();

        public String getContent();

        public String getCreateTime();

        public void onClick(View view);

        public boolean isValidData();
    }

    private SelectableTextView tv_last_replied;

    public ListItemHolderLastReply(Context ctx) {
        super(ctx);
    }

    @Override
    protected void refreshView() {
        final ListHolderReply data = getData();

        final String str = mContext.getString(R.string.last_replied);

        final String author = data.getAuthor();

        final String lastTime = data.getCreateTime();
        String faceText = data.getContent();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        ForegroundColorSpan span0 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.push_msg_gray_text_color));
        // The gray span covers the whole label, from 0 to its length.
        spannableStringBuilder.setSpan(span0, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The content is parsed before the validity check, so getContent is read even for rows
        // that end up hidden.
        Spannable spannable = ContentHandleManager.handleXsContentAtFaceUrl(mContext, faceText);

        if (!data.isValidData()) {
            mRootViewZ.setVisibility(View.GONE);
        } else {
            mRootViewZ.setVisibility(View.VISIBLE);


            // The author color comes from ModeInfo at refresh time: common_title by day,
            // common_title_night by night.
            spannableStringBuilder = spannableStringBuilder.append(buildSpannable(
                    new SpannableString(author),
                    new ForegroundColorSpan((ModeInfo.isDay() ? mContext.getResources().getColor(R.color.common_title) : mContext.getResources().getColor((R.color.common_title_night)))),
                    author.length()));

            // The span length is lastTime.length() + 3 to cover the leading space and the trailing
            // colon and space. For example "10:30" becomes " 10:30: ", 8 characters, which is 5 +
            // 3.
            spannableStringBuilder = spannableStringBuilder.append(buildSpannable(
                    new SpannableString(" ".concat(lastTime).concat(": ")),
                    new ForegroundColorSpan(mContext.getResources().getColor((R.color.push_msg_gray_text_color))),
                    lastTime.length() + 3));

            spannableStringBuilder = spannableStringBuilder.append(spannable);

            ExpressionManager.setText(mContext, tv_last_replied, spannableStringBuilder);

            // A new listener is set on each refresh and captures the current data, so a click
            // reports the bean bound most recently.
            getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    data.onClick(tv_last_replied);
                }
            });
        }

    }

    private Spannable buildSpannable(Spannable spannableString, ParcelableSpan spannable, int length) {
        // The span is applied from 0 to length only when length fits the text; otherwise the text
        // comes back unstyled and setSpan is not called with an out-of-range end.
        if (length <= spannableString.length()) {
            spannableString.setSpan(spannable, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    protected View initView() {
        // The day or night layout is picked once, at inflate time, so a later mode switch does not
        // change this view.
        View mRootView = inflate(ModeInfo.isDay() ? R.layout.common_list_last_reply : R.layout.common_list_last_reply_night);
        tv_last_replied = mRootView.findViewById(R.id.last_replied);
        // Lets link spans inside the reply text react to touches.
        tv_last_replied.setOnTouchListener(new TextViewLinkTouchListener());

        return mRootView;
    }

}
