// Stand-in for z.td.component.utils.SDcardManager of the internal base library z.td.component.
package z.td.component.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * State of the external storage.
 */
public final class SDcardManager {
    /** Space checkSDCardAvailableSize asks for: 10 MB. */
    public static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private SDcardManager() {
    }

    public static boolean checkSDCardMount() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkSDCardAvailable() {
        return checkSDCardMount() && Environment.getExternalStorageDirectory() != null;
    }

    public static boolean checkSDCardAvailableSize() {
        if (!checkSDCardAvailable()) {
            return false;
        }
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return fs.getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
