/*
 * Holds one set of 18 DAOs bound to a single database session. The constructor takes the config
 * map built by DaoMaster and clones each DAO's config. Each clone gets its own identity scope of
 * the requested type, then its DAO is built from it and registered under the entity class, so the
 * base session can route generic entity calls. clear empties every identity scope at once. The
 * getters hand out the same DAO instances for the session's whole life, as Nick's __setDaoSession
 * does with getNickDao.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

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

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the shared configs; each one owns this session's identity scope for
     * its entity, and they are kept as fields so clear can reach every scope.
     */
    private final DaoConfig draftDaoConfig;
    private final DaoConfig nickDaoConfig;
    private final DaoConfig forumClassHeadDaoConfig;
    private final DaoConfig forumClassDaoConfig;
    private final DaoConfig moduleSettingDaoConfig;
    private final DaoConfig forumHistoryDaoConfig;
    private final DaoConfig paperHistoryDaoConfig;
    private final DaoConfig circleHistoryDaoConfig;
    private final DaoConfig videoHistoryDaoConfig;
    private final DaoConfig downAttachDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig breakPointsDownloadDaoConfig;
    private final DaoConfig breakPointsUploadDaoConfig;
    private final DaoConfig uploadAttachDaoConfig;
    private final DaoConfig chatHistoryDaoConfig;
    private final DaoConfig emoticonDaoConfig;
    private final DaoConfig emoticonPkgDaoConfig;
    private final DaoConfig markDaoConfig;

    /**
     * Final and built once in the constructor, so every getter call returns the same DAO for as
     * long as the session lives.
     */
    private final DraftDao draftDao;
    private final NickDao nickDao;
    private final ForumClassHeadDao forumClassHeadDao;
    private final ForumClassDao forumClassDao;
    private final ModuleSettingDao moduleSettingDao;
    private final ForumHistoryDao forumHistoryDao;
    private final PaperHistoryDao paperHistoryDao;
    private final CircleHistoryDao circleHistoryDao;
    private final VideoHistoryDao videoHistoryDao;
    private final DownAttachDao downAttachDao;
    private final SearchHistoryDao searchHistoryDao;
    private final BreakPointsDownloadDao breakPointsDownloadDao;
    private final BreakPointsUploadDao breakPointsUploadDao;
    private final UploadAttachDao uploadAttachDao;
    private final ChatHistoryDao chatHistoryDao;
    private final EmoticonDao emoticonDao;
    private final EmoticonPkgDao emoticonPkgDao;
    private final MarkDao markDao;

    /**
     * daoConfigMap must hold an entry for all 18 DAO classes; a missing one makes get return null
     * and the clone call throw NullPointerException. DaoMaster's constructor registers all 18,
     * which is why sessions come from its newSession.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The base class keeps the database that the DAOs and the generic entity calls use.
        super(db);

        // Cloning first keeps initIdentityScope from changing the config held in the shared map,
        // so two sessions from one DaoMaster do not share cached entities.
        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        // For example, with IdentityScopeType.Session, loading the same Draft key twice through
        // draftDao returns the same object until clear is called.
        draftDaoConfig.initIdentityScope(type);

        nickDaoConfig = daoConfigMap.get(NickDao.class).clone();
        nickDaoConfig.initIdentityScope(type);

        forumClassHeadDaoConfig = daoConfigMap.get(ForumClassHeadDao.class).clone();
        forumClassHeadDaoConfig.initIdentityScope(type);

        forumClassDaoConfig = daoConfigMap.get(ForumClassDao.class).clone();
        forumClassDaoConfig.initIdentityScope(type);

        moduleSettingDaoConfig = daoConfigMap.get(ModuleSettingDao.class).clone();
        moduleSettingDaoConfig.initIdentityScope(type);

        forumHistoryDaoConfig = daoConfigMap.get(ForumHistoryDao.class).clone();
        forumHistoryDaoConfig.initIdentityScope(type);

        paperHistoryDaoConfig = daoConfigMap.get(PaperHistoryDao.class).clone();
        paperHistoryDaoConfig.initIdentityScope(type);

        circleHistoryDaoConfig = daoConfigMap.get(CircleHistoryDao.class).clone();
        circleHistoryDaoConfig.initIdentityScope(type);

        videoHistoryDaoConfig = daoConfigMap.get(VideoHistoryDao.class).clone();
        videoHistoryDaoConfig.initIdentityScope(type);

        downAttachDaoConfig = daoConfigMap.get(DownAttachDao.class).clone();
        downAttachDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        breakPointsDownloadDaoConfig = daoConfigMap.get(BreakPointsDownloadDao.class).clone();
        breakPointsDownloadDaoConfig.initIdentityScope(type);

        breakPointsUploadDaoConfig = daoConfigMap.get(BreakPointsUploadDao.class).clone();
        breakPointsUploadDaoConfig.initIdentityScope(type);

        uploadAttachDaoConfig = daoConfigMap.get(UploadAttachDao.class).clone();
        uploadAttachDaoConfig.initIdentityScope(type);

        chatHistoryDaoConfig = daoConfigMap.get(ChatHistoryDao.class).clone();
        chatHistoryDaoConfig.initIdentityScope(type);

        emoticonDaoConfig = daoConfigMap.get(EmoticonDao.class).clone();
        emoticonDaoConfig.initIdentityScope(type);

        emoticonPkgDaoConfig = daoConfigMap.get(EmoticonPkgDao.class).clone();
        emoticonPkgDaoConfig.initIdentityScope(type);

        markDaoConfig = daoConfigMap.get(MarkDao.class).clone();
        markDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready; each gets its own config and this
        // session, which attached entities can then use to reach their DAO through the getters.
        draftDao = new DraftDao(draftDaoConfig, this);
        nickDao = new NickDao(nickDaoConfig, this);
        forumClassHeadDao = new ForumClassHeadDao(forumClassHeadDaoConfig, this);
        forumClassDao = new ForumClassDao(forumClassDaoConfig, this);
        moduleSettingDao = new ModuleSettingDao(moduleSettingDaoConfig, this);
        forumHistoryDao = new ForumHistoryDao(forumHistoryDaoConfig, this);
        paperHistoryDao = new PaperHistoryDao(paperHistoryDaoConfig, this);
        circleHistoryDao = new CircleHistoryDao(circleHistoryDaoConfig, this);
        videoHistoryDao = new VideoHistoryDao(videoHistoryDaoConfig, this);
        downAttachDao = new DownAttachDao(downAttachDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        breakPointsDownloadDao = new BreakPointsDownloadDao(breakPointsDownloadDaoConfig, this);
        breakPointsUploadDao = new BreakPointsUploadDao(breakPointsUploadDaoConfig, this);
        uploadAttachDao = new UploadAttachDao(uploadAttachDaoConfig, this);
        chatHistoryDao = new ChatHistoryDao(chatHistoryDaoConfig, this);
        emoticonDao = new EmoticonDao(emoticonDaoConfig, this);
        emoticonPkgDao = new EmoticonPkgDao(emoticonPkgDaoConfig, this);
        markDao = new MarkDao(markDaoConfig, this);

        // Maps each entity class to its DAO so base-session calls such as insert(entity) can find
        // the DAO from the entity's class; an entity class left out here has no DAO to route to.
        registerDao(Draft.class, draftDao);
        registerDao(Nick.class, nickDao);
        registerDao(ForumClassHead.class, forumClassHeadDao);
        registerDao(ForumClass.class, forumClassDao);
        registerDao(ModuleSetting.class, moduleSettingDao);
        registerDao(ForumHistory.class, forumHistoryDao);
        registerDao(PaperHistory.class, paperHistoryDao);
        registerDao(CircleHistory.class, circleHistoryDao);
        registerDao(VideoHistory.class, videoHistoryDao);
        registerDao(DownAttach.class, downAttachDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(BreakPointsDownload.class, breakPointsDownloadDao);
        registerDao(BreakPointsUpload.class, breakPointsUploadDao);
        registerDao(UploadAttach.class, uploadAttachDao);
        registerDao(ChatHistory.class, chatHistoryDao);
        registerDao(Emoticon.class, emoticonDao);
        registerDao(EmoticonPkg.class, emoticonPkgDao);
        registerDao(Mark.class, markDao);
    }

    /**
     * Empties the cached entities of all 18 identity scopes; later loads build fresh objects from
     * the database, while objects already handed out keep their values but are no longer the ones
     * lookups return.
     */
    public void clear() {
        draftDaoConfig.getIdentityScope().clear();
        nickDaoConfig.getIdentityScope().clear();
        forumClassHeadDaoConfig.getIdentityScope().clear();
        forumClassDaoConfig.getIdentityScope().clear();
        moduleSettingDaoConfig.getIdentityScope().clear();
        forumHistoryDaoConfig.getIdentityScope().clear();
        paperHistoryDaoConfig.getIdentityScope().clear();
        circleHistoryDaoConfig.getIdentityScope().clear();
        videoHistoryDaoConfig.getIdentityScope().clear();
        downAttachDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        breakPointsDownloadDaoConfig.getIdentityScope().clear();
        breakPointsUploadDaoConfig.getIdentityScope().clear();
        uploadAttachDaoConfig.getIdentityScope().clear();
        chatHistoryDaoConfig.getIdentityScope().clear();
        emoticonDaoConfig.getIdentityScope().clear();
        emoticonPkgDaoConfig.getIdentityScope().clear();
        markDaoConfig.getIdentityScope().clear();
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }

    /**
     * Nick's __setDaoSession calls this to attach itself, so every Nick attached to this session
     * shares this single NickDao.
     */
    public NickDao getNickDao() {
        return nickDao;
    }

    public ForumClassHeadDao getForumClassHeadDao() {
        return forumClassHeadDao;
    }

    public ForumClassDao getForumClassDao() {
        return forumClassDao;
    }

    public ModuleSettingDao getModuleSettingDao() {
        return moduleSettingDao;
    }

    public ForumHistoryDao getForumHistoryDao() {
        return forumHistoryDao;
    }

    public PaperHistoryDao getPaperHistoryDao() {
        return paperHistoryDao;
    }

    public CircleHistoryDao getCircleHistoryDao() {
        return circleHistoryDao;
    }

    public VideoHistoryDao getVideoHistoryDao() {
        return videoHistoryDao;
    }

    public DownAttachDao getDownAttachDao() {
        return downAttachDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public BreakPointsDownloadDao getBreakPointsDownloadDao() {
        return breakPointsDownloadDao;
    }

    public BreakPointsUploadDao getBreakPointsUploadDao() {
        return breakPointsUploadDao;
    }

    public UploadAttachDao getUploadAttachDao() {
        return uploadAttachDao;
    }

    public ChatHistoryDao getChatHistoryDao() {
        return chatHistoryDao;
    }

    public EmoticonDao getEmoticonDao() {
        return emoticonDao;
    }

    public EmoticonPkgDao getEmoticonPkgDao() {
        return emoticonPkgDao;
    }

    public MarkDao getMarkDao() {
        return markDao;
    }
}
