/*
 * Appends timestamped lines to a per-day log file under FilePath.LOG_PATH, and also lists, zips
 * and prunes those files. Each write goes to one shared single-thread executor, so callers never
 * wait on the disk and lines land in the order they were submitted. writeLog finds today's file
 * through getLatestFile, which creates the directory if needed, and appends one line. zipFiles
 * packs the chosen files into log.zip in the same directory, deleteZipLog removes that zip, and
 * deleteLog drops dated .log files whose date falls seven days or more back.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.utils.FileUtil;
import z.td.component.utils.StreamUtil;
import z.td.component.utils.TimeFormat;
import z.td.component.utils.ZipUtils;

/**
 * <p>磁盘日志工具类</p>
 *
 */
public class DiskLogUtils {
    private static final String ZIP_NAME = "log.zip";
    private static final String ZIP_PATH = FilePath.LOG_PATH + File.separator + ZIP_NAME;

    private static final String EXT_NAME = ".log";
    public static final String FLAG = "[异常日志]";

    /**
     * With a single worker thread at most one writeLog runs at a time, so two appends to the same
     * file never interleave.
     */
    private static ExecutorService singleExecutor = Executors.newFixedThreadPool(1);

    public static List<String> getLogList() {
        return FileUtil.getFileList(FilePath.LOG_PATH, ZIP_NAME);
    }

    public static String getRealName(String name) {
        return name.replace(EXT_NAME, "");
    }

    public static void write(String cls, String method) {
        write(cls + " " + method);
    }

    public static void write(final String msg) {
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                writeLog(msg);
            }
        });
    }

    /**
     * Only the message is logged, not the stack trace; a null message is appended as the text
     * "null".
     */
    public static void write(Throwable e) {
        write(e.getMessage());
    }

    private static void writeLog(String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(TimeFormat.yyyy_MM_dd_HH_mm_ss_SSS).append("  ")
                .append(msg)
                .append("\r\n");
        String line = sb.toString();

        File file = getLatestFile();
        FileWriter w = null;
        BufferedWriter bw = null;
        // FileWriter in append mode creates the file if it is absent; any IOException drops the
        // line without a trace.
        try {
            w = new FileWriter(file, true);
            bw = new BufferedWriter(w);
            bw.write(line);
            bw.flush();
        } catch (IOException e) {
            return;
        } finally {
            StreamUtil.close(w);
            StreamUtil.close(bw);
        }
    }

    private static File getLatestFile() {
        File dir = FileUtil.newFile(FilePath.LOG_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String name = TimeFormat.yyyy_MM_dd.toString();
        File latestLogFile = null;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Takes the first file whose name contains today's date string; listFiles gives no
                // order, so this relies on there being one file per day.
                if (file.getName().contains(name)) {
                    latestLogFile = file;
                    break;
                }
            }
        }

        if (latestLogFile == null) {
            latestLogFile = createLogFile(name);
        }
        return latestLogFile;
    }

    private static File createLogFile(String name) {
        String path = FilePath.LOG_PATH + File.separator + name + EXT_NAME;
        return FileUtil.newFile(path);
    }

    public static void zipFiles(List<String> fileNames) {
        ZipUtils.zipFiles(FilePath.LOG_PATH, fileNames, ZIP_PATH);
    }

    public static void deleteZipLog() {
        FileUtil.deleteFile(ZIP_PATH);
    }

    public static void deleteLog() {
        File dir = new File(FilePath.LOG_PATH);
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The lenient Calendar rolls negative days back, so on the 2nd the day becomes -5 and
        // lands in the previous month; the cutoff keeps the current time of day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
        long timeInM = calendar.getTimeInMillis();

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                continue;
            }

            String name = files[i].getName();
            if (!name.endsWith(EXT_NAME)) {
                continue;
            }

            // The file name without .log is parsed as a date; a file whose parsed time is at or
            // before the cutoff is deleted.
            Long time = TimeFormat.yyyy_MM_dd.toLong(getRealName(name));
            if (time <= timeInM) {
                FileUtil.deleteFile(files[i].getAbsolutePath());
            }
        }
    }
}
