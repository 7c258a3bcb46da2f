/*
 * Shows the current user's uploaded videos by merging upload records kept in a local database with
 * pages fetched from a server. On a refresh it reloads the local records, resolves records whose
 * upload service has stopped, then requests page one; each reply is appended to allTracks and
 * handed to the list adapter. Tapping a row pauses, resumes or plays a video according to its
 * numeric state, while an edit mode lets the user select rows and delete them. The database
 * adapter must be opened before each batch of record calls and closed afterwards, and a local
 * broadcast receiver is registered for the fragment's lifetime.
 */
package com.huawei.it.xinsheng.lib.publics.video.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.ExceptionUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.video.adapter.UploadManagerAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.param.UploadVideoListUrlParam;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.video.receiver.UploadBroadcastReceiver;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;
import com.huawei.it.xinsheng.lib.publics.video.util.HttpRequests;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoParsers;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoUtils;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

/**
 * 视频上传界面
 */
public class UploadVideoListFragment extends AppBaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	//文件上传
	private static final String UPLOAD_TYPE = "upload";
	/**
	 * Number of server rows requested per page; currentPage selects which page the next request
	 * asks for.
	 */
	private static final int PAGE_SIZE = 20;
	private PullToRefreshListView lvw_upload;
	public UploadManagerAdapter uploadManagerAdapter;
	private LinearLayout lly_edit_operation;
	private Button btn_delete;

	private Button btn_selectAll;
	/**
	 * Rows shown by the list: local upload records first, then server pages appended in arrival
	 * order. Row positions from the list map onto this list's indices.
	 */
	private ArrayList<UploadTrackResult> allTracks = new ArrayList<>();
	private UploadTrackAdapter uploadTrackAdapter;
	/**
	 * UID of the upload last started, or found running during a refresh; cleared when a running
	 * upload is stopped from a row tap.
	 */
	private String fileUID = "";
	private UploadBroadcastReceiver uploadBroadcastReceiver;
	/**
	 * Defaults to the logged-in mask id; onCreate replaces it with a non-empty "maskId" intent
	 * extra, so the fragment can list another user's uploads.
	 */
	private String maskId = NickInfo.getMaskId();
	private View mainView;
	private LinearLayout root;
	private int currentPage = 1;
	private Context context;
	private CommonGetModel dataModel;
	/**
	 * Paging guard: cleared when a next-page request is sent and set again by every response path,
	 * so pulling up repeatedly sends at most one page request at a time.
	 */
	private boolean ifScroll = true;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Records a page view each time the fragment becomes visible again.
			HwaManager.get().performPv(R.id.myupload_vuu_tok);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String id = getActivity().getIntent().getStringExtra("maskId");
		if (!TextUtils.isEmpty(id)) {
			maskId = id;
		}
		dataModel = new CommonGetModel(getActivity());
		// The response handler is the single completion point for list requests. A reply counts as
		// success only when its "code" field is the string "1"; a missing code defaults to "-1".
		dataModel.addMessageResponse(new BussMessageResponse() {
			@Override
			public void onMessageResponse(String url, String response, int reqType) {
				try {
					JSONObject resultObject = new JSONObject(response);
					if (resultObject.optString("code", "-1").equals("1")) {
						updateDataSuccess(VideoParsers.getUploadServerResultObject(context, maskId, resultObject));
					} else {
						ToastEngine.$(R.string.unknown_data);
						// Failure paths must also restore ifScroll and end the refresh animation,
						// otherwise paging would stay blocked and the spinner would keep showing.
						ifScroll = true;
						lvw_upload.onRefreshComplete();
					}
				} catch (Exception e) {
					ToastEngine.$(e.getMessage());
					ifScroll = true;
					lvw_upload.onRefreshComplete();
				}
			}
		});
		// The handler reads context only when a reply arrives, so it can be assigned after the
		// handler is created.
		context = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		uploadBroadcastReceiver = new UploadBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter(Broadcast.UPLOAD.action);
		// Registered on the same context that onDestroy uses to unregister it.
		LocalBroadcastManager.getInstance(context).registerReceiver(uploadBroadcastReceiver, filter);
		// Puts the list into its refreshing state once the views and the receiver exist.
		lvw_upload.setRefreshing();
	}

	public void startLoadData() {
		if (NetUtils.isNetworkConnected(getActivity())) {
			// Reuses currentPage, so callers set the page before calling this method.
			String url = HttpRequests.getUploadVideoResultObjUrl(context, getUploadVideoListUrlParam());
			dataModel.getRequest("", url, false);
		} else {
			tipNetWorkError();
		}
	}

	private UploadVideoListUrlParam getUploadVideoListUrlParam(){
		UploadVideoListUrlParam param = new UploadVideoListUrlParam();
		param.setNickId(maskId);
		param.setType(UPLOAD_TYPE);
		param.setPageSize(PAGE_SIZE);
		param.setCurrentPage(currentPage);
		return param;
	}
	/**
	 * 刷新
	 */
	public void refreshView() {
		// Local records must be rebuilt before the request, because the reply is appended to
		// whatever allTracks holds at that moment.
		initTrackData();
		startLoadData();
	}

	public void loadMoreData() {
		if (NetUtils.isNetworkConnected(getActivity())) {
			if (ifScroll) {
				// The page number is advanced before the request is sent. For example, with page 1
				// already loaded, the next request asks for page 2 with a page size of 20.
				ifScroll = false;
				currentPage++;
				String url = HttpRequests.getUploadVideoResultObjUrl(context, getUploadVideoListUrlParam());
				dataModel.getRequest("", url, false);
			}
		} else {
			tipNetWorkError();
		}
	}

	private void tipNetWorkError() {
		ToastEngine.$(context.getResources().getString(R.string.no_connection_prompt));
		// Ends the pull animation, because no response will arrive to end it.
		lvw_upload.onRefreshComplete();
	}


	/**
	 * 获取上传轨迹
	 */
	private void initTrackData() {
		//查询正在上传的东西
		uploadTrackAdapter.open();
		// Replaces allTracks with a fresh list from the database, dropping any server rows
		// appended earlier; the list adapter still holds the previous list until setData is
		// called.
		allTracks = uploadTrackAdapter.qureyDataByNickID(maskId);
		//查询本地数据库是否有正在上传的记录
		if (allTracks.size() != 0) {
			// Walks backwards because setTrackData may remove the current element, and removing at
			// the tail end leaves the unvisited lower indices unchanged.
			for (int i = allTracks.size() - 1; i >= 0; i--) {
				UploadTrackResult track = allTracks.get(i);
				setTrackData(track);
			}
		}
		uploadTrackAdapter.close();
	}

	private void setTrackData(UploadTrackResult track) {
		// A state-0 record stays in state 0 only when the upload service is running and the
		// network is up, and fileUID then points at it. In every other case it is set to state 2
		// and written back, which the row drawing shows as waiting.
		if (track.getState() == 0) {
			if (VideoUtils.isMyServiceRunning(getActivity(), UploadService.class.getName())) {
				if(NetUtils.isNetworkConnected(getActivity())) {
					fileUID = track.getFileUid();
				}else {
					track.setState(2);
					uploadTrackAdapter.updateUploadTrackByFileUid(track);
				}
			} else {
				track.setState(2);
				uploadTrackAdapter.updateUploadTrackByFileUid(track);
			}
		}
		// State-1 records are deleted from the database and from the shown list. A record just
		// changed from 0 to 2 above is not affected.
		if (track.getState() == 1) {
			uploadTrackAdapter.deleteDataById(track.getId());
			allTracks.remove(track);
		}
	}

	/**
	 * 从第一页重新加载
	 */
	public void refreshCurrentView() {
		// Starts again from the first page, unlike refreshView, which leaves currentPage as it is.
		currentPage = 1;
		initTrackData();
		startLoadData();
	}

	@Override
	protected View initContentView(Bundle savedInstanceState) {
		mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_upload_video_list, null);
		initViews();
		return mainView;
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadBroadcastReceiver);
		uploadBroadcastReceiver = null;
		super.onDestroy();
	}

	private void initViews() {
		lvw_upload = mainView.findViewById(R.id.lvw_upload);
		lly_edit_operation = mainView.findViewById(R.id.lly_edit_operation);
		btn_delete = mainView.findViewById(R.id.btn_delete);
		btn_selectAll = mainView.findViewById(R.id.btn_selectAll);
		root = mainView.findViewById(R.id.upload_video_root);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_delete) {
			deleteData();
		} else if (viewId == R.id.btn_selectAll) {
			selectAll();
		}
	}

	private void changeEditState() {
		// Visible operation bar means edit mode, so this leaves it. Adapter mode 0 is normal and 1
		// is edit, the same values onItemClick switches on.
		if (lly_edit_operation.getVisibility() == View.VISIBLE) {//正常模式
			lly_edit_operation.setVisibility(View.GONE);
			uploadManagerAdapter.changeMode(0);
			uploadManagerAdapter.notifyDataSetChanged();
		} else {
			//编辑模式
			lly_edit_operation.setVisibility(View.VISIBLE);
			uploadManagerAdapter.changeMode(1);
			uploadManagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 全选和取消全选
	 */
	private void selectAll() {
		// Selecting toggles as a whole: if every row is checked, all are unchecked, otherwise all
		// are checked. An empty list counts as all selected, so nothing changes.
		int size = allTracks.size();
		if (isAllSelected()) {
			for (int i = 0; i < size; i++) {
				allTracks.get(i).setIsChecked(false);
			}
		} else {
			for (int i = 0; i < size; i++) {
				allTracks.get(i).setIsChecked(true);
			}
		}
		uploadManagerAdapter.setData(allTracks);
	}

	/**
	 * 判断是否全选了
	 */
	private boolean isAllSelected() {
		// Returns false at the first unchecked row; true for an empty list.
		boolean isAllSelected = true;
		int size = allTracks.size();
		for (int i = 0; i < size; i++) {
			boolean isChecked = allTracks.get(i).getIsChecked();
			if (!isChecked) {
				isAllSelected = false;
				return isAllSelected;
			}
		}
		return isAllSelected;
	}

	/**
	 * 删除数据
	 */
	private void deleteData() {
		// The database stays open across the loop and closes once after it.
		uploadTrackAdapter.open();
		int deleteCount =0;
		for (int i = 0; i < allTracks.size(); i++) {
			boolean isChecked = allTracks.get(i).getIsChecked();
			if (isChecked) {
				//判断是否正在上传，是，则停止服务
				if (allTracks.get(i).getState() == 0 &&
						VideoUtils.isMyServiceRunning(getActivity(), UploadService.class.getName())) {
					Intent uploadIntent = new Intent(context, UploadService.class);
					getActivity().stopService(uploadIntent);
					refreshViewByAdapter(i);
				}

				int id = allTracks.get(i).getId();
				uploadTrackAdapter.deleteDataById(id);
				deleteCount++;
			}
		}
		uploadTrackAdapter.close();
		// After a deletion the fragment leaves edit mode and reloads from page one; if no row was
		// checked, only a toast is shown.
		if(deleteCount>0){
			changeEditState();
			refreshCurrentView();
		}else{
			ToastEngine.$(R.string.no_selected);
		}
	}

	/**
	 * 根据索引刷新相关视图
	 */
	public void refreshViewByAdapter(int position) {
		// Converts a list position to a child index among the visible rows, adding one for
		// position 0 of the list, which onItemClick never treats as a data row. For example, with
		// first visible position 3 and position 5 the index is 5 + 1 - 3 = 3. Rows above the
		// visible range, or a missing child, are skipped.
		if (lvw_upload.getRefreshableView().getFirstVisiblePosition() <= position) {
			int index = position + 1 - lvw_upload.getRefreshableView().getFirstVisiblePosition();//所在列表位置
			View v;
			try {
				v =  lvw_upload.getRefreshableView().getChildAt(index);
				if (v == null) {
					return;
				}
			} catch (Exception e) {
				ExceptionUtil.handle(e);
				return;
			}
			Object obj = uploadManagerAdapter.getItem(position);
			updateStatus(v, obj);
		}
	}

	private void updateStatus(View v, Object obj) {
		if (obj != null && obj instanceof UploadTrackResult) {
			UploadTrackResult track = (UploadTrackResult) obj;
			// Writes the row's current state to the database before redrawing it, so a pause made
			// in memory is also stored.
			if (track != null&&uploadTrackAdapter!=null ) {
				uploadTrackAdapter.open();
				uploadTrackAdapter.updateUploadTrackByFileUid(track);
				uploadTrackAdapter.close();
			}
			updateViewStatus(v, track);
		}
	}

	private void updateViewStatus(View v, UploadTrackResult track) {
		String pStat = ResourceUtil.getString(R.string.video_upload_state);
		StringBuilder status = new StringBuilder(pStat);
		if (track.getState() == 0) {
			// Sizes are stored as strings and parsed here; text that is not numeric makes
			// parseDouble throw.
			Double fileSize = Double.parseDouble(track.getSize());
			Double downloadSize = Double.parseDouble(track.getUploadsize());
			String result_status = context.getResources().getString(R.string.video_uploading);
			status.append(result_status);
			v.findViewById(R.id.file_createdate).setVisibility(View.GONE);
			v.findViewById(R.id.file_Size).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.file_status)).setText(status.toString());

			v.findViewById(R.id.ivw_pause).setVisibility(View.GONE);
			v.findViewById(R.id.flt_progress).setVisibility(View.VISIBLE);
			v.findViewById(R.id.ivw_background).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.file_Size)).setText(uploadManagerAdapter.readableFileSize(fileSize));
			((TextView) v.findViewById(R.id.file_Size)).setText(uploadManagerAdapter.downloadProgressSize(fileSize,
                    downloadSize));
			ProgressBar pbrDownload = (ProgressBar) v.findViewById(R.id.pbr_download);
			// The value returned by downloadProgress is scaled by the bar's maximum, so 0.25 with
			// a maximum of 100 sets the bar to 25.
			pbrDownload.setProgress((int) (uploadManagerAdapter.downloadProgress(fileSize, downloadSize) * pbrDownload.getMax()));
			((TextView) v.findViewById(R.id.tvw_progress)).setText(uploadManagerAdapter.downloadProgress(fileSize, downloadSize,
                    100));
			v.invalidate();
		} else if (track.getState() == 2) {
			Double fileSize = Double.parseDouble(track.getSize());
			Double downloadSize = Double.parseDouble(track.getUploadsize());
			String result_status = context.getResources().getString(R.string.video_wait_upload);
			status.append(result_status);
			v.findViewById(R.id.file_createdate).setVisibility(View.GONE);
			v.findViewById(R.id.file_Size).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.file_status)).setText(status.toString());
			((TextView) v.findViewById(R.id.file_Size)).setText(uploadManagerAdapter.readableFileSize(fileSize));
			v.findViewById(R.id.flt_progress).setVisibility(View.GONE);

			v.findViewById(R.id.ivw_pause).setVisibility(View.VISIBLE);
			v.findViewById(R.id.ivw_background).setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.file_Size)).setText(uploadManagerAdapter.downloadProgressSize(fileSize,
                    downloadSize));
			v.invalidate();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored and the rest are shifted down by one to index the adapter and
		// allTracks.
		if (position > 0) {
			int mode = uploadManagerAdapter.getMode();
			onItemClick(view, position - 1, mode);
		}
	}

	private void onItemClick(View view, int position, int mode) {
		switch (mode) {
			case 0:
				onNormalItemClick(position);
				break;
			case 1:
				onEditItemClick(view, position);
				break;
			default:
				break;
		}
	}

	private void onEditItemClick(View view, int position) {
		// Toggles the row's checkbox and copies its new value to the same index in allTracks,
		// which selectAll and deleteData read.
		UploadManagerAdapter.ViewHolder holder = (UploadManagerAdapter.ViewHolder) view.getTag();
		holder.cb.toggle();
		if (holder.cb.isChecked()) {
			allTracks.get(position).setIsChecked(true);
		} else {
			allTracks.get(position).setIsChecked(false);
		}
	}

	private void onNormalItemClick(int position) {
		UploadTrackResult oUploadTrackResult = (UploadTrackResult) uploadManagerAdapter.getItem(position);
		// A state-1 row can be handled offline; every other state needs the network.
		if (oUploadTrackResult.getState() == 1 || NetUtils.isNetworkConnected(getActivity())) {
			onClickHandle(position, oUploadTrackResult);
		} else {
			ToastEngine.$(R.string.no_connection_prompt);
		}
	}

	private void onClickHandle(int position, UploadTrackResult oUploadTrackResult) {
		// Resuming a waiting upload: if the service is already running, every in-progress row is
		// first set to waiting and stored, and the service is stopped, so one upload runs at a
		// time. The service is then started with this record, set to state 0, as the intent extra.
		if (oUploadTrackResult.getState() == 2) {
			if (VideoUtils.isMyServiceRunning(getActivity(), UploadService.class.getName())) {
				resetUploadTrackResult();
				VideoUtils.stopUploadService(getActivity().getBaseContext());
			}
			Intent uploadIntent = new Intent(context, UploadService.class);
			oUploadTrackResult.setState(0);
			uploadIntent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", oUploadTrackResult);
			getActivity().startService(uploadIntent);
			fileUID = oUploadTrackResult.getFileUid();
			refreshViewByAdapter(position);
			HwaManager.get().performEvent(R.id.myupload_vuu_tok, R.string.citem_eve, "" + oUploadTrackResult.getFileUid(),
					new String[]{ResourceUtil.getString(R.string.video_state_key), "1"});
		} else if (oUploadTrackResult.getState() == 0) {
			// Pausing: stops the service and sets the row to waiting; refreshViewByAdapter then
			// stores and redraws it. If the service is no longer running, the whole list is
			// reloaded.
			if (VideoUtils.isMyServiceRunning(getActivity(), UploadService.class.getName())) {
				Intent uploadIntent = new Intent(context, UploadService.class);
				getActivity().stopService(uploadIntent);
				fileUID = "";
				oUploadTrackResult.setState(2);
				refreshViewByAdapter(position);
				HwaManager.get().performEvent(R.id.myupload_vuu_tok, R.string.citem_eve, "" + oUploadTrackResult.getFileUid(),
						new String[]{ResourceUtil.getString(R.string.video_state_key), "2"});
			} else {
				refreshView();
			}
		} else if (oUploadTrackResult.getState() == 3) {
			HwaManager.get().performEvent(R.id.myupload_vuu_tok, R.string.citem_eve, "" + oUploadTrackResult.getFileUid(),
					new String[]{ResourceUtil.getString(R.string.video_state_key), "3",
							ResourceUtil.getString(R.string.video_videoid_key), "" + oUploadTrackResult.getLabelid()});
			try {
				ActivitySkipUtils.videoPlayVodSkip(getActivity(), oUploadTrackResult.getLabelid());
			} catch (Exception e) {
				LogUtil.$_sys("---Exception---" + e.getMessage());
				ToastEngine.$(ResourceUtil.getString(R.string.open_video_error));
			}
		}
	}

	private void resetUploadTrackResult() {
		ArrayList<UploadTrackResult> items = uploadManagerAdapter.getData();
		// Nothing to reset when the adapter has no rows or the database adapter has not been
		// created yet.
		if (items == null || items.size() == 0||uploadTrackAdapter==null ) {
			return;
		}
		uploadTrackAdapter.open();
		updateUploadTrackResult(items);
		uploadTrackAdapter.close();
		uploadManagerAdapter.notifyDataSetInvalidated();
	}

	private void updateUploadTrackResult(ArrayList<UploadTrackResult> items) {

		for (UploadTrackResult result : items) {
			if (result.getState() == 0) {
				result.setState(2);
				uploadTrackAdapter.updateUploadTrackByFileUid(result);
			}
		}
	}

	@Override
	public void onStop() {
		// Before stopping, each in-progress row's state is written back to the database, opening
		// and closing the database around each write.
		ArrayList<UploadTrackResult> lstUploadTrack = uploadManagerAdapter.getData();
		if(lstUploadTrack==null){
			super.onStop();
		}else {
			for (UploadTrackResult uploadTrack : lstUploadTrack) {
				if (uploadTrack.getState() == 0) {
					uploadTrackAdapter.open();
					uploadTrackAdapter.updateUploadTrackByFileUid(uploadTrack);
					uploadTrackAdapter.close();
				}
			}
			super.onStop();
		}
	}

	public String getFileUID() {
		// Holds the value assigned in setTrackData and onClickHandle; empty after a pause from a
		// row tap.
		return fileUID;
	}

	public void showException( ) {
		ToastEngine.$(R.string.no_connection_prompt);
	}

	@Override
	protected void initViewData() {
		uploadTrackAdapter = new UploadTrackAdapter(getActivity());
		// The adapter starts with the same allTracks list object the fragment fills later.
		uploadManagerAdapter = new UploadManagerAdapter(allTracks, getActivity(), getDayOrNight());
		lvw_upload.setAdapter(uploadManagerAdapter);

	}

	@Override
	protected void initViewListener() {
		btn_selectAll.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		lvw_upload.setOnItemClickListener(this);
		lvw_upload.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (NetUtils.isNetworkConnected(getActivity())) {
					currentPage = 1;
					refreshView();
					HwaManager.get().performEvent(R.id.myupload_vuu_tok, R.string.prefresh_eve, "1", new String[0]);
					HwaManager.get().performPv(R.id.myupload_vuu_tok);
				} else {
					tipNetWorkError();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMoreData();
				HwaManager.get().performEvent(R.id.myupload_vuu_tok, R.string.urefresh_eve, "1", new String[0]);
			}
		});
	}
	@Override
	protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
		// Night mode also changes the root background, while day mode sets only the divider. The
		// divider height is the same in both modes.
		if (!isDay) {
			root.setBackgroundResource(R.color.night);
			lvw_upload.getRefreshableView().setDivider(ResourceUtil.getDrawable(R.drawable.divide_line_night));
			lvw_upload.getRefreshableView().setDividerHeight((int) getActivity().getResources().getDimension(R.dimen.list_item_divider_height));
		} else {
			lvw_upload.getRefreshableView().setDivider(ResourceUtil.getDrawable(R.drawable.day_listview_item_subline_bg_color));
			lvw_upload.getRefreshableView().setDividerHeight((int) getActivity().getResources().getDimension(R.dimen.list_item_divider_height));
		}

	}

	private void updateDataSuccess(ArrayList<UploadTrackResult> items) {
		// Appends to the current rows, so after a refresh the local records stay first. For
		// example, 2 local records plus a 20-row page gives 22 rows, and the next page adds more
		// after them.
		if (items != null && items.size() > 0) {
			allTracks.addAll(items);
			uploadManagerAdapter.setData(allTracks);
		}
		// The empty view depends on the combined list, so local records alone are enough to hide
		// it.
		if (allTracks.isEmpty()){
			mainView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
		}else{
			mainView.findViewById(R.id.rl_empty).setVisibility(View.GONE);
		}
		uploadManagerAdapter.setData(allTracks);
		ifScroll = true;
		lvw_upload.onRefreshComplete();
	}
}
