/*
 * Pairs a video file with its capture image file. Two beans count as equal when either of their
 * paths resolves to the same absolute path.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;

import java.io.File;

public class VideoBean extends MediaBean {
    public final File videoPath;
    public final File videoCapturePath;

    public VideoBean(File videoPath, File videoCapturePath) {
        this.videoPath = videoPath;
        this.videoCapturePath = videoCapturePath;
    }

    /**
     * Both files must be non-null, must exist and must be regular files, so a missing capture
     * image alone makes the bean invalid.
     */
    public boolean isValidPath() {
        return videoPath != null && videoCapturePath != null
                && videoPath.exists() && videoPath.isFile()
                && videoCapturePath.exists() && videoCapturePath.isFile();
    }

    @Override
    public boolean equals(Object obj) {
        // A match on either path is enough, so two beans that share only the capture path are
        // still equal; any other type falls back to the parent's comparison.
        if (obj instanceof VideoBean) {
            VideoBean item = (VideoBean) obj;
            return item == this || samePath(item.videoCapturePath,
                    this.videoCapturePath) || samePath(item.videoPath, this.videoPath);
        }
        return super.equals(obj);
    }

    private static boolean samePath(File a, File b) {
        return a != null && b != null && TextUtils.equals(a.getAbsolutePath(), b.getAbsolutePath());
    }
}
