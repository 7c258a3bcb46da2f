package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>功能描述：数据库字段属性注解，修饰字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
    /**
     * <p>功能描述：数据库字段名称
     *
     * <p>@return String
     */
    String column() default "";

    /**
     * <p>功能描述：字段默认值
     *
     * <p>@return String
     */
    String defaultValue() default "";
}
