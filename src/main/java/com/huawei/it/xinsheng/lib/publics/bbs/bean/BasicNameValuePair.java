/*
 * Holds one name and one value, fixed at construction.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

/**
 * Plain immutable {@link NameValuePair}.
 */
public class BasicNameValuePair implements NameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // For example, ("page", "2") prints page=2, and ("flag", null) prints only flag.
        return value == null ? name : name + "=" + value;
    }
}
