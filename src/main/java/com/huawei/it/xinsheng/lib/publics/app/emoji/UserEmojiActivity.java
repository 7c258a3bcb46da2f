/*
 * Shows the user's own emoticons in a five-column grid and lets them be selected, deleted, moved
 * to the front or added from the photo album. The activity and its RecyclerAdapter share two
 * things: the emoticon list, loaded once from EmojiProcessor, and the selection list. The adapter
 * adds to or removes from the selection when items are tapped, and the activity clears it whenever
 * edit mode changes or an operation finishes. Delete and move-to-front hand the selection to
 * EmojiProcessor and refresh the grid, title and bottom bar in its finish callback. Any successful
 * change sets a flag, so one change broadcast is sent when the activity is destroyed.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.RecyclerAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiProcessor;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.DividerDecoration;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class UserEmojiActivity extends AppBaseActivity {
    /**
     * Request code for the crop screen started after an album pick; its OK result triggers the
     * grid refresh in onActivityResult.
     */
    public static final int REQUEST_CODE_ADD_EMOJI_SUCCESS = 51;
    private RecyclerAdapter adapter;
    private List<Emoticon> emoticonList;
    /**
     * True while the grid shows selection checkmarks; the adapter keeps its own copy, so every
     * change here is followed by adapter.setEditMode.
     */
    private Boolean edit_mode = false;
    /**
     * Set after any successful delete, reorder or add, and read only in onDestroy.
     */
    private Boolean data_changed = false;
    private View bottom_view;
    private TextView delete_tv;
    private TextView move_to_front_tv;
    /**
     * The same instance is passed to the adapter, which adds and removes items on taps. Clearing
     * it here must go with resetting each Emoticon's selected flag, or checkmarks and the list
     * drift apart.
     */
    private List<Emoticon> selectedEmoticonList = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_define_emoticon_activity_layout;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitleTextColor(isDay);
        listenBackBtn(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                back();
            }
        });

        showRightTv(true);
        setRightText(R.string.emoji_reorganize);
        listenRightTv(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // With no emoticons the toggle does nothing, so edit mode can never be entered on
                // an empty grid.
                if (emoticonList.size() > 0) {
                    selectedEmoticonList.clear();
                    // The selection was cleared just above, so on entering edit mode the title
                    // shows a count of zero and the bottom bar buttons are dimmed.
                    edit_mode = !edit_mode;
                    updateTitleTv();
                    updateBottomView();
                    if (edit_mode) {
                        for (Emoticon emote : emoticonList) {
                            emote.setSelected(false);
                        }
                        setRightText(R.string.emoji_complete);
                        bottom_view.setVisibility(View.VISIBLE);
                    } else {
                        setRightText(R.string.emoji_reorganize);
                        bottom_view.setVisibility(View.GONE);
                    }
                    adapter.setEditMode(edit_mode);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initContentView(Bundle state) {
        initViews();
        initRecyclerView();
        initBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {
        // Batches all changes into one broadcast at exit rather than one per operation.
        if (data_changed) {
            Broadcast.EMOJI_USER_CHANGED.send();
        }

        if (mReceiver != null) {
            Broadcast.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        bottom_view = findViewById(R.id.bottom_view);
        delete_tv = (TextView) findViewById(R.id.delete_tv);
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (selectedEmoticonList.size() > 0) {
                    QueryDialog.Companion.show(UserEmojiActivity.this, R.string.confirm_to_delete_emoji,
                            new QueryDialog.OnQueryListener() {
                                @Override
                                public void onConfirm() {
                                    deleteEmoticons();
                                }
                            });
                }
            }
        });

        move_to_front_tv = (TextView) findViewById(R.id.move_to_front_tv);
        move_to_front_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                move2FrontEmojis();
            }
        });
    }

    private void initBroadcastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0 and is ignored; only a PackId of -1 rebinds the grid.
                int packId = intent.getIntExtra("PackId", 0);
                if (packId == -1) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        Broadcast.EMOJI_DOWNLOAD_FINISH.registerReceiver(mReceiver);
    }

    /**
     * Back works in two stages: in edit mode it only leaves edit mode, doing the same steps as the
     * "complete" button, and a second press finishes the activity.
     */
    private void back() {
        selectedEmoticonList.clear();
        if (edit_mode) {
            edit_mode = false;
            for (Emoticon emote : emoticonList) {
                emote.setSelected(false);
            }
            setRightText(R.string.emoji_reorganize);
            bottom_view.setVisibility(View.GONE);
            adapter.setEditMode(edit_mode);
            adapter.notifyDataSetChanged();
            updateTitleTv();
            updateBottomView();
        } else {
            finish();
        }
    }

    private void move2FrontEmojis() {
        if (selectedEmoticonList.size() == 0) return;

        // The selection list is passed as is and only cleared in onFinish, so it must not be
        // changed while the processor runs.
        EmojiProcessor.getInstance(mContext)
                .move2FrontEmojis(selectedEmoticonList, new EmojiProcessor.ProcessorCallBack() {
                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onFinish(int type, String msg) {
                        endLoading();
                        // Runs whatever the result type is: selection is reset and data_changed is
                        // set even without a success check, unlike deleteEmoticons.
                        for (Emoticon emote : emoticonList) {
                            emote.setSelected(false);
                        }
                        selectedEmoticonList.clear();
                        adapter.notifyDataSetChanged();
                        data_changed = true;
                        updateTitleTv();
                        updateBottomView();
                    }
                });
    }

    private void deleteEmoticons() {
        EmojiProcessor.getInstance(mContext)
                .deleteEmoticons(selectedEmoticonList, new EmojiProcessor.ProcessorCallBack() {
                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onFinish(int type, String msg) {
                        endLoading();
                        // A type of 0 is treated as success; any other type only shows the
                        // message.
                        if (type == 0) {
                            // If the delete left no emoticons, edit mode is switched off here,
                            // because the right button cannot toggle it on an empty list.
                            if (emoticonList.size() == 0) {
                                setRightText(R.string.emoji_reorganize);
                                bottom_view.setVisibility(View.GONE);
                                edit_mode = false;
                                adapter.setEditMode(false);
                            }
                            selectedEmoticonList.clear();
                            adapter.notifyDataSetChanged();
                            updateTitleTv();
                            updateBottomView();
                            data_changed = true;
                            ToastEngine.$(msg);
                        } else {
                            ToastEngine.$(msg);
                        }
                    }
                });
    }

    private void initRecyclerView() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // This list object is kept and handed to the adapter; later refreshes only call
        // notifyDataSetChanged, so the grid shows whatever this same list holds at that time.
        emoticonList = EmojiProcessor.getUserEmotions();
        adapter = new RecyclerAdapter(this, emoticonList, selectedEmoticonList);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean select) {
                updateTitleTv();
                updateBottomView();
            }
        });
        recyclerview.addItemDecoration(new DividerDecoration());
        // Five columns; the adapter's extra trailing "add" cell takes one grid slot after the last
        // emoticon.
        GridLayoutManager gm = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(gm);
        recyclerview.setAdapter(adapter);
        updateTitleTv();
    }

    /**
     * In edit mode the title counts selected items; otherwise it counts all emoticons, for example
     * 12 loaded gives the "my added" string filled with 12.
     */
    private void updateTitleTv() {
        if (edit_mode) {
            setTitle(ResourceUtil.getString(R.string.emoji_selected,
                    selectedEmoticonList.size()));
        } else {
            setTitle(ResourceUtil.getString(R.string.emoji_my_added,
                    emoticonList.size()));
        }
    }

    private void updateBottomView() {
        // With nothing selected both bottom buttons get translucent versions of their colours;
        // they stay clickable, and their handlers return early on an empty selection.
        if (selectedEmoticonList.size() == 0) {
            delete_tv.setTextColor(Color.parseColor("#66ff0000"));
            move_to_front_tv.setTextColor(Color.parseColor("#66333333"));
        } else {
            delete_tv.setTextColor(Color.parseColor("#ff0000"));
            move_to_front_tv.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The album result is not added directly: its real file path is sent to
                // EmojiCropActivity, and the flow finishes when that activity returns
                // REQUEST_CODE_ADD_EMOJI_SUCCESS.
                case GalleryHelper.REQUEST_CODE_ALBUM: // picture picked from the album
                    Uri uri = GalleryHelper.getPath(this, data.getData());
                    Intent intent = new Intent(mContext, EmojiCropActivity.class);
                    intent.putExtra("url", getPathFromUrl(uri));
                    intent.putExtra("from", "file");
                    mContext.startActivityForResult(intent, REQUEST_CODE_ADD_EMOJI_SUCCESS);
                    break;
                // Only the adapter and title are refreshed, not the bottom bar, because this path
                // does not change the selection.
                case REQUEST_CODE_ADD_EMOJI_SUCCESS:

                    data_changed = true;
                    adapter.notifyDataSetChanged();
                    updateTitleTv();

                    break;
            }
        }
    }

    /**
     * Resolves a content URI to a file path by querying the MediaStore DATA column, and falls back
     * to the URI's own path when the cursor is null, empty or lacks that column.
     */
    private String getPathFromUrl(Uri uri) {
        String imgPath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(filePathColumn[0]);
                if (column_index >= 0) imgPath = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (imgPath == null) {
            imgPath = uri.getPath();
        }

        // A leading "/root" is stripped, so "/root/storage/pic.jpg" becomes "/storage/pic.jpg".
        if (imgPath.startsWith("/root")) {
            imgPath = imgPath.substring("/root".length());
        }
        return imgPath;
    }
}
