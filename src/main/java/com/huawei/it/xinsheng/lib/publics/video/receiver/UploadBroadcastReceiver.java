/*
 * Mirrors upload broadcasts (file uid, state, progress) into the list fragment the receiver was
 * built with. Broadcasts are handled only when their uid matches the fragment's current uid. For
 * those, checkVideoConfig chooses between updating every adapter item in place and refreshing the
 * current view.
 */
package com.huawei.it.xinsheng.lib.publics.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.video.adapter.UploadManagerAdapter;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadVideoListFragment;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoUtils;

public class UploadBroadcastReceiver extends BroadcastReceiver {
	UploadVideoListFragment fragment;
	UploadManagerAdapter adapter;

	/**
	 * The fragment must be an UploadVideoListFragment, or the cast throws ClassCastException; the
	 * adapter taken here is re-read on each broadcast.
	 */
	public UploadBroadcastReceiver(Fragment context) {
		fragment = (UploadVideoListFragment) context;
		adapter = fragment.uploadManagerAdapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String fileUid = intent.getStringExtra("fileuid");
		int state = intent.getIntExtra("state", 0);
		long uploadSize = intent.getLongExtra("progress", 0);
		intent.getBooleanExtra("failexcep", false);
		if (VideoUtils.getStringNotNull(fileUid).equals(fragment.getFileUID())) {
			if (checkVideoConfig(fileUid, state)) {
				// 如果是网络异常，则更改对应项的数据 ,然后判断当前页面显示不是当前uid，则刷新全局adapter中的所有item
				boolean networdexcep =
						intent.getBooleanExtra("networdexcep", false);
				if (networdexcep) {
					fragment.showException();
				}
				// This value is applied below only when state is 0, and in that case it works out
				// to 2 whether or not a network exception was flagged.
				int nostate =
						networdexcep ? 2
								: (state == 2 ? 0
										: 2);
				adapter = fragment.uploadManagerAdapter;
				int count = adapter.getCount();
				for (int i = 0; i < count; i++) {
					UploadTrackResult oUploadTrackResult = (UploadTrackResult) adapter.getItem(i);
					// The item with the broadcast uid takes the new state and size; other items in
					// state 0 or 2 are redrawn, and are moved to nostate only when the broadcast
					// state is 0.
					if (fileUid.equals(oUploadTrackResult.getFileUid())) {
						oUploadTrackResult.setState(state);
						oUploadTrackResult.setUploadsize(uploadSize + "");
						fragment.refreshViewByAdapter(i);
					} else {
						// 只处理状态为0或2的其他项
						if (oUploadTrackResult.getState() == 0
								|| oUploadTrackResult.getState() == 2) {
							if (state == 0) {
								oUploadTrackResult.setState(nostate);
							}
							fragment.refreshViewByAdapter(i);
						}
					}
				}
			} else {
				if (state == 1) {
					fragment.refreshCurrentView();
				}
			}
		}
	}

	private boolean checkVideoConfig(String fileUid, int state) {
		// The whole OR chain is the ternary's condition, so the result is true only when state is
		// none of 1, 3, 4 or 5 and the uid passes VideoUtils.notN; for example state 2 gives true
		// and state 4 gives false.
		boolean bfaly =
				(state == 1) || (state == 4) || (state == 5)
						|| (state == 3)
						|| !VideoUtils.notN(fileUid) ? false : true;
		return bfaly;
	}
}
