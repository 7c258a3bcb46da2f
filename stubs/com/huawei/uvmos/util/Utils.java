// Stand-in for the UvMOS SDK's Utils (the SDK is not served by any registry): the Wi-Fi link speed
// from WifiManager and the address a media url's host resolves to.
package com.huawei.uvmos.util;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

public final class Utils {

    private Utils() {
    }

    /** The link speed of the Wi-Fi connection in Mbit/s, 0 when there is none. */
    public static int getWifiMaxConnectSpeed(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? 0 : Math.max(0, info.getLinkSpeed());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The IP address the host of the url resolves to, "" when it cannot be resolved (a name lookup
     * needs the network, so on the main thread it gives "").
     */
    public static String getCDNIp(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        if (host == null || host.length() == 0) {
            return "";
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
