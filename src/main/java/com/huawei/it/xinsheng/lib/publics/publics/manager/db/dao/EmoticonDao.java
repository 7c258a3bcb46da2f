/*
 * Maps Emoticon objects to rows of the EMOTICON SQLite table for greenDAO's AbstractDao.
 * bindValues writes fields to a statement, readKey and the readEntity overloads read them back
 * from a Cursor at a column offset, and updateKeyAfterInsert stores the new row id. Three fields
 * are primitive ints kept in NOT NULL columns and are bound and read without null checks, while
 * type is a nullable Integer. The property ordinals, createTable column order, bind indexes and
 * cursor offsets share one order and must change together.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EMOTICON".
 */
public class EmoticonDao extends AbstractDao<Emoticon, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename has to touch those strings
     * as well.
     */
    public static final String TABLENAME = "EMOTICON";

    /**
     * Properties of entity Emoticon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * emojiId, packId and aid use int.class, meaning primitive fields that can never be null;
         * Type at ordinal 10 uses Integer.class and so may be null.
         */
        public final static Property EmojiId = new Property(1, int.class, "emojiId", false, "EMOJI_ID");
        public final static Property PackId = new Property(2, int.class, "packId", false, "PACK_ID");
        public final static Property Aid = new Property(3, int.class, "aid", false, "AID");
        public final static Property Sort = new Property(4, String.class, "sort", false, "SORT");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Feature = new Property(9, String.class, "feature", false, "FEATURE");
        public final static Property Type = new Property(10, Integer.class, "type", false, "TYPE");
    }

    public EmoticonDao(DaoConfig config) {
        super(config);
    }

    public EmoticonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTICON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMOJI_ID\" INTEGER NOT NULL ," + // 1: emojiId
                "\"PACK_ID\" INTEGER NOT NULL ," + // 2: packId
                "\"AID\" INTEGER NOT NULL ," + // 3: aid
                "\"SORT\" TEXT ," + // 4: sort
                "\"NAME\" TEXT ," + // 5: name
                "\"URL\" TEXT ," + // 6: url
                "\"PATH\" TEXT ," + // 7: path
                "\"STATUS\" TEXT ," + // 8: status
                "\"FEATURE\" TEXT ," + // 9: feature
                "\"TYPE\" INTEGER );"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTICON\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Emoticon entity) {
        // Clearing first turns each skipped null field into a NULL parameter instead of a value
        // left from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are bound unconditionally, and bindLong widens each int to long, so an
        // emojiId of 7 binds as 7L at parameter 2.
        stmt.bindLong(2, entity.getEmojiId());
        stmt.bindLong(3, entity.getPackId());
        stmt.bindLong(4, entity.getAid());

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(10, feature);
        }

        // type is the one nullable numeric field. A null Integer leaves parameter 11 NULL;
        // otherwise it is unboxed and bound as a long.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Emoticon readEntity(Cursor cursor, int offset) {
        // The int columns at offset + 1 to offset + 3 are read with getInt and no null check,
        // relying on their NOT NULL constraint. type at offset + 10 is checked, so NULL becomes
        // null.
        Emoticon entity = new Emoticon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // emojiId
            cursor.getInt(offset + 2), // packId
            cursor.getInt(offset + 3), // aid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // feature
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Emoticon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmojiId(cursor.getInt(offset + 1));
        entity.setPackId(cursor.getInt(offset + 2));
        entity.setAid(cursor.getInt(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFeature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Mirrors the constructor form field for field, so a NULL TYPE column resets the entity's
        // type to null rather than keeping the old value.
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Emoticon entity, long rowId) {
        // Copies the id SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Emoticon entity) {
        // Returns null both for a null entity and for one whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports Emoticon entities as updatable to the base class.
        return true;
    }

}
