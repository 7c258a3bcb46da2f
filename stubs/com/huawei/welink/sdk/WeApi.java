// Stand-in for the WeLink SDK's WeApi (the SDK is not served by any registry): hands a share message
// to the target app through an ACTION_SEND text intent started on the application context. share()
// returns false when no target app is installed or none takes the intent.
package com.huawei.welink.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.welink.sdk.modelmsg.WeMediaMessage;

public class WeApi {

    private final Context context;

    private WeApi(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static WeApi getInstance(Context context) {
        return new WeApi(context);
    }

    /**
     * Sends the message to the first installed package of message.shareTarget (to any app taking
     * text when no target is given): EXTRA_TITLE = title, EXTRA_SUBJECT = subject, EXTRA_TEXT = the
     * text object's text, plus the extra params.
     */
    public boolean share(WeMediaMessage message, Bundle params) {
        if (message == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (message.shareTarget != null && message.shareTarget.length > 0) {
            String target = null;
            for (String pkg : message.shareTarget) {
                if (isInstalled(pkg)) {
                    target = pkg;
                    break;
                }
            }
            if (target == null) {
                return false;
            }
            intent.setPackage(target);
        }
        if (message.title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, message.title);
        }
        if (message.subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, message.subject);
        }
        if (message.mediaObject != null && message.mediaObject.text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.mediaObject.text);
        }
        if (params != null) {
            intent.putExtras(params);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
