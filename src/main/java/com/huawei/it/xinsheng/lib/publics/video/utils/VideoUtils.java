/*
 * Small static helpers for the video module: joining values with underscores, capping an upload
 * size, stopping the download and upload services, checking whether a service runs, and
 * null-or-blank string tests. None of them keeps state.
 */
package com.huawei.it.xinsheng.lib.publics.video.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.video.download.DownloadService;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;

import java.util.List;

public class VideoUtils {

    /**
     * 取得用下划线分割的字符串
     * 
     * @param lstObject
     * @return
     */
    public static String getNetParam(List<Object> lstObject) {
        // Each element is followed by "_" and the final "_" is then removed, e.g. [12, "ab", 3]
        // builds "12_ab_3_" and returns "12_ab_3". lastIndexOf always hits that trailing
        // separator, even when an element contains "_". A null or empty list gives "", and a null
        // element throws NullPointerException.
        final String sNetFaly = "_";
        StringBuilder result = new StringBuilder();
        if (lstObject == null) {
            return result.toString();
        } else {
            for(Object o : lstObject){
                result.append(o.toString()).append(sNetFaly);
            }
            if (result.length() != 0) result.deleteCharAt(result.lastIndexOf(sNetFaly));
        }

        return result.toString();

    }

    /**
     * 取得用下划线分割字符ID
     * 
     * @param lstResult
     * @return
     */
    public static String getNetParamByLong(List<Long> lstResult) {
        // Same joining as getNetParam, for Long values: [5, 42] gives "5_42".
        final String sNetFaly = "_";
        StringBuilder result = new StringBuilder();
        if (lstResult == null) {
            return result.toString();
        } else {
            for(Long o : lstResult){
                result.append(o.toString()).append(sNetFaly);
            }
            if (result.length() != 0) result.deleteCharAt(result.lastIndexOf(sNetFaly));
        }

        return result.toString();
    }

    /**取得要上传的大小*/    
    public static int getUploadByte(long block){
        // Caps the size at 102400: 250000 gives 102400 and 5000 gives 5000. Values at or below the
        // cap that fit in an int pass through unchanged.
        return block > 102400 ? 102400 : (int) block;
    }
    /**
     * 停止服务
     * @param context
     */
    public static void stopDownloadService(Context context) {
        context.stopService(new Intent(context,DownloadService.class));
        
    }

    /**
     * 停止上传服务
     * @param context
     */
    public static void stopUploadService(Context context) {
        context.stopService(new Intent(context, UploadService.class));
    }

    /**
     * Whether a service of this class name is running in this app.
     */
    public static boolean isMyServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Every running service's fully qualified class name is compared, so serviceClassName must
        // include the package, e.g. DownloadService.class.getName().
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service != null && serviceClassName.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null or blank.
     */
    public static boolean isN(String value) {
        // Whitespace-only text counts as blank, so "  " gives true.
        return value == null || value.trim().length() == 0;
    }

    /**
     * Neither null nor blank.
     */
    public static boolean notN(String value) {
        return !isN(value);
    }

    /**
     * The value, or "" for null.
     */
    public static String getStringNotNull(String value) {
        return value == null ? "" : value;
    }
}
