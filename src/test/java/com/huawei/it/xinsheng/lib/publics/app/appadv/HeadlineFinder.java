/*
 * Two static helpers for the tests in this package. One searches depth-first for a view of a given
 * class; the other turns an Intent's extras into flat text that can be searched for a key=value
 * pair.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** Test helpers: a view of a type under a root; the text of an Intent's extras. */
final class HeadlineFinder {
    private HeadlineFinder() {
    }

    /**
     * Pre-order: the root is tested before its children, and children are tested in index order.
     * The first match is returned, or null if no view matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String extras(Intent intent) {
        Bundle b = intent.getExtras();
        StringBuilder sb = new StringBuilder();
        // With no extras the result is an empty string. Every pair ends with ';', for example
        // tid=3001; and the order follows the Bundle's key set.
        if (b != null) for (String k : b.keySet()) sb.append(k).append('=').append(b.get(k)).append(';');
        return sb.toString();
    }
}
