package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.bumptech.glide.Glide;

/**
 * Shows video thumbnails in image views. A local video path gets a frame made by the platform
 * (ThumbnailUtils) in the background, scaled to the requested size and kept in a memory cache; an
 * http(s) address is loaded as an image. The placeholder shows until the picture is there, and a
 * view reused for another path in the meantime is left alone.
 */
public class ImageManager2 {

    private static ImageManager2 sInstance;

    private final Context mContext;
    private final LruCache<String, Bitmap> mCache;
    /**
     * Path last asked for per view (view tags are Glide's).
     */
    private final Map<ImageView, String> mViewPaths = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private ImageManager2(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageManager2 from(Context context) {
        if (sInstance == null) {
            sInstance = new ImageManager2(context);
        }
        return sInstance;
    }

    /**
     * @param kind MediaStore.Video.Thumbnails kind of the frame (1 = MINI_KIND, 3 = MICRO_KIND)
     */
    public void displayVideoImage(final ImageView imageView, final String path, final int width, final int height,
                                  int defaultResId, final int kind) {
        if (imageView == null) {
            return;
        }
        mViewPaths.put(imageView, path);
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            Glide.with(mContext).load(path).placeholder(defaultResId).error(defaultResId).override(width, height).into(imageView);
            return;
        }
        Glide.clear(imageView);
        final String key = path + "_" + width + "x" + height + "_" + kind;
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(defaultResId);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, kind);
                if (frame == null) {
                    return null;
                }
                if (width > 0 && height > 0) {
                    return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                return frame;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                mCache.put(key, bitmap);
                if (path.equals(mViewPaths.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
