/*
 * Maps BreakPointsUpload objects to one SQLite table through greenDAO's AbstractDao, with five
 * columns in a fixed order: 0 id, 1 filePath, 2 fileUid, 3 uploadSize, 4 totalSize. That order
 * ties together the Properties ordinals, the CREATE TABLE column list, the parameter indexes in
 * bindValues and the cursor reads in both readEntity methods, so adding or moving a column means
 * changing all four. Writes go from entity to statement through bindValues, reads go from cursor
 * to entity, and after an insert the new row id is written back onto the entity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsUpload;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BREAK_POINTS_UPLOAD".
 */
public class BreakPointsUploadDao extends AbstractDao<BreakPointsUpload, Long> {

    /**
     * TABLENAME matches the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "BREAK_POINTS_UPLOAD";

    /**
     * Properties of entity BreakPointsUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileUid = new Property(2, String.class, "fileUid", false, "FILE_UID");
        public final static Property UploadSize = new Property(3, Long.class, "uploadSize", false, "UPLOAD_SIZE");
        /**
         * uploadSize and totalSize are separate columns; nothing in this DAO compares them.
         */
        public final static Property TotalSize = new Property(4, Long.class, "totalSize", false, "TOTAL_SIZE");
    }

    public BreakPointsUploadDao(DaoConfig config) {
        super(config);
    }

    public BreakPointsUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a fresh key
        // that is not reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BREAK_POINTS_UPLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_PATH\" TEXT ," + // 1: filePath
                "\"FILE_UID\" TEXT ," + // 2: fileUid
                "\"UPLOAD_SIZE\" INTEGER ," + // 3: uploadSize
                "\"TOTAL_SIZE\" INTEGER );"); // 4: totalSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BREAK_POINTS_UPLOAD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BreakPointsUpload entity) {
        // Bindings left from a previous entity are removed first; otherwise a null field here
        // would leave that earlier value in place.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }

        String fileUid = entity.getFileUid();
        if (fileUid != null) {
            stmt.bindString(3, fileUid);
        }

        // The sizes bind as longs at indexes 4 and 5, one above their ordinals 3 and 4.
        Long uploadSize = entity.getUploadSize();
        if (uploadSize != null) {
            stmt.bindLong(4, uploadSize);
        }

        Long totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindLong(5, totalSize);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BreakPointsUpload readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL becomes a null field rather than 0
        // or an empty value.
        BreakPointsUpload entity = new BreakPointsUpload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileUid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // uploadSize
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // totalSize
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BreakPointsUpload entity, int offset) {
        // Fills an existing entity in place, overwriting all five fields, with null wherever a
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadSize(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTotalSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BreakPointsUpload entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BreakPointsUpload entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updateable to AbstractDao.
        return true;
    }

}
