/*
 * Deletes crash log files older than the retention window. delLogFile computes a cutoff that many
 * days before today as a yyyy-MM-dd string turned into a long, then lists the crash log directory.
 * forDeleteLogFile skips subdirectories and passes each file to deleteLogFile, which keeps only
 * crash_*_log.doc names, parses the middle part as a time and deletes the file when it is at or
 * before the cutoff.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.LogSaveUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import z.td.component.manager.ContextManager;
import z.td.component.utils.FileUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.TimeUtils;

public class LogInfo
{
    // 删除本地日志文件的功能
    // *****************************************************************************

    /**
     * 扫描并删除超过了保存期限的日志文件
     */
    public static void delLogFile()
    {
        try
        {
            // 当前时间
            Date nowtime = new Date();
            Calendar calendarNowtime = Calendar.getInstance();
            calendarNowtime.setTime(nowtime);
            // 等于当前时间，减去保存日志文件的时间阀值
            calendarNowtime.set(Calendar.DATE, calendarNowtime.get(Calendar.DATE)
                    - LogSaveUtil.SDCARD_LOG_FILE_SAVE_DAYS);
            // Calendar is lenient by default, so going below day 1 rolls back a month: with a
            // 7-day window, the 3rd becomes a day late in the previous month.
            String strDisTime = (new SimpleDateFormat("yyyy-MM-dd")).format(calendarNowtime.getTime());

            Long longDisTime = TimeUtils.getLongFromStrTime(strDisTime);

            String sPathDir = LogSaveUtil.getCrashLogSavePath(ContextManager.getAppContext());

            File fileDir = new File(sPathDir);
            if (fileDir.exists())
            {
                File fileas[] = fileDir.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory, and
                // then nothing is deleted.
                if (fileas != null)
                {
                    // 交给另外的一个方法执行
                    forDeleteLogFile(longDisTime, fileas);
                }
            }
        }
        catch (Exception ex)
        {
            // An exception anywhere, including inside deleteLogFile, stops the rest of the files
            // from being checked.
            LogUtil.$_sys("---Exception---" + ex.getMessage());
        }
    }

    private static void forDeleteLogFile(Long longDisTime, File[] fileas)
    {
        for (int i = 0; i < fileas.length; i++)
        {
            if (fileas[i].isDirectory())
            {
                continue;
            }

            String name = fileas[i].getName();

            deleteLogFile(longDisTime, fileas, i, name);
        }
    }

    private static void deleteLogFile(Long longDisTime, File[] fileas, int i, String name)
    {

        if (islogFile(name))
        {
            // 去掉前缀和后缀，得到文件名中存储的时间
            String strTime = name.replace("crash_", "").replace("_log.doc", "");
            // The middle part must be in a form getLongFromStrTime accepts; replace removes every
            // occurrence of each string, not only the prefix and suffix.
            Long ltime = TimeUtils.getLongFromStrTime(strTime);
            // 如果文件的时间早于或等于期限的时间，就删除它们
            if (ltime <= longDisTime)
            {
                FileUtil.deleteFile(fileas[i].getAbsolutePath());
            }
        }
    }

    /**
     * 满足crash_*_log.doc
     * 
     * @param name
     * @return
     */
    private static boolean islogFile(String name)
    {
        boolean r = false;

        if (name.startsWith("crash_") && name.endsWith("_log.doc"))
        {
            r = true;
        }
        return r;
    }

    // *****************************************************************************
}
