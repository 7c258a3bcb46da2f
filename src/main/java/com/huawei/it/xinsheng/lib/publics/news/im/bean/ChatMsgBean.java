/*
 * Holds one chat message as it moves between the JSON wire form, the local store and the list UI,
 * plus an embedded share card. Fields marked with serialize = false are local state that fastjson
 * leaves out when writing JSON, while the rest mirror the wire keys. The constant interfaces give
 * the int and string codes the fields hold, and MSGTYPEARR is the set of types that
 * contentEfficiencyCheck accepts. compareTo orders messages by CreateTime, and contentShowForm
 * maps a message to the one-line text shown for it, with a fallback label for any type not listed
 * in MSGTYPE.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 *
 * 聊天消息Bean
 */
public class ChatMsgBean extends BaseBean implements Serializable, Comparable<ChatMsgBean> {

	private static final long serialVersionUID = -3803830329900056952L;

	/**
	 * Holds a MSG_DIRECTION code and is left out of serialized JSON, so a message built from JSON
	 * gets it set locally, as ChatMsgEngine does with MSGTYPE_RECEIVE.
	 */
	@JSONField(serialize = false)
	public int direction;// 消息是发出还是收到
	public int contentType;// 文件(图片 音频 文件) 或者文本

	public String MsgId; // 消息ID

	// 对方的
	@JSONField(serialize = false)
	public String _id;
	public String maskId;// 发消息人的ID
	public String faceurl;// 发消息人的头像
	public String maskName;// 发消息人的maskName
	/**
	 * Stored as a string, while NAME_MARK gives the matching codes as the ints 0 and 1.
	 */
	public String isTrueName;// 是否是真实姓名(0:否（显示maskName）,1:是（显示真实姓名）)

	// 自己的
	public String myMaskId;// 自己的ID哦
	public String myIsTrueName;

	public String Content; // "text" 文本内容 "voiceChat"（音频文件base64） "image" 图片链接

	// ----------- 语音消息格式解析 --------------
	public String streamVoiceChat; // 语音URL，streamVoiceChat为base64后的字符串
	public String voiceLength;// 语音播放长度

	public String PicLink;// 图片URL

	// ----------- 图片消息格式解析 （base64形式）--------------
	public String streamPic; // 图片URL，streamPic为base64后的字符串

	public String CreateTime;// 消息创建时间

	@JSONField(serialize = false)
	public int status;// 是否已读
	/**
	 * Starts empty, and an empty type is not in MSGTYPEARR, so a message whose type is never set
	 * fails contentEfficiencyCheck.
	 */
	public String MsgType = ""; // 消息类型 text image voiceChat..这些
	@JSONField(serialize = false)
	public int audioStatus; // 语音状态

	@JSONField(serialize = false)
	public boolean isPlayAudio = false; // 语音是否播放中

	/**
	 * Starts as an empty card rather than null.
	 */
	public XsShare xsShareBean = new XsShare();

	/**
	 * Share card filled from JSON by StringTransformXsShareBean; each setter and getter passes its
	 * value through VOUtil.get.
	 */
	public static class XsShare implements Serializable {

		private String xsShareType;
		private String title;// 分享标题
		private String content;// 分享内容
		private String url;// 分享跳转链接
		private String imageUrl;// 分享图片
		// cateid为5是视频infoid,videoType, sortId，
		// cateId为0或者101时，tid，auther，pid, currentPage
		private String infoId;
		private String videoType;
		private String sortId;
		private String cateId; // 新概念情况：新闻：0 视频：5 活动:100 报纸：101
		private String tid;
		private String auther;
		private String pid;
		private String currentPage;

		public String getXsShareType() {
			return VOUtil.get(xsShareType);
		}

		public void setXsShareType(String xsShareType) {
			this.xsShareType = VOUtil.get(xsShareType);
		}

		public String getTitle() {
			return VOUtil.get(title);
		}

		public void setTitle(String title) {
			this.title = VOUtil.get(title);
		}

		public String getContent() {
			return VOUtil.get(content);
		}

		public void setContent(String content) {
			this.content = VOUtil.get(content);
		}

		public String getUrl() {
			return VOUtil.get(url);
		}

		public void setUrl(String url) {
			this.url = VOUtil.get(url);
		}

		public String getImageUrl() {
			return VOUtil.get(imageUrl);
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = VOUtil.get(imageUrl);
		}

		public String getInfoId() {
			return VOUtil.get(infoId);
		}

		public void setInfoId(String infoId) {
			this.infoId = VOUtil.get(infoId);
		}

		public String getVideoType() {
			return VOUtil.get(videoType);
		}

		public void setVideoType(String videoType) {
			this.videoType = VOUtil.get(videoType);
		}

		public String getSortId() {
			return VOUtil.get(sortId);
		}

		public void setSortId(String sortId) {
			this.sortId = VOUtil.get(sortId);
		}

		public String getCateId() {
			return VOUtil.get(cateId);
		}

		public void setCateId(String cateId) {
			this.cateId = VOUtil.get(cateId);
		}

		public String getTid() {
			return VOUtil.get(tid);
		}

		public void setTid(String tid) {
			this.tid = VOUtil.get(tid);
		}

		public String getAuther() {
			return VOUtil.get(auther);
		}

		public void setAuther(String auther) {
			this.auther = VOUtil.get(auther);
		}

		public String getPid() {
			return VOUtil.get(pid);
		}

		public void setPid(String pid) {
			this.pid = VOUtil.get(pid);
		}

		public String getCurrentPage() {
			return VOUtil.get(currentPage);
		}

		public void setCurrentPage(String currentPage) {
			this.currentPage = VOUtil.get(currentPage);
		}

		// 分享的处理
		public interface XSSHARETYPE {
			public final static String URLLINK = "urlLink";
			public final static String IMAGE = "image";
			public final static String VIDEO = "video";
			public final static String CIRCLE_CARD = "circle_card"; // 圈子官方卡片
			public final static String NEWSPAPER_CARD = "newspaper_card";//报纸官方卡片
			public final static String FORUM_AQ="forum_aq";//安全
			public final static String FORUM_CARD="forum_card";//新概念中的官方卡片
			public final static String SPECIAL_CARD="special_card";//新概念中的专题卡片
		}
	}

	/**
	 * 将字符串转换为xsShareBean
	 */
	public void StringTransformXsShareBean(String streamShareChat) {
		// Null or empty input leaves the current card in place.
		if (!TextUtils.isEmpty(streamShareChat)) {
			this.xsShareBean = JsonUtil.parseObject(streamShareChat,
					XsShare.class);
		}
	}

	public interface NAME_MARK {
		int ISMASKNAME = 0;
		int ISTURENMAE = 1;
	}

	public interface MSG_READSTATUS {
		int MSGSTATUS_UNREAD = 0;
		int MSGSTATUS_READ = 1;
	}

	public interface MSG_DIRECTION {
		int MSGTYPE_NONE = 0x0;
		int MSGTYPE_RECEIVE = 0x1;
		int MSGTYPE_SEND = 0x2;
	}

	public interface MSGTYPE {
		String _TEXT = "text"; // "text":"文本内容"
		String _IMAGE = "image";// "image":"图片链接"
		String _IMAGE_URL = "image_url";// "image":"图片链接"
		String _AUDIO_CHAT = "voiceChat";// "voiceChat":"音频URL"
		String _SHARE_CHAT = "shareChat";// "shareChat":"分享URL"

		String _UNKNOWN = "unknown";// 未知的消息类型

		/**
		 * Only these five types count as valid; _UNKNOWN is left out, so a message already marked
		 * unknown stays invalid.
		 */
		public String[] MSGTYPEARR = { _TEXT, _IMAGE, _IMAGE_URL, _AUDIO_CHAT,
				_SHARE_CHAT };
	}

	@Override
	public int compareTo(ChatMsgBean chatmsg) {
		// Both CreateTime values must parse as decimal longs, or Long.parseLong throws
		// NumberFormatException; Long.compare avoids the overflow a subtraction could hit.
		// Example: 1000 against 2000 gives a negative result, so the older message sorts first.
		return Long.compare(Long.parseLong(CreateTime), Long.parseLong(chatmsg.CreateTime));
	}

	// 精准对话展示（各种类型）的处理
	public static String contentShowForm(ChatMsgBean chatmsg) {
		String contentStr = "";
		// chatmsg must be non-null since its MsgType is read directly. Text goes through
		// StringUtil.getStringSuming, each known media type gets a bracketed label, and both image
		// and image_url map to the picture label; any other type, including empty or unknown, gets
		// the label that ChatMsgEngine checks to suppress notifications.
		String type = chatmsg.MsgType;
		if (MSGTYPE._TEXT.equals(type)) {
			contentStr = StringUtil.getStringSuming(chatmsg.Content);
		} else if (MSGTYPE._AUDIO_CHAT.equals(type)) {
			contentStr = ResourceUtil.getString(R.string.brackets_voice);
		} else if (MSGTYPE._IMAGE.equals(type)) {
			contentStr = ResourceUtil.getString(R.string.brackets_picture);
		} else if (MSGTYPE._IMAGE_URL.equals(type)) {
			contentStr = ResourceUtil.getString(R.string.brackets_picture);
		} else if (MSGTYPE._SHARE_CHAT.equals(type)) {
			contentStr = ResourceUtil.getString(R.string.brackets_share);
		} else {
			contentStr = ResourceUtil.getString(R.string.brackets_incompatible_dowload_new_version);
		}

		return contentStr;
	}

	// 消息格式有效性的校验
	public static boolean contentEfficiencyCheck(ChatMsgBean chatmsg) {
		boolean flag = false;
		// A null message or a null type is invalid.
		if (chatmsg == null || chatmsg.MsgType == null) {
			return flag;
		}

		String type = chatmsg.MsgType;

		// Text needs non-empty Content; image, audio and share messages are not checked for a
		// payload here.
		if (MSGTYPE._TEXT.equals(type) && TextUtils.isEmpty(chatmsg.Content)) {
			return flag;
		}

		// Exact, case-sensitive match against MSGTYPEARR; for example "Text" or "" fails.
		for (String string : MSGTYPE.MSGTYPEARR) {
			if (string.equals(type)) {
				return true;
			}
		}

		return false;
	}
}
