/*
 * Appends exception text to one file per day under the app's log directory on external storage,
 * and offers helpers for directory size and timestamps. writeLogtoFile builds a header from the
 * full timestamp, type and tag, picks the file named by today's date, creates the folder if
 * needed, then calls checkLogDirector before appending. If external storage is not mounted nothing
 * is written, and I/O errors are only logged, never thrown.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import android.content.Context;
import android.os.Environment;

import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsFileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import z.td.component.manager.ContextManager;
import z.td.component.utils.LogUtil;

/**
 * java异常 文件保存工具
 */
public class LogSaveUtil {
    private static final String TAG = "CopyFileUtil";
    public static int SDCARD_LOG_FILE_SAVE_DAYS = 7;// 定义SDCard中日志文件的最多保存天数

    public static final String LOG_NAME_PREFIX = "crash_";
    public static final String LOG_NAME_SUFFIX = "_log.doc";
    public static final String LOG_CONTENT_FLAG = "[异常日志]";
    public static final String LOG_ZIP_NAME = "CrashLog.zip";

    /**
     * 待保存java异常文件路径
     */
    public static String getCrashLogSavePath(Context context){

        // Crash logs live in a "CrashLog" subfolder of the log directory.
        return XsFilePathConfig.getLogSavePath(context) + File.separator + "CrashLog";
    }

    /**
     * 待保存java异常压缩文件路径
     */
    public static String getCrashLogZipSavePath(Context context){

        // The zip path is the parent log directory itself, one level above the folder the crash
        // logs are written to.
        return XsFilePathConfig.getLogSavePath(context);
    }

    /**
     * 写入日志到文本
     */
    public static void writeLogtoFile(String mylogtype, String tag, String text) { // 新建或打开日志文件
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            // The entry is the second-precision timestamp, four spaces, the type, four spaces and
            // the tag, then a newline before the text; a further newline is added after it.
            String needWriteMessage = getStringDate()+"    "+mylogtype+"    "+tag+"\n"+text;

            // The name changes only with the calendar day, so every call on the same day appends
            // to the same file, since the writer below opens in append mode.
            String fileName = LOG_NAME_PREFIX + getStringDateShort() + LOG_NAME_SUFFIX;
            if(Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)){
                File filePath = new File(getCrashLogSavePath(ContextManager.getAppContext()));
                if(!filePath.exists()){

                    filePath.mkdirs();
                }
                // The size check runs before the append, so after the folder is emptied the new
                // entry starts a fresh file.
                checkLogDirector(filePath);

                File myLogFile = new File(getCrashLogSavePath(ContextManager.getAppContext()), fileName);
                filerWriter = new FileWriter(myLogFile, true);
                bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(needWriteMessage);
                bufWriter.newLine();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e.toString());
        } finally {
            try {
                if (null != bufWriter) {
                    bufWriter.close();
                }
                if (null != filerWriter) {
                    filerWriter.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    }

    /** 日志文件夹总大小超过5MB时清空其中的文件 */
    private static void checkLogDirector(File director) {
        double logAllSize = 0;
        // A missing or empty folder has nothing to measure or delete, so the method returns early.
        if (director == null || !director.exists()
                || (director.list().length == 0)) {
            return;
        }
        File[] logFiles = director.listFiles();
        for(File l : logFiles){
            // Only direct children are summed through length(); files inside subfolders are not
            // counted.
            logAllSize = logAllSize + l.length();
        }
        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; once the total is over it, every entry
        // is deleted, not just the oldest.
        if(logAllSize> 5 * 1024 * 1024){
            for(File file : logFiles){
               file.delete();
            }
        }
    }

    /** 获取指定路径下文件总大小 */
    public static String getFloderSize(File director) {
        if (director == null || !director.exists()
                || (director.list().length == 0)) {
            // Returns a fixed "0KB" without calling the formatter when there is nothing to
            // measure.
            return "0KB";
        }
        double logAllSize = 0;
        File[] logFiles = director.listFiles();
        for(File l : logFiles){
            logAllSize = logAllSize + l.length();
        }
        return XsFileUtils.fotmatFileSize(logAllSize);
    }

    /**
     * 获取系统时间 String
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }


    /**
     * 获取系统时间 yyyy-MM-dd String
     */
    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        return formatter.format(currentTime);
    }
}
