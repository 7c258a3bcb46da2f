/*
 * Previews a chosen video before upload, showing its thumbnail, its size and the upload limit. The
 * user can play the video or confirm it, and confirming returns RESULT_OK only when the size is
 * within VideoConfig.MAX_SIZE_UPLOAD_VIDEO. onCreate reads path, title and size from Intent extras
 * before super.onCreate runs, so the base-class init hooks that use them see the values. The size
 * is parsed into fileSize in initViewData, and the confirm button checks that value. Each exit and
 * each play tap is reported to HwaManager under proview_vu_tok.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.ExceptionUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.video.util.FileService;
import com.huawei.it.xinsheng.lib.publics.video.util.ImageManager2;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoConfig;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;

public class UploadVideoPreviewActivity extends AppBaseActivity implements View.OnClickListener {

    private ViewGroup rootView;
    private ViewGroup fl_proview;
    private ViewGroup bottom_btn;
    private Button btn_Right;
    private ImageView thumbImage;
    private Button btn_left;
    private ImageButton imbtn_play_top;
    /**
     * The empty default is replaced in onCreate by the extra's value, which is null if the extra
     * is missing.
     */
    private String path = "";
    private String title;

    private ImageManager2 imageLoader;

    /**
     * Together with thumbImageHeight, this is the size requested from displayVideoImage for the
     * thumbnail.
     */
    private int thumbImageWdith = 230;// 视频文件缩略图的宽
    private int thumbImageHeight = 135;// 视频文件缩略图的高
    private TextView tv_size;
    private TextView tv_max_size;
    private String size;
    /**
     * fileSize stays 0 when size cannot be parsed, and 0 then passes the upload limit check on
     * confirm.
     */
    private Long fileSize = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwaManager.get().performPv(R.id.proview_vu_tok);
        Intent intent = getIntent();
        path = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
        title = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
        size = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE");
        // imageLoader is created before super.onCreate, so setThumbImage can use it from
        // initViewData.
        imageLoader = ImageManager2.from(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_upload_video_preview;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        rootView = (ViewGroup) findViewById(R.id.root);
        fl_proview = (ViewGroup) findViewById(R.id.fl_proview);
        thumbImage = (ImageView) findViewById(R.id.thumb_image);
        imbtn_play_top = (ImageButton) findViewById(R.id.imbtn_play_top);
        bottom_btn = (ViewGroup) findViewById(R.id.rly_bottom);
        btn_left = (Button) findViewById(R.id.btn_menu_left);
        btn_Right = (Button) findViewById(R.id.btn_menu_Right);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_max_size = (TextView) findViewById(R.id.tv_max_size);
    }

    @Override
    protected void initViewData() {
        setThumbImage();
        try {
            // parseLong throws NumberFormatException for a missing or non-numeric extra, such as
            // null or "abc", and then both size labels are hidden. For "1048576", fileSize becomes
            // 1048576 and is formatted as a double.
            fileSize = Long.parseLong(size);
            tv_size.setText(UnitFormatUtils.readableFileSize(1.0 * fileSize));
            // The limit label is the max_allow_upload text followed by the formatted value of
            // MAX_SIZE_UPLOAD_VIDEO.
            String maxStr = getString(R.string.max_allow_upload) + UnitFormatUtils.readableFileSize(1.0 * VideoConfig.MAX_SIZE_UPLOAD_VIDEO);
            tv_max_size.setText(maxStr);
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            tv_size.setVisibility(View.GONE);
            tv_max_size.setVisibility(View.GONE);
        }
    }

    private void setThumbImage() {
        imageLoader.displayVideoImage(thumbImage, path, thumbImageWdith, thumbImageHeight, R.drawable.forum_loading_default, 1);
    }

    @Override
    protected void initViewListener() {
        btn_left.setOnClickListener(this);
        btn_Right.setOnClickListener(this);
        imbtn_play_top.setOnClickListener(this);
    }

    @Override
    protected void initActionBarView(boolean dayOrNight) {
        super.initActionBarView(dayOrNight);
        // A non-empty title extra overrides the default upload_video_proview title.
        if (!TextUtils.isEmpty(title)) {
            super.setActivityTitle(title);
        } else {
            super.setActivityTitle(getResources().getString(R.string.upload_video_proview));
        }
        // This activity is passed as the back button's listener, so those clicks come to onClick.
        super.listenBackBtn(this);
    }

    @Override
    protected void initDayOrNight(boolean dayOrNight) {
        super.initDayOrNight(dayOrNight);
        // false means night mode, and only then are colours changed; day mode keeps the layout's
        // own colours.
        if (!dayOrNight) {
            rootView.setBackgroundResource(R.color.night);
            fl_proview.setBackgroundResource(R.color.night);
            bottom_btn.setBackgroundResource(R.color.mine_bg_night);
            btn_left.setBackgroundResource(R.drawable.xinsheng_new_select_exit1);
            btn_left.setTextColor(getResources().getColor(R.color.night_dark_black));
            btn_Right.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
            btn_Right.setTextColor(getResources().getColor(R.color.night_dark_black));
            tv_size.setBackgroundResource(R.color.mine_bg_night);
            tv_size.setTextColor(getResources().getColor(R.color.night_dark_black));
            tv_max_size.setBackgroundResource(R.color.mine_bg_night);
            tv_max_size.setTextColor(getResources().getColor(R.color.night_dark_black));

        }
    }

    @Override
    public void onClick(View v) {
        // 库模块中的 R.id 不是常量，不能用于 switch
        int id = v.getId();
        // Finishing here reports cfinish_eve, the same event that normalFinishActivity sends.
        if (id == R.id.btn_left) {
            finish();
            HwaManager.get().performEvent(R.id.proview_vu_tok, R.string.cfinish_eve, "1");
        } else if (id == R.id.btn_menu_left) {
            finish();
            HwaManager.get().performEvent(R.id.proview_vu_tok, R.string.ccancel_eve, "1");
        } else if (id == R.id.btn_menu_Right) {
            // The comparison is strict, so a file exactly at the limit is accepted. An oversized
            // file shows a warning and the screen stays open.
            if (fileSize > VideoConfig.MAX_SIZE_UPLOAD_VIDEO) {
                ToastEngine.$(getResources().getString(R.string.upload_limit_warn));
            } else {
                // The caller gets RESULT_OK with no data Intent, so it must keep track of the
                // chosen path itself.
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (id == R.id.imbtn_play_top) {
            HwaManager.get().performEvent(R.id.proview_vu_tok, R.string.cplayer_eve, "1");
            // startActivity fails when no installed app handles the Intent from
            // FileService.openFile. Any exception is caught, passed to ExceptionUtil and followed
            // by a toast.
            Intent intent = FileService.openFile(path);
            try {
                startActivity(intent);
            } catch (Exception e) {
                ExceptionUtil.handle(e);
                ToastEngine.$(R.string.open_no_support);
            }
        }
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
        // Gesture and normal finishes differ only in the event string reported, sfinish_eve or
        // cfinish_eve.
        HwaManager.get().performEvent(R.id.proview_vu_tok, R.string.sfinish_eve, "1");
    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
        HwaManager.get().performEvent(R.id.proview_vu_tok, R.string.cfinish_eve, "1");
    }
}
