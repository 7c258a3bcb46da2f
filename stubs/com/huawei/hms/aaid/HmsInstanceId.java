// Stand-in for the HMS push SDK's HmsInstanceId (the SDK is not served by any registry): a push
// service stand-in that hands out a token. The token is made on the device (32 random bytes as hex)
// the first time it is asked for, kept in the app's private preferences per app id and scope, and
// dropped by deleteToken; no push server is reached.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.security.SecureRandom;

public class HmsInstanceId {

    private static final String PREFS = "com.huawei.hms.aaid.tokens";

    private final Context context;

    private HmsInstanceId(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new HmsInstanceId(context);
    }

    /** The token of this app for the app id and scope, made on first request. */
    public String getToken(String appId, String scope) throws ApiException {
        String key = key(appId, scope);
        synchronized (HmsInstanceId.class) {
            SharedPreferences prefs = prefs();
            String token = prefs.getString(key, null);
            if (TextUtils.isEmpty(token)) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                StringBuilder sb = new StringBuilder(64);
                for (byte b : bytes) {
                    sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
                }
                token = sb.toString();
                if (!prefs.edit().putString(key, token).commit()) {
                    throw new ApiException("cannot store the push token");
                }
            }
            return token;
        }
    }

    /** Drops the token of the app id and scope; the next getToken makes a new one. */
    public void deleteToken(String appId, String scope) throws ApiException {
        synchronized (HmsInstanceId.class) {
            if (!prefs().edit().remove(key(appId, scope)).commit()) {
                throw new ApiException("cannot delete the push token");
            }
        }
    }

    private static String key(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("app id is empty");
        }
        return appId + "|" + (scope == null ? "" : scope);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
