/*
 * Wraps one SnappyDB database, chosen by flag, and opens and closes it on every call, so no handle
 * is kept between calls. Failures are caught and written to the disk log under the flag instead of
 * being thrown. Reads then fall back to an empty string for text or null for objects, and writes
 * or deletes just return.
 */
package com.huawei.it.xinsheng.lib.publics.publics.nosql;

import com.esotericsoftware.kryo.Kryo;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.io.Serializable;

import z.td.component.manager.ContextManager;

/**
 * snappydb key-value store, one database per flag
 */
class KeyValueDB {

    String flag;

    KeyValueDB(String flag) {
        this.flag = flag;
    }

    private DB openDB() throws SnappydbException {
        return DBFactory.open(ContextManager.getAppContext(), flag, new Kryo[0]);
    }

    /**
     * Destroys the whole database for this flag rather than removing keys one by one.
     */
    void clear() {
        try {
            DB db = openDB();
            db.destroy();
            db.close();
        } catch (Exception e) {
            log(e);
        }
    }

    void put(String key, String value) {
        try {
            DB db = openDB();
            // The inner finally closes the handle even when the write throws; the outer catch then
            // logs the error.
            try {
                db.put(key, value);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            log(e);
        }
    }

    <T> void put(String key, T value) {
        try {
            DB db = openDB();
            try {
                db.put(key, value);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            log(e);
        }
    }

    String get(String key) {
        // The inner helper already turns read errors into an empty string, so this catch only sees
        // failures to open the database; either way the caller gets an empty string.
        String val = "";
        try {
            DB db = openDB();
            val = get(db, key);
            db.close();
        } catch (Exception e) {
            log(e);
            val = "";
        }
        return val;
    }

    <T extends Serializable> T get(String key, Class<T> clz) {
        // Same pattern as the string read, with null as the fallback for a failed open or a failed
        // read.
        T val = null;
        try {
            DB db = openDB();
            val = get(db, key,clz);
            db.close();
        } catch (Exception e) {
            log(e);
            val = null;
        }
        return val;
    }

    private String get(DB db, String key) {
        String val = "";
        try {
            val = db.get(key);
        } catch (Exception e) {
            log(e);
        }
        return val;
    }

    private <T extends Serializable> T get(DB db, String key, Class<T> clz) {
        T val = null;
        try {
            val = db.get(key, clz);
        } catch (Exception e) {
            log(e);
        }
        return val;
    }


    void del(String key) {
        try {
            DB db = openDB();
            try {
                db.del(key);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Only the exception message is logged, tagged with the flag so the failing store can be told
     * apart.
     */
    private void log(Exception e) {
        DiskLogUtils.write(flag, e.getMessage());
    }

}
