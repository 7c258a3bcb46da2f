/*
 * Drives plugin updates in three steps: it requests the plugin info wrapper, shows a host upgrade
 * prompt or downloads the plugin files one after another, and then upgrades each Small bundle and
 * records the new plugin version. A static isDownloading flag is checked and set inside the
 * synchronized downloadPlugFile. It blocks a second download run until onRequestAfter, or an early
 * exit, clears it. After a success or a failed download, the plugin list is stored as JSON under
 * the "plugin" config key. The next run reads that list back to skip plugins already downloaded,
 * and failures are reported to the server log endpoint.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.PlugInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.request.module.CommonRequestHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.wequick.small.Bundle;
import net.wequick.small.Small;
import net.wequick.small.util.FileUtils;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.StringUtil;

/**
 * Desc   : 处理App的插件升级控制类
 */

public final class AppPlugControl {

    private static final String TAG = "AppPlugControl";
    /**
     * Guards downloadPlugFile against re-entry; every exit from a run must reset it, or all later
     * update attempts return at once.
     */
    private static boolean isDownloading = false;

    private AppPlugControl() {
    }

    /**
     * 处理插件升级
     */
    public static void handlePlugUpdateProcess(final Activity context) {
        // The manifest is updated first on success. Bundles are upgraded only if updateManifest
        // returns true; otherwise the failure goes through onError, which saves the list locally.
        handlePLugDownload(context, new IUpdateListener() {

            @Override
            public void onSuccess(final PlugInfoBean.PlugInfoWapper plugInfoWapper) {
                if (plugInfoWapper.updateManifest()) {
                    handlePlugUpdate(context.getApplicationContext(), plugInfoWapper);
                } else {
                    LogUtil.$_sys(TAG, "updateManifest faild");
                    // Passing true makes handleUpdateError persist the plugin list, so finished
                    // downloads are not repeated next time.
                    onError(plugInfoWapper, true, "updateManifest faild");
                }
            }

            @Override
            public void onProgress(PlugInfoBean plugInfoBean, long progress, long contentLength) {
            }

            @Override
            public void onError(final PlugInfoBean.PlugInfoWapper plugInfoWrapper, final boolean isSavaData2Local, final String msg) {
                LogUtil.$_sys(TAG, msg);
                handleUpdateError(context.getApplicationContext(), plugInfoWrapper, isSavaData2Local, msg);

            }
        });
    }

    /**
     * Always uploads the message. When isSavaData2Local is true it also stores
     * plugInfoWrapper.result, so the wrapper must then be non-null.
     */
    public static void handleUpdateError(Context context, PlugInfoBean.PlugInfoWapper plugInfoWrapper, boolean isSavaData2Local, String msg) {
        uploadLog2Server(context, msg);
        if (isSavaData2Local) {
            savePlugInfoList2Local(plugInfoWrapper.result);
        }
    }

    private static void uploadLog2Server(Context context, String msg) {
        // The message is prefixed, merged with device info and URL-encoded before sending; a
        // default callback receives the response.
        CommonRequestHelper.Companion.pluginLogRequest()
                .put("content", StringUtil.encodeURL("[异常日志]" + SystemInfo.getDeviceInfo(context, msg)))
                .execute(new ZBaseCallImpl());
    }

    /**
     * 插件更新成功
     */
    public static void handlePlugUpdate(Context context, PlugInfoBean.PlugInfoWapper plugInfoWapper) {

        //更新成功，更新tmp插件
        for (PlugInfoBean plugInfoBean : plugInfoWapper.result) {
            // Each bundle is upgraded from its tmp patch file, which is the path downloadPlugFile
            // gave as the download target for an existing bundle.
            Bundle bundle = plugInfoBean.geetSmallBundle();
            bundle.upgrade();
        }

        LogUtil.$_sys(TAG, "升级前插件列表：" + plugInfoWapper.result.toString());
        uploadLog2Server(context.getApplicationContext(), "update success,targetVersion:" + plugInfoWapper.son_version);
        //记录最新的插件版本
        VersionInfo.putXsPlugVersionTmp(context, plugInfoWapper.son_version);
        //保存本地的插件信息
        savePlugInfoList2Local(plugInfoWapper.result);
        LogUtil.$_sys(TAG, "bundle 更新成功");

        // Hands the wrapper's background-upgrade flag to Small after all bundles are upgraded and
        // recorded.
        Small.setBackgroundUpgrading(plugInfoWapper.isBackgroundUpgrading);

    }

    /**
     * 插件下载主流程
     */
    private static void handlePLugDownload(final Activity context, final IUpdateListener iUpdateListener) {
        // Fetches the plugin info wrapper; a failed request is only logged and starts no download.
        AppUpdateRequest.reqAppPlugInfo(context, new ZBaseCallImpl<PlugInfoBean.PlugInfoWapper>(PlugInfoBean.PlugInfoWapper.class) {
            @Override
            public void onResponseClass(@NonNull final PlugInfoBean.PlugInfoWapper plugInfoWapper) {
                super.onResponseClass(plugInfoWapper);
                final List<PlugInfoBean> result = plugInfoWapper.result;
                // Goes on only with a non-null context, a non-empty result and a network the
                // wrapper allows; otherwise nothing is prompted or downloaded.
                if (context != null && result != null && !result.isEmpty() && plugInfoWapper.canDownloadInNowNetwork(context)) {
                    // updateState[1] selects a host upgrade and updateState[0] marks it as
                    // mandatory, as the dialog text and the cancel handling below show.
                    final boolean[] updateState = plugInfoWapper.getUpdateState();

                    if (updateState[1]) {
                        //如果是宿主升级，弹出弹窗提示
                        if (context instanceof AppBaseActivity && !((AppBaseActivity) context).isPerformOnDestroy()) {
                            final AppBaseActivity act = (AppBaseActivity) context;
                            // Stays true while the dialog is open; both buttons reset it to false.
                            AppUpdateControl.isShowUpdateDialog = true;
                            // A mandatory upgrade shows the must-upgrade text, an optional one the
                            // confirm text.
                            int tipText = updateState[0] ? R.string.upgrad_must : R.string.upgrad_confirm;
                            QueryDialog.Companion.show(act, tipText, new QueryDialog.OnQueryListener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling a mandatory upgrade closes this activity and all
                                    // other activities; cancelling an optional one only closes the
                                    // dialog.
                                    if (updateState[0]) {
                                        context.finish();
                                        AppPublicsManager.get().exitAllActivity();
                                    }
                                    AppUpdateControl.isUserSureAppUpdate = true;//标记为用户操作行为
                                    AppUpdateControl.isShowUpdateDialog = false;

                                }

                                @Override
                                public void onConfirm() {
                                    // The update screen opens, with mode 1 and the wrapper, only
                                    // after the storage check runs its callback.
                                    XsPermission.checkStorage(context, new Runnable() {
                                        @Override
                                        public void run() {
                                            ActivitySkipUtils.appUpdateSkip(context, 1, plugInfoWapper);
                                            act.finish();
                                            AppUpdateControl.isUserSureAppUpdate = true;//标记为用户操作行为
                                            AppUpdateControl.isShowUpdateDialog = false;

                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        //准备升级插件
                        downloadPlugFile(context, plugInfoWapper, iUpdateListener);

                    }
                }
                // Logs only when the network check fails; an empty list or a null context alone
                // produces no log line.
                if (!plugInfoWapper.canDownloadInNowNetwork(context)) {
                    LogUtil.$_sys(TAG, "PlugInfoBean list isEmpty or context error other or cannot download in current network");
                }
            }

            @Override
            public void onErrorResponse(final int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                LogUtil.$_sys(TAG, "请求插件升级接口失败：" + msg);

            }
        });
    }

    /**
     * 下载插件文件
     */
    public synchronized static void downloadPlugFile(Context context, PlugInfoBean.PlugInfoWapper plugInfoWapper, IUpdateListener iUpdateListener) {
        // A call made while a run is active returns without notifying the listener.
        if (isDownloading) {
            LogUtil.$_sys(TAG, "正在执行下载流程");
            return;
        }
        isDownloading = true;
        List<IProtBaseAble> protList = new ArrayList<>();
        List<PlugInfoBean> updatePlugInfoBeanList = new ArrayList<>();
        for (PlugInfoBean plugInfoBean : plugInfoWapper.result) {
            // An existing bundle downloads to its patch tmp file; a bundle not yet on the device
            // gets a path built from its plug_sign.
            Bundle bundle = plugInfoBean.geetSmallBundle();
            if (bundle != null) {
                //升级用的bundle
                plugInfoBean.localPath = bundle.getPatchTmpFile().getAbsolutePath();
            } else {
                //bundle还未下发,使用插件标记补齐
                String soName = "lib" + plugInfoBean.plug_sign.replaceAll("\\.", "_") + ".so";
                // Example: plug_sign "a.b.c" becomes "liba_b_c.so" inside Small's tmp download
                // directory.
                plugInfoBean.localPath = new File(FileUtils.getDownloadBunlePathTmp(), soName).getAbsolutePath();
            }
            //文件已存在并且Bundle已升级时，终止此次升级
            if (new File(plugInfoBean.localPath).exists()
                    && Small.getBundleUpgraded(plugInfoBean.plug_sign)) {
                String msg = "上次插件升级未完成，终止此次升级，now plugversion:" + plugInfoWapper.son_version;
                LogUtil.$_sys(TAG, msg);
                // The whole run stops at the first plugin whose file exists and whose bundle is
                // already marked upgraded; the flag is cleared and the listener is not called.
                isDownloading = false;

                return;
            }


            boolean isNeedDown = true;
            // The stored list is read again from config for each plugin in the loop.
            List<PlugInfoBean> infoList4Local = readPlugInfoList4Local();
            if (infoList4Local != null) {

                for (PlugInfoBean localPlugInfoBean : infoList4Local) {
                    // A plugin counts as done when it equals a stored record whose isNeedDownload
                    // is false; it is then marked successful and gets no download request.
                    if (plugInfoBean.equals(localPlugInfoBean) && !localPlugInfoBean.isNeedDownload()) {
                        //如果下载成功，本地信息记录直接执行后边解压升级代码
                        plugInfoBean.isDownloadSuccess = true;
                        isNeedDown = false;
                        LogUtil.$_sys(TAG, "此插件本地已存在，无需再下载：" + plugInfoBean);
                        break;
                    }

                }
            }
            if (isNeedDown) {
                // Only plugins that need a download get a request; updatePlugInfoBeanList is used
                // only for the log below.
                updatePlugInfoBeanList.add(plugInfoBean);
                protList.add(createProt(context.getApplicationContext(), iUpdateListener, plugInfoBean));
            }
        }
        LogUtil.$_sys(TAG, "需要升级的插件：" + updatePlugInfoBeanList);

        if (!protList.isEmpty()) {
            // Downloads run one at a time, and setAllowExecIfFailed(false) stops the chain at the
            // first failure, which reaches onErrorResponse.
            ProtocolEngine.get().getProtSetProtocol(context.getApplicationContext())
                    .execSequentially(protList)
                    .setAllowExecIfFailed(false)//关闭部分请求失败继续执行
                    .setListener(new ZBaseCallImpl<String>() {
                        @Override
                        public void onResponseClass(@NonNull String response) {
                            super.onResponseClass(response);
                            LogUtil.$_sys(TAG, "全部下载成功");
                            // onSuccess receives the whole wrapper, including plugins skipped as
                            // already downloaded.
                            iUpdateListener.onSuccess(plugInfoWapper);
                        }

                        @Override
                        public void onErrorResponse(final int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            LogUtil.$_sys(TAG, "下载失败");
                            iUpdateListener.onError(plugInfoWapper,
                                    true,
                                    //true代表将插件信息保存到本地
                                    "下载失败: " + msg);
                        }

                        @Override
                        public void onRequestAfter() {
                            super.onRequestAfter();
                            // Clears the flag after either outcome so the next update can start.
                            isDownloading = false;

                        }
                    })
                    .loadData();
        } else {
            // With nothing left to download, the flag is cleared and success is reported at once,
            // so the upgrade uses the files already on the device.
            isDownloading = false;
            iUpdateListener.onSuccess(plugInfoWapper);
        }
    }


    /**
     * 创建一个下载任务
     */
    private static IProtBaseAble<File> createProt(final Context context, final IUpdateListener iUpdateListener, final PlugInfoBean plugInfoBean) {
        // This path, given to ZBaseCallImpl, is where the downloaded File is written; it is the
        // same path checked for existence earlier.
        final String path = plugInfoBean.localPath;
        return ProtocolEngine.get().getNetProtocol(context)
                .setReqUrl(plugInfoBean.download + UrlManager.visitorUserInfo())
                .setListener(new ZBaseCallImpl<File>(File.class, path) {
                    @Override
                    public void onResponseClass(@NonNull File response) {
                        super.onResponseClass(response);
                        LogUtil.$_sys(TAG, "下载成功 " + response.getAbsolutePath());
                        // Sets the success flag on the same bean object that
                        // savePlugInfoList2Local later writes out with the list.
                        plugInfoBean.isDownloadSuccess = true;
                    }

                    @Override
                    public void onResponseProgress(long progress, long contentLength) {
                        super.onResponseProgress(progress, contentLength);
                        // Forwards per-file progress; handlePlugUpdateProcess ignores it.
                        iUpdateListener.onProgress(plugInfoBean, progress, contentLength);
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                    }


                });

    }


    private static final String PLUGIN = "plugin";

    /**
     * 本次记录最新的插件列表信息，以便之后校验更新下载
     */
    private static void savePlugInfoList2Local(List<PlugInfoBean> result) {
        // Overwrites any earlier record with the full current list as JSON.
        Config.put(PLUGIN, JsonUtil.toJSONString(result));
    }

    /**
     * 获取本地更新的插件列表信息
     */
    private static List<PlugInfoBean> readPlugInfoList4Local() {
        try {
            // Any exception while reading or parsing gives null, which downloadPlugFile treats as
            // having no local record.
            List<PlugInfoBean> plugInfoBeans = JsonUtil.parseArray(Config.get(PLUGIN), PlugInfoBean.class);
            return plugInfoBeans;
        } catch (Exception e) {
        }
        return null;
    }


}
