package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>功能描述：将类声明为表从而生成实体
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /**
     * <p>功能描述：用于获取该声明为表的类的名字
     *
     * <p>@return String
     */
    String name();
}
