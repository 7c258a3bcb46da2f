/*
 * Maps UploadAttach objects to the 19-column UPLOAD_ATTACH table for AbstractDao. Apart from the
 * Long key, every field is a String stored as TEXT, including size, uploadSize and state. The base
 * class calls bindValues to turn an entity into statement parameters for inserts and updates, and
 * readKey or readEntity to build an entity from a query row. All of these methods rely on one
 * shared column order, given by the Properties ordinals; a field added in one place has to be
 * added at the same position in createTable, bindValues and both readEntity methods. After an
 * insert, updateKeyAfterInsert stores the generated _id on the entity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.UploadAttach;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_ATTACH".
 */
public class UploadAttachDao extends AbstractDao<UploadAttach, Long> {

    /**
     * Repeated literally, and quoted, in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "UPLOAD_ATTACH";

    /**
     * Properties of entity UploadAttach.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 key maps to _id; ordinals 1 to 18 must stay in step with the column list
         * in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Size is declared String, so the SIZE column is TEXT; comparing or sorting on it in SQL
         * compares text, for example "9" sorts after "10".
         */
        public final static Property Size = new Property(2, String.class, "size", false, "SIZE");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        /**
         * UploadSize is TEXT for the same reason, so any arithmetic with Size has to parse both
         * strings in Java first.
         */
        public final static Property UploadSize = new Property(4, String.class, "uploadSize", false, "UPLOAD_SIZE");
        public final static Property PicPath = new Property(5, String.class, "picPath", false, "PIC_PATH");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property ClientPath = new Property(7, String.class, "clientPath", false, "CLIENT_PATH");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property FileUid = new Property(9, String.class, "fileUid", false, "FILE_UID");
        public final static Property Uid = new Property(10, String.class, "uid", false, "UID");
        public final static Property LabelId = new Property(11, String.class, "labelId", false, "LABEL_ID");
        public final static Property CategoryId = new Property(12, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property NickId = new Property(13, String.class, "nickId", false, "NICK_ID");
        public final static Property NickName = new Property(14, String.class, "nickName", false, "NICK_NAME");
        public final static Property ImgUrl = new Property(15, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Introduction = new Property(16, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Title = new Property(17, String.class, "title", false, "TITLE");
        /**
         * Language is the last column, ordinal 18, read at offset plus 18 and bound at index 19.
         */
        public final static Property Language = new Property(18, String.class, "language", false, "LANGUAGE");
    }

    public UploadAttachDao(DaoConfig config) {
        super(config);
    }

    /**
     * Gives the base class the session as well as the config; the other constructor passes only
     * the config.
     */
    public UploadAttachDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS "UPLOAD_ATTACH", which does nothing when the table
        // already exists; false makes that case an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint; the 18 TEXT columns accept NULL and duplicates, so the table
        // does not stop one file being recorded twice.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_ATTACH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SIZE\" TEXT ," + // 2: size
                "\"TIME\" TEXT ," + // 3: time
                "\"UPLOAD_SIZE\" TEXT ," + // 4: uploadSize
                "\"PIC_PATH\" TEXT ," + // 5: picPath
                "\"STATE\" TEXT ," + // 6: state
                "\"CLIENT_PATH\" TEXT ," + // 7: clientPath
                "\"TYPE\" TEXT ," + // 8: type
                "\"FILE_UID\" TEXT ," + // 9: fileUid
                "\"UID\" TEXT ," + // 10: uid
                "\"LABEL_ID\" TEXT ," + // 11: labelId
                "\"CATEGORY_ID\" TEXT ," + // 12: categoryId
                "\"NICK_ID\" TEXT ," + // 13: nickId
                "\"NICK_NAME\" TEXT ," + // 14: nickName
                "\"IMG_URL\" TEXT ," + // 15: imgUrl
                "\"INTRODUCTION\" TEXT ," + // 16: introduction
                "\"TITLE\" TEXT ," + // 17: title
                "\"LANGUAGE\" TEXT );"); // 18: language
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; without it a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_ATTACH\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UploadAttach entity) {
        // The same compiled statement serves many entities, so clearing sets every parameter back
        // to NULL before binding, leaving unbound null fields as NULL.
        stmt.clearBindings();

        // An unset id is left NULL so SQLite assigns _id; a set id goes in as is, which on insert
        // can clash with an existing row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each field binds at its ordinal plus one: name, ordinal 1, at index 2.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(3, size);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String uploadSize = entity.getUploadSize();
        if (uploadSize != null) {
            stmt.bindString(5, uploadSize);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(6, picPath);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }

        String clientPath = entity.getClientPath();
        if (clientPath != null) {
            stmt.bindString(8, clientPath);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        // fileUid, ordinal 9, binds at index 10.
        String fileUid = entity.getFileUid();
        if (fileUid != null) {
            stmt.bindString(10, fileUid);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(11, uid);
        }

        String labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindString(12, labelId);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(13, categoryId);
        }

        String nickId = entity.getNickId();
        if (nickId != null) {
            stmt.bindString(14, nickId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(15, nickName);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(16, imgUrl);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(17, introduction);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }

        // language, ordinal 18, binds at the last index, 19, matching the final column in
        // createTable.
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(19, language);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row; a NULL is returned as
        // null rather than read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UploadAttach readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 18 in order and passes them positionally to the
        // constructor; with offset 2, name comes from column 3 and language from column 20. Each
        // NULL column gives a null field.
        UploadAttach entity = new UploadAttach( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // size
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uploadSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // clientPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileUid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // labelId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // categoryId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nickId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nickName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imgUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // introduction
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // title
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // language
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UploadAttach entity, int offset) {
        // Updates the given entity in place with the same column order, replacing all 19 fields,
        // including setting them to null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUploadSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClientPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileUid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLabelId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCategoryId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNickId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNickName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImgUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIntroduction(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLanguage(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UploadAttach entity, long rowId) {
        // Copies the insert's rowid, which is _id, onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UploadAttach entity) {
        // Gives null for a null entity and for one whose id has not been set by an insert or by
        // the caller.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because the entity can be changed after construction, which updateKeyAfterInsert
        // and the in-place readEntity need.
        return true;
    }

}
