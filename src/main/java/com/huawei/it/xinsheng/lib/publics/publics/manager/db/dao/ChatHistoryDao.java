/*
 * Maps ChatHistory objects to rows of the CHAT_HISTORY SQLite table for the greenDAO AbstractDao
 * base class, which calls the overridden hooks here when it inserts, updates, loads or refreshes.
 * Writes go through bindValues, which copies entity fields into a prepared statement. Reads go
 * through readKey and both readEntity forms, which pull the same fields back from a cursor. All of
 * these, createTable and the Properties list rely on one shared column order: id first, then
 * seventeen text columns ending in STREAM_VOICE. Each entity this DAO attaches also receives the
 * session given to the two-argument constructor.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ChatHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAT_HISTORY".
 */
public class ChatHistoryDao extends AbstractDao<ChatHistory, Long> {

    /**
     * Table name for this DAO; the SQL in createTable and dropTable spells it out as a literal, so
     * renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "CHAT_HISTORY";

    /**
     * Properties of entity ChatHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which must equal the column's position in
         * createTable and its offset in the readers, while bindValues binds at ordinal plus one
         * because statement parameters start at 1. For example, MsgTime has ordinal 2, is bound at
         * index 3 and is read from cursor column offset + 2. Only Id is flagged as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property MsgTime = new Property(2, String.class, "msgTime", false, "MSG_TIME");
        public final static Property MsgType = new Property(3, String.class, "msgType", false, "MSG_TYPE");
        public final static Property LocalMaskId = new Property(4, String.class, "localMaskId", false, "LOCAL_MASK_ID");
        public final static Property MaskIdFrom = new Property(5, String.class, "maskIdFrom", false, "MASK_ID_FROM");
        public final static Property MaskNameFrom = new Property(6, String.class, "maskNameFrom", false, "MASK_NAME_FROM");
        public final static Property FaceUrl = new Property(7, String.class, "faceUrl", false, "FACE_URL");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property AudioStatus = new Property(9, String.class, "audioStatus", false, "AUDIO_STATUS");
        public final static Property MaskIdDirection = new Property(10, String.class, "maskIdDirection", false, "MASK_ID_DIRECTION");
        public final static Property ContentType = new Property(11, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property VoiceLength = new Property(12, String.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property FileUrl = new Property(13, String.class, "fileUrl", false, "FILE_URL");
        public final static Property IsTrueName = new Property(14, String.class, "isTrueName", false, "IS_TRUE_NAME");
        public final static Property MyIsTrueName = new Property(15, String.class, "myIsTrueName", false, "MY_IS_TRUE_NAME");
        public final static Property StreamPic = new Property(16, String.class, "streamPic", false, "STREAM_PIC");
        public final static Property StreamVoice = new Property(17, String.class, "streamVoice", false, "STREAM_VOICE");
    }

    /**
     * Kept so attachEntity can hand it to each entity; it stays null when the single-argument
     * constructor builds the DAO.
     */
    private DaoSession daoSession;

    public ChatHistoryDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class and also stores it locally, because attachEntity needs
     * it later.
     */
    public ChatHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the table name; with ifNotExists false
        // the statement begins CREATE TABLE "CHAT_HISTORY" and fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The INTEGER PRIMARY KEY column is SQLite's rowid, so a NULL id on insert lets SQLite
        // pick the key, and AUTOINCREMENT stops it reusing keys of deleted rows; every other
        // column is nullable TEXT in the order the Properties ordinals give.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT ," + // 1: content
                "\"MSG_TIME\" TEXT ," + // 2: msgTime
                "\"MSG_TYPE\" TEXT ," + // 3: msgType
                "\"LOCAL_MASK_ID\" TEXT ," + // 4: localMaskId
                "\"MASK_ID_FROM\" TEXT ," + // 5: maskIdFrom
                "\"MASK_NAME_FROM\" TEXT ," + // 6: maskNameFrom
                "\"FACE_URL\" TEXT ," + // 7: faceUrl
                "\"STATUS\" TEXT ," + // 8: status
                "\"AUDIO_STATUS\" TEXT ," + // 9: audioStatus
                "\"MASK_ID_DIRECTION\" TEXT ," + // 10: maskIdDirection
                "\"CONTENT_TYPE\" TEXT ," + // 11: contentType
                "\"VOICE_LENGTH\" TEXT ," + // 12: voiceLength
                "\"FILE_URL\" TEXT ," + // 13: fileUrl
                "\"IS_TRUE_NAME\" TEXT ," + // 14: isTrueName
                "\"MY_IS_TRUE_NAME\" TEXT ," + // 15: myIsTrueName
                "\"STREAM_PIC\" TEXT ," + // 16: streamPic
                "\"STREAM_VOICE\" TEXT );"); // 17: streamVoice
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatHistory entity) {
        // The statement is reused across calls, so old bindings are cleared first; any parameter
        // left unbound below is then sent as SQL NULL.
        stmt.clearBindings();

        // A null id stays unbound, so the insert writes NULL into the key column and SQLite
        // assigns the next rowid, which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Every text field follows the same rule: it is bound at its ordinal plus one when present
        // and left as NULL when the getter returns null, so null fields round-trip as null rather
        // than as empty strings.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(3, msgTime);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }

        String localMaskId = entity.getLocalMaskId();
        if (localMaskId != null) {
            stmt.bindString(5, localMaskId);
        }

        String maskIdFrom = entity.getMaskIdFrom();
        if (maskIdFrom != null) {
            stmt.bindString(6, maskIdFrom);
        }

        String maskNameFrom = entity.getMaskNameFrom();
        if (maskNameFrom != null) {
            stmt.bindString(7, maskNameFrom);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(8, faceUrl);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String audioStatus = entity.getAudioStatus();
        if (audioStatus != null) {
            stmt.bindString(10, audioStatus);
        }

        String maskIdDirection = entity.getMaskIdDirection();
        if (maskIdDirection != null) {
            stmt.bindString(11, maskIdDirection);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(12, contentType);
        }

        String voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindString(13, voiceLength);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(14, fileUrl);
        }

        String isTrueName = entity.getIsTrueName();
        if (isTrueName != null) {
            stmt.bindString(15, isTrueName);
        }

        String myIsTrueName = entity.getMyIsTrueName();
        if (myIsTrueName != null) {
            stmt.bindString(16, myIsTrueName);
        }

        String streamPic = entity.getStreamPic();
        if (streamPic != null) {
            stmt.bindString(17, streamPic);
        }

        String streamVoice = entity.getStreamVoice();
        if (streamVoice != null) {
            // STREAM_VOICE is the last of the 18 parameters; adding a column means extending this
            // method, createTable, Properties and both readers in step.
            stmt.bindString(18, streamVoice);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ChatHistory entity) {
        // The base class does its own attach work first; then the entity receives the stored
        // session, which is null if the session-less constructor built this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the given offset, so a key can be taken from a row where
        // this table's columns begin partway along; a NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChatHistory readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose argument order must match
        // the column order. Each isNull check turns SQL NULL into Java null, which matters most
        // for the id because getLong would otherwise yield 0.
        ChatHistory entity = new ChatHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localMaskId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // maskIdFrom
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // maskNameFrom
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // faceUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audioStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // maskIdDirection
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contentType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // voiceLength
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isTrueName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // myIsTrueName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // streamPic
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // streamVoice
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatHistory entity, int offset) {
        // Refills an existing instance in place instead of creating one, overwriting every field
        // and setting fields to null where the row holds NULL. The mapping matches the constructor
        // form: with offset 18, content is read from cursor column 19.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalMaskId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaskIdFrom(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaskNameFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFaceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaskIdDirection(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContentType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVoiceLength(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsTrueName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMyIsTrueName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStreamPic(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStreamVoice(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatHistory entity, long rowId) {
        // After an insert the base class passes the new rowid; writing it into the entity means a
        // later getKey or update targets the row just created.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChatHistory entity) {
        // Returns null both for a null entity and for one never inserted, whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated in place.
        return true;
    }

}
