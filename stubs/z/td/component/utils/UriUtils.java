// Stand-in for z.td.component.utils.UriUtils of the internal base library z.td.component.
package z.td.component.utils;

import android.net.Uri;

import java.io.File;

/**
 * file:// Uris of files.
 */
public final class UriUtils {
    private UriUtils() {
    }

    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }

    public static Uri fromFile(String path) {
        return Uri.fromFile(new File(path));
    }
}
