// Stand-in for z.td.component.manager.image.engine.ImageEngine of the internal base library z.td.component.
package z.td.component.manager.image.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import io.reactivex.Observable;
import z.td.component.manager.image.impl.GlideImageImpl;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.image.interfaces.OnImageLoadListener;

/**
 * Loads images (network URLs, "file://" paths) into views, into memory or into files. The one
 * implementation is GlideImageImpl (Glide 3).
 */
public abstract class ImageEngine {
    private static volatile ImageEngine instance;

    public static ImageEngine get() {
        if (instance == null) {
            synchronized (ImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageImpl();
                }
            }
        }
        return instance;
    }

    public void displayImage(Context context, ImageView view, String url) {
        displayImage(context, view, url, GlideImageImpl.loading_img_id, GlideImageImpl.loading_img_id, GlideImageImpl.loading_img_id);
    }

    /** loadingRes while loading, failRes when it fails (0: none). */
    public void displayImage(Context context, ImageView view, String url, int loadingRes, int failRes) {
        displayImage(context, view, url, loadingRes, failRes, failRes);
    }

    /** emptyRes is shown when there is no URL at all. */
    public abstract void displayImage(Context context, ImageView view, String url, int loadingRes, int failRes, int emptyRes);

    /** A face (avatar) image. */
    public abstract void displayImageFace(Context context, ImageView view, String url);

    public abstract void displayImage(Context context, String url, OnImageLoadListener listener);

    public abstract void displayImage(Context context, String url, SimpleTarget<Bitmap> target);

    /** As displayImage(Context, String, OnImageLoadListener), bound to the fragment's life. */
    public abstract void displayImage(Fragment fragment, String url, OnImageLoadListener listener);

    /** The bitmap, loaded on an I/O thread. */
    public abstract Observable<Bitmap> displayImageRx(Context context, String url);

    /** Downloads into the image folder (getPhotoCacheDir gives the file). */
    public abstract void downloadImage(Context context, String url, OnImageDownloadListener listener);

    /** Downloads to the file path. */
    public abstract void downloadImage(Context context, String url, String path, OnImageDownloadListener listener);

    /** Downloads to GlideImageImpl.IMAGE_PATH + fileName; toGallery also lists it in the gallery. */
    public abstract void downloadImage(Context context, String url, boolean toGallery, String fileName);

    /** The file a download of url (downloadImage without a path) is kept in. */
    public abstract File getPhotoCacheDir(Context context, String url);
}
