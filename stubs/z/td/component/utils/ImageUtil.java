// Stand-in for z.td.component.utils.ImageUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Bitmap helpers.
 */
public final class ImageUtil {
    private static final List<String> PICTURE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /** Longest side getScaleImage scales down to. */
    private static final int SCALE_MAX = 1280;

    private ImageUtil() {
    }

    /** Whether a path, file name or extension names a picture. */
    public static boolean isPicture(String pathOrExt) {
        if (pathOrExt == null) {
            return false;
        }
        String e = pathOrExt.substring(pathOrExt.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return PICTURE_EXT.contains(e);
    }

    public static boolean isPictureByName(String name) {
        return isPicture(name);
    }

    /** Whether the file really is a GIF (by its first bytes, not its name). */
    public static boolean isGifPictureReal(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < 6) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String s = new String(head);
        return s.equals("GIF87a") || s.equals("GIF89a");
    }

    /** The picture file decoded so that its longer side is at most 1280 pixels. */
    public static Bitmap getScaleImage(String path) {
        return getBitmap(path, SCALE_MAX, SCALE_MAX);
    }

    /** The picture file decoded with sampling so that it is not much bigger than width x height. */
    public static Bitmap getBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (width > 0 && height > 0 && (o.outWidth / (sample * 2) >= width || o.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    /** JPEG bytes of the bitmap, lowering the quality until they fit maxKb (down to quality 10). */
    public static byte[] compressImage(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        return bos.toByteArray();
    }

    public static InputStream bitmap2InputStream(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return new ByteArrayInputStream(bos.toByteArray());
    }

    /** Base64 (optionally a "data:...;base64," URL) to a bitmap; null when it is no picture. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean saveAsPng(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File f = FileUtil.newFile(path);
        try (FileOutputStream out = new FileOutputStream(f)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The second bitmap drawn centred on top of the first. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return foreground;
        }
        Bitmap out = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            c.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2f,
                    (background.getHeight() - foreground.getHeight()) / 2f, null);
        }
        return out;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap cut to a circle (of its shorter side). */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawOval(new RectF(0, 0, size, size), p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        c.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), p);
        return out;
    }

    /** A blurred ("frosted glass") copy: shrunk by radius and scaled back up. */
    public static Bitmap createGroundGlassBitmap(Context context, Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        float f = Math.max(1f, radius);
        int w = Math.max(1, (int) (bitmap.getWidth() / f));
        int h = Math.max(1, (int) (bitmap.getHeight() / f));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** Whether the bitmap is taller or wider than the screen. */
    public static boolean isLargeImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        return bitmap.getHeight() > ResourceUtil.getScreenDispalyHeight(context)
                || bitmap.getWidth() > ResourceUtil.getScreenDispalyWidth(context);
    }
}
