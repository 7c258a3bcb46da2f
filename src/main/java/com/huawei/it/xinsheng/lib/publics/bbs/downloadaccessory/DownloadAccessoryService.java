/*
 * A started Android service that queues attachment downloads and runs them one at a time.
 * onStartCommand turns each intent's extras into an AttachResult and appends it; startDownload is
 * only called when the queue was empty before the add. startDownload hands the queue head to
 * downloadFile, which works on a background thread and reports start, success or failure through
 * DownLoadHandler. Those messages store the record via TAttachAdapter and broadcast its status,
 * and CONTINUE_DOWNLOAD_TASK removes the head and starts the next task. maskId and uid are
 * overwritten by every new intent and stamped onto every record built afterwards, including
 * records for tasks queued earlier.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;

import java.io.File;
import java.util.ArrayList;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.SDcardManager;
import z.td.component.utils.TimeFormat;

public class DownloadAccessoryService extends Service {
	private static final String TAG = "DownloadAccessoryService" ;
	public static final String DOWNLOAD_BROADCAST_DOWNLOAD_NEEDENCRYPT = "needencrypt";
	/**
	 * Passed to FileDownloader as its last constructor argument.
	 */
	public final int THREADNUM = 1 ;
	/**
	 * Set from the most recent intent; used both when building records and when deleting old rows
	 * in inserAttachResult.
	 */
	String maskId = "";
	String uid = "";

	/**
	 * Only touched from onStartCommand and the handler, both on the main thread, so the list needs
	 * no locking.
	 */
	ArrayList<AttachResult> taskArrayList = new ArrayList<AttachResult>();
	
	@Override
	public IBinder onBind( Intent arg0 ) {
		// Returning null means clients cannot bind; the service works only through start intents.
		return null;
	}
	
	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {
		// A null intent, as on a sticky restart, carries no task, so nothing is queued.
		if( intent == null ) {
			return super.onStartCommand( intent, flags, startId);
		}

		AttachResult oResult = getAttachResult(intent);
		// 把下载的文件存到集合中

		taskArrayList.add(oResult);
		// A size of 1 means no download was running, so one starts now; otherwise the running
		// chain reaches this task through CONTINUE_DOWNLOAD_TASK.
		if( taskArrayList.size() == 1 ) {
			startDownload();
		}else {
			ToastEngine.$( getString( R.string.wait_download ));
		}
		return super.onStartCommand( intent, flags, startId );
	}

	/**
	 * Reads the task from the extras. needEncrypt defaults to true when the extra is absent. As a
	 * side effect this also replaces the service-wide maskId and uid.
	 */
	private AttachResult getAttachResult(Intent intent) {
		maskId = intent.getStringExtra("mask_id");
		uid = intent.getStringExtra("uid");
		String downloadPath = intent.getStringExtra( "downloadpath" );
		boolean needEncrypt = intent.getBooleanExtra(DOWNLOAD_BROADCAST_DOWNLOAD_NEEDENCRYPT,true);
		String attachId = intent.getStringExtra( "attachid" );
		String extension = intent.getStringExtra( "extension" );
		String size = intent.getStringExtra( "size" );

		AttachResult oResult = new AttachResult();
		oResult.setAttachId( attachId );
		oResult.setDownload( downloadPath );
		oResult.setExtension( extension );
		oResult.setSize( size );
		oResult.setThumb_url("");
		oResult.setUrl("");
		oResult.setNeedEncrypt(needEncrypt);
		return oResult;
	}
	
	public void startDownload(){
		if( taskArrayList.size() == 0 ) {
			return;
		}
		// The head stays in the list while it downloads; the CONTINUE_DOWNLOAD_TASK handler removes it.
		final AttachResult result = taskArrayList.get( 0 );

		// Without storage the task is skipped: CONTINUE_DOWNLOAD_TASK drops it and moves on, so
		// the queue does not stop here.
		if( SDcardManager.checkSDCardAvailable() ){
			final File oFile = new File( FilePath.getAttachPath( result.getExtension() ));
			if( !oFile.exists() && !oFile.isDirectory() ){
				oFile.mkdirs();
			}
			
			downloadFile( result, oFile );
		}else{
			ToastEngine.$( R.string.space_is_lessed );
			dHandler.updateDownLoadTask();
		}
	}

	/**
	 * Created during service construction on the main thread, so every message, and with it every
	 * queue change, is handled there.
	 */
	private DownLoadHandler dHandler = new DownLoadHandler();

	@SuppressLint( "HandlerLeak" )
	private class DownLoadHandler extends Handler{
		private final int DOWNLOAD_SUCCESS = 0;
		private final int DOWNLOAD_FAIL = -1;
		private final int NETWORK_ERROR = -2;
		private final int UPDATE_VIEW = 1;
		private final int FILE_DOWNLOADING = 2;

		/**
		 * Stored as the record's type, not used as a message code, even though DOWNLOAD_SUCCESS
		 * shares the value 0.
		 */
		private final int FORUM_BOARD = 0 ;

		private final int START_LOADING = 0;

		private final int ALREADY_LOADING = 1;

		public final int CONTINUE_DOWNLOAD_TASK = 10;

		@Override
		public void handleMessage( Message msg ) {
			switch (msg.what) {
				// On success the record gets status 1 and replaces any stored row with the same
				// download URL. It is then broadcast, and the media scanner is told about the
				// saved path so the file becomes visible.
				case DOWNLOAD_SUCCESS : {
					Object obj = msg.obj;
					if( obj instanceof TAttachResult ){
						TAttachResult attach = (TAttachResult) obj;
						attach.setStatus(1);
						inserAttachResult( (TAttachResult) obj );
						sendUpdateView((TAttachResult) obj);
						showToast( getString( R.string.download_attach_success ));
						MediaScanner.scan(attach.getPath());
					}

					break;
				}
				// On failure the record gets status 2 and is broadcast and toasted, but nothing is
				// written to the database here.
				case DOWNLOAD_FAIL :{
					Object obj = msg.obj;
					if( obj instanceof TAttachResult ){
						((TAttachResult)obj).setStatus(2);
						sendUpdateView((TAttachResult) obj);
						showToast( getString( R.string.download_attach_fail ));
					}
					break;
				}
				case NETWORK_ERROR : {
					showToast(getString( R.string.net_error_download_attach_fail ));
					break;
				}
				// Sends the attach id, status and download URL on Broadcast.DOWNLOAD for
				// listeners.
				case UPDATE_VIEW : {
					Object obj = msg.obj;
					if( obj instanceof TAttachResult ){
						Intent intent = new Intent();
						intent.putExtra("attachId", ((TAttachResult) obj).getId());
						intent.putExtra("status", ((TAttachResult) obj).getStatus());
						intent.putExtra("Downloadpath", ((TAttachResult) obj).getDownloadpath());
						Broadcast.DOWNLOAD.send(intent);
					}
					break;
				}
				// On start the record gets status 0, is inserted, broadcast and toasted with its
				// file name.
				case FILE_DOWNLOADING : {
					Object obj = msg.obj;
					if( obj instanceof TAttachResult ){
						TAttachResult attach = (TAttachResult) obj;
						attach.setStatus(0);
						inserAttachResult( (TAttachResult) obj );
						sendUpdateView((TAttachResult) obj);
						showToast( getString( R.string.download_begin ).concat( attach.getName() ) );
					}
					break;
				}
				// Removes the finished head here, on the handler thread, so startDownload picks the
				// next task.
				case CONTINUE_DOWNLOAD_TASK : {
					if(taskArrayList.size()>0){
						taskArrayList.remove(0);
					}
					startDownload();
					break;
				}
			}
			
			super.handleMessage( msg );
		}
		
		/**
		 * Posts a message instead of broadcasting at once, so the broadcast goes out after the
		 * current message finishes.
		 */
		public void sendUpdateView(TAttachResult result ){
			dHandler.obtainMessage( UPDATE_VIEW, result ).sendToTarget();
		}
		
		/**
		 * Runs on the worker thread. Because the handler keeps message order, the failure is shown
		 * before CONTINUE_DOWNLOAD_TASK starts the next task.
		 */
		public void sendDownLoadFail( AttachResult oAttachResult, String savaPath ) {
			TAttachResult result = gettAttachResult( oAttachResult, savaPath );
			result.setState(0);
			Message msg = dHandler.obtainMessage();
			msg.what = DOWNLOAD_FAIL;
			msg.obj = result;
			dHandler.sendMessage( msg );

			updateDownLoadTask();
		}

		private void updateDownLoadTask(){
			dHandler.sendEmptyMessage(CONTINUE_DOWNLOAD_TASK);
		}
		
		/**
		 * threadNum receives the byte count from onDownloadSize and is stored as the record's
		 * size. CONTINUE_DOWNLOAD_TASK is posted before DOWNLOAD_SUCCESS, so the next task may
		 * already be starting when success is handled; the success message carries its own record.
		 * A null task only toasts and posts nothing.
		 */
		public void sendDownLoadSuccess( int threadNum, AttachResult oAttachResult, String savePath ) {

			if(oAttachResult == null){
				showToast(getString(R.string.download_fail_invalide_resource));
				return;
			}

			updateDownLoadTask();

			TAttachResult result = gettAttachResult( oAttachResult, savePath );
			result.setState(1);
			result.setSize(String.valueOf(threadNum));

			Message msg = dHandler.obtainMessage();
			msg.what = DOWNLOAD_SUCCESS;
			msg.obj = result;
			dHandler.sendMessage( msg );
		}

		@NonNull
		private TAttachResult gettAttachResult(AttachResult oAttachResult, String savePath ) {

			String downUrl = oAttachResult.getDownload();

			StringBuilder setAttachPath = new StringBuilder(savePath);

			setAttachPath.append(File.separator).append(getFilePath(downUrl));

			TAttachResult result = new TAttachResult();
			result.setcTime( TimeFormat.yyyy_MM_dd_HH_mm_ss.toString() );
			result.setDownloadpath( downUrl );
			result.setDownloadsize("");

			result.setExtension(getFileExtension(downUrl));

			result.setName( getFileName( downUrl ));

			result.setPath(setAttachPath.toString());

			result.setPic("");

			result.setType(FORUM_BOARD);

			result.setResouceid("");

			result.setId(ParseUtils.parseInt(oAttachResult.getAttachId()));
			result.setNickID( maskId );
			result.setUid( uid );
			return result;
		}

		private String getFileExtension(String downLoadUrl) {
			if (downLoadUrl == null) {
				return "";
			}

			// With no dot, lastIndexOf gives -1, so the whole URL comes back as the extension.
			return downLoadUrl.substring(downLoadUrl.lastIndexOf(".") + 1, downLoadUrl.length());
		}

		private String getFilePath(String downLoadUrl) {
			if (downLoadUrl == null) {
				return "";
			}

			// With no slash, the whole string is returned.
			return downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1, downLoadUrl.length());

		}

		private String getFileName( String downLoadUrl ){
			try{
				if (downLoadUrl == null) {
					return "";
				}

				// Keeps the text after the last slash, then cuts it at its last dot: "a/b.tar.gz"
				// gives "b.tar". A last segment without a dot makes substring(0, -1) throw, which
				// is caught and yields "". A URL without a slash also gives "".
				int sp = downLoadUrl.lastIndexOf("/");

				if (sp != -1) {
					downLoadUrl = downLoadUrl.substring(
							sp + 1, downLoadUrl.length());

					return downLoadUrl.substring(0, downLoadUrl
							.lastIndexOf("."));
				}
			}catch (Exception e){
				LogUtil.developerLog(TAG,"exception:"+e.getMessage());
			}



			return "";
		}

		/**
		 * The size passed here comes from downer.getFileSize() and is stored as the record's size.
		 */
		public void sendStartFileLoading( int threadNum, AttachResult oAttachResult,
										  String savaPath ){
			if(oAttachResult == null){
				showToast(getString(R.string.download_fail_invalide_resource));
				return;
			}

			TAttachResult result = gettAttachResult( oAttachResult, savaPath );
			result.setState(0);
			result.setSize(String.valueOf(threadNum));


			Message msg = dHandler.obtainMessage();
			msg.what = FILE_DOWNLOADING;
			msg.obj = result;
			dHandler.sendMessage( msg );
		}

		private void showToast( CharSequence message ){
			ToastEngine.$( message.toString() );
		}

	}

	/**
	 * 下载附件
	 */
	public void downloadFile( final AttachResult result, final File downloadPath ){
		// The network work runs on a new thread; results go back to the main thread only through
		// dHandler.
		new Thread(new Runnable() {
			public void run() {
				try {
					final String downUrl = result.getDownload();
					final FileDownloader downer = new FileDownloader(DownloadAccessoryService.this, downUrl, downloadPath, THREADNUM);
					dHandler.sendStartFileLoading( downer.getFileSize(), result, downloadPath.getPath() );
					downer.start(new DownloadProgressListener() {
						// When the listener reports a size, WPS files are encrypted in place if
						// the task asked for it, and only then is success reported.
						public void onDownloadSize(int size) {
							if(XsMdmHelper.isWPSFile(downer.getSaveFile()) && result.isNeedEncrypt()) {
								XsMdmHelper.encryptSelf(downer.getSaveFile());
							}
							dHandler.sendDownLoadSuccess( size, result, downloadPath.getPath() );
						}
					});
				}catch (Exception e) {
					LogUtil.developerLog(TAG,"exception:"+e.getMessage());
					dHandler.sendDownLoadFail( result, downloadPath.getPath() );
				}
			}
		}).start();
	}
	
	/**
	 * Logs the fields, then deletes rows with the same download URL for the current maskId and uid
	 * before inserting. This keeps one row per URL, so the success record replaces the one written
	 * at start.
	 */
	public void inserAttachResult( TAttachResult attachResult ) {
		LogUtil.i("print service attach", attachResult.getcTime());
		LogUtil.i("print attach", attachResult.getDownloadpath());
		LogUtil.i("print attach", attachResult.getDownloadsize());
		LogUtil.i("print attach", attachResult.getExtension());
		LogUtil.i("print attach", attachResult.getName());
		LogUtil.i("print attach", attachResult.getPath());
		LogUtil.i("print attach", attachResult.getPic());
		LogUtil.i("print attach", attachResult.getSize());
		LogUtil.i("print attach", attachResult.getState()+"");
		LogUtil.i("print attach", attachResult.getType()+"");
		TAttachAdapter.deleteByDownloadUrl( attachResult.getDownloadpath(), maskId, uid );
		TAttachAdapter.insert( attachResult );
		
	}
}
