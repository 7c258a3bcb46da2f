/*
 * Runs as a started Android service that downloads videos into FilePath.IMAGE_PATH and reports on
 * them through Broadcast.DOWNLOAD. onStartCommand reads the intent extras, checks the SD card and
 * the network, and posts a DOWNLOAD_URL_SUCCEED message carrying a DownloadParamsObj to the
 * handler. That message starts a worker thread that fetches a cover image when needed, builds a
 * FileDownloader and starts it, and its listener posts status codes back to the same handler. The
 * handler broadcasts progress and calls stopSelf on completion, pause, network error or failure.
 * onDestroy then stops every downloader and sends the final state.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.NetUtils;
import z.td.component.utils.SDcardManager;

/**
 * 功能描述: 下载服务
 *
 */
public class DownloadService extends Service {
    /**
     * infoID, video_type and pic_url are overwritten by every startDownload(Intent) call, so
     * broadcasts report the latest values, and only the latest downloader's callbacks are handled.
     */
    private String download_url;

    private String infoID;

    private int video_type;

    private String pic_url;

    /**
     * Passed to the constructor of each FileDownloader this service builds; being final, it is the
     * same for every download.
     */
    public final int THREADNUM = 3;

    /**
     * Appended to the title for the display name given to FileDownloader, and to a random UUID
     * when no file name was supplied.
     */
    private final String EXTENSION = ".mp4";

    /**
     * Set by every listener callback of the current downloader; onDestroy sends its final
     * broadcast only when this is true, so a download that never reported anything sends none.
     */
    private boolean bfaly = false;

    /**
     * One Intent is reused for every broadcast, so an extra set earlier stays on it for later
     * sends; e.g. networdexcep=true set after a connection error stays until a progress message
     * sets it back to false.
     */
    private Intent intent = new Intent();

    /**
     * Last size reported by the current downloader's callbacks; it is written on the download's
     * thread and read by the handler and by onDestroy.
     */
    private int downloadSize = 0;

    /**
     * URL stored by the latest download() call and read by the worker thread when it builds its
     * downloader; the value is not carried in the message. An empty value makes the worker report
     * a failure.
     */
    private String downloadPath = "";

    /**
     * The most recent FileDownloader; volatile so that the listener checks running on download
     * threads see a replacement made by a later request.
     */
    volatile FileDownloader downer;

    /**
     * Every downloader this service created. A later request replaces downer, and onDestroy stops
     * them all.
     */
    private final List<FileDownloader> downers = new CopyOnWriteArrayList<FileDownloader>();

    /**
     * Set at the start of onDestroy; a worker that finishes building its downloader after that
     * returns without starting it.
     */
    private volatile boolean destroyed = false;

    /**
     * Created in the constructor with no Looper argument, so it is bound to the looper of the
     * constructing thread; messages sent from worker threads are all handled there.
     */
    private Handler handler;

    /**
     * Message codes for the handler's switch: DOWNLOAD_URL_SUCCEED starts a download, and the
     * others are posted by download() and by the worker threads and listeners.
     */
    public static final int VERSION_DOWNLOAD_COMPLETE = 0;

    public static final int VERSION_DOWNLOAD_FAIL = -1;

    public static final int VERSION_DOWNLOAD_INSUFFICIENT_STORAGE_SPACE = -2;// 磁盘容量不够

    public static final int VERSION_DOWNLOAD_PROGRESS_INDICATE = 1;

    public static final int VERSION_DOWNLOAD_PAUSH = 2;

    public static final int VERSION_DOWNLOAD_NETWORD_EXCEP = -3;

    public static final int DOWNLOAD_URL_SUCCEED = -4;


    public DownloadService() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive while the thread is interrupted, or after
                // AppUtil.isServiceRunning returns false for this class, are skipped, so late
                // callbacks after stopSelf change nothing.
                if (!Thread.currentThread().isInterrupted()
                        && AppUtil.isServiceRunning(DownloadService.this,
                        DownloadService.class.getName())) {
                    switch (msg.what) {
                        case DOWNLOAD_URL_SUCCEED:
                            // 执行下载
                            final DownloadParamsObj obj = (DownloadParamsObj) msg.obj;
                            // Setup and start run on a new thread rather than on the handler's
                            // thread, because downloadPic opens an HTTP connection.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    final FileDownloader mine;
                                    try {
                                        String picPath = obj.getPic_path();
                                        // A cover image is fetched from pic_url into the save
                                        // directory unless the supplied path names an existing
                                        // file; if that fetch fails, downloadPic returns an empty
                                        // path, which is passed on as is.
                                        if (TextUtils.isEmpty(obj.getPic_path())
                                                || !new File(obj.getPic_path()).isFile()) {
                                            picPath = downloadPic(obj.getSaveFileDir());
                                        }
                                        // Without a supplied file name the video is saved as a
                                        // random UUID followed by .mp4.
                                        String name = UUID.randomUUID() + EXTENSION;
                                        if (!TextUtils.isEmpty(obj.getFileName())) {
                                            name = obj.getFileName();
                                        }

                                        // When downloadPath is empty, the thrown exception lands
                                        // in the catch below and is reported as
                                        // VERSION_DOWNLOAD_FAIL, as is any failure while fetching
                                        // the picture or building the downloader.
                                        if (!TextUtils.isEmpty(downloadPath)) {
                                            mine = new FileDownloader(DownloadService.this,
                                                    downloadPath, obj.getSaveFileDir(), THREADNUM,
                                                    obj.getTitleName() + EXTENSION, picPath, name,
                                                    obj.getNickID(), obj.getUid(), infoID,
                                                    video_type, pic_url);
                                            // Added to downers before it becomes downer, so
                                            // onDestroy can still stop it after a later request
                                            // has replaced downer.
                                            downers.add(mine);
                                            downer = mine;
                                        } else {
                                            throw new RuntimeException(
                                                    getString(R.string.error_network));
                                        }
                                    } catch (Exception e) {
                                        Message msg = new Message();
                                        msg.what = VERSION_DOWNLOAD_FAIL;
                                        handler.sendMessage(msg);
                                        return;
                                    }
                                    if (destroyed) {
                                        return;
                                    }
                                    long fileSize = mine.getFileSize(); // 视频文件总大小
                                    long fileDownloadSize = mine.getSaveFile().length(); // 已下载文件大小
                                    // The download is refused when the bytes still missing reach
                                    // the free space measured earlier; e.g. a 500 MB file with 100
                                    // MB already saved still needs 400 MB, so 400 MB free or less
                                    // yields the storage message.
                                    if (fileSize - fileDownloadSize >= obj.getRemainSize()) {
                                        Message msg = new Message();
                                        msg.what = VERSION_DOWNLOAD_INSUFFICIENT_STORAGE_SPACE;
                                        handler.sendMessage(msg);
                                    } else {
                                        try {
                                            // 执行下载
                                            // Once a later request has replaced downer, this
                                            // download's callbacks are left out: the fields and
                                            // broadcasts belong to the latest one.
                                            mine.start(new DownloadProgressListener() {

                                                @Override
                                                public void onDownloadSize(int size) {
                                                    if (mine != downer) return;
                                                    // bfaly tells onDestroy to broadcast a final state,
                                                    // and downloadSize is written before sendMessage, so
                                                    // the handler reads the size that this call
                                                    // reported.
                                                    bfaly = true;
                                                    Message msg = new Message();
                                                    msg.what = VERSION_DOWNLOAD_PROGRESS_INDICATE; // 下载中
                                                    downloadSize = size;
                                                    handler.sendMessage(msg);
                                                }

                                                @Override
                                                public void onDownLoadFinish(int fileSize) {
                                                    if (mine != downer) return;
                                                    Message msg = new Message();
                                                    msg.what = VERSION_DOWNLOAD_COMPLETE; // 下载完成
                                                    bfaly = true;
                                                    downloadSize = fileSize;
                                                    handler.sendMessage(msg);
                                                }

                                                @Override
                                                public void onDownloadPaush(int fileSize) {
                                                    if (mine != downer) return;
                                                    Message msg = new Message();
                                                    msg.what = VERSION_DOWNLOAD_PAUSH; // 下载暂停
                                                    bfaly = true;
                                                    downloadSize = fileSize;
                                                    handler.sendMessage(msg);
                                                }

                                                @Override
                                                public void onConnectExcep(int fileSize) {
                                                    if (mine != downer) return;
                                                    Message msg = new Message();
                                                    msg.what = VERSION_DOWNLOAD_NETWORD_EXCEP;
                                                    bfaly = true;
                                                    downloadSize = fileSize;
                                                    handler.sendMessage(msg);
                                                }
                                            });
                                        } catch (Exception e) {
                                            // An exception thrown while starting is reported with
                                            // the storage-space message, not with the generic
                                            // failure message.
                                            Message msg = new Message();
                                            msg.what = VERSION_DOWNLOAD_INSUFFICIENT_STORAGE_SPACE;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                            }).start();
                            break;
                        case VERSION_DOWNLOAD_PROGRESS_INDICATE:
                            // A progress broadcast has type 1 and state 0, the size reported so
                            // far and the total size taken from downer, which belongs to the
                            // latest request.
                            intent.putExtra("networdexcep", false);
                            intent.putExtra("downloadsize", downloadSize);
                            intent.putExtra("type", 1);
                            intent.putExtra("size", downer.getFileSize());
                            intent.putExtra("state", 0);
                            intent.putExtra("info_id", infoID);
                            intent.putExtra("video_type", video_type);
                            Broadcast.DOWNLOAD.send(intent);
                            break;
                        case VERSION_DOWNLOAD_COMPLETE:
                            // Completion, pause, network error and failure all end in stopSelf;
                            // the final broadcast with the saved size is sent by onDestroy, not
                            // here.
                            stopSelf();
                            break;
                        case VERSION_DOWNLOAD_PAUSH:
                            stopSelf();
                            break;
                        case VERSION_DOWNLOAD_NETWORD_EXCEP:
                            // Only sets the flag on the shared intent; it goes out with
                            // onDestroy's final broadcast.
                            intent.putExtra("networdexcep", true);
                            stopSelf();
                            break;
                        case VERSION_DOWNLOAD_FAIL:
                            stopSelf();
                            ToastEngine.$(R.string.file_download_fail);
                            break;
                        case VERSION_DOWNLOAD_INSUFFICIENT_STORAGE_SPACE:
                            stopSelf();
                            ToastEngine.$(R.string.message_prompt_insufficient_storage_space);
                            break;
                        default:
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops the service without downloading; both branches return the
        // superclass's default result.
        if (intent == null) {
            this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        startDownload(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 功能描述: 执行下载操作
     */
    private void startDownload(Intent intent) {
        // pic_url, infoID and video_type are kept in fields shared with the worker thread, and the
        // other extras are passed on as arguments. An empty or missing info id only shows the
        // failure toast, and the service keeps running.
        pic_url = intent.getStringExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PIC_URL");
        String titleName = intent.getStringExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_TITLE");
        String name = intent.getStringExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_FILENAME");
        String pic_path = intent.getStringExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PIC_PATH");
        String nickID = intent.getStringExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_NICKID");
        String uid = intent.getStringExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_UID");
        infoID = intent.getStringExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_INFO_ID");
        video_type = intent.getIntExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PALY_TYPE", 0);
        String download_url = intent.getStringExtra("video_downurl");
        if (!TextUtils.isEmpty(infoID)) {
            startDownload(pic_path, titleName, name, nickID, uid, download_url);
        } else {
            ToastEngine.$(R.string.file_download_fail);
        }
    }

    /**
     * 功能描述: 文件下载的方法
     *
     * @param pic_path
     * @param titleName
     * @param name
     * @param nickID
     * @param uid
     */

    private void startDownload(String pic_path, String titleName, String name, String nickID,
            String uid, String download_url) {
        // Without an available SD card the service stops with no toast or broadcast.
        if (SDcardManager.checkSDCardAvailable()) {
            File saveFileDir = new File(FilePath.IMAGE_PATH);
            if (!saveFileDir.exists()) {
                //如果目录不存在, 创建目录
                saveFileDir.mkdirs();
            }
            StatFs stat = new StatFs(saveFileDir.getPath());
            // Both factors are widened to long before multiplying, so the product can't overflow
            // int; e.g. 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000 bytes, beyond the
            // int range.
            long remainSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            download(saveFileDir, remainSize, pic_path, titleName, name, nickID, uid, download_url);

        } else {
            this.stopSelf();
        }

    }

    /**
     * Runs on the caller's thread and only queues a message: when the network is connected, the
     * parameters travel to the handler as DOWNLOAD_URL_SUCCEED; otherwise VERSION_DOWNLOAD_FAIL
     * stops the service with a toast.
     */
    public void download(File saveFileDir, long remainSize, String pic_path, String titleName,
            String name, String nickID, String uid, String download_url) {
        // 判断是否有网络
        if (NetUtils.isNetworkConnected(DownloadService.this)) {
            this.downloadPath = download_url;
            DownloadParamsObj Param = new DownloadParamsObj();
            Param.setFileName(name);
            Param.setNickID(nickID);
            Param.setPic_path(pic_path);
            Param.setRemainSize(remainSize);
            Param.setSaveFileDir(saveFileDir);
            Param.setTitleName(titleName);
            Param.setUid(uid);
            Message msg = new Message();
            msg.obj = Param;
            msg.what = DOWNLOAD_URL_SUCCEED;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = VERSION_DOWNLOAD_FAIL;
            handler.sendMessage(msg);
        }
    }

    /**
     * 功能描述: 获取服务器文件名
     *
     * @param conn
     * @param path
     * @return
     */
    private String getFileName(HttpURLConnection conn, String path) {
        // Takes the text from two characters past "filename" (skipping '=' and the opening quote)
        // up to the last character, re-decodes its ISO-8859-1 bytes as GB2312, and keeps only the
        // extension behind a random UUID; e.g. attachment; filename="cover.jpg" gives <uuid>.jpg.
        // A missing header, a name without a dot or any other exception gives <uuid>.tmp.
        String fileName;
        try {
            String dispositionStr = conn.getHeaderField("Content-Disposition");
            // 跳过 filename=" 取出文件名
            String fileNameStr = dispositionStr.substring(
                    dispositionStr.indexOf("filename") + "filename".length() + 2,
                    dispositionStr.length() - 1);
            fileNameStr = new String(fileNameStr.getBytes("ISO-8859-1"), "GB2312");
            fileName = UUID.randomUUID() + fileNameStr.substring(fileNameStr.lastIndexOf("."));
        } catch (Exception e) {
            fileName = UUID.randomUUID() + ".tmp";
        }

        return fileName;
    }

    /**
     * 文件的下载
     *
     * @throws Exception
     */
    private String downloadPic(File path) throws Exception {
        // Returns the saved image's path, or an empty string when pic_url is empty or the transfer
        // fails. Errors while building the URL or the connection happen before the try, so they
        // propagate, and the worker's catch reports VERSION_DOWNLOAD_FAIL.
        InputStream inStream = null;
        OutputStream fOut = null;
        String filename = "";
        if (TextUtils.isEmpty(pic_url)) {
            return filename;
        }
        URL url = new URL(pic_url);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        conn.setRequestProperty("Referer", url.toString());
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Connection", "Keep-Alive");
        try {
            // 输入流
            inStream = conn.getInputStream();
            File appFile;
            // 得到下载路径+生成的文件名
            appFile = FileUtils.newFile(path, getFileName(conn, pic_url));
            filename = appFile.getPath();
            // 将服务器上的文件输入流到本地
            fOut = new FileOutputStream(appFile);
            byte[] b = new byte[1024];
            int j = 0;
            while ((j = inStream.read(b)) != -1) {
                fOut.write(b, 0, j);
            }
            fOut.flush();
            // 关闭连接
            conn.disconnect();
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // Any failure clears the path, so the caller passes on an empty picture path.
            filename = "";
        } finally {
            // The two streams are closed in separate try blocks, so a failure closing the input
            // still lets the output close.
            try {
                if (null != inStream) {
                    inStream.close();
                }
            } catch (Exception e) {
                DiskLogUtils.write(e);
            }
            try {
                if (null != fOut) {
                    fOut.close();
                }
            } catch (Exception e) {
                /**/
            }
        }
        return filename;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (null != downer) {
            // Stops every downloader this service created, not only the latest: earlier ones were
            // replaced in downer and nothing else stops them.
            for (FileDownloader started : downers) {
                started.stop();
            }
            // Only a download that reported at least one callback sends a broadcast. State 1 means
            // the reported size equals downer's total and also triggers a media scan of the saved
            // file; state 2 covers every other case, such as a pause, an error or partial
            // progress.
            if (bfaly) {
                intent.putExtra("downloadsize", downloadSize);
                intent.putExtra("type", 1);
                intent.putExtra("size", downer.getFileSize());
                intent.putExtra("info_id", infoID);
                intent.putExtra("video_type", video_type);
                if (downloadSize == downer.getFileSize()) {// 下载完成
                    intent.putExtra("state", 1);
                    if (downer.getSaveFile() != null && downer.getSaveFile().exists()) {
                        MediaScanner.scan(downer.getSaveFile());
                    }
                } else {
                    intent.putExtra("state", 2);
                }
                Broadcast.DOWNLOAD.send(intent);
            }
        }
        super.onDestroy();
    }

}
