/*
 * Exercises two static key/value stores in one sequence. A string is kept in Config and a list in
 * Cache, and both are read back. Config is then cleared while the Cache entry must survive.
 * Finally the Cache key is deleted on its own.
 */
package com.huawei.it.xinsheng.lib.publics.publics.nosql;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The "config" and "cache" key/value stores keep text and objects apart from each other. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void storesKeepValuesUntilDeletedOrCleared() {
        Config.put("paperInfo", "{\"code\":1}");
        Cache.put("history", new ArrayList<>(Arrays.asList("3001", "3002")));
        assertEquals("{\"code\":1}", Config.get("paperInfo"));
        assertEquals(Arrays.asList("3001", "3002"), Cache.get("history", ArrayList.class));

        Config.clear();
        // After clear, a missing Config key reads as an empty string. A deleted Cache key, below,
        // reads as null instead.
        assertEquals("", Config.get("paperInfo"));
        assertEquals(Arrays.asList("3001", "3002"), Cache.get("history", ArrayList.class));

        Cache.del("history");
        assertEquals(null, Cache.get("history", ArrayList.class));
    }
}
