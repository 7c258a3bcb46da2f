/*
 * Holds notification counts plus the latest pop-up message. MsgBean.show turns the isPop code into
 * a PromptDialog type and shows it with the title.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import android.app.Activity;

import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;

import z.td.component.bean.base.BaseBean;

/**
 * 小心声信息获取的通知信息实体类
 */
public class NewMsgBean extends BaseBean {

	public int count;
	/** 系统通知消息数 */
	public int systemCount;
	/** 评论消息数 */
	public int commentCount;
	/** 私信数 */
	public int allMaskMessageCount;

	/** 最后一条弹出消息 */
	public MsgBean lastedPop;

	public static class MsgBean {
		/** 弹窗标题 */
		public String title;
		/** 弹窗类型 (null或0:不弹出, 3:LIKE, 4:WARNING, 其他:PROMPT) */
		public String isPop;
		
		public void show(Activity activity) {
			// Returns early for null or "0", so no dialog is built at all.
			if(isPop == null || "0".equals(isPop)) {
				return;
			}
			PromptDialog.Type type = PromptDialog.Type.PROMPT;
			if("3".equals(isPop)) {
				type = PromptDialog.Type.LIKE;
			}else if("4".equals(isPop)){
				type = PromptDialog.Type.WARNING;
			}
			// title is passed as is, including when it is null.
			type.show(activity, title);
		}
	}

}
