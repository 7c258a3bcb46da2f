/*
 * Builds the URL that adds a reply to a comment and sends it through ProtocolEngine. The parsed
 * JSON response is delivered to the caller's callback.
 */
package com.huawei.it.xinsheng.lib.publics.publics.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.util.BBSConfig;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.utils.LogUtil;

public class HttpDynamicReplay {

	/**
	 * 动态回复
	 */
	public static void reqDynamicReplay(Context context,String comment_id,String comment_content,
			IBaseCall<JSONObject> baseCall) {
		// The callback's response class is set before loadData runs.
		baseCall.setResponseClazz(JSONObject.class);
		ProtocolEngine.get().getNetProtocol(context)
				.setReqUrl(getDynamicReplayUrl(context,comment_id,comment_content))
				.setListener(baseCall)
				.loadData();
	}

	
	public static String getDynamicReplayUrl(Context context,String comment_id,String comment_content) {
		String dynamicUrl = BBSConfig.HTTP_REQUEST_URL+"?app=mobile&mod=common&act=addReply";
		// comment_id is appended as given, without URL encoding.
		dynamicUrl+="&reply_comment_id="+comment_id;
		try {
			// Encoding to UTF-8 turns spaces into '+' and escapes '&' and '=', so the content
			// cannot break the query string. If encoding failed, the raw text would be used.
			comment_content = URLEncoder.encode(comment_content,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		dynamicUrl+="&comment_content="+comment_content;
		dynamicUrl += UrlController.handleUrlAppendMustInfo("");
		return dynamicUrl;
	}
}
