/*
 * Writes a bitmap to a file. A null, recycled or directory input is skipped without a result, and
 * I/O failures are logged instead of thrown.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * 保存bitmap
     *
     * @param quality  压缩质量，0 - 100，PNG格式的文件该参数将忽略
     */
    public static void saveBitmap(@Nullable Bitmap bitmap, Bitmap.CompressFormat format, int quality, @Nullable File savePath) {
        FileOutputStream os = null;
        if (bitmap == null || savePath == null) {
            return;
        }
        if (bitmap.isRecycled() || savePath.isDirectory()) {
            return;
        }
        // Quality is clamped into 0..100 before compressing, so 150 becomes 100 and -5 becomes 0.
        if (quality < 0) {
            quality = 0;
        } else if (quality > 100) {
            quality = 100;
        }
        try {
            os = new FileOutputStream(savePath);
            bitmap.compress(format, quality, os);
        } catch (FileNotFoundException e) {
            DiskLogUtils.write(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    DiskLogUtils.write(e);
                }
            }
        }
    }
}
