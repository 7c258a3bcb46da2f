package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.Locale;

/**
 * Device-management (MDM) helpers. The company MDM service (secure file container, document SDK,
 * SVN gateway) is not part of this build: what the device can do itself is done (blocking
 * screenshots, telling intranet links apart), the service's own functions report that they are
 * not available.
 */
public final class XsMdmHelper {

    private static final String TAG = "XsMdmHelper";

    /** Office documents, which the MDM document SDK opens inside its secure container. */
    private static final String[] WPS_SUFFIXES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps", "et", "dps", "pdf"};

    private XsMdmHelper() {
    }

    /** Blocks screenshots and screen recording of the screen. */
    public static void disableScreenShot(Context context) {
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Logs in to the MDM SVN gateway: there is no gateway here, so nothing is logged in. */
    public static boolean loginSvn(Context context, String username, String password) {
        Log.i(TAG, "MDM SVN gateway not available; no gateway login for " + username);
        return false;
    }

    /** Whether the file is in the MDM secure container: there is none here. */
    public static boolean isFileExists(String path) {
        return false;
    }

    /** Whether the MDM document SDK handles this file (office documents). */
    public static boolean isWPSFile(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return false;
        }
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String s : WPS_SUFFIXES) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Encrypts the file into the MDM secure container: not available, the file stays as it is. */
    public static boolean encryptSelf(String path) {
        Log.i(TAG, "MDM secure container not available; " + path + " is not encrypted");
        return false;
    }

    /** Opens the document with the MDM document SDK: not available. */
    public static boolean openDocWithSDK(Context context, String path) {
        Log.i(TAG, "MDM document SDK not available; cannot open " + path);
        return false;
    }

    /**
     * Whether the link is on the company network: its host lies in the domain of the forum
     * server (UrlManager.FORUM_URL).
     */
    public static boolean isIntranet(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(UrlManager.FORUM_URL)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String forumHost = Uri.parse(UrlManager.FORUM_URL).getHost();
        if (host == null || forumHost == null) {
            return false;
        }
        String domain = forumHost;
        int last = forumHost.lastIndexOf('.');
        if (last > 0) {
            int prev = forumHost.lastIndexOf('.', last - 1);
            domain = prev >= 0 ? forumHost.substring(prev + 1) : forumHost;
        }
        host = host.toLowerCase(Locale.ROOT);
        domain = domain.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
