/*
 * Full-screen dialog that lists every emoji package from EmojiCache in a single-column
 * RecyclerView. If the cache already holds packages they show at once, and the full list is
 * requested from the server each time the dialog is created. A successful reply replaces the cache
 * and rebuilds the adapter. Tapping a row opens EmojiDetailDialog, first fetching and caching that
 * package's emoticons when none are cached. The settings button opens EmojiManageDialog and
 * re-binds the list when it closes.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmojiDownloadWidget;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;

/**
 * Description: 下载控制表情包
 */
public class EmojiDownloadDialog extends FullScreenDialog implements View.OnClickListener {

    private ImageView tvClose;
    private TextView ivSetting;
    private RecyclerView packageContainer;
    private PackageAdapter mPackageAdapter;

    public EmojiDownloadDialog(@NonNull Context context) {
        super(context, R.style.MyBackDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes = ModeInfo.isDay() ? R.layout.emoji_download : R.layout.emoji_download_night;
        setContentView(layoutRes);
        initView();
        initViewListener();
        // Skipping initData on an empty cache means no adapter is attached until the request below
        // succeeds.
        if (!EmojiCache.getAllPackages().isEmpty()) {
            initData();
        }
        // Runs even when cached packages are already showing, so the list is refreshed from the
        // server.
        loadEmojiPkgs();
    }

    void loadEmojiPkgs() {
        EmojiRequestHelper.Companion.<JSONObject>allEmojiPkgsRequest().execute(new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onRequestPre() {
                super.onRequestPre();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
            }

            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                try {
                    JSONArray result = response.getJSONArray("result");
                    // The cache is replaced before initData because the new adapter reads its
                    // count and rows straight from EmojiCache.
                    EmojiCache.setAllPackages(JsonUtil.parseArray(result.toString(), EmoticonPkg.class));
                    initData();
                } catch (JSONException e) {
                    // On a parse failure the cache and any list already shown stay unchanged.
                    DiskLogUtils.write(e);
                }
            }
        });
    }

    void initView() {
        tvClose = (ImageView) findViewById(R.id.tv_close);
        ivSetting = (TextView) findViewById(R.id.iv_setting);
        packageContainer = (RecyclerView) findViewById(R.id.emoji_list);
    }

    void initViewListener() {
        tvClose.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (R.id.tv_close == v.getId()) {
            dismiss();
        } else if (R.id.iv_setting == v.getId()) {
            EmojiManageDialog manageDialog = new EmojiManageDialog(getContext());
            manageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // mPackageAdapter is still null if no package list has loaded yet.
                    if (mPackageAdapter != null) {
                        mPackageAdapter.notifyDataSetChanged();
                    }
                }
            });
            manageDialog.show();
        }
    }

    void initData() {
        mPackageAdapter = new PackageAdapter();
        // A span count of 1 lays the grid out as a single vertical column.
        packageContainer.setLayoutManager(new GridLayoutManager(getContext(), 1));
        packageContainer.setAdapter(mPackageAdapter);
    }

    /**
     * 表情包ViewHolder
     */
    class PackageViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private EmojiDownloadWidget download;
        private View itemView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            download = itemView.findViewById(R.id.download);
        }

        /**
         * The click listener is replaced on every bind, so a recycled row always opens the package
         * it currently shows.
         */
        void setValue(final EmoticonPkg pkg) {
            name.setText(pkg.getName());
            download.setValue(pkg);
            ImageEngine.get().displayImage(getContext(), icon, pkg.getUrl());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Emoticons already in the cache open the detail dialog with no request.
                    if (!EmojiCache.isEmotionPkgEmpty(pkg.getPackId())) {
                        showEmojiDetail(pkg);
                    } else {
                        // Every outcome below (success, JSON error, error response) calls
                        // endLoading, so the loading state always ends.
                        startLoading();
                        EmojiRequestHelper.Companion.<JSONObject>pkgEmojisRequest(pkg.getPackId()).execute(new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onResponseClass(@NonNull JSONObject response) {
                                super.onResponseClass(response);
                                try {
                                    JSONArray result = response.getJSONArray("result");
                                    EmojiCache.saveEmotions(pkg.getPackId(), JsonUtil.parseArray(result.toString(), Emoticon.class));
                                    // Saving first is required: EmojiDetailDialog's constructor
                                    // reads the emoticon list from EmojiCache by package id.
                                    showEmojiDetail(pkg);
                                    endLoading();
                                } catch (JSONException e) {
                                    DiskLogUtils.write(e);
                                    endLoading();
                                }
                            }

                            @Override
                            public void onErrorResponse(int code, @NonNull String errorMsg) {
                                super.onErrorResponse(code, errorMsg);
                                ToastEngine.$(errorMsg);
                                endLoading();
                            }
                        });
                    }

                }
            });
        }

        private void showEmojiDetail(final EmoticonPkg pkg) {
            EmojiDetailDialog detailDialog = new EmojiDetailDialog(getContext(), pkg);
            detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The detail dialog has its own download widget for this package, so the row's
                    // widget is set again from pkg when it closes.
                    download.setValue(pkg);
                }
            });
            detailDialog.show();
        }
    }

    class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {

        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflate(R.layout.emoji_download_item);
            PackageViewHolder viewHolder = new PackageViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PackageViewHolder holder, int position) {
            // Rows index the cache list directly, the same list getItemCount measures, so both
            // must see one list between cache updates.
            EmoticonPkg emoji = EmojiCache.getAllPackages().get(position);
            holder.setValue(emoji);
        }

        @Override
        public int getItemCount() {
            return EmojiCache.getAllPackages().size();
        }
    }
}
