/*
 * Publishes a badge count for the app's launcher activity in two ways: a call to a launcher's
 * badge content provider and a badge broadcast. Both are always tried, and a failure of either is
 * swallowed.
 */
package com.huawei.it.xinsheng.lib.widget.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows a count on the app's launcher icon: the launcher badge broadcast understood by many
 * launchers and, on Huawei launchers, their badge provider.
 */
public class ShortcutBadger {

    private static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final Uri HUAWEI_BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    private ShortcutBadger() {
    }

    /**
     * @return true when one of the ways was accepted
     */
    public static boolean applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Both ways name the launcher activity, so without one nothing is sent.
        if (component == null) {
            return false;
        }
        // Negative counts become 0.
        int count = Math.max(0, badgeCount);
        boolean applied = false;
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", component.getClassName());
            extra.putInt("badgenumber", count);
            // This counts as applied only if the provider returns a result. Any failure, such as a
            // missing provider, is ignored.
            applied = context.getContentResolver().call(HUAWEI_BADGE_URI, "change_badge", null, extra) != null;
        } catch (Throwable ignored) {
        }
        try {
            Intent intent = new Intent(ACTION_BADGE);
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", component.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(intent);
            // Sending works whether or not any launcher listens, so the result is true whenever
            // the broadcast went out.
            applied = true;
        } catch (Throwable ignored) {
        }
        return applied;
    }
}
