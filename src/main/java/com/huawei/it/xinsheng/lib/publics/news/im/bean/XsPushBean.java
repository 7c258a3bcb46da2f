package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;

import z.td.component.bean.base.BaseBean;

/**
 * 
 * 精彩活动和专题推送消息实体
 */
public class XsPushBean extends BaseBean implements ILinkModlueAble {

	private static final long serialVersionUID = 4502086293247324402L;
	
	public String msgId = "";
	public String type;// "5101活动推送为0专题推送为1",
	public String title;// "推送主标题",
	public String desc;// "推送副标题",
	public String url;// "跳转链接地址",
	
	public String special;//判断特殊的字段

	/**
	 * 是否是创新概念卡片
	 * @return
	 */
	public boolean isAQCard(){
		// Substring match, so any value containing "89" anywhere returns true, for example "189".
		return !TextUtils.isEmpty(special) && special.contains("89");
	}
	
	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		// Equality compares each field, so two pushes with the same msgId, type, title and url
		// count as equal.
		if(o!=null && o instanceof XsPushBean){
			XsPushBean other = (XsPushBean) o;
			return TextUtils.equals(msgId, other.msgId) && TextUtils.equals(type, other.type)
					&& TextUtils.equals(title, other.title) && TextUtils.equals(url, other.url);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Null parts join as "null", so a null title and the text "null" hash alike.
		return (msgId + type+ title + url).hashCode();
	}
}
