/*
 * Downloads emoticon image files to their local paths on a shared pool of ten threads and counts
 * progress per downloader instance. download() counts files already on disk at once and submits a
 * DownloadTask for each of the others. Each successful task raises the same counter and posts a
 * report to the main thread. Reports go either to one listener given for user emoticons, or to the
 * listeners registered by package id in a static map. When a package's count reaches its total,
 * the package is marked finished, saved and broadcast. Static maps keyed by package id let
 * stopDownloadPkg cancel a package's tasks and drop its listeners.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.utils.StreamUtil;

/**
 * 表情包下载管理类
 */

public class EmojiDownloader {

    /**
     * Null for user-emoticon downloads; when null, the cache's downloading flag and futureMap are
     * left untouched.
     */
    private EmoticonPkg pkg;
    private List<Emoticon> emoticons;
    /**
     * Counts emoticons found on disk or fetched with a 200 response; raised under this instance's
     * lock and volatile so reports on the main thread see increments made on pool threads.
     */
    private volatile int progress = 0;
    /**
     * Fixed at construction to the list size, e.g. 5 emoticons give a total of 5 and completion
     * only when progress also reaches 5.
     */
    private int total;
    /**
     * Shared by every downloader, so at most ten files download at once across all packages and
     * the rest wait in the queue.
     */
    private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);
    /**
     * Listeners are registered by package id apart from any downloader instance, so a screen can
     * attach before or during a download.
     */
    private static volatile Map<Integer, List<OnProgressListener>> pkgListenerMap = new HashMap<>();
    /**
     * Holds the futures submitted for each package id so stopDownloadPkg can cancel them.
     */
    private static volatile Map<Integer, List<Future>> futureMap = new HashMap<>();
    /**
     * Set only by downloadUserEmotions; when present it receives every report instead of the
     * package listeners.
     */
    private OnProgressListener mOnProgressListener;

    /**
     * total is taken from em.size(), so em must not be null.
     */
    private EmojiDownloader(EmoticonPkg pkg, List<Emoticon> em) {
        this.pkg = pkg;
        emoticons = em;
        total = em.size();
    }

    private EmojiDownloader(List<Emoticon> em) {
        this(null, em);
    }

    /**
     * Uses the same class lock as removal and stopping; the list is created on the first listener
     * for an id, and a listener added twice is called twice.
     */
    public static synchronized void addOnProgressListener(int id, OnProgressListener l) {
        List<OnProgressListener> listeners = pkgListenerMap.get(id);
        if (listeners == null) {
            listeners = new ArrayList<>();
            pkgListenerMap.put(id, listeners);
        }
        listeners.add(l);
    }

    /**
     * Removes one occurrence of the listener; an id with no list is ignored.
     */
    public static synchronized void removeOnProgressListener(int id, OnProgressListener l) {
        List<OnProgressListener> listeners = pkgListenerMap.get(id);
        if (listeners != null) {
            listeners.remove(l);
        }
    }


    /**
     * cancel(true) interrupts tasks that are running and stops queued ones from starting; tasks
     * already finished are unaffected. Removing the listeners means any later report for this
     * package reaches nobody.
     */
    public static synchronized void stopDownloadPkg(int pkgId) {
        List<Future> list = futureMap.get(pkgId);
        if (list != null) {
            for (Future f : list) {
                f.cancel(true);
            }
        }
        pkgListenerMap.remove(pkgId);
        EmojiCache.setDownloading(pkgId, false);
    }

    public interface OnProgressListener {
        /**
         * progress is the count so far, including this emoticon, and total is the list size.
         */
        void onProgress(Emoticon emoticon, int progress, int total);
    }

    public static void downloadEmotionPkg(EmoticonPkg pkg, List<Emoticon> em) {
        EmojiDownloader downloader = new EmojiDownloader(pkg, em);
        downloader.download();
    }

    public static void downloadUserEmotions(List<Emoticon> em, OnProgressListener l) {
        EmojiDownloader downloader = new EmojiDownloader(em);
        downloader.mOnProgressListener = l;
        downloader.download();
    }

    /**
     * The flag is set before any task is submitted, so the cache reports the package as
     * downloading from the start. Example: three emoticons with the first already on disk give a
     * report of (1, 3) on the calling thread, then two tasks are submitted. If every file exists,
     * progress reaches total inside this loop and the package completes on the caller's thread.
     */
    public void download() {
        if (pkg != null) {
            EmojiCache.setDownloading(pkg.getPackId(), true);
        }
        for (final Emoticon em : emoticons) {

            if (new File(em.getPath()).exists()) {
                synchronized (this) {
                    progress++;
                }
                reportProgress(em);
                continue;
            }
            DownloadTask task = new DownloadTask(em);
            // Futures are kept only for packages, so user-emoticon downloads cannot be cancelled
            // through stopDownloadPkg.
            Future ft = fixedThreadPool.submit(task);
            if (pkg != null) {
                List<Future> list = futureMap.get(pkg.getPackId());
                if (list == null) {
                    list = new ArrayList<>();
                    futureMap.put(pkg.getPackId(), list);
                }
                list.add(ft);
            }
        }
    }

    /**
     * User-emotion progress goes to mOnProgressListener; package progress goes to updateProgress.
     */
    private void reportProgress(Emoticon em) {
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgress(em, progress, total);
        } else {
            updateProgress(em);
        }
    }

    /**
     * This reads pkg, so it serves package downloads. reportProgress sends user-emotion progress
     * to mOnProgressListener instead. When progress equals total, the flag is cleared,
     * the package is saved and the update is broadcast.
     */
    private synchronized void updateProgress(Emoticon em) {
        // Runs under the same instance lock that guards the progress increments, so the count read
        // for the listeners and for the completion check is the same value.
        List<OnProgressListener> listeners = pkgListenerMap.get(pkg.getPackId());
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                OnProgressListener l = listeners.get(i);
                if (l != null) {
                    l.onProgress(em, progress, total);
                }
            }
        }
        // Example: with total 3, the third success makes progress 3 and completes the package; if
        // one file fails, progress stops at 2 and this branch never runs.
        if (progress == total) {
            EmojiCache.setDownloading(pkg.getPackId(), false);
            EmojiCache.saveDownloadedPackage(pkg);
            Broadcast.EMOJI_PACKAGE_UPDATED.send();
        }
    }

    /**
     * An inner class, so each task updates the progress of the downloader that created it and
     * reports through that downloader.
     */
    class DownloadTask implements Runnable {
        private URL imageUrl;
        private String savePath;
        private Emoticon emoticon;

        /**
         * A malformed URL is logged here instead of thrown, so the task is still built and
         * submitted.
         */
        DownloadTask(Emoticon em) {
            try {
                emoticon = em;
                savePath = em.getPath();
                imageUrl = new URL(em.getUrl());
            } catch (MalformedURLException e) {
                DiskLogUtils.write(e);
            }
        }

        @Override
        public void run() {
            InputStream is = null;
            OutputStream os = null;
            // Becomes true only after the whole body is written; the finally block decides on
            // cleanup from it.
            boolean done = false;
            try {
                HttpURLConnection conn;
                // The protocol check ignores case; both branches end up with an HttpURLConnection
                // for the status and body.
                if (imageUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                    conn = (HttpsURLConnection) imageUrl.openConnection();
                } else {
                    conn = (HttpURLConnection) imageUrl.openConnection();
                }
                is = conn.getInputStream();
                // The file exists from here on, even if nothing is written to it, which is why the
                // finally block must remove it when done stays false.
                os = new FileOutputStream(savePath);
                // Only a 200 response writes the body and counts progress. Any other status, or a
                // failed connection or read, leaves progress unchanged and notifies no one; the
                // finally block then removes the file and clears the package's downloading flag.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                    // Locks the outer downloader, the same lock download() and updateProgress use
                    // for the counter.
                    synchronized (EmojiDownloader.this) {
                        progress++;
                    }
                    done = true;
                    // Listeners and updateProgress run on the main thread; the report reads
                    // progress when it runs, which may already include tasks that finished later.
                    ContextManager.doInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            reportProgress(emoticon);
                        }
                    });
                }
            } catch (IOException e) {
                DiskLogUtils.write(e);
            } finally {
                StreamUtil.close(is);
                StreamUtil.close(os);
                // A file that did not download must not be taken as finished by a later download,
                // and the package, which can no longer reach total, can be downloaded again.
                if (!done) {
                    new File(savePath).delete();
                    if (pkg != null) {
                        EmojiCache.setDownloading(pkg.getPackId(), false);
                    }
                }
            }
        }
    }

}
