// Stand-in for z.td.component.utils.SPUtils of the internal base library z.td.component.
package z.td.component.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import z.td.component.manager.ContextManager;

/**
 * Values in the named SharedPreferences file of the application. Serializable objects are kept
 * as Base64 of their Java serialization; null removes the key.
 */
public final class SPUtils {
    private SPUtils() {
    }

    private static SharedPreferences sp(String name) {
        return ContextManager.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, String key, boolean def) {
        return sp(name).getBoolean(key, def);
    }

    public static void putBoolean(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int def) {
        return sp(name).getInt(key, def);
    }

    public static void putInt(String name, String key, int value) {
        sp(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long def) {
        return sp(name).getLong(key, def);
    }

    public static void putLong(String name, String key, long value) {
        sp(name).edit().putLong(key, value).apply();
    }

    public static String getString(String name, String key, String def) {
        return sp(name).getString(key, def);
    }

    public static void putString(String name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }

    public static void putSerializableObject(String name, String key, Serializable value) {
        if (value == null) {
            sp(name).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
                oos.writeObject(value);
            }
            sp(name).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtil.$_sys("SPUtils", "putSerializableObject " + key + ": " + e);
        }
    }

    /** The stored object, or def when none is stored or it cannot be read back. */
    public static Object getSerializableObject(String name, String key, Object def) {
        String s = sp(name).getString(key, null);
        if (s == null) {
            return def;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (Exception e) {
            return def;
        }
    }
}
