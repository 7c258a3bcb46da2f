/*
 * Stores string and integer values in one private SharedPreferences file named by spName. Each
 * write goes through apply(), so it is queued in the background and the caller does not wait for
 * it. getStringValue takes the app context from ContextManager, while the other three methods need
 * a Context from the caller.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import z.td.component.manager.ContextManager;

/**
 * 保存一些零散的key-value数据
 */
@SuppressLint("NewApi")
public class DeviceNamePreferencesUtil {

	/**
	 * The constructor is private and every member is static, so the class is never instantiated.
	 */
	private DeviceNamePreferencesUtil(){};

	/**
	 * All getters and setters share this file, so a key should keep one type: reading a string key
	 * with getInt throws ClassCastException.
	 */
	private static final String spName = "xinsheng_bbs_sp";
	/**
	 * 保存字符串值
	 * @param mContext
	 * @param key  键
	 * @param value 值
	 */
	public static void saveStringValue(Context mContext,String key, String value) {
		SharedPreferences sp = mContext.getSharedPreferences(spName,Context.MODE_PRIVATE);
		// After apply() returns, a read already sees the new value in memory, even though the disk
		// write may still be pending.
		sp.edit().putString(key,value).apply();
	}
	/**
	 * 获取字符串值，不存在时返回空串
	 * @param key 键
	 */
	public static String getStringValue(String key) {
		Context mContext = ContextManager.getAppContext() ;
		SharedPreferences sp = mContext.getSharedPreferences(spName,Context.MODE_PRIVATE);
		return sp.getString(key,"");
	}
	/**
	 * 保存整数值
	 * @param key 键
	 * @param value 值
	 */
	public static void saveIntegerValue(Context mContext,String key, int value) {
		SharedPreferences sp = mContext.getSharedPreferences(spName,Context.MODE_PRIVATE);
		sp.edit().putInt(key,value).apply();
	}
	/**
	 * 获取整数值，不存在时返回0
	 * @param key 键
	 */
	public static int getIntegerValue(Context mContext,String key) {
		SharedPreferences sp = mContext.getSharedPreferences(spName,Context.MODE_PRIVATE);
		return sp.getInt(key,0);
	}
}
