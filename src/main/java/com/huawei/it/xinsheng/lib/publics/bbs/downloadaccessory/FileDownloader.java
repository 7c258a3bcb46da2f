package com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import z.td.component.utils.LogUtil;

/**
 * Downloads one attachment into a folder, under the last segment of its URL. The constructor asks
 * the server for the size; {@link #start} runs the {@link DownloadThread}s and waits for them.
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";

    private final Context context;
    private final URL url;
    private final File saveFile;
    private final DownloadThread[] threads;
    private int fileSize;
    private int downloadSize;

    public FileDownloader(Context context, String downloadUrl, File saveFileDir, int threadNum) throws Exception {
        this.context = context;
        this.url = new URL(downloadUrl);
        this.threads = new DownloadThread[Math.max(1, threadNum)];
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(6 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", downloadUrl);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("server response code: " + conn.getResponseCode());
            }
            fileSize = conn.getContentLength();
            if (fileSize <= 0) {
                throw new RuntimeException("Unknown file size");
            }
        } finally {
            conn.disconnect();
        }
        // the name DownloadAccessoryService records for the file: the URL's last segment
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        if (fileName.length() == 0) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        if (!saveFileDir.exists()) {
            saveFileDir.mkdirs();
        }
        saveFile = new File(saveFileDir, fileName);
    }

    /** Path of the file the download is written to. */
    public String getSaveFile() {
        return saveFile.getAbsolutePath();
    }

    public int getFileSize() {
        return fileSize;
    }

    /** Adds bytes written by a thread to the downloaded total. */
    protected synchronized void append(int size) {
        downloadSize += size;
    }

    /**
     * A thread that failed reports how much it had written; those bytes will not complete the
     * file, so they are taken off the total.
     */
    protected synchronized void update(int threadId, int pos) {
        downloadSize -= pos;
        LogUtil.d(TAG, "thread " + threadId + " failed after " + pos + " bytes");
    }

    /**
     * Downloads the file and tells the listener the size once it is complete. An incomplete file
     * throws, so the caller reports the failure.
     */
    public int start(DownloadProgressListener listener) throws Exception {
        RandomAccessFile[] outs = new RandomAccessFile[threads.length];
        try {
            downloadSize = 0;
            for (int i = 0; i < threads.length; i++) {
                outs[i] = new RandomAccessFile(saveFile, "rwd");
                if (i == 0) {
                    outs[i].setLength(fileSize);
                }
                threads[i] = new DownloadThread(this, url, outs[i], i + 1);
                threads[i].setPriority(Thread.MAX_PRIORITY);
                threads[i].start();
            }
            for (DownloadThread thread : threads) {
                thread.join();
            }
        } finally {
            for (RandomAccessFile out : outs) {
                if (out != null) {
                    out.close();
                }
            }
        }
        if (downloadSize < fileSize) {
            throw new RuntimeException("download incomplete: " + downloadSize + "/" + fileSize);
        }
        if (listener != null) {
            listener.onDownloadSize(downloadSize);
        }
        return downloadSize;
    }

    public void stop() {
        for (DownloadThread thread : threads) {
            if (thread != null) {
                thread.stopDownload();
            }
        }
    }
}
