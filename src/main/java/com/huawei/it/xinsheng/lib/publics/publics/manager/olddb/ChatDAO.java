package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.NearChatBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 与对话有关的操作
 *
 */
public class ChatDAO extends DBAdapter {
    /**
     * Reads and writes the chat_history table, with one shared database handle that is opened and
     * closed by reference count.
     */
    public static final String TAG = ChatDAO.class.getName();

    /**
     * 聊天历史表字段
     */
    public static final String ID = "_id";   //ID
    public static final String CHAT_TIME = "msg_time";
    public static final String CHAT_TO_MASK_ID = "local_maskId";
    public static final String CHAT_FROM_MASK_ID = "maskid_from";
    public static final String CHAT_FROM_MASK_NAME = "maskname_from";
    public static final String FILE_URL = "file_url";
    public static final String CHAT_CONTENT = "content";
    public static final String CHAT_FROM_FACE_URL = "face_url";
    public static final String CHAT_DIRECTION = "maskid_direction";
    public static final String CHAT_MSG_STATUS = "status";
    public static final String STREAM_PIC = "streamPic";
    public static final String STREAM_VOICE = "streamVoice";
    public static final String CHAT_MSG_AUDIO_STATUS = "audio_status";
    public static final String CHAT_MSG_TYPE = "msg_type";
    public static final String MSG_CONTENT_TYPE = "contentType";
    public static final String EXTRA_DATA = "extra_data";
    public static final String IS_TRUE_NAME = "isTrueName";
    public static final String MY_IS_TRUE_NAME = "myIsTrueName";
    /**
     * 聊天历史表
     */
    public final static String TABLE_NAME = "chat_history";

    /**
     * Counts openDB calls that have not yet been closed; the database is only closed when this
     * goes back to zero.
     */
    private int openCount = 0;
    private Context mContext;
    private SQLiteDatabase mDb;
    private DBOpenHelper mDBOpenHelper;


    public static void create(SQLiteDatabase _db) {
        _db.execSQL("create table if not exists " + TABLE_NAME + " (" + ID + " integer primary key autoincrement, "
                + CHAT_TIME + " text, " + CHAT_TO_MASK_ID + " text, " + CHAT_FROM_MASK_ID + " text, "
                + CHAT_FROM_MASK_NAME + " text, " + FILE_URL + " text, " + CHAT_CONTENT + " text, "
                + CHAT_FROM_FACE_URL + " text, " + CHAT_DIRECTION + " integer, " + CHAT_MSG_STATUS + " integer, "
                + STREAM_PIC + " text, " + STREAM_VOICE + " text, " + CHAT_MSG_AUDIO_STATUS + " integer, "
                + CHAT_MSG_TYPE + " text, " + MSG_CONTENT_TYPE + " integer, " + EXTRA_DATA + " text, "
                + IS_TRUE_NAME + " text, " + MY_IS_TRUE_NAME + " text)");
    }

    public static void drop(SQLiteDatabase _db) {
        _db.execSQL("drop table if exists " + TABLE_NAME);
    }

    public ChatDAO(Context context) {
        this.mContext = context;
        mDBOpenHelper = new DBOpenHelper(mContext);
    }

    /**
     * 打开数据库
     */
    private void openDB() {
        // Every openDB must be paired with a closeDB, or the handle is never closed.
        synchronized (this) {
            openCount++;
            // Reopens when the handle was closed elsewhere, not only when it is null.
            if (mDb == null || (mDb != null && !mDb.isOpen())) {
                mDb = mDBOpenHelper.getReadableDatabase();
            }
        }
    }

    /**
     * 关闭数据库
     */
    private void closeDB() {
        synchronized (this) {
            openCount--;
            if (openCount == 0 && mDb != null && mDb.isOpen()) {
                mDb.close();
                mDb = null;
            }
        }
    }

    /**
     * 添加数据
     *
     * @return 新添加数据的id
     */
    public int insert(ChatMsgBean msg) {
        // Gives the id of the last row read back for this sender and receiver pair, or -1 when the
        // insert fails or nothing matches.
        openDB();
        int insertId = -1;
        ContentValues newValues = new ContentValues();
        newValues.put(CHAT_CONTENT, msg.Content);
        newValues.put(CHAT_TIME, msg.CreateTime);
        newValues.put(CHAT_MSG_TYPE, msg.MsgType);
        newValues.put(CHAT_TO_MASK_ID, msg.myMaskId);
        newValues.put(CHAT_FROM_MASK_ID, msg.maskId);
        newValues.put(FILE_URL, msg.PicLink);
        newValues.put(CHAT_FROM_MASK_NAME, msg.maskName);
        newValues.put(CHAT_FROM_FACE_URL, msg.faceurl);
        newValues.put(CHAT_DIRECTION, msg.direction);
        newValues.put(CHAT_MSG_STATUS, msg.status);
        newValues.put(CHAT_MSG_AUDIO_STATUS, msg.audioStatus);
        newValues.put(MSG_CONTENT_TYPE, msg.contentType);
        newValues.put(EXTRA_DATA, msg.voiceLength);
        newValues.put(IS_TRUE_NAME, msg.isTrueName);
        newValues.put(MY_IS_TRUE_NAME, msg.myIsTrueName);
        newValues.put(STREAM_PIC, msg.streamPic);
        newValues.put(STREAM_VOICE, msg.streamVoiceChat);
        // 插入新行:
        long rowId = mDb.insert(TABLE_NAME, null, newValues);

        // The id is read back by querying the sender and receiver pair, not taken from rowId.
        if (rowId != -1) {
            String sql = "select _id from " + TABLE_NAME + " where " + CHAT_FROM_MASK_ID + "=? and " + CHAT_TO_MASK_ID + "=?";
            Cursor cursor = mDb.rawQuery(sql, new String[]{msg.maskId, msg.myMaskId});
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    insertId = cursor.getInt(0);
                }
                cursor.close();
            }
        }
        closeDB();
        return insertId;
    }

    /**
     * Newest messages are read first, then sorted with the bean's own ordering before they are
     * returned.
     */
    public ArrayList<ChatMsgBean> queryDataByLimited(String xfrom, String local, int pageNum, int pageSize) {
        openDB();
        // With pageNum 2 and pageSize 20, the two limit values bound below are 40 and 60.
        int num = pageNum * pageSize;
        int num_2 = num + pageSize;
        String sql = "select * from " + TABLE_NAME + " where " + CHAT_FROM_MASK_ID + "=? and " + CHAT_TO_MASK_ID + "=? "
                + "order by " + CHAT_TIME + " desc limit ? , ? ";
        Cursor cursor = mDb.rawQuery(sql, new String[]{xfrom, local, num + "", (num_2) + ""});
        ArrayList<ChatMsgBean> chatMsgs = new ArrayList<ChatMsgBean>();
        //取数据
        while (cursor.moveToNext()) {
            ChatMsgBean msg = new ChatMsgBean();
            msg._id = cursor.getString(cursor.getColumnIndex(ID));
            msg.CreateTime = cursor.getString(cursor.getColumnIndex(CHAT_TIME));
            msg.direction = cursor.getInt(cursor.getColumnIndex(CHAT_DIRECTION));
            msg.status = cursor.getInt(cursor.getColumnIndex(CHAT_MSG_STATUS));
            msg.audioStatus = cursor.getInt(cursor.getColumnIndex(CHAT_MSG_AUDIO_STATUS));
            msg.faceurl = cursor.getString(cursor.getColumnIndex(CHAT_FROM_FACE_URL));
            msg.maskId = cursor.getString(cursor.getColumnIndex(CHAT_FROM_MASK_ID));
            msg.maskName = cursor.getString(cursor.getColumnIndex(CHAT_FROM_MASK_NAME));
            msg.MsgType = cursor.getString(cursor.getColumnIndex(CHAT_MSG_TYPE));
            msg.Content = cursor.getString(cursor.getColumnIndex(CHAT_CONTENT));
            msg.PicLink = cursor.getString(cursor.getColumnIndex(FILE_URL));
            msg.voiceLength = cursor.getString(cursor.getColumnIndex(EXTRA_DATA));
            msg.isTrueName = cursor.getString(cursor.getColumnIndex(IS_TRUE_NAME));
            msg.myIsTrueName = cursor.getString(cursor.getColumnIndex(MY_IS_TRUE_NAME));
            msg.streamPic = cursor.getString(cursor.getColumnIndex(STREAM_PIC));
            msg.streamVoiceChat = cursor.getString(cursor.getColumnIndex(STREAM_VOICE));
            chatMsgs.add(msg);
        }
        cursor.close();
        Collections.sort(chatMsgs);
        closeDB();
        return chatMsgs;
    }

    /**
     * pageNum is bound as the limit offset exactly as given, and msgType narrows the rows to a
     * single message type.
     */
    public ArrayList<ChatMsgBean> queryAllImgData(String xfrom, String local, int pageNum, int pageSize, String msgType) {
        openDB();
        String sql = "select * from " + TABLE_NAME + " where " + CHAT_FROM_MASK_ID + "=? and " + CHAT_TO_MASK_ID + "=? and "
                + CHAT_MSG_TYPE + "=? " + "order by " + CHAT_TIME + " desc limit ? , ? ";
        Cursor cursor = mDb.rawQuery(sql, new String[]{xfrom, local, msgType, pageNum + "", pageSize + ""});
        ArrayList<ChatMsgBean> chatMsgs = new ArrayList<ChatMsgBean>();
        //取数据
        while (cursor.moveToNext()) {
            ChatMsgBean msg = new ChatMsgBean();
            msg._id = cursor.getString(cursor.getColumnIndex(ID));
            msg.CreateTime = cursor.getString(cursor.getColumnIndex(CHAT_TIME));
            msg.direction = cursor.getInt(cursor.getColumnIndex(CHAT_DIRECTION));
            msg.status = cursor.getInt(cursor.getColumnIndex(CHAT_MSG_STATUS));
            msg.audioStatus = cursor.getInt(cursor.getColumnIndex(CHAT_MSG_AUDIO_STATUS));
            msg.faceurl = cursor.getString(cursor.getColumnIndex(CHAT_FROM_FACE_URL));
            msg.maskId = cursor.getString(cursor.getColumnIndex(CHAT_FROM_MASK_ID));
            msg.maskName = cursor.getString(cursor.getColumnIndex(CHAT_FROM_MASK_NAME));
            msg.MsgType = cursor.getString(cursor.getColumnIndex(CHAT_MSG_TYPE));
            msg.Content = cursor.getString(cursor.getColumnIndex(CHAT_CONTENT));
            msg.PicLink = cursor.getString(cursor.getColumnIndex(FILE_URL));
            msg.voiceLength = cursor.getString(cursor.getColumnIndex(EXTRA_DATA));
            msg.isTrueName = cursor.getString(cursor.getColumnIndex(IS_TRUE_NAME));
            msg.myIsTrueName = cursor.getString(cursor.getColumnIndex(MY_IS_TRUE_NAME));
            msg.streamPic = cursor.getString(cursor.getColumnIndex(STREAM_PIC));
            msg.streamVoiceChat = cursor.getString(cursor.getColumnIndex(STREAM_VOICE));
            chatMsgs.add(msg);
        }
        cursor.close();
        Collections.sort(chatMsgs);
        closeDB();
        return chatMsgs;
    }

    /**
     * 显示在近联框
     *
     * @return
     */
    public ArrayList<NearChatBean> queryNearChatData(String target) {
        openDB();
        ArrayList<NearChatBean> nearChats = new ArrayList<NearChatBean>();
        // Produces one row per sender for the given local mask id.
        String sql2 = "select _id,content,face_url,maskid_from,maskname_from,status,audio_status,msg_type,isTrueName,contentType,msg_time from "
                + TABLE_NAME + " where local_maskId = ? " + " GROUP BY " + CHAT_FROM_MASK_ID + " HAVING  max(" + CHAT_TIME + ")";
        Cursor cursor = mDb.rawQuery(sql2, new String[]{target});

        while (cursor.moveToNext()) {
            NearChatBean nearChat = new NearChatBean();
            nearChat.setContent(cursor.getString(cursor.getColumnIndex(CHAT_CONTENT)));
            nearChat.setContentType(cursor.getString(cursor.getColumnIndex(CHAT_MSG_TYPE)));
            nearChat.setFaceUrl(cursor.getString(cursor.getColumnIndex(CHAT_FROM_FACE_URL)));
            nearChat.setId(cursor.getString(cursor.getColumnIndex(ID)));
            nearChat.setMaskId(cursor.getString(cursor.getColumnIndex(CHAT_FROM_MASK_ID)));
            nearChat.setMaskName(cursor.getString(cursor.getColumnIndex(CHAT_FROM_MASK_NAME)));
            nearChat.setMsgTime(cursor.getString(cursor.getColumnIndex(CHAT_TIME)));
            nearChat.setMsgType(cursor.getInt(cursor.getColumnIndex(MSG_CONTENT_TYPE)));
            nearChat.setIsTrueName(cursor.getString(cursor.getColumnIndex(IS_TRUE_NAME)));
            nearChats.add(nearChat);

        }
        // The first pass closes the cursor from the query above, and each later pass closes the
        // previous count cursor. The close after the loop handles the last cursor, or the first
        // one when the list is empty.
        for (NearChatBean near : nearChats) {
            cursor.close();
            cursor = mDb.rawQuery("select count(*) from (select _id from " + TABLE_NAME + " where "
                    + CHAT_MSG_STATUS + "=? and " + CHAT_FROM_MASK_ID + "=? and local_maskId=? )", new String[]{"0", near.getMaskId(), target});
            if (cursor.moveToNext()) {
                near.setMsgSum(cursor.getInt(0));
            }
            // Runs after the count is set, so the display form can use the unread total.
            near.setContent(NearChatBean.contentShowForm(near));
        }
        cursor.close();

        closeDB();
        return nearChats;
    }

    /**
     * 查询样的未读消息
     */
    public int queryUnReadMsgNum() {
        // Counts unread messages (status 0) addressed to the current mask id.
        openDB();
        Cursor cursor = mDb.rawQuery("select count(*) from (select " + ID + " from " + TABLE_NAME + " where "
                + CHAT_MSG_STATUS + "=? and " + CHAT_TO_MASK_ID + " = ?)", new String[]{"0", NickInfo.getMaskId()});
        int count = 0;
        // Gives 0 when the cursor is null or empty.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
        }

        closeDB();
        return count;
    }

    /**
     * 更新数据状态
     *
     * @param status 0:未读 1:已读
     */
    public void updateStatusByFrom(String local, String xfrom, Integer status) {
        // Marks every message in one conversation, not just a single row.
        openDB();
        ContentValues values = new ContentValues();
        values.put(CHAT_MSG_STATUS, status);
        mDb.update(TABLE_NAME, values, CHAT_TO_MASK_ID + "=? and " + CHAT_FROM_MASK_ID + "=?", new String[]{local, xfrom});

        closeDB();
    }

    /**
     * 更新语音的读取状态
     *
     * @param status 0:未读 1:已读
     */
    public void updateAudioStatusByFrom(String id, Integer status) {
        openDB();
        ContentValues values = new ContentValues();
        values.put(CHAT_MSG_AUDIO_STATUS, status);
        // Matches a single message by its _id.
        mDb.update(TABLE_NAME, values, ID + " = ?", new String[]{id});

        closeDB();
    }

    /**
     * 删除与某个面具的聊天记录
     */
    public void deleteDataByMaskId(String local, String maskId) {
        openDB();
        mDb.delete(TABLE_NAME, CHAT_TO_MASK_ID + " = ? and " + CHAT_FROM_MASK_ID + " = ?", new String[]{local, maskId});

        closeDB();
    }

    /**
     * 删除一个id的聊天记录
     *
     * @param id
     */
    public int deleteDataById(String id) {
        openDB();
        // Gives the number of rows removed, which is 0 when the id is not found.
        int delnum = mDb.delete(TABLE_NAME, ID + " = ?", new String[]{id});
        closeDB();
        return delnum;
    }

}
