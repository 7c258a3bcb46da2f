/*
 * Maps ForumHistory entities to rows of the FORUM_HISTORY SQLite table through greenDAO's
 * AbstractDao, with a Long key held in the _id column. Each Properties ordinal is at once the
 * column position in createTable, the cursor offset read by both readEntity methods and, plus one,
 * the parameter index bound in bindValues, so all of them must change together. On insert the base
 * class binds the values, runs the statement and passes the new row id to updateKeyAfterInsert. On
 * load it reads rows through readKey and readEntity, then calls attachEntity, which hands each
 * entity the session stored here.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FORUM_HISTORY".
 */
public class ForumHistoryDao extends AbstractDao<ForumHistory, Long> {

    /**
     * createTable and dropTable spell this same name out in their SQL, so renaming the table means
     * touching all three.
     */
    public static final String TABLENAME = "FORUM_HISTORY";

    /**
     * Properties of entity ForumHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make id the key; it maps to the _id column, which
         * SQLite fills when the entity's id is null at insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Tid = new Property(2, String.class, "tid", false, "TID");
        public final static Property MaskName = new Property(3, String.class, "maskName", false, "MASK_NAME");
        public final static Property Fid = new Property(4, String.class, "fid", false, "FID");
        public final static Property BoardName = new Property(5, String.class, "boardName", false, "BOARD_NAME");
        /**
         * ViewCount and ReplayCount are boxed Integers in INTEGER columns, so a null count stays
         * NULL in the table instead of becoming 0.
         */
        public final static Property ViewCount = new Property(6, Integer.class, "viewCount", false, "VIEW_COUNT");
        public final static Property ReplayCount = new Property(7, Integer.class, "replayCount", false, "REPLAY_COUNT");
        public final static Property TClass = new Property(8, String.class, "tClass", false, "T_CLASS");
        public final static Property TClassName = new Property(9, String.class, "tClassName", false, "T_CLASS_NAME");
        public final static Property Sign = new Property(10, String.class, "sign", false, "SIGN");
        public final static Property Uid = new Property(11, String.class, "uid", false, "UID");
        public final static Property MaskId = new Property(12, String.class, "maskId", false, "MASK_ID");
        public final static Property Time = new Property(13, String.class, "time", false, "TIME");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes whatever it holds
     * to each entity.
     */
    private DaoSession daoSession;

    public ForumHistoryDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session so attachEntity can hand it to the entities the base class attaches.
     */
    public ForumHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a NULL id makes SQLite pick a row
        // id larger than any used before in this table; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"TID\" TEXT ," + // 2: tid
                "\"MASK_NAME\" TEXT ," + // 3: maskName
                "\"FID\" TEXT ," + // 4: fid
                "\"BOARD_NAME\" TEXT ," + // 5: boardName
                "\"VIEW_COUNT\" INTEGER ," + // 6: viewCount
                "\"REPLAY_COUNT\" INTEGER ," + // 7: replayCount
                "\"T_CLASS\" TEXT ," + // 8: tClass
                "\"T_CLASS_NAME\" TEXT ," + // 9: tClassName
                "\"SIGN\" TEXT ," + // 10: sign
                "\"UID\" TEXT ," + // 11: uid
                "\"MASK_ID\" TEXT ," + // 12: maskId
                "\"TIME\" TEXT );"); // 13: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping an absent table does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ForumHistory entity) {
        // The statement may be reused for many entities, and null fields below are skipped rather
        // than bound, so clearing first resets every parameter to NULL and keeps a previous
        // entity's value out of this row.
        stmt.clearBindings();

        // Each parameter index is the Properties ordinal plus one because SQLite parameters count
        // from 1: id (ordinal 0) binds at 1, time (ordinal 13) at 14. A null id leaves parameter 1
        // NULL so the database assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(4, maskName);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(5, fid);
        }

        String boardName = entity.getBoardName();
        if (boardName != null) {
            stmt.bindString(6, boardName);
        }

        // The Integer is unboxed and widened to long for bindLong; readEntity reads it back with
        // getInt.
        Integer viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(7, viewCount);
        }

        Integer replayCount = entity.getReplayCount();
        if (replayCount != null) {
            stmt.bindLong(8, replayCount);
        }

        String tClass = entity.getTClass();
        if (tClass != null) {
            stmt.bindString(9, tClass);
        }

        String tClassName = entity.getTClassName();
        if (tClassName != null) {
            stmt.bindString(10, tClassName);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(11, sign);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(13, maskId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(14, time);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ForumHistory entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, giving it the session this DAO was
        // built with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for a NULL _id rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ForumHistory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so its 14 columns can
        // follow other columns in a wider result; with offset 3, title comes from column 4 and
        // time from column 16. A NULL column becomes a null field, never 0 or an empty string.
        ForumHistory entity = new ForumHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // maskName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // boardName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // viewCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // replayCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tClass
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tClassName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sign
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // maskId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ForumHistory entity, int offset) {
        // Fills an existing entity from the same 14 columns in the same order as the constructor
        // variant, overwriting every field, including with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaskName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBoardName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setViewCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setReplayCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTClass(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTClassName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSign(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMaskId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ForumHistory entity, long rowId) {
        // Copies the database row id into the entity so later updates and deletes find the row;
        // for an INTEGER PRIMARY KEY column the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ForumHistory entity) {
        // Returns null both for a null entity and for one whose id has not been set yet, such as
        // before its first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this table.
        return true;
    }

}
