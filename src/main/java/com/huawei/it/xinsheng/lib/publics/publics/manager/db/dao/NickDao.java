/*
 * Maps Nick entities to the NICK table through greenDAO's AbstractDao, with a Long key in _id and
 * nineteen nullable text columns. Each Properties ordinal is at once the column's place in
 * createTable, its offset in the cursor read by both readEntity methods and, plus one, its
 * parameter index in bindValues, so adding or moving a field means editing all four in step. The
 * base class calls bindValues before an insert runs and updateKeyAfterInsert with the new row id
 * afterward. When rows are loaded it calls readKey, readEntity and attachEntity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NICK".
 */
public class NickDao extends AbstractDao<Nick, Long> {

    /**
     * createTable and dropTable write this name out in their SQL instead of using the constant.
     */
    public static final String TABLENAME = "NICK";

    /**
     * Properties of entity Nick.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property; its ordinal 0 is why _id is the first column and the first bind
         * parameter.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MaskName = new Property(1, String.class, "maskName", false, "MASK_NAME");
        public final static Property MaskId = new Property(2, String.class, "maskId", false, "MASK_ID");
        public final static Property CreditScore = new Property(3, String.class, "creditScore", false, "CREDIT_SCORE");
        public final static Property FaceUrl = new Property(4, String.class, "faceUrl", false, "FACE_URL");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property IsTrueName = new Property(6, String.class, "isTrueName", false, "IS_TRUE_NAME");
        public final static Property TrueName = new Property(7, String.class, "trueName", false, "TRUE_NAME");
        public final static Property IsPubUser = new Property(8, String.class, "isPubUser", false, "IS_PUB_USER");
        public final static Property NameCn = new Property(9, String.class, "nameCn", false, "NAME_CN");
        public final static Property NickToken = new Property(10, String.class, "nickToken", false, "NICK_TOKEN");
        public final static Property Time = new Property(11, String.class, "time", false, "TIME");
        public final static Property MModel = new Property(12, String.class, "mModel", false, "M_MODEL");
        public final static Property JoinGroupId = new Property(13, String.class, "joinGroupId", false, "JOIN_GROUP_ID");
        public final static Property UnAuditGroupId = new Property(14, String.class, "unAuditGroupId", false, "UN_AUDIT_GROUP_ID");
        public final static Property PkYesOrNo = new Property(15, String.class, "pkYesOrNo", false, "PK_YES_OR_NO");
        public final static Property Cid = new Property(16, String.class, "cid", false, "CID");
        public final static Property BigAvatarBoxUrl = new Property(17, String.class, "bigAvatarBoxUrl", false, "BIG_AVATAR_BOX_URL");
        public final static Property SmallAvatarBoxUrl = new Property(18, String.class, "smallAvatarBoxUrl", false, "SMALL_AVATAR_BOX_URL");
        /**
         * The Java field name keeps its underscore; its column FRIENDLY_SCORE is ordinal 19, the
         * last column, bound at index 20.
         */
        public final static Property Friendly_score = new Property(19, String.class, "friendly_score", false, "FRIENDLY_SCORE");
    }

    /**
     * Left null by the config-only constructor; attachEntity hands it unchanged to each attached
     * entity.
     */
    private DaoSession daoSession;

    public NickDao(DaoConfig config) {
        super(config);
    }

    /**
     * Stores the session that is also passed to the base class, so attachEntity can give it to
     * entities.
     */
    public NickDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS; the second form lets the
        // call repeat on a database that already has the table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All columns except _id are TEXT without NOT NULL, CREDIT_SCORE and FRIENDLY_SCORE
        // included, so they hold strings and a query sorting on them uses text order, where '9'
        // comes after '10'.
        db.execSQL("CREATE TABLE " + constraint + "\"NICK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MASK_NAME\" TEXT ," + // 1: maskName
                "\"MASK_ID\" TEXT ," + // 2: maskId
                "\"CREDIT_SCORE\" TEXT ," + // 3: creditScore
                "\"FACE_URL\" TEXT ," + // 4: faceUrl
                "\"STATUS\" TEXT ," + // 5: status
                "\"IS_TRUE_NAME\" TEXT ," + // 6: isTrueName
                "\"TRUE_NAME\" TEXT ," + // 7: trueName
                "\"IS_PUB_USER\" TEXT ," + // 8: isPubUser
                "\"NAME_CN\" TEXT ," + // 9: nameCn
                "\"NICK_TOKEN\" TEXT ," + // 10: nickToken
                "\"TIME\" TEXT ," + // 11: time
                "\"M_MODEL\" TEXT ," + // 12: mModel
                "\"JOIN_GROUP_ID\" TEXT ," + // 13: joinGroupId
                "\"UN_AUDIT_GROUP_ID\" TEXT ," + // 14: unAuditGroupId
                "\"PK_YES_OR_NO\" TEXT ," + // 15: pkYesOrNo
                "\"CID\" TEXT ," + // 16: cid
                "\"BIG_AVATAR_BOX_URL\" TEXT ," + // 17: bigAvatarBoxUrl
                "\"SMALL_AVATAR_BOX_URL\" TEXT ," + // 18: smallAvatarBoxUrl
                "\"FRIENDLY_SCORE\" TEXT );"); // 19: friendly_score
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NICK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Nick entity) {
        // Clearing first matters because every field below is bound only when non-null; without it
        // a null field would keep the previous entity's value in a reused statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column gets a new key from
        // SQLite; an id that is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(2, maskName);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(3, maskId);
        }

        String creditScore = entity.getCreditScore();
        if (creditScore != null) {
            stmt.bindString(4, creditScore);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(5, faceUrl);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String isTrueName = entity.getIsTrueName();
        if (isTrueName != null) {
            stmt.bindString(7, isTrueName);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(8, trueName);
        }

        String isPubUser = entity.getIsPubUser();
        if (isPubUser != null) {
            stmt.bindString(9, isPubUser);
        }

        String nameCn = entity.getNameCn();
        if (nameCn != null) {
            stmt.bindString(10, nameCn);
        }

        // Indexes run at ordinal plus one throughout: nickToken is ordinal 10 and binds at 11.
        String nickToken = entity.getNickToken();
        if (nickToken != null) {
            stmt.bindString(11, nickToken);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }

        String mModel = entity.getMModel();
        if (mModel != null) {
            stmt.bindString(13, mModel);
        }

        String joinGroupId = entity.getJoinGroupId();
        if (joinGroupId != null) {
            stmt.bindString(14, joinGroupId);
        }

        String unAuditGroupId = entity.getUnAuditGroupId();
        if (unAuditGroupId != null) {
            stmt.bindString(15, unAuditGroupId);
        }

        String pkYesOrNo = entity.getPkYesOrNo();
        if (pkYesOrNo != null) {
            stmt.bindString(16, pkYesOrNo);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(17, cid);
        }

        String bigAvatarBoxUrl = entity.getBigAvatarBoxUrl();
        if (bigAvatarBoxUrl != null) {
            stmt.bindString(18, bigAvatarBoxUrl);
        }

        String smallAvatarBoxUrl = entity.getSmallAvatarBoxUrl();
        if (smallAvatarBoxUrl != null) {
            stmt.bindString(19, smallAvatarBoxUrl);
        }

        // The last parameter, 20, matches the twentieth column in createTable.
        String friendly_score = entity.getFriendly_score();
        if (friendly_score != null) {
            stmt.bindString(20, friendly_score);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Nick entity) {
        super.attachEntity(entity);
        // Runs after the base attach, giving the entity the session stored by the two-argument
        // constructor, or null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at offset; a NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Nick readEntity(Cursor cursor, int offset) {
        // Builds a new Nick from twenty consecutive columns starting at offset; with offset 5,
        // maskName comes from column 6 and friendly_score from column 24. The constructor
        // arguments are matched by position, not name, so they must stay in Properties order.
        Nick entity = new Nick( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maskName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creditScore
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faceUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isTrueName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // trueName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isPubUser
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameCn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickToken
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mModel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // joinGroupId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unAuditGroupId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // pkYesOrNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bigAvatarBoxUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // smallAvatarBoxUrl
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // friendly_score
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Nick entity, int offset) {
        // Refreshes an existing Nick in place from the same twenty columns, setting a field to
        // null for each NULL column, so none of the entity's earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaskName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreditScore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaceUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsTrueName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTrueName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsPubUser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameCn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMModel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setJoinGroupId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnAuditGroupId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPkYesOrNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBigAvatarBoxUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSmallAvatarBoxUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFriendly_score(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Nick entity, long rowId) {
        // Stores SQLite's row id in the entity and returns it; for the INTEGER PRIMARY KEY _id
        // column the row id is the key itself.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Nick entity) {
        // Null when the entity is null or has not been given an id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update rows of this table, not only insert and delete
        // them.
        return true;
    }

}
