/*
 * Builds ACTION_VIEW intents that open a local file or HTML path with a MIME type chosen for it.
 * openFile takes a path, checks that the file exists, lowercases the text after the last dot and
 * tests it against keyword groups in a fixed order, then hands the path to one of the typed
 * builders. Those builders funnel into three private factories that differ only in flags, extras
 * and category, and each wraps the path in a file URI. The class holds no state, so calls can come
 * in any order.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intent 打开各种类型的文件
 *
 */
public class FileIntent {

    /**
     * 音频
     */
    private static final String AUDIO = "audio/*";
    /**
     * 视频
     */
    private static final String VIDEO = "video/*";
    /**
     * 图片
     */
    private static final String IMAGE = "image/*";
    /**
     * 格式不明确
     */
    private static final String ALL = "*/*";
    /**
     * 网页
     */
    private static final String HTML = "text/html";
    /**
     * apk
     */
    private static final String APK = "application/vnd.android.package-archive";

    /**
     * Office类型文件
     */
    private static final String PPT = "application/vnd.ms-powerpoint";
    /**
     * Like PPT, these MIME types are passed to getOfficeFileIntent; CHM and PDF reuse the same
     * builder.
     */
    private static final String EXCEL = "application/vnd.ms-excel";
    private static final String WORD = "application/msword";
    private static final String CHM = "application/x-chm";
    private static final String PDF = "application/pdf";

    /*** 多媒体文件通用 @param filePath
     * @return Intent*/

    private static Intent getMediaFileIntent(String filePath, String type) {
        // Media intents carry FLAG_ACTIVITY_CLEAR_TOP and the two zero-valued extras but not
        // FLAG_ACTIVITY_NEW_TASK, unlike getFileIntent and getOfficeFileIntent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        // Uri.fromFile yields a file-scheme URI for the path; the path is not checked here, only
        // openFile tests that the file exists.
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * 音频文件
     *
     * @param param
     */
    public static Intent getAudioFileIntent(String param) {
        return getMediaFileIntent(param, AUDIO);
    }

    /**
     * 视频文件
     *
     * @param param
     */
    public static Intent getVideoFileIntent(String param) {
        return getMediaFileIntent(param, VIDEO);
    }

    /**
     * 图片文件
     *
     * @param param
     */
    public static Intent getImageFileIntent(String param) {
        // Images go through getOfficeFileIntent, so they get CATEGORY_DEFAULT and
        // FLAG_ACTIVITY_NEW_TASK rather than the media flags and extras.
        return getOfficeFileIntent(param, IMAGE);
    }

    /**
     * 网页文件
     *
     * @param param
     */
    public static Intent getHtmlFileIntent(String param) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(param).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(param).build();
        intent.setDataAndType(uri, HTML);
        return intent;
    }

    /**
     * 所有文件的打开
     *
     * @param param
     * @param type
     */
    private static Intent getFileIntent(String param, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * 无法确定类型打开
     *
     * @param param
     */
    public static Intent getAllIntent(String param) {
        return getFileIntent(param, ALL);
    }

    /**
     * 获取安装文件Intent
     *
     * @param filePath
     */
    public static Intent getAPKFileIntent(String filePath) {
        return getFileIntent(filePath, APK);
    }

    /**
     * Office文件
     *
     * @param param
     * @param type
     */
    private static Intent getOfficeFileIntent(String param, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Adds CATEGORY_DEFAULT on top of the NEW_TASK flag that getFileIntent also sets.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * PPT文件Intent
     *
     * @param param
     */
    public static Intent getPptFileIntent(String param) {
        return getOfficeFileIntent(param, PPT);
    }

    /**
     * Excel文件Intent
     *
     * @param param
     */
    public static Intent getExcelFileIntent(String param) {
        return getOfficeFileIntent(param, EXCEL);
    }

    /**
     * word文件Intent
     *
     * @param param
     */
    public static Intent getWordFileIntent(String param) {
        return getOfficeFileIntent(param, WORD);
    }

    /**
     * 获取CHM文件Intent
     *
     * @param param
     */
    public static Intent getChmFileIntent(String param) {
        return getOfficeFileIntent(param, CHM);
    }

    /**
     * 获取PDF文件Intent
     *
     * @param param
     */
    public static Intent getPdfFileIntent(String param) {
        return getOfficeFileIntent(param, PDF);
    }


    /**
     * 通过文件路径和文件名称来拿到文件的intent
     *
     * @param filePath
     * @return
     */
    public static Intent openFile(String filePath) {

        File file = new File(filePath);
        // A missing file yields null, so callers must check the result before starting it.
        if (!file.exists()) {
            return null;
        } else {

            // With no dot, lastIndexOf gives -1 and substring(0) keeps the whole name;
            // "Report.PDF" gives "pdf", while "readme" stays "readme".
            int extm = file.getName().lastIndexOf(".");
            String property = file.getName().substring(extm + 1);
            property = property.toLowerCase();

            // Checks use contains rather than equality and the first match wins, so order settles
            // overlaps: "docx" and "pptx" still match doc and ppt, and a dotless name such as
            // "mp3notes" is routed as audio because audio is tested first.
            Intent intent = null;
            if (isAudioFile(property)) {
                intent = getAudioFileIntent(filePath);
                return intent;
            }
            if (isVideoFile(property)) {
                intent = getVideoFileIntent(filePath);
                return intent;
            }
            if (isImageFile(property)) {
                intent = getImageFileIntent(filePath);
                return intent;
            }
            if (property.contains("apk")) {
                intent = getAPKFileIntent(filePath);
                return intent;
            }
            if (property.contains("ppt")) {
                intent = getPptFileIntent(filePath);
                return intent;
            }
            if (property.contains("xls")) {
                intent = getExcelFileIntent(filePath);
                return intent;
            }
            if (property.contains("doc")) {
                intent = getWordFileIntent(filePath);
                return intent;
            }
            if (property.contains("pdf")) {
                intent = getPdfFileIntent(filePath);
                return intent;
            }
            if (property.contains("chm")) {
                intent = getChmFileIntent(filePath);
                return intent;
            }
            intent = getAllIntent(filePath);
            return intent;

        }
    }

    /**
     * 根据property来确定是否是音频
     *
     * @param property
     * @return
     */
    private static boolean isAudioFile(String property) {

        // Each test only sets the flag and never clears it, so one matching keyword is enough;
        // "midi" matches through "mid".
        boolean retFlag = false;
        if (property.contains("m4a")) retFlag = true;
        if (property.contains("mp3")) retFlag = true;
        if (property.contains("mid")) retFlag = true;
        if (property.contains("xmf")) retFlag = true;
        if (property.contains("ogg")) retFlag = true;
        if (property.contains("wav")) retFlag = true;
        return retFlag;
    }

    /**
     * 根据property来确定是否是图片
     *
     * @param property
     * @return
     */
    private static boolean isImageFile(String property) {

        boolean retFlag = false;
        if (property.contains("jpg")) retFlag = true;
        if (property.contains("gif")) retFlag = true;
        if (property.contains("png")) retFlag = true;
        if (property.contains("jpeg") || property.contains("jpeg")) retFlag = true;
        if (property.contains("bmp")) retFlag = true;
        return retFlag;
    }

    /**
     * 根据property来确定是否是视频
     *
     * @param property
     * @return
     */
    private static boolean isVideoFile(String property) {

        // As in the other keyword checks, a keyword also matches inside a longer extension, so
        // "mp4v" counts as video.
        boolean retFlag = false;
        if (property.contains("3gp")) retFlag = true;
        if (property.contains("mp4")) retFlag = true;
        if (property.contains("rmvb")) retFlag = true;
        return retFlag;
    }

}
