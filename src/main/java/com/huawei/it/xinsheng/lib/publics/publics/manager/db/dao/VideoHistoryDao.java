/*
 * Maps VideoHistory objects to the four-column VIDEO_HISTORY table for AbstractDao: a generated
 * _id plus name, maskId and uid as TEXT. bindValues writes them as statement parameters, readKey
 * and readEntity read them back from a cursor in the same order, and updateKeyAfterInsert stores
 * the new _id on the entity after an insert.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.VideoHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_HISTORY".
 */
public class VideoHistoryDao extends AbstractDao<VideoHistory, Long> {

    /**
     * Matches the quoted name written into the create and drop SQL.
     */
    public static final String TABLENAME = "VIDEO_HISTORY";

    /**
     * Properties of entity VideoHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give both the cursor column offset and, plus one, the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MaskId = new Property(2, String.class, "maskId", false, "MASK_ID");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
    }

    public VideoHistoryDao(DaoConfig config) {
        super(config);
    }

    public VideoHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Has no TIME column, unlike the other history tables, so rows carry no ordering value
        // besides _id.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"MASK_ID\" TEXT ," + // 2: maskId
                "\"UID\" TEXT );"); // 3: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VideoHistory entity) {
        // Clearing first makes skipped null fields bind as NULL rather than as the previous
        // entity's values.
        stmt.clearBindings();

        // A null id stays NULL so SQLite generates _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(3, maskId);
        }

        // uid, ordinal 3, binds at index 4, the last parameter.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of this entity's columns, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public VideoHistory readEntity(Cursor cursor, int offset) {
        // With offset 0, name comes from column 1 and uid from column 3, passed in constructor
        // order.
        VideoHistory entity = new VideoHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoHistory entity, int offset) {
        // Overwrites all four fields of the existing entity, setting null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VideoHistory entity, long rowId) {
        // The insert's rowid is the new _id, kept on the entity so it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(VideoHistory entity) {
        // Null when the entity is null or has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // The entity has setters, used above to change it after construction.
        return true;
    }

}
