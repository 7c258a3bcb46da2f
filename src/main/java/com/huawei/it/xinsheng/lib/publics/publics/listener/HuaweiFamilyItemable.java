/*
 * Declares only getters, with no setters, for an item that pairs a user's avatar, names and
 * signature with a post's title, module, counts, times, attachments and content, and extends
 * BaseBeanAble.
 */
package com.huawei.it.xinsheng.lib.publics.publics.listener;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;

import java.util.List;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface HuaweiFamilyItemable extends BaseBeanAble{
	public String getFaceurl(); 	// 头像地址
	public String getTrueUserName(); // 名称
	public String getMaskName(); 	// 名称
	public String getSign();		// 个性签名
	public String getcTime(); 		// 创建时间
	public String getTid();
	public String getTclassName(); 	// 帖子模块
	public String getTitle(); 		// 标题
	public int getIstips();
	/**
	 * Reply, view and tip counts come back as String, whereas getIstips returns an int.
	 */
	public String getReplyCount(); 	// 回复数量
	public String getViewCount(); 	// 查看数量
	public String getCreateTime(); 	// 帖子发表时间
	public List<AttachResult> getAttach();
	public String getContent(); 	// 回复内容
	public String getIsPubUser(); 	// 认证会员
	public String getTipsCount(); 	// 打赏次数
	public String getSortTime();	// 更新时间
	public boolean getIsCircleCard();
	public String getHid();
	public String getStatus();
}
