/*
 * Same static, synchronized front as Cache, but over a separate store named "config", so keys
 * written here stay apart from the cache store.
 */
package com.huawei.it.xinsheng.lib.publics.publics.nosql;

import java.io.Serializable;

/**
 * config key-value data
 */

public class Config {

    /**
     * The lock on Config's methods serialises calls to this instance alone.
     */
    private static KeyValueDB config = new KeyValueDB("config");

    public synchronized static void clear() {
        config.clear();
    }

    public synchronized static void put(String key, String value) {
        config.put(key,value);
    }

    public synchronized static <T> void put(String key, T value) {
        config.put(key,value);
    }

    public synchronized static String get(String key) {
        return config.get(key);
    }

    public synchronized static <T extends Serializable> T get(String key, Class<T> clz) {
        return config.get(key, clz);
    }

    public synchronized static void del(String key) {
        config.del(key);
    }

}
