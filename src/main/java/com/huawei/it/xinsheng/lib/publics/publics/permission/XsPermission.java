/*
 * Maps five Android runtime permissions to a message shown when they are refused, plus a necessary
 * flag, and gates a task behind them. Each check stores its task in the shared static operation.
 * It runs the task at once when every listed permission is granted, and otherwise asks the system
 * for them under one request code. The host must pass its permission result to
 * onRequestPermissionsResult, which shows a dialog for the first refused permission or runs the
 * stored task after 100 ms, then clears it. Because operation is a single slot, a second check
 * before the result arrives replaces the first task.
 */
package com.huawei.it.xinsheng.lib.publics.publics.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.ContextManager;

public enum XsPermission {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone, true),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage, false),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage, false),
    CAMERA(Manifest.permission.CAMERA, R.string.permission_camera, false),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, R.string.permission_record_audio, false);

    /**
     * One request code for every request; onRequestPermissionsResult does not look at it.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x101;
    private String value;
    private int alertMsgId;
    /**
     * When true, leaving the refusal dialog by either button closes every activity; only
     * READ_PHONE_STATE sets it.
     */
    private boolean necessary;

    XsPermission(String value, int alertMsgId, boolean necessary) {
        this.value = value;
        this.alertMsgId = alertMsgId;
        this.necessary = necessary;
    }

    /**
     * Returns null for any string that is not one of the five permission names above.
     */
    public static XsPermission parse(String value) {
        XsPermission permission = null;
        switch (value) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permission = READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permission = WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permission = READ_PHONE_STATE;
                break;
            case Manifest.permission.CAMERA:
                permission = CAMERA;
                break;
            case Manifest.permission.RECORD_AUDIO:
                permission = RECORD_AUDIO;
                break;
        }
        return permission;
    }

    private static Activity getActivity(Object object) {
        // Anything that is not an Activity is cast to the support Fragment, so any other type
        // throws ClassCastException.
        return object instanceof Activity ? (Activity) object : ((Fragment) object).getActivity();
    }

    /**
     * Task waiting for the permission result; set by every check and cleared after each non-empty
     * result.
     */
    private static Runnable operation;

    /**
     * @param object            Activity or Fragment
     */
    public void startActivity(Object object, final Intent intent, final int requestCodeResult) {
        Runnable task = getTask(object, intent, requestCodeResult);
        check(getActivity(object), task);
    }

    /**
     * The task is stored before the decision, so it is still there when the result callback
     * arrives.
     */
    public void check(Activity activity, Runnable task) {
        operation = task;
        boolean authorized = isAuthorized();
        if (!authorized) {
            request(activity);
        } else {
            // When the permission is already granted, the task runs at once on the calling thread,
            // without the delay used after a request.
            task.run();
        }
    }

    private boolean isAuthorized() {
        // Checked against the application context rather than the given activity.
        return isAuthorized(PermissionChecker.checkSelfPermission(ContextManager.getAppContext(), value));
    }

    private static boolean isAuthorized(int granted) {
        return granted == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Activity activity, XsPermission... permissions) {
        String[] requestPermissions = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            requestPermissions[i] = permissions[i].value;
        }
        ActivityCompat.requestPermissions(activity, requestPermissions, REQUEST_CODE_PERMISSION);
    }

    private void request(Activity activity) {
        // Asks for this one permission only.
        ActivityCompat.requestPermissions(activity, new String[]{value}, REQUEST_CODE_PERMISSION);
    }

    private static void alert(final Activity activity, final XsPermission permission) {

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        executeDelayed(new Runnable() {
            @Override
            public void run() {
                new QueryDialog(activity, permission.alertMsgId)
                        .setRightBtn(R.string.common_setting)
                        .setOnQueryListener(new QueryDialog.OnQueryListener() {
                            @Override
                            public void onConfirm() {
                                // For a necessary permission, confirming closes all activities
                                // first and then opens the app's settings screen.
                                if (permission.necessary) {
                                    AppPublicsManager.get().exitAllActivity();
                                }
                                PermissionUtils.openSetting(activity);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling only has an effect for a necessary permission;
                                // otherwise the dialog just closes.
                                if (permission.necessary) {
                                    AppPublicsManager.get().exitAllActivity();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    private static void checkMulti(Object object, Intent intent, int requestCodeResult, XsPermission... permissions) {
        Runnable task = getTask(object, intent, requestCodeResult);
        checkMulti(getActivity(object), task, permissions);
    }

    private static void checkMulti(Activity activity, Runnable task, XsPermission... permissions) {
        operation = task;
        // Every permission must be granted; if even one is missing, the whole set is requested
        // again, including those already granted.
        boolean authorized = isAuthorized(permissions);
        if (!authorized) {
            request(activity, permissions);
        } else {
            task.run();
        }
    }

    private static Runnable getTask(final Object object, final Intent intent, final int requestCodeResult) {
        return new Runnable() {
            @Override
            public void run() {
                // If the object is neither an Activity nor a Fragment, the task does nothing.
                if (object instanceof Activity) {
                    ((Activity) object).startActivityForResult(intent, requestCodeResult);
                } else if (object instanceof Fragment) {
                    ((Fragment) object).startActivityForResult(intent, requestCodeResult);
                }
            }
        };
    }

    /**
     * Returns true for an empty list, since no permission can fail the check.
     */
    private static boolean isAuthorized(XsPermission... permissions) {
        for (XsPermission permission : permissions) {
            if (!permission.isAuthorized()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isStorageAuthorized() {
        return isAuthorized(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    public static void recordVideo(Object object, final Intent intent, final int requestCodeResult) {
        // Asks for camera, microphone and both storage permissions before the recording intent is
        // started.
        checkMulti(object, intent, requestCodeResult, CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /**
     * @param object Activity or Fragment
     */
    public static void checkStorage(Object object, final Intent intent, final int requestCodeResult) {
        checkMulti(object, intent, requestCodeResult, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    public static void takePicture(Activity activity, Runnable task) {
        checkMulti(activity, task, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    public static void checkStorage(final Activity activity, Runnable task) {
        checkMulti(activity, task, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private static void executeDelayed(Runnable task) {
        // 100 ms delay on the current thread's Looper.
        new Handler().postDelayed(task, 100);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        // An empty result, which Android reports when the request is cancelled, returns early and
        // leaves operation in place.
        if (permissions.length == 0) {
            return;
        }
        List<XsPermission> deniedPermission = getDeniedPermissions(permissions, grantResults);
        // Only the first refused permission gets a dialog. For example, recordVideo with
        // RECORD_AUDIO and READ_EXTERNAL_STORAGE refused gives the list [RECORD_AUDIO,
        // READ_EXTERNAL_STORAGE], so only the audio message is shown.
        if (!deniedPermission.isEmpty() ) {
            alert(activity, deniedPermission.get(0));
        } else if (operation != null) {
            executeDelayed(operation);
        }
        // Cleared in both branches, so a refused task is dropped and not retried after the user
        // changes settings.
        operation = null;
    }

    private static List<XsPermission> getDeniedPermissions(@NonNull String[] permissions, @NonNull int[] grantResults) {
        List<XsPermission> deniedPermission = new ArrayList<>();
        // Names and results are paired by index, so both arrays are read as the same length.
        for (int i = 0; i < permissions.length; i++) {
            XsPermission permission = XsPermission.parse(permissions[i]);
            if (!XsPermission.isAuthorized(grantResults[i])) {
                deniedPermission.add(permission);
            }
        }
        return deniedPermission;
    }
}
