/*
 * Maps EmoticonPkg objects to rows of the EMOTICON_PKG table through greenDAO's AbstractDao. It
 * binds five fields into statements, reads them back from a Cursor at a column offset, and writes
 * the inserted row id back into the entity. packId and type are primitive ints in NOT NULL
 * columns, so they are bound and read without null checks, while name and url are nullable text.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EMOTICON_PKG".
 */
public class EmoticonPkgDao extends AbstractDao<EmoticonPkg, Long> {

    /**
     * The same name is written out as a literal in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "EMOTICON_PKG";

    /**
     * Properties of entity EmoticonPkg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means column 1 in the table, cursor column offset + 1, and bind parameter 2.
         */
        public final static Property PackId = new Property(1, int.class, "packId", false, "PACK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public EmoticonPkgDao(DaoConfig config) {
        super(config);
    }

    public EmoticonPkgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "EMOTICON_PKG"; with
        // false, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTICON_PKG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACK_ID\" INTEGER NOT NULL ," + // 1: packId
                "\"NAME\" TEXT ," + // 2: name
                "\"URL\" TEXT ," + // 3: url
                "\"TYPE\" INTEGER NOT NULL );"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTICON_PKG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmoticonPkg entity) {
        // Clearing first leaves skipped null fields as NULL instead of values from a previous
        // bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // packId is always bound, since a primitive int has no null to skip.
        stmt.bindLong(2, entity.getPackId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        // type, the last column, goes to parameter 5 unconditionally, like packId.
        stmt.bindLong(5, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EmoticonPkg readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset. With offset 0, packId comes from column 1 and type from
        // column 4, both through getInt with no null check, matching their NOT NULL columns.
        EmoticonPkg entity = new EmoticonPkg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // packId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getInt(offset + 4) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmoticonPkg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(EmoticonPkg entity, long rowId) {
        // Stores the id SQLite assigned on insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EmoticonPkg entity) {
        // Null entity or unset id both give a null key.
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
