// Stand-in for z.td.component.manager.image.interfaces.OnImageDownloadListener of the internal base library z.td.component.
package z.td.component.manager.image.interfaces;

import java.io.File;

/**
 * Told about the steps of downloading an image to a file (see ImageEngine).
 */
public interface OnImageDownloadListener {
    default void onDownLoadStart(String imageUri) {
    }

    default void onDownLoadComplete(String imageUri, File imageFile) {
    }

    default void onDownLoadError(String imageUri, Throwable t) {
    }

    default void onDownLoadCancel(String imageUri) {
    }
}
