// Stand-in for z.td.component.utils.MediaScanner of the internal base library z.td.component.
package z.td.component.utils;

import android.media.MediaScannerConnection;

import java.io.File;

import z.td.component.manager.ContextManager;

/**
 * Makes a saved file known to the media store (gallery, music).
 */
public final class MediaScanner {
    private MediaScanner() {
    }

    public static void scan(File file) {
        if (file != null) {
            scan(file.getAbsolutePath());
        }
    }

    public static void scan(String path) {
        if (path != null && ContextManager.getAppContext() != null) {
            MediaScannerConnection.scanFile(ContextManager.getAppContext(), new String[]{path}, null, null);
        }
    }
}
