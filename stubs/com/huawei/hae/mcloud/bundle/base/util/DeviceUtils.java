// Stand-in for the mobile-cloud SDK's DeviceUtils (the SDK is not served by any registry): the device
// id is the system's ANDROID_ID; where the system gives none, a random id made once and kept in the
// app's private preferences.
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // no settings provider: fall back to the kept id
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        synchronized (DeviceUtils.class) {
            SharedPreferences prefs = context.getSharedPreferences("com.huawei.hae.mcloud.device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            return id;
        }
    }
}
