/*
 * Maps one value of type S to one value of type T.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.util;

public interface Converter<S, T> {

    T convert(S source);

}
