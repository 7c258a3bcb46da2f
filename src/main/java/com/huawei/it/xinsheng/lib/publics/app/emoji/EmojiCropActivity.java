/*
 * Shows an image chosen as a custom emoji. When the right-hand action is tapped, it passes the
 * image's location to EmojiProcessor as either a local file or a network URL. onCreatePre reads
 * the "url" and "from" extras before the views are built. initContentView loads the image into the
 * square view. initViewListener creates the processor callback, which shows progress, reports the
 * result message and closes with RESULT_OK on success. That callback must exist before the action
 * is tapped, because both add methods pass it to the processor.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiProcessor;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.SquareImageView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class EmojiCropActivity extends AppBaseActivity {

    /**
     * The image location from the "url" extra: a file path or a URL, depending on from.
     */
    private String mPath;
    /**
     * Either "file" or "net"; any other value makes the right-hand action do nothing.
     */
    private String from;

    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mPath = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.emoji_crop_activity_layout;
    }

    @Override
    protected void initContentView(Bundle parst) {

        final SquareImageView imageView = findViewById(R.id.emoji);

        // Only the error and complete callbacks act: the first shows a toast, the second shows the
        // image.
        ImageEngine.get().displayImage(this, mPath, new OnImageLoadListener() {
            @Override
            public void onLoadStart(String url, Drawable drawable) {
                // 开始加载
            }

            @Override
            public void onLoadError(String url, Drawable drawable, Throwable throwable) {
                // 加载失败
                ToastEngine.$(ResourceUtil.getString(R.string.publics_load_image_failure));
            }

            @Override
            public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                // 加载完成
                if (drawable != null) {
                    // The drawable is used when the loader supplies one; otherwise the bitmap is
                    // shown.
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadCancel(String url, Drawable drawable) {
                // 加载取消
            }

        });

    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitleTextColor(isDay);
        setTitle(R.string.emoji_image_title);
        showRightTv(true);
        setRightText(R.string.emoji_crop_complete);

    }

    /**
     * Created in initViewListener and passed by both add methods, so it must be set before the
     * right-hand action fires.
     */
    private EmojiProcessor.ProcessorCallBack processorCallBack;

    @Override
    protected void initViewListener() {
        super.initViewListener();
        processorCallBack = new EmojiProcessor.ProcessorCallBack() {
            @Override
            public void onStart() {
                startLoading(R.string.string_uploading);
            }

            @Override
            public void onFinish(int resultCode, String msg) {
                endLoading();
                // Code -1 shows its message in a prompt dialog; every other code shows it as a
                // toast.
                if (resultCode == -1){
                    showConfirmDialog(msg);
                }else {
                    ToastEngine.$(msg);
                }

                // Only code 0 returns RESULT_OK and closes the screen. Any other code, such as 1,
                // leaves it open for another try.
                if (resultCode == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setResult, so the caller gets the default RESULT_CANCELED.
                finish();
            }
        });
        listenRightTv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "file" sends the path as a local file and "net" sends it as a URL to download.
                if (from.equals("file")){
                    addFile2Emoticon(mPath);
                }else if (from.equals("net")){
                    addUrl2Emoticon(mPath);
                }
            }
        });
    }

    private void addFile2Emoticon(String mPath) {
        // Uses the shared processor obtained with this activity's context.
        EmojiProcessor.getInstance(mContext)
                .addEmojiByFile(mPath,processorCallBack);
    }

    private void addUrl2Emoticon(String mPath) {
        EmojiProcessor.getInstance(mContext)
                .addEmojiByUrl(mPath,processorCallBack);
    }

    private void showConfirmDialog(String msg) {
        PromptDialog.Companion.show(this, msg);
    }
}
