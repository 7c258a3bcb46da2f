/*
 * Uploads one local file as several resumable blocks, one UploadThread per block, and keeps two
 * local tables in step. UploadAdapter holds per-thread resume positions, and UploadTrackAdapter
 * holds per-file size and state. The constructor measures the file, splits it into blocks and asks
 * VideoUploadResult for resume positions. start turns those positions into running threads, saves
 * them, polls the threads every two seconds and writes the final size and state. uploadSize is the
 * shared running total, grown only through the synchronized append; start throws if the
 * constructor got no resume data.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import z.td.component.utils.LogUtil;

public class FileUploader {
	private UploadAdapter uploadAdapter;
	private UploadTrackAdapter uploadTrackAdapter;
	private UploadThread[] threads;
	private long uploadSize = 0;
	private long fileSize = 0;
	private File clientFile;
	/**
	 * Keys are thread ids starting at 1; values are absolute byte offsets in the file, not offsets
	 * within a block.
	 */
	private Map<Integer, Long> data = new ConcurrentHashMap<Integer, Long>();
	private ArrayList<UploadResult> lstUploadResults;
	private String clientPath;
	private UploadTrackResult mUploadTrackResult;
	private String fileUid = "";
	/**
	 * Byte length of each thread's block in thread order, filled by getUploadCheck and indexed by
	 * thread id minus 1.
	 */
	private List<Long> lstBlock;
	private RandomAccessFile[] randOut;

	/**
	 * @param threads
	 *            * 构建线程数量
	 */
	public FileUploader(Context context, UploadTrackResult oUploadTrackResult,
			int threads, UploadCheckListener oCheckListener) throws Exception {
		mUploadTrackResult = oUploadTrackResult;
		clientPath = mUploadTrackResult.getClientpath();
		uploadAdapter = new UploadAdapter(context);
		uploadTrackAdapter = new UploadTrackAdapter(context);
		this.threads = new UploadThread[threads];
		this.randOut = new RandomAccessFile[threads];
		clientFile = new File(clientPath);
		// A size that fails to parse is reported to the listener and aborts construction;
		// getUploadCheck then re-measures the file on disk and overwrites fileSize.
		try {
			fileSize = Long.parseLong(mUploadTrackResult.getSize());
		} catch (Exception e) {
			oCheckListener.checkFail(e.toString());
			throw new RuntimeException("Unkown file size!");
		}
		try {
			UploadCheck oUploadCheck = getUploadCheck(threads);
			if (oUploadCheck == null)
				throw new RuntimeException("get UploadCheck param fail! ");
			// 获取网络侧需断点续传的数据
			lstUploadResults =
					VideoUploadResult.getUploadResultObject(
							oUploadCheck, lstBlock);
			// If no resume data comes back while a uid was found, the request is retried once with
			// the uid cleared.
			if (lstUploadResults == null
					&& VideoUtils.notN(oUploadCheck.getFileUid())) {
				oUploadCheck.setFileUid(null);
				lstUploadResults =
						VideoUploadResult.getUploadResultObject(
								oUploadCheck, lstBlock);
			}
			oCheckListener.checkSucceed();
		} catch (Exception e) {
			oCheckListener.checkFail(e.toString());
			throw e;
		}
	}

	public long start(UploadProgressListener oProgressListener)
			throws Exception {
		try {
			if (lstUploadResults == null)
				throw new RuntimeException(
						"get netWork data fail");
			// 上次下载记录
			data.clear();
			// The uid of the last result is kept, and uploadSize is reset so updateUploadSize
			// rebuilds it from the positions alone.
			for (UploadResult oUploadResult : lstUploadResults) {
				fileUid = oUploadResult.getFileUid();
				data.put(oUploadResult.getThreadid(),
						oUploadResult.getPosition());
				uploadSize = 0;
			}
			// 更新到库中
			updateUploadSize();
			updateDataBase();
			// 没有做过下载，充值并插入一条新的下载数据
			insertNewData();
			// 判断文件是否下载完毕
			judgeUploadProgress(oProgressListener);
			UploadTrackResult tattach = new UploadTrackResult();
			// At or past the file size the resume rows are dropped; a larger total is clamped
			// first, because updateUploadTrack writes uploadSize rather than the size set on
			// tattach.
			if (uploadSize == fileSize) {
				uploadAdapter.open();
				uploadAdapter.deleteByClientpath(clientPath);
				uploadAdapter.close();
				tattach.setUploadsize(uploadSize + "");
				tattach.setState(1);
				tattach.setClientpath(clientPath);
				updateUploadTrack(tattach);
			} else if (uploadSize > fileSize) {
				uploadAdapter.open();
				uploadAdapter.deleteByClientpath(clientPath);
				uploadAdapter.close();
				uploadSize = fileSize;
				tattach.setUploadsize(fileSize + "");
				tattach.setState(1);
				tattach.setClientpath(clientPath);
				updateUploadTrack(tattach);
			} else {
				tattach.setUploadsize(uploadSize + "");
				tattach.setState(2);
				tattach.setClientpath(clientPath);
				updateUploadTrack(tattach);
			}
			return uploadSize;
		} catch (Exception e) {
			// On any failure, running threads are stopped, state 2 is stored with the current
			// total and the listener gets that total before the exception is rethrown.
			for (int i = 0; i < threads.length; i++) {
				if (threads[i] != null) {
					threads[i].stopUpload();
				}
			}
			UploadTrackResult tattach = new UploadTrackResult();
			tattach.setUploadsize(uploadSize + "");
			tattach.setState(2);
			tattach.setClientpath(clientPath);
			updateUploadTrack(tattach);
			oProgressListener.onUploadSize(uploadSize, fileUid);
			throw e;
		} finally {
			// Runs on success and on failure, closing every RandomAccessFile that updateUploadSize
			// opened.
			if (randOut != null) {
				for (int i = 0; i < randOut.length; i++) {
					if (randOut[i] != null) {
						randOut[i].close();
						randOut[i] = null;
					}
				}
			}
		}
	}

	private void judgeUploadProgress(
			UploadProgressListener oProgressListener) throws InterruptedException {
		// Sleeps before each check, so even a finished upload waits at least two seconds. The loop
		// ends when every non-null thread reports finished, and stops the upload as soon as an
		// unfinished thread reports no connection.
		boolean breset = true;
		while (breset) {
			Thread.sleep(2000);
			breset = false;
			for (int i = 0; i < threads.length; i++) {
				if (threads[i] != null && !threads[i].isFinish()) {// 如果没完成
					if (!threads[i].isConnect()) {
						stop();
						oProgressListener.onConnectExcep(uploadSize, fileUid);
						return;
					}
					breset = true;
				}
			}
			if (oProgressListener != null) {
				oProgressListener.onUploadSize(uploadSize, fileUid);
			}
		}
	}

	private void insertNewData() {
		uploadTrackAdapter.open();
		UploadTrackResult tattach =
				uploadTrackAdapter.qureyDataByFileUid(fileUid);
		// No track row for this uid gets a fresh row built from the initial record with state 0
		// and type 1; an existing row is only switched to state 0.
		if (tattach == null) { // TRACK里没有存储上次下载（还没存储）
			mUploadTrackResult.setUploadsize(uploadSize + "");
			mUploadTrackResult.setState(0);
			mUploadTrackResult.setClientpath(clientPath);
			mUploadTrackResult.setType(1);
			mUploadTrackResult.setFileUid(fileUid);
			uploadTrackAdapter.insert(mUploadTrackResult);
		} else {// 已有存储则更新
			tattach.setState(0);
			updateUploadTrack(tattach);
		}
		uploadTrackAdapter.close();
	}

	private void updateDataBase() {
		// All resume rows for this path are replaced by the current contents of data, one row per
		// thread id.
		List<UploadResult> lstUploadResults = new ArrayList<UploadResult>();
		for (Map.Entry<Integer, Long> entry : data.entrySet()) {
			UploadResult oUploadResult = new UploadResult();
			oUploadResult.setThreadid(entry.getKey().intValue());
			oUploadResult.setPosition(entry.getValue().longValue());
			oUploadResult.setClientpath(clientPath);
			oUploadResult.setFileUid(fileUid);
			lstUploadResults.add(oUploadResult);
		}
		uploadAdapter.open();
		uploadAdapter.deleteByClientpath(clientPath);
		uploadAdapter.insert(lstUploadResults);
		uploadAdapter.close();
	}

	/**
	 * 根据断点位置累计已上传大小，并为未完成的分块启动上传线程
	 * 
	 * @throws IOException
	 */
	private void updateUploadSize() throws IOException {
		// Worked example: blocks [3,3,4] and positions {1:2, 2:6, 3:8} give upLength 2, 3 and 2.
		// Threads 1 and 3 start at offsets 2 and 8, thread 2 is left null because its block is
		// full, and uploadSize becomes 7.
		long iUploadSize = 0;
		for (int i = 0; i < threads.length; i++) {// 获取断点的值
			// Each thread id from 1 to the thread count needs a position in data, otherwise
			// unboxing the missing value throws NullPointerException.
			long upLength = (data.get(i + 1) - iUploadSize);
			append(upLength);
			if (upLength < lstBlock.get(i)
					&& data.get(i + 1) < fileSize) {// 不创建完成的线程
				randOut[i] =
						new RandomAccessFile(clientFile, "rw");
				// Each thread gets its own read-write handle, sized to the whole file and
				// positioned at that thread's resume offset.
				if (fileSize > 0) {
					randOut[i].setLength(fileSize);
				}
				randOut[i].seek(data.get(i + 1));
				threads[i] =
						new UploadThread(this, randOut[i], lstBlock.get(i), upLength, i + 1, fileUid);
				threads[i].setPriority(7);
				threads[i].start();
			} else {
				threads[i] = null;
			}
			iUploadSize += lstBlock.get(i);
		}
	}

	public void stop() {
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null) {
				threads[i].stopUpload();
				// The block start is taken as the first block's length times (id minus 1), which
				// holds because only the last block can differ in size. For example, block 3 and
				// id 3 give offset 6 plus the thread's uploaded length.
				update(threads[i].getThreadId(),
						lstBlock.get(0) * (threads[i].getThreadId() - 1)
								+ threads[i].getUpLoadLength());
			}
		}
		int state = 2;
		if (fileSize == uploadSize) {
			state = 1;
		}
		UploadTrackResult tattach = new UploadTrackResult();
		tattach.updateUploadTrackFile(uploadSize + "", clientPath, fileUid,
				state);
		updateUploadTrack(tattach);
	}

	/************ 更新TRACK 表 **************************************************************/
	protected synchronized void updateUploadTrack(UploadTrackResult oTrackResult) {
		uploadTrackAdapter.open();
		// The caller's size, path and uid are overwritten with this uploader's current values;
		// only the state passed in is kept.
		oTrackResult.updateUploadTrackFile(uploadSize + "", clientPath, fileUid, oTrackResult.getState());
		uploadTrackAdapter.updateUploadTrackByFileUid(oTrackResult);
		uploadTrackAdapter.close();
	}

	private UploadCheck getUploadCheck(int threads) throws IOException {
		getUploadFileSize();
		UploadCheck oUploadCheck = new UploadCheck();
		String sThreadIdList = threads + "";// 线程数量
		String sThreadFileSizeList = fileSize + "";
		lstBlock = new ArrayList<Long>();
		if (threads > 1) {
			ArrayList<Object> threadIdList = new ArrayList<Object>();
			// For example, 10 bytes over 3 threads gives block 3 and lstBlock [3,3,4], with the
			// remainder going to the last block; 9 bytes gives [3,3,3].
			long block = fileSize / threads;
			for (int i = 0; i < threads; i++) {
				threadIdList.add(i + 1);
				if ((i == threads - 1) && (fileSize % threads != 0)) {
					lstBlock.add(fileSize - ((threads - 1) * block));
					break;
				} else {
					lstBlock.add(block);
				}
			}
			sThreadIdList = VideoUtils.getNetParam(threadIdList);
			sThreadFileSizeList = VideoUtils.getNetParamByLong(lstBlock);
		} else {
			lstBlock.add(fileSize);
		}
		oUploadCheck.setFileSize(fileSize);
		oUploadCheck.setClientFilePath(clientPath);
		oUploadCheck.setNickId(mUploadTrackResult.getNickId());
		oUploadCheck.setThreadSize(threads);
		oUploadCheck.setThreadIdList(sThreadIdList);
		oUploadCheck.setThreadFileSizeList(sThreadFileSizeList);
		// 从Track表中寻找对应
		uploadTrackAdapter.open();
		// A uid from an earlier track row for the same path and nick id is reused so the check can
		// resume that upload.
		UploadTrackResult oUploadTrackByNickID =uploadTrackAdapter.qureyDataByNickID(clientPath,VideoUtils.getStringNotNull(mUploadTrackResult.getNickId()));
		if (oUploadTrackByNickID != null)
			if (VideoUtils.notN(oUploadTrackByNickID.getFileUid()))
				oUploadCheck.setFileUid(oUploadTrackByNickID.getFileUid());
		uploadTrackAdapter.close();
		return oUploadCheck;
	}

	/**
	 * 获取文件大小（字节）
	 * 
	 * @throws IOException
	 */
	private void getUploadFileSize() throws IOException {
		File f = new File(clientPath);
		// Throws when the path does not exist.
		if (!f.exists() && !f.isFile()) {
			throw new RuntimeException(clientPath + " not exists");
		}
		FileInputStream fis = null;
		FileChannel fc = null;
		try {
			fis = new FileInputStream(f);
			fc = fis.getChannel();
			// The size comes from the channel; a failure closing the channel is only logged, so
			// the stream is still closed.
			fileSize = fc.size();
		} finally {
			try {
				if (fc != null) {
					fc.close();
				}
			} catch (Exception e1) {
				LogUtil.$_sys("---" + "Exception" + "---" + e1.getMessage());
			}
			if (fis != null) {
				fis.close();
			}
		}
	}

	/********* Tools **********************************************************************/
	public long getFileSize() {
		return fileSize;
	}

	protected synchronized void append(long size) {
		// Synchronized so that concurrent additions to the shared total are not lost.
		uploadSize += size;
	}

	/**
	 * 更新指定线程最后下载的位置
	 * 
	 * @param threadId
	 *            线程id
	 * @param pos
	 *            最后下载的位置
	 */
	protected void update(int threadId, long pos) {
		// The in-memory position is updated before the stored row, which is matched by client path
		// and thread id.
		data.put(threadId, pos);
		UploadResult oUploadResult = new UploadResult();
		oUploadResult.setClientpath(clientPath);
		oUploadResult.setThreadid(threadId);
		oUploadResult.setPosition(pos);
		uploadAdapter.open();
		uploadAdapter.updatePositionByClientpath(oUploadResult);
		uploadAdapter.close();
	}
}
