/*
 * Applies a Converter to each element of a list, building a new list.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.util;

import java.util.ArrayList;
import java.util.List;

public class ConverterFactory {

    public static <S, T> List<T> convert(List<S> origin, Converter<S, T> converter) {
        List<T> targetList = new ArrayList<>();
        // Output keeps input order and size. Null results are added as they are.
        for (S s : origin) {
            T t = converter.convert(s);
            targetList.add(t);
        }
        return targetList;
    }

}
