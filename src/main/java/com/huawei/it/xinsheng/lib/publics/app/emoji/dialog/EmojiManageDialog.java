/*
 * Full-screen dialog that lists the downloaded emoticon packages, one row each with icon, name and
 * a delete button. onCreate picks a day or night layout, then finds the views, wires the close
 * button and attaches the adapter, in that order because the later steps use the views found
 * first. Deleting a package asks for confirmation, shows loading and sends the remove request.
 * When that request succeeds, or fails with a matching message, the package is dropped from
 * EmojiCache, the list is redrawn and EMOJI_PACKAGE_UPDATED is broadcast.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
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
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class EmojiManageDialog extends FullScreenDialog implements View.OnClickListener {

    private ImageView tvClose;
    private RecyclerView packageContainer;

    public EmojiManageDialog(@NonNull Context context) {
        super(context, R.style.MyBackDialog);
    }

    /**
     * Assigned when the dialog is built, not copied. It is the list object that
     * EmojiCache.getDownloadedPackages holds, and deleteDownloadPackage removes from that list, so
     * notifyDataSetChanged shows a deletion.
     */
    private List<EmoticonPkg> packages = EmojiCache.getDownloadedPackages();
    private PackageAdapter mPackageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Day and night modes use separate layouts; both must define tv_close and emoji_list for
        // initView to find.
        int layId = ModeInfo.isDay() ? R.layout.emoji_manage : R.layout.emoji_manage_night;
        setContentView(layId);

        initView();
        initViewListener();
        initData();
    }

    void initView() {
        tvClose = findViewById(R.id.tv_close);
        packageContainer = findViewById(R.id.emoji_list);
    }

    void initViewListener() {
        tvClose.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Only the close button is registered with this listener; other ids are ignored.
        if (R.id.tv_close == v.getId()) {
            dismiss();
        }
    }

    void initData() {
        mPackageAdapter = new PackageAdapter();
        // A grid with span count 1 lays the packages out as a single column.
        packageContainer.setLayoutManager(new GridLayoutManager(getContext(), 1));
        packageContainer.setAdapter(mPackageAdapter);
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView delete;
        private TextView name;
        private View itemView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            delete = itemView.findViewById(R.id.delete);
        }

        /**
         * Rebinding replaces the delete listener, so it captures the package currently shown in
         * this row.
         */
        void setValue(final EmoticonPkg item) {
            name.setText(item.getName());
            ImageEngine.get().displayImage(getContext(), icon, item.getUrl());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The remove request is sent only after the user confirms.
                    QueryDialog.Companion.show(getContext(), R.string.confirm_to_remove_sticker, new QueryDialog.OnQueryListener() {
                        @Override
                        public void onConfirm() {
                            requestDelete(item);
                        }
                    });
                }
            });
        }

        private void requestDelete(final EmoticonPkg item) {
            startLoading();
            // Loading starts before the request and is ended in both the success callback and the
            // error callback.
            EmojiRequestHelper.Companion.<JSONObject>removeEmojiPkgRequest(item.getPackId()).execute(new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    // Local removal happens only after the server accepts the request.
                    delete(item);
                    endLoading();
                }

                @Override
                public void onErrorResponse(int errorCode, @NonNull String msg) {
                    super.onErrorResponse(errorCode, msg);
                    endLoading();
                    // An error whose message contains this text still removes the package locally,
                    // as on success; any other error is shown as a toast and the package stays.
                    if (msg.contains("参数")) {
                        delete(item);
                    } else {
                        ToastEngine.$(msg);
                    }
                }
            });
        }

        /**
         * Removes the package from EmojiCache's id set, list and stored emoticons, redraws every
         * row and sends EMOJI_PACKAGE_UPDATED to listeners of that broadcast.
         */
        private void delete(EmoticonPkg item) {
            EmojiCache.deleteDownloadPackage(item);
            mPackageAdapter.notifyDataSetChanged();
            Broadcast.EMOJI_PACKAGE_UPDATED.send();
        }
    }

    class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {
        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows follow the same day or night choice as the dialog.
            int layId = ModeInfo.isDay() ? R.layout.emoji_manage_item : R.layout.emoji_manage_item_night;
            View view = inflate(layId);
            return new PackageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PackageViewHolder holder, int position) {
            EmoticonPkg emoticonPkg = packages.get(position);
            holder.setValue(emoticonPkg);
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }
    }
}
