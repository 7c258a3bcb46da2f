/*
 * Keeps one process-wide flag telling whether the current page is the HR service forum;
 * checkHRService sets it by comparing a title, and the setter overrides it directly.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;

/*
 *  content: 当前页面所需标识记录类
 *<p>
 *
 */
public class CurInfo
{
    private static boolean isHRService = false;

    public static void checkHRService(Context mContext, String sTitle)
    {
        // Calling equals on the resource string means a null title simply gives false.
        isHRService = mContext.getString(R.string.serve_forum).equals(sTitle);
    }

    public static void setIsHRService(boolean isHRService)
    {
        CurInfo.isHRService = isHRService;
    }

    public static boolean isHRService()
    {
        return isHRService;
    }
}
