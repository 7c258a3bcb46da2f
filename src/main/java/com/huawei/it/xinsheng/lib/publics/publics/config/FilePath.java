/*
 * Builds the app's storage paths once, at class load, from the root path FileUtil derives from the
 * application context, so that context must exist before this class is first used. The top folder
 * name switches between production and test builds through AppConfigs.isPro. Helpers return an
 * emoji folder per packet, creating it if needed, and choose a folder for an attachment by its
 * file type.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.os.Environment;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileType;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.File;

import z.td.component.manager.ContextManager;
import z.td.component.utils.FileUtil;

public class FilePath {
    private static final String XINSHENG = AppConfigs.isPro ? "xinsheng" : "xinsheng-uat";
    private static final String HUAWEI = "Huawei";
    private static final String HUAWEI_SYSTEM = "HuaweiSystem";

    private static final Context context = ContextManager.getAppContext();

    public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    public static final String ROOT_PATH = FileUtil.getRootPath(context);
    /**
     * Static fields initialize in textual order, so XS_PATH must stay above IMAGE_PATH and
     * DOWNLOAD_PATH, which build on it.
     */
    public static final String XS_PATH = getPath(ROOT_PATH, HUAWEI, XINSHENG);
    public static final String LOG_PATH = getPath(ROOT_PATH, HUAWEI_SYSTEM, XINSHENG, "log"); //日志上传路径
    public static final String IMAGE_PATH = getPath(XS_PATH, XINSHENG);
    public static final String DOWNLOAD_PATH = getPath(XS_PATH, "download"); //下载路径

    /**
     * Joins the parts with File.separator and trims the trailing one, so ("a", "b") gives "a/b"
     * where the separator is "/"; it needs at least one part.
     */
    private static String getPath(String... strs) {
        StringBuilder sb = new StringBuilder();
        for (String str : strs) {
            sb.append(str).append(File.separator);
        }
        return sb.substring(0, sb.length() - 1);
    }

    public static String getEmojiPath(int packetId) {
        String path = getPath(XS_PATH, "emoji", String.valueOf(packetId));
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getAttachPath(String fileName) {
        if (FileType.isImageFile(fileName) || FileType.isVideoFile(fileName)) {
            return IMAGE_PATH;
        }
        return DOWNLOAD_PATH;
    }
}
