package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Intent;

/**
 * File helpers used by the attachment screens.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The intent that views the file with an app for its type (see FileIntent); null if it does not exist. */
    public static Intent openFile(String filePath) {
        return FileIntent.openFile(filePath);
    }
}
