/*
 * Answers whether the app may use the camera, microphone or a particular app op, and opens the
 * app's system details settings page. On API 23 and above the camera and microphone checks read
 * the runtime permission state; below that they probe the hardware by opening the camera or
 * starting a short recording and releasing it at once. The app-op check applies only when the
 * manufacturer string matches one of two keywords, reading the op by reflection or, on older
 * releases, an application-info flag bit. Nothing is cached, so each call repeats its check.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.lang.reflect.Method;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;

/**
 * 获取权限
 *
 */

public class PermissionUtils {

    /**
     * 打开本应用的系统设置页（权限在此开启）
     */
    public static void openSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context opens the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 提示需要开启的权限后打开设置页
     */
    public static void openSetting(Context context, int tipResId) {
        ToastEngine.$(tipResId);
        openSetting(context);
    }

    /*******************************相机权限*************************************/

    /**
     * 是否有相机权限
     */
    public static boolean hasCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0检查权限
            return hasRuntimePermission(PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA));
        } else {
            // Before API 23 permissions are granted at install time, so actual camera access is
            // probed instead.
            return canOpenCamera();
        }
    }

    /**
     * 有无权限
     *
     * @param permission (PackageManager.PERMISSION_GRANTED,PackageManager.PERMISSION_DENIED)
     */
    private static boolean hasRuntimePermission(int permission) {
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 相机是否可以正常使用(有的手机没有相机，有的则被禁用)
     *
     * @return true 可用
     * false 不可用
     */
    private static boolean canOpenCamera() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            canUse = false;
        } finally {
            // Released in finally so the probe does not keep the camera open, whether or not the
            // open call succeeded.
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return canUse;
    }


    /*******************************相机权限*************************************/



    /*******************************麦克风权限*************************************/

    /**
     * 是否有录音权限
     */
    public static boolean hasMediaRecorderPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0检查权限
            return hasRuntimePermission(PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO));
        } else {
            return canOpenMediaRecorder(context);
        }
    }

    /**
     * 麦克风是否可以正常使用(有的被禁用)
     *
     * @return true 可用
     * false 不可用
     */
    private static boolean canOpenMediaRecorder(Context context) {
        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSizeInBytes = 0;
        // The buffer is the platform's minimum for 44100 Hz, stereo, 16-bit PCM, enough to build
        // the recorder for this test.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        try {
            // A start failure is only logged; the state check below decides the result.
            audioRecord.startRecording();
        }catch (IllegalStateException e)
        {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        // Only a recorder that actually entered RECORDSTATE_RECORDING counts as usable; it is then
        // stopped, and on both paths the recorder is released before returning.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
            //未进入录音状态，说明无法正常录音
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;


    }


    /*******************************麦克风权限*************************************/


    /*检查悬浮窗权限（仅魅族、小米机型）*/
    public static boolean isFloatWindowOpAllowed(Context context) {
        final int version = Build.VERSION.SDK_INT;
        // Starts true, so a device whose manufacturer matches neither keyword is reported as
        // allowed.
        boolean ret = true;
        if (isFlyme4() || isMiui()) {
            // On API 19 and above app op 24 is read through checkOp; below 19 only the isMiui
            // branch tests bit 27 of the application flags, so an isFlyme4 device on an older
            // release stays true.
            if (version >= 19) {
                ret = checkOp(context, 24);
            } else if (isMiui()) {
                ret = (context.getApplicationInfo().flags & (1 << 27)) == (1 << 27);
            }
        }
        return ret;
    }


    private static boolean isFlyme4() {
        String value = Build.MANUFACTURER;
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Lowercasing makes the manufacturer match case-insensitive; an empty or null manufacturer
        // has already returned false.
        value = value.toLowerCase();
        return value.contains("meizu");
    }

    private static boolean isMiui() {
        String value = Build.MANUFACTURER;
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        value = value.toLowerCase();
        return value.contains("xiaomi");
    }

    private static boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // AppOpsManager.checkOp(int, int, String) is looked up by reflection and called
                // with this app's package and the calling uid, which is the app's own uid outside
                // a binder call.
                Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                // Only MODE_ALLOWED returns true; any other mode, a reflection failure or an API
                // level below 19 ends in false.
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }

        return false;
    }

}
