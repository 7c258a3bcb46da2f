/*
 * Hosts a WebView page and bridges its JavaScript to native app actions. The page calls
 * XsJsCallApp.doSomeOpenInXsApp with JSON. That JSON is parsed into CallData, checked against the
 * current page host, and dispatched through doSomeByOpType to dialogs, navigation, downloads,
 * replies, uploads, cache access and sharing. Results go back to the page as JavaScript strings
 * run by execJs. Many replies use callbacks stored in a map keyed by operation type, which are
 * fired later by activity results, network responses, onResume or onDestroy. Lifecycle and
 * page-load hooks also push login data, font size, admin switch, image mode, audio status and
 * network state into the page, and pause or resume WebView timers.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.AppUpdateControl;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.HeadMenuBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.SmallVideoActivity;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.PaperAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.paper.bean.PaperPicBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.CustomNavBarDialog;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Cache;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.LinkUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.Menu;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PaperCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileSelectActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;
import com.huawei.it.xinsheng.lib.widget.zoom.ZoomGestureFrameLayout;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.AppUtil;
import z.td.component.utils.ClipboardUtil;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.MDUtil;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SDcardManager;
import z.td.component.utils.SoftInputUtil;
import z.td.component.utils.StringUtil;

/**
 * 网页控件
 */
public class ShowWebFragment extends AppBaseFragment implements AudioPlayer.OnStatusChangedListener {
    private static final String TAG = "ShowWebFragment";
    /**
     * Static, so a value set by openUrl in one instance stays in effect for every instance created
     * afterwards in the same process; onViewCreated reads it to decide whether the title bar is
     * shown at all.
     */
    private static boolean isPcRouter = false;
    /**
     * URL this fragment loads; onCreate falls back to UrlManager.FORUM_URL when no argument is
     * given, and it is later matched against XsPage patterns, split by getIdx, shared and copied.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Only the value "webview_common" changes behaviour, in isChangeSysStatusBar; onCreate
     * defaults it to "" so the equals call there never sees null.
     */
    private String mSubType;
    private boolean hideOpView;
    /**
     * Only createWithTitleOnly stores true here; initDayOrNight then reduces the title bar to its
     * title.
     */
    private boolean showTitleOnly;
    /**
     * Defaults to true in onCreate; when true, initViewListener maps pinch gestures on
     * zoomContainer to FontMode increase and decrease.
     */
    private boolean zoomToChangeFontSize;
    /**
     * 草稿箱
     */
    private DraftBean mDraftBean;
    private FrameLayout actionbar;
    private ZoomGestureFrameLayout zoomContainer;
    private WebView webView;
    private FrameLayout videoContainer;
    private ZShowView zShowView;
    private BaseTitleBar mTitleBar;
    /**
     * Holds the upload request from selectFile until onActivityResult starts BBSFileUploader; the
     * uploader callbacks read its int value and then set it back to null.
     */
    private CallData uploadFile_callData;
    private PaperCommentDialog mCommentDialog;
    /**
     * Captured by setSystemUiVisibility before every change, and handed back to it when the
     * fullscreen video view is hidden.
     */
    private int mSystemUiVisibility;
    /**
     * Filled once, on the first showMoreAction, and reused for every later popup.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>();

    /**
     * Null until toggleShowOpView runs; onHideCustomView treats null the same as true and shows
     * the action bar again.
     */
    private Boolean mShowTitleBar = null;
    /**
     * Reset in onPageStarted and set in onProgressChanged, so the "page ready" work at 100%
     * progress runs once per page load even though 100 can be reported more than once.
     */
    private boolean mPageFinished;
    /**
     * Computed once in onCreate from the start URL; the WebViewClient compares each new link
     * against it to decide between loading in place and opening elsewhere.
     */
    private boolean isIntranet;
    private NetStateChangeReceiver mNetStateChangeReceiver;
    /**
     * Set only by the play_video operation; once true, reply and quote actions open
     * CardCommentDialog and post through requestVideoComment instead of starting reply activities.
     */
    private boolean isVideo = false;
    /**
     * True after the "open external app" prompt is offered; onBackPressed then closes the page
     * instead of stepping back in history. onPageStarted clears it.
     */
    boolean hasShowDialog = false;

    //html file 上传所需
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback for the API 21+ file chooser; the WebView expects exactly one onReceiveValue per
     * request, so every path in onActivityResult nulls it after answering.
     */
    private ValueCallback<Uri[]> mUploadMessageArray;
    /**
     * Shared by the legacy openFileChooser intent and the API 21+ chooser intent; onActivityResult
     * picks the callback by SDK level.
     */
    public final int REQUEST_CODE_FILE_CHOOSER = 4369;
    /**
     * Used both for the external video recorder and for the SmallVideoActivity fallback, so both
     * results go through the same upload branch.
     */
    public final int REQUEST_CODE_RECORD_VIDEO = 7;

    /**
     * Registered in initViewListener for the actions from getActions and unregistered in
     * onDestroyView; broadcasts with a null intent are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onBroadcastReceive(intent);
            }
        }
    };

    public static ShowWebFragment newInstance(String url, String title, boolean hideOpView) {
        // Convenience overload: font-size zoom enabled, empty subType and no draft.
        return newInstance(url, title, hideOpView, true);
    }

    public static ShowWebFragment newInstance(String url, String title, String subType, boolean hideOpView) {
        // Keeps the subType but enables font-size zoom and passes no draft.
        return newInstance(url, title, subType, hideOpView, true, null);
    }

    public static ShowWebFragment newInstance(String url, String title, boolean hideOpView,
                                              boolean zoomToChangeFontSize) {
        return newInstance(url, title, hideOpView, zoomToChangeFontSize, null);
    }

    public static ShowWebFragment newInstance(String url, String title, boolean hideOpView,
                                              boolean zoomToChangeFontSize, DraftBean draftBean) {
        // Uses an empty subType, which isChangeSysStatusBar treats like any non-"webview_common"
        // value.
        return newInstance(url, title, "", hideOpView, zoomToChangeFontSize, draftBean);
    }


    public static ShowWebFragment newInstance(String url, String title, String subType, boolean hideOpView,
                                              boolean zoomToChangeFontSize, DraftBean draftBean) {
        // Every key written here is read back in onCreate through getArgumentValues; showTitleOnly
        // is not written, so it defaults to false. A null draftBean is stored as is and replaced
        // by a new DraftBean in onCreate.
        ShowWebFragment fragment = new ShowWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("subType", subType);
        bundle.putBoolean("hideOpView", hideOpView);
        bundle.putBoolean("zoomToChangeFontSize", zoomToChangeFontSize);
        bundle.putSerializable("draftBean", draftBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 只显示标题
     */
    public static ShowWebFragment createWithTitleOnly(String url,String title) {
        // Leaves subType, zoomToChangeFontSize and draftBean unset, so onCreate falls back to "",
        // true and a new DraftBean.
        ShowWebFragment fragment = new ShowWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("hideOpView", false);
        bundle.putBoolean("showTitleOnly", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isPaddingLR() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArgumentValues("title", "");
        mSubType  = getArgumentValues( "subType", "");
        // A missing "url" argument loads the forum page instead of failing later on a null URL.
        mUrl = getArgumentValues( "url", UrlManager.FORUM_URL);
        hideOpView = (boolean) getArgumentValues( "hideOpView", false);
        showTitleOnly = (boolean) getArgumentValues("showTitleOnly", false);
        zoomToChangeFontSize = (boolean) getArgumentValues("zoomToChangeFontSize", true);

        // The default keeps mDraftBean non-null, because openCommentDialog reads its fromWhere and
        // draftId without a check.
        mDraftBean = getArgumentValues("draftBean", new DraftBean());
        getActivity().setTitle(mTitle);
        // The page counts as intranet if the MDM helper says so or if it matches the ROLE_MODEL
        // page; each followed link is later compared against this value.
        isIntranet = XsMdmHelper.isIntranet(mUrl) || XsPage.ROLE_MODEL.match(mUrl);
        LogUtil.d(TAG, "onCreate url: " + mUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and removed on detach, so player status changes reach
        // onStatusChanged, and from there the page, only while the fragment is attached.
        AudioPlayerManager.addOnStatusChangedListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AudioPlayerManager.removeOnStatusChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsHelper.Companion.showUpWebView(getContext(), webView);
        // The title bar is shown only when no PC-router link has been opened, XsPage does not mark
        // the URL as hiding its title, and the caller did not ask to hide it.
        toggleShowOpView(!isPcRouter && !XsPage.Companion.needToHideTitle(mUrl) && !hideOpView);

    }

    @Override
    protected boolean isChangeSysStatusBar() {
        // For the "webview_common" subtype the fragment colours the status bar itself and returns
        // false; every other subtype returns true and leaves the change to the base class.
        boolean changeStatusBar = false;
        if (mSubType.equals("webview_common")) {
            StatusBarUtil.setColor(mContext, ResourceUtil.getColor(R.color.orange_light), false);
        } else {
            changeStatusBar = true;
        }
        return changeStatusBar;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View rootView = inflate(R.layout.show_web_layout);
        // ZShowView wraps the inflated layout and supplies the loading and success states; its
        // root view, not rootView, is what the fragment displays.
        zShowView = new ZShowView(mContext, rootView);
        zShowView.findViewById(R.id.show_swipe_refresh_layout).setBackgroundColor(Color.WHITE);
        zoomContainer = rootView.findViewById(R.id.zoom_container);
        webView = rootView.findViewById(R.id.show_web_wv);
        videoContainer = rootView.findViewById(R.id.video_container);
        actionbar = rootView.findViewById(R.id.fl_contain_actionbar);

        // Hot-list pages get FindTitleBar, whose right button opens search, and all other pages
        // get NormalTitleBar with back, more and close buttons (see initViewListener).
        if (XsPage.HOT_LIST.match(mUrl)) {
            mTitleBar = new FindTitleBar(mContext);
        } else {
            mTitleBar = new NormalTitleBar(mContext);
        }
        actionbar.addView(mTitleBar);

        // Loading stays visible until onProgressChanged reaches 100 or the page sends the
        // hide_loading operation.
        zShowView.setStateLoading(true);
        return zShowView.getRootViewZshow();
    }

    /**
     * Configures the WebView, wires the JS bridge, download handling and clients, then starts the
     * first load; the clients must be set before requestWeb so the first navigation already goes
     * through them.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initViewData() {
        WebSettings setting = webView.getSettings();
        setting.setDomStorageEnabled(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        setting.setLoadWithOverviewMode(true);
        setting.setAllowFileAccess(true); // 允许访问文件
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setJavaScriptEnabled(true);
        // Appends app version, plugin version and a fixed device value to the default user agent;
        // doLoadUrl sends the same values again as request headers.
        setting.setUserAgentString(setting.getUserAgentString()
                + " Mobile/XinShengApp/android "
                + " /XinSheng/version:" + String.valueOf(AppUtil.getVersionCode())
                + "/xsPlugVersion:" + String.valueOf(VersionInfo.getXsPlugVersion(mContext))
                + "/device:" + String.valueOf(4)
                + "/");
        // From API 21, mixed-content compatibility mode lets an HTTPS page load some HTTP
        // subresources, which the platform would otherwise block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Pages reach the bridge as window.XsJsCallApp; only methods annotated with
        // @JavascriptInterface in JsCallApp are callable.
        webView.addJavascriptInterface(new JsCallApp(), "XsJsCallApp");
        // Every download the page starts goes through downloadFile with a notification and no
        // encryption; the listener is hopped to the UI thread because the downloader and toasts
        // run there.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadFile(url, true, false);
                    }
                });
            }

        });
        setWebChromeAndWebViewClient();
        requestWeb();
        // Records a generic browsing-history entry whose id is the "id" value from the URL, or the
        // whole URL when there is none (see getIdx).
        HistoryType.OTHER.setBrowser(PersonalResult.createOther(getIdx()));
        // WebView timers are global to the process, so another page's onPause may have paused
        // them; resuming here lets this page's scripts run.
        webView.resumeTimers();
    }

    /**
     * Written both before the download starts and by the success callback, so isExists and
     * openFile always refer to the latest target file.
     */
    private  File saveFilePath;
    private void downloadFile(String url, boolean isCreateNotification, final boolean needencrypt) {
        String fileExtension = getFileExtension(url);
        if (TextUtils.isEmpty(fileExtension)) {
            ToastEngine.$(ResourceUtil.getString(R.string.net_request_error));
            return;
        }
        if (isCreateNotification) {
            XsDownloader.INSTANCE.setNotifyDrawableId(2130838096);
        }

        // Saves into the attachment folder for this extension. On success it optionally encrypts
        // WPS files, registers the file with the media scanner and opens it; on failure it shows
        // the error message.
        DownloadTask task = new DownloadTask(url, "", FilePath.getAttachPath(fileExtension), true, false, new ZBaseCallImpl<File>(File.class) {
            @Override
            public void onResponseClass(@NonNull File response) {
                super.onResponseClass(response);
                saveFilePath = response;
                String path = saveFilePath.getAbsolutePath();
                if (XsMdmHelper.isWPSFile(path) && needencrypt) {
                    XsMdmHelper.encryptSelf(path);
                }
                MediaScanner.scan(saveFilePath);
                openFile(saveFilePath);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                ToastEngine.$(R.string.download_begin);
            }
        });

        // Setting the path before openOrDownloadFile lets an already downloaded file open at once,
        // without starting a second download.
        saveFilePath = task.getSaveFilePath();

        openOrDownloadFile(task);

    }

    private void openFile(File file) {
        AttachUtil.openFile(mContext, file.getPath());

    }


    private void openOrDownloadFile(DownloadTask task) {
        // Opens the existing file if it is on disk or known to the MDM store; otherwise hands the
        // task to XsDownloader, whose callback opens the file once it has arrived.
        if (isExists()) {
            openFile(saveFilePath);
        } else {
            XsDownloader.INSTANCE.startDownload(getActivity(), task, null);
        }
    }

    private boolean isExists() {
        // Expects saveFilePath to be set; a file present only in the MDM store still counts as
        // existing.
        return saveFilePath.exists() || XsMdmHelper.isFileExists(saveFilePath.getAbsolutePath());
    }


    private String getFileExtension(String url) {
        String extension = "";
        try {
            // split drops trailing empty parts, so "name." yields "name". An all-dot string yields
            // an empty array, and the resulting index error is caught and returns "".
            String[] split = url.split("\\.");
            extension = split[split.length - 1];
        } catch (Exception ignore) {
        }
        return extension;
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String audioUrl) {
        // Maps player states to page states, with every unlisted state, including null, reported
        // as "close"; for example, PAUSED for audio u runs audioPlayPauseCloseEnd('pause', 'u').
        String playStatus = "close";
        if (status == AudioPlayer.Status.STARTED) {
            playStatus = "play";
        } else if (status == AudioPlayer.Status.PAUSED) {
            playStatus = "pause";
        } else if (status == AudioPlayer.Status.COMPLETED) {
            playStatus = "end";
        }

        execJs(String.format("audioPlayPauseCloseEnd('%s', '%s');", playStatus, audioUrl));
    }

    /**
     * 执行H5请求的动作
     */
    protected void doSomeByOpType(final CallData callData, int buttonOpType) {
        LogUtil.i(TAG, "doSomeByOpType(): " + buttonOpType + " " + callData.getCallback());
        // Stores the call under its operation type so a later executeCallBack(type, ...) can find
        // its JavaScript callback. A newer call of the same type replaces the earlier one, and
        // only calls with a non-empty callback are stored.
        if (CallData.button_type_cache != buttonOpType
                && !TextUtils.isEmpty(callData.getCallback())) {
            // 40（缓存操作）不登记回调
            callbacks.put(buttonOpType, callData);
        }

        // Each case runs on the UI thread, because both handleCall and the dialog buttons are
        // reached from there.
        switch (buttonOpType) {
            case CallData.button_type_finishWebViewActivity: {
                finishWebViewActivity(callData);
                break;
            }
            case CallData.button_type_callJsContinue: {
                // The page's jsData is echoed back inside single quotes to
                // doSomeOpenInXsAppFinish.
                execJs("doSomeOpenInXsAppFinish('" + callData.getJsData() + "')");
                break;
            }
            case CallData.button_type_skipUpdateView: {
                // 版本更新
                skipUpdateView();
                break;
            }
            case CallData.button_type_openUrl: {
                // 打开新的URL
                openUrl(callData);
                break;
            }
            case CallData.button_type_openShareDialog: {
                // 显示分享
                onShare(callData.getData());
                break;
            }
            case CallData.button_type_toggleShowOpView: {
                // 显示隐藏操作模块
                toggleShowOpView(callData.getBoole_value());
                break;
            }
            case CallData.button_type_webview_goBack: {
                // 网页自行回退,参数：网页的页面数
                goBack(callData);
                break;
            }
            case CallData.button_type_webview_goForward: {
                // 网页前进
                if (webView != null) {
                    webView.goForward();
                }
                break;
            }
            case CallData.button_type_webview_refresh: {
                // 网页刷新
                if (webView != null) {
                    webView.reload();
                }
                break;
            }
            case CallData.button_type_goto_login: {
                //登录 visitor->real_user
                ActivitySkipUtils.customerLoginSkipVisitor(mContext);
                break;
            }
            case CallData.button_type_webview_download_attach:{
                //下载附件
                downloadAttach(callData);
                break;
            }
            case CallData.button_type_webview_nocopy:{
                setWebviewNocopy(callData);
                break;
            }
            case CallData.button_type_webview_open: {
                // False means the page refused to open; the description is shown as a toast and
                // the page closes.
                if (!callData.getBoole_value()) {
                    ToastEngine.$(callData.getDesc());
                    finish();
                }
                break;
            }
            // Sends the current font size to the page, shifted up by one, matching the +1 used by
            // notifyFontSizeChange.
            case 15: {
                execJs("setTopicFontSize('" + (FontMode.getFontSize() + 1) + "')");
                break;
            }
            case 16: {
                // The page value is shifted down by one before being applied, so a page size of 3
                // becomes FontMode value 2.
                FontMode.notify(callData.getInt_value() - 1);
                break;
            }
            case CallData.button_type_cookieInvalid: {
                // Visitors are skipped. Other users are logged in again, after which the page is
                // told to refresh its cookie.
                if (!UserInfo.isVisitor()) {
                    AutoLoginManager.login(mContext, true, new Runnable() {
                        @Override
                        public void run() {
                            execJs("refreshCookie()");
                        }
                    });
                }
                break;
            }
            case CallData.button_type_uploadFile: {
                // Visitors cannot upload, so the request is ignored for them and its callback
                // stays registered.
                if (!UserInfo.isVisitor()) {
                    selectFile(callData);
                }
                break;
            }
            case CallData.button_type_progressDialog: {
                // The boolean value chooses between showing and hiding the base fragment's loading
                // indicator.
                if (callData.getBoole_value()) {
                    startLoading();
                } else {
                    endLoading();
                }
                break;
            }
            case CallData.button_more_action:{
                showMoreAction();
                break;
            }
            case CallData.button_type_goto_my_attention:{
                //刷新我的关注
                Broadcast.SHOW_MY_ATTENTION.send();
                break;
            }
            case CallData.button_type_goto_recommend:
            {
                //管理员推荐
                gotoRecommend(callData);
                break;
            }
            case CallData.button_type_goto_invitation: {
                //跳转到邀请好友界面
                gotoInvitation(callData);
                break;
            }
            case CallData.button_type_goto_quote:{
                //引用回复
                gotoQuote(callData);
                break;
            }
            case CallData.button_type_click_picture:{
                //点击图片
                clickPicture(callData);
                break;
            }
            case CallData.button_type_play_music:{
                //播放音乐
                playMusic(callData);
                break;
            }
            case CallData.button_type_h5_send_message: {
                // Kept so goBack can hand it to the hosting activity as its result; the callback
                // also fires at once with the same data.
                dataToPrevious = callData.getData();
                //返回数据给前一个页面
                executeCallBack(callData, callData.getData());
                break;
            }
            case CallData.button_type_goto_search: {
                //搜索
                String typeName = callData.getName();
                if (!TextUtils.isEmpty(typeName)) {
                    ActivitySkipUtils.searchSkip(mContext, typeName);
                }
                break;
            }
            case CallData.button_type_goto_reply: {
                startReply(callData.getData());
                break;
            }
            case CallData.button_type_goto_floor_reply: {
                startFloorReply(callData);
                break;
            }
            case CallData.button_type_download_picture: {
                //点击图片进行下载
                downloadPicture(callData);
                break;
            }
            case CallData.button_type_post:{
                post(callData);
                break;
            }
            case CallData.button_type_add_history:{
                addHistory(callData);
                break;
            }
            case CallData.button_type_toggle_input_method: {
                //显示/隐藏键盘
                toggleInputMethod(callData);
                break;
            }
            case CallData.button_type_set_section_class: {
                setForumSectionClass(callData);
                break;
            }
            case CallData.button_type_cache: {
                setCache(callData);
                break;
            }
            case CallData.button_type_nav: {
                setNav(callData);
                break;
            }
            case CallData.button_type_select_city: {
                selectCity(callData);
                break;
            }
            case CallData.button_type_hide_loading:{
                //View加载完毕...
                zShowView.setStateSuccess();
                break;
            }
            case CallData.copy_link:{
                copyLink(callData);
                break;
            }
            case CallData.slip_out:{
                //设置是否动态显示finish按钮
                setIsFinishLeft(callData.getInt_value() == 0);
                break;
            }
            case CallData.open_url_m:{
                //打开链接并关闭当前页面
                if (1 == callData.getInt_value()) {
                    ShowWebActivity.start(getActivity(), callData.getUrl());
                } else {
                    XsPage.Companion.skip(mContext, callData.getUrl(), false);
                }
                finish();
                break;
            }
            case CallData.network_type:{
                networkType(callData);
                break;
            }
            case CallData.screen_toggle:{
                //横竖屏转化
                screenToggle(callData);
                break;
            }
            case CallData.play_audio: {
                playAudio(callData);
                break;
            }
            case CallData.play_video: {
                // Only sets the flag that switches later reply and quote handling to the video
                // comment flow.
                isVideo = true;
                break;
            }
        }
    }

    private void skipUpdateView() {
        // Checks for a new version; this page closes itself only when no update is needed or the
        // user declines, and only while the activity is not already finishing.
        AppUpdateControl.requestVersionDataNoSure(mContext, new AppUpdateControl.IAppUpdateListener() {
            @Override
            public void onNotNeedOrUserCancelUpdate() {
                // 不需要更新，关闭更新版本页面
                if (!mContext.isFinishing()) {
                    finish();
                }
            }
        });
    }

    private void finishWebViewActivity(CallData callData) {
        // JSON mentioning "nickList" goes to the nickname screen, other non-empty JSON is
        // broadcast as H5_RESULT_DATA, and an empty value only closes the page.
        String ext = callData.getJson();
        if (!TextUtils.isEmpty(ext)) {
            if (ext.contains("nickList")) {
                ActivitySkipUtils.nickNameSkipX(getContext());
            } else {
                Broadcast.H5_RESULT_DATA.send("data", callData.getJson());
            }
        }
        finish();
    }

    private void openUrl(CallData callData) {
        String url = callData.getUrl();
        LogUtil.i("openUrl", url);

        // Stores the flag in the static field, so it also affects title-bar visibility in
        // fragments created later.
        isPcRouter = callData.isPcRouter();
        if (isPcRouter) {
            // Result code 302 lets onActivityResult pass data from the child page to this page's
            // openUrl callback.
            startActivityForResult(ShowWebActivity.getIntent(getActivity(), callData.getUrl()), 302);
        } else {
            // Main-screen hosts and URLs XsPage recognises open natively; .jpg, .jpeg and .gif
            // URLs open in the picture view; everything else opens in a new web page for result
            // 302.
            if (mContext.getClass().getName().contains("MainActivity2") || XsPage.Companion.matchAll(url)) {
                XsPage.Companion.skip(mContext, url, false);
            } else if (isPictureUrl(url)) {
                showPicture(url);
            } else {
                startActivityForResult(ShowWebActivity.getIntent(getActivity(), callData.getUrl()), 302);
            }
        }

    }

    /**
     * 网页自行回退,参数：网页的页面数
     */
    private void goBack(CallData callData) {
        // Data stored earlier by h5_send_message becomes the hosting activity's result before any
        // navigation happens.
        if (!TextUtils.isEmpty(dataToPrevious)) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", dataToPrevious));
        }
        if (webView != null) {
            // A count above 1 closes that many web activities at once, for example 3 closes three.
            // Otherwise it steps back in WebView history, or closes the page like the back key
            // when there is no history.
            int goBackCount = callData.getInt_value();
            if (goBackCount > 1) {
                AppPublicsManager.get().finishShowWebViewActivity(goBackCount);
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }

        }
    }

    private void downloadAttach(CallData callData) {
        // With no data, the attachment details come from CallData's own fields; otherwise they
        // come from the data parsed as CardAttachBean. In both cases the boolean value is passed
        // on unchanged.
        if (TextUtils.isEmpty(callData.getData())){
            startActivity(ActivitySkipUtils.getOnlineAccessoriesIntent(mContext,
                    callData.getUrl(),
                    callData.getFileName(),
                    callData.getFileSize(),
                    callData.getFileId(),
                    callData.getFileExtension(),
                    callData.getBoole_value()));
        }else {
            CardAttachBean attach = JsonUtil.parseObject(callData.getData(),CardAttachBean.class);
            startActivity(ActivitySkipUtils.getOnlineAccessoriesIntent(mContext,
                    attach.download,
                    attach.name,
                    attach.size,
                    attach.attachId,
                    attach.extension,
                    callData.getBoole_value()));
        }

    }

    private void setWebviewNocopy(CallData callData) {
        // True also disables screenshots for the activity; false leaves the screenshot setting as
        // it is.
        if (callData.getBoole_value()) XsMdmHelper.disableScreenShot(mContext);
        final boolean nocopy = callData.getBoole_value();
        // Returning true from the long-click listener consumes the long press, so the WebView
        // shows no text selection; returning false keeps the default behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return nocopy;
            }
        });
    }

    private void gotoRecommend(CallData callData) {
        // Builds the recommend parameters from fid and tid: the category list link, the detail URL
        // and the fixed "forum" type.
        SkipAdminRecommendParam param = JsonUtil.parseObject(callData.getData(),SkipAdminRecommendParam.class);
        param.setCateLink(UrlManager.phpUrlForum("List","index","class",param.getFid()));
        param.setUrl(UrlManager.phpUrlNoUser("forum","Detail","index","id",param.getTid()));
        param.setType("forum");
        ActivitySkipUtils.recommendArticleSkip(mContext,param);
    }

    private void gotoQuote(final CallData callData) {
        try{
            JSONObject data = new JSONObject(callData.getData());
            JSONObject quoteData = data.getJSONObject("quoteData");
            // A missing floor defaults to "1"; a missing "quoteData" object throws, and the catch
            // below logs it.
            String floor = quoteData.optString("floor", "1");//引用楼层
            String maskName = quoteData.optString("maskName");//用户名
            String time = quoteData.optString("time");//时间
            String quote = CardDataUtil.getAdductionMark(floor, maskName, time);//引用标记
            // HTML is reduced to plain text and cut to 300 characters; a 450-character reply keeps
            // its first 300, placed after the quote marker.
            String s = Html.fromHtml(quoteData.optString("text")).toString();
            quote += s.length() > 300 ? s.subSequence(0, 300) : s;
            final CardInfoBean cardInfo = JsonUtil.parseObject(data.optString("forumData"), CardInfoBean.class);
            final int infoId = cardInfo.getInfoId();//报纸id
            final int sortId = cardInfo.getSortId();//版块id
            // A positive infoId marks a newspaper comment, handled by the paper comment dialog;
            // otherwise the video flag or the presence of a gid picks between the video dialog,
            // the circle reply and the BBS reply.
            if (infoId > 0) {//报纸
                openCommentDialog(callData, false, infoId, sortId, "", quote);
            }else {
                if (isVideo){
                    CardCommentDialog.show(mContext, cardInfo.getGid(), cardInfo.getTid(), cardInfo.isRealNameReply(), quote, new CardCommentDialog.OnCommentListener() {
                        @Override
                        public void onComment(String content, Nick mNick) {
                            requestVideoComment(cardInfo, mNick, content);
                        }
                    });
                }else {
                    Intent intent;
                    if (TextUtils.isEmpty(cardInfo.getGid())) {
                        intent = ActivitySkipUtils.getBBSReplyCardIntent(mContext, cardInfo, quote);
                    } else {
                        intent = ActivitySkipUtils.getCircleReplyCardIntent(mContext, cardInfo, quote);
                    }
                    // Request code 200 makes onActivityResult report the result to both the reply
                    // and quote callbacks.
                    startActivityForResult(intent,200);
                }
            }
        } catch (Exception e) {
            DiskLogUtils.write(e);
        }
    }

    /**
     *  点击图片放大
     */
    private void clickPicture(CallData callData){
        try {
            JSONObject data = new JSONObject(callData.getData());
            // Type 0 is forum, 1 circle and 2 paper. Any other type keeps the forum defaults but
            // matches neither branch below, so nothing opens.
            int type = data.optInt("type");
            String from = "forum";
            ShareType shareType = ShareType.FORUM;
            if (type == 0) {
                from = "forum";
                shareType = ShareType.FORUM;
            } else if (type == 1) {
                from = "circle";
                shareType = ShareType.CIRCLE;
            } else if (type == 2) {
                from = "paper";
                shareType = ShareType.PAPER;
            }
            if (type == 0 || type == 1) {
                CardAttachBean attach = JsonUtil.parseObject(callData.getData(), CardAttachBean.class);
                final String shareImgUrl = data.optString("shareImgUrl", "");
                String shareUrl = data.optString("share_url", "");
                ShareData model = shareType.create(attach.title, shareUrl, shareImgUrl);
                model.setShareInfoId(attach.tid);
                model.setShareSummary(attach.summary);
                PictureViewActivity.skip(mContext, attach.attachId, attach.tid, from, model);
            } else if (type == 2) {
                PaperPicBean bean = JsonUtil.parseObject(callData.getData(), PaperPicBean.class);
                ArrayList<PhotoResult> lstImageLink = new ArrayList<>();
                // Each paper image URL becomes a PhotoResult marked with status "1"; a
                // selectedIndex that cannot be parsed falls back to position 0.
                int urlsSize = bean.imageList.size();
                for (int i = 0; i < urlsSize; i ++ ) {
                    PhotoResult photoResult = new PhotoResult();
                    photoResult.setStatus("1");
                    photoResult.setHdPhotoUrl(bean.imageList.get(i));
                    lstImageLink.add(photoResult);
                }
                Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                intent.putExtra("photoResult", lstImageLink);
                intent.putExtra("position", ParseUtils.parseInt(bean.selectedIndex,0));
                intent.putExtra("sortID",bean.sortId);
                // Share data is attached only when the paper allows sharing; a sortId of "4" sets
                // the share "en change" flag.
                if (bean.newsPaperIsShare) {
                    ShareData model = ShareType.PAPER.create(bean.title, bean.newspaperShareUrl, bean.shareImgUrl);
                    model.setShareSummary(bean.summary);
                    model.setShareSortId(bean.sortId);
                    model.setShareCateId(bean.cateId);
                    model.setSharePageId(bean.pageId);
                    model.setShareInfoId(bean.infoId);
                    model.setShareUserId(String.valueOf(UserInfo.getUserId()));
                    model.setShareEnChange("4".equals(bean.sortId));
                    intent.putExtra("ShareData", model);
                }
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            DiskLogUtils.write(e);
        }
    }

    private void gotoInvitation(CallData callData) {
        try{
            JSONObject data = new JSONObject(callData.getData());
            String tid = data.optString("tid");
            String type = data.optString("type");
            Intent intent = ActivitySkipUtils.inviteFriendIntent(mContext, tid, "1", type);
            // Request code 301 returns invited_count, which onActivityResult passes to this
            // operation's callback.
            startActivityForResult(intent, 301);
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
    }

    private void copyLink(CallData callData) {
        try{
            JSONObject data = new JSONObject(callData.getData());
            String url = data.optString("url");
            copyLink(url);
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
    }

    private void networkType(CallData callData){
        boolean networkConnected = AppUtil.isNetworkConnected(getContext());
        String type = NetUtils.getNetworkState(getContext());
        try{
            JSONObject data = new JSONObject();
            // Replies to the page with {"status": connected, "type": network state}, the same
            // shape NetStateChangeReceiver pushes on every change.
            data.put("status",networkConnected);
            data.put("type",type);
            executeCallBack(callData,data.toString());
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
    }

    private void screenToggle(CallData callData) {
        // Only a value of 1 selects landscape; any other value, including 0, selects portrait. The
        // page always gets {"status":"1"} back.
        if (callData.getInt_value() == 1) { // 横屏
            ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else { // 竖屏
            ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        try{
            JSONObject data = new JSONObject();
            data.put("status","1");
            executeCallBack(callData,data.toString());
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
    }

    private void playAudio(CallData callData) {
        try{
            JSONObject data = new JSONObject(callData.getData());
            String url = data.optString("url");
            String voiceUrl = data.optString("voiceUrl");
            String title = data.optString("title");
            // Builds the audio from the title, page url and voiceUrl fields; missing fields become
            // empty strings through optString.
            AudioBean audio = new AudioBean(title, url, voiceUrl);
            AudioPlayerManager.open(getContext(), audio);
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
    }

    /**
     * 弹出评论框
     */
    private void openCommentDialog(final CallData callData, final boolean isAdduction, final int infoId, final int sortId , final String pid, final String quote) {
        // Without paper comment permission, only a toast is shown and no dialog opens.
        if (!PaperAuthority.PUBLISH_COMMENT.isAllowable()) {
            ToastEngine.$(R.string.you_have_no_right_to_comment);
        } else {
            mCommentDialog = PaperCommentDialog.newInstance(-1, "" + sortId, infoId, -1,
                    mDraftBean.fromWhere, mDraftBean.draftId, 0, isAdduction, R.id.paperid_n_tok, 1,mUrl);
            mCommentDialog.show(getActivity(), "commentDialog");
            mCommentDialog.setiCommentDialogListener(new PaperCommentDialog.ICommentDialogListener() {
                @Override
                public void RequestReply(String paperId, int infoId, String comment,
                                         int commentId, Nick NickResult, int isHide, int isHideUser, int device) {
                    startLoading(R.string.requesting_data);
                    String url = UrlManager.phpUrlMobile("Paper", "comment");

                    Map<String, String> params = new HashMap<>();

                    String tmp = comment;
                    // Appends the quote after a newline, so comment "ok" with quote "Q" is sent as
                    // "ok\nQ".
                    if (!TextUtils.isEmpty(quote)){
                        tmp = TextUtils.concat("\n",quote).toString();
                        tmp = comment + tmp;
                    }
                    params.put("content",tmp);
                    params.put("maskName", NickResult.getMaskName());
                    params.put("maskId", NickResult.getMaskId());
                    params.put("infoId", infoId + "");
                    params.put("sortId", paperId);
                    // pid is sent only for floor replies, which pass isAdduction as true.
                    if (isAdduction){
                        params.put("pid",pid);
                    }

                    Requester.reqJson(getContext(), url, params, new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            ToastEngine.$(R.string.comment_successful);
                            mCommentDialog.dismiss();
                            endLoading();
                            //来自草稿箱
                            if (mDraftBean.fromWhere == 2) {
                                // A comment that came from the draft box (fromWhere 2) sets
                                // RESULT_OK on the activity and closes it.
                                getActivityZ().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //通知草稿箱删除草稿
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }
                                });
                            }
                            // Floor replies answer the CallData they came with. Other comments
                            // fire the stored reply and quote callbacks; startReply passes a null
                            // CallData but always with isAdduction false, so it only reaches this
                            // branch.
                            if (isAdduction){
                                executeCallBack(callData,"true");//主帖回复列表刷新
                            }else {
                                executeCallBack(CallData.button_type_goto_reply, "true");
                                executeCallBack(CallData.button_type_goto_quote, "true");
                            }
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            ToastEngine.$(R.string.comment_failed);
                            endLoading();
                        }
                    });

                }
            });
        }
    }

    /**
     * 回复帖子
     */
    private void startReply(String data) {
        // The intent stays null unless a reply activity is chosen; the paper and video paths open
        // dialogs instead and start no activity.
        Intent intent = null;
        try{
            JSONObject obj = new JSONObject(data);
            JSONObject data2 = obj.getJSONObject("forumData");
            final CardInfoBean cardInfo = JsonUtil.parseObject(obj.optString("forumData"),CardInfoBean.class);
            // A non-empty "pk" marks a PK thread. hasChoose is "0" by default when pkInfo exists,
            // and "" when it does not.
            String pk = data2.optString("pk", "");
            String hasChoose = "";
            if (data2.has("pkInfo")) {
                JSONObject pkInfoObj = data2.getJSONObject("pkInfo");
                hasChoose = pkInfoObj.optString("hasChoose", "0");
            }
            boolean isPK = !TextUtils.isEmpty(pk);

            assert cardInfo != null;
            final int infoId = cardInfo.getInfoId();
            final int sortId = cardInfo.getSortId();
            // A positive infoId is a newspaper article and goes to the paper comment dialog with
            // no quote.
            if (infoId > 0) {
                openCommentDialog(null,false, infoId, sortId,"","");

            } else {
                if (isVideo) {
                    CardCommentDialog.show(mContext, cardInfo.getGid(), cardInfo.getTid(), cardInfo.isRealNameReply(), "", new CardCommentDialog.OnCommentListener() {
                        @Override
                        public void onComment(String content, Nick mNick) {
                            requestVideoComment(cardInfo, mNick, content);
                        }
                    });
                    return;
                }

                if(TextUtils.isEmpty(cardInfo.getGid())) {
                    if (isPK) {
                        intent = ActivitySkipUtils.getBBSReplyPkCardIntent(getActivity(), cardInfo, pk, hasChoose);
                    } else {
                        intent = ActivitySkipUtils.getBBSReplyCardIntent(getActivity(), cardInfo, null);
                    }
                }else{
                    // The circle reply needs to know whether real-name replies are required; a
                    // value of "1" means required.
                    boolean isTrueName = "1".equals(data2.optString("isTrueName"));//是否要求实名
                    if (isPK) {
                        intent = ActivitySkipUtils.getCircleReplyCardIntent(mContext, cardInfo, pk, hasChoose, isTrueName);
                    } else {
                        intent = ActivitySkipUtils.getCircleReplyCardIntent(mContext, cardInfo, null);
                        intent.putExtra("isTrueName",isTrueName);
                    }
                }             }
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
        // Any exception above leaves intent null, so nothing is started; a reply activity started
        // here reports back under request code 200.
        if (intent !=null){
            startActivityForResult(intent,200);
        }
    }

    /**
     * 楼层回复
     */
    private void startFloorReply(final CallData callData) {
        try{
            JSONObject data = new JSONObject(callData.getData());
            JSONObject forumData = data.optJSONObject("forumData");
            JSONObject floorData = data.optJSONObject("floorData");
            // If forumData or floorData is missing, the resulting null access throws, and the
            // catch below logs it.
            final String tid = forumData.optString("tid");
            final String fid = forumData.optString("fid", "");
            final String pid = floorData.optString("pid");//评论id
            final int infoId = forumData.optInt("infoId");
            final int sortId = forumData.optInt("sortId");
            if (infoId > 0) {//报纸
                openCommentDialog(callData, true, infoId, sortId, pid, "");
            } else {//论坛广场
                String initValue = "";
                final String toMaskId;
                final String toMaskName;
                // A reply to a reply targets the mask in cData and prefills "@name " in the input;
                // otherwise it targets the floor's own author with an empty input.
                if(data.has("cData")) {
                    JSONObject cData = data.optJSONObject("cData");
                    toMaskId = cData.optString("maskId");
                    toMaskName = cData.optString("maskName");
                    initValue = String.format("@%s ", toMaskName);
                } else {
                    toMaskId= floorData.optString("maskId");
                    toMaskName= floorData.optString("maskName");
                }

                final String gid = forumData.optString("gid", "");
                // Real-name replies are required when the user administers this forum or the
                // thread sets realNameReply to "1".
                boolean isRealName = ConfigInfoManager.Companion.isAdmin(fid) || "1".equals(forumData.optString("realNameReply", ""));

                final Map<String,String> postMap = new HashMap<>();
                postMap.put("toMaskId", toMaskId);
                postMap.put("toMaskName", toMaskName);
                postMap.put("fid", fid);
                postMap.put("tid", tid);
                postMap.put("pid", pid);

                CardCommentDialog.show( mContext, gid, tid, isRealName, initValue, new CardCommentDialog.OnCommentListener() {
                    @Override
                    public void onComment(String content, Nick mNick) {
                        // The dialog result is posted with the target fields collected here;
                        // postComment adds the content and the chosen mask.
                        postComment(callData, content, mNick, postMap);
                    }
                });

            }
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
    }

    /**
     * 全屏模式
     * @param flag
     */
    private void setSystemUiVisibility(int flag) {
        View decorView = getActivity().getWindow().getDecorView();
        // Saves the current flags before replacing them, so onHideCustomView can restore what was
        // saved.
        mSystemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(flag);
    }

    /**
     * 音频播放,统一管理
     */
    private void playMusic(CallData callData){
        CardAttachBean bean = JsonUtil.parseObject(callData.getData(),CardAttachBean.class);
        // The attachment is tagged with this page's URL and a normal forum header before being
        // handed to the player.
        bean.url = mUrl;
        bean.extra = new CardHeaderBean(ThreadType.NORMAL.value, ThreadSource.FORUM.value);

        // Without a playUrl nothing is played and no player view appears.
        if(!TextUtils.isEmpty(bean.playUrl)) {
            XsAudioPlayerBean xsAudioPlayerBean = XsAudioPlayerBean.valueOf(bean);
            XsAudioPlayerHolder.showPlayerView(mContext, xsAudioPlayerBean, xsAudioPlayerBean);
        }
    }

    /**
     * 点击图片进行下载
     */
    private void downloadPicture(CallData callData) {
        try{
            CardAttachBean attach = JsonUtil.parseObject(callData.getData(), CardAttachBean.class);
            boolean isDownloadService = false;
            // The download service is used only when the file name in "download" has an extension;
            // otherwise the image is fetched directly from attach.url.
            if (!TextUtils.isEmpty(attach.download)) {
                File file = new File(attach.download);
                String downloadName = file.getName();
                String extension = "";
                if (downloadName.lastIndexOf(".") != -1) {
                    int extensionIndex = downloadName.lastIndexOf(".");
                    extension = downloadName.substring(extensionIndex);
                }
                if (!TextUtils.isEmpty(extension)) {
                    isDownloadService = true;
                }

            }


            if (isDownloadService) {

                JSONObject data = new JSONObject(callData.getData());
                String imgsrc = data.optString("imgsrc", "");
                // Keeps the dot, so ".../a.jpg" gives ".jpg". An imgsrc without a dot makes
                // substring(-1) throw, and the outer catch logs it.
                String extension = imgsrc.substring(imgsrc.lastIndexOf("."));
                attach.extension = extension;
                attach.url = imgsrc;
                attach.hide = "0";
                attach.is_share = "0";
                attach.isLock = "0";
                attach.follor = "0";
                AttachUtil.downPicture(mContext, attach.download, attach);
            } else {
                if (!TextUtils.isEmpty(attach.url)) {
                    if (!SDcardManager.checkSDCardAvailable()) {
                        ToastEngine.$(R.string.space_is_lessed);
                    } else {

                        // "photo.jpg" becomes name "photo" and extension "jpg". A name starting
                        // with a dot, or an extension not found in "png|jpg|jpeg|gif" (such as
                        // "webp"), gets a SHA name. Unknown extensions are also saved as png.
                        String sourceName = new File(attach.url).getName();
                        int extensionPointIndex = sourceName.lastIndexOf(".");
                        String extension = "";
                        if (extensionPointIndex != -1) {
                            extension = sourceName.substring(extensionPointIndex + 1);
                            if (extensionPointIndex > 0) {
                                sourceName = sourceName.substring(0, extensionPointIndex);
                            } else {
                                sourceName = MDUtil.toSHA(attach.url);
                            }

                            if (!"png|jpg|jpeg|gif".contains(extension)) {
                                sourceName = MDUtil.toSHA(attach.url);
                                extension = "png";
                            }
                        }

                        String destinationFolder = FilePath.getAttachPath(extension);
                        String destinationName = String.format("%s.%s", sourceName, extension);
                        // Avoids overwriting: if "photo.jpg" exists, "photo(1).jpg" is tried, then
                        // "photo(2).jpg", and so on.
                        for (int i = 1; new File(destinationFolder, destinationName).exists(); i++) {
                            destinationName = String.format("%s(%d).%s", sourceName, i, extension);
                        }
                        final File imageFile = new File(destinationFolder, destinationName);

                        ImageEngine.get().downloadImage(mContext, attach.url, imageFile.getAbsolutePath(), new OnImageDownloadListener() {

                            @Override
                            public void onDownLoadStart(String imageUrl) {
                                ToastEngine.$(ResourceUtil.getString(R.string.download_begin).concat(imageFile.getAbsolutePath()));
                            }

                            @Override
                            public void onDownLoadError(String imageUrl, Throwable e) {
                                ToastEngine.$(R.string.download_attach_fail);
                            }

                            @Override
                            public void onDownLoadCancel(String imageUrl) {
                            }

                            @Override
                            public void onDownLoadComplete(String imageUrl, File file) {
                                ToastEngine.$(R.string.download_attach_success);
                                MediaScanner.scan(imageFile);
                                // The saved image is recorded as a finished download (status 1),
                                // which getXSAPPUserAttachDownloadList later reports to pages by
                                // its download path.
                                TAttachResult data = new TAttachResult();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                data.setcTime(sdf.format(new Date(file.lastModified())));

                                data.setDownloadpath(imageUrl);
                                data.setDownloadsize("");
                                data.setExtension("png");
                                data.setName(file.getName());
                                data.setPath(file.getAbsolutePath());
                                data.setPic("");
                                data.setResouceid("");
                                data.setSize(String.valueOf(file.length()));
                                data.setNickID(NickInfo.getCurNick().getMaskId());
                                data.setUid(String.valueOf(UserInfo.getUserId()));
                                data.setStatus(1);
                                data.setState(1);
                                TAttachAdapter.insert(data);
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            DiskLogUtils.write(e);
        }
    }

    /***
     * 论坛设置板块,分类
     * @param callData
     */
    private void setForumSectionClass(CallData callData) {
        try{
            // Passes type, section and class from the page to ThreadActivity so later posts use
            // them.
            final JSONObject obj = new JSONObject(callData.getData());
            String type = obj.optString("type");
            String sectionId = obj.optString("sectionId");
            String classId = obj.optString("classId");
            ThreadActivity.setFidClassId(type,sectionId,classId);        }catch (JSONException e){
            DiskLogUtils.write(e);
        }
    }
    /**
     * set cache data
     * @param callData
     */
    private void setCache(CallData callData) {
        try{
            JSONObject jsonObject = new JSONObject(callData.getData());
            String key = jsonObject.optString("key");
            String value = jsonObject.optString("value");
            String data ;
            // The int value selects the cache operation: 1 store, 2 read, 3 delete, 4 clear. Any
            // other value does nothing, and only reads answer the page.
            switch (callData.getInt_value()) {
                case 1:
                    // 存、更新数据
                    Cache.put(key, value);
                    break;
                case 2:
                    // 返回数据
                    if ("XSAppUserInfoReadOnlyKey".equals(key)) {
                        data = LoginInfo.getLoginData();
                    } else if ("XSAppAdminReadOnlyKey".equals(key)) {// 管理员模式
                        data = String.valueOf( admin());
                    } else {
                        data = Cache.get(key);
                    }
                    // The value goes into the callback call without quotes, so a stored JSON
                    // object reaches the page as an object.
                    executeCallBack(callData, data);
                    break;
                case 3:
                    // 删除数据
                    Cache.del(key);
                    break;
                case 4:
                    // 清除缓存
                    Cache.clear();
                    break;
            }

        }catch (JSONException e){
            DiskLogUtils.write(e);
        }
    }

    /**
     * 点击nav按钮
     */
    private void setNav(final CallData callData) {
        try{
            // The page data is parsed into a HeadMenuBean, and its nav, other and group lists plus
            // the slide index seed the dialog.
            JSONObject data = new JSONObject(callData.getData());
            HeadMenuBean bean = JsonUtil.parseObject(data.toString(),HeadMenuBean.class);
            new CustomNavBarDialog(getContext(),bean.getData().getNav(), bean.getData().getOther(), bean.getData().getGroup(), bean.getSlideIndex(), new CustomNavBarDialog.OnSelectListener() {  //点击确定之后的操作

                @Override
                public void onSelect(List<ModuleInfo> navIconBeans, List<ModuleInfo> otherIconBeans, List<ModuleInfo> otherCircleIconBeans, int focusPos) {

                    // On confirm, the new menu is saved and reloaded into HotspotInfoManager, then
                    // returned to the page as JSON.
                    HeadMenuBean mHeadMenu = new HeadMenuBean();
                    mHeadMenu.setData(new HeadMenuBean.WrapBaseBean());
                    mHeadMenu.getData().setNav(navIconBeans);
                    mHeadMenu.getData().setOther(otherIconBeans);
                    mHeadMenu.getData().setGroup(otherCircleIconBeans);
                    mHeadMenu.setSlideIndex(focusPos);
                    HotspotInfoManager.save(mHeadMenu.getData());
                    HotspotInfoManager.init(mHeadMenu.getData());
                    executeCallBack(callData, JsonUtil.toJSONString(mHeadMenu));

                }
            }).show();

        }catch (JSONException e){
            DiskLogUtils.write(e);
        }
    }

    /**
     * 选择城市
     */
    private void selectCity(final CallData callData) {
        SelectCityDialog dialog = new SelectCityDialog(getContext(), true, new SelectCityDialog.OnSearchCityClickListener() {

            @Override
            public void onSearchCityClick(City selectCity) {
                // The chosen city is returned to the page as JSON through this operation's
                // callback.
                executeCallBack(callData, JsonUtil.toJSONString(selectCity));
            }
        });

        dialog.show();
    }

    /**
     * 点击发帖
     */
    private void post(CallData callData){
        try{
            JSONObject obj = new JSONObject(callData.getData());
            final String type = obj.optString("type");
            JSONObject forumData = obj.optJSONObject("forumData");
            JSONObject groupData = obj.optJSONObject("groupData");

            // Forum handling applies when the type is "forum" or forumData is present. Without
            // forumData it opens the generic post screen; with a topicName it posts to that topic;
            // otherwise to the given section and class.
            if("forum".equals(type) || forumData != null) {
                if(forumData == null) {
                    ThreadActivity.post(getActivity());
                } else {
                    final String topicName = forumData.optString("topicName");
                    final String sectionId = forumData.optString("sectionId");
                    final String classId = forumData.optString("classId");
                    if(!TextUtils.isEmpty(topicName)) { // topic
                        ThreadActivity.postTopic(getActivity(), topicName);
                    } else {
                        ThreadActivity.postNormal(getActivity(), sectionId, classId);
                    }
                }
            } else if("group".equals(type) || groupData != null) {
                final String gid = groupData.optString("gid");
                final String sectionName = groupData.optString("sectionName", "");
                final String circleName = groupData.optString("circleName", "");

                Intent intent = ActivitySkipUtils.getCirclePostThreadIntent(mContext, 0);
                intent.putExtra("gid", gid);
                intent.putExtra("gName", circleName);
                intent.putExtra("sectionName", sectionName);
                startActivity(intent);
            }
        }catch (Exception e){
            DiskLogUtils.write(e);
        }

    }

    /**
     * 添加历史记录
     * @param callData
     */
    private void addHistory(CallData callData){
        try{
            JSONObject data = new JSONObject(callData.getData());
            String type = data.optString("type");
            HistoryType historyType = HistoryType.parse(type);
            // Uses the nested forumData when present, and the whole payload otherwise, then stamps
            // it with the current mask and user before saving it to that history type.
            String json = data.optString("forumData");
            if(TextUtils.isEmpty(json)) {
                json = callData.getData();
            }
            PersonalResult result = JsonUtil.parseObject(json,PersonalResult.class);
            result.setMaskId(NickInfo.getMaskId());
            result.setUid(String.valueOf(UserInfo.getUserId()));
            historyType.setBrowser(result);
        } catch (Exception e) {
            DiskLogUtils.write(e);
        }
    }

    /**
     * 显示/隐藏键盘
     * @param callData
     */
    private void toggleInputMethod(CallData callData) {
        boolean visible = callData.getBoole_value();
        if (visible) {
            SoftInputUtil.showSoftInput(mContext);
        } else {
            // Hiding needs the root view, while showing only needs the activity.
            SoftInputUtil.hiddenSoftInput(mContext, getRootView());
        }
    }

    /**
     * 选择文件
     */
    private void selectFile(final CallData callData) {
        // The call is kept even for an unknown file type, where no picker opens.
        uploadFile_callData = callData;
        // "img" opens the gallery with the page's limit, "attach" the file picker with no count or
        // size limit, and "video" the recorder; onActivityResult uploads the result.
        if ("img".equals(callData.getFileType())) {
            GalleryHelper.openGallery(this, callData.getFileMaxCount());
        } else if ("attach".equals(callData.getFileType())) {
            FileSelectActivity.skipToHere(this, callData.getFileAllowType(), Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else if ("video".equals(callData.getFileType())) {
            ActivitySkipUtils.openVideoRecord(this, REQUEST_CODE_RECORD_VIDEO);
        }
    }

    private void toggleShowOpView(boolean toggle) {
        // Recorded so onHideCustomView restores the action bar only when it was visible before
        // fullscreen.
        mShowTitleBar = toggle;
        if (toggle) {
            actionbar.setVisibility(View.VISIBLE);
            mTitleBar.setTitle(webView.getTitle());
        } else {
            actionbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewListener() {
        if (zoomToChangeFontSize) {
            zoomContainer.setOnZoomGestureListener(new ZoomGestureFrameLayout.IZoomGestureListener() {

                @Override
                public void onZoomOut() {
                    // Zooming out enlarges the font and zooming in shrinks it; FontMode.notify
                    // spreads the change, which returns as the CHANGE_FONT_SIZE broadcast.
                    FontMode.notify(FontMode.increase());
                }

                @Override
                public void onZoomIn() {
                    FontMode.notify(FontMode.decrease());
                }

            });
        }
        if (mTitleBar instanceof FindTitleBar) {
            mTitleBar.initViewListener(new BaseTitleBar.OnBtnClickListener() {
                @Override
                public void onRightBtnClick() {
                    ActivitySkipUtils.searchSkip(mContext, "all");
                }
            });
        } else {
            mTitleBar.initViewListener(new BaseTitleBar.OnBtnClickListener() {
                @Override
                public void onLeftBtnClick() {
                    onBackPressed();
                }

                @Override
                public void onRightBtnClick() {
                    showMoreAction();
                }

                @Override
                public void onRightBtn2Click() {
                    finish();
                }
            });
        }
        // Both receivers registered here must be unregistered in onDestroyView; the network
        // receiver is registered on the activity context.
        Broadcast.registerReceiver(getActions(), mBroadcastReceiver);

        mNetStateChangeReceiver = new NetStateChangeReceiver();
        mContext.registerReceiver(mNetStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected List<Broadcast> getActions() {
        // Only these broadcasts reach onBroadcastReceive; a new case there also needs its action
        // added here.
        List<Broadcast> actions = new LinkedList<>();
        actions.add(Broadcast.TOGGLE_ADMIN_SWITCH);
        actions.add(Broadcast.REFRESH_SPECIAL);
        actions.add(Broadcast.REFRESH_FIND);
        actions.add(Broadcast.REFRESH_ME);
        actions.add(Broadcast.H5_SEND_MESSAGE);
        actions.add(Broadcast.CHANGE_FONT_SIZE);
        return actions;
    }

    @Override
    protected void initDayOrNight(boolean isChangeTheme, boolean isFirst) {
        super.initDayOrNight(isChangeTheme, isFirst);
        // Special, delete-mask and title-only pages keep only the title, with no buttons.
        if (showTitleOnly || XsPage.SPECIAL.match(mUrl) || XsPage.DELETE_MASK.match(mUrl)) {
            mTitleBar.showOnlyTitle();
        }
        mTitleBar.initDayOrNight(isChangeTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Broadcast.unregisterReceiver(mBroadcastReceiver);
        mContext.unregisterReceiver(mNetStateChangeReceiver);
    }

    private void onShare(final String data) {
        // Page-supplied share data is used directly. Otherwise the page's getShareData() is run,
        // and its result, a JSON-encoded value from evaluateJavascript, is shared.
        if (!TextUtils.isEmpty(data)) {
            share(data);
        } else {
            webView.evaluateJavascript("getShareData()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    share(value);
                }
            });
        }
    }

    private void share(String data) {
        ShareData shareData = JsonUtil.parseObject(data, ShareData.class);
        // With a title, a base64 image becomes an image share written to a fixed temp.png that is
        // overwritten each time; without the image it is a web link share. With no usable data,
        // the current page title and URL are shared.
        if (shareData != null && !TextUtils.isEmpty(shareData.getShareTitle())) {
            if (TextUtils.isEmpty(shareData.getShareImgBase64())) {
                shareData.setShareType(ShareType.WEB_URL);
            } else {
                String imgPath = FilePath.XS_PATH + "/temp.png";
                Bitmap bmp = ImageUtil.base64ToBitmap(shareData.getShareImgBase64());
                ImageUtil.saveAsPng(bmp, imgPath);
                shareData.setShareType(ShareType.IMAGE);
                shareData.setShareImgPath(imgPath);
            }
        } else {// 无分享数据时分享当前网页
            shareData = ShareType.WEB_URL.create(webView.getTitle(), webView.getUrl(), "");
            shareData.setShareSummary(ResourceUtil.getString(R.string.share_webpage_look_look));
        }

        new ShareDialog(mContext, XsPage.ETHICS.match(mUrl), shareData).show();
    }

    private void requestWeb() {
        // A caller-provided title is shown before loading; onReceivedTitle keeps it over the
        // page's own title.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
        }
        doLoadUrl(webView, mUrl, false);
    }

    private void doLoadUrl(final WebView webView, final String url, boolean testXsRouter) {
        // Forum list URLs open natively and close this page; every other URL is loaded only after
        // AutoLoginManager has run, with app identity headers.
        if (XsPage.FORUM_LIST.match(url)) {
            XsPage.Companion.skip(getContext(), url);
            finish();
        } else {
            AutoLoginManager.login(mContext, new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url, ReqParams.toMap(
                            "ClientType", "XinShengApp",
                            "version", String.valueOf(AppUtil.getVersionCode()),
                            "device", String.valueOf(4),
                            "xsPlugVersion", String.valueOf(VersionInfo.getXsPlugVersion(mContext))));
                }
            });
        }
    }

    private boolean isPictureUrl(String url) {
        // Only the URL path is checked, so query strings are ignored. "/a.jpeg" matches, "/a.png"
        // does not, and a malformed URL returns false.
        try {
            URL _url = new URL(url);
            String path = _url.getPath();
            if (!TextUtils.isEmpty(path)) {
                int index = path.lastIndexOf(".");
                // The extension test is a substring check on "jpg|jpeg|gif", so any fragment of
                // that string counts as a match.
                if (index > 0) {
                    String extension = path.substring(index).replace(".", "");
                    String extensions = "jpg|jpeg|gif";
                    return extensions.contains(extension);
                }
            }
        } catch (Exception e) {
            DiskLogUtils.write(e);
        }
        return false;
    }

    private void showPicture(String url) {
        try {
            URL _url = new URL(url);
            String path = _url.getPath();
            // The window title is the last path segment, for example "a.jpg" for ".../img/a.jpg".
            File file = new File(path);
            Intent intent = ShowWebActivity.getIntent(mContext, url);
            intent.putExtra("title", file.getName());
            intent.putExtra("hideOpView", false);
            startActivity(intent);
        } catch (Exception e) {
            DiskLogUtils.write(e);
        }

    }

    protected void execJs(String js) {
        // The default callback only logs what the script returned.
        execJs(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.$_sys("showWebActivity", value);
            }
        });
    }

    protected void execJs(String js, ValueCallback<String> callback) {
        // evaluateJavascript must run on the WebView's UI thread, so bridge calls hop there
        // through runOnUiThread first.
        webView.evaluateJavascript(js, callback);
    }

    private void setWebChromeAndWebViewClient() {

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading url: " + url);
                // 兼容处理
                if (url == null) {
                    url = UrlManager.FORUM_URL;
                }
                // Review pages are redirected to the app H5 path, for example
                // ".../cn/h5/#/ReviewPost" becomes ".../cn/apps/m/h5/#/ReviewPost".
                if (url.contains("ReviewPost") || url.contains("ReviewReply") || url.contains("ReviewImg") || url.contains("ReviewAttach")) {
                    url = url.replace("/cn/h5/#/", "/cn/apps/m/h5/#/");
                }

                Uri uri = Uri.parse(url);
                // contains("http") matches both http and https, whatever their case.
                if (uri.getScheme() != null && uri.getScheme().toLowerCase().contains("http")) {
                    loadUrl(view, url);
                } else if (uri.getScheme() != null) {
                    // 允许跳转第三方
                    final String finalUrl = url;
                    // A second tap within the double-click window shows no prompt. hasShowDialog
                    // is set before the prompt so the back key then closes the page.
                    if (!XsViewUtil.isFastDoubleClick()) {
                        hasShowDialog = true;
                        QueryDialog.Companion.show(mContext, R.string.webview_openapp_tip, new QueryDialog.OnQueryListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    Intent intent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    // With the component and selector cleared and BROWSABLE added,
                                    // the link's intent is resolved only by action, data and
                                    // category.
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    startActivity(intent);
                                } catch (Throwable e) {
                                    ToastEngine.$(R.string.link_open_failed);
                                }
                            }
                        });
                    }
                }
                // 没有scheme的链接
                else {
                    loadUrl(view, url);
                }

                return true;

            }

            private void loadUrl(WebView view, String url) {
                // 内外网跳转
                if (isIntranet == XsMdmHelper.isIntranet(url)) {
                    doLoadUrl(view, url, true);
                } else {
                    LinkUtils.openWebView(mContext, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted");
                // Resets the once-per-page flag and the dialog flag, and shows loading until
                // onProgressChanged reaches 100.
                mPageFinished = false;
                hasShowDialog = false;
                mTitleBar.showProgressBar();
                zShowView.setStateLoading(true);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished");
                // Re-sends the current player state so a freshly loaded page shows the right audio
                // controls.
                onStatusChanged(AudioPlayerManager.getPlayerStatus(), AudioPlayerManager.getPlayUrl());

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.d(TAG, "onReceivedError description: " + description + " failingUrl: " + failingUrl);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.d(TAG, "onReceivedError error: " + error.getErrorCode() + " description：" + error.getDescription() + " url: " + request.getUrl());
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtil.d(TAG, "onReceivedHttpError " + request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                // Hosts ending in ".example" are cancelled without asking. Other hosts get a
                // prompt that proceeds only on confirm. While the activity is finishing or a tap
                // repeats quickly, the request is cancelled.
                if (!mContext.isFinishing() && !XsViewUtil.isFastDoubleClick()) {
                    String host = Uri.parse(error.getUrl()).getHost();
                    if (host != null && host.endsWith(".example")) {
                        handler.cancel();
                    } else {
                        QueryDialog.Companion.show(mContext, R.string.webview_https_tips, new QueryDialog.OnQueryListener() {
                            @Override
                            public void onCancel() {
                                handler.cancel();
                            }

                            @Override
                            public void onConfirm() {
                                handler.proceed();
                            }
                        });
                    }
                } else {
                    handler.cancel();
                }
            }

        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            // Kept so onHideCustomView can tell the page its fullscreen view has closed.
            private CustomViewCallback customViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) { // 全屏播放
                // Fullscreen video rotates to landscape, hides the status bar, action bar and
                // WebView, and shows the supplied view in videoContainer.
                ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                actionbar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                videoContainer.addView(view);
                videoContainer.setVisibility(View.VISIBLE);
                customViewCallback = callback;

                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() { // 退出全屏
                // Reverses onShowCustomView: portrait, bars back as they were, the video view
                // removed, the page notified, and the saved UI flags restored.
                ScreenManager.setOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (mShowTitleBar == null || mShowTitleBar) {
                    actionbar.setVisibility(View.VISIBLE);
                }
                webView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                videoContainer.removeAllViews();
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                setSystemUiVisibility(mSystemUiVisibility);

                super.onHideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Special pages always show a fixed title; otherwise a caller-given title wins
                // over the page's title.
                if (XsPage.SPECIAL.match(mUrl)) {
                    title = ResourceUtil.getString(R.string.special);
                }

                if (TextUtils.isEmpty(mTitle)) {
                    mTitleBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
                } else {
                    mTitleBar.setTitle(mTitle);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // Maps page console levels to log levels; TIP and LOG messages fall through to
                // verbose.
                ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
                String tag = "console";
                String msg = consoleMessage.message();
                if (level == ConsoleMessage.MessageLevel.DEBUG) {
                    LogUtil.d(tag, msg);
                } else if (level == ConsoleMessage.MessageLevel.WARNING) {
                    LogUtil.w(tag, msg);
                } else if (level == ConsoleMessage.MessageLevel.ERROR) {
                    LogUtil.e(tag, msg);
                } else {
                    LogUtil.v(tag, msg);
                }
                return super.onConsoleMessage(consoleMessage);
            }

            // Not overrides of the public API; these signatures serve WebViews that look them up.
            // The chooser is limited to images.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                mUploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Any accept type containing "image" opens the in-app gallery with up to 5 picks;
                // other types use the system chooser intent from the params.
                boolean result = false;
                mUploadMessageArray = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                boolean isSelectImage = false;
                if (acceptTypes != null && acceptTypes.length > 0) {
                    for (String acceptType : acceptTypes) {
                        if (acceptType.contains("image")) {
                            isSelectImage = true;
                            break;
                        }
                    }
                }
                if (isSelectImage) {
                    GalleryHelper.openGallery(ShowWebFragment.this, 5);
                } else {
                    try {
                        Intent intent = fileChooserParams.createIntent();
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } catch (ActivityNotFoundException e) {
                        // Clearing the callback and returning false lets the WebView cancel the
                        // request itself when no activity can handle the intent.
                        mUploadMessageArray = null;
                        return result;
                    }
                }
                // True promises that onActivityResult will answer mUploadMessageArray exactly
                // once.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.d(TAG, "onProgressChanged： " + newProgress);
                // At 100%, and only once per page, pushes login info, app config and finished
                // downloads to the page, then hides loading after a delay.
                if (newProgress == 100 && !mPageFinished) {
                    mPageFinished = true;
                    setLoginInfo();
                    notifyAppConfigChange();
                    getXSAPPUserAttachDownloadList();
                    long delayMillis = 300;
                    // The delay is 300 ms, or 2000 ms when the H5 post page is enabled and the URL
                    // contains that H5 path.
                    if (ConfigInfoManager.Companion.isOpenPostPageH5()) {
                        if (mUrl.contains("huawei.com/cn/h5/")) {
                            delayMillis = 2000;
                        }
                    }
                    ContextManager.getMainLoogpHandle().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTitleBar.hideProgressBar();
                            zShowView.setStateSuccess();
                        }
                    }, delayMillis);
                }
            }
        };

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 通知H5字体大小更改
     */
    private void notifyFontSizeChange() {
        // FontMode values are zero-based while the page expects one-based sizes, so value 1 sends
        // setFontStyle(2). The guard skips pages without the function.
        int fontSize = FontMode.getFontMode().getValue() + 1;
        execJs(String.format("(function() { setFontStyle && setFontStyle(%d); })();", fontSize));
    }

    private void notifyAppConfigChange() {
        // Sends font size, admin switch (1 or 0) and image load mode in one script; each function
        // is called only if the page defines it.
        int fontSize = FontMode.getFontMode().getValue() + 1;
        int imageLoadMode = ModeInfo.getPicMode();
        execJs("(function() {"
                + String.format("setFontStyle && setFontStyle(%d);", fontSize)
                + String.format("toggleAdminSwitch && toggleAdminSwitch(%d);", admin())
                + String.format("setImageLoadMode && setImageLoadMode(%d);", imageLoadMode)
                + "})();");
    }

    private void setLoginInfo() {
        // Login data is placed inside single quotes as a JavaScript string.
        execJs("(function() {" + String.format("setLoginInfo && setLoginInfo('%s');", LoginInfo.getLoginData()) + "})();");
    }

    private void getXSAPPUserAttachDownloadList() {
        // Rows with status "1" are finished downloads; their download paths are sent to the page
        // as a JSON array, and nothing is sent when there are none.
        ArrayList<TAttachResult> list = TAttachAdapter.queryDataByAttachStatus("1");
        if (!list.isEmpty()) {
            ArrayList<String> downloadList = new ArrayList<>(list.size());
            for (TAttachResult data : list) {
                downloadList.add(data.getDownloadpath());
            }
            execJs("getXSAPPUserAttachDownloadList('" + JsonUtil.toJSONString(downloadList) + "')");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Invitation (301) and child web page (302) results are handled only on RESULT_OK; a 302
        // without data leaves the callback for onResume to fire.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 301:
                    int count = data.getIntExtra("invited_count", 0);
                    executeCallBack(CallData.button_type_goto_invitation, String.valueOf(count));
                    break;
                case 302:
                    String dataToPrevious = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(dataToPrevious)) {
                        executeCallBack(CallData.button_type_openUrl, dataToPrevious);
                    }
                    break;
            }
        }

        // Request 200 always answers both the reply and quote callbacks, with "true" on RESULT_OK
        // and "false" otherwise.
        if (requestCode == 200) {
            // 论坛，圈子广场评论完成
            executeCallBack(CallData.button_type_goto_reply, (resultCode == Activity.RESULT_OK) ? "true" : "false");
            executeCallBack(CallData.button_type_goto_quote, (resultCode == Activity.RESULT_OK) ? "true" : "false");
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // html file 上传所需
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == mUploadMessageArray) {
                    return;
                }
                // parseResult turns a cancelled or empty result into null, which still completes
                // the request.
                mUploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mUploadMessageArray = null;
            } else {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == GalleryHelper.REQUEST_CODE_GALLERY && (mUploadMessageArray != null || mUploadMessage != null)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == mUploadMessageArray) {
                    return;
                }
                Uri[] results = null;
                try {
                    // A missing or unreadable "imagePaths" extra is logged, and the page then
                    // receives null, meaning no selection.
                    ArrayList<PhotoBean> newSelectedPics = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                    int size = newSelectedPics.size();
                    if (size > 0) {
                        results = new Uri[size];
                        for (int i = 0; i < size; i++) {
                            results[i] = Uri.fromFile(new File(newSelectedPics.get(i).path));
                        }
                    }
                } catch (Exception e) {
                    DiskLogUtils.write(e);
                }

                mUploadMessageArray.onReceiveValue(results);
                mUploadMessageArray = null;
            } else {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else {
            // The upload branch answers selectFile. The requestCode chooses how to read the picked
            // images, recorded video or chosen file.
            if (Activity.RESULT_OK == resultCode) {
                if (uploadFile_callData != null) {
                    BBSFileUploader mBBSFileUploader = new BBSFileUploader() {
                        @Override
                        public void onUploadedSuccessful(List<String> attachIdList) {
                            // Attachment ids are joined with commas and quoted, for example ids a
                            // and b with int value 3 give xsApp_onUploadFileCompleted(3,'a,b').
                            String[] attachIds = new String[0];
                            if (attachIdList != null && attachIdList.size() > 0) {
                                int size = attachIdList.size();
                                attachIds = new String[size];
                                for (int i = 0; i < size; i++) {
                                    attachIds[i] = attachIdList.get(i);
                                }
                            }
                            execJs("xsApp_onUploadFileCompleted(" + uploadFile_callData.getInt_value() + ",'" + TextUtils.join(",", attachIds) + "')");
                            uploadFile_callData = null;
                        }

                        @Override
                        public void onUploadedFailed(List<String> photoBeanList, String des) {
                            execJs("xsApp_onUploadFileError(" + uploadFile_callData.getInt_value() + ")");
                            endLoading();
                            uploadFile_callData = null;
                        }

                        @Override
                        public void onPhotoUploaded(PhotoBean photoBean, String attachId) {
                        }
                    };

                    switch (requestCode) {
                        case GalleryHelper.REQUEST_CODE_GALLERY:
                            ArrayList<PhotoBean> newSelectedPics = (ArrayList<PhotoBean>) data
                                    .getSerializableExtra("imagePaths");
                            mBBSFileUploader.upload(uploadFile_callData.getFileInterfaceType(), newSelectedPics);
                            break;
                        case REQUEST_CODE_RECORD_VIDEO:
                            File videoPath = (File) data.getSerializableExtra("key_video_file_path");
                            File videoCapturePath = (File) data.getSerializableExtra("key_video_capture_file_path");
                            mBBSFileUploader.upload(uploadFile_callData.getFileInterfaceType(), null, null, Arrays.asList(new VideoBean(videoPath, videoCapturePath)), "");
                            break;
                        case FileSelectActivity.REQUEST_FILE:
                            String path = data.getStringExtra("filePath");
                            List<String> fileList = Arrays.asList(path);
                            mBBSFileUploader.upload(uploadFile_callData.getFileInterfaceType(), null, fileList);
                            break;
                    }
                }
            } else if (Activity.RESULT_CANCELED == resultCode) {
                switch (requestCode) {
                    case REQUEST_CODE_RECORD_VIDEO:
                        if (null != data) {
                            // When the recorder reports that its SDK failed to start, the in-app
                            // SmallVideoActivity records instead, under the same request code.
                            boolean initializeFailure = data.getBooleanExtra("horizonsdk_init_failure", false);
                            if (initializeFailure) {
                                // 如果sdk初始化失败，就进入本地录像的逻辑
                                startActivityForResult(new Intent(getActivity(), SmallVideoActivity.class), REQUEST_CODE_RECORD_VIDEO);
                            }
                        }
                        break;
                }
            }
        }
    }

    protected void onBroadcastReceive(Intent intent) {
        // Each action here must also be listed in getActions to be received.
        Broadcast action = Broadcast.parse(intent.getAction());
        switch (action) {
            case TOGGLE_ADMIN_SWITCH:
                toggleAdminSwitch();
                break;
            case REFRESH_SPECIAL:
            case REFRESH_FIND:
            case REFRESH_ME:
                // Reloads only while the fragment is reported visible to the user.
                if(getUserVisibleHint()) {
                    webView.reload();
                }
                break;
            case H5_SEND_MESSAGE:
                // 接收到来自H5的消息, 执行回调
                String data = intent.getStringExtra("h5_message_content");
                if (!TextUtils.isEmpty(data)) {
                    // Messages from another page's H5 are passed to this page's h5_send_message
                    // callback, if one is stored.
                    executeCallBack(CallData.button_type_h5_send_message, data);
                }
                break;
            case CHANGE_FONT_SIZE:
                notifyFontSizeChange();
                break;
        }
    }

    private void toggleAdminSwitch() {
        // Sends 1 or 0 from admin(); the guard skips pages without the function.
        execJs("(function() {" + String.format("toggleAdminSwitch && toggleAdminSwitch(%d);", admin()) + "})();");
    }

    private int admin() {
        // 1 only when the user is an admin and has the admin switch on; 0 in every other case.
        return (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) ? 1 : 0;
    }

    /**
     * 通过这个类实现js调用android native 功能，
     */
    private class JsCallApp implements BaseBeanAble {
        private static final long serialVersionUID = -1871084003290121205L;

        /**
         * Logs HTML the page passes in.
         */
        @JavascriptInterface
        public void showSource(String html) {
            LogUtil.d("html:", html);
        }

        // href="javascript:XsJsCallApp.doSomeOpenInXsApp(...)"
        @JavascriptInterface
        public void doSomeOpenInXsApp(final String openData) {
            // Bridge methods run off the UI thread, so the JSON is parsed here and handling moves
            // to the UI thread. Input that does not parse to a CallData is dropped.
            final CallData callData = JsonUtil.parseObject(openData, CallData.class);
            if (!mContext.isFinishing() && (callData != null)) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri uri = Uri.parse(webView.getUrl());
                            String host = uri.getHost();
                            // Calls are handled only while the current page's host ends with
                            // ".example"; anything else, and any exception, is silently ignored.
                            if (host != null && host.endsWith(".example")) {
                                handleCall(callData);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        private void handleCall(final CallData callData) {
            // showDialog maps the left button to button1OpType and the right one to button2OpType,
            // ShowToast only shows the description, and doSome runs doSomeType directly.
            switch (callData.getType()) {
                case CallData.type_showDialog:
                    // 展示带两个按钮的“自定义”对话框
                    new QueryDialog(mContext, "" + callData.getTitle(), "" + callData.getDesc())
                            .setLeftBtn("" + callData.getButton1Str()).setRightBtn("" + callData.getButton2Str())
                            .setOnQueryListener(new QueryDialog.OnQueryListener() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    doSomeByOpType(callData, callData.getButton1OpType());
                                }

                                @Override
                                public void onConfirm() {
                                    doSomeByOpType(callData, callData.getButton2OpType());
                                }
                            }).show();
                    break;
                case CallData.type_ShowToast:
                    ToastEngine.$(callData.getDesc());
                    break;
                case CallData.type_doSome:
                    // 执行特定动作
                    doSomeByOpType(callData, callData.getDoSomeType());
                    break;
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Resumes the global WebView timers 300 ms after the page becomes visible, since
            // another page may have paused them.
            ContextManager.getMainLoogpHandle().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.resumeTimers();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is told before the WebView pauses, while its scripts can still run.
        execJs("window.onPause && window.onPause()");
        try {
            webView.onPause();
            // Timers are left running while ScreenManager reports a magic-window layout; errors
            // from these calls are ignored.
            if(!ScreenManager.isInMagicWindow(mContext)) {
                webView.pauseTimers();
            }
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Throwable e) { }
    }

    /**
     * Set by h5_send_message and returned to the previous activity by goBack.
     */
    private String dataToPrevious;

    @Override
    public void onResume() {
        super.onResume();
        // Fires any stored openUrl callback with no arguments; onActivityResult runs before
        // onResume, so a 302 result with data has already used it.
        executeCallBack(CallData.button_type_openUrl);
        try {
            webView.onResume();
            if(!ScreenManager.isInMagicWindow(mContext)) {
                webView.resumeTimers();
            }
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Throwable e) { }
        // The page is told after the WebView resumes, so its handler can run scripts again.
        execJs("window.onResume && window.onResume()");
    }

    @Override
    public void onDestroy() {

        // Asks the page for data to save and applies the reply as a cache operation, if the
        // activity is not finishing when it arrives.
        execJs("detailAppSaveData()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                CallData callData = JsonUtil.parseObject(value, CallData.class);
                if (!mContext.isFinishing() && (callData != null)) {
                    setCache(callData);
                }
            }
        });

        // Flushes every stored callback before the WebView is destroyed, while scripts can still
        // run.
        execute();

        super.onDestroy();
        webView.destroy();
    }

    private void execute() {
        // Walks a copy of the keys from last to first and fires each callback with no arguments;
        // each call removes its own entry.
        Set<Integer> keySet = callbacks.keySet();
        int size = keySet.size();
        if (size > 0) {
            List<Integer> opeTypeList = new LinkedList<>(keySet);
            for (int i = size - 1; i >= 0; i--) {
                int opeType = opeTypeList.get(i);
                executeCallBack(opeType);
            }
        }
    }

    /**
     * 各种回调
     */
    private Map<Integer, CallData> callbacks = new HashMap<>();

    private void executeCallBack(CallData callData, String... args) {
        // Removes the entry keyed by the call's doSomeType. The arguments are joined unquoted, so
        // callback "done" with "true" runs done(true), and string results must already be quoted.
        callbacks.remove(callData.getDoSomeType());
        String jsCallBack = callData.getCallback();
        if (!TextUtils.isEmpty(jsCallBack)) {
            StringBuilder sb = new StringBuilder(jsCallBack).append("(");
            int length = args.length;
            if (length > 0) {
                sb.append(args[0]);
            }
            for (int i = 1; i < length; i++) {
                sb.append(",").append(args[i]);
            }
            sb.append(")");
            execJs(sb.toString());
        }
    }

    private void executeCallBack(int callbackType, String... args) {
        // Removes and fires the callback stored for this type; if none is stored, or it has no
        // callback name, nothing runs.
        CallData callData = callbacks.remove(callbackType);
        if (callData == null || TextUtils.isEmpty(callData.getCallback())) {
            return;
        }
        executeCallBack(callData, args);
    }


    /**
     * 网络状态变化时通知H5
     * */
    public class NetStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Pushes the new network status to the page in the same shape as the network_type
            // reply.
            boolean networkConnected = AppUtil.isNetworkConnected(getContext());
            String type = NetUtils.getNetworkState(getContext());
            try {
                JSONObject netState = new JSONObject();
                netState.put("status", networkConnected);
                netState.put("type", type);
                execJs(String.format("(function() {getXSAPPNetWorkStatus(%s); })();", netState.toString()));
            } catch (Exception e) {
                DiskLogUtils.write(e);
            }
        }
    }

    public void onBackPressed() {
        // Delete-mask pages ignore the back action entirely. Otherwise it steps back in history,
        // unless an external-app prompt was shown since the page started, in which case the page
        // closes.
        if(!XsPage.DELETE_MASK.match(mUrl)){
            if (!hasShowDialog && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 得到url帖子ID
     * @return
     */
    private String getIdx(){
        // Splits on '#' and '&' and returns the first "id" value, so ".../#/d?x=1&id=42" gives
        // "42"; a URL without such a pair returns the URL itself.
        String[] param = mUrl.split("#|&");
        for(String s : param){
            String[] keyValue = s.split("=");
            if(keyValue.length >= 2){
                if (keyValue[0].equals("id")){
                    return keyValue[1];
                }
            }
        }
        return mUrl;
    }

    private void showMoreAction() {
        // Builds the menu once and reuses it; the font-size click handler does nothing.
        if (mMenuItems.isEmpty()) {
            setMenuItems(getActivity());
        }

        //分享，浏览器打开，复制链接，刷新页面
        MoreMenuPopup.show(getActivity(), mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int position) {

            }
        });
    }

    private void setMenuItems(final Activity activity) {
        ICardMenuItem mIMenuItem;
        // Items are added in this order: share current page, open in system browser, copy link,
        // reload.
        mIMenuItem = Menu.Share.toMenuItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {

                onShare("");
            }
        });
        mMenuItems.add(mIMenuItem);
        mIMenuItem = Menu.Browser.toMenuItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {

                try {
                    Intent intent = LinkUtils.goToSystemWebIntent(activity, mUrl);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // A failure to launch the browser is only logged.
                    Log.e("Exception", e.toString());
                }
            }
        });
        mMenuItems.add(mIMenuItem);
        mIMenuItem = Menu.CopyLink.toMenuItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                copyLink(mUrl);
            }
        });
        mMenuItems.add(mIMenuItem);
        mIMenuItem = Menu.Refresh.toMenuItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {

                webView.reload();
            }
        });
        mMenuItems.add(mIMenuItem);
    }

    private void copyLink(String url) {
        // An empty URL shows a toast and copies nothing.
        if (TextUtils.isEmpty(url)) {
            ToastEngine.$(ResourceUtil.getString(R.string.copy_content_null));
        } else {
            ClipboardUtil.copy2Clipboard(getActivity(), url);
            ToastEngine.$(ResourceUtil.getString(R.string.copy_success));
        }
    }

    private void postComment(final CallData callData, String comment, Nick mNick, final Map<String,String> postMap) {
        // Adds fixed parentId and type of "0", the URL-encoded comment and the chosen mask to the
        // target fields from startFloorReply.
        postMap.put("parentId", "0");
        postMap.put("type", "0");
        postMap.put("content", StringUtil.encodeURL(comment));
        postMap.put("maskId", mNick.getMaskId());
        postMap.put("maskName", mNick.getMaskName());

        CardRequest.reqCommentReply(ContextManager.getAppContext(), postMap, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // Success answers "true" and shows the points toast; failure answers "false" to
                // the same call.
                executeCallBack(callData, "true");
                // 积分提示
                IntegralManager.toast();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                executeCallBack(callData, "false");
            }

        });
    }



    protected Map<String, String> getParams(CardInfoBean cardInfoBean, Nick mNickResult, String text) {
        // The timestamp is in whole seconds, for example 12345678 ms becomes "12345".
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> maps = new HashMap<>();
        maps.put("timestamp", String.valueOf(time));
        maps.put("content", StringUtil.encodeURL(text));
        maps.put("tid", cardInfoBean.getTid());
        maps.put("maskId", mNickResult.getMaskId());
        maps.put("maskName", mNickResult.getMaskName());
        // The device name is looked up with the card's mask id.
        maps.put("mModel", SystemInfo.getDeviceName(cardInfoBean.getMaskId()));
        return maps;
    }

    public void requestVideoComment(final CardInfoBean cardInfoBean, final Nick nickResult, String text) {
        Requester.reqJson(getContext(), ForumUrl.reply(), getParams(cardInfoBean, nickResult, text), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                String json = response.toString();
                // On a non-empty response, both the stored reply and quote callbacks get "true";
                // errors reach the page only through the base handler.
                if (!TextUtils.isEmpty(json)){
                    executeCallBack(CallData.button_type_goto_reply,"true");
                    executeCallBack(CallData.button_type_goto_quote, "true");
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String error) {
                super.onErrorResponse(code, error);
            }
        });
    }
}
