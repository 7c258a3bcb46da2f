/*
 * Generic contract that builds a replacement object from an existing value of type T.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

public interface SpanReplaceFactory<T> {
    Object createNewSpan(T old);
}
