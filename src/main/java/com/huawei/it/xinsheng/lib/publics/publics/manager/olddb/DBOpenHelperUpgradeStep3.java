/*
 * Packages a DBOpenHelper and SQLiteDatabase pair as a Runnable, so this upgrade step can be
 * stored now and run later.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.database.sqlite.SQLiteDatabase;

final class DBOpenHelperUpgradeStep3 implements Runnable {
    private final SQLiteDatabase database;
    private final DBAdapter.DBOpenHelper helper;

    private DBOpenHelperUpgradeStep3(DBAdapter.DBOpenHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    /**
     * Only the factory can build instances, and building one captures both references without
     * touching the database.
     */
    public static Runnable lambdaFactory$(DBAdapter.DBOpenHelper helper, SQLiteDatabase database) {
        return new DBOpenHelperUpgradeStep3(helper, database);
    }

    @Override
    public void run() {
        // Forwards both captured references to handler $2, since each step's handler index is its
        // class number minus one.
        DBAdapter.DBOpenHelper._lambda$initUpgradeRunMap$2(helper, database);
    }
}
