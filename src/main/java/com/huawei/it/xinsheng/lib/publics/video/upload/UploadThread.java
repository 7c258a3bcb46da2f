/*
 * Uploads one block of a file on a background thread as a series of multipart POST requests, one
 * chunk per request. Each pass reads a chunk from the file pointer and posts it with the fileUid
 * and threadId fields. On success the chunk's length is added to upLoadLength and reported to the
 * FileUploader through append. A failed request rewinds the file by that length, so the next pass
 * resends the same bytes. The volatile flags let other threads poll progress and connection state
 * and stop the loop through stopUpload.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.ExceptionUtil;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import z.td.component.utils.TdZ;

public class UploadThread extends Thread
{
    private static final String TAG = UploadThread.class.getSimpleName();
    /**
     * block is the number of bytes this thread must send, and upLoadLength counts those already
     * sent; upLoadLength may start above zero when an upload resumes.
     */
    private long block;
    private String fileUid;
    /**
     * finish is set only when the loop ends without an outer exception. isConnect goes false after
     * a failed request and true again at the next attempt.
     */
    private volatile boolean finish = false;
    private volatile boolean isConnect = true;
    private volatile boolean isRunning = true;
    private volatile long upLoadLength;
    private RandomAccessFile upFile;
    private FileUploader uploader;
    private int threadId = -1;

    /**
     * upFile must already point at this thread's next unsent byte, because run reads from the
     * current file pointer and never seeks forward itself.
     */
    public UploadThread(FileUploader uploader, RandomAccessFile upFile, long block, long upLoadLength, int threadId, String fileUid)
    {
        this.upFile = upFile;
        this.block = block;
        this.uploader = uploader;
        this.threadId = threadId;
        this.fileUid = fileUid;
        this.upLoadLength = upLoadLength;
        this.isConnect = true;
    }

    public void run()
    {
        // The chunk size comes from the bytes still owed. The buffer is allocated once at this
        // size and reused for every request.
        int byteSize = VideoUtils.getUploadByte(this.block - this.upLoadLength);
        byte[] bytes = new byte[byteSize];
        try
        {
            while (this.upLoadLength < this.block)
            {
                int offset = this.upFile.read(bytes, 0, byteSize);
                // End of file and a stop request both leave the loop, and either way finish is set
                // afterwards.
                if (offset == -1)
                {
                    break;
                }
                if (!this.isRunning)
                {
                    break;
                }
                BufferedReader in = null;
                HttpURLConnection conn = null;
                InputStream inStr = null;
                OutputStream out = null;
                this.isConnect = true;
                try
                {
                    // The header boundary is six dashes plus the tag. Each delimiter in the body
                    // adds the two leading dashes that multipart requires, and the closing one
                    // also adds two trailing dashes.
                    byte[] end_data = ("\r\n--------JQuickUploadByYHB--\r\n").getBytes();
                    String params = "--------JQuickUploadByYHB\r\n" + "Content-Disposition: form-data; name=\"fileUid\"\r\n\r\n" + this.fileUid + "\r\n" +
                                    "--------JQuickUploadByYHB\r\n" + "Content-Disposition: form-data; name=\"threadId\"\r\n\r\n" + this.threadId + "\r\n" +
                                    "--------JQuickUploadByYHB\r\n" + "Content-Disposition: form-data; name=\"test\"; filename=\"%s\"\r\n" + "Content-Type: application/octet-stream\r\n\r\n";
                    String url = UrlController.HTTP_REQUEST_VIDEO_URL + "upload?method=Upload";
                    if (AppConfigs.isUat)
                    {
                        url = url.replace("https", "http");
                    }
                    URL realUrl = new URL(url);
                    conn = (HttpURLConnection) realUrl.openConnection();
                    conn.setRequestProperty("Accept", "*/*");
                    conn.setRequestProperty("Accept-Language", "zh-cn");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=------JQuickUploadByYHB");
                    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Cache-Control", "no-cache");
                    conn.setConnectTimeout(6000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.connect();
                    out = conn.getOutputStream();
                    out.write(params.getBytes("UTF-8"));
                    out.write(bytes, 0, offset);
                    out.write(end_data);
                    out.flush();
                    // Opening the response stream waits for the server's reply and throws on an
                    // HTTP error status, so only an accepted chunk reaches the counters below. The
                    // response body itself is not read.
                    inStr = conn.getInputStream();
                    in = new BufferedReader(new InputStreamReader(inStr));
                    // Progress is counted only after the response. For example, a 65536-byte chunk
                    // with 131072 already sent moves upLoadLength to 196608 and adds 65536 to the
                    // uploader.
                    this.upLoadLength += (long) offset;
                    this.uploader.append(offset);
                    byteSize = VideoUtils.getUploadByte(this.block - this.upLoadLength);
                }
                catch (Exception e)
                {
                    this.isConnect = false;
                    // Moving the pointer back by the chunk length makes the next pass read and
                    // resend the same bytes. This assumes nothing else moved the pointer in the
                    // meantime.
                    this.upFile.seek(this.upFile.getFilePointer() - offset);
                }
                finally
                {
                    try
                    {
                        if (out != null)
                        {
                            try
                            {
                                out.close();
                            }
                            catch (Exception e2)
                            {
                                e2.printStackTrace();
                            }
                        }
                        TdZ.closeQuietly(in);
                        if (conn != null)
                        {
                            conn.disconnect();
                        }
                        if (inStr != null)
                        {
                            try
                            {
                                inStr.close();
                            }
                            catch (Exception e22)
                            {
                                e22.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e3)
                    {
                        // A failure while closing the streams or disconnecting stops the loop at
                        // its next check.
                        this.isRunning = false;
                    }
                }
            }
            this.finish = true;
            interrupt();
        }
        catch (Exception e4)
        {
            // A read or seek failure ends the thread without setting finish, so callers polling
            // isFinish see it as unfinished.
            this.isRunning = false;
            ExceptionUtil.handle(e4);
        }
    }

    public boolean isFinish()
    {
        return this.finish;
    }

    public long getUpLoadLength()
    {
        return this.upLoadLength;
    }

    public void stopUpload()
    {
        this.isRunning = false;
    }

    public int getThreadId()
    {
        return this.threadId;
    }

    public long getBlock()
    {
        return this.block;
    }

    public boolean isConnect()
    {
        return this.isConnect;
    }
}
