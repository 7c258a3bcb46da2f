// Stand-in for z.td.zpublic.db.DbEngine of the internal library z.td.zpublic.
package z.td.zpublic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import z.td.zpublic.bean.LocalCacheBean;
import z.td.zpublic.db.engine.ZDataEngineAble;

/**
 * Opens SQLite-backed LocalCacheBean stores: one database file per name, one table per store.
 */
public class DbEngine {

    private static final Map<String, ZDataEngineAble> ENGINES = new HashMap<>();

    private DbEngine() {
    }

    /**
     * The store in table tableName of database dbName; a new version drops and recreates it.
     */
    public static synchronized ZDataEngineAble getDataDb(Context context, String dbName, String tableName, int version) {
        String key = dbName + "/" + tableName;
        ZDataEngineAble engine = ENGINES.get(key);
        if (engine == null) {
            engine = new SqliteDataEngine(context.getApplicationContext(), dbName, tableName, version);
            ENGINES.put(key, engine);
        }
        return engine;
    }

    private static class SqliteDataEngine extends SQLiteOpenHelper implements ZDataEngineAble {
        private final String table;

        SqliteDataEngine(Context context, String dbName, String table, int version) {
            super(context, dbName + ".db", null, version);
            this.table = table.replaceAll("[^A-Za-z0-9_]", "_");
        }

        private void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (uuid INTEGER PRIMARY KEY, content BLOB, update_time INTEGER)");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            create(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                create(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
            create(db);
        }

        @Override
        public synchronized boolean addDataControl(LocalCacheBean bean) {
            if (bean == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("uuid", bean.uuid);
            values.put("content", bean.cacheContent);
            values.put("update_time", System.currentTimeMillis());
            return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }

        @Override
        public synchronized LocalCacheBean getData(int uuid) {
            Cursor cursor = getReadableDatabase().query(table, new String[]{"uuid", "content", "update_time"},
                    "uuid = ?", new String[]{String.valueOf(uuid)}, null, null, null);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                LocalCacheBean bean = new LocalCacheBean();
                bean.uuid = cursor.getInt(0);
                bean.cacheContent = cursor.getBlob(1);
                return bean;
            } finally {
                cursor.close();
            }
        }
    }
}
