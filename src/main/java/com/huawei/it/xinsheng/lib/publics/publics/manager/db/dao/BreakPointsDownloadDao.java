/*
 * Maps BreakPointsDownload objects to rows of one SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable run plain SQL, while the overrides do the per-row work:
 * bindValues copies the four fields into statement parameters for writes, readKey and both
 * readEntity methods copy cursor columns back from a given offset, and updateKeyAfterInsert stores
 * the new row id on the entity. The column order, 0 id, 1 downPath, 2 threadId, 3 downLength, must
 * agree across Properties, the CREATE statement, bindValues and both readers.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsDownload;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BREAK_POINTS_DOWNLOAD".
 */
public class BreakPointsDownloadDao extends AbstractDao<BreakPointsDownload, Long> {

    public static final String TABLENAME = "BREAK_POINTS_DOWNLOAD";

    /**
     * Properties of entity BreakPointsDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column "_id"; these ordinals are the column
         * positions the readers add to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownPath = new Property(1, String.class, "downPath", false, "DOWN_PATH");
        public final static Property ThreadId = new Property(2, Integer.class, "threadId", false, "THREAD_ID");
        public final static Property DownLength = new Property(3, Long.class, "downLength", false, "DOWN_LENGTH");
    }

    public BreakPointsDownloadDao(DaoConfig config) {
        super(config);
    }

    public BreakPointsDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BREAK_POINTS_DOWNLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWN_PATH\" TEXT ," + // 1: downPath
                "\"THREAD_ID\" INTEGER ," + // 2: threadId
                "\"DOWN_LENGTH\" INTEGER );"); // 3: downLength
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BREAK_POINTS_DOWNLOAD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BreakPointsDownload entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite reads as
        // NULL, instead of keeping a value bound by an earlier call.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so the field at ordinal 0 binds to index 1 and
            // each later field is shifted by one.
            stmt.bindLong(1, id);
        }

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(2, downPath);
        }

        Integer threadId = entity.getThreadId();
        if (threadId != null) {
            // The Integer threadId is widened to long for bindLong.
            stmt.bindLong(3, threadId);
        }

        Long downLength = entity.getDownLength();
        if (downLength != null) {
            stmt.bindLong(4, downLength);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BreakPointsDownload readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 0 columns 0 to 3 are
        // read, with offset 4 columns 4 to 7.
        BreakPointsDownload entity = new BreakPointsDownload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downPath
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // threadId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // downLength
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BreakPointsDownload entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThreadId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDownLength(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BreakPointsDownload entity, long rowId) {
        // Writes the id SQLite assigned onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BreakPointsDownload entity) {
        // A null entity yields a null key instead of a NullPointerException.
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
