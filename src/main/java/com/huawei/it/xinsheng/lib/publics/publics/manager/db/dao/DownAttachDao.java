/*
 * Maps DownAttach objects to rows of the DOWN_ATTACH table for greenDAO's AbstractDao, which calls
 * these hooks when it inserts, updates, loads or refreshes entities. bindValues copies the fields
 * into a prepared statement, and readKey and the two readEntity forms copy them back from a
 * cursor. All of them rely on one column order: the id, then sixteen text columns ending with
 * DOWNLOAD_PIC_PATH. Every column besides the id is stored as text, sizes and state included, so
 * any numeric meaning is left to callers. The session given to the two-argument constructor goes
 * only to the base class.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.DownAttach;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWN_ATTACH".
 */
public class DownAttachDao extends AbstractDao<DownAttach, Long> {

    /**
     * Table name; the SQL in createTable and dropTable spells it out again, so both must follow
     * any rename.
     */
    public static final String TABLENAME = "DOWN_ATTACH";

    /**
     * Properties of entity DownAttach.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its cursor offset and one less than its statement index, so all
         * mapping code depends on this order; DownloadPath, ordinal 9, is bound at index 10 and
         * read from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Size and DownloadSize are String properties, so sorting or comparing them in a query
         * compares text: "9" orders after "10".
         */
        public final static Property Size = new Property(2, String.class, "size", false, "SIZE");
        public final static Property Extension = new Property(3, String.class, "extension", false, "EXTENSION");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property DownloadSize = new Property(6, String.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property PicPath = new Property(7, String.class, "picPath", false, "PIC_PATH");
        public final static Property State = new Property(8, String.class, "state", false, "STATE");
        public final static Property DownloadPath = new Property(9, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property ResourceId = new Property(10, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property Uid = new Property(12, String.class, "uid", false, "UID");
        public final static Property NickId = new Property(13, String.class, "nickId", false, "NICK_ID");
        public final static Property InfoId = new Property(14, String.class, "infoId", false, "INFO_ID");
        public final static Property VideoType = new Property(15, String.class, "videoType", false, "VIDEO_TYPE");
        public final static Property DownloadPicPath = new Property(16, String.class, "downloadPicPath", false, "DOWNLOAD_PIC_PATH");
    }

    public DownAttachDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the session to the base class only; no field keeps it and attachEntity is not
     * overridden here.
     */
    public DownAttachDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the table name; when ifNotExists is
        // false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is SQLite's rowid: inserting NULL lets SQLite choose it, and AUTOINCREMENT
        // prevents reuse of keys from deleted rows. The remaining sixteen columns are nullable
        // TEXT in Properties order.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_ATTACH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SIZE\" TEXT ," + // 2: size
                "\"EXTENSION\" TEXT ," + // 3: extension
                "\"PATH\" TEXT ," + // 4: path
                "\"TIME\" TEXT ," + // 5: time
                "\"DOWNLOAD_SIZE\" TEXT ," + // 6: downloadSize
                "\"PIC_PATH\" TEXT ," + // 7: picPath
                "\"STATE\" TEXT ," + // 8: state
                "\"DOWNLOAD_PATH\" TEXT ," + // 9: downloadPath
                "\"RESOURCE_ID\" TEXT ," + // 10: resourceId
                "\"TYPE\" TEXT ," + // 11: type
                "\"UID\" TEXT ," + // 12: uid
                "\"NICK_ID\" TEXT ," + // 13: nickId
                "\"INFO_ID\" TEXT ," + // 14: infoId
                "\"VIDEO_TYPE\" TEXT ," + // 15: videoType
                "\"DOWNLOAD_PIC_PATH\" TEXT );"); // 16: downloadPicPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS the drop throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_ATTACH\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownAttach entity) {
        // Old bindings are cleared because the statement is reused, so fields skipped below go in
        // as NULL rather than as the previous entity's values.
        stmt.clearBindings();

        // With a null id, parameter 1 stays NULL, SQLite assigns the rowid, and
        // updateKeyAfterInsert writes it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each field is bound only when non-null, at its ordinal plus one, so an absent value is
        // stored as NULL and reads back as null, not as an empty string.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(3, size);
        }

        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(4, extension);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }

        String downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindString(7, downloadSize);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(8, picPath);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(9, state);
        }

        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(10, downloadPath);
        }

        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(11, resourceId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }

        String nickId = entity.getNickId();
        if (nickId != null) {
            stmt.bindString(14, nickId);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(15, infoId);
        }

        String videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindString(16, videoType);
        }

        // DOWNLOAD_PIC_PATH is parameter 17, the last; a new column must be added here, in
        // createTable, in Properties and in both readers at the same position.
        String downloadPicPath = entity.getDownloadPicPath();
        if (downloadPicPath != null) {
            stmt.bindString(17, downloadPicPath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at the given offset, so keys can be taken from rows where this
        // table's columns start later; NULL becomes null rather than the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DownAttach readEntity(Cursor cursor, int offset) {
        // The all-fields constructor takes its arguments in column order; the isNull checks turn
        // SQL NULL into Java null, which matters for the id because getLong returns 0 for NULL.
        DownAttach entity = new DownAttach( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // size
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extension
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downloadSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downloadPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // resourceId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nickId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // infoId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // videoType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // downloadPicPath
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownAttach entity, int offset) {
        // Refills an existing instance instead of creating one, overwriting every field including
        // nulls; with offset 17, after another table's 17 columns, the name comes from cursor
        // column 18.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtension(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownloadPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResourceId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNickId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInfoId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVideoType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDownloadPicPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownAttach entity, long rowId) {
        // Stores the rowid from the insert in the entity, so getKey and later updates address the
        // new row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DownAttach entity) {
        // Returns null for a null entity as well as for an entity whose id has not yet been set by
        // an insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to the base class that this entity type may be updated.
        return true;
    }

}
