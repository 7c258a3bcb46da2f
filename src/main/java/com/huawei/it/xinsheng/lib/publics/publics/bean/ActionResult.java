/*
 * Models one feed item parsed from a JSON object: its text fields, counters, photos and comments.
 * It also declares static nested ActionComment and CommentReply types that mirror the top-level
 * classes of the same names. Inside this class those simple names resolve to the nested types, so
 * comments holds ActionResult.ActionComment objects. initData fills the scalar fields, and open
 * passes the target id and group id to ThreadParams to open the item.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.TimeFormat;

/**
 * 朋友圈
 */
public class ActionResult {

	// 动态ID
	private String actionId;
	// 昵称ID
	private String nickId;
	// 昵称
	private String nickName;
	// 头像URL
	private String faceUrl;
	// 动态描述
	private String actionDis;
	// 相册集集合
	private ArrayList<PhotoResult> results = new ArrayList<PhotoResult>();
	// 点赞数量
	private int goodNum;
	// 动态来源
	private String field;

	private String actionType;

	private String sign;

	private String tagetId;

	private String content;

	private String title;

	/**
	 * Public and set to "1" by default; initData falls back to the same value when allow_reply is
	 * absent.
	 */
	public String allow_reply = "1";

	/**
	 * initData never fills this; it starts empty and changes only through setComments. The same
	 * holds for results, goodNum and trueUserName.
	 */
	private ArrayList<ActionComment> comments = new ArrayList<ActionComment>();

	private int isTips;

	private int tipsCount;

	private String gid;

	// 0否;1是
	private int isCollect;

	private String galleryName;

	private int replyCount;

	private String fid;

	private String gName;


	private String time;
	public String trueUserName;

	public String getTrueUserName() {
		return trueUserName;
	}

	public void setTrueUserName(String trueUserName) {
		this.trueUserName = trueUserName;
	}

	/**
	 * 数据初始化方法
	 */
	public void initData(JSONObject item) throws JSONException {

		 // Keys read with getString are required. A missing one throws JSONException, leaving the
		 // fields assigned before it already set. Keys read with opt* fall back to "" or the given
		 // default.
		 setActionDis(item.getString("info"));
		 setActionId(item.getString("feedId"));

		setSign(item.optString("sign"));
		setActionType(item.getString("type"));
		 setContent(item.getString("content"));
		setFaceUrl(item.getString("faceurl"));
		// field is assigned twice; the later call with "app" decides the stored value, while ctime
		// ends up in time.
		setField(item.getString("ctime"));
		 setNickId(item.getString("maskId"));
		this.setNickName(item.getString("maskName"));
		 setTagetId(item.getString("targetId"));
		 setTime(item.getString("ctime"));
		setTitle(item.getString("title"));
		 setField(item.getString("app"));
		 setIsTips(item.optInt("isTips"));
		 // optInt returns the default 0 when the key is missing or not numeric.
		 setTipsCount(item.optInt("tipsCount", 0));
		 setFid(item.optString("fid"));
		setGid(item.optString("gid"));
		setgName(item.optString("group_name"));
		allow_reply = item.optString("allow_reply", "1");
		setIsCollect(item.optInt("is_coll", 0));
		setReplyCount(item.optInt("replyCount", 0));
		// sourceContent must be present as an object or getJSONObject throws; inside it, a missing
		// albumId yields "0".
		setGalleryName(item.getJSONObject("sourceContent").optString("albumId", "0"));

	}

	/**
	 * 动态ID
	 */
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * 动态ID
	 */
	public String getActionId() {
		return this.actionId;
	}

	/**
	 * 发布人员ID
	 */
	public void setNickId(String nickId) {
		this.nickId = nickId;
	}

	/**
	 * 发布人员ID
	 */
	public String getNickId() {
		return this.nickId;
	}

	/**
	 * 昵称
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * 昵称
	 */
	public String getNickName() {
		return this.nickName;
	}

	/**
	 * 头像
	 */
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	/**
	 * 头像
	 */
	public String getFaceUrl() {
		return this.faceUrl;
	}

	/**
	 * 动态描述
	 */
	public void setActionDis(String actionDis) {
		this.actionDis = actionDis;
	}

	/**
	 * 动态描述
	 */
	public String getActionDis() {
		return this.actionDis;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 图片集合
	 */
	public ArrayList<PhotoResult> getResults() {
		return results;
	}

	/**
	 * 图片集合
	 */
	public void setResults(ArrayList<PhotoResult> results) {
		this.results = results;
	}

	/**
	 * 点赞数量
	 */
	public int getGoodNum() {
		return goodNum;
	}

	/**
	 * 点赞数量
	 */
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTagetId() {
		return tagetId;
	}

	public void setTagetId(String tagetId) {
		this.tagetId = tagetId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<ActionComment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<ActionComment> comments) {
		this.comments = comments;
	}

	public int getIsTips() {
		return isTips;
	}

	public void setIsTips(int isTips) {
		this.isTips = isTips;
	}

	public int getTipsCount() {
		return tipsCount;
	}

	public void setTipsCount(int tipsCount) {
		this.tipsCount = tipsCount;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public String getGalleryName() {
		return galleryName;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setGalleryName(String galleryName) {
		this.galleryName = galleryName;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void open(Context context) {


		// Opens the item from tagetId and gid, so both should be set first, normally by initData.
		new ThreadParams(tagetId).setGid(gid).open(context);

	}

	/**
	 * Mirrors the top-level ActionComment, but most fields are public, so direct field access
	 * skips the VOUtil.get handling the accessors apply. Its reply list holds the nested
	 * CommentReply below.
	 */
	public static class ActionComment {

	    public String commentId;

	    public String maskName;

	    public String maskId;

	    public String faceurl;

	    public String content;

	    /**
	     * Starts empty; no initData overload adds replies.
	     */
	    public ArrayList<CommentReply> commentReplys = new ArrayList<>();

	    public String cTime;

	    private String trueUserName;

	    private String uid;

	    //发布评论用
	    public void initData(String commentId, String content, Nick nickResult) {

	        this.commentId = commentId;
	        this.content = content;
	        this.maskId = nickResult.getMaskId();
	        this.maskName = nickResult.getMaskName();
	        this.trueUserName = nickResult.getTrueName();
	        this.faceurl = nickResult.getFaceUrl();
	        // Stamps cTime with the string form of TimeFormat.yyyy_MM_dd_HH_mm, not a server
	        // value.
	        this.cTime = TimeFormat.yyyy_MM_dd_HH_mm.toString();
	    }

	    public void initData(String commentId, String content){
	        this.commentId = commentId;
	        this.content = content;
	        // Takes identity from the NickInfo statics instead of a Nick argument.
	        this.maskId = NickInfo.getMaskId();
	        this.maskName = NickInfo.getMaskName();
	        this.trueUserName = NickInfo.getTrueName();
	        this.faceurl = NickInfo.getMaskIcon();
	        this.cTime = TimeFormat.yyyy_MM_dd_HH_mm.toString();
	    }

	    //动态评论赞用
	    public void initData(JSONObject commentJo) {
	        // optString returns "" for absent keys, so none of these assignments throws; uid and
	        // the reply list are left unchanged.
	        this.commentId = commentJo.optString("commentId");
	        this.content = commentJo.optString("content");
	        this.faceurl = commentJo.optString("faceurl");
	        this.maskId = commentJo.optString("maskId");
	        this.maskName = commentJo.optString("maskName");
	        this.trueUserName = commentJo.optString("trueUserName");
	        this.cTime = commentJo.optString("cTime");
	    }

	    public String getcTime() {
	        return VOUtil.get(cTime);
	    }

	    public void setcTime(String cTime) {
	        this.cTime = VOUtil.get(cTime);
	    }

	    public String getCommentId() {
	        return VOUtil.get(commentId);
	    }

	    public void setCommentId(String commentId) {
	        this.commentId = VOUtil.get(commentId);
	    }

	    public String getContent() {
	        return VOUtil.get(content);
	    }

	    public void setContent(String content) {
	        this.content = VOUtil.get(content);
	    }

	    public String getFaceurl() {
	        return VOUtil.get(faceurl);
	    }

	    public void setFaceurl(String faceurl) {
	        this.faceurl = VOUtil.get(faceurl);
	    }

	    public String getMaskId() {
	        return VOUtil.get(maskId);
	    }

	    public void setMaskId(String maskId) {
	        this.maskId = VOUtil.get(maskId);
	    }

	    public String getMaskName() {
	        return VOUtil.get(maskName);
	    }

	    public ArrayList<CommentReply> getCommentReplys() {
	        return VOUtil.get(commentReplys);
	    }

	    public void setMaskName(String maskName) {
	        this.maskName = VOUtil.get(maskName);
	    }

	    public String getTrueUserName() {
	        return VOUtil.get(trueUserName);
	    }

	    public void setCommentReplys(ArrayList<CommentReply> commentReplys) {
	        this.commentReplys = VOUtil.get(commentReplys);
	    }

	    public void setTrueUserName(String trueUserName) {
	        this.trueUserName = VOUtil.get(trueUserName);
	    }

	    public String getUid() {
	        return VOUtil.get(uid);
	    }

	    public void setUid(String uid) {
	        this.uid = VOUtil.get(uid);
	    }
	}

	/**
	 * Mirrors the top-level CommentReply, with public name, mask id, avatar, content and time
	 * fields.
	 */
	public static class CommentReply {

	    private String replayId;

	    public String maskName;

	    private String uid;

	    public String maskId;

	    public String faceurl;

	    public String content;

	    public String cTime;

	    private String trueUserName;

	    public void initData(JSONObject replayJo) {
	        // The reply id is read from the key commentId, the same key a comment uses; uid is
	        // never set from JSON.
	        this.replayId = replayJo.optString("commentId");
	        this.content = replayJo.optString("content");
	        this.faceurl = replayJo.optString("faceurl");
	        this.maskId = replayJo.optString("maskId");
	        this.maskName = replayJo.optString("maskName");
	        this.trueUserName = replayJo.optString("trueUserName");
	        this.cTime = replayJo.optString("cTime");
	    }

	    public String getcTime() {
	        return VOUtil.get(cTime);
	    }

	    public void setcTime(String cTime) {
	        this.cTime = VOUtil.get(cTime);
	    }

	    public String getReplayId() {
	        return VOUtil.get(replayId);
	    }

	    public void setReplayId(String replayId) {
	        this.replayId = VOUtil.get(replayId);
	    }

	    public String getFaceurl() {
	        return VOUtil.get(faceurl);
	    }

	    public void setFaceurl(String faceurl) {
	        this.faceurl = VOUtil.get(faceurl);
	    }

	    public String getMaskName() {
	        return VOUtil.get(maskName);
	    }

	    public String getTrueUserName() {
	        return VOUtil.get(trueUserName);
	    }

	    public void setMaskName(String maskName) {
	        this.maskName = VOUtil.get(maskName);
	    }

	    public void setTrueUserName(String trueUserName) {
	        this.trueUserName = VOUtil.get(trueUserName);
	    }

	    public String getUid() {
	        return VOUtil.get(uid);
	    }

	    public void setUid(String uid) {
	        this.uid = VOUtil.get(uid);
	    }

	    public String getContent() {
	        return VOUtil.get(content);
	    }

	    public String getMaskId() {
	        return VOUtil.get(maskId);
	    }

	    public void setContent(String content) {
	        this.content = VOUtil.get(content);
	    }

	    public void setMaskId(String maskId) {
	        this.maskId = VOUtil.get(maskId);
	    }
	}
}
