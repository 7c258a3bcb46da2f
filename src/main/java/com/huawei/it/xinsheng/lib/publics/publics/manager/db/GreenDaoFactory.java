/*
 * Looks up the greenDAO DAO for an entity type from a DaoSession, where the entity is given either
 * as an instance or as its Class object. create() walks a fixed chain of instanceof and identity
 * checks, and the first branch that matches asks the session for that entity's DAO. When no branch
 * matches, it throws an IllegalAccessError instead of returning null. The factory holds no state,
 * and every DAO it returns comes from the session passed in on that call.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsDownload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsUpload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ChatHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.CircleHistory;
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
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;

public class GreenDaoFactory {

    /**
     * Because T is unbounded, the argument can be an entity object or a Class. For example,
     * create(session, ChatHistory.class) fails the first two branches, then matches t ==
     * ChatHistory.class and returns session.getChatHistoryDao(). A null t passes no instanceof
     * test and equals no Class, so it ends in the error below. A null daoSession only fails once a
     * branch matches, with a NullPointerException from the getter call; an unmatched argument
     * still gets the IllegalAccessError.
     */
    public <T>AbstractDao create(DaoSession daoSession, T t) {
        // Stays null unless a branch assigns it, and that null is what the check after the chain
        // relies on.
        AbstractDao dao = null;
        // t may be either an entity instance or the entity class itself
        if (t instanceof BreakPointsDownload || t == BreakPointsDownload.class) {
            dao = daoSession.getBreakPointsDownloadDao();
        } else if (t instanceof BreakPointsUpload || t == BreakPointsUpload.class) {
            dao = daoSession.getBreakPointsUploadDao();
        } else if (t instanceof ChatHistory || t == ChatHistory.class) {
            dao = daoSession.getChatHistoryDao();
        } else if (t instanceof CircleHistory || t == CircleHistory.class) {
            dao = daoSession.getCircleHistoryDao();
        } else if (t instanceof Draft || t == Draft.class) {
            dao = daoSession.getDraftDao();
        } else if (t instanceof ForumClass || t == ForumClass.class) {
            dao = daoSession.getForumClassDao();
        } else if (t instanceof ForumClassHead || t == ForumClassHead.class) {
            dao = daoSession.getForumClassHeadDao();
        } else if (t instanceof ForumHistory || t == ForumHistory.class) {
            dao = daoSession.getForumHistoryDao();
        } else if (t instanceof ModuleSetting || t == ModuleSetting.class) {
            dao = daoSession.getModuleSettingDao();
        } else if (t instanceof Nick || t == Nick.class) {
            dao = daoSession.getNickDao();
        } else if (t instanceof PaperHistory || t == PaperHistory.class) {
            dao = daoSession.getPaperHistoryDao();
        } else if (t instanceof SearchHistory || t == SearchHistory.class) {
            dao = daoSession.getSearchHistoryDao();
        } else if (t instanceof UploadAttach || t == UploadAttach.class) {
            dao = daoSession.getUploadAttachDao();
        } else if (t instanceof VideoHistory || t == VideoHistory.class) {
            dao = daoSession.getVideoHistoryDao();
        } else if (t instanceof Emoticon || t == Emoticon.class) {
            dao = daoSession.getEmoticonDao();
        } else if (t instanceof EmoticonPkg || t == EmoticonPkg.class) {
            dao = daoSession.getEmoticonPkgDao();
        } else if (t instanceof Mark || t == Mark.class) {
            dao = daoSession.getMarkDao();
        }
        // Every table needs its own branch above, and the error message tells the developer to add
        // the table's dao in create().
        if (dao == null) {
            // IllegalAccessError is an Error, not an Exception, so a caller's catch (Exception e)
            // block does not catch it.
            throw new IllegalAccessError("请在DaoFactory.java create()里面生成表对应的dao");
        }
        // The return type is the raw AbstractDao, so callers work with it unchecked or cast it to
        // the specific entity and key types.
        return dao;
    }

}
