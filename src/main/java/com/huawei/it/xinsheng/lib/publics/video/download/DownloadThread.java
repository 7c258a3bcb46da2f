/*
 * Downloads one fixed-size block of a file on its own thread for a FileDownloader. It requests the
 * URL from startPos onward with a Range header, writes what it reads into the RandomAccessFile it
 * was given, and reports each chunk to downloader.append. The owner tracks the block through
 * isFinish, getDownLength and isConnect, and stopDownload ends the copy loop after the current
 * read.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	private static final String TAG = "DownloadThread";
	private RandomAccessFile randomAccessFile;// 下载的文件
	private URL downUrl;// 下载路径
	private FileDownloader downloader;// 下载器对象，此对象有更新下载进度的方法
	private int threadId = -1;		// 线程的ID编号
	private int block; 	// 分块的大小（每块大小固定值）
	private int downLength = 0;// 下载的数据长度
	private int startPos; 	// 开始位置
	private boolean finish = false;// 下载完成 状态（一块完成后应修改此状态为true）
	private volatile boolean isRunning = true;// 控制停止和继续下载
	private boolean isConnect = true;// 是否连接异常
	public DownloadThread(FileDownloader downloader, URL downUrl,
						  RandomAccessFile randomAccessFile, int block,
						  int startPos, int threadId) {// 利用构造函数初始化
		this.downUrl = downUrl;
		this.randomAccessFile = randomAccessFile;
		this.block = block;
		this.startPos = startPos;
		this.downloader = downloader;
		this.threadId = threadId;
		// Blocks are assumed to start at (threadId - 1) * block, so ids count from 1; e.g. block
		// 1000, thread 2 and startPos 1300 give 300 bytes already done.
		downLength = startPos - (threadId - 1) * block;// 由开始位置计算本块已下载的长度
		isConnect = true;

	}

	@Override
	public void run() {
		// A block that is already complete, or a stop before run starts, skips the request and
		// leaves finish false.
		if (downLength < block && isRunning) { // 未下载完成
			HttpURLConnection http = null;
			InputStream inStream = null;
			try {
				http = (HttpURLConnection) downUrl.openConnection();
				http.setRequestMethod("GET");
				http.setRequestProperty("Accept-Language", "zh-CN");
				http.setRequestProperty("Referer", downUrl.toString());
				http.setRequestProperty("Charset", "UTF-8");
				http.setRequestProperty("Range", "bytes=" + startPos + "-");// 指定从文件的某处开始下载
				http.setRequestProperty("Connection", "Keep-Alive");
				http.addRequestProperty("Cookie", XsCookieManager.getCookie());

				inStream = http.getInputStream();
				byte[] buffer = new byte[1024];
				// Blocks of 1024 bytes or less use a 10-byte buffer, or a 1-byte buffer for 10
				// bytes or less; the resize in the loop shrinks the buffer to what is left, so
				// writes never pass the block's end even though the requested range is open-ended.
				if (block <= 1024) {
					if (block > 10) {
						buffer = new byte[10];
					} else {
						buffer = new byte[1];
					}
				}

				int offset = 0;
				while (downLength < block && (offset = inStream.read(buffer, 0, buffer.length)) != -1 && isRunning) {
					randomAccessFile.write(buffer, 0, offset);
					downLength += offset;// 将实际下载位置后移，和分块的长度对应
					downloader.append(offset);// 并修改下载的长度文件
					int left = block - downLength;
					if (left < buffer.length) {
						buffer = new byte[left];
					}
				}
				finish = true;// 修改线程下载完成状态
				interrupt();
			} catch (Exception e) {
				// A connection or copy error is recorded only through isConnect, and finish stays
				// false.
				isConnect = false;// 连接异常
			} finally {
				try {
					if (null != inStream) {
						inStream.close();
					}
				} catch (IOException e) {
					isRunning = false;
				}
			}

		}

	}

	public boolean isFinish() {
		return finish;
	}

	public int getThreadId() {
		return this.threadId;
	}

	public int getBlock() {
		return block;
	}

	public int getDownLength() {
		return downLength;
	}

	public void stopDownload() {
		isRunning = false;
	}

	public boolean isConnect() {
		return isConnect;
	}

}
