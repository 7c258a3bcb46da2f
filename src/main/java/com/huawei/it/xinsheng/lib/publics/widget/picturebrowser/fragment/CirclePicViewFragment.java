/*
 * Fragment that shows one picture in a zoomable PhotoView inside the picture browser. newInstance
 * stores the address and a status in the arguments, and onCreate reads them back. initContentView
 * builds the views and wires tap and long-press. onActivityCreated then either shows a fixed
 * placeholder or loads the address through ImageEngine. Once something is shown, resetPictureSize
 * fits it to the screen, and an OnImageSlideListener is attached for swipe-to-dismiss. The hosting
 * activity must implement OnImageSlideRefresher, because it is cast to that type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.ShowDialogListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageLoadListener;

public class CirclePicViewFragment extends AppBaseFragment {
    private String mImageUrl;
    private PhotoView mImageView;
    private ProgressBar progressBar;
    private String status;
    private ShowDialogListener mShowDialogListener;
    public static CirclePicViewFragment newInstance(String imageUrl, String status) {
        final CirclePicViewFragment f = new CirclePicViewFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("status", status);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than passed through a constructor, so the values survive the fragment
        // being recreated from its arguments.
        mImageUrl = getArgumentValues("url", "");
        status = getArgumentValues("status", "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Status "0" never loads the address: the progress bar is hidden and a fixed drawable is
        // shown, but dragging to dismiss still works.
        if ("0".equals(status)) {
            progressBar.setVisibility(View.GONE);
            mImageView.setImageResource(R.drawable.nocheck_thumb_cn);
            mImageView.setOnTouchListener(new OnImageSlideListener((OnImageSlideRefresher) getActivity(), mImageView));
        } else {
            // With an empty address nothing is loaded and no slide listener is attached, so the
            // view keeps its layout defaults.
            if(!TextUtils.isEmpty(mImageUrl)) {
                ImageEngine.get().displayImage(this, mImageUrl, new OnImageLoadListener() {

                    @Override
                    public void onLoadStart(String uri, Drawable unknow) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // The engine's drawable is shown without refitting the scale or attaching the
                    // slide listener, so the picture cannot be swiped away.
                    @Override
                    public void onLoadError(String uri, Drawable drawable, Throwable cause) {
                        progressBar.setVisibility(View.GONE);
                        mImageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadComplete(String uri, Drawable drawable, Bitmap bitmap) {
                        // The callback can arrive after the fragment is detached, or with a bitmap
                        // that has been recycled and can no longer be drawn; both cases are
                        // dropped.
                        if (!isAdded() || (bitmap != null && bitmap.isRecycled())) { return; }
                        // The bitmap's pixel size is preferred; otherwise the drawable's intrinsic
                        // size drives the fit.
                        if(bitmap != null){
                            mImageView.setImageBitmap(bitmap);
                            resetPictureSize(bitmap.getWidth(), bitmap.getHeight());
                        }else if(drawable != null){
                            mImageView.setImageDrawable(drawable);
                            resetPictureSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                        progressBar.setVisibility(View.GONE);
                        mImageView.setOnTouchListener(new OnImageSlideListener((OnImageSlideRefresher) getActivity(), mImageView));
                    }

                    @Override
                    public void onLoadCancel(String s, Drawable drawable) {

                    }
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Turning the device changes the screen size, so the fit scale is recomputed from whatever
        // is currently shown, using the bitmap size when the drawable wraps one.
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    resetPictureSize(bitmap.getWidth(), bitmap.getHeight());
                }
            } else {
                resetPictureSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
    }
    /**
     * setBackground exists only from API 16, hence the annotation; the image and background are
     * cleared before asking for a collection.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    public void gcImg() {
        mImageView.setBackground(null); // APIlevel 16新增加
        mImageView.setBackgroundResource(0);
        mImageView.setImageDrawable(null);
        mImageView.setImageResource(0);
        System.gc();
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        final RelativeLayout root = (RelativeLayout) inflate(R.layout.picture_view_item);
        mImageView = (PhotoView) root.findViewById(R.id.pic_view_image);
        // A tap closes the screen only when the host is PhotoPagerActivity; other hosts ignore it.
        mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (getActivity() != null) {
                    if (getActivity() instanceof PhotoPagerActivity) {
                        getActivity().finish();
                    }
                }
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mShowDialogListener != null) {
                    mShowDialogListener.showDialog();
                }
                // The long press is consumed even when no listener is set.
                return true;
            }
        });
        progressBar = (ProgressBar) root.findViewById(R.id.loading);
        return root;
    }

    /**
     * Chooses the scale that fits the whole picture in the screen minus the status bar. Example: a
     * 1080x1920 screen with an 80-pixel status bar gives viewHeight 1840. A 2000x1000 image scaled
     * to that height would be 3680 wide, which exceeds 1080, so width decides and fract =
     * 1080/2000 = 0.54. A 500x1000 image would be 920 wide, so height decides and fract =
     * 1840/1000 = 1.84.
     */
    private void resetPictureSize(final int srcWidth, final int srcHeight) {
        final int screenWidth = ScreenManager.getWidth(getContext());
        final int screenHeight = ScreenManager.getHeight(getContext());
        final int statusBarHeight = ScreenManager.getStatusHeight(getContext());
        final int viewHeight = screenHeight - statusBarHeight;
        // Float arithmetic means a zero source height yields an infinite ratio, which takes the
        // width branch.
        final boolean isWidthFull = (srcWidth * 1.0f * viewHeight / srcHeight) / screenWidth > 1.0f;
        final float fract;
        if (isWidthFull) {
            fract = (screenWidth * 1.0f) / srcWidth;
        } else {
            fract = (viewHeight * 1.0f) / srcHeight;
        }
        resetAttacherParames(fract);
    }

    /**
     * The attacher rejects any setting that leaves minimum, medium and maximum out of strictly
     * ascending order. Lowering minimum and medium first keeps every intermediate step valid
     * whatever the old scales were. With fract 0.54 the final scales are 0.54, 0.945 and 1.62.
     */
    private void resetAttacherParames(final float fract) {

        // 先放宽缩放范围，再按新比例设置最大值、中值和最小值
        mImageView.setMinimumScale(0);
        mImageView.setMediumScale(0.001f);
        mImageView.setMaximumScale(3 * fract);
        mImageView.setMediumScale(1.75f * fract);
        mImageView.setMinimumScale(fract);
        // Applied through the view's message queue after a 20 ms delay rather than inside this
        // call, and without animation, so the picture opens at exactly the fitted scale.
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageView.setScale(fract, false);
            }
        }, 20);
    }

    /**
     * Only the first listener is kept, and only if the fragment is visible at that moment; every
     * other call is ignored.
     */
    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        if (mShowDialogListener == null && isVisible()) {
            mShowDialogListener = showDialogListener;
        }
    }
}
