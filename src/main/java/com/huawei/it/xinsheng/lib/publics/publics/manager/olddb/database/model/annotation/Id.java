/*
 * Field annotation kept at runtime so reflection can find an entity's id and its optional column
 * name.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>功能描述：@Id注解 用在数据库实体id上，用于标记该实体id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {

    String column() default "";
}
