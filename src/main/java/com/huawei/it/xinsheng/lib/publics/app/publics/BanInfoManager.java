/*
 * Singleton that holds the current user's ban state, filled from the estop JSON object in the
 * forum home response. init copies the flag, title, reason and formatted time into the instance.
 * checkBannedAndToast shows a long toast with the formatted tip and returns the banned flag.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;

/**
 * 封停信息管理
 *
 */
public class BanInfoManager {

    private static BanInfoManager sInstance;

    private boolean mBanned;

    private String mTime;

    private String mReason;

    private String mTitle;

    private BanInfoManager() {
    }

    public static BanInfoManager get() {
        if (sInstance == null) {
            synchronized (BanInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new BanInfoManager();
                }
            }
        }
        return sInstance;
    }

    public static void init(JSONObject estop) {
        BanInfoManager manager = BanInfoManager.get();
        // A missing isEstop counts as 0, so only an explicit 1 marks the user as banned.
        manager.setBanned(estop.optInt("isEstop", 0) == 1);
        manager.setTime(estop.optString("time"));
        manager.setReason(estop.optString("reason"));
        manager.setTitle(estop.optString("title"));
    }

    /**
     * Returns true when banned, so the caller can stop the action after the toast has been shown.
     */
    public static boolean checkBannedAndToast(Context context) {
        BanInfoManager manager = BanInfoManager.get();
        boolean isLimited = manager.isBanned();
        if (isLimited) {
            String tip = manager.getBannedTip(context);
            ToastEngine.longToast(tip);
        }
        return isLimited;
    }

    public void setBanned(boolean banned) {
        this.mBanned = banned;
    }

    public boolean isBanned() {
        return mBanned;
    }

    public void setTime(String time) {
        // The pattern gives a minute-level date and time in the device's default time zone.
        SimpleDateFormat sf = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
        sf.applyPattern("yyyy-MM-dd HH:mm");
        // Time arrives as seconds in a decimal string and is scaled to milliseconds, e.g.
        // "1500000000" gives 1500000000000. An empty or non-numeric string leaves
        // the time empty.
        try {
            Long newTime = Long.valueOf(time) * 1000;
            this.mTime = sf.format(new Date(newTime));
        } catch (NumberFormatException e) {
            this.mTime = "";
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public String getBannedTip(Context context) {
        String format = context.getResources().getString(R.string.banned_tip_format);
        // The arguments go in the order title, time, reason, which must match the placeholder
        // order of banned_tip_format.
        return String.format(format, mTitle, mTime, mReason);
    }

}
