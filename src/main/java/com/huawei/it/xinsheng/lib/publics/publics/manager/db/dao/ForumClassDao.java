/*
 * Maps ForumClass objects to rows of the tbl_tforumclass SQLite table and back, as a greenDAO
 * AbstractDao keyed by a Long id. The Properties ordinals, the column order in createTable, the
 * bind indices in bindValues and the cursor offsets in the readers all follow one sequence, so
 * adding or moving a column means changing all of them together. AbstractDao calls bindValues when
 * writing, readKey and readEntity when loading rows, and updateKeyAfterInsert after an insert to
 * copy the generated row id back. Loaded and inserted entities pass through attachEntity, which
 * hands them the DaoSession given to the constructor.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClass;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "tbl_tforumclass".
 */
public class ForumClassDao extends AbstractDao<ForumClass, Long> {

    /**
     * The same name is written out again as a literal in createTable and dropTable, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "tbl_tforumclass";

    /**
     * Properties of entity ForumClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as primary key, and it maps to the "_id" column rather
         * than a name derived from the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 22 are all String-typed and name the column order; a column's bind index
         * is its ordinal plus one, and its cursor offset is the ordinal itself.
         */
        public final static Property Gid = new Property(1, String.class, "gid", false, "GID");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
        public final static Property AllowPost = new Property(3, String.class, "allowPost", false, "ALLOW_POST");
        public final static Property AllowPostAttach = new Property(4, String.class, "allowPostAttach", false, "ALLOW_POST_ATTACH");
        public final static Property AllowRead = new Property(5, String.class, "allowRead", false, "ALLOW_READ");
        public final static Property AllowBrowser = new Property(6, String.class, "allowBrowser", false, "ALLOW_BROWSER");
        public final static Property AllowReadAttach = new Property(7, String.class, "allowReadAttach", false, "ALLOW_READ_ATTACH");
        public final static Property AllowReadImage = new Property(8, String.class, "allowReadImage", false, "ALLOW_READ_IMAGE");
        public final static Property AllowReply = new Property(9, String.class, "allowReply", false, "ALLOW_REPLY");
        public final static Property AllowEdite = new Property(10, String.class, "allowEdite", false, "ALLOW_EDITE");
        public final static Property AllowSearch = new Property(11, String.class, "allowSearch", false, "ALLOW_SEARCH");
        public final static Property AllowDelete = new Property(12, String.class, "allowDelete", false, "ALLOW_DELETE");
        public final static Property AllowPostHide = new Property(13, String.class, "allowPostHide", false, "ALLOW_POST_HIDE");
        public final static Property AllowPostShare = new Property(14, String.class, "allowPostShare", false, "ALLOW_POST_SHARE");
        public final static Property AllowReadHide = new Property(15, String.class, "allowReadHide", false, "ALLOW_READ_HIDE");
        public final static Property AllowPostClose = new Property(16, String.class, "allowPostClose", false, "ALLOW_POST_CLOSE");
        public final static Property AttachNeedAuditing = new Property(17, String.class, "attachNeedAuditing", false, "ATTACH_NEED_AUDITING");
        public final static Property AllowPostVote = new Property(18, String.class, "allowPostVote", false, "ALLOW_POST_VOTE");
        public final static Property AllowPostNoRely = new Property(19, String.class, "allowPostNoRely", false, "ALLOW_POST_NO_RELY");
        public final static Property AllowTransmit = new Property(20, String.class, "allowTransmit", false, "ALLOW_TRANSMIT");
        public final static Property AllowPostQuestion = new Property(21, String.class, "allowPostQuestion", false, "ALLOW_POST_QUESTION");
        public final static Property Time = new Property(22, String.class, "time", false, "TIME");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * on to each entity.
     */
    private DaoSession daoSession;


    public ForumClassDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can give it to entities.
     */
    public ForumClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "tbl_tforumclass"
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is TEXT NOT NULL, so any row insert with a null field is
        // rejected by SQLite; AUTOINCREMENT makes SQLite pick ids above any it has used before in
        // this table.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_tforumclass\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GID\" TEXT NOT NULL ," + // 1: gid
                "\"FID\" TEXT NOT NULL ," + // 2: fid
                "\"ALLOW_POST\" TEXT NOT NULL ," + // 3: allowPost
                "\"ALLOW_POST_ATTACH\" TEXT NOT NULL ," + // 4: allowPostAttach
                "\"ALLOW_READ\" TEXT NOT NULL ," + // 5: allowRead
                "\"ALLOW_BROWSER\" TEXT NOT NULL ," + // 6: allowBrowser
                "\"ALLOW_READ_ATTACH\" TEXT NOT NULL ," + // 7: allowReadAttach
                "\"ALLOW_READ_IMAGE\" TEXT NOT NULL ," + // 8: allowReadImage
                "\"ALLOW_REPLY\" TEXT NOT NULL ," + // 9: allowReply
                "\"ALLOW_EDITE\" TEXT NOT NULL ," + // 10: allowEdite
                "\"ALLOW_SEARCH\" TEXT NOT NULL ," + // 11: allowSearch
                "\"ALLOW_DELETE\" TEXT NOT NULL ," + // 12: allowDelete
                "\"ALLOW_POST_HIDE\" TEXT NOT NULL ," + // 13: allowPostHide
                "\"ALLOW_POST_SHARE\" TEXT NOT NULL ," + // 14: allowPostShare
                "\"ALLOW_READ_HIDE\" TEXT NOT NULL ," + // 15: allowReadHide
                "\"ALLOW_POST_CLOSE\" TEXT NOT NULL ," + // 16: allowPostClose
                "\"ATTACH_NEED_AUDITING\" TEXT NOT NULL ," + // 17: attachNeedAuditing
                "\"ALLOW_POST_VOTE\" TEXT NOT NULL ," + // 18: allowPostVote
                "\"ALLOW_POST_NO_RELY\" TEXT NOT NULL ," + // 19: allowPostNoRely
                "\"ALLOW_TRANSMIT\" TEXT NOT NULL ," + // 20: allowTransmit
                "\"ALLOW_POST_QUESTION\" TEXT NOT NULL ," + // 21: allowPostQuestion
                "\"TIME\" TEXT NOT NULL );"); // 22: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_tforumclass\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ForumClass entity) {
        // The compiled statement is reused across entities, so old bindings must be cleared;
        // otherwise a previous entity's id would stay bound when the current id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite generates the key for the
        // new row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException for null, so every field from
        // gid through time must be non-null before saving, which matches the NOT NULL columns.
        stmt.bindString(2, entity.getGid());
        stmt.bindString(3, entity.getFid());
        stmt.bindString(4, entity.getAllowPost());
        stmt.bindString(5, entity.getAllowPostAttach());
        stmt.bindString(6, entity.getAllowRead());
        stmt.bindString(7, entity.getAllowBrowser());
        stmt.bindString(8, entity.getAllowReadAttach());
        stmt.bindString(9, entity.getAllowReadImage());
        stmt.bindString(10, entity.getAllowReply());
        stmt.bindString(11, entity.getAllowEdite());
        stmt.bindString(12, entity.getAllowSearch());
        stmt.bindString(13, entity.getAllowDelete());
        stmt.bindString(14, entity.getAllowPostHide());
        stmt.bindString(15, entity.getAllowPostShare());
        stmt.bindString(16, entity.getAllowReadHide());
        stmt.bindString(17, entity.getAllowPostClose());
        stmt.bindString(18, entity.getAttachNeedAuditing());
        stmt.bindString(19, entity.getAllowPostVote());
        stmt.bindString(20, entity.getAllowPostNoRely());
        stmt.bindString(21, entity.getAllowTransmit());
        stmt.bindString(22, entity.getAllowPostQuestion());
        // The last bind index 23 equals ordinal 22 of TIME plus one, since SQL parameters start at
        // 1 and ordinals at 0.
        stmt.bindString(23, entity.getTime());
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ForumClass entity) {
        // The base class does its own bookkeeping first, then the entity receives the session so
        // it can reach other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is non-zero when
        // the query also returns other columns before them; NULL is checked first because getLong
        // would turn it into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ForumClass readEntity(Cursor cursor, int offset) {
        // Only the id column is null-checked; getString already returns null for a NULL column, so
        // the text fields need no check.
        ForumClass entity = new ForumClass( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // gid
            cursor.getString(offset + 2), // fid
            cursor.getString(offset + 3), // allowPost
            cursor.getString(offset + 4), // allowPostAttach
            cursor.getString(offset + 5), // allowRead
            cursor.getString(offset + 6), // allowBrowser
            cursor.getString(offset + 7), // allowReadAttach
            cursor.getString(offset + 8), // allowReadImage
            cursor.getString(offset + 9), // allowReply
            cursor.getString(offset + 10), // allowEdite
            cursor.getString(offset + 11), // allowSearch
            cursor.getString(offset + 12), // allowDelete
            cursor.getString(offset + 13), // allowPostHide
            cursor.getString(offset + 14), // allowPostShare
            cursor.getString(offset + 15), // allowReadHide
            cursor.getString(offset + 16), // allowPostClose
            cursor.getString(offset + 17), // attachNeedAuditing
            cursor.getString(offset + 18), // allowPostVote
            cursor.getString(offset + 19), // allowPostNoRely
            cursor.getString(offset + 20), // allowTransmit
            cursor.getString(offset + 21), // allowPostQuestion
            cursor.getString(offset + 22) // time
        );
        // Returns a new object each call; the three-argument overload below fills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ForumClass entity, int offset) {
        // Fills an existing entity with the same column-to-offset mapping as the constructor call
        // above, so both methods must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGid(cursor.getString(offset + 1));
        entity.setFid(cursor.getString(offset + 2));
        entity.setAllowPost(cursor.getString(offset + 3));
        entity.setAllowPostAttach(cursor.getString(offset + 4));
        entity.setAllowRead(cursor.getString(offset + 5));
        entity.setAllowBrowser(cursor.getString(offset + 6));
        entity.setAllowReadAttach(cursor.getString(offset + 7));
        entity.setAllowReadImage(cursor.getString(offset + 8));
        entity.setAllowReply(cursor.getString(offset + 9));
        entity.setAllowEdite(cursor.getString(offset + 10));
        entity.setAllowSearch(cursor.getString(offset + 11));
        entity.setAllowDelete(cursor.getString(offset + 12));
        entity.setAllowPostHide(cursor.getString(offset + 13));
        entity.setAllowPostShare(cursor.getString(offset + 14));
        entity.setAllowReadHide(cursor.getString(offset + 15));
        entity.setAllowPostClose(cursor.getString(offset + 16));
        entity.setAttachNeedAuditing(cursor.getString(offset + 17));
        entity.setAllowPostVote(cursor.getString(offset + 18));
        entity.setAllowPostNoRely(cursor.getString(offset + 19));
        entity.setAllowTransmit(cursor.getString(offset + 20));
        entity.setAllowPostQuestion(cursor.getString(offset + 21));
        entity.setTime(cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ForumClass entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so for a new entity inserted with id
        // 5 getId afterwards returns 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ForumClass entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
