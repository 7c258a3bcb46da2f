package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

public abstract class VOUtil {
    /**
     * Returns the given object unchanged.
     * */
    public static <T> T get(T obj) { return obj; }
}
