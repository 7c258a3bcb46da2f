// Stand-in for z.td.component.manager.image.interfaces.OnImageLoadListener of the internal base library z.td.component.
package z.td.component.manager.image.interfaces;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Told about the steps of loading an image into memory (see ImageEngine).
 */
public interface OnImageLoadListener {
    default void onLoadStart(String imageUri, Drawable drawable) {
    }

    default void onLoadComplete(String imageUri, Drawable drawable, Bitmap bitmap) {
    }

    default void onLoadError(String imageUri, Drawable drawable, Throwable cause) {
    }

    default void onLoadCancel(String imageUri, Drawable drawable) {
    }
}
