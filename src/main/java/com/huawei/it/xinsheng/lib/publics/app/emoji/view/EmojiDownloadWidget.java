/*
 * Shows the download control for one emoticon package: a download button, a progress bar and a
 * stop icon. setValue picks the starting state from EmojiCache: completed, downloading (progress
 * counted from files on disk), or not downloaded. The widget registers with EmojiDownloader as a
 * progress listener keyed by pack id. It unregisters from the previous package on rebind and when
 * detached from the window. A download click reports the package to the server, then downloads
 * with the cached emoticon list or fetches that list first.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;

public class EmojiDownloadWidget extends FrameLayout implements EmojiDownloader.OnProgressListener {
    private TextView tvDownload;
    private ProgressBar progressBar;
    private ImageView ivStop;
    private EmoticonPkg pkg;
    /**
     * Holds the cached emoticon list for the bound package. It is replaced when the list is
     * fetched from the server.
     */
    private List<Emoticon> emoticons;

    public EmojiDownloadWidget(Context context) {
        super(context);
        initView(context);
    }


    public EmojiDownloadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiDownloadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtil.inflate(context, R.layout.emoji_download_widget, this);
        tvDownload = (TextView) findViewById(R.id.iv_download);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ivStop = (ImageView) findViewById(R.id.iv_stop);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops the downloader from updating this view after it leaves the
        // window. It relies on setValue having set pkg first.
        EmojiDownloader.removeOnProgressListener(pkg.getPackId(), this);
    }

    public void setValue(final EmoticonPkg pkg) {
        // When the widget is rebound to another package, the listener for the old pack id is
        // removed so only the new package's progress reaches it.
        if (this.pkg != null) {
            EmojiDownloader.removeOnProgressListener(this.pkg.getPackId(), this);
        }
        this.pkg = pkg;
        emoticons = EmojiCache.getEmotions(pkg.getPackId());
        // The bar's maximum is the package's emoticon count, and each downloaded file counts as
        // one step.
        progressBar.setMax(emoticons.size());
        progressBar.setProgress(0);
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the download returns the widget to the download button, which registers
                // the listener again.
                EmojiDownloader.stopDownloadPkg(pkg.getPackId());
                setDownloadedState(false);
            }
        });
        if (EmojiCache.isDownloaded(pkg.getPackId())) {
            setDownloadedState(true);
        } else if (EmojiCache.isDownloading(pkg.getPackId())) {
            EmojiDownloader.addOnProgressListener(pkg.getPackId(), this);
            File pathFile = new File(FilePath.getEmojiPath(pkg.getPackId()));
            // Resumed progress is the number of files already in the package folder. For example,
            // 12 files out of 30 emoticons sets the bar to 12 of 30 before the next callback
            // arrives.
            int progress = pathFile.list().length;
            int total = EmojiCache.getEmotions(pkg.getPackId()).size();
            // A null emoticon is passed because this is a synthetic update. If the file count
            // already equals the total, onProgress switches straight to the completed state.
            onProgress(null, progress, total);
            ivStop.setVisibility(View.VISIBLE);
        } else {
            setDownloadedState(false);
        }
    }

    /**
     * true shows a gray "completed" label with no click action. false shows an orange download
     * button and registers for progress so that the click can drive the bar.
     */
    private void setDownloadedState(boolean isDownload) {
        tvDownload.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        ivStop.setVisibility(View.GONE);
        if (isDownload) {
            tvDownload.setText(R.string.download_completed);
            tvDownload.setTextColor(getContext().getResources().getColor(R.color.gray_line));
            tvDownload.setBackgroundResource(R.drawable.bg_round_reect_gray_board);
            tvDownload.setOnClickListener(null);
        } else {
            tvDownload.setText(R.string.str_common_audio_download);
            tvDownload.setTextColor(getContext().getResources().getColor(R.color.orange));
            tvDownload.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_focus);
            EmojiDownloader.addOnProgressListener(pkg.getPackId(), this);
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add-package request runs with a default callback, and its result is not
                    // checked before the download starts.
                    EmojiRequestHelper.Companion.addEmojiPkgRequest(pkg.getPackId()).execute(new ZBaseCallImpl());
                    // With emotions already cached, the download starts at once. Otherwise the
                    // package's list is read from the response's "result" array, the bar maximum
                    // is updated, the list is cached, and then the download starts.
                    if (!EmojiCache.isEmotionPkgEmpty(pkg.getPackId())) {
                        EmojiDownloader.downloadEmotionPkg(pkg, emoticons);
                    } else {
                        EmojiRequestHelper.Companion.<JSONObject>pkgEmojisRequest(pkg.getPackId()).execute(new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onResponseClass(@NonNull JSONObject jsonObject) {
                                super.onResponseClass(jsonObject);
                                try {
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    emoticons = JsonUtil.parseArray(jsonArray.toString(), Emoticon.class);
                                    progressBar.setMax(emoticons.size());
                                    EmojiCache.saveEmotions(pkg.getPackId(), emoticons);
                                    EmojiDownloader.downloadEmotionPkg(pkg, emoticons);
                                } catch (JSONException e) {
                                    DiskLogUtils.write(e);
                                }
                            }

                            @Override
                            public void onErrorResponse(int type, @NonNull String msg) {
                                super.onErrorResponse(type, msg);
                                // A failed list request only shows its message in a toast, and the
                                // button stays in the download state.
                                ToastEngine.$(msg);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onProgress(Emoticon emoticon, int progress, int total) {
        tvDownload.setVisibility(View.GONE);
        ivStop.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        if (progress == total) {// 下载完成
            setDownloadedState(true);
        }
    }
}
