/*
 * Stores upload progress for local video files in an SQLite table, one row per client path and
 * thread id, holding the server file uid and each thread's position. The static create and drop
 * methods act on a database passed in. The instance methods all use the connection that open()
 * sets, so open() must come first and close() last. close() clears the field, so a second close
 * does nothing. The list versions of insert and update each run in a single transaction.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;

public class UploadAdapter extends DBAdapter{
    private Context mContext;
    /**
     * Set by open() and cleared by close(); every data method dereferences it without a null
     * check.
     */
    private SQLiteDatabase mDb;
    private DBOpenHelper uploadDBOpenHelper;
    
    public static final String TABLE_NAME = "tbl_upload";
    public static final String ID = "id";
    public static final String FILEUID = "fileuid";
    public static final String CLIENTPATH = "clientpath";
    public static final String THREADID = "threadid";
    public static final String POSITION = "position";

    public static final String TAG = "UploadAdapter";
    
    public UploadAdapter(Context context){
        this.mContext = context;
    }
    
    /*
     * 建立数据库表
     */
    private static final String DB_CREATE_FILEUP =
            "CREATE TABLE "+TABLE_NAME+" (" +
                    ID+" integer primary key autoincrement, " +
                    FILEUID+" TEXT not null, " +
                    CLIENTPATH+" varchar(100), "+
                    THREADID+" INTEGER, "+
                    POSITION+" INTEGER)";
    
    /*
     * 创建表
     */
    public static void create(SQLiteDatabase db) {
        // The statement has no IF NOT EXISTS, so running it while the table already exists makes
        // execSQL throw.
        db.execSQL(DB_CREATE_FILEUP);
    }
    
    /*
     * 删除表
     */
    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
    
    /**
     * Asks for a writable connection first; if that throws SQLiteException it takes a readable one
     * instead and only logs the message.
     */
    public void open() throws SQLiteException {
        uploadDBOpenHelper = new DBOpenHelper(mContext);
        try {
            mDb = uploadDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            mDb = uploadDBOpenHelper.getReadableDatabase();
            LogUtil.developerLog(TAG, "exception:"+ex.getMessage());
        }
    }

    public void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }
    
    /**
     * setTransactionSuccessful is reached only if the whole loop finishes, so an exception from
     * any element (a null entry, say) rolls back the rows already inserted; the exception is
     * logged, not rethrown.
     */
    public void insert(List<UploadResult> result){
        mDb.beginTransaction();
        try{
            for (UploadResult uploadResult : result) {
                insert(uploadResult);
            }
            mDb.setTransactionSuccessful();
        }catch(Exception e){
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * The id column is omitted so SQLite assigns it. A null file uid breaks the not-null rule,
     * which SQLiteDatabase.insert reports by returning -1 rather than throwing.
     */
    public void insert(UploadResult result){
        ContentValues cv = new ContentValues();
        cv.put(FILEUID, result.getFileUid());
        cv.put(CLIENTPATH, result.getClientpath());
        cv.put(THREADID, result.getThreadid());
        cv.put(POSITION, result.getPosition());
        mDb.insert(TABLE_NAME, null, cv);
    }
    
    
    /**
     * Returns the file's rows ordered by id, or null rather than an empty list when nothing
     * matches, because that is what ConvertToUploadResult gives for an empty cursor.
     */
    public List<UploadResult> queryUploadByClientPath(String clientPath){
        String where = CLIENTPATH + "=?";
        Cursor mCursor = mDb.query(TABLE_NAME, new String[] {
                ID, FILEUID, CLIENTPATH,THREADID,POSITION
        }, where, new String[] {clientPath}, null, null, ID);
        List<UploadResult> lstUploadResults = ConvertToUploadResult(mCursor);
        mCursor.close();
        return lstUploadResults;
    }

    /**
     * Reads the uid from the lowest-id matching row; returns an empty string when the path has no
     * rows.
     */
    public String queryFileUidByClientPath(String clientPath){
        String where = CLIENTPATH + "=?";
        Cursor mCursor = mDb.query(TABLE_NAME, new String[] {
                ID, FILEUID, CLIENTPATH,THREADID,POSITION
        }, where, new String[] {clientPath}, null, null, ID);
        String fileuid = "";
        if(mCursor.getCount() != 0){
            if(mCursor.moveToFirst()){
                fileuid = mCursor.getString(mCursor.getColumnIndex(FILEUID));
            }
        }
        mCursor.close();
        
        return fileuid;
    }
    
    /**
     * Same transaction pattern as the batch insert: either all positions are committed or, if one
     * update throws, none are.
     */
    public void updatePositionByClientpath(List<UploadResult> result){
        mDb.beginTransaction();
        try{
            for (UploadResult uploadResult : result) {
                updatePositionByClientpath(uploadResult);
            }
            mDb.setTransactionSuccessful();
        }catch(Exception e){
            LogUtil.developerLog(TAG, "exception:"+e.getMessage());
        } finally {
            mDb.endTransaction();
        }
    }
    
    /**
     * Matches both path and thread id, so each thread of a file keeps its own position; setting
     * 2048 for thread 1 leaves thread 0's row for that path unchanged.
     */
    public void updatePositionByClientpath(UploadResult result){
        mDb.execSQL("update " + TABLE_NAME
                + " set " + POSITION + "=? where " + CLIENTPATH + "=? and " + THREADID + "=?",
                new Object[] {result.getPosition(),result.getClientpath(),result.getThreadid()});
    }
    
    /**
     * Removes every row for the path, whatever its thread id.
     */
    public void deleteByClientpath(String clientpath){
        StringBuilder sb = new StringBuilder();
        sb.append("delete from " + TABLE_NAME + " ");
        sb.append("where " + CLIENTPATH + " = ? ");
        mDb.execSQL(sb.toString(), new Object[] {clientpath});
    }
    
    /**
     * Starts at the first row and advances getCount times, copying every queried column except id;
     * returns null for an empty cursor. Closing the cursor is left to the caller.
     */
    public List<UploadResult> ConvertToUploadResult(Cursor c) {
        List<UploadResult> lstUploadResults = null;
        if(c.getCount() == 0){
            return lstUploadResults;
        }
        if (c.moveToFirst()) {
            lstUploadResults = new ArrayList<UploadResult>();
            for (int j = 0; j < c.getCount(); j++) {
                UploadResult uploadResult = new UploadResult();
                uploadResult.setFileUid(c.getString(c.getColumnIndex(FILEUID)));
                uploadResult.setClientpath(c.getString((c.getColumnIndex(CLIENTPATH))));
                uploadResult.setThreadid(c.getInt(c.getColumnIndex(THREADID)));
                uploadResult.setPosition(c.getInt(c.getColumnIndex(POSITION)));
                lstUploadResults.add(uploadResult);
                c.moveToNext();
            }
        }
        return lstUploadResults;
    }

}
