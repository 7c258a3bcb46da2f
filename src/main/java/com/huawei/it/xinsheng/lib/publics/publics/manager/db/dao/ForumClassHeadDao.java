/*
 * Maps ForumClassHead objects to rows of the FORUM_CLASS_HEAD table for greenDAO's AbstractDao.
 * bindValues copies eleven fields into a statement, skipping nulls. readKey and the two readEntity
 * overloads rebuild or refill an entity from a Cursor at a column offset, and updateKeyAfterInsert
 * writes the new row id back. Apart from the auto-assigned _id, every column is nullable TEXT, so
 * values such as attachMaxNum or titleLength pass through as strings with no numeric conversion
 * here. Property ordinals, createTable columns, bind indexes and cursor offsets follow one order
 * that must be kept in step.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClassHead;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FORUM_CLASS_HEAD".
 */
public class ForumClassHeadDao extends AbstractDao<ForumClassHead, Long> {

    /**
     * createTable and dropTable spell this name as a literal instead of using the constant, so a
     * rename must update them too.
     */
    public static final String TABLENAME = "FORUM_CLASS_HEAD";

    /**
     * Properties of entity ForumClassHead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, ordinal 0, is the only property flagged as primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property UserAuth = new Property(4, String.class, "userAuth", false, "USER_AUTH");
        /**
         * attachMaxNum, titleLength and attachMaxSize are declared as String, so any numeric use
         * needs parsing by whatever reads them.
         */
        public final static Property AttachMaxNum = new Property(5, String.class, "attachMaxNum", false, "ATTACH_MAX_NUM");
        public final static Property TitleLength = new Property(6, String.class, "titleLength", false, "TITLE_LENGTH");
        public final static Property AttachMaxSize = new Property(7, String.class, "attachMaxSize", false, "ATTACH_MAX_SIZE");
        public final static Property AttachAllowType = new Property(8, String.class, "attachAllowType", false, "ATTACH_ALLOW_TYPE");
        public final static Property SubclassRequired = new Property(9, String.class, "subclassRequired", false, "SUBCLASS_REQUIRED");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
    }

    public ForumClassHeadDao(DaoConfig config) {
        super(config);
    }

    public ForumClassHeadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space yields CREATE TABLE IF NOT EXISTS "FORUM_CLASS_HEAD" when ifNotExists
        // is true. When it is false, the statement fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id autoincrements when a row is inserted with it NULL; the other ten columns are TEXT
        // and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_CLASS_HEAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" TEXT ," + // 1: fid
                "\"NAME\" TEXT ," + // 2: name
                "\"PARENT_ID\" TEXT ," + // 3: parentId
                "\"USER_AUTH\" TEXT ," + // 4: userAuth
                "\"ATTACH_MAX_NUM\" TEXT ," + // 5: attachMaxNum
                "\"TITLE_LENGTH\" TEXT ," + // 6: titleLength
                "\"ATTACH_MAX_SIZE\" TEXT ," + // 7: attachMaxSize
                "\"ATTACH_ALLOW_TYPE\" TEXT ," + // 8: attachAllowType
                "\"SUBCLASS_REQUIRED\" TEXT ," + // 9: subclassRequired
                "\"TIME\" TEXT );"); // 10: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_CLASS_HEAD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ForumClassHead entity) {
        // Nulls below are skipped, not bound, so clearing first makes each of them NULL rather
        // than a leftover value from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // fid is bound at parameter 2 when present; the same ordinal-plus-one rule places time,
        // ordinal 10, at parameter 11.
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String userAuth = entity.getUserAuth();
        if (userAuth != null) {
            stmt.bindString(5, userAuth);
        }

        String attachMaxNum = entity.getAttachMaxNum();
        if (attachMaxNum != null) {
            stmt.bindString(6, attachMaxNum);
        }

        String titleLength = entity.getTitleLength();
        if (titleLength != null) {
            stmt.bindString(7, titleLength);
        }

        String attachMaxSize = entity.getAttachMaxSize();
        if (attachMaxSize != null) {
            stmt.bindString(8, attachMaxSize);
        }

        String attachAllowType = entity.getAttachAllowType();
        if (attachAllowType != null) {
            stmt.bindString(9, attachAllowType);
        }

        String subclassRequired = entity.getSubclassRequired();
        if (subclassRequired != null) {
            stmt.bindString(10, subclassRequired);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0, keeping NULL as null instead of converting it to a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ForumClassHead readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven columns starting at offset. With offset 3, fid is read
        // from column 4 and time from column 13. The positional arguments must stay in the order
        // the ForumClassHead constructor expects.
        ForumClassHead entity = new ForumClassHead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userAuth
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attachMaxNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titleLength
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachMaxSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachAllowType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // subclassRequired
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ForumClassHead entity, int offset) {
        // Refills an existing entity with the same offsets as the constructor form. NULL columns
        // set their fields to null rather than leaving earlier values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserAuth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttachMaxNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitleLength(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachMaxSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttachAllowType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubclassRequired(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ForumClassHead entity, long rowId) {
        // Writes the id SQLite assigned on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ForumClassHead entity) {
        // Gives null for a null entity and for one whose id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks ForumClassHead entities as updatable to the base class.
        return true;
    }

}
