/*
 * Static, synchronized front for one KeyValueDB named "cache"; each call is handed straight to
 * that store, and the class-wide lock makes the calls run one at a time within the process.
 */
package com.huawei.it.xinsheng.lib.publics.publics.nosql;

import java.io.File;
import java.io.Serializable;

import z.td.component.manager.ContextManager;

/**
 * cache key-value data
 */
public class Cache {

    /**
     * Built once when the class loads, so ContextManager must already hold the application context
     * at that point.
     */
    public static final String DB_FILE_PATH = ContextManager.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "cache";
    private static KeyValueDB cache = new KeyValueDB("cache");

    public synchronized static void clear() {
        cache.clear();
    }

    public synchronized static void put(String key, String value) {
        cache.put(key,value);
    }

    public synchronized static <T> void put(String key, T value) {
        cache.put(key,value);
    }

    public synchronized static String get(String key) {
        return cache.get(key);
    }

    public synchronized static <T extends Serializable> T get(String key, Class<T> clz) {
        return cache.get(key, clz);
    }

    public synchronized static void del(String key) {
        cache.del(key);
    }

}
