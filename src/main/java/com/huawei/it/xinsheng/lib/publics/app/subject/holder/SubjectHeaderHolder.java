/*
 * Fills the header of a subject content screen from a SubjectContentHeaderBean: a hash-wrapped
 * title, formatted read and comment counts, an optional owner line and an introduction. initView
 * picks the day or night layout and looks up the five text views. refreshView, which depends on
 * those lookups, writes each value into them.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentHeaderBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 话题内容界面头部
 */

public class SubjectHeaderHolder extends BaseHolder<SubjectContentHeaderBean> {

    private TextView tv_sbject_content_title;
    private TextView tv_subject_content_readcount;
    private TextView tv_subject_content_commentcount;
    private TextView tv_subject_content_owner;
    private TextView tv_subject_content_introduction;

    public SubjectHeaderHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        SubjectContentHeaderBean data = getData();
        // Wraps the name in # marks, so "news" shows as "#news#"; a null name shows as "#null#"
        // through string concatenation.
        String title = "#"+data.getName()+"#";
        tv_sbject_content_title.setText(title);
        // Each count is turned into a string by concatenation, passed through
        // StringUtil.formatNumber2Kilo, and then placed into a localized format string.
        tv_subject_content_readcount.setText(ResourceUtil.getString(R.string.subject_content_readcount, StringUtil.formatNumber2Kilo("" + data.getReadCount())));
        tv_subject_content_commentcount.setText(ResourceUtil.getString(R.string.subject_content_commentcount, StringUtil.formatNumber2Kilo("" + data.getCommentCount())));
        //设置相关人
        if (!TextUtils.isEmpty(data.getOwnerName())) {
            // The visibility is set in both branches so that a reused view does not keep the owner
            // line from earlier data.
            tv_subject_content_owner.setVisibility(View.VISIBLE);
            tv_subject_content_owner.setText(ResourceUtil.getString(R.string.subject_content_owner, data.getOwnerName()));
        } else {
            tv_subject_content_owner.setVisibility(View.GONE);
        }
        tv_subject_content_introduction.setText( data.getIntroduction());
    }

    @Override
    protected View initView() {
        // The layout variant is fixed at inflation and does not follow later mode changes.
        View rootView = inflate(ModeInfo.isDay() ? R.layout.fragment_subject_content_header : R.layout.fragment_subject_content_header_night);

        tv_sbject_content_title = (TextView) rootView.findViewById(R.id.tv_sbject_content_title);
        tv_subject_content_readcount = (TextView) rootView.findViewById(R.id.tv_subject_content_readcount);
        tv_subject_content_commentcount = (TextView) rootView.findViewById(R.id.tv_subject_content_commentcount);
        tv_subject_content_owner = (TextView) rootView.findViewById(R.id.tv_subject_content_owner);
        tv_subject_content_introduction = (TextView) rootView.findViewById(R.id.tv_subject_content_introduction);


        return rootView;
    }
}
