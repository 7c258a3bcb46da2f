/*
 * Streams one HTTP resource into a given RandomAccessFile from startPos onward. Each chunk is
 * written, added to downLength and passed to the FileDownloader through append. When an exception
 * occurs, the bytes read so far are reported through update and downLength is reset. stopDownload
 * clears a volatile flag that the read loop checks after each read.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import z.td.component.utils.LogUtil;

public class DownloadThread  extends Thread {
	private static final String TAG = "DownloadThread" ;
	private URL downUrl;
	private RandomAccessFile saveFile;
	private int threadId = -1;
	/**
	 * Nothing here changes startPos, so the Range header asks from byte 0 and writes land at the
	 * file's current pointer.
	 */
	private int startPos = 0;
	private int downLength;
	private boolean finish = false;
	private FileDownloader downloader;
	private volatile boolean isRunning = true ;
	
  
    public DownloadThread(FileDownloader downloader, URL downUrl, RandomAccessFile saveFile, int threadId){
        this.downUrl = downUrl;
        this.saveFile = saveFile;
        this.downloader = downloader;
        this.threadId = threadId;
    }

	public void run(){
		InputStream inStream = null ;
		if( isRunning ){
			try {
				HttpURLConnection http = (HttpURLConnection) downUrl.openConnection();
				http.setRequestMethod("GET");
				http.setRequestProperty("Accept-Language", "zh-CN");
				http.setRequestProperty("Referer", downUrl.toString());
				http.setRequestProperty("Charset", "UTF-8");
				http.setRequestProperty("Range", "bytes=" + startPos + "-");
				http.setRequestProperty("Connection", "Keep-Alive");
				
				 inStream = http.getInputStream();
				byte[] buffer = new byte[1024];
				int offset = 0;
				print("Thread "+ this.threadId + " start from " + startPos + ". ");

				// isRunning is checked after read returns, so the chunk read just before a stop is
				// dropped without being written.
				while ((offset = inStream.read(buffer, 0, buffer.length)) != -1 && isRunning) {
					saveFile.write(buffer, 0, offset);
					downLength += offset;
					downloader.append(offset);
				}

				print("Thread "+ this.threadId + " finished.");
				// finish is also set when the loop ended because stopDownload was called, not only
				// when the stream ended.
				this.finish = true;
				interrupt();
			}catch(Exception e){
		    	// Reports the partial length to the downloader before resetting it, so
		    	// getDownLength returns 0 after a failure.
		    	downloader.update(this.threadId, downLength);
		        downLength = 0;
				LogUtil.developerLog(TAG,"exception:"+e.getMessage());
		    }finally{
		    	if( inStream != null ){
		    		try {
		    			inStream.close();
					}catch (IOException e) {
						LogUtil.developerLog(TAG,"exception:"+e.getMessage());
					}
		    	}
		    }
		}   
    };

    private static void print(String msg){
        LogUtil.d(TAG, msg);
    }
    
    public boolean isFinish() {
		return finish;
	}

	public int getDownLength() {
		return downLength;
	}

	public void stopDownload(){
		isRunning = false ;
	}

	public int getThreadId(){
		return this.threadId ;
	}
}
