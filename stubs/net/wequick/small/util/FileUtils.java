// Stand-in for the Small plug-in framework's FileUtils (Small is not served by any registry): the
// folders where bundle patches are kept and downloaded.
package net.wequick.small.util;

import android.content.Context;

import net.wequick.small.Small;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Folder of the patches in use: {@code <filesDir>/small_patch}, created on demand. */
    public static File getDownloadBundlePath() {
        return dir("small_patch");
    }

    /** Folder where new patches are downloaded before Bundle.upgrade() moves them in. */
    public static File getDownloadBunlePathTmp() {
        return dir("small_patch_tmp");
    }

    private static File dir(String name) {
        Context context = Small.getContext();
        if (context == null) {
            throw new IllegalStateException("Small has no application context yet");
        }
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
