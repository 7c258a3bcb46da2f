// Stand-in for z.td.component.utils.ReflectHelper of the internal base library z.td.component.
package z.td.component.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes (private) fields by name, searching the class and its superclasses.
 * Failures give null / are logged.
 */
public final class ReflectHelper {
    private ReflectHelper() {
    }

    private static Field find(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignore) {
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    public static Object getInstanceField(Object obj, String name) {
        if (obj == null) {
            return null;
        }
        Field f = find(obj.getClass(), name);
        try {
            return f == null ? null : f.get(obj);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setInstanceField(Object obj, String name, Object value) throws NoSuchFieldException {
        if (obj == null) {
            return;
        }
        Field f = find(obj.getClass(), name);
        if (f == null) {
            throw new NoSuchFieldException(name);
        }
        try {
            f.set(obj, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            LogUtil.$_sys("ReflectHelper", "setInstanceField " + name + ": " + e);
        }
    }
}
