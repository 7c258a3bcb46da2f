// Stand-in for z.td.component.utils.MediaUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

/**
 * Media file helpers.
 */
public final class MediaUtil {
    private MediaUtil() {
    }

    /** The cover picture embedded in a media file, scaled to fit width x height; null when none. */
    public static Bitmap getArtwork(Context context, String path, int width, int height) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            byte[] art = r.getEmbeddedPicture();
            if (art == null) {
                return null;
            }
            Bitmap b = BitmapFactory.decodeByteArray(art, 0, art.length);
            return b == null ? null : ImageUtil.scaleBitmap(b, width, height);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignore) {
            }
        }
    }
}
