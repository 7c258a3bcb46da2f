/*
 * Parses JSON server responses into model objects: nickname lists, large-image viewer data and
 * book themes with year sub-themes. getAllTNickListObj reads each row into a Nick. It then passes
 * the list to analyseData, which reorders it and stores the count of publishing users in the
 * static field publishUserNum. getAllTNickListObj reads that field straight back. Calls on
 * different threads share the field between those two steps. Most parsers log errors and return
 * what they built so far; parseBookInfo rethrows them instead.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

/**
 * 获取数据的解析类
 *
 */
public class Parsers {
	private final static int RESPONSE_SUCCESS = 1;
	/**
	 * Written by analyseData and read right after by getAllTNickListObj. As a static field, it is
	 * shared by every call.
	 */
	private static int publishUserNum = 0;

	/**
	 * 对集合中的用户信息进行处理
	 * @param returnData
	 * @return
	 */
	private static List<Nick> analyseData(List<Nick> returnData) {
		// Builds the new order: at most one entry with isTrueName "1", then every entry with
		// isPubUser "1", then entries where both flags are "0". An entry with both flags "1" can
		// show up in both of the first two groups. Entries that are the second or later with
		// isTrueName "1", or that hold other values, appear only if isPubUser is "1".
		List<Nick> items = new ArrayList<Nick>();
		try {
			for (Nick result : returnData) {
				if (result.getIsTrueName().equals("1")) {
					items.add(result.clone());
					break;
				}
			}
			for (Nick result : returnData) {
				if (result.getIsPubUser().equals("1")) {
					items.add(result.clone());
				}
			}
			// Assumes a real-name entry comes first. With one real-name entry and two publishing
			// users, the size is 3 and the count is 2. With an empty input, the count is -1.
			publishUserNum = items.size() -1;
			for (Nick result : returnData) {
				if (result.getIsTrueName().equals("0")
						&& result.getIsPubUser().equals("0")) {
					items.add(result.clone());
				}
			}
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---"+e.getMessage());
		}
		return items;
	}

	public static TNickListResultObject getAllTNickListObj(
			JSONArray jsonArray) {
		TNickListResultObject csrObj = new TNickListResultObject();
		List<Nick> returnData = new ArrayList<Nick>();
		try {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				// optString gives "" for any missing key except messageCount, which defaults to
				// "0". A null row or array throws, and rows parsed before it are kept.
				Nick result = new Nick(null);
				JSONObject rowObj = jsonArray.optJSONObject(i);
				String maskId = rowObj.optString("maskId");
				result.setMaskId(maskId);
				result.setMaskName(rowObj.optString("maskName"));
				result.setCreditScore(rowObj.optString("credit_score"));
				result.setFaceUrl(rowObj.optString("faceurl"));
				result.setIsTrueName(rowObj.optString("isTrueName"));
				result.setStatus(rowObj.optString("status"));
				result.setTrueName(rowObj.optString("trueUserName", ""));
				result.setNameCn(rowObj.optString("nameCn", ""));
				result.setIsPubUser(rowObj.optString("isPubUser", ""));
				result.setNickToken(rowObj.optString("maskToken", ""));
				result.setMModel(rowObj.optString("mModel", ""));
				result.setTime(rowObj.optString("cTime", ""));
				result.setJoinGroupId(rowObj.optString("joinGroupId", ""));
				result.setUnAuditGroupId(rowObj.optString("unAuditGroupId", ""));
				result.setHasChoose(rowObj.optString("hasChoose", ""));
				
				//马甲框
				result.setUsed(rowObj.optString("used", ""));
				result.setBigAvatarBoxUrl(rowObj.optString("bigAvatarBoxUrl", ""));
				result.setSmallAvatarBoxUrl(rowObj.optString("smallAvatarBoxUrl", ""));
				result.setFriendly_score(rowObj.optString("friendly_score", ""));
				result.setMessageCount(rowObj.optString("messageCount", "0"));

				returnData.add(result);
			}

		} catch (Exception e) {
			LogUtil.$_sys("---Exception---"+e.getMessage());
		}
		// Runs even after a parse error, so a partial list is still reordered and counted.
		returnData = analyseData(returnData);// 处理获取的信息
		csrObj.setResultList(returnData);
		csrObj.setPublishUserNum(publishUserNum);
		return csrObj;
	}
	
	/**
	 * 放大图片信息
	 * @param jo JSONObject
	 * @return LargeImageResultObject
	 */
	public static LargeImageResultObject getLargeImageResultObject(
			JSONObject jo) {
		LargeImageResultObject liro = new LargeImageResultObject();
		try {
			int code = jo.optInt("code");

			// Any code other than 1 returns null instead of an empty result.
			if (code == RESPONSE_SUCCESS) {
				int sum = jo.optInt("sum", 0);
				int currentIndex = jo.optInt("currentKey");

				String isLock = jo.optString("islock");
				String hide = jo.optString("hide");
				String is_share = jo.optString("is_share");
				String no_copy = jo.optString("no_copy");

				liro.setIsLock(isLock);
				liro.setHide(hide);
				liro.setIs_share(is_share);
				liro.setNo_copy(no_copy);

				liro.setSum(sum);
				liro.setCurrentIndex(currentIndex);

				// A missing "imglist" makes ja null, and the loop throws. The catch then returns
				// the object with its metadata filled but no images.
				JSONArray ja = jo.optJSONArray("imglist");

				for (int i = 0; i < ja.length(); i++) {
					LargeImageObject lio = new LargeImageObject();
					String attachId = ja.optJSONObject(i).optString("attachId");
					String imageUrl = ja.optJSONObject(i).optString("url");
					String imageIndex = ja.optJSONObject(i).optString("key");
					String imageType = ja.optJSONObject(i).optString("ext");
					String download = ja.optJSONObject(i).optString("download");
					String size = ja.optJSONObject(i).optString("size");
					lio.setImageId(attachId);
					lio.setImageIndex(imageIndex);
					lio.setImageUrl(imageUrl);
					lio.setImageType(imageType);
					lio.setDownload(download);
					lio.setSize(ParseUtils.parseInt(size));

					liro.getLargeImageInfos().add(lio);
				}
			} else {
				liro = null;
			}
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---"+e.getMessage());
		}
		return liro;
	}

	public static ArrayList<BaseThemeResult> parseBookInfo(JSONObject jo) {
		ArrayList<BaseThemeResult> booksInfo = new ArrayList<BaseThemeResult>();
		try {
			// A missing "result2" array or a null item is skipped rather than treated as an error.
			JSONArray ja = jo.optJSONArray("result2");
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject tempJo = ja.optJSONObject(i);
					if (tempJo != null) {
						String years = tempJo.optString("years");
						// An empty "years" gives a theme with no sub-themes. For "a,b", two
						// sub-themes are added, each using the year text as both id and name.
						String[] years2 = new String[]{};
						if (!TextUtils.isEmpty(years)) {
							years2 = years.split(",");
						}
						String sortId = tempJo.optString("sortId");
						String name = tempJo.optString("name");
						BaseThemeResult result = new BaseThemeResult();
						result.setThemeName(name);
						result.setThemeId(sortId);
						for (String year : years2) {
							BaseThemeResult theme = new BaseThemeResult();
							theme.setThemeId(year);
							theme.setThemeName(year);
							result.subThemes.add(theme);
						}
						booksInfo.add(result);
					}
				}
			}
		} catch (Exception e) {
			// Unlike the other parsers, failures here are rethrown unchecked to the caller.
			throw new RuntimeException(e);
		}
		return booksInfo;
	}

}
