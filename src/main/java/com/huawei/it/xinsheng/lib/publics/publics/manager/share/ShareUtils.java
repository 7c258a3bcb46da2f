/*
 * Provides static helpers for the share flow: query-string builders that join key=value pairs with
 * "&", a share entry point, and a writer for the default share icon. share() asks ShareFactory
 * whether the chosen platform already has a login. If it does, share() lets the user pick between
 * keeping that login and clearing it before calling __share. copyDefaultIcon is called by
 * ShareFactory's worker thread to supply an image when the share data has none.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;

import java.io.File;
import java.io.FileOutputStream;

import z.td.component.utils.LogUtil;
import z.td.component.utils.StreamUtil;

public class ShareUtils {
	/**
	 * Fixed location of the default icon, which is written once and then reused while the file
	 * exists.
	 */
	public static final String DEFAULT_FILENAME = FilePath.XS_PATH + File.separator + "share_default_icon";

	public static String shareVideoURL(String type, String id) {
		return appendStr("type", type) + "&" + appendStr("id", id);
	}

	public static final String BBS_TID = "tid";
	public static final String BBS_AUTHER = "auther";
	public static final String BBS_PID = "pid";
	public static final String BBS_P = "p";

	/**
	 * Pairs are joined in a fixed order, e.g. ("1","a","2","3") gives "tid=1&auther=a&pid=2&p=3".
	 */
	public static String shareBBSURL(String tid, String auther, String pid, String p) {
		return appendStr(BBS_TID, tid) + "&" + appendStr(BBS_AUTHER, auther) + "&" + appendStr(BBS_PID, pid) + "&" + appendStr(BBS_P, p);
	}

	public static final String CIRCLE_TID = "tid";
	public static final String CIRCLE_AUTHER = "auther";
	public static final String CIRCLE_PID = "pid";
	public static final String CIRCLE_P = "p";

	public static String shareCIRCLEURL(String tid, String auther, String pid, String p) {
		return appendStr(CIRCLE_TID, tid) + "&" + appendStr(CIRCLE_AUTHER, auther) + "&" + appendStr(CIRCLE_PID, pid) + "&" + appendStr(CIRCLE_P, p);
	}

	public static final String PAPER_CATEID = "cateid";
	public static final String PAPER_SORTID = "sortid";
	public static final String PAPER_infoid = "infoid";

	/**
	 * For example, ("5","6","7") gives "cateid=5&sortid=6&infoid=7".
	 */
	public static String sharePaperURL(String cateid, String sortid, String infoid) {
		return appendStr(PAPER_CATEID, cateid) + "&" + appendStr(PAPER_SORTID, sortid) + "&" + appendStr(PAPER_infoid, infoid);
	}

	public static final String VIDEO_TYPE = "type";
	public static final String VIDEO_ID = "id";

	private static String appendStr(String beforeStr, String afterStr) {
		return beforeStr + "=" + afterStr;
	}

	@SuppressLint("NewApi")
	public static void share(Context context, final ShareMode shareMode, final ShareData bean) {
		final ShareFactory instance = ShareFactory.getInstance(context);
		// A stored login means the user is asked before sharing; without one, sharing goes ahead
		// with isClear false.
		boolean hasLogin = instance.hasAccount(shareMode);
		if (hasLogin) {
			new QueryDialog(context, R.string.check_you_login_if_not_again_login)
					.setLeftBtn(R.string.again_login)
					.setRightBtn(R.string.direct_share)
					.setOnQueryListener(new QueryDialog.OnQueryListener() {
						@Override
						public void onConfirm() {
							// Confirming shares with the account already stored.
							instance.__share(shareMode, bean, false);
						}

						@Override
						public void onCancel() {
							// Cancelling clears the stored account first, so the platform asks the
							// user to log in again.
							instance.__share(shareMode, bean, true);
						}
					}).show();

		} else {
			instance.__share(shareMode, bean, false);
		}


	}

	/**
	 * 将默认分享的icon图片写入文件
	 */
	public static boolean copyDefaultIcon(Context context) {
		// The icon is only written when external storage is emulated; otherwise the method returns
		// false and the caller keeps its empty path.
		if (Environment.isExternalStorageEmulated()) {
			FileOutputStream fos = null;
			try {
				File file = new File(DEFAULT_FILENAME);
				// An existing file is reused without checking its content, so the icon is decoded
				// and written at most once per file.
				if (file.exists()) {
					return true;
				} else {
					Bitmap btp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_share);
					fos = new FileOutputStream(file);
					// PNG is lossless, so Bitmap.compress ignores the quality value of 0.
					btp.compress(Bitmap.CompressFormat.PNG, 0, fos);
					return true;
				}

			} catch (Exception e) {
				// Any failure, such as a missing directory, is only logged, and the method then
				// returns false.
				LogUtil.$_sys("---Exception---" + e.getMessage());
			} finally {
				StreamUtil.close(fos);
			}
		}
		return false;
	}
}
