/*
 * Shows one remote picture in a zoomable PhotoView for the picture browser. The URL comes from
 * fragment arguments set by newInstance and read in onCreate. Once the view exists, showImage asks
 * ImageEngine to load it, and the load callbacks toggle the progress bar, install the image and
 * call resetPictureSize, which derives fit-to-screen scales and hands them to
 * resetAttacherParames. Tap, long-press and slide listeners are attached only after a load
 * completes or fails, so an unloaded view ignores them. largerImage swaps in a new URL and repeats
 * the load on the same view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.ShowDialogListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import z.td.component.base.BaseFragment;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.utils.ResourceUtil;

/**
 * 大图浏览界面碎片
 */
public class PicViewFragment extends BaseFragment implements PictureViewActivity.ViewlargerImage, View.OnLongClickListener {
    private PhotoView mImageView;
    private RelativeLayout fl;
    private ProgressBar progressBar;
    /**
     * Null when no arguments were given, and replaced by largerImage; a null or empty value makes
     * showImage do nothing.
     */
    private String mImageUrl;
    /**
     * Set at most once by setShowDialogListener; while it is null, a long press shows no dialog.
     */
    private ShowDialogListener mShowDialogListener;

    public PicViewFragment() {
    }

    /**
     * 获取实例
     * @param imageUrl 图片下载地址
     * @return 碎片实例
     */
    public static PicViewFragment newInstance(String imageUrl) {
        PicViewFragment f = new PicViewFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fl = (RelativeLayout) ResourceUtil.inflate(getContext(), R.layout.picture_view_item);
        mImageView = (PhotoView) fl.findViewById(R.id.pic_view_image);
        progressBar = (ProgressBar) fl.findViewById(R.id.loading);
        return fl;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Loading waits until the view exists because every load callback touches mImageView and
        // progressBar.
        showImage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation changes the screen width and usable height, so the zoom scales are recomputed
        // from whatever image is showing; before the first image arrives nothing happens.
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            // The bitmap's pixel size is used when available; other drawables fall back to their
            // intrinsic size, which is -1 for drawables that have none.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    resetPictureSize(bitmap.getWidth(), bitmap.getHeight());
                }
            } else {
                resetPictureSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
    }

    /**
     * 显示图片
     */
    private void showImage() {
        if (!TextUtils.isEmpty(mImageUrl)) {
            ImageEngine.get().displayImage(this, mImageUrl, new OnImageLoadListener() {
                @Override
                public void onLoadStart(String imageUrl, Drawable failDrawable) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadCancel(String imageUrl, Drawable failDrawable) {
                }

                @Override
                public void onLoadError(String imageUrl, Drawable failDrawable, Throwable e) {
                    progressBar.setVisibility(View.GONE);
                    // Only an empty view is filled, so when a largerImage load fails the picture
                    // already shown stays; otherwise the engine's fail image or the bundled
                    // fallback is shown, and listeners are attached so the user can still tap out.
                    if (mImageView.getDrawable() == null) {
                        if (failDrawable != null) {
                            mImageView.setImageDrawable(failDrawable);
                        } else {
                            mImageView.setImageDrawable(getResources().getDrawable(R.drawable.forum_loading_fail));
                        }
                        setAttacher();
                    }
                }

                @SuppressLint("NewApi")
                @Override
                public void onLoadComplete(String imageUrl, Drawable drawable, Bitmap loadedBitmap) {
                    // Drops results that arrive after the fragment is detached or the activity is
                    // finishing, and bitmaps already recycled; isAdded is checked first so
                    // getActivity is only dereferenced while attached.
                    if (!isAdded() || (loadedBitmap != null && loadedBitmap.isRecycled())
                            || getActivity().isFinishing()) {
                        return;
                    }
                    setAttacher();
                    // A loaded bitmap takes precedence over the drawable.
                    if (loadedBitmap != null) {
                        resetPictureSize(loadedBitmap.getWidth(), loadedBitmap.getHeight());
                        mImageView.setImageBitmap(loadedBitmap);
                    } else if (drawable != null) {
                        resetPictureSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        mImageView.setImageDrawable(drawable);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 设置图片视图监听器
     */
    private void setAttacher() {
        // Tapping the picture closes the browser, but only when the host is a PictureViewActivity.
        mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (getActivity() != null && getActivity() instanceof PictureViewActivity) {
                    getActivity().finish();
                }
            }
        });
        mImageView.setOnLongClickListener(this);
        // The host activity must implement OnImageSlideRefresher, or this cast throws
        // ClassCastException.
        mImageView.setOnTouchListener(new OnImageSlideListener((OnImageSlideRefresher) getActivity(), mImageView));
    }

    // Picks the initial and zoom scales so that the picture fits the screen
    private void resetPictureSize(int bitmapWidth, int bitmapHeight) {
        // wh is the display height minus the status bar. With ww = 1080: a 400-wide image takes
        // scale 2; an 800x600 image takes 1080/800 = 1.35; a 600x1200 image with wh = 1848 and
        // density 3 takes (1848 - 240)/1200 = 1.34, keeping 80 dp spare; a 2000x3000 image takes
        // 1080/2000 = 0.54. A square image, or one larger than the screen in only one direction,
        // matches no branch and keeps the previous scales.
        int ww = ScreenManager.getWidth(getContext());
        int wh = getResources().getDisplayMetrics().heightPixels - ScreenManager.getStatusHeight(getContext());

        if (bitmapWidth < ww / 2) {
            resetAttacherParames(2f);
        } else if (bitmapWidth>bitmapHeight && bitmapWidth < ww) {
            float fractWidth = ww * 1f / bitmapWidth;
            resetAttacherParames(fractWidth);
        } else if (bitmapHeight > bitmapWidth && bitmapHeight < wh) {
            float fractDe = ScreenManager.getDensity(getContext());
            float fractW = (wh - 80 * fractDe) * 1f / bitmapHeight;
            resetAttacherParames(fractW);
        } else if (bitmapWidth > ww && bitmapHeight > wh) {
            float fractW = ww * 1f / bitmapWidth;
            resetAttacherParames(fractW);
        }
    }

    private void resetAttacherParames(final float fract) {
        // PhotoView checks that minimum < medium < maximum on each scale setter, so minimum and
        // medium are first dropped to near zero; the new maximum, medium and minimum then go in
        // without clashing with old values, and any positive fract keeps fract < 1.75 fract < 3
        // fract.
        mImageView.setMinimumScale(0f);
        mImageView.setMediumScale(0.001f);
        mImageView.setMaximumScale(3 * fract);
        mImageView.setMediumScale(1.75f * fract);
        mImageView.setMinimumScale(fract);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mImageView.setScale(fract, false);
            }
        };
        // The initial scale is posted 20 ms later so it runs after the caller has set the new
        // image.
        mImageView.postDelayed(runnable, 20);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void gcImg() {
        mImageView.setBackground(null);
        mImageView.setBackgroundResource(0);
        mImageView.setImageDrawable(null);
        mImageView.setImageResource(0);
        mImageView.destroyDrawingCache();
        System.gc();
    }

    @Override
    public void largerImage(String largerImageurl) {
        isVisible();
        // The old image stays visible until the new load completes.
        mImageUrl = largerImageurl;
        showImage();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press even when no listener is set.
        if (mShowDialogListener != null) {
            mShowDialogListener.showDialog();
        }
        return true;
    }

    public void setShowDialogListener(ShowDialogListener mShowDialogListener) {
        // Only the first listener offered while the fragment is visible is kept; calls while
        // hidden or after one is set are ignored.
        if (this.mShowDialogListener == null) {
            if (isVisible()) {
                this.mShowDialogListener = mShowDialogListener;
            }
        }
    }
}
