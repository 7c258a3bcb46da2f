/*
 * Records email addresses per user in the table emailtable and lists them back, using the database
 * that DBEmailHistory supplies. Each call opens the database and closes it before returning.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 邮件地址历史记录
 */
public class EmailAddressHIstoryDao {

    public DBEmailHistory emailHistory;

    public EmailAddressHIstoryDao(Context context) {
        emailHistory = new DBEmailHistory(context);
    }

    public void addData(String information,int userId){
        SQLiteDatabase db = emailHistory.getWritableDatabase();

        ContentValues values= new ContentValues();
        values.put("emailaddress",information);
        values.put("userId",userId);

        // "_id" is passed as the null-column hack, which matters only when values is empty.
        db.insert("emailtable", "_id", values);
        db.close();
    }

    /**
     * distinct removes repeated addresses, so an address stored several times is returned once.
     * userId must not be null, because toString is called on it.
     */
    public ArrayList<String> selectData(Integer userId){
        ArrayList<String> arrayList = new ArrayList<String>();

        SQLiteDatabase db = emailHistory.getWritableDatabase();
        String sq = "select distinct emailaddress from emailtable where userId=?";

        Cursor cursor = db.rawQuery(sq,new String[]{userId.toString()});

        while (cursor.moveToNext()){
            arrayList.add(cursor.getString(0));
        }

        cursor.close();
        db.close();
        return arrayList;
    }
}
