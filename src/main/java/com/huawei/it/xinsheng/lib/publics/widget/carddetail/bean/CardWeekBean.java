/*
 * Holds a task card's details: start and end time, summary and mark, place, link, pay, and the
 * current and remaining head counts. Every getter and setter passes the value through VOUtil.get,
 * so values are handled by it both when stored and when returned. All fields are strings,
 * including the counts and the pay.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CardWeekBean extends BaseCardBean{

	// 时间
	private String startTime;
	private String endTime;
		     
	// 内容
	private String summary;
	private String mark;
		     
	// 任务地点
	private String address;
		     
	// 任务链接
	private String link;
		     
	// 酬劳
	private String money;
		     
	// 已有人数，剩余人数
	private String totalNum;
	/**
	 * Both counts are stored as text, so any arithmetic on them needs parsing first.
	 */
	private String lackNum;
    /**
     * The accessors are paired per field and are not in the same order as the field declarations
     * above.
     */
    public String getAddress() {
        return VOUtil.get(address);
    }
    public void setAddress(String address) {
        this.address = VOUtil.get(address);
    }
    public String getLink() {
        return VOUtil.get(link);
    }
    public void setLink(String link) {
        this.link = VOUtil.get(link);
    }
    public String getMoney() {
        return VOUtil.get(money);
    }
    public void setMoney(String money) {
        this.money = VOUtil.get(money);
    }
    public String getTotalNum() {
        return VOUtil.get(totalNum);
    }
    public void setTotalNum(String totalNum) {
        this.totalNum = VOUtil.get(totalNum);
    }
    public String getLackNum() {
        return VOUtil.get(lackNum);
    }
    public void setLackNum(String lackNum) {
        this.lackNum = VOUtil.get(lackNum);
    }
    public String getEndTime() {
        return VOUtil.get(endTime);
    }
    public void setEndTime(String endTime) {
        this.endTime = VOUtil.get(endTime);
    }
    public String getMark() {
        return VOUtil.get(mark);
    }
    public void setMark(String mark) {
        this.mark = VOUtil.get(mark);
    }
    public String getSummary() {
        return VOUtil.get(summary);
    }
    public void setSummary(String summary) {
        this.summary = VOUtil.get(summary);
    }
    public String getStartTime() {
        return VOUtil.get(startTime);
    }
    public void setStartTime(String startTime) {
        this.startTime = VOUtil.get(startTime);
    }


    /**
     * Returns null, so anything built around this bean must work without a presenter.
     */
    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }

}
