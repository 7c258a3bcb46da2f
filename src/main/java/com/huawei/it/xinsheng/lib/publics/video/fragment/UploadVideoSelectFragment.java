/*
 * Lets the user pick a local video from the device's media store, or record a new one with the
 * system camera, and returns the chosen file path to the hosting activity. On start it fetches the
 * upload formats the server supports, and only when that succeeds does it load the MediaStore
 * video list into a grid whose first cell is the record entry. Item clicks, the network-state
 * receiver and the result handling all share the path, the suffix, the parsed formats and the
 * isCompleted flag. The server reply must arrive before clicks do anything.
 */
package com.huawei.it.xinsheng.lib.publics.video.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.PermissionUtils;
import com.huawei.it.xinsheng.lib.publics.video.activity.UploadVideoPreviewActivity;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.video.util.HttpRequests;
import com.huawei.it.xinsheng.lib.publics.video.util.ImageManager2;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoConfig;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoParsers;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PermissionDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.holder.base.ZShowView;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SDcardManager;
import z.td.component.utils.TimeUtils;

public class UploadVideoSelectFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, BussMessageResponse, View.OnClickListener {

    /**
     * Request codes that onActivityResult switches on to tell a finished camera recording from a
     * finished preview.
     */
    private static final int CAPTURE_VIDEO_REQ_CODE             = 200; // 录取视频
    private static final int PREVIEW_VIDEO_REQ_CODE             = 201; // 预览视频
    private static final int LOADER_ID                          = 0;
    /**
     * Passed as MediaStore.EXTRA_DURATION_LIMIT, which the camera reads in seconds, so 10 * 60
     * caps a recording at 600 seconds.
     */
    private static final int DURATION_LIMIT                     = 10 * 60; // 10min
    /**
     * Passed as MediaStore.EXTRA_SIZE_LIMIT, which the camera reads as a Long byte count. The same
     * limit is checked again on the recorded file in onActivityResult.
     */
    private static final Long SIZE_LIMIT                        = VideoConfig.MAX_SIZE_UPLOAD_VIDEO;
    private static final int VIDEO_QUALITY                      = 0; // 0低，1高
    /**
     * Pixel size of the thumbnails requested from imageLoader for every video cell except the
     * first.
     */
    private static final int THUMB_IMAGE_WIDTH                  = 230;
    private static final int THUMB_IMAGE_HEIGHT                 = 135;
    private CommonGetModel dataModel;
    private Dialog dialog;
    private GridView gvw_loadView;
    private LoadVideoAdapter adapter;
    /**
     * One list instance is shared with the adapter, so clearing and refilling it, followed by
     * notifyDataSetChanged, is enough to update the grid. Index 0 always holds an empty VideoInfo
     * used as the record cell.
     */
    LinkedList<VideoInfo> videoItems = null;
    private ImageManager2 imageLoader;
    /**
     * Raw format string from the server. splitType turns it into mFormats, which isSupportedType
     * checks file suffixes against.
     */
    private String formatStr = null;
    private String[] mFormats = null;
    /**
     * Set true only after a successful format reply with at least one entry. While it is false,
     * item clicks only show a toast, and a network-restored broadcast requests the formats again.
     */
    private boolean isCompleted = false;
    /**
     * Projection for the MediaStore query. parseVideoData reads these columns by name with
     * getColumnIndexOrThrow, so dropping one makes parsing throw.
     */
    private String[] mediaColumns = { MediaStore.Files.FileColumns.DATA,
            MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION };
    private RelativeLayout mainView;
    private LinearLayout lly_loading;
    private ZShowView  zShowView;
    private BroadcastReceiver networkStateReceiver;
    private LocalBroadcastManager mLbcManager;
    //夜间模式控制
    private  RelativeLayout root;
    private TextView loadingTip;
    private Button btn_left,btn_Right;
    private ViewGroup bottomMenu;

    @Override
    protected void changeHwaData() {
        super.changeHwaData();
        HwaManager.get().performPv(R.id.local_vuu_tok);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HwaManager.get().performPv(R.id.local_vuu_tok);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The response listener is registered before super.onCreate, so it is in place before any
        // request can be sent.
        dataModel = new CommonGetModel(getActivity());
        dataModel.addMessageResponse(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog must exist before requestInitData, because getNetData calls dialog.show() on
        // it straight away.
        dialog = DialogUtil.createProgressDialog(getActivity(), 0);
        setAdapter();
        requestInitData();
        // imageLoader is only used in getView for video cells. Those cells only appear after the
        // loader finishes, and that happens later than this line.
        imageLoader = ImageManager2.from(getActivity());
    }

    private void setAdapter() {
        // Relies on initContentView having already set gvw_loadView and videoItems. The adapter
        // keeps a reference to the list, not a copy.
        adapter = new LoadVideoAdapter(getActivity(), videoItems);
        gvw_loadView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏加载数据动画
     */
    private void hideLoadingLayout() {
        lly_loading.setVisibility(View.GONE);
    }

    /**
     * 显示正在加载数据动画
     */
    private void showLoadingLayout() {
        lly_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 分割获得的录取视频格式
     */
    private void splitType() {
        // Each comma-separated piece is cut down to the text after its last dot, so "clip.mp4"
        // becomes "mp4" and "avi" stays "avi". Empty pieces stay in mFormats but are left out of
        // the list used to choose mSuffix.
        mFormats = formatStr.split(",");
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mFormats.length; i++) {
            mFormats[i] = mFormats[i].substring(mFormats[i].lastIndexOf(".") + 1);
            if (!TextUtils.isEmpty(mFormats[i])) {
                list.add(mFormats[i]);
            }
        }
        // mp4 is preferred, then 3gp. If neither is offered, or nothing is left, the recording
        // suffix falls back to mp4.
        if (!list.isEmpty()) {
            if (list.contains("mp4")) {
                mSuffix = "mp4";
            } else if (list.contains("3gp")) {
                mSuffix = "3gp";
            } else {
                mSuffix = "mp4";
            }
        } else {
            mSuffix = "mp4";
        }
    }

    /**
     * 刷新界面
     *
     */
    private void refresh() {
        // Called after a recording is saved so the grid re-queries MediaStore; restartLoader
        // throws away the old cursor and runs the query again.
        getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);
    }

    /**
     * 初始化loader数据加载
     *
     * @return void
     */
    private void init() {
        // Called only after a successful format reply. initLoader reuses an existing loader with
        // this id instead of starting a second one.
        showLoadingLayout();
        getLoaderManager().initLoader(LOADER_ID, null, loaderCallbacks);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Until the supported formats are known, neither recording nor selecting is allowed.
        if (!isCompleted) {
            ToastEngine.$(getString(R.string.no_format_type));
            return;
        }
        // Position 0 is the empty record entry that parseVideoData puts first. Every other
        // position is a real video from MediaStore.
        if (position == 0) {
            // Camera and then recorder permission are both required. Either one missing shows the
            // permission dialog and stops before a path is created.
            if (!PermissionUtils.hasCameraPermission(getContext())) {
                new PermissionDialog(getContext(), R.style.MyBackDialog).show();
                return;
            }
            if (!PermissionUtils.hasMediaRecorderPermission(getActivity())) {
                new PermissionDialog(getActivity(), R.style.MyBackDialog).show();
                return;
            }
            // path is stored in the field because onActivityResult reads it again after the camera
            // returns. An empty result means createRecordPath already failed and showed its own
            // toast.
            path = createRecordPath(mSuffix);
            if (TextUtils.isEmpty(path)) {
                ToastEngine.$(getStringZ(R.string.create_video_path_fail));
            } else {
                callSysVideoCamera(path);
                HwaManager.get().performEvent(R.id.local_vuu_tok, R.string.crecord_eve, "1");
            }
        } else {
            // path is set before the type check, so a later PREVIEW result in onActivityResult
            // returns this file.
            VideoInfo info = videoItems.get(position);
            path = info.filePath;
            // The extras carry the file path, the title and the size string read from MediaStore
            // to the preview screen. The preview is started for a result so that its OK answer
            // finishes this screen too.
            if (isSupportedType(path)) {
                Intent intent = new Intent(getActivity(), UploadVideoPreviewActivity.class);
                VideoInfo videoinfo = getData(parent, position);
                intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", videoinfo.filePath);
                intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL", videoinfo.title);
                intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE", videoinfo.size);
                startActivityForResult(intent, PREVIEW_VIDEO_REQ_CODE);
                HwaManager.get().performEvent(R.id.local_vuu_tok, R.string.citem_eve, "1");
            }else{
                // An unsupported suffix gets the no-connection toast when the device is offline,
                // and otherwise gets the unsupported-type toast.
                if(!NetUtils.isNetworkConnected(getActivity())){
                    ToastEngine.$(R.string.no_connection_prompt);
                }else {
                    ToastEngine.$(R.string.video_type_notsupport);
                }
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    /**
     * Reads the item through the clicked view's adapter. The view is assigned to gvw_loadView on
     * the way.
     */
    private VideoInfo getData(AdapterView<?> parent, int position) {
        gvw_loadView = (GridView)parent;
        LoadVideoAdapter adapter = (LoadVideoAdapter)gvw_loadView.getAdapter();
        return (VideoInfo)adapter.getItem(position);
    }

    private String path = "";
    private String mSuffix = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and path keeps its last value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_VIDEO_REQ_CODE:
                    if (!TextUtils.isEmpty(path)) {
                        // Asks the media scanner to index the new file so that refresh() can find
                        // it in the MediaStore query.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        refresh();
                        // A recording bigger than the upload limit stays on disk and shows up in
                        // the grid, but it is not returned. The user stays on this screen.
                        Long size = new File(path).length();
                        if (size > VideoConfig.MAX_SIZE_UPLOAD_VIDEO) {
                            ToastEngine.$(R.string.upload_limit_warn);
                            return;
                        }
                        // setResult returns path to the host activity and finishes it.
                        setResult();
                    } else {
                        ToastEngine.$(getStringZ(R.string.take_picture_fail));
                    }
                    break;
                case PREVIEW_VIDEO_REQ_CODE:
                    if (!TextUtils.isEmpty(path)) {
                        setResult();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // Inflates the layout and looks up every view used later. It also creates videoItems here,
        // so the list exists before setAdapter runs.
        mainView = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.fragment_upload_video_select, null);
        gvw_loadView = (GridView)mainView.findViewById(R.id.gridView1);
        lly_loading = (LinearLayout)mainView.findViewById(R.id.lly_loading);

        videoItems = new LinkedList<VideoInfo>();
         root = (RelativeLayout)mainView.findViewById(R.id.upload_video_select_root);
        loadingTip = (TextView)mainView.findViewById(R.id.upload_video_select_loading_tip);
        bottomMenu = (ViewGroup)mainView.findViewById(R.id.rly_bottom);
        btn_left = (Button)mainView.findViewById(R.id.btn_menu_left);
        btn_Right = (Button)mainView.findViewById(R.id.btn_menu_Right);

        // ZShowView shows the loading, empty, error and no-network states. Its retry button sends
        // the format request again.
        zShowView = new ZShowView(getActivity()){
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                UploadVideoSelectFragment.this.getNetData();
            }
        };
        RelativeLayout.LayoutParams rlPro = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlPro.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The state view is added centred over the whole layout, on top of the grid.
        mainView.addView(zShowView.getRootView(), rlPro);
        return mainView;
    }

    @Override
    public void onDestroy(){
        // Only a dialog that is still showing gets dismissed here.
        if (dialog != null && dialog.isShowing()) {
            //dialog必须关闭，否则会有Activity has leaked window异常
            dialog.dismiss();
            dialog = null;
        }
        if(networkStateReceiver != null){
            // mLbcManager is the same LocalBroadcastManager instance used for both registrations.
            // Unregistering the receiver once removes it from both filters.
            mLbcManager.unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initViewListener() {
        gvw_loadView.setOnItemClickListener(this);
        btn_left.setOnClickListener(this);
        btn_Right.setOnClickListener(this);
        // Only "network_state_action" triggers a retry, and only while the formats have not
        // loaded. The receiver is also registered for "no_network_state_action", but ignores that
        // action.
        networkStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("network_state_action".equals(action)) {
                    if (!isCompleted) getNetData();
                }
            }
        };
        IntentFilter networkState = new IntentFilter(
                "network_state_action");
        IntentFilter noNetworkState = new IntentFilter(
                "no_network_state_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(networkStateReceiver, networkState);
        mLbcManager = LocalBroadcastManager.getInstance(getActivity());
        mLbcManager.registerReceiver(networkStateReceiver, noNetworkState);
    }

    /**
     * 调用系统摄像头录视频
     *
     * @param path
     * @return void
     */
    private void callSysVideoCamera(String path) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // If no activity on the device can handle video capture, nothing starts and no result
        // comes back.
        if (null != intent.resolveActivity(getActivity().getPackageManager())) {
            File file = new File(path);
            // Any old file at this path is deleted first, so the camera writes to a fresh file at
            // the same Uri.
            if (file.exists()) {
                file.delete();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, VIDEO_QUALITY);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, SIZE_LIMIT);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, DURATION_LIMIT);
            startActivityForResult(intent, CAPTURE_VIDEO_REQ_CODE);
        }
    }

    /**
     * 创建录制视频的保存路径，失败时返回空字符串
     *
     * @param suffix
     * @return String
     */
    private String createRecordPath(String suffix) {
        String recordPath = "";
        // Returns "" when storage is not mounted or is short of space, after showing a toast.
        // Callers treat the empty string as failure.
        if (!SDcardManager.checkSDCardMount()) {
            ToastEngine.$(R.string.sdcard_not_mounted);
        } else if (!SDcardManager.checkSDCardAvailableSize()) {
            ToastEngine.$(R.string.sd_space_not_enough);
        } else {
            // The record folder sits under VideoConfig.VIDEO_DIR and is created on first use.
            File recordDir = new File(VideoConfig.VIDEO_DIR + File.separator + "record/");
            if (!recordDir.exists()) {
                recordDir.mkdirs();
            }
            recordPath = new File(recordDir, getVideoFileName(suffix)).getPath();
        }
        return recordPath;
    }

    private static String getVideoFileName(String suffix) {
        Date date = new Date(System.currentTimeMillis());
        // Names follow the pattern REC_ plus the date and time to the second, then the suffix. Two
        // recordings started within the same second get the same name, and callSysVideoCamera
        // deletes the earlier file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'REC'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + "." + suffix;
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        // Only the night branch changes anything here. The day styling comes from the layout.
        if(!isDay){
            root.setBackgroundResource(R.color.night);
            loadingTip.setTextColor(ResourceUtil.getColor(R.color.night_dark_black));
            btn_left.setBackgroundResource(R.drawable.xinsheng_new_select_exit1);
            btn_left.setTextColor(ResourceUtil.getColor(R.color.night_dark_black));

            btn_Right.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
            btn_Right.setTextColor(ResourceUtil.getColor(R.color.night_dark_black));

        }
    }
    /**
     * 解析服务器返回的支持上传的视频格式
     */
    @Override
    public void onMessageResponse(String url, String response, int reqType) {
        // Responses that arrive after the fragment is detached are dropped, because getActivity
        // and getString would not be usable.
        if (isAdded()) {
            try {
                //延迟关闭对话框，等待视图绘制完成
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, 500);

                JSONObject resultObject = new JSONObject(response);
                String code = resultObject.optString("code", "-1");
                // A missing code is read as "-1", which counts as failure.
                if (code.equals("1")) {
                    formatStr = VideoParsers.getFormatVideoType(resultObject);
                    splitType();
                    // mFormats always has at least one element after split, so a successful reply
                    // normally sets isCompleted and starts the MediaStore loader.
                    if (mFormats != null && mFormats.length != 0) {
                        isCompleted = true;
                        zShowView.setStateSuccess();
                        init();
                    } else {
                        isCompleted = false;
                        zShowView.setStateEmpty();
                    }
                } else {
                    // On failure, being offline takes priority over the server's desc message. If
                    // there is no desc, the generic request-failed text is shown.
                    if (!NetUtils.isNetworkConnected(getActivity())) {
                        zShowView.setStateNoNetwork();
                    } else {
                        String errorMsg = resultObject.optString("desc", getString(R.string.request_failed));
                        zShowView.setStateError(errorMsg);
                    }
                    isCompleted = false;
                }
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                isCompleted = false;
                zShowView.setStateError(getString(R.string.request_failed));
            }
        }
    }

    /**
     * Sends back only the file path under the upload URL extra, then closes the host activity.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", path);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 判断文件格式是否在支持的格式中
     *
     * @param filePath
     * @return boolean
     */
    private boolean isSupportedType(String filePath) {
        boolean result = false;
        // The suffix is the text after the last dot. The match is exact and case-sensitive, so
        // "clip.MP4" does not match "mp4". A path without a dot is compared as a whole.
        String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
        // If no format reply has been parsed yet, every file counts as unsupported.
        if (mFormats != null) {
            for (String format : mFormats) {
                if (format.equals(suffix)) {
                    return true;
                }
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * 请求初始化数据
     *
     * @return void
     */
    private void requestInitData() {
        getNetData();
    }

    private void getNetData() {
        // Shows the progress dialog. onMessageResponse later dismisses it after a delay.
        dialog.show();
        // Asks for the upload formats. The reply comes back through onMessageResponse, because
        // this fragment registered itself on dataModel in onCreate.
        String url = HttpRequests.getFormatUploadTypeUrl(getActivity(), "getUploadFormatString");
        dataModel.getRequest("", url, false);
    }

    /**
     * loader加载数据回调
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Queries every video in MediaStore's external collection with no selection and no
            // sort order, so the rows come in the provider's default order.
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            return new CursorLoader(getActivity(), uri, mediaColumns, null, null, null) {
                @Override
                public Cursor loadInBackground() {
                    // Only the query runs here; the shared list is rebuilt on the main thread in
                    // onLoadFinished, so restartLoader replaces the entries instead of appending.
                    Cursor data = super.loadInBackground();
                    return data;
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The list is cleared before parsing so that a restarted loader replaces the old
            // entries instead of adding to them.
            hideLoadingLayout();
            videoItems.clear();
            // The cursor is rewound to before its first row, because a delivered cursor may
            // already have been moved. Without this, the moveToNext loop could skip rows.
            data.moveToPosition(-1);
            parseVideoData(data);
            // A size below 2 means only the record entry is there and no video was found.
            if (videoItems.size() < 2) {
                ToastEngine.$(R.string.no_video_onSDCard);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The shared list is emptied when the cursor goes away, so the adapter never keeps
            // entries from a closed cursor.
            videoItems.clear();
        }
    };

    /**
     * 解析视频数据
     *
     * @param data
     */
    private void parseVideoData(Cursor data) {
        // Runs on the main thread from onLoadFinished. It adds rows to the shared list that the
        // grid displays.
        while (data.moveToNext()) {
            // The size is kept as the string from the column and later passed as-is to the
            // preview.
            VideoInfo info = new VideoInfo();
            info.filePath = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            info.mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
            info.title = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            info.size = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            String durationStr = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            // Above KITKAT, only files under the primary external storage path are kept. Rows
            // anywhere else are skipped before their duration is formatted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (!info.filePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    // 过滤掉外置的视频
                    continue;
                }
            }
            // The duration column is in milliseconds. getTimeText formats it, or falls back to
            // "00:00:00" if it cannot be parsed.
            info.timeLength = getTimeText(durationStr);
            videoItems.add(info);
        }
        // 首项为录制视频入口
        VideoInfo emptyInfo = new VideoInfo();
        // addFirst puts the placeholder at index 0 after all videos are added, which matches
        // position 0 in onItemClick and in getItemViewType.
        videoItems.addFirst(emptyInfo);
    }

    /**
     * Plain holder for one MediaStore row. The record placeholder leaves every field null except
     * timeLength.
     */
    static class VideoInfo {
        String filePath, mimeType, size, title;
        String timeLength = "";
    }

    /**
     * Adapter
     */
    class LoadVideoAdapter extends BaseAdapter {

        private Context context;
        private LinkedList<VideoInfo> videoItems;

        public LoadVideoAdapter(Context context, LinkedList<VideoInfo> data) {
            this.context = context;
            this.videoItems = data;
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid instead of throwing.
            return videoItems == null ? 0 : videoItems.size();
        }

        @Override
        public Object getItem(int position) {
            return videoItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
       /* 返回type的数目*/
        @Override
        public int getViewTypeCount() {
            // Two view types keep the record cell and the video cells in separate recycling pools.
            // The record holder has no tv_time, so reusing it for a video cell would fail when
            // setting the time.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            //录视频
            if (type == 0) {
                ViewHolder holder;
                if (null == convertView) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_video_select, null);
                    holder.rly_image = (RelativeLayout) convertView.findViewById(R.id.rly_image);
                    holder.thumbImage = (ImageView) convertView.findViewById(R.id.thumb_image);
                    holder.rly_bottom_info = (RelativeLayout) convertView.findViewById(R.id.rly_bottom_info);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    // The height is a quarter of the screen width minus 25 dp, less 0.5, then
                    // truncated. At 1080 px width and density 3 that gives (1080 - 75) / 4 - 0.5 =
                    // 250.75, so 250 px.
                    int height = (int) ((dm.widthPixels - dm.density * 25) / 4 - 0.5);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height);
                    holder.rly_image.setLayoutParams(ll);
                    // Night background is applied only when the cell is first inflated. Recycled
                    // cells keep whatever background they already had.
                    if(!getDayOrNight()){
                        convertView.setBackgroundResource(R.drawable.night_listview_selector);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The record cell always shows the fixed record picture and hides the bottom info
                // bar.
                holder.thumbImage.setBackgroundResource(R.drawable.pic_record_video);
                holder.rly_bottom_info.setVisibility(View.GONE);
            } else {
                //选择视频
                ViewHolder holder;
                if (null == convertView) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_video_select, null);
                    holder.rly_image = (RelativeLayout) convertView.findViewById(R.id.rly_image);
                    holder.thumbImage = (ImageView) convertView.findViewById(R.id.thumb_image);
                    holder.rly_bottom_info = (RelativeLayout) convertView.findViewById(R.id.rly_bottom_info);
                    holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int height = (int) ((dm.widthPixels - dm.density * 25) / 4 - 0.5);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height);
                    holder.rly_image.setLayoutParams(ll);
                    holder.titleText = (TextView) convertView.findViewById(R.id.video_title);
                    if(!getDayOrNight()){
                        convertView.setBackgroundResource(R.drawable.night_listview_selector);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Thumbnails are loaded by file path at the fixed thumbnail size, with the loading
                // picture shown until the image is ready.
                imageLoader.displayVideoImage(holder.thumbImage,videoItems.get(position).filePath, THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT, R.drawable.forum_loading_default,1);

                holder.tv_time.setText(videoItems.get(position).timeLength);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView thumbImage;
            TextView titleText;
            TextView tv_time;
            RelativeLayout rly_image;
            RelativeLayout rly_bottom_info;
        }
    }

    /**
     * Parses the millisecond string and formats it with TimeUtils. A null or non-numeric value is
     * logged and gives "00:00:00".
     */
    private String getTimeText(String time) {
        String strTime = "00:00:00";
        try {
            long duration = Long.parseLong(time);
            strTime = TimeUtils.getDisTimeHMS(duration);
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return strTime;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both bottom-menu buttons only hide the menu bar.
        if (id == R.id.btn_menu_left) {
            bottomMenu.setVisibility(View.GONE);
        } else if (id == R.id.btn_menu_Right) {
            bottomMenu.setVisibility(View.GONE);
        }
    }
}
