/*
 * Gives device facts for the app: a per-mask display name for the device read from stored
 * preferences, a root check that probes two fixed su binary paths, and a multi-line text summary
 * for reports. getDeviceInfo calls isRoot, which calls isExecutable, so building one summary can
 * start up to two shell processes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.wequick.small.Bundle;
import net.wequick.small.Small;

import z.td.component.manager.ContextManager;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.SPUtils;

/**
 * @Description: 系统相关信息保存<br>
 */

public class SystemInfo {

	private final static String spName = "xinsheng_bbs_sp";

	/**
	 * Stored in place of a name to hide the device; getDeviceName turns it into an empty string.
	 */
	private static final String NO_SHOW_SAVE_VALUE = "[*no_show*]";// 默认值,不显示

	private static final String PF_SELF_DEFINE = "self_defin";

	public static String getDeviceName(String maskId) {
		String deviceName;
		String isSelf = SPUtils.getString(spName, maskId + PF_SELF_DEFINE,
				"");
		// Only the exact flag "1", stored under maskId plus PF_SELF_DEFINE, selects the custom
		// model; an empty or any other value falls through to the stored name.
		if (!android.text.TextUtils.isEmpty(isSelf) && isSelf.equals("1")) {// 根据型号保存判断是否是自定义型号
			deviceName = NickInfo.getMModel(maskId);
		} else {
			deviceName = SPUtils.getString(spName, maskId, "").trim();
			if (android.text.TextUtils.isEmpty(deviceName)) {
				deviceName = ContextManager.getAppContext().getResources().getString(R.string.device_origin_android_str);

			} else if (deviceName
					.equals(NO_SHOW_SAVE_VALUE)) {
				deviceName = "";
			}
		}

		return deviceName;
	}

	public static String getDeviceNo() {
		return "4";
	}

	public static boolean isRoot() {
		String path1 = "/system/bin/su";
		String path2 = "/system/xbin/su";
		// && binds tighter than ||, so each path must both exist and list as executable.
		return (new File(path1)).exists() && isExecutable(path1)
				|| (new File(path2)).exists() && isExecutable(path2);
	}

	private static boolean isExecutable(String filePath) {
		boolean bool = false;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(
					"ls -l " + filePath);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String str = reader.readLine();
			// Index 3 of an ls -l line is the owner execute slot: "-rwsr-xr-x" gives 's' and
			// "-rwxr-xr-x" gives 'x'; a shorter or missing line leaves false.
			if ((str != null) && (str.length() >= 4)) {
				char c = str.charAt(3);
				if ((c == 's') || (c == 'x')) {
					bool = true;
				}
			}
		} catch (Exception e) {
			// Any failure is only logged, and the method returns false.
			LogUtil.$_sys("---Exception---" + e.getMessage());
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return bool;
	}

	/**
	 * 获取设备摘要
	 * @param context
	 * @param extMsg  额外信息
	 * @return
	 */
	public static String getDeviceInfo(Context context, String extMsg) {
		// Insertion order is kept, so the lines come out in the order they are put here.
		Map<String, String> reportInfoMap = new LinkedHashMap<>();
		reportInfoMap.put("APP版本", AppUtil.getVersionName(context));
		reportInfoMap.put("插件版本", ""+VersionInfo.getXsPlugVersion(context));
		reportInfoMap.put("设备型号", android.os.Build.MODEL);
		reportInfoMap.put("系统版本", android.os.Build.VERSION.RELEASE);

		if (AppConfigs.isPlatformTest) {
			reportInfoMap.put("平台测试", String.valueOf(true));
		}
		reportInfoMap.put("wifi", String.valueOf(NetUtils.isWifi(context)));
		reportInfoMap.put("root", String.valueOf(isRoot()));
		reportInfoMap.put("info", extMsg);
		// Failures while reading Small bundle data are swallowed so the summary is still returned;
		// the bundle list goes in as Base64 text and the manifest only as a hash.
		try {
			reportInfoMap.put("smallBundle", Base64.encodeToString((Small.getBundles() != null ? Small.getBundles().toString() : "").getBytes(), Base64.DEFAULT));
			reportInfoMap.put("smallManifest", String.valueOf(Bundle.getManifestStr(context).hashCode()));
		} catch (Exception e) {
		}

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : reportInfoMap.entrySet()) {
			String key = entry.getKey();
			String values = entry.getValue();
			// Each entry becomes one "key : value" line; a null extMsg prints as "null".
			sb.append(key).append(" : ").append(values).append("\n");
		}
		return sb.toString();
	}

}
