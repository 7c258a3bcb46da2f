/*
 * Opens the SQLite file used by DynamicEngine, always under one fixed file name and version 1, and
 * leaves all schema work to its callers.
 */
package com.huawei.it.xinsheng.lib.publics.news.dynamic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DynamicDBHelper extends SQLiteOpenHelper {

    public DynamicDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Whatever name, factory and version are passed, this opens the same fixed file at version
        // 1.
        super(context, "xinsheng_dynamic_zzm.db", null, 1);

        init();
    }

    public DynamicDBHelper(Context context) {
        super(context, "xinsheng_dynamic_zzm.db", null, 1);

        init();
    }

    private void init() {
    }

    /**
     * Creates no tables here; DynamicEngine creates its per-mask-id table each time it opens the
     * database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
