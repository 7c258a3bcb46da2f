/*
 * Maps ModuleSetting entities to the MODULE_SETTING table through greenDAO's AbstractDao, keyed by
 * a Long in _id with seven nullable text columns. The Properties ordinals set the column order in
 * createTable, the cursor offsets in both readEntity methods and, plus one, the bind indexes in
 * bindValues, so a new field needs the same position in each. After an insert the base class
 * passes the row id to updateKeyAfterInsert, and the entities it attaches receive the stored
 * session through attachEntity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ModuleSetting;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MODULE_SETTING".
 */
public class ModuleSettingDao extends AbstractDao<ModuleSetting, Long> {

    public static final String TABLENAME = "MODULE_SETTING";

    /**
     * Properties of entity ModuleSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every non-key field is a String in a TEXT column, so a null field is stored and read
         * back as NULL.
         */
        public final static Property FName = new Property(1, String.class, "fName", false, "F_NAME");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
        public final static Property FState = new Property(3, String.class, "fState", false, "F_STATE");
        public final static Property FPosition = new Property(4, String.class, "fPosition", false, "F_POSITION");
        public final static Property FTime = new Property(5, String.class, "fTime", false, "F_TIME");
        public final static Property FUid = new Property(6, String.class, "fUid", false, "F_UID");
        public final static Property FType = new Property(7, String.class, "fType", false, "F_TYPE");
    }

    /**
     * Null when built with the config-only constructor; attachEntity passes it to each entity as
     * it is.
     */
    private DaoSession daoSession;

    public ModuleSettingDao(DaoConfig config) {
        super(config);
    }

    public ModuleSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"F_NAME\" TEXT ," + // 1: fName
                "\"FID\" TEXT ," + // 2: fid
                "\"F_STATE\" TEXT ," + // 3: fState
                "\"F_POSITION\" TEXT ," + // 4: fPosition
                "\"F_TIME\" TEXT ," + // 5: fTime
                "\"F_UID\" TEXT ," + // 6: fUid
                "\"F_TYPE\" TEXT );"); // 7: fType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModuleSetting entity) {
        // Clears values left from a previous use of the statement, because null fields below are
        // skipped and must end up NULL rather than the last entity's value.
        stmt.clearBindings();

        // Bind index is ordinal plus one: fName (ordinal 1) binds at 2, fType (ordinal 7) at 8. An
        // unset id stays NULL so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fName = entity.getFName();
        if (fName != null) {
            stmt.bindString(2, fName);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }

        String fState = entity.getFState();
        if (fState != null) {
            stmt.bindString(4, fState);
        }

        String fPosition = entity.getFPosition();
        if (fPosition != null) {
            stmt.bindString(5, fPosition);
        }

        String fTime = entity.getFTime();
        if (fTime != null) {
            stmt.bindString(6, fTime);
        }

        String fUid = entity.getFUid();
        if (fUid != null) {
            stmt.bindString(7, fUid);
        }

        String fType = entity.getFType();
        if (fType != null) {
            stmt.bindString(8, fType);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ModuleSetting entity) {
        super.attachEntity(entity);
        // Called after the base attach so the entity gets this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ModuleSetting readEntity(Cursor cursor, int offset) {
        // Reads eight columns starting at offset, so with offset 0 fName is column 1 and fType
        // column 7; NULL columns give null fields.
        ModuleSetting entity = new ModuleSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fState
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fPosition
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fUid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // fType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModuleSetting entity, int offset) {
        // Overwrites all fields of the given entity from the row, in the same column order as the
        // constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFPosition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ModuleSetting entity, long rowId) {
        // Writes the new row id back into the entity and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ModuleSetting entity) {
        // Null for a null entity or for one never inserted, whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
