package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>功能描述：一对多关联，一对多中的一同@List使用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OneToMany {

    /**
     * <p>功能描述：调用 OneToManyLazyLoader<E> 内容所存数据库字段,与内部类@Property中字段Column相对
     *
     * <p>@return String
     */
    String manyColumn();

}
