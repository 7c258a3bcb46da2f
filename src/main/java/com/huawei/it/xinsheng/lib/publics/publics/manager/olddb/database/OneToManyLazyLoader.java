/*
 * Lazily supplies the many-side list of a one-to-many relation. The first getList call with no
 * list set asks the database manager to load the relation for the owner. The list only becomes
 * non-null if that load stores it through setList or the package-visible field.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import java.util.ArrayList;
import java.util.List;

public class OneToManyLazyLoader<O, M> {


    List<M> entities;
    O ownerEntity;
    Class<O> ownerClazz;
    Class<M> listItemClazz;
    XsDBManager db;

    /**
     *<p>功能描述：初始化懒加载对象
     *<p>@param ownerEntity 该对象拥有者实例
     *<p>@param ownerClazz 该对象拥有者Class
     *<p>@param listItemClazz 对象内部的僚属对象Class
     *<p>@param db 数据库管理对象
     */
    public OneToManyLazyLoader(O ownerEntity, Class<O> ownerClazz, Class<M> listItemclazz, XsDBManager db) {
        this.ownerEntity = ownerEntity;
        this.ownerClazz = ownerClazz;
        this.listItemClazz = listItemclazz;
        this.db = db;
    }

    /**
     *<p>功能描述：懒加载完成逻辑，第一次获取数据时会执行数据导入至@List
     *<p>@return List<M>
     */
    public List<M> getList() {
        //如果实体为null
        if (entities == null) {
            //从数据库加载关联数据
            db.loadOneToMany(ownerEntity, ownerClazz, listItemClazz);
        }
        //如果数据仍为null就new一个新的
        if (entities == null) {
            // Falls back to an empty list so callers never receive null, and caches it so later
            // calls skip the load.
            entities = new ArrayList<>();
        }
        return entities;
    }

    /**
     *<p>功能描述：设置数据
     *<p>@param value List<M>
     */
    public void setList(List<M> value) {
        this.entities = value;
    }
}
