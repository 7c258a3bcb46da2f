/*
 * Holds a job card: an ordered list of label and title entries plus limit text, expiry date,
 * summary and a job flag kept as text. It also implements IContentExpandle, reporting a fixed
 * five-line collapsed height and a collapsed state that starts out true. Entries are appended with
 * add and read back by position with get and size.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;

import java.util.ArrayList;
import java.util.List;

public class CardJobDetailBean extends BaseCardBean implements IContentExpandle {
    /**
     * Created with the object, so add, get and size work without any setup. get returns entries in
     * the order they were added.
     */
    private List<JobDetail> jobDetails = new ArrayList<>();
    private SpannableStringBuilder spannable;
    /**
     * Content starts collapsed. setCollapsed changes the state read back by isCollapsed.
     */
    private boolean isCollapsed = true;
    private String content;
    private int index;

    private int textAlign = 0;

    @Override
    public Spannable getSpannable() {
        return VOUtil.get(spannable);
    }

    @Override
    public int getExpandleLines() {
        // Fixed at five lines for every job card, regardless of content length.
        return 5;
    }

    @Override
    public boolean isCollapsed() {
        return VOUtil.get(isCollapsed);
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        isCollapsed = VOUtil.get(collapsed);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    public void add(JobDetail jobDetail) {
        this.jobDetails.add(jobDetail);
    }

    /**
     * Positions run from 0 to size() - 1. Any other position makes the ArrayList throw
     * IndexOutOfBoundsException.
     */
    public JobDetail get(int position) {
        return this.jobDetails.get(position);
    }

    public int size() {
        return this.jobDetails.size();
    }

    public List<JobDetail> getJobDetails() {
        return VOUtil.get(jobDetails);
    }

    private String limit_string;
    private String expire_date;
    private String summary;
    private String isJob;

    public String getLimit_string() {
        return VOUtil.get(limit_string);
    }

    public void setLimit_string(String limit_string) {
        this.limit_string = VOUtil.get(limit_string);
    }

    public String getExpire_date() {
        return VOUtil.get(expire_date);
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = VOUtil.get(expire_date);
    }

    public String getSummary() {
        return VOUtil.get(summary);
    }

    public void setSummary(String summary) {
        this.summary = VOUtil.get(summary);
    }

    public String getIsJob() {
        return VOUtil.get(isJob);
    }

    public void setIsJob(String isJob) {
        this.isJob = VOUtil.get(isJob);
    }

    /**
     * A single label and title pair. Every accessor routes through VOUtil.get.
     */
    public static class JobDetail {
        private String label;
        private String title;

        public String getLabel() {
            return VOUtil.get(label);
        }

        public void setLabel(String label) {
            this.label = VOUtil.get(label);
        }

        public String getTitle() {
            return VOUtil.get(title);
        }

        public void setTitle(String title) {
            this.title = VOUtil.get(title);
        }
    }

    private boolean isChinese;

}
