/*
 * Shows one picture full screen with pinch zoom; skipActivityToThere opens it with the picture's
 * path or URL in the "imageUrl" extra. A value that does not start with "http" is read as a local
 * file and loaded through ImageEngine into a target sized to the screen, halved when the file is
 * larger than the screen. A network URL is loaded with a listener that drives the progress bar,
 * and then resetPictureSize picks a starting zoom that resetAttacherParames applies to the
 * PhotoViewAttacher made by setAttacher. When offline, a network URL only shows an error toast.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import uk.co.senab.photoview.PhotoViewAttacher;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.NetUtils;

/**
 * 帖子或评论图片原图查看界面.<br/>
 */
public class SourcePictureViewActivity extends AppBaseActivity {

    private ImageView mImageView;
    /**
     * Created by setAttacher on each load; resetAttacherParames uses it, so it must run after
     * setAttacher.
     */
    private PhotoViewAttacher viewAttacher;
    private ProgressBar loading;
    private ImageView pic_view_go_back;

    /**
     * 跳转到：图片原图查看.<br/>
     * @param act {@link Activity}.<br/>
     * @param imageUrl 原图地址.<br/>
     */
    public static void skipActivityToThere(Activity act, String imageUrl) {
        Intent sourcePicIntent = new Intent(act, SourcePictureViewActivity.class);
        sourcePicIntent.putExtra("imageUrl", imageUrl);
        act.startActivity(sourcePicIntent);
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void initViewData() {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // A null or empty extra becomes "", which does not start with "http" and so goes to the
        // local-file branch.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "";
        }

        boolean networkAvailable = NetUtils.isNetworkConnected(this);
        if (!networkAvailable && imageUrl.startsWith("http")) {
            ToastEngine.$(getString(R.string.error_network));
        } else {
            if (!imageUrl.startsWith("http")) {
                int imageWidth = ScreenManager.getWidth(this);
                int imageHeight = ScreenManager.getHeight(this);
                // 分析图片地址
                BitmapFactory.Options srcOptions = new BitmapFactory.Options();
                // Bounds-only decode: it fills outWidth and outHeight without loading the pixels.
                srcOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageUrl, srcOptions);
                int srcWidth = srcOptions.outWidth;
                int srcHeight = srcOptions.outHeight;
                // Example: on a 1080x1920 screen a 3000x2000 file is loaded into a 540x960 target,
                // while a file within the screen gets the full screen size.
                if (srcWidth > imageWidth || srcHeight > imageHeight) {
                    imageWidth = imageWidth / 2;
                    imageHeight = imageHeight / 2;
                }
                ImageEngine.get().displayImage(SourcePictureViewActivity.this, "file://" + imageUrl,
                    new SimpleTarget<Bitmap>(imageWidth, imageHeight) {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                            GlideAnimation<? super Bitmap> glideAnimation) {
                            // The attacher is built before the bitmap is set and updated after it;
                            // this path sets no custom zoom levels.
                            setAttacher();
                            if (null != bitmap) {
                                mImageView.setImageBitmap(bitmap);
                            }
                            viewAttacher.update();
                            loading.setVisibility(View.GONE);
                        }
                    });
            } else {
                ImageEngine.get()
                    .displayImage(SourcePictureViewActivity.this, imageUrl,
                        new OnImageLoadListener() {
                            @Override
                            public void onLoadStart(String imageUri, Drawable defaultDrawable) {
                                loading.setVisibility(View.VISIBLE);
                                mImageView.setImageDrawable(defaultDrawable);
                            }

                            @Override
                            public void onLoadError(String imageUri, Drawable defaultDrawable,
                                Throwable cause) {
                                mImageView.setImageDrawable(defaultDrawable);
                                loading.setVisibility(View.GONE);
                            }

                            @Override
                                public void onLoadComplete(String imageUri, Drawable defaultDrawable,
                                Bitmap loadedImage) {
                                // A recycled bitmap is skipped entirely, so the progress bar is
                                // not hidden in that case.
                                if (null == loadedImage || !loadedImage.isRecycled()) {
                                    setAttacher();
                                    if (null != loadedImage) {
                                        // The loaded bitmap's size sets the starting zoom; without
                                        // a bitmap, the default drawable's intrinsic size is used.
                                        resetPictureSize(loadedImage.getWidth(),
                                            loadedImage.getHeight());
                                        mImageView.setImageBitmap(loadedImage);
                                    } else if (null != defaultDrawable) {
                                        resetPictureSize(defaultDrawable.getIntrinsicWidth(),
                                            defaultDrawable.getIntrinsicHeight());
                                        mImageView.setImageDrawable(defaultDrawable);
                                    }
                                    loading.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onLoadCancel(String imageUri, Drawable defaultDrawable) {
                                mImageView.setImageDrawable(defaultDrawable);
                            }
                        });
            }
        }
    }

    private void setAttacher() {
        viewAttacher = new PhotoViewAttacher(mImageView);
        viewAttacher.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Picks the starting scale from the first rule that matches. Images narrower than half the
     * view width get viewWidth / (2 × width), for example 1080 / 800 = 1.35 for a 400 px wide
     * image. Wider-than-tall images fill the width, taller-than-wide ones fill the height less 80
     * dp, and oversized ones are fitted inside. An image that matches none, such as a square
     * between half and full view width, keeps the attacher's default levels.
     */
    private void resetPictureSize(int bitmapWidth, int bitmapHeight) {


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 获取ImageView宽和高
        int viewWidth = ScreenManager.getWidth(this);
        // The view height is the screen height less the status bar.
        int viewHeight = ScreenManager.getHeight(this) - ScreenManager.getStatusHeight(this);
        float fract = 0;
        if (bitmapWidth < viewWidth / 2) {// 图片比imageView（宽）小小于(1/2)倍
            fract = viewWidth * 1.0f / (bitmapWidth * 2);
            resetAttacherParames(fract);
        } else if (bitmapWidth > bitmapHeight && bitmapWidth < viewWidth) {
            // 宽比高大，且宽小于imageView的宽
            fract = viewWidth * 1.0f / bitmapWidth;
            resetAttacherParames(fract);
        } else if (bitmapHeight > bitmapWidth && bitmapHeight < viewHeight) {
            // 高比宽大，且高小于imageView的高
            fract = (viewHeight - 80 * displayMetrics.density) * 1.0f / bitmapHeight;
            resetAttacherParames(fract);
        } else if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
            // 宽或者高大于imageView的宽或高


            float fractW = viewWidth * 1.0f / bitmapWidth;
            float fractH = viewHeight * 1.0f / bitmapHeight;
            fract = Math.min(fractW, fractH);
            resetAttacherParames(fract);
        }
    }

    /**
     * PhotoViewAttacher rejects zoom levels that break minimum < medium < maximum, so minimum and
     * medium are first pushed down to 0 and 0.001 to make room before the new levels fract,
     * 1.75·fract and 3·fract are set. Example: fract 1.35 gives 1.35, 2.3625 and 4.05.
     */
    private void resetAttacherParames(final float fract) {
        viewAttacher.setMinimumScale(0);
        viewAttacher.setMediumScale(0.001f);
        viewAttacher.setMaximumScale(fract * 3);
        viewAttacher.setMediumScale(fract * 1.75f);
        viewAttacher.setMinimumScale(fract);
        // The scale is posted to run after the current message, once the new limits are in place.
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewAttacher.setScale(fract, false);
            }
        }, 0);
    }

    @Override
    protected void initViewListener() {

        pic_view_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                finish();
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.bbs_source_picture_view;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mImageView = (ImageView) findViewById(R.id.pic_view_image);
        loading = (ProgressBar) findViewById(R.id.loading);
        pic_view_go_back = (ImageView) findViewById(R.id.pic_view_go_back);
    }

    @Override
    protected void performPv() {
        super.performPv();
        performPv(R.id.original_pp_tok);
    }

}
