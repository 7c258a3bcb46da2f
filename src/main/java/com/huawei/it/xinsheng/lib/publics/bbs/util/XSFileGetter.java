/*
 * Launches the system image-crop activity and returns the path of the file the crop is asked to
 * write, and picks a file-type icon from an extension. The crop output is a timestamped file in
 * PHOTO_DIR, which is created on demand. The result comes back to the calling Activity's
 * onActivityResult under REQUEST_CODE_GETIMAGE_BYCROP.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class XSFileGetter {
	/**
	 * The calling Activity compares against this value to recognise the crop result among its
	 * other activity results.
	 */
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 512;

	public static final File PHOTO_DIR = XsFilePathConfig.PHOTO_DIR;

	/**
	 * 裁剪图片
	 * 
	 * @return 文件绝对路径
	 */
	public static String startPhotoZoom(Activity act, Uri uri, int asX,
			int asY, int px, int py) {
		// The caller supplies the aspect ratio (aspectX/aspectY) and the output size in pixels
		// (outputX/outputY).
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", asX);
		intent.putExtra("aspectY", asY);
		intent.putExtra("outputX", px);
		intent.putExtra("outputY", py);
		intent.putExtra("noFaceDetection", true);

		// 输出压缩照片
		String fileName = getPhotoFileName();
		// The directory is made before the output Uri is built, so the crop activity has a place
		// to write.
		if (!PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}

		File mCurrentPhotoFile = new File(PHOTO_DIR, fileName);
		// Names are stamped only to the second, so two calls within the same second get the same
		// path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
		act.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCROP);

		// The path is returned as soon as the activity starts, not after the crop ends. The file
		// is there only after the crop activity has written it.
		return mCurrentPhotoFile.getAbsolutePath();
	}

	public static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Matching uses exact, case-sensitive equals with no dot. So "PDF" or ".pdf" gets the generic
	 * attachment icon. A null postfix also ends at the default, because every check calls equals
	 * on a literal.
	 */
	public static void setIcon(String postfix, ImageView icon) {
		if ("apk".equals(postfix)) {
			icon.setImageResource(R.drawable.apk);
		} else if (isExcelFile(postfix)) {
			icon.setImageResource(R.drawable.excel);
		}else if ("pdf".equals(postfix)) {
			icon.setImageResource(R.drawable.pdf);
		} else if (isWordFile(postfix)) {
			icon.setImageResource(R.drawable.word);
		} else if (isZipFile(postfix)) {
			icon.setImageResource(R.drawable.rar);
		} else if (isPictureFile(postfix)) {
			icon.setImageResource(R.drawable.pic);
		}else if (isPptFile(postfix)) {
			icon.setImageResource(R.drawable.ppt);
		} else if (isVideoFile(postfix)) {
			icon.setImageResource(R.drawable.video);
		} else if ("mp3".equals(postfix)) {
			icon.setImageResource(R.drawable.file_mp3);
		} else {
			icon.setImageResource(R.drawable.file_attachment);
		}
	}

	private static boolean isPptFile(String postfix) {
		return "ppt".equals(postfix) || "pptx".equals(postfix);
	}

	private static boolean isZipFile(String postfix) {
		return "rar".equals(postfix) || "zip".equals(postfix);
	}

	private static boolean isWordFile(String postfix) {
		return "doc".equals(postfix) || "docx".equals(postfix);
	}

	private static boolean isExcelFile(String postfix) {
		return "xlsx".equals(postfix) || "xls".equals(postfix);
	}

	/**
	 * Only these four extensions count as pictures, so for example "jpeg" falls through to the
	 * default icon.
	 */
	private static boolean isPictureFile(String postfix) {
		return "bmp".equals(postfix) || "png".equals(postfix) || "jpg".equals(postfix) || "gif".equals(postfix);
	}

	private static boolean isVideoFile(String postfix) {
		return "rm".equals(postfix) || "rss".equals(postfix) || "swf".equals(postfix);
	}
}
