package com.huawei.it.xinsheng.stub;

import android.app.Activity;
import android.content.Intent;

/** Host helpers the library calls. */
public final class XsUtils {

    private XsUtils() {
    }

    /**
     * The intent that started the app's screen, as handed on to the library: the external skip
     * data (deep link, share, shortcut) is read from it. A null activity gives an empty intent.
     */
    public static Intent getWrapIntent(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return new Intent();
        }
        return activity.getIntent();
    }
}
