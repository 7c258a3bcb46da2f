package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens local files in another app.
 */
public class FileService {

    /**
     * A view intent for the file, typed by its extension (a video type when the extension is
     * unknown, since the callers open videos). Starting it throws when no app handles it.
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String mimeType = null;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "video/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        return intent;
    }
}
