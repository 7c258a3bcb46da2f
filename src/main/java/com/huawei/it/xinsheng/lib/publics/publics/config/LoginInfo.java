/*
 * Stores login and first-run state as small key-value entries, mostly in the settings preferences
 * returned by SettingInfo.getSettingSp() and read through SpUtils, while the raw login data string
 * goes through Config instead. Each getter passes a default that is returned until the matching
 * setter has run, so callers see false, or true for IsFirshAgree, before anything is saved. Only
 * the agreement flag is kept per user, by appending the current user name to its key; every other
 * entry is shared by all users of the device.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

/**
 * 登录相关
 * 
 */
public class LoginInfo {

	// 登录相关的存储键
	private static final String LOGIN_COUNT = "login_count_z";
	private static final String LOGIN_DATA = "login_data";
	private static final String ISAGREE = "isAgree";
	private static final String HASFIRSHAGREE = "hasFirshAgree";
	private static final String ISNEWUSER = "isNewUser";
	private static final String IS_HAVE_NAV = "haveNav";
	private static final String IS_CHANGE_LANG = "is_change_lang";
	private static final String NOWCACHE_USERNAME = "nowcache_username";
	private static final String IS_INIT_APP_DATA = "isInitAppData";
	private static final String IS_INIT_APP_DATA_TIME = "lastInitAppDataTime";

	/**
	 * Private; the count changes only through increaseLoginCount.
	 */
	private static void putLoginCount(int login_count_z) {
		SpUtils.putInt(SettingInfo.getSettingSp(), LOGIN_COUNT, login_count_z);
	}

	private static int getLoginCount() {
		return SpUtils.getInt(SettingInfo.getSettingSp(), LOGIN_COUNT, 0);
	}

	public static void setLoginData(String data) {
		Config.put(LOGIN_DATA, data);
	}

	public static String getLoginData() {
		return Config.get(LOGIN_DATA);
	}

	/**
	 * Reads the stored count, treating a missing entry as 0, and writes it back plus one, so the
	 * first call stores 1 and the third stores 3.
	 */
	public static void increaseLoginCount() {
		putLoginCount(getLoginCount() + 1);
	}

	/**
	 * 存储用户是否同意publics条款
	 * 
	 * @param isAgree
	 */
	public static void setAgree(boolean isAgree) {
		// The key is "isAgree" followed by UserInfo.getUserName(), so isAgree finds this value
		// only while the same user name is current.
		SpUtils.putBoolean(SettingInfo.getSettingSp(), ISAGREE
				+ UserInfo.getUserName(), isAgree);
	}

	/**
	 * 判断用户是否同意publics条款
	 * 
	 * @return
	 */
	public static boolean isAgree() {
		return SpUtils.getBoolean(SettingInfo.getSettingSp(), ISAGREE
				+ UserInfo.getUserName(), false);
	}

	/**
	 * 存储用户是否第一次使用时同意publics条款
	 * 
	 * @param hasFirshAgree
	 */
	public static void setFirshAgree(boolean hasFirshAgree) {
		SpUtils.putBoolean(SettingInfo.getSettingSp(), HASFIRSHAGREE,
				hasFirshAgree);
	}

	/**
	 * 判断用户是否第一次使用时同意publics条款
	 * 
	 * @return
	 */
	public static boolean IsFirshAgree() {
		// Defaults to true, unlike the other flags here, so before setFirshAgree ever runs this
		// reads as agreed.
		return SpUtils.getBoolean(SettingInfo.getSettingSp(), HASFIRSHAGREE,
				true);
	}

	/**
	 * 存储用户是否是新用户
	 * 
	 * @param isNewUser
	 */
	public static void setIsNewUser(boolean isNewUser) {
		SpUtils.putBoolean(SettingInfo.getSettingSp(), ISNEWUSER, isNewUser);
	}

	/**
	 * 判断用户是否是新用户
	 * 
	 * @return
	 */
	public static boolean IsNewUser() {
		return SpUtils.getBoolean(SettingInfo.getSettingSp(), ISNEWUSER, false);
	}

	/**
	 * 设置是否使用过新手引导
	 * 
	 * @param haveNav
	 */
	public static void setHaveNav(boolean haveNav) {
		SpUtils.putBoolean(SettingInfo.getSettingSp(), IS_HAVE_NAV, haveNav);
	}

	/**
	 * 是否使用过新手引导
	 * 
	 * @return true 使用过 false 没有使用过
	 */
	public static boolean isHaveNav() {
		return SpUtils.getBoolean(SettingInfo.getSettingSp(), IS_HAVE_NAV,
				false);
	}

	/**
	 * 是否处于切换语言模式
	 * 
	 * @return
	 */
	public static boolean isChangeLangMode() {
		return SpUtils.getBoolean(
				SettingInfo.getSettingSp(), IS_CHANGE_LANG, false);
	}

	/**
	 * 设置切换语言
	 * 
	 * @param isChangeLange
	 */
	public static void setChangeLangMode(boolean isChangeLange) {
		SpUtils.putBoolean(SettingInfo.getSettingSp(), IS_CHANGE_LANG,isChangeLange);
	}

	public static void putIsInitAppData(boolean isInitAppData){
		SpUtils.putBoolean(SettingInfo.getSettingSp(), IS_INIT_APP_DATA, isInitAppData);
	}

	/**
	 * The argument, despite its name, is only the default returned when nothing has been stored;
	 * the same holds for the String and long readers below.
	 */
	public static boolean getIsInitAppData(boolean callback){
		return SpUtils.getBoolean(SettingInfo.getSettingSp(), IS_INIT_APP_DATA, callback);
	}

	public static void putNowCacheDataUsername(String username){
		SpUtils.putString(SettingInfo.getSettingSp(), NOWCACHE_USERNAME, username);
	}

	public static String getNowCacheDataUsername(String callback){
		return SpUtils.getString(SettingInfo.getSettingSp(), NOWCACHE_USERNAME, callback);
	}

	/**
	 * 保存上次初始化App内部数据时间
	 * @param timelong
	 */
	public static void putLastInitAppDataTime(long timelong){
		SpUtils.putLong(SettingInfo.getSettingSp(), IS_INIT_APP_DATA_TIME, timelong);
	}

	/**
	 * 取得上次初始化App内部数据时间
	 * @param callback
	 * @return
	 */
	public static long getLastInitAppDataTime(long callback){
		return SpUtils.getLong(SettingInfo.getSettingSp(), IS_INIT_APP_DATA_TIME, callback);
	}
}
