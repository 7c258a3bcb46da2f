/*
 * Runs a database schema upgrade through MigrationHelper in one of two ways, chosen by which
 * method the caller invokes. saveDataUpgrade() hands only the database and the two version numbers
 * to MigrationHelper.migrate(). throwDataUpgrade() hands them to MigrationHelper.dropAndCreate()
 * together with an explicit list of eighteen entity classes. Both methods log only the exception
 * message and rethrow the exception wrapped, so a failed upgrade propagates to the caller, and
 * neither keeps any state between calls.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsDownload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsUpload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ChatHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.CircleHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.DownAttach;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Draft;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClass;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClassHead;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Mark;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ModuleSetting;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.PaperHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.SearchHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.UploadAttach;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.VideoHistory;

import z.td.component.utils.LogUtil;

public class GreenDaoUpgrade {

    /**
     * Any Exception from the migration is logged and rethrown, so the upgrade fails instead of
     * being treated as a success. Errors are not caught.
     */
    public void saveDataUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The versions are passed through unchanged, and this class never compares oldVersion
            // against newVersion itself.
            MigrationHelper.migrate(db, oldVersion, newVersion);
        } catch (Exception e) {
            // Only the message is logged here, and for an exception without a message this prints
            // the literal text null after the marker.
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // Wrapping in the unchecked RuntimeException keeps the original as the cause, so its
            // stack trace survives even though the log line records only the message.
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike saveDataUpgrade(), this method fixes the set of tables in its argument list, so a new
     * entity class must be added to that list to be included.
     */
    public void throwDataUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            MigrationHelper.dropAndCreate(db, oldVersion, newVersion,
                    BreakPointsDownload.class,
                    BreakPointsUpload.class,
                    ChatHistory.class,
                    CircleHistory.class,
                    DownAttach.class,
                    Draft.class,
                    ForumClass.class,
                    ForumClassHead.class,
                    ForumHistory.class,
                    ModuleSetting.class,
                    Nick.class,
                    PaperHistory.class,
                    SearchHistory.class,
                    UploadAttach.class,
                    VideoHistory.class,
                    Emoticon.class,
                    EmoticonPkg.class,
                    Mark.class
            );
        } catch (Exception e) {
            // As in saveDataUpgrade(), a failure is logged and rethrown, so the caller can tell it
            // from success.
            LogUtil.$_sys("---Exception---" + e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
