/*
 * SQLiteOpenHelper runs onCreate for a new database file and onUpgrade or onDowngrade when the
 * stored version differs from SCHEMA_VERSION, and both paths end in createAllTables, so any
 * version change, up or down, leaves empty tables. logAllTable is a static diagnostic outside that
 * lifecycle and works on any open database.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoMaster;

/**
 * Opens the greenDAO database at DaoMaster.SCHEMA_VERSION: creates all tables on first use and,
 * when the schema version changed, drops and re-creates them (the stored rows are local caches
 * and histories).
 */
public class OpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "OpenHelper";

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Raising or lowering DaoMaster.SCHEMA_VERSION is what makes the next open drop every
        // table.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // With false, greenDAO issues plain CREATE TABLE, which fails if a table already exists;
        // onUpgrade therefore drops everything before calling this.
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // With true, the DROP uses IF EXISTS, so a table that is already missing does not stop the
        // rest.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; routing it here means installing a lower
        // schema version also drops and re-creates the tables.
        onUpgrade(db, oldVersion, newVersion);
    }

    /** Writes every table of the database with its row count and columns to the log. */
    public static void logAllTable(SQLiteDatabase db) {
        // The type is a bound argument; only table rows are listed, not indexes or views.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", new String[]{"table"});
        try {
            while (tables.moveToNext()) {
                String table = tables.getString(0);
                StringBuilder sb = new StringBuilder(table);
                // Table names are quoted with any embedded double quote doubled, so names with
                // quotes or reserved words still form valid SQL.
                Cursor count = db.rawQuery("SELECT COUNT(*) FROM \"" + table.replace("\"", "\"\"") + "\"", null);
                try {
                    if (count.moveToFirst()) {
                        sb.append(" (").append(count.getLong(0)).append(" rows)");
                    }
                } finally {
                    count.close();
                }
                Cursor columns = db.rawQuery("PRAGMA table_info(\"" + table.replace("\"", "\"\"") + "\")", null);
                try {
                    sb.append(":");
                    while (columns.moveToNext()) {
                        sb.append(' ').append(columns.getString(columns.getColumnIndex("name")))
                                .append(' ').append(columns.getString(columns.getColumnIndex("type")));
                    }
                } finally {
                    columns.close();
                }
                Log.i(TAG, sb.toString());
            }
        } finally {
            tables.close();
        }
    }
}
