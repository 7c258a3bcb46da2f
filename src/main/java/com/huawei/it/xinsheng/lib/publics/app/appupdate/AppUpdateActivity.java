/*
 * Downloads either a new app APK or a plugin package, chosen by the "type" intent extra, and shows
 * progress on a round progress bar. App updates are fetched through Requester into a versioned
 * file and then handed to the system package installer. When needed, the user first goes through
 * the unknown-sources settings screen. Plugin updates go through AppPlugControl and, once the
 * manifest is updated, relaunch the app. Both paths share the rolling text animation for unknown
 * sizes, the error dialog that can restart the whole flow, and isForceDown, which only changes the
 * wording of the back-press dialog.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.PlugInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.BrandType;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.File;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.UriUtils;
import z.td.component.view.RoundProgressBar;

public class AppUpdateActivity extends AppBaseActivity {

    /**
     * Values for the "type" extra read in initViewData; any other value leaves the screen idle
     * with nothing downloaded.
     */
    public interface UPDATE_TYPE {
        int TYPE_UPDATE_APP = 0;
        int TYPE_UPDATE_PLUG = 1;
    }

    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches it to resume
     * installation.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 1000;
    private TextView desc;
    private RoundProgressBar mRpb;
    /**
     * Downloaded APK, kept in a field so installation can resume after the user returns from the
     * settings screen.
     */
    private File apkFile;
    /**
     * Frames for the indeterminate progress text: each update shifts the window one step, e.g. key
     * 0 gives "++-----", key 1 gives "+-----+", key 2 gives "-----++".
     */
    private final String[] animStr = {"+", "+", "-", "-", "-", "-", "-"};
    /**
     * Set from the update data before downloading; only onBackPressed reads it, to pick the dialog
     * text.
     */
    private boolean isForceDown = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.appupdate_activity;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        desc = findViewById(R.id.tv_desc);
        mRpb = findViewById(R.id.rpb_progtess);
        mRpb.setCricleColor(Color.parseColor("#ffdaae"));
        mRpb.setCricleProgressColor(ResourceUtil.getColor(R.color.xs_orange));
        mRpb.setTextColor(ResourceUtil.getColor(R.color.xs_orange));
        mRpb.setRoundWidth(ResourceUtil.dip2px(4));
        mRpb.setTextSize(ResourceUtil.dip2px(14));
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initViewData() {
        setIsFinishLeft(false);
        // Reset to 0 because this method runs again when the user retries from the error dialog.
        mRpb.setProgress(0);

        int type = getIntent().getIntExtra("type", UPDATE_TYPE.TYPE_UPDATE_APP);
        if (type == UPDATE_TYPE.TYPE_UPDATE_APP) {
            VersionInfoBean versionInfoBean = (VersionInfoBean) getIntent().getSerializableExtra("data");
            handleAppUpdate(versionInfoBean);
        } else if (type == UPDATE_TYPE.TYPE_UPDATE_PLUG) {
            PlugInfoBean.PlugInfoWapper plugInfoWapper = (PlugInfoBean.PlugInfoWapper) getIntent().getSerializableExtra("data");
            handlePlugUpdate(plugInfoWapper);
        }
    }

    private void handlePlugUpdate(PlugInfoBean.PlugInfoWapper plugInfoWapper) {
        // The first flag of the update state decides whether the plugin update counts as forced.
        isForceDown = plugInfoWapper.getUpdateState()[0];

        AppPlugControl.downloadPlugFile(this, plugInfoWapper, new IUpdateListener() {
            // Animation step kept per listener, so it starts again at 0 on each retry.
            private int currenAnimKey = 0;

            @Override
            public void onSuccess(PlugInfoBean.PlugInfoWapper plugInfoWapper) {
                // The downloaded plugin is applied only if its manifest update succeeds; otherwise
                // the failure goes through onError with the save-data flag set.
                boolean isUpdateSuccess = plugInfoWapper.updateManifest();
                if (isUpdateSuccess) {
                    //修改配置信息
                    AppPlugControl.handlePlugUpdate(getApplicationContext(), plugInfoWapper);
                    ToastEngine.$(R.string.appupdate_restartapp);
                    // Relaunches the app so the new plugin is loaded; the runnable clears cached
                    // app info and closes every open activity.
                    AppUtil.reLaunchApp(AppUpdateActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            AppInfoManager.clear();
                            AppPublicsManager.get().exitAllActivity();
                        }
                    });
                } else {
                    onError(plugInfoWapper, true, "updateManifest faild");
                }
            }

            @Override
            public void onProgress(PlugInfoBean plugInfoBean, long progress, long contentLength) {
                // A negative length means the size is unknown, so the moving text animation takes
                // the place of a percentage.
                if (contentLength < 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < animStr.length; j++) {
                        stringBuilder.append(animStr[(currenAnimKey + j) % animStr.length]);
                    }
                    mRpb.setDescText(stringBuilder.toString());
                    currenAnimKey++;
                } else {
                    mRpb.setDescText("");
                    // Percentage from bytes, e.g. 512 of 2048 gives 0.25 * 100 = 25.
                    mRpb.setProgress((int) ((progress * 1.0f) / contentLength * 100.0));
                }

                // The description is set only when a progress event reports 0 bytes, i.e. at the
                // start.
                if (progress == 0) {
                    desc.setText(ResourceUtil.getString(R.string.upgrad_downing) + plugInfoBean.title);
                }

            }

            @Override
            public void onError(PlugInfoBean.PlugInfoWapper plugInfoWapper, boolean isSavaData2Local, String msg) {
                // AppPlugControl records the failure first, then the retry dialog is shown.
                AppPlugControl.handleUpdateError(getApplicationContext(), plugInfoWapper, isSavaData2Local, msg);
                doUpdateError(msg);
            }
        });
    }

    private void handleAppUpdate(VersionInfoBean versionInfoBean) {
        isForceDown = versionInfoBean.isForceDown();

        // The id and version code keep each version in its own file, e.g. id 3 and versionCode 120
        // give xinsheng_3_120.apk under the app folder of XS_PATH.
        String filename = "xinsheng_" + versionInfoBean.id + "_" + versionInfoBean.versionCode + ".apk";
        String saveFilePath = FilePath.XS_PATH + "/app/" + filename;

        String url;
        desc.setText(ResourceUtil.getString(R.string.upgrad_downing) + versionInfoBean.appName + " " + versionInfoBean.versionName);

        url = versionInfoBean.downloadServer + UrlManager.visitorUserInfo();

        // The callback is given the target path, so the downloaded body arrives in onResponseClass
        // as that File.
        Requester.req(getApplicationContext(), url, File.class, new ZBaseCallImpl<File>(File.class, saveFilePath) {

            private int currenAnimKey = 0;

            @Override
            public void onResponseClass(@NonNull File response) {
                super.onResponseClass(response);
                apkFile = response;

                // From Android 8.0 the user is sent to the unknown-sources settings screen only
                // when install permission is missing and the device matches the BrandType check;
                // in every other case installation starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //8.0以上，需要请求未知来源安装权限
                    if (!getPackageManager().canRequestPackageInstalls() && BrandType.ONE_PLUS.match()) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
                    } else {
                        doInstall(apkFile);
                    }
                } else {
                    doInstall(apkFile);
                }

            }

            @Override
            public void onResponseProgress(long progress, long contentLength) {
                super.onResponseProgress(progress, contentLength);
                LogUtil.$_sys(progress + "  " + contentLength + "  " + ((progress * 1.0f) / contentLength));
                if (contentLength < 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < animStr.length; j++) {
                        stringBuilder.append(animStr[(currenAnimKey + j) % animStr.length]);
                    }

                    mRpb.setDescText(stringBuilder.toString());
                    currenAnimKey++;
                } else {
                    mRpb.setDescText("");
                    mRpb.setProgress((int) ((progress * 1.0f) / contentLength * 100.0));
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                doUpdateError(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for other requests, but for the install-permission request
        // installation is still attempted, whatever the user chose in settings.
        if (resultCode == RESULT_CANCELED && requestCode != REQUEST_INSTALL_PERMISSION) {
            return;
        }

        switch (requestCode) {
            case REQUEST_INSTALL_PERMISSION:
                doInstall(apkFile);
                break;

            default:
                break;
        }
    }

    private void doInstall(@NonNull File response) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task, and the grant flags let it open the URI
        // built by UriUtils; this activity finishes right after launching it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(UriUtils.fromFile(response), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    private void doUpdateError(String msg) {
        // No dialog is shown once isPerformOnDestroy reports true.
        if (isPerformOnDestroy()) {
            return;
        }

        new QueryDialog(this, ResourceUtil.getString(R.string.upgrad_download_error) + "(" + msg + ") ")
                .setLeftBtn(R.string.upgrad_download_retry)
                .setOnQueryListener(new QueryDialog.OnQueryListener() {
                    @Override
                    public void onCancel() {
                        // Retry calls initViewData again, which rereads the intent and restarts
                        // the download from zero.
                        initViewData();
                    }

                    @Override
                    public void onConfirm() {
                        // The other choice opens the download page in a browser and closes every
                        // activity.
                        ActivitySkipUtils.openBrowser(AppUpdateActivity.this, UrlSet.HTTP_XINSHENG_DOWNLOAD_URL, -1);
                        AppPublicsManager.get().exitAllActivity();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it only asks: cancel closes all activities, confirm keeps the
        // download running, and isForceDown only changes the message.
        new QueryDialog(this, isForceDown ? R.string.upgrad_cancel_must : R.string.upgrad_cancel_confirm)
                .setLeftBtn(R.string.upgrad_cancel_must_no)
                .setRightBtn(R.string.upgrad_cancel_must_yes)
                .setOnQueryListener(new QueryDialog.OnQueryListener() {
                    @Override
                    public void onCancel() {
                        AppPublicsManager.get().exitAllActivity();
                    }

                    @Override
                    public void onConfirm() {

                    }
                }).show();
    }
}
