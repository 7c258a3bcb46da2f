/*
 * Builds a string map of request fields from the caller's content, tid and mask values, plus the
 * device type, the app version code and a device name.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import z.td.component.utils.AppUtil;

public class RequestParameter {

	public static Map<String, String> getParamJson(String content,
			String tid, String maskId, String maskName, Context mContext) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("tid", tid);
		// attachId is always sent empty, so this map never carries an attachment.
		map.put("attachId", "");
		map.put("maskId", maskId);
		map.put("maskName", maskName);
		// Numbers become strings by concatenation with an empty string.
		map.put("device", BBSConfig.DEVICE + "");
		map.put("version", AppUtil.getVersionCode() + "");
		map.put("mModel", SystemInfo.getDeviceName(maskId));
		return map;
	}
}
