package com.huawei.it.xinsheng.lib.publics.paper.bean;

import java.util.ArrayList;

/**
 * 电子报进入自定义浏览器数据
 */
public class PaperPicBean {

	public String title; //新闻标题
	public String summary;//摘要
	public String infoId;//新闻id
	public String cateId;//新闻目录id
	public String sortId;//新闻所属sortId
	public String pageId;//新闻所属页
	public String tid;//小频道id
	public String type;//打开来源类型
	public ArrayList<String> imageList; // 图片列表所有图片的URL
	/**
	 * This index is held as a String, so it has to be parsed to an int before indexing imageList.
	 */
	public String selectedIndex;//图片列表选择图片下标
	public boolean newsPaperIsShare;//是否显示电子报分享
	public String newspaperShareUrl; //从电子报进入自定义浏览器 分享链接
	public String shareImgUrl;//分享图片Url
	public String attachID;//图片关联pdf附件
}
