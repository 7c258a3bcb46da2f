/*
 * Static helpers for picking files. startPhotoZoom launches the system crop activity, writing to a
 * new time-named JPEG under PHOTO_DIR. setIcon maps a file extension to a type icon. The crop
 * result reaches the caller's onActivityResult with REQUEST_CODE_GETIMAGE_BYCROP, and the path
 * that startPhotoZoom returned is where the cropped image is expected.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import z.td.component.utils.UriUtils;

public class XSFileGetter {


	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 512;

	public static final File PHOTO_DIR = FilePath.PHOTO_DIR;

	/**
	 * 截取图片并保存
	 *
	 */
	public static String startPhotoZoom(Activity act, Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例
		intent.putExtra("aspectX", aspectX);//设置裁剪框的X轴大小
		intent.putExtra("aspectY", aspectY);//设置裁剪框的Y轴大小
		// 裁剪后图片宽
		intent.putExtra("outputX", outputX);//设置剪切出来图片的X轴大小
		intent.putExtra("outputY", outputY);//设置剪切出来图片的Y轴大小
		// 禁用人脸识别
		intent.putExtra("noFaceDetection", true);
		// Names resolve only to the second, so two crops started within the same second share one
		// target file.
		String fileName = getPhotoFileName();

		// mkdirs also creates any missing parent directories, so the crop activity has a place to
		// write the output.
		if (!PHOTO_DIR.exists())
			PHOTO_DIR.mkdirs();// 创建照片的存储目录
		File mCurrentPhotoFile = new File(PHOTO_DIR, fileName);//给新照的照片文件命名
		// The output extra tells the crop activity where to save; the same path is returned so the
		// caller can open the file once the result arrives.
		intent.putExtra("output", UriUtils.fromFile(mCurrentPhotoFile));
		act.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCROP);
		return mCurrentPhotoFile.getAbsolutePath();
	}

	// 使用系统当前日期加以调整作为照片的名称
	public static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Quoted 'IMG' is a literal prefix, so names read IMG_ followed by date and time to the
		// second, formatted in the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Compares the extension exactly, lower case and without a dot, so "JPG" or ".jpg" gets the
	 * generic attachment icon. A null postfix also falls through to that icon, because
	 * equals(null) is false.
	 */
	public static void setIcon(String postfix, ImageView icon) {
		if ("apk".equals(postfix)) {// APK
			icon.setImageResource(R.drawable.apk);
		} else if (isExcelFile(postfix)) {// Excel
			icon.setImageResource(R.drawable.excel);
		} else if ("pdf".equals(postfix)) {// PDF
			icon.setImageResource(R.drawable.pdf);
		} else if (isWordFile(postfix)) {// Word
			icon.setImageResource(R.drawable.word);
		} else if(isZipFile(postfix)){//RAR和ZIP
			icon.setImageResource(R.drawable.rar);
		}else if (isPictureFile(postfix)) {// pic
			icon.setImageResource(R.drawable.pic);
		} else if (isPptFile(postfix)) {// ppt
			icon.setImageResource(R.drawable.ppt);
		} else if (isVideoFile(postfix)) {// Video
			icon.setImageResource(R.drawable.video);
		} else if ("mp3".equals(postfix)) {// mp3
			icon.setImageResource(R.drawable.file_mp3);
		} else {//其他
			icon.setImageResource(R.drawable.file_attachment);
		}
	}

	private static boolean isPptFile(String postfix) {
		return "ppt".equals(postfix)  || "pptx".equals(postfix);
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

	private static boolean isPictureFile(String postfix) {
		return "bmp".equals(postfix) || "png".equals(postfix) || "jpg".equals(postfix) || "gif".equals(postfix);
	}

	private static boolean isVideoFile(String postfix) {
		// Only these three extensions count as video here; any other extension falls to a later
		// branch.
		return "rm".equals(postfix) || "rss".equals(postfix) || "swf".equals(postfix);
	}

}
