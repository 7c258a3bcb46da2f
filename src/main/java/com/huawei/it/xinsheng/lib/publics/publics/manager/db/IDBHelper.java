/*
 * Declares one generic data-access contract for greenDAO entities. Most methods take the entity
 * Class to choose the table, and the rest infer it from the entity or entity array passed in.
 * Reads cover a count, a single entity, a full list, top-N and paged lists, cached or uncached
 * LazyList results, and raw WHERE queries with String or Object arguments. Writes cover insert,
 * insert-or-replace, update and delete, mostly with an InTx batch variant.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.ContentValues;

import de.greenrobot.dao.query.LazyList;

import java.util.List;

/**
 * Only the single-entity insert and insertOrReplace return a long. Every update and delete returns
 * void, so callers get no count of affected rows from those calls.
 */
public interface IDBHelper {
    <T> long queryCount(Class<T> classT);

    <T> T queryUnique(Class<T> classT);

    <T> List<T> queryList(Class<T> classT);
    <T> List<T> queryLimitList(Class<T> classT,int top);
    <T> List<T> queryPageList(Class<T> classT,int pIndex,int pSize);

    <T> LazyList<T> queryListLazy(Class<T> classT);

    <T> LazyList<T> queryListLazyUncached(Class<T> classT);

    <T> List<T> queryRaw(Class<T> classT, String where, String... selectionArg);

    <T> List<T> queryRawCreate(Class<T> classT, String where, Object... selectionArg);


    <T> LazyList<T> queryRawCreateLazy(Class<T> classT, String where, Object... selectionArg);


    <T> LazyList<T> queryRawCreateLazyUncached(Class<T> classT, String where, Object... selectionArg);

    <T> void insertInTx(Class<T> daoClazz, Iterable<T> entities);


    <T> void insertInTx(T[] entities);

    <T> long insert(T object);

    <T> long insertOrReplace(T object);

    <T> void insertOrReplaceInTx(Class<T> daoClazz, Iterable<T> entities);

    <T> void insertOrReplaceInTx(@SuppressWarnings("unchecked") T... entities);

    <T> void update(T object);

    <T> void updateInTx(Class<T> daoClazz,Iterable<T> entities);


    <T> void updateInTx(@SuppressWarnings("unchecked") T... entities);

    <T> void updateRaw(Class<T> classT, ContentValues contentValues, String where, String[] Arg);

    <T> void delete(T entity);

    <T> void deleteByKey(Class<T> classT, long key);

    <T> void deleteAll(Class<T> classT);

    <T> void deleteByKeyInTx(Class<T> classT, Iterable<Long> keys);


    <T> void deleteByKeyInTx(@SuppressWarnings("unchecked") T... entities);


    <T> void deleteInTx(Class<T> classT, Iterable<T> entities);


    <T> void deleteInTx(@SuppressWarnings("unchecked") T... entities);

}
