// Stand-in for z.td.component.utils.JsonUtil of the internal base library z.td.component.
package z.td.component.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.List;

/**
 * JSON to and from beans; hands on to fastjson, except the *Gson methods, which hand on to Gson.
 * Parsing errors give null, not exceptions.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            LogUtil.$_sys("JsonUtil", "parseObject " + clazz + ": " + e);
            return null;
        }
    }

    /** The JSON object text as a fastjson JSONObject; null when it is none. */
    public static JSONObject parseObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            LogUtil.$_sys("JsonUtil", "parseObject: " + e);
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            LogUtil.$_sys("JsonUtil", "parseArray " + clazz + ": " + e);
            return null;
        }
    }

    public static String toJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }

    /** JSON keyed by the object's field names (not its getters), as Gson writes it. */
    public static String toJSONStringGson(Object obj) {
        return new Gson().toJson(obj);
    }

    /** Parses into the fields of clazz by their names with Gson (no empty constructor needed); null on errors. */
    public static <T> T parseObjectGson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            LogUtil.$_sys("JsonUtil", "parseObjectGson " + clazz + ": " + e);
            return null;
        }
    }
}
