/*
 * Keeps per-user display settings (picture mode, paper skin, row spacing and a day/night value) as
 * ints in the settings preferences, with a static map in front so each key is read from storage
 * once. getMode and setMode are the only paths to that map and to storage, and keyOf ties every
 * entry to the current user id. Language calls are passed on to LangMode, UrlManager and AppUtil.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

import z.td.component.utils.AppUtil;

public class ModeInfo {
	/**
	 * Cache keyed by the full per-user key; a cached entry is returned without rereading storage,
	 * so clear() is needed to force fresh reads.
	 */
	private static HashMap<String, Integer> modeMap = new HashMap<String, Integer>();

	public static void clear() {
		modeMap.clear();
	}

	public static int getLangModeInt() {
		return LangMode.getLanguage();
	}

	/**
	 * Chinese or English; any other locale (null included) means following the system.
	 */
	public static void setLangMode(Locale locale) {
		LangMode mode = LangMode.valueOf(locale);
		(mode == null ? LangMode.FOLLOW : mode).save();
	}

	/**
	 * Applies the stored language to the urls and to the given context.
	 */
	public static void changeLangByLangMode(Context context) {
		UrlManager.initUrl();
		AppUtil.setLocaleLanguage(context);
	}

	private static final String MODE_DAYNIGHT = "day";

	public static boolean isDay() {
		return  true;
	}

	private static int getDisMode() {
		return getMode(MODE_DAYNIGHT, 0);
	}

	public static void setDisMode(int value) {
		setMode(MODE_DAYNIGHT, value);
	}

	private static final String MODE_PIC = "pic";

	public static int getPicMode() {
		return getMode(MODE_PIC, 1);
	}

	public static void setPicMode(int value) {
		setMode(MODE_PIC, value);
	}

	private static final String MODE_PAPER_SKIN = "paper_skin";

	public static int getPaperSkinMode() {
		return getMode(MODE_PAPER_SKIN, 1);
	}

	public static void setPaperSkinMode(int value) {
		setMode(MODE_PAPER_SKIN, value);
	}

	private static final String MODE_ROW_SPACE = "row_space";

	public static int getPaperRowSpace() {
		return getMode(MODE_ROW_SPACE, 2);
	}

	public static void setPaperRowSpace(int value) {
		setMode(MODE_ROW_SPACE, value);
	}

	private static final String MODE_LANJUN_ROW_SPACE = "lanjun_row_space";

	public static void setLanJunPaperRowSpace(int value) {
		setMode(MODE_LANJUN_ROW_SPACE, value);
	}
	
	public static int getLanJunPaperRowSpace() {
		return getMode(MODE_LANJUN_ROW_SPACE, 3);
	}

	/**
	 * A cache miss stores the value read, including the default, so getPicMode before any save
	 * caches 1 and later calls skip storage.
	 */
	private static int getMode(String type, int value) {
		String key = keyOf(type);
		Integer ret = modeMap.get(key);
		if (ret != null) {
			return ret;
		}

		ret = SpUtils.getInt(SettingInfo.getSettingSp(), key, value);
		modeMap.put(key, ret);
		return ret;
	}

	private static void setMode(String type, int value) {
		String key = keyOf(type);
		// The cache is updated together with storage, so a following getMode returns the new value
		// without a read.
		modeMap.put(key, value);
		SpUtils.putInt(SettingInfo.getSettingSp(), key, value);
	}

	/**
	 * Appends the user id, e.g. type "pic" with id 42 gives "pic_42", so each user keeps separate
	 * modes.
	 */
	private static String keyOf(String type) {
		return type + "_" + UserInfo.getUserId();
	}
}
