/*
 * Static helpers for card attachments: looking up stored download records, choosing between
 * opening a local copy and downloading, opening files, and starting downloads. The public
 * downloadByService treats a missing or empty path as not downloaded. It can ask for confirmation
 * first, then starts DownloadAccessoryService with the fields of the IAttachFileAble, once the
 * storage permission check passes. download instead builds an online-accessory screen intent, and
 * only does so while a network is connected. Both download paths finish by calling hwaData.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;

import java.io.File;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;
import z.td.component.utils.ResourceUtil;

public final class AttachUtil {

    public static TAttachResult queryAttachResult(String url) {
        // A null or empty url returns null without touching the database.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Records are matched on the download path together with the current mask id and user id,
        // so the same url under another identity can give a different result.
        return TAttachAdapter.queryDataByDownloadPath(url, NickInfo.getMaskId(), UserInfo.getUserId());
    }

    @SuppressLint("WrongConstant")
    public static void downloadByService(
            final Context context,
            boolean showDialog,
            boolean openfile,
            String filePath,
            final IAttachFileAble iAttachFileAble) {
        // An empty path counts as missing. Otherwise the file counts as present if either the MDM
        // helper or a plain File check finds it.
        final boolean isExist = (TextUtils.isEmpty(filePath))
                ? false
                : (XsMdmHelper.isFileExists(filePath)
                || (new File(filePath)).exists());
        // A missing file leads to a download, and an existing file is opened only when openfile is
        // true. showDialog false skips the confirmation step.
        if (isExist == false) {
            if (showDialog) {
                QueryDialog.Companion.show(context, R.string.card_sure_download, new QueryDialog.OnQueryListener() {
                    @Override
                    public void onConfirm() {
                        // The download starts only when the user confirms. Dismissing the dialog
                        // does nothing.
                        downloadByService(context, iAttachFileAble);
                    }
                });
            } else {
                downloadByService(context, iAttachFileAble);
            }
        } else {
            if (openfile) {
                openFile(context, filePath);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean openFile(Context context, String filePath) {
        boolean isSuccess = true;
        //wps
        if (XsMdmHelper.isFileExists(filePath) && XsMdmHelper.isWPSFile(filePath)) {
            // The WPS SDK route is used only when the MDM helper sees the file and reports a WPS
            // type, and its result becomes the return value.
            isSuccess = XsMdmHelper.openDocWithSDK(context, filePath);
        } else {
            try{
                Intent intent = FileUtils.openFile(filePath);
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> list = packageManager
                        .queryIntentActivities(intent,
                                PackageManager.GET_ACTIVITIES);
                // Resolving the intent first avoids starting an activity when no app can handle
                // it. An empty list shows a toast and returns false.
                if (list.size() > 0) {
                    context.startActivity(intent);
                } else {
                    ToastEngine.$(R.string.open_no_support);
                    isSuccess = false;
                }
            }catch (Exception e){
                ToastEngine.$(R.string.open_no_support);
                isSuccess = false;
            }

        }
        return isSuccess;
    }

    public static void downPicture(Context context, String originalImageUrl, IAttachFileAble attachFileAble) {
        // Pictures are downloaded without a confirmation dialog, and are opened directly if
        // already on disk.
        AttachUtil.downloadByService(context, false, true, originalImageUrl, attachFileAble);
    }

    private static void downloadByService(final Context context, final IAttachFileAble iAttachFileAble) {
        try {
            // If the service class cannot be loaded, the exception is logged and no service
            // starts, but hwaData below still runs.
            Class.forName("com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService");
            final Intent intent;
            intent = new Intent(context, DownloadAccessoryService.class);
            intent.putExtra("attachid", iAttachFileAble.zgetAttachId());
            intent.putExtra("downloadpath", iAttachFileAble.zgetDownloadUrl());
            intent.putExtra("needencrypt", iAttachFileAble.zNeedEncrypt());
            intent.putExtra("extension", iAttachFileAble.zgetExtension());
            intent.putExtra("size", iAttachFileAble.zgetFileSize());
            intent.putExtra("mask_id", NickInfo.getMaskId());
            // The user id is passed as a string extra.
            intent.putExtra("uid", "" + UserInfo.getUserId());

            // The context is cast to Activity, so a non-Activity context throws here, and the
            // exception is caught and logged by the handler below.
            XsPermission.checkStorage((Activity) context, new Runnable() {
                @Override
                public void run() {
                    // The service starts only if the storage check runs this Runnable.
                    context.startService(intent);
                }
            });
        } catch (Exception e) {
            DiskLogUtils.write(e);
        }
        hwaData(iAttachFileAble);

    }

    public static void download(Context context, IAttachFileAble iAttachFileAble) {
        // Without a network connection the method does nothing and shows no message.
        if (AppUtil.isNetworkConnected(context)) {
            Intent intent = ActivitySkipUtils.getOnlineAccessoriesIntent(
                    context,
                    iAttachFileAble.zgetDownloadUrl(),
                    iAttachFileAble.zgetFileName(),
                    iAttachFileAble.zgetFileSize(),
                    iAttachFileAble.zgetAttachId(),
                    iAttachFileAble.zgetExtension(),
                    iAttachFileAble.zNeedEncrypt());
            // The permission helper receives the prepared intent and request code 0.
            XsPermission.checkStorage(context, intent, 0);
            hwaData(iAttachFileAble);
        }

    }


    private static void hwaData(IAttachFileAble iAttachFileAble) {

        String attachid = iAttachFileAble.zgetAttachId();
        if (TextUtils.isEmpty(attachid)) {
            attachid = ResourceUtil.getString(R.string.default_value);
        }
        String fromfolor = iAttachFileAble.zgetFromFollor();
        if (TextUtils.isEmpty(fromfolor)) {
            fromfolor = ResourceUtil.getString(R.string.default_value);
        }
    }

}
