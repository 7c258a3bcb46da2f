// Stand-in for z.td.component.manager.image.impl.GlideImageImpl of the internal base library z.td.component.
package z.td.component.manager.image.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.utils.FileUtil;
import z.td.component.utils.MDUtil;
import z.td.component.utils.MediaScanner;

/**
 * ImageEngine on Glide 3.7.0. Downloads are kept under IMAGE_PATH.
 */
public class GlideImageImpl extends ImageEngine {
    /** Folder (ending in '/') downloaded images are kept in. */
    public static final String IMAGE_PATH = imagePath();
    /** Drawable shown while an image loads. */
    public static int loading_img_id = android.R.color.darker_gray;

    private static String imagePath() {
        Context c = ContextManager.getAppContext();
        File dir = null;
        if (c != null) {
            dir = c.getExternalFilesDir("image");
            if (dir == null) {
                dir = new File(c.getFilesDir(), "image");
            }
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"), "image");
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Glide for the context; a finished activity falls back to the application context. */
    private static RequestManager glide(Context context) {
        Context c = context == null ? ContextManager.getAppContext() : context;
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            c = c.getApplicationContext();
        }
        try {
            return Glide.with(c);
        } catch (IllegalArgumentException e) {
            return Glide.with(c.getApplicationContext());
        }
    }

    @Override
    public void displayImage(Context context, ImageView view, String url, int loadingRes, int failRes, int emptyRes) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.clear(view);
            view.setImageResource(emptyRes);
            return;
        }
        DrawableRequestBuilder<String> b = glide(context).load(url);
        if (loadingRes != 0) {
            b = b.placeholder(loadingRes);
        }
        if (failRes != 0) {
            b = b.error(failRes);
        }
        b.into(view);
    }

    @Override
    public void displayImageFace(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }

    @Override
    public void displayImage(Fragment fragment, String url, OnImageLoadListener listener) {
        Context c = fragment.getContext();
        load(fragment.isAdded() && c != null ? Glide.with(fragment) : glide(c), c, url, listener);
    }

    @Override
    public void displayImage(final Context context, final String url, final OnImageLoadListener listener) {
        load(glide(context), context, url, listener);
    }

    private void load(RequestManager glide, final Context context, final String url, final OnImageLoadListener listener) {
        glide.load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (listener != null) listener.onLoadStart(url, placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (listener != null) listener.onLoadError(url, errorDrawable, e);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                if (listener != null) listener.onLoadCancel(url, placeholder);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (listener != null) {
                    Context c = context == null ? ContextManager.getAppContext() : context;
                    listener.onLoadComplete(url, new BitmapDrawable(c.getResources(), resource), resource);
                }
            }
        });
    }

    @Override
    public void displayImage(Context context, String url, SimpleTarget<Bitmap> target) {
        glide(context).load(url).asBitmap().into(target);
    }

    @Override
    public Observable<Bitmap> displayImageRx(final Context context, final String url) {
        return Observable.fromCallable(() -> glide(context).load(url).asBitmap()
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void downloadImage(Context context, String url, OnImageDownloadListener listener) {
        download(context, url, getPhotoCacheDir(context, url), false, listener);
    }

    @Override
    public void downloadImage(Context context, String url, String path, OnImageDownloadListener listener) {
        download(context, url, new File(path), false, listener);
    }

    @Override
    public void downloadImage(Context context, String url, boolean toGallery, String fileName) {
        download(context, url, new File(IMAGE_PATH + fileName), toGallery, null);
    }

    @Override
    public File getPhotoCacheDir(Context context, String url) {
        return new File(IMAGE_PATH + MDUtil.toSHA(url == null ? "" : url));
    }

    /** Glide downloads into its cache, the copy goes to dest. */
    private void download(Context context, final String url, final File dest, final boolean toGallery,
                          final OnImageDownloadListener listener) {
        if (listener != null) {
            listener.onDownLoadStart(url);
        }
        glide(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (listener != null) listener.onDownLoadError(url, e == null ? new IOException("download failed: " + url) : e);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                if (listener != null) listener.onDownLoadCancel(url);
            }

            @Override
            public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                ContextManager.doInAsyncThread(() -> {
                    final boolean ok = FileUtil.copyFile(resource.getAbsolutePath(), dest.getAbsolutePath(), true);
                    if (ok && toGallery) {
                        MediaScanner.scan(dest);
                    }
                    ContextManager.getMainLoogpHandle().post(() -> {
                        if (listener == null) return;
                        if (ok) listener.onDownLoadComplete(url, dest);
                        else listener.onDownLoadError(url, new IOException("cannot write " + dest));
                    });
                });
            }
        });
    }
}
