/*
 * Builds mobile PHP URLs for comment notifications and replies through UrlManager.phpUrlMobile and
 * sends them with Requester.reqJson. The JSON result goes to the caller's IBaseCall.
 */
package com.huawei.it.xinsheng.lib.publics.news;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.utils.LogUtil;

/** 新闻模块通用网络请求 **/
public class NewsComonRequest {
	
	/** 请求动态通知 **/
	public static void reqDynamicNotify(Context context, String maskId, int limit, IBaseCall<JSONObject> call) {
		// After the module and action, the arguments alternate between names and values. limit is
		// turned into text for the URL.
		String url = UrlManager.phpUrlMobile("notify", "notifyList", "category", "comment", "type", "list", 
				"maskId", maskId, "limit", String.valueOf(limit));

		Requester.reqJson(context, url, call);
	}

	/** 回复消息 **/
	public static void reqDynamicReplay(Context context, String commentId, String content, IBaseCall<JSONObject> call) {
		String url = getDynamicReplayUrl(commentId, content);
		Requester.reqJson(context, url, call);
	}

	private static String getDynamicReplayUrl(String commentId, String content) {
		try {
			// The reply text is URL-encoded as UTF-8 before it goes into the URL. Java always
			// supports UTF-8, so the catch below only logs the error and leaves the raw content in
			// place.
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		return UrlManager.phpUrlMobile("common", "addReply", "reply_comment_id", commentId, "comment_content", content);
	}
	
}
