/*
 * Loads a video file's duration and a thumbnail frame, and keeps the results in one LRU cache
 * keyed by absolute path. load() answers from the cache when it can. Otherwise a LoadTask reads
 * the file with MediaMetadataRetriever off the main thread, stores the result and reports to the
 * Callback in onPostExecute. The cache is held by the static INSTANCE, so every load() call shares
 * it.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.File;

/**
 * video文件的信息（缩略图、时长）加载工具类
 * @className VideoInfoLoader
 */
public class VideoInfoLoader {

    private static final VideoInfoLoader INSTANCE = new VideoInfoLoader();

    private final LruCache<String, VideoInfo> mCache;

    public VideoInfoLoader() {
        // The budget is a quarter of the heap limit in bytes, to match sizeOf, which counts bitmap
        // bytes: a 256 MB limit allows 64 MB of thumbnails. Entries always have a bitmap, because
        // doInBackground only caches when a frame was read.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4);
        mCache = new LruCache<String, VideoInfo>(maxSize) {
            @Override
            protected int sizeOf(String key, VideoInfo value) {
                return value.bitmap.getByteCount();
            }
        };
    }

    /**
     * Invalid input (null, a missing file or a directory) returns without calling either callback
     * method. A cache hit calls onVideoInfoLoadCompleted synchronously on the caller's thread. A
     * miss starts a new task each time, so two calls for the same uncached file both read it.
     */
    public static void load(File file, Callback callback) {
        if (file == null || callback == null || !file.exists() || file.isDirectory()) {
            return;
        }
        VideoInfo info = getVideoInfo(file);
        if (info == null) {
            new LoadTask(file, callback).execute();
        } else {
            callback.onVideoInfoLoadCompleted(info.duration, info.bitmap);
        }
    }

    private static VideoInfo getVideoInfo(File file) {
        return INSTANCE.mCache.get(file.getAbsolutePath());
    }

    private static void setVideoInfo(File file, VideoInfo video) {
        INSTANCE.mCache.put(file.getAbsolutePath(), video);
    }

    private static class LoadTask extends AsyncTask<Void, Void, VideoInfo> {

        private File videoPath;
        private Callback callback;

        private LoadTask(File videoPath, Callback callback) {
            this.videoPath = videoPath;
            this.callback = callback;
        }

        @Override
        protected VideoInfo doInBackground(Void... params) {
            // Success depends only on the bitmap: without a frame the load fails. If only the
            // duration parse throws, for example when the key is absent and Long.valueOf gets
            // null, the frame is kept and duration stays 0.
            Bitmap bitmap = null;
            long duration = 0;

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath.getAbsolutePath());
                // A negative time asks the retriever for a representative frame rather than one at
                // a set position.
                bitmap = mediaMetadataRetriever.getFrameAtTime(-1);
                duration = Long.valueOf(mediaMetadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (IllegalArgumentException e) {
                // unreadable video: treated as a load failure below
            } catch (RuntimeException e) {
                // unreadable video: treated as a load failure below
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            VideoInfo info = null;
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int maxEdge = Math.max(w, h);
                // Downscales so the longer edge is 512 px and the aspect ratio is kept: 1920x1080
                // gives a ratio of 0.2667 and 512x288. The full frame is recycled because only the
                // scaled copy is cached.
                if (maxEdge > 512) {
                    float ratio = 512f / maxEdge;
                    int width = Math.round(w * ratio);
                    int height = Math.round(h * ratio);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                }
                info = new VideoInfo(duration, bitmap);
                setVideoInfo(videoPath, info);
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return info;
        }


        @Override
        protected void onPostExecute(VideoInfo video) {
            if (video == null) {
                callback.onVideoInfoLoadFailure();
            } else {
                callback.onVideoInfoLoadCompleted(video.duration, video.bitmap);
            }
        }

    }

    private static class VideoInfo {
        final long duration;
        final Bitmap bitmap;

        public VideoInfo(long duration, Bitmap bitmap) {
            this.duration = duration;
            this.bitmap = bitmap;
        }
    }

    public interface Callback {
        void onVideoInfoLoadCompleted(long duration, Bitmap thumbnail);

        void onVideoInfoLoadFailure();
    }
}
