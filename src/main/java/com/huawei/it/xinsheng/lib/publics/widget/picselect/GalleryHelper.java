package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagePager.ImagePagerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import z.td.component.utils.UriUtils;

/**
 * Entry points of the picture picking screens: the gallery (result "imagePaths", request 1), the
 * preview pager of chosen pictures (request 2 unless given), the camera (request 4), the system
 * crop (request 5) and the system album (request 1, picked Uri in the data).
 */
public class GalleryHelper {

    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_IMAGE_PAGER = 2;
    public static final int REQUEST_CODE_CAMERA = 4;
    public static final int REQUEST_CODE_CROP = 5;
    public static final int REQUEST_CODE_ALBUM = 1;

    private GalleryHelper() {
    }

    /** Opens the gallery with curCheckedNum pictures already chosen and at most maxCheckedNum. */
    public static void openGallery(Fragment fragment, int curCheckedNum, int maxCheckedNum) {
        Intent intent = new Intent(fragment.getActivity(), XSGalleryActivity.class);
        intent.putExtra(XSGalleryActivity.KEY_CUR_CHECKED_NUM, curCheckedNum);
        intent.putExtra(XSGalleryActivity.KEY_MAX_CHECKED_NUM, maxCheckedNum);
        fragment.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    public static void openGallery(Fragment fragment, int maxCheckedNum) {
        openGallery(fragment, 0, maxCheckedNum);
    }

    private static Intent getImagePagerIntent(Context context, int position, ArrayList<PhotoBean> photos) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(XSGalleryActivity.KEY_IMAGEPATHS, photos);
        intent.putExtra("position", position);
        return intent;
    }

    /** Previews the chosen pictures from position; the result "imagePaths" holds those kept. */
    public static void openImagePagerActivity(Fragment fragment, int position, ArrayList<PhotoBean> photos) {
        fragment.startActivityForResult(getImagePagerIntent(fragment.getActivity(), position, photos), REQUEST_CODE_IMAGE_PAGER);
    }

    public static void openImagePagerActivity(Activity activity, int position, ArrayList<PhotoBean> photos) {
        openImagePagerActivity(activity, position, photos, REQUEST_CODE_IMAGE_PAGER);
    }

    public static void openImagePagerActivity(Activity activity, int position, ArrayList<PhotoBean> photos, int requestCode) {
        activity.startActivityForResult(getImagePagerIntent(activity, position, photos), requestCode);
    }

    /**
     * Starts the camera writing into a new file of the camera folder and returns that file; the
     * picture is there once request 4 returns OK. Null when no storage is available.
     */
    public static File openCamera(Activity activity) {
        if (!checkSDCard()) {
            return null;
        }
        File dir = FilePath.PHOTO_DIR;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, getPhotoFileName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.fromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        return file;
    }

    /** Whether external storage is mounted and writable. */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Starts the system crop (square, 300 x 300) on the picture and returns the file it writes
     * into; the crop is there once request 5 returns OK.
     */
    public static File startPhotoZoom(Fragment fragment, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", "JPEG");
        File dir = FilePath.PHOTO_DIR;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cropFile = new File(dir, "crop_" + getPhotoFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.fromFile(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CODE_CROP);
        return cropFile;
    }

    /** Opens the system album to pick one picture (request 1). */
    public static void openAlbum(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Turns a picked document Uri into the media Uri of the same picture, so its file path can be
     * read from the media store; other Uris are returned as they are.
     */
    public static Uri getPath(Activity activity, Uri uri) {
        if (uri != null && DocumentsContract.isDocumentUri(activity, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if (split.length == 2 && "image".equals(split[0])) {
                try {
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
                } catch (NumberFormatException e) {
                    return uri;
                }
            }
        }
        return uri;
    }

    private static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
