package com.huawei.it.xinsheng.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's media store for tests: a provider under the "media" authority that keeps inserted
 * rows per table (the Uri's path) and answers queries on them; a "mime_type=?" selection (joined
 * by "or") filters on that column. Rows come back in insertion order.
 */
public class MediaStoreRows extends ContentProvider {
    private final List<Uri> uris = new ArrayList<>();
    private final List<ContentValues> rows = new ArrayList<>();

    /** Registers the provider; insert rows through the app's ContentResolver afterwards. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (!uris.get(i).getPath().equals(uri.getPath())) continue;
            ContentValues v = rows.get(i);
            if (selection != null && selection.contains("mime_type") && !Arrays.asList(args).contains(v.getAsString("mime_type"))) {
                continue;
            }
            found.add(v);
        }
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            for (ContentValues v : found) all.addAll(v.keySet());
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues v : found) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) row[c] = v.get(columns[c]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        uris.add(uri);
        rows.add(new ContentValues(values));
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
