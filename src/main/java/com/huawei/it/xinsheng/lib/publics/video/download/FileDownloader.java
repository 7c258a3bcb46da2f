/*
 * Downloads one file over HTTP by splitting it into equal byte ranges, one per DownloadThread, and
 * keeps each range's position in the database under the (nickID, uid, infoID, videoType) key so
 * that a later instance can resume. The constructor probes the URL, reads the content length,
 * loads saved positions if the target file still exists, and computes the block size and the bytes
 * already done. start() then seeds the positions, starts threads for unfinished ranges, writes the
 * position and attachment records, and polls every three seconds until every thread finishes or
 * one loses its connection. The protected append() and update() take byte counts and positions for
 * a thread id and change the shared downloadSize and data.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.DownloadResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DownloadAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//提供最基础的下载功能和可扩展接口.可以设置多线程下载
public class FileDownloader
{

    private static final String TAG = "FileDownloader";

    private String downloadUrl; //下载地址
    /**
     * Set from the Content-Length header; after a successful constructor it is always greater than
     * zero, because zero or less throws.
     */
    private int fileSize = 0; //文件大小
    /**
     * Running total of bytes, seeded from saved positions in caculateThreadSize and raised by
     * append(); start() and stop() compare it to fileSize to choose finished or paused.
     */
    private int downloadSize = 0; //已下载文件大小
    private String fileName;    // 文件名称
    private String picPath; //缩略图地址。
    private String nickID;
    private String uid;
    private String infoID;
    private int videoType;  //视频类型
    private String pic_url; //图片地址

    private File saveFile; //下载的文件
    /**
     * Keys are thread ids starting at 1, not 0; values are absolute byte offsets in the file where
     * that thread resumes. It is a concurrent map so update() may be called from several threads.
     */
    private Map<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>(); //当前每个线程下载的位置
    /**
     * Ceiling of fileSize divided by the thread count; thread id n owns the range starting at
     * block * (n - 1).
     */
    private int block; //每线程下载字节数
    private URL url;
    /**
     * A slot stays null when its range was already complete before start().
     */
    private DownloadThread[] threads;
    /**
     * One file handle per running thread, each with its own seek position; all are closed by
     * closeRandOUt() when start() ends.
     */
    private RandomAccessFile[] randOut;

    /**
     * 获取线程数
     */
    public int getThreadSize() {
        return threads.length;
    }

    /**
     * 获取保存的文件
     */
    public File getSaveFile() {
        return saveFile;
    }

    /**
     * 获取文件大小
     */
    public int getFileSize() {
        return fileSize;
    }

    /**
     * 初始化
     *
     * @param downloadUrl  下载路径
     * @param saveFileDir  文件保存目录
     * @param threadNum    下载线程数
     * @param fileName:    文件名称
     * @param picPath:     缩略图地址
     * @param saveFileName 保存的文件名称
     */
    public FileDownloader(Context context, String downloadUrl, File saveFileDir, int threadNum, String fileName, String picPath, String saveFileName, String nickID, String uid, String infoID, int videoType, String pic_url) {
        HttpURLConnection conn = null;
        try {
            this.downloadUrl = downloadUrl;
            this.fileName = fileName;
            this.picPath = picPath;
            url = new URL(downloadUrl);
            this.nickID = nickID;
            this.uid = uid;
            this.infoID = infoID;
            this.videoType = videoType;
            this.pic_url = pic_url;

            // threadNum must be positive: with 0 the block calculation in caculateThreadSize
            // divides by zero and the constructor throws.
            threads = new DownloadThread[threadNum];
            randOut = new RandomAccessFile[threadNum];
            // This probe connection is used only for the status code and headers, and is
            // disconnected in finally whatever happens.
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000); //设置超时间为6秒
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", downloadUrl);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.addRequestProperty("Cookie", XsCookieManager.getCookie());
            conn.connect();
            printResponseHeader(conn);
            // Only status 200 is accepted; any other code, including 206, makes construction fail.
            if (conn.getResponseCode() == 200) {
                //根据响应获取文件大小
                fileSize = conn.getContentLength();
                // HttpURLConnection.getContentLength() returns -1 when the length is unknown or
                // larger than an int, so such responses are rejected here.
                if (fileSize <= 0) {
                    throw new RuntimeException(" Unkown file size!");
                }
                // saveFile must be set before loadSavedPositions, which checks saveFile.isFile().
                saveFile = new File(saveFileDir, saveFileName);
                //判断文件是否存在
                loadSavedPositions(nickID, uid, infoID, videoType);
                //计算每个线程应该下载的字节大小
                caculateThreadSize();
            } else {
                throw new RuntimeException("server response error !");
            }
        } catch (Exception e) {
            // Every failure, including the RuntimeExceptions thrown above, reaches the caller as a
            // RuntimeException whose cause is the original exception.
            throw new RuntimeException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 累加已下载的数据长度。
     *
     * @param size
     */
    protected synchronized void append(int size) {
        // synchronized because += is not atomic and several threads may add their counts at the
        // same time.
        downloadSize += size;
    }

    /**
     * 更新指定线程最后下载的位置
     *
     * @param threadId 线程id
     * @param pos
     */
    protected void update(int threadId, int pos) {
        // Keeps the position in memory for stop() and caculateThreadSize, and writes the same
        // position through DownloadAdapter keyed by the download identity and thread id.
        data.put(threadId, pos);
        DownloadResult downloadResult = createDownloadResult(threadId, pos);
        DownloadAdapter.updatePositionByInfoID(downloadResult);
    }

    /**
     * 更新附件记录
     *
     * @param tattach 附件
     */
    protected void updateTAttach(TAttachResult tattach) {
        // Overwrites the record's progress, download path and identity fields with this
        // downloader's values before the update call.
        tattach.setDownloadsize("" + downloadSize);
        tattach.setState(tattach.getState());
        tattach.setDownloadpath(downloadUrl);
        tattach.setNickID(nickID);
        tattach.setUid(uid);
        tattach.setInfoID(infoID);
        tattach.setVideoType(videoType);
        TAttachAdapter.updateTAttachByInfoID(tattach);
    }

    /**
     * 计算每个线程应该下载的字节大小
     */
    private void caculateThreadSize() {
        //计算每条线程下载的数据长度
        block = (fileSize % threads.length) == 0 ? fileSize / threads.length
                : fileSize / threads.length + 1;
        // downloadSize is seeded only when a saved position exists for each thread, and the saved
        // keys must be exactly 1..n. Example: fileSize 10, 3 threads, block 4, positions {1:4,
        // 2:6, 3:8} gives 4-0 + 6-4 + 8-8 = 6 bytes already done.
        if (data.size() == threads.length) {
            for (int i = 0; i < threads.length; i++) {
                downloadSize += (data.get(i + 1) - (block * i));
            }
        }
    }

    /**
     * 判断文件是否在数据库存在
     */
    private void loadSavedPositions(String nickID, String uid, String infoID, int videoType) {
        // Saved positions are used only if the saved file still exists as a regular file;
        // otherwise data stays empty and createThreadPosition restarts every range from its start.
        List<DownloadResult> lstDownloadResults = DownloadAdapter.queryVideoByInfoID(nickID, uid, infoID, videoType);
        if (lstDownloadResults != null && lstDownloadResults.size() > 0) {
            if (saveFile.isFile()) {
                for (DownloadResult result : lstDownloadResults) {
                    data.put(result.getThreadid(), result.getPosition());
                }
            }
        }
    }

    /**
     * 开始下载文件
     *
     * @param listener 监听下载数量的变化,如果不需要了解实时下载的数量,可以设置为null
     * @return 已下载文件大小
     * @throws Exception
     */
    public int start(final DownloadProgressListener listener) throws Exception {
        // Positions must be seeded before createThread reads data.get(i + 1); the position rows
        // and attachment record are written after the threads have started.
        try {
            createThreadPosition();
            //启动多线程下载文件
            createThread();
            //数据库更新文件下载状态
            updateDownloadStateToDataBase();
            //插入TAttachResult数据。
            insertNewDownload();

            //等待下载完成或者前台暂停
            waitForDownloadFinish(listener);

            // Equal totals mean complete: the position rows are dropped so no later instance
            // resumes, and the record gets state 1; otherwise it gets state 2 and the listener is
            // told of a pause.
            if (downloadSize == fileSize) {
                //删除下载位置记录。
                DownloadAdapter.deleteByInfoID(nickID, uid, infoID, videoType);
                //更新数据库
                TAttachResult tattach = createAttach2(1);
                updateTAttach(tattach);
                //通知下载完成
                if (listener != null) {
                    listener.onDownLoadFinish(downloadSize);
                }
            } else {
                //更新数据库
                TAttachResult tattach = createAttach2(2);
                updateTAttach(tattach);
                //暂停
                if (listener != null) {
                    listener.onDownloadPaush(downloadSize);
                }
            }
        } catch (Exception e) {
            print(e.toString());
            throw e;
        } finally {
            // Runs whether the download finished, paused or threw, so the file handles are always
            // released here.
            closeRandOUt();
        }

        // May be less than fileSize when the download was paused or a connection failed.
        return downloadSize;
    }

    /**
     * 等待下载完成或者前台暂停
     */
    private void waitForDownloadFinish(DownloadProgressListener listener) throws InterruptedException {
        boolean notFinish = true;
        while (notFinish) {// 循环判断所有线程是否完成下载
            // Progress is reported at most every three seconds, and even a download that is
            // already finished waits one full sleep before start() continues.
            Thread.sleep(3000);
            notFinish = false;// 假定全部线程下载完成
            for (DownloadThread thread : threads) {
                // Null slots are ranges that were already complete, so they count as finished.
                if (thread != null) {
                    if (!thread.isFinish()) {
                        notFinish = true;
                        // A single unfinished thread without a connection stops all threads, saves
                        // their positions and ends the wait without a further progress call;
                        // start() then records state 2 and calls onDownloadPaush unless every byte
                        // arrived.
                        if (!thread.isConnect()) {
                            //出现异常 先保存数据
                            stop();
                            //出现异常提示用户
                            if (listener != null) {
                                listener.onConnectExcep(downloadSize);
                            }
                            return;
                        }
                    }
                }
            }
            // Called only after a full pass in which no thread dropped its connection.
            if (listener != null) {
                listener.onDownloadSize(downloadSize);    // 通知目前已经下载完成的数据长度
            }
        }
    }

    /**
     * 插入或更新附件记录
     */
    private void insertNewDownload() {
        // No record inserts a full one; a record with an empty or "0" size is replaced by a full
        // one so the size gets filled; otherwise only its state is set to 0 and its progress
        // fields refreshed, keeping its name and path.
        TAttachResult tattach = TAttachAdapter.queryDataByInfoID(nickID, uid, infoID, videoType);
        if (tattach == null) {
            TAttachAdapter.insert(createAttach());
        } else {
            if (TextUtils.isEmpty(tattach.getSize()) || "0".equals(tattach.getSize())) {
                TAttachAdapter.updateTAttach(createAttach());
            } else {
                tattach.setState(0);
                updateTAttach(tattach);
            }
        }
    }

    /**
     * 保存各线程下载位置记录
     */
    private void updateDownloadStateToDataBase() {
        List<DownloadResult> lstDownloadResults = new ArrayList<DownloadResult>();
        for (Map.Entry<Integer, Integer> entry : data.entrySet()) {
            DownloadResult oDownloadResult = createDownloadResult(entry.getKey(), entry.getValue());
            lstDownloadResults.add(oDownloadResult);
        }
        // Delete then insert replaces every position row for this key, so the stored rows match
        // data exactly.
        DownloadAdapter.deleteByInfoID(nickID, uid, infoID, videoType);
        DownloadAdapter.insert(lstDownloadResults);
    }

    /**
     * 关闭随机访问文件
     *
     * @throws IOException
     */
    private void closeRandOUt() throws IOException {
        if (randOut != null) {
            for (int i = 0; i < randOut.length; i++) {
                if (randOut[i] != null) {
                    randOut[i].close();
                    // Slots are nulled so that a second call skips handles that are already
                    // closed.
                    randOut[i] = null;
                }
            }
        }
    }

    /**
     * 开启下载线程
     *
     * @throws IOException
     */
    private void createThread() throws IOException {
        for (int i = 0; i < threads.length; i++) {//开启线程进行下载
            // Bytes already done in this thread's range.
            int downLength = data.get(i + 1) - (block * i);
            // Both checks are needed because the last range is shorter. Example: fileSize 10,
            // block 4: thread 2 at offset 6 has done 2 < 4 bytes and 6 < 10, so it starts; thread
            // 3 at offset 10 has done 2 < 4 bytes but 10 is not below 10, so it is skipped.
            if (downLength < block && data.get(i + 1) < fileSize) {//该线程未完成下载时,继续下载
                // Each thread gets its own handle so the seeks do not interfere with each other.
                randOut[i] = new RandomAccessFile(saveFile, "rw");
                if (fileSize > 0) {
                    // Sets the file to its full size at once so every range offset lies inside the
                    // file.
                    randOut[i].setLength(fileSize);
                }
                randOut[i].seek(data.get(i + 1));
                threads[i] = new DownloadThread(this, url, randOut[i], block, data.get(i + 1), i + 1);
                // Priority 7 is above Thread.NORM_PRIORITY (5).
                threads[i].setPriority(7);
                threads[i].start();
            } else {
                threads[i] = null;
            }
        }
    }

    /**
     * 创建线程位置。
     */
    private void createThreadPosition() {
        // Reseeds only when saved positions do not cover every thread; a fresh start gives thread
        // id n the offset block * (n - 1). block must already be set, which the constructor does.
        if (data.size() != threads.length) {
            data.clear();
            for (int i = 0; i < threads.length; i++) {
                data.put(i + 1, block * i);
            }
        }
    }

    /**
     * 创建下载附件
     */
    private TAttachResult createAttach2(int state) {
        // Carries only the progress, state, path and identity; updateTAttach() adds nickID and uid
        // before writing.
        TAttachResult tattach = new TAttachResult.Builder()
                .downloadsize("" + downloadSize)
                .state(state)
                .downloadpath(downloadUrl)
                .infoID(infoID)
                .videoType(videoType)
                .build();
        return tattach;
    }

    /**
     * 创建下载附件
     */
    private TAttachResult createAttach() {
        // Splits at the last dot: "clip.v1.mp4" gives name "clip.v1" and extension "mp4"; a name
        // without a dot gets extension "" and is kept whole.
        TAttachResult tattach = new TAttachResult.Builder()
                .extension(fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".") + 1) : "")
                .name(fileName.lastIndexOf(".") >= 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName)
                .size("" + fileSize)
                .path(getSaveFile().getPath())
                .downloadsize("" + downloadSize)
                .pic(picPath) //附件缩略图地址
                .state(0)
                .downloadpath(downloadUrl) //下载地址。
                .resouceid("") //分享附件资源ID
                .type(1)//视频类型。
                .nickID(nickID)
                .uid(uid)
                .infoID(infoID)
                .videoType(videoType)
                .picPath(pic_url) //图片地址
                .build();
        return tattach;
    }

    /**
     * 创建下载位置对象
     */
    private DownloadResult createDownloadResult(int threadId, int position) {
        // Identity fields must match those used by DownloadAdapter's queries and deletes so that
        // rows written here are found on resume.
        DownloadResult downloadResult = new DownloadResult.Builder()
                .downpath(downloadUrl)
                .threadid(threadId)
                .position(position)
                .nickID(nickID)
                .uid(uid)
                .infoID(infoID)
                .videoType(videoType)
                .build();
        return downloadResult;
    }

    /**
     * 退出下载
     */
    public void stop() {
        for (int i = 0; i < threads.length; i++) {
            if (threads[i] != null) {
                threads[i].stopDownload();
                // The saved position is an absolute offset: the range start, block * (id - 1),
                // plus the length the thread reports as done.
                update(threads[i].getThreadId(), (threads[i].getBlock() * (threads[i].getThreadId() - 1) + threads[i].getDownLength()));
            }
        }

        //下载完成
        int state = 2;
        // State 1 only when every byte is counted; otherwise 2, the same states start() uses.
        if (fileSize == downloadSize) {
            state = 1;
        }

        //更新数据库
        TAttachResult tattach = new TAttachResult.Builder()
                .downloadsize("" + downloadSize)
                .state(state)
                .downloadpath(downloadUrl)
                .infoID(infoID)
                .videoType(videoType)
                .build();
        updateTAttach(tattach);
    }

    /**
     * 获取http响应头字段
     */
    public static Map<String, String> getHttpResponseHeader(HttpURLConnection http) {
        Map<String, String> header = new LinkedHashMap<String, String>();
        // Reads fields by index until getHeaderField returns null; in HttpURLConnection index 0 is
        // usually the status line, whose key is null.
        for (int i = 0; ; i++) {
            String mine = http.getHeaderField(i);
            if (mine == null) break;
            // LinkedHashMap keeps header order and accepts the null key; a repeated key keeps only
            // its last value.
            header.put(http.getHeaderFieldKey(i), mine);
        }
        return header;
    }

    /**
     * 打印http头字段
     */
    public static void printResponseHeader(HttpURLConnection http) {
        Map<String, String> header = getHttpResponseHeader(http);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            // The null-keyed status line is printed without a "key:" prefix.
            String key = entry.getKey() != null ? entry.getKey() + ":" : "";
            print(key + entry.getValue());
        }
    }

    // 打印Log
    private static void print(String msg) {
    }

}
