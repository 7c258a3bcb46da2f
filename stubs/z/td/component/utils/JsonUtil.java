// Stand-in for z.td.component.utils.JsonUtil of the internal base library z.td.component.
package z.td.component.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON to and from beans; hands on to fastjson. Parsing errors give null, not exceptions.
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
}
