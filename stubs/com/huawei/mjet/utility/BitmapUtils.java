// Stand-in for the MJet utility library's BitmapUtils (not served by any registry): decodes an image
// file, scaled down by powers of two as long as it stays at least the size of the screen.
package com.huawei.mjet.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The decoded image, or null when the file is missing or no image. */
    public static Bitmap decodeBitmap(Context context, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        if (context != null && bounds.outWidth > 0 && bounds.outHeight > 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int maxW = Math.max(1, dm.widthPixels);
            int maxH = Math.max(1, dm.heightPixels);
            while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
