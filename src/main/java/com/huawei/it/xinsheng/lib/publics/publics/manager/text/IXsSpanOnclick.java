/*
 * Single-method callback contract that hands implementers an integer type code and a string
 * payload.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

public interface IXsSpanOnclick {
    void onclick(int type, String data);
}
