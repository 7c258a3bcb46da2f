/*
 * Declares a single-method callback that receives any number of string keys.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa;

public interface HwaEventListener {
    /**
     * Varargs means callers may pass no keys, giving an empty array.
     */
    void onChangeData(String... key);
}
