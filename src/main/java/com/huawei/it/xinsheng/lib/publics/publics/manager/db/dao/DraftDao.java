/*
 * Maps Draft objects to rows of the DRAFT SQLite table for greenDAO's AbstractDao base class. To
 * write a row, bindValues copies the 28 fields into a prepared statement. After an insert,
 * updateKeyAfterInsert stores the new row id back into the entity. To read, readKey and the two
 * readEntity overloads pull the same fields out of a Cursor, starting at a given column offset.
 * The Properties ordinals, the column order in createTable, the bind indexes and the cursor
 * offsets all follow one fixed order, so a column must be added or moved in all four places
 * together.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Draft;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DRAFT".
 */
public class DraftDao extends AbstractDao<Draft, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which repeat it as a literal rather
     * than reading this constant, so renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "DRAFT";

    /**
     * Properties of entity Draft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal equals the column's position in the table, so Id at ordinal 0
         * is the _id column and is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Title has ordinal 1, so it is column 1 in createTable and cursor column offset + 1 when
         * read. It is statement parameter 2 when bound, because SQLite parameters start at 1.
         */
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Hide = new Property(2, String.class, "hide", false, "HIDE");
        public final static Property Share = new Property(3, String.class, "share", false, "SHARE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property AttachPath = new Property(5, String.class, "attachPath", false, "ATTACH_PATH");
        public final static Property PicPath = new Property(6, String.class, "picPath", false, "PIC_PATH");
        public final static Property VideoAttachPath = new Property(7, String.class, "videoAttachPath", false, "VIDEO_ATTACH_PATH");
        public final static Property CameraPath = new Property(8, String.class, "cameraPath", false, "CAMERA_PATH");
        public final static Property Gid = new Property(9, String.class, "gid", false, "GID");
        public final static Property Fid = new Property(10, String.class, "fid", false, "FID");
        public final static Property Tclass = new Property(11, String.class, "tclass", false, "TCLASS");
        public final static Property Tid = new Property(12, String.class, "tid", false, "TID");
        public final static Property MaskId = new Property(13, String.class, "maskId", false, "MASK_ID");
        public final static Property MaskName = new Property(14, String.class, "maskName", false, "MASK_NAME");
        public final static Property BoardName = new Property(15, String.class, "boardName", false, "BOARD_NAME");
        public final static Property TclassName = new Property(16, String.class, "tclassName", false, "TCLASS_NAME");
        public final static Property Template = new Property(17, String.class, "template", false, "TEMPLATE");
        public final static Property VideoProtocol = new Property(18, String.class, "videoProtocol", false, "VIDEO_PROTOCOL");
        public final static Property VideoPath = new Property(19, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property VideoThumbPath = new Property(20, String.class, "videoThumbPath", false, "VIDEO_THUMB_PATH");
        public final static Property VideoDownloadAble = new Property(21, String.class, "videoDownloadAble", false, "VIDEO_DOWNLOAD_ABLE");
        public final static Property Type = new Property(22, String.class, "type", false, "TYPE");
        public final static Property Uid = new Property(23, String.class, "uid", false, "UID");
        public final static Property Time = new Property(24, String.class, "time", false, "TIME");
        public final static Property Mark = new Property(25, String.class, "mark", false, "MARK");
        public final static Property Extra1 = new Property(26, String.class, "extra1", false, "EXTRA1");
        /**
         * Extra2 is the last of the 28 properties: ordinal 27, read from offset + 27 and bound as
         * parameter 28.
         */
        public final static Property Extra2 = new Property(27, String.class, "extra2", false, "EXTRA2");
    }

    /**
     * Builds the DAO from a config alone, without passing a session to the base class.
     */
    public DraftDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands the session to the base class.
     */
    public DraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the pieces apart. With ifNotExists true the SQL reads CREATE
        // TABLE IF NOT EXISTS "DRAFT", and with false it is plain CREATE TABLE, which SQLite
        // rejects if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id lets SQLite assign
        // one. Every other column is nullable TEXT, matching the String getters read in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"HIDE\" TEXT ," + // 2: hide
                "\"SHARE\" TEXT ," + // 3: share
                "\"CONTENT\" TEXT ," + // 4: content
                "\"ATTACH_PATH\" TEXT ," + // 5: attachPath
                "\"PIC_PATH\" TEXT ," + // 6: picPath
                "\"VIDEO_ATTACH_PATH\" TEXT ," + // 7: videoAttachPath
                "\"CAMERA_PATH\" TEXT ," + // 8: cameraPath
                "\"GID\" TEXT ," + // 9: gid
                "\"FID\" TEXT ," + // 10: fid
                "\"TCLASS\" TEXT ," + // 11: tclass
                "\"TID\" TEXT ," + // 12: tid
                "\"MASK_ID\" TEXT ," + // 13: maskId
                "\"MASK_NAME\" TEXT ," + // 14: maskName
                "\"BOARD_NAME\" TEXT ," + // 15: boardName
                "\"TCLASS_NAME\" TEXT ," + // 16: tclassName
                "\"TEMPLATE\" TEXT ," + // 17: template
                "\"VIDEO_PROTOCOL\" TEXT ," + // 18: videoProtocol
                "\"VIDEO_PATH\" TEXT ," + // 19: videoPath
                "\"VIDEO_THUMB_PATH\" TEXT ," + // 20: videoThumbPath
                "\"VIDEO_DOWNLOAD_ABLE\" TEXT ," + // 21: videoDownloadAble
                "\"TYPE\" TEXT ," + // 22: type
                "\"UID\" TEXT ," + // 23: uid
                "\"TIME\" TEXT ," + // 24: time
                "\"MARK\" TEXT ," + // 25: mark
                "\"EXTRA1\" TEXT ," + // 26: extra1
                "\"EXTRA2\" TEXT );"); // 27: extra2
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true it does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Draft entity) {
        // Null fields below are skipped rather than bound. Clearing first means a skipped
        // parameter is NULL, not a value left from an earlier entity if the statement is reused.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite pick the row id, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The remaining fields follow one pattern: a non-null string is bound at its ordinal plus
        // one, and a null one stays NULL in the row.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String hide = entity.getHide();
        if (hide != null) {
            stmt.bindString(3, hide);
        }

        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(4, share);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String attachPath = entity.getAttachPath();
        if (attachPath != null) {
            stmt.bindString(6, attachPath);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(7, picPath);
        }

        String videoAttachPath = entity.getVideoAttachPath();
        if (videoAttachPath != null) {
            stmt.bindString(8, videoAttachPath);
        }

        String cameraPath = entity.getCameraPath();
        if (cameraPath != null) {
            stmt.bindString(9, cameraPath);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(10, gid);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(11, fid);
        }

        String tclass = entity.getTclass();
        if (tclass != null) {
            stmt.bindString(12, tclass);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(13, tid);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(14, maskId);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(15, maskName);
        }

        String boardName = entity.getBoardName();
        if (boardName != null) {
            stmt.bindString(16, boardName);
        }

        String tclassName = entity.getTclassName();
        if (tclassName != null) {
            stmt.bindString(17, tclassName);
        }

        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(18, template);
        }

        String videoProtocol = entity.getVideoProtocol();
        if (videoProtocol != null) {
            stmt.bindString(19, videoProtocol);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(20, videoPath);
        }

        String videoThumbPath = entity.getVideoThumbPath();
        if (videoThumbPath != null) {
            stmt.bindString(21, videoThumbPath);
        }

        String videoDownloadAble = entity.getVideoDownloadAble();
        if (videoDownloadAble != null) {
            stmt.bindString(22, videoDownloadAble);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(23, type);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(24, uid);
        }

        // time is a TEXT column, so it is saved and read back as the exact string the entity
        // holds, with no date conversion in this DAO.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(25, time);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(26, mark);
        }

        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(27, extra1);
        }

        // extra2, ordinal 27, is the last parameter, 28; the bind indexes run from 1 to 28 with no
        // gaps, one per column.
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(28, extra2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, offset + 0. Checking isNull first keeps a NULL
        // key as null instead of turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        // Builds a new Draft from 28 consecutive columns starting at offset. The offset is nonzero
        // when this entity's columns follow others in the same row; with offset 5, title comes
        // from column 6 and extra2 from column 32. The arguments are positional, so they must stay
        // in the order the Draft constructor expects.
        Draft entity = new Draft( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hide
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // share
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attachPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoAttachPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cameraPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // gid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tclass
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // maskId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // maskName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // boardName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // tclassName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // template
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // videoProtocol
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // videoPath
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // videoThumbPath
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videoDownloadAble
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // type
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // uid
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // time
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // mark
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extra1
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // extra2
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        // Overwrites every field of an existing Draft in place, using the same offsets as the
        // constructor form. A NULL column sets its field to null rather than keeping the old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHide(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShare(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttachPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoAttachPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCameraPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTclass(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMaskId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMaskName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBoardName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTclassName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTemplate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVideoProtocol(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideoPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVideoThumbPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVideoDownloadAble(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMark(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtra1(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // extra2 comes from offset + 27, the last of the 28 columns this entity reads.
        entity.setExtra2(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Draft entity, long rowId) {
        // Receives the row id SQLite assigned on insert, writes it into the entity so getKey
        // returns it from then on, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Draft entity) {
        // A null entity yields a null key instead of throwing; a Draft whose id is still unset
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks Draft entities as updatable to the base class.
        return true;
    }

}
