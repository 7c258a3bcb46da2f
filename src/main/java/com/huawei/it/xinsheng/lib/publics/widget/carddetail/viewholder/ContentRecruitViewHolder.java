/*
 * Renders the body of a job post: an expiry line and a list of label/title pairs under a
 * job-description heading. prepare registers a FontMode listener and unBind removes it; while
 * registered, font-size broadcasts resize both text views. Each onBind calls initViews first,
 * which rereads the font size and picks the day or night text color, then fills both lines from
 * the job bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardJobDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentRecruitPartDefinition;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class ContentRecruitViewHolder extends BaseCardViewHolder<ContentRecruitPartDefinition> {
    private float mFontSize;

    /**
     * On a font-mode broadcast, rereads the text font size and applies it to both job text views
     * without rebinding.
     */
    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mFontSize = FontMode.getFontMode().getTextFontSize();
            setTextSize(R.id.tv_job_detail, mFontSize);
            setTextSize(R.id.tv_job_time, mFontSize);
        }
    };

    public ContentRecruitViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_job_content);
    }

    @Override
    public void prepare() {
        // The listener stays registered across binds until unBind unregisters it.
        FontMode.listen(mFontSizeReceiver);
    }

    private String getTimeString(CardJobDetailBean cardJobDetailBean) {
        String limit_string = cardJobDetailBean.getLimit_string();
        String expire_date = cardJobDetailBean.getExpire_date();
        // Produces "limit:  expire" with two spaces between; a null part appears as "null" through
        // string concatenation.
        return limit_string + ":  " + expire_date;
    }

    private String getJobDetails(CardJobDetailBean cardJobDetailBean) {
        List<CardJobDetailBean.JobDetail> jobDetails = cardJobDetailBean.getJobDetails();
        StringBuilder jobDetailSB = new StringBuilder();
        // Each pair becomes label, colon, spaces, title and a newline: five spaces for every entry
        // but the last, which gets thirteen. For [(L1, T1), (L2, T2)] the result is "L1:
        // T1\nL2:             T2\n", and an empty list yields "".
        for (int i = 0; i < jobDetails.size(); i++) {
            jobDetailSB.append(jobDetails.get(i).getLabel()).append(":");
            if (i == jobDetails.size() - 1) {
                jobDetailSB.append("             ");
            } else {
                jobDetailSB.append("     ");
            }
            jobDetailSB.append(jobDetails.get(i).getTitle()).append("\n");
        }
        return jobDetailSB.toString();
    }

    private void initViews() {
        mFontSize = FontMode.getFontMode().getTextFontSize();
        setTextSize(R.id.tv_job_detail, mFontSize);
        setTextSize(R.id.tv_job_time, mFontSize);
        setText(R.id.tv_mulitem_name,ResourceUtil.getString(R.string.job_describe));
        int textColor = ResourceUtil.getResources().getColor(R.color.night);
        // Night mode swaps the default night color for black_night on both text views.
        if (!ModeInfo.isDay()) {
            textColor = ResourceUtil.getResources().getColor(R.color.black_night);
        }
        setTextColor(R.id.tv_job_time, textColor);
        setTextColor(R.id.tv_job_detail, textColor);
    }

    @Override
    public void onBind(ContentRecruitPartDefinition content) {
        initViews();
        String time = getTimeString(content.data);
        setText(R.id.tv_job_time, time);
        String details = getJobDetails(content.data);
        setText(R.id.tv_job_detail, details);
    }

    @Override
    public void unBind() {
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public BaseView getView() {
        return null;
    }
}
