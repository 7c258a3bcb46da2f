/*
 * Shows ten thumbnails from a video file and lets the user pick a time span by dragging a left
 * slider, a right slider or the thumbnail strip itself; the span is reported as start and end
 * milliseconds through OnCropListener. Setting a file posts a runnable that reads the duration,
 * requests a new layout and starts one GetFrameTask per slot. Each task decodes a frame in the
 * background and hands it to a weakly held callback, which stores it in the shared frame array and
 * redraws. Layout derives the preview rectangle, the minimum crop width and the step of a playback
 * line that a self-reposting runnable moves every 50 ms. Touch events change the slider insets and
 * the strip offset, and detaching removes pending runnables, clears the task callbacks and
 * recycles the frames.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频裁剪View，完成视频时段的截取工作。<br>
 * 加载视频指定数量的帧缩略图，通过对进度条（Slider）的拖动实现视频时间段的截取。
 */
@TargetApi(value = 17)
public class VideoCropper extends View {

    // UI参数
    private static final int SLIDER_COLOR = 0xffe6e6e6;
    /**
     * Half of this width is used to inset outlines so the whole stroke stays inside the rectangle
     * bounds.
     */
    private static final int RECT_STROKE_WIDTH = 4;
    private static final int CROP_RECT_COLOR = 0xffffffff;
    private static final int MASK_COLOR = 0x90000000;
    private static final int TIME_LINE_COLOR = 0x80ffffff;
    /**
     * Milliseconds between time line ticks; it is also the divisor that turns a duration into a
     * tick count when the step is derived.
     */
    private static final int DRAW_TIME_LINE_DELAY = 50;
    private static final int SLIDER_WIDTH = 30;             // 两侧滑块宽度
    private static final int TOUCH_DELEGATE = 10;           // 滑块touch代理区域（原滑块两侧增加）
    // 频帧数量
    private static final int FRAME_COUNT = 10;
    // 预览整体间距
    private static final int PREVIEW_PADDING = SLIDER_WIDTH * 2;
    // 最小频时长
    private static final int MIN_VIDEO_DURATION = 1 * 1000;
    // 拖动滑块时整个预览区域的边框颜色
    private static final int PREVIEW_RECT_COLOR = 0x90888888;

    // 时间线当前横坐标
    private float mDrawTimeLineX;
    // 时间线重绘步长
    private float mDrawTimeLineStep;

    // UI
    // 整体可绘制区域（去除paddingLeft/Right等）
    private Rect mDrawRect;
    // 频帧预览区域（mDrawRect 两侧各去掉 PREVIEW_PADDING）
    private Rect mPreviewRect;
    /**
     * Shared by every shape in onDraw, which sets the color before each one; the style and stroke
     * width carry over between shapes and between frames.
     */
    private Paint mPaint;

    // 进度条左侧空隙
    private int mPreviewLeftOffset;
    // 进度条右侧空隙
    private int mPreviewRightOffset;
    // 最小预览长度
    private int mMinPreviewWidth;

    // 加载频帧缩略图用的bitmap宽高，宽为屏幕宽度的 1 / FRAME_COUNT，高按屏幕比例计算
    private int mBitmapWidth;
    /**
     * For a 1080 by 1920 screen the ratio is 0.5625, so the width is 108 and the height is 108 /
     * 0.5625 = 192.
     */
    private int mBitmapHeight;

    // 手操作相关，手指按在左侧还是右侧。
    private static final int SLIDE_IDLE = 0;
    /**
     * SLIDE_FRAME is chosen for any touch that lands outside both slider hit areas, and it drags
     * the whole thumbnail strip.
     */
    private static final int SLIDE_FRAME = 1;
    private static final int SLIDE_LEFT = 2;
    private static final int SLIDE_RIGHT = 3;
    /**
     * Set on ACTION_DOWN and reset to SLIDE_IDLE on up or cancel; the time line runnable and
     * onDraw both read it.
     */
    private int mSlideState;
    /**
     * The strip drag measures finger movement from this x.
     */
    private float mDownX;
    // 频帧偏移量，在touch的时候会改变
    private int mFrameOffset;
    // 上次移动后的频帧偏移量
    private int mLastFrameOffset;

    // 屏幕比例
    private float mScreenRatio;

    // 频帧参数
    // 总时长
    private int mVideoDuration;
    // 视频路径
    private File mVideoFilePath;
    // 频帧集
    private Bitmap[] mFrames;
    // 加载频帧的任务集
    private List<GetFrameTask> mTasks;

    // 回调
    private OnCropListener mListener;

    public VideoCropper(Context context) {
        this(context, null);
    }

    public VideoCropper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Thumbnail size comes from the real display metrics, so each of the ten frames is one tenth
     * of the screen width and has the screen's aspect ratio.
     */
    public VideoCropper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array has a fixed size of ten, and onDraw leaves an empty gap for any slot that is
        // null.
        mFrames = new Bitmap[FRAME_COUNT];
        mTasks = new ArrayList<>();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        mScreenRatio = screenWidth * 1.0f / screenHeight;
        mBitmapWidth = screenWidth / FRAME_COUNT;
        mBitmapHeight = (int) (mBitmapWidth / mScreenRatio);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);

        mDrawRect = new Rect();
        mPreviewRect = new Rect();
    }

    /**
     * Removes both posted runnables, then release() clears each task's callback, so a task that
     * finishes later finds none and leaves mFrames alone; after that the frames are recycled.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mDrawTimeLineRunnable);
        removeCallbacks(mInitVideoFrameRunnable);
        for (int i = 0; i < mTasks.size(); i++) {
            GetFrameTask task = mTasks.get(i);
            task.release();
        }
        mTasks.clear();
        for (int i = 0; i < mFrames.length; i++) {
            if (mFrames[i] != null) {
                if (!mFrames[i].isRecycled()) {
                    // Recycling frees the pixel memory now, and nulling the slot makes onDraw skip
                    // it.
                    mFrames[i].recycle();
                }
                mFrames[i] = null;
            }
        }
    }

    // 设置路径
    public void setVideoFilePath(File filePath) {
        // Needs an existing regular file. The check compares references, so a different File
        // object that names the same path still restarts loading, which is queued to run after
        // this call returns.
        if (filePath != null && filePath.isFile() && mVideoFilePath != filePath) {
            mVideoFilePath = filePath;
            // 初始化
            post(mInitVideoFrameRunnable);
        }
    }

    // 初始化数据（时长、缩略图）
    private void initVideoFrames() {
        if (mVideoFilePath == null) {
            return;
        }
        // Only the duration is read here, and the retriever is released in finally whether or not
        // the read succeeded.
        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Reset first, so a failed read leaves zero and the method returns before it starts
            // any task.
            mVideoDuration = 0;
            mediaMetadataRetriever.setDataSource(mVideoFilePath.getAbsolutePath());
            String durationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds. A missing or non-numeric value throws, and
            // the exception is caught below.
            mVideoDuration = Integer.valueOf(durationString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Zero or a negative value means no usable duration, so no layout is requested and no task
        // is started.
        if (mVideoDuration <= 0) {
            return;
        }
        // The slider limits and the time line step depend on the duration, so they are laid out again.
        requestLayout();

        // Frames are sampled evenly from the start. A 10000 ms video gives a step of 1000, so the
        // slots sit at 0, 1000, ... 9000 ms, and the time is multiplied by 1000 because
        // getFrameAtTime takes microseconds.
        long step = mVideoDuration / FRAME_COUNT;
        for (int i = 0; i < FRAME_COUNT; i++) {
            GetFrameTask task = new GetFrameTask(i * step * 1000, i, mBitmapWidth, mBitmapHeight, mCallback,
                    mVideoFilePath.getAbsolutePath());

            // Kept so onDetachedFromWindow can release each task.
            mTasks.add(task);
            // Runs on AsyncTask's default executor, and each result comes back on the UI thread in
            // onPostExecute.
            task.execute();
        }
    }

    /**
     * When both sizes are exact they are used as given. When only one is exact, the other is
     * derived so ten screen-ratio thumbnails fill the area between the two PREVIEW_PADDING
     * margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        if (widthMode == MeasureSpec.EXACTLY) {
            // Example: width 1080 with no padding leaves 1080 - 120 = 960 px for frames, 96 px
            // each, and with a ratio of 0.5625 the height is round(170.67) = 171.
            float maxWidth = width - paddingLeft - paddingRight - PREVIEW_PADDING * 2;
            float bitmapWidth = maxWidth * 1.0f / FRAME_COUNT;
            float bitmapHeight = bitmapWidth / mScreenRatio;
            int intBitmapHeight = Math.round(bitmapHeight);
            height = intBitmapHeight + paddingTop + paddingBottom;
            setMeasuredDimension(width, height);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            int realHeight = height - paddingTop - paddingBottom;
            // In the reverse case each frame is realHeight * ratio wide, and ten of them plus both
            // margins and the padding give the width.
            float maxWidth = realHeight * mScreenRatio;
            float totalWidth = maxWidth * FRAME_COUNT;
            width = Math.round(totalWidth) + paddingLeft + paddingRight + PREVIEW_PADDING * 2;
            setMeasuredDimension(width, height);
        } else {
            // When neither size is exact, plain View measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Runs on every layout, including the one requested once the duration is known, so the minimum
     * width and the line step follow the current duration.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int width = getWidth();
        int height = getHeight();
        mDrawRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        mPreviewRect.set(mDrawRect.left + PREVIEW_PADDING, mDrawRect.top, mDrawRect.right - PREVIEW_PADDING, mDrawRect.bottom);
        // The minimum crop span is one second in pixels: 1000 ms of a 10000 ms video over a 960 px
        // preview gives 96 px. For videos under a second it is capped at the full preview width.
        mMinPreviewWidth = (int) ((MIN_VIDEO_DURATION * 1.0f / mVideoDuration) * mPreviewRect.width());
        mMinPreviewWidth = mMinPreviewWidth > mPreviewRect.width() ? mPreviewRect.width() : mMinPreviewWidth;
        mDrawTimeLineX = mPreviewRect.left;
        // The step in pixels per tick is chosen so the line crosses the whole preview once per
        // video duration. For example, 1000 px and 10000 ms give 10000 / 50 = 200 ticks, so the
        // step is 5 px. It is kept as a fraction: 600 px and 60000 ms give 0.5 px per tick.
        mDrawTimeLineStep = mPreviewRect.width() / (mVideoDuration * 1.0f / DRAW_TIME_LINE_DELAY);
        // Any pending tick is removed before posting, so only one chain of ticks runs, and it
        // restarts from the preview's left edge.
        removeCallbacks(mDrawTimeLineRunnable);
        post(mDrawTimeLineRunnable);
    }

    // 初始化视频缩略帧
    private Runnable mInitVideoFrameRunnable = new Runnable() {
        @Override
        public void run() {
            initVideoFrames();
        }
    };

    // 画时间轴线路线，随时间推进线路从左向右移动
    private Runnable mDrawTimeLineRunnable = new Runnable() {
        // Each tick moves the line and reposts itself after 50 ms. While a slider is held it
        // neither moves nor reposts, so the chain stops until ACTION_UP posts it again.
        @Override
        public void run() {
            // 拖动左右滑块时暂停时间轴线
            if (mSlideState == SLIDE_IDLE || mSlideState == SLIDE_FRAME) {
                mDrawTimeLineX += mDrawTimeLineStep;
                // The line wraps within the selected range: once past the right slider edge it
                // jumps back to the left slider edge.
                if (mDrawTimeLineX > mPreviewRect.right - mPreviewRightOffset) {
                    mDrawTimeLineX = mPreviewRect.left + mPreviewLeftOffset;
                }
                postDelayed(this, DRAW_TIME_LINE_DELAY);
                invalidate();
            }
        }
    };

    // 频帧获取回调
    private GetFrameCallback mCallback = new GetFrameCallback() {
        // Called from onPostExecute on the UI thread, which is the same thread that draws from
        // mFrames.
        @Override
        public void onGetFrameCompleted(int index, Bitmap bitmap) {
            mFrames[index] = bitmap;
            invalidate();
        }

        @Override
        public void onGetFrameFailure(int index) {
            fillLoseBitmap(index);
        }

        // 如果获取失败，使用前面的bitmap填充位置
        private void fillLoseBitmap(int index) {
            // Fills a failed slot from a bitmap in an earlier slot above 0 using
            // Bitmap.createBitmap. A failed slot 0 is never filled this way, so it stays empty.
            if (index > 0) {
                for (int i = index - 1; i > 0; i--) {
                    if (mFrames[i] != null) {
                        Bitmap lastBitmap = mFrames[i];
                        mFrames[index] = Bitmap.createBitmap(lastBitmap, 0, 0, lastBitmap.getWidth(), lastBitmap.getHeight());
                    } else {
                        // An empty earlier slot is first filled recursively from the slots below
                        // it.
                        fillLoseBitmap(i);
                    }
                }
            }
        }
    };

    /**
     * Holds a single listener; a new one replaces the old one, and null stops crop reports.
     */
    public void setOnCropListener(OnCropListener listener) {
        mListener = listener;
    }

    // 屏蔽外部设置的touch监听
    @Override
    public void setOnTouchListener(OnTouchListener l) {
    }

    /**
     * Always returns true, so the view gets the whole gesture. mPreviewLeftOffset and
     * mPreviewRightOffset are the slider insets from the preview edges in pixels, and mFrameOffset
     * shifts the strip.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                // The left slider is tested first, so where the two hit areas overlap on a narrow
                // selection the left slider wins.
                if (isTouchInLeftSlider(x, y)) {
                    mSlideState = SLIDE_LEFT;
                } else if (isTouchInRightSlider(x, y)) {
                    mSlideState = SLIDE_RIGHT;
                } else {
                    mSlideState = SLIDE_FRAME;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSlideState == SLIDE_LEFT) {
                    // The largest left inset keeps at least mMinPreviewWidth between the sliders:
                    // a 960 px preview, a 96 px minimum and a right inset of 100 give 764.
                    int maxOffset = mPreviewRect.width() - mMinPreviewWidth - mPreviewRightOffset;
                    mPreviewLeftOffset = (int) (x - mPreviewRect.left);
                    mPreviewLeftOffset = mPreviewLeftOffset >= 0 ? mPreviewLeftOffset : 0;
                    mPreviewLeftOffset = mPreviewLeftOffset <= maxOffset ? mPreviewLeftOffset : maxOffset;
                    // When the left slider passes left of the strip's committed offset, the strip
                    // is pulled along so its left edge stays at the slider.
                    if (mPreviewLeftOffset < mLastFrameOffset) {
                        mFrameOffset = mPreviewLeftOffset;
                        mLastFrameOffset = mFrameOffset;
                    }
                    invalidate();
                } else if (mSlideState == SLIDE_RIGHT) {
                    int maxOffset = mPreviewRect.width() - mMinPreviewWidth - mPreviewLeftOffset;
                    mPreviewRightOffset = (int) (mPreviewRect.right - x);
                    mPreviewRightOffset = mPreviewRightOffset >= 0 ? mPreviewRightOffset : 0;
                    mPreviewRightOffset = mPreviewRightOffset <= maxOffset ? mPreviewRightOffset : maxOffset;
                    // This mirrors the left case: a negative offset keeps the strip's right edge
                    // at the right slider.
                    if (mPreviewRightOffset < -mLastFrameOffset) {
                        mFrameOffset = -mPreviewRightOffset;
                        mLastFrameOffset = mFrameOffset;
                    }
                    invalidate();
                } else if (mSlideState == SLIDE_FRAME) {
                    // The strip drag adds the finger's movement since ACTION_DOWN to the offset
                    // committed at the last release. It is then clamped to the range from -right
                    // inset to left inset: with insets 50 and 30, a move of 80 from 0 becomes 50.
                    mFrameOffset = (int) (x - mDownX) + mLastFrameOffset;
                    mFrameOffset = mFrameOffset < -mPreviewRightOffset ? -mPreviewRightOffset : mFrameOffset;
                    mFrameOffset = mFrameOffset > mPreviewLeftOffset ? mPreviewLeftOffset : mFrameOffset;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 触摸到左/右滑块，松手后将时间轴移动至当前截取起点
                if (mSlideState == SLIDE_LEFT || mSlideState == SLIDE_RIGHT) {
                    // After a slider drag the line restarts at the new left slider edge.
                    mDrawTimeLineX = mPreviewRect.left + mPreviewLeftOffset;
                }
                // Commits the strip offset so the next drag continues from it.
                mLastFrameOffset = mFrameOffset;
                mSlideState = SLIDE_IDLE;
                int currentPreviewWidth = mPreviewRect.width() - mPreviewLeftOffset - mPreviewRightOffset;
                // The step is recomputed for the shortened range: 480 of 960 px over 10000 ms is
                // 5000 ms, which is 100 ticks, so the step is 4.8 px per tick.
                int currentVideoDuration = (int) ((currentPreviewWidth * 1.0f / mPreviewRect.width()) * mVideoDuration);
                mDrawTimeLineStep = currentPreviewWidth / (currentVideoDuration * 1.0f / DRAW_TIME_LINE_DELAY);
                removeCallbacks(mDrawTimeLineRunnable);
                post(mDrawTimeLineRunnable);
                if (mListener != null) {
                    int totalFrameWidth = mPreviewRect.width();
                    // Start is the left slider's distance from the strip's left edge, as a share
                    // of the preview width, times the duration: an inset of 96 with a strip offset
                    // of 0 over 960 px of a 10000 ms video gives 1000 ms.
                    int start = (int) (((mPreviewLeftOffset - mLastFrameOffset) * 1.0f / totalFrameWidth) * mVideoDuration);
                    // Duration comes from the gap between the sliders and is rounded, so a 480 px
                    // gap gives 5000 ms and onCrop receives 1000 and 6000.
                    int duration = Math.round((mPreviewRect.right - mPreviewRightOffset - mPreviewRect.left - mPreviewLeftOffset) * 1.0f / totalFrameWidth * mVideoDuration);
                    mListener.onCrop(start, start + duration);
                }
                break;
        }
        return true;
    }

    // 判断是否触摸到左侧滑块
    private boolean isTouchInLeftSlider(float x, float y) {
        // The hit area is the slider plus TOUCH_DELEGATE px on each side and above and below the
        // preview.
        int left = mPreviewRect.left + mPreviewLeftOffset;
        int right = left + SLIDER_WIDTH;
        return x >= left - TOUCH_DELEGATE && x <= right + TOUCH_DELEGATE && y >= mPreviewRect.top - TOUCH_DELEGATE && y <= mPreviewRect.bottom + TOUCH_DELEGATE;
    }

    // 判断是否触摸到右侧滑块
    private boolean isTouchInRightSlider(float x, float y) {
        // The right slider covers the SLIDER_WIDTH px just inside the right inset.
        int right = mPreviewRect.right - mPreviewRightOffset;
        int left = right - SLIDER_WIDTH;
        return x >= left - TOUCH_DELEGATE && x <= right + TOUCH_DELEGATE && y >= mPreviewRect.top - TOUCH_DELEGATE && y <= mPreviewRect.bottom + TOUCH_DELEGATE;
    }

    // 绘制
    @Override
    protected void onDraw(Canvas canvas) {
        // 频帧宽度
        int totalFrameWidth = mDrawRect.width() - PREVIEW_PADDING * 2;
        // This width equals the preview width and is divided by ten with integer truncation, so
        // 960 px gives 96 px per frame.
        int frameWidth = totalFrameWidth / FRAME_COUNT;
        canvas.save();
        // Clipping to mDrawRect keeps a shifted strip from drawing over the padding.
        canvas.clipRect(mDrawRect);
        // 绘制缩略图
        float frameScale = frameWidth * 1.0f / mBitmapWidth;
        // Each thumbnail is scaled from its decoded width to the on-screen frame width, with the
        // same factor on both axes: a 108 px bitmap in a 96 px slot gives 0.889.
        for (int i = 0; i < mFrames.length; i++) {
            Bitmap bitmap = mFrames[i];
            canvas.save();
            // Slot i starts at the preview's left edge plus i frame widths, moved by the strip
            // offset.
            canvas.translate(i * frameWidth + mPreviewRect.left + mFrameOffset, mDrawRect.top);
            canvas.scale(frameScale, frameScale);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            canvas.restore();
        }

        // 两侧加阴影
        canvas.save();
        // Masks the thumbnails from the strip's left edge up to the left slider. With no inset and
        // no offset this clip is empty, so nothing is drawn.
        canvas.clipRect(mPreviewRect.left + mFrameOffset, mPreviewRect.top, mPreviewRect.left + mPreviewLeftOffset, mPreviewRect.bottom);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
        canvas.save();
        // Mirrors the left mask, from the right slider to the strip's right edge.
        canvas.clipRect(mPreviewRect.right - mPreviewRightOffset, mPreviewRect.top, mPreviewRect.right + mFrameOffset, mPreviewRect.bottom);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();

        // 绘制时间轴线
        mPaint.setColor(TIME_LINE_COLOR);
        canvas.drawLine(mDrawTimeLineX, mPreviewRect.top, mDrawTimeLineX, mPreviewRect.bottom, mPaint);

        // 绘制截取框和左右滑块
        int strokeX = RECT_STROKE_WIDTH / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(RECT_STROKE_WIDTH);
        // While a slider is held, a grey outline of the full preview shows how far the slider can
        // move.
        if (mSlideState == SLIDE_LEFT || mSlideState == SLIDE_RIGHT) {
            mPaint.setColor(PREVIEW_RECT_COLOR);
            canvas.drawRect(mPreviewRect.left + strokeX, mPreviewRect.top + strokeX, mPreviewRect.right - strokeX, mPreviewRect.bottom - strokeX, mPaint);
        }
        int sliderLeftX = mPreviewRect.left + mPreviewLeftOffset;
        int sliderRightX = mPreviewRect.right - mPreviewRightOffset;
        mPaint.setColor(CROP_RECT_COLOR);
        // The white frame spans the area between the sliders, inset by half the stroke width.
        canvas.drawRect(sliderLeftX + strokeX, mPreviewRect.top + strokeX, sliderRightX - strokeX, mPreviewRect.bottom - strokeX, mPaint);
        mPaint.setColor(SLIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(sliderLeftX, mPreviewRect.top, sliderLeftX + SLIDER_WIDTH, mPreviewRect.bottom, mPaint);
        canvas.drawRect(sliderRightX - SLIDER_WIDTH, mPreviewRect.top, sliderRightX, mPreviewRect.bottom, mPaint);
        // Pairs with the save() that came before clipping to mDrawRect.
        canvas.restore();
    }

    // 保存缓存数据
    @Override
    protected Parcelable onSaveInstanceState() {
        // Puts the superclass state, both slider insets and the frame array into one Bundle;
        // Bitmap is Parcelable, so the thumbnails are stored directly.
        Bundle data = new Bundle();
        Parcelable superData = super.onSaveInstanceState();
        data.putParcelable("super_data", superData);
        data.putInt("preview_left_offset", mPreviewLeftOffset);
        data.putInt("preview_right_offset", mPreviewRightOffset);
        data.putParcelableArray("frames", mFrames);
        return data;
    }

    // 恢复缓存状态
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState. The frames are copied into exactly
        // FRAME_COUNT Bitmap slots, which pads with null or truncates.
        Bundle data = (Bundle) state;
        Parcelable superData = data.getParcelable("super_data");
        mPreviewLeftOffset = data.getInt("preview_left_offset");
        mPreviewRightOffset = data.getInt("preview_right_offset");
        mFrames = Arrays.copyOf(data.getParcelableArray("frames"), FRAME_COUNT, Bitmap[].class);
        super.onRestoreInstanceState(superData);
    }

    /**
     * Gets the start and end of the selected span in milliseconds after each touch is released.
     */
    public interface OnCropListener {
        void onCrop(int start, int end);
    }

    /**
     * Loads one thumbnail off the UI thread and reports it by slot index. The callback is held
     * weakly and can be cleared by release(), so a task that finishes after detach reports
     * nothing.
     */
    private static class GetFrameTask extends AsyncTask<Void, Void, Bitmap> {
        private final int index;
        private final int width;
        private final int height;
        private final String path;
        /**
         * A position in microseconds, as getFrameAtTime expects.
         */
        private long time;
        private WeakReference<GetFrameCallback> getFrameCallback;

        public void release() {
            if (getFrameCallback != null) {
                getFrameCallback.clear();
                getFrameCallback = null;
            }
        }

        private GetFrameTask(long time, int index, int width, int height, GetFrameCallback callback, String path) {
            this.time = time;
            this.index = index;
            this.width = width;
            this.height = height;
            this.path = path;
            this.getFrameCallback = new WeakReference<>(callback);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);
                // OPTION_PREVIOUS_SYNC takes the sync frame at or before the time, so a thumbnail
                // can come from earlier than the requested position.
                Bitmap source = mediaMetadataRetriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                // Scales and center-crops to the target size, and OPTIONS_RECYCLE_INPUT recycles
                // the full-size frame. Any exception leaves bitmap null.
                bitmap = ThumbnailUtils.extractThumbnail(source, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // 任务被 release 后引用已置空
            GetFrameCallback callback = getFrameCallback != null ? getFrameCallback.get() : null;
            // A null bitmap takes the failure path, so the slot can be filled from an earlier
            // frame.
            if (callback != null) {
                if (bitmap != null) {
                    callback.onGetFrameCompleted(index, bitmap);
                } else {
                    callback.onGetFrameFailure(index);
                }
            }
        }
    }

    /**
     * mCallback is the one implementation here, and both of its methods are called from
     * onPostExecute on the UI thread.
     */
    private interface GetFrameCallback {
        void onGetFrameCompleted(int index, Bitmap bitmap);

        void onGetFrameFailure(int index);
    }
}
