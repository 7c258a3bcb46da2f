/*
 * Builds and serves two process-wide caches of forum sections. One holds every section; the other
 * holds only the sections and types that allow posting. init reads sections and types from the
 * local database adapters and attaches each section's types by fid. It then builds the post list
 * from cloned sections with non-postable types pruned. Each BbsCache instance keeps its own clones
 * of the sections and drops region sections. getAll and getPost build the caches lazily under the
 * class lock. The lookups return index 0 or an empty placeholder section instead of throwing.
 */
package com.huawei.it.xinsheng.lib.publics.app.cache;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TForumClassAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BbsCache {
    /**
     * Shared instances, replaced on every init. Reads and writes go through blocks synchronized on
     * BbsCache.class.
     */
    private static volatile BbsCache allBbsCache;
    private static volatile BbsCache postBbsCache;
    /**
     * Source lists for the two caches. Their emptiness is what triggers lazy init.
     */
    private static List<BbsSectionBean> allSections = new ArrayList<>();
    private static List<BbsSectionBean> postSections = new ArrayList<>();

    /**
     * This instance's own clones of the non-region sections. Every lookup works on this list.
     */
    private List<BbsSectionBean> sections = new ArrayList<>();

    public static BbsCache getAll() {
        synchronized (BbsCache.class) {
            // If the database holds no sections, allSections stays empty, so every call runs init
            // again and rebuilds an empty cache.
            if (allSections.isEmpty()) {
                BbsCache.init();
            }
            return allBbsCache;
        }
    }

    /**
     * The default cache is the one with all sections; permissions are read from it.
     */
    public static BbsCache getDefault() {
        return getAll();
    }

    /**
     * Only the service-window sections of the post cache, each with its categories.
     */
    public static BbsCache getDefault_ServiceWindow() {
        // Reads the post cache, so only service windows that allow posting are kept. The
        // constructor clones them once more.
        List<BbsSectionBean> windows = new ArrayList<>();
        for (BbsSectionBean section : getPost().sections) {
            if (section.isServiceWindow()) {
                windows.add(section);
            }
        }
        return new BbsCache(windows);
    }

    public static BbsCache getPost() {
        synchronized (BbsCache.class) {
            if (postSections.isEmpty()) {
                BbsCache.init();
            }
            return postBbsCache;
        }
    }

    /**
     * Groups the types by fid in one pass, then gives each section its group, or a fresh empty
     * list when no type matches. For example, types with fids A, A, B and sections A and C give A
     * two types and C none. The input section list is changed in place and returned.
     */
    private static List<BbsSectionBean> getAllSections(List<BbsSectionBean> sw, List<BbsTypeBean> apiSection) {
        Map<String, List<BbsTypeBean>> typesByFid = new HashMap<>();
        for (BbsTypeBean BbsType : apiSection) {
            List<BbsTypeBean> types = typesByFid.get(BbsType.getFid());
            if (types == null) {
                types = new ArrayList<>();
                typesByFid.put(BbsType.getFid(), types);
            }
            types.add(BbsType);
        }
        for (BbsSectionBean bean : sw) {
            List<BbsTypeBean> subClass = typesByFid.get(bean.getFid());
            if (subClass == null) {
                subClass = new ArrayList<>();
            }
            bean.setSubClass(subClass);
        }
        return sw;
    }

    public static void init() {
        synchronized (BbsCache.class) {
            List<BbsSectionBean> forumSections = TForumClassAdapter.getSections();
            List<BbsTypeBean> forumTypelistBeanList = TClassAdapter.getTypes();
            if (forumSections.isEmpty()) {//无版块数据时用现有列表建缓存
                allBbsCache = new BbsCache(allSections);
                postBbsCache = new BbsCache(postSections);
            } else {
                //发帖权限初始化
                BbsAuthority.init(ForumInfo.getAuthField());
                // Builds both caches from the database data. This runs only after post permissions
                // have been initialised from the auth field.
                init(forumSections, forumTypelistBeanList);
            }
        }
    }

    /**
     * 版块缓存初始化
     */
    public static void init(List<BbsSectionBean> forumSections, List<BbsTypeBean> forumTypelistBeanList) {
        synchronized (BbsCache.class) {
            // allSections is the database's list itself, now holding each section's types.
            allSections = BbsCache.getAllSections(forumSections, forumTypelistBeanList);
            BbsCache all = new BbsCache(allSections);
            allBbsCache = all;
            // A fresh list, so post sections from an earlier init are dropped before rebuilding.
            postSections = new ArrayList<>();
            for (BbsSectionBean cache : allSections) {
                if (cache.isAllowablePost()) {
                    BbsSectionBean postCache = cache.clone();
                    postSections.add(postCache);
                    //过滤掉不能发帖的分类
                    int count = postCache.getSubClass().size();
                    // Walks backwards so that removing an entry does not shift the entries still
                    // to be visited. A type survives only if it allows posting and is a forum
                    // type.
                    for (int i = count - 1; i >= 0; i--) {
                        BbsTypeBean bean = postCache.getSubClass().get(i);
                        if (bean.isAllowablePost() && bean.isForumType()) {
                        } else {
                            postCache.getSubClass().remove(bean);
                        }
                    }
                    // Sections that do not require a category and are not service windows get the
                    // null type at index 0, which makes "no category" the first choice.
                    if (!postCache.isSubclassRequired() && !postCache.isServiceWindow()) {
                        postCache.getSubClass().add(0, BbsTypeBean.Companion.getNullType());
                    }
                }
            }
            //发帖版块配置
            postBbsCache = new BbsCache(postSections);
        }
    }

    /**
     * Region sections are skipped; each other section is cloned into this instance in its original
     * order.
     */
    private BbsCache(List<BbsSectionBean> all) {
        for (BbsSectionBean section : all) {
            //过滤掉地域
            if (section.isRegion()) {
            } else {
                sections.add(section.clone());
            }
        }
    }

    /**
     * @return 返回版块缓存是否有效
     */
    public boolean isAvailable() {
        // False when every section was a region or the source list was empty, as happens with an
        // empty database.
        return !sections.isEmpty();
    }

    /**
     * True when at least one section (and one of its types) allows the authority.
     */
    public boolean isAllowable(BbsAuthority auth) {
        for (BbsSectionBean section : sections) {
            if (section.isAllowable(auth)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 追加视频分类
     */
    private void addVideoCategory(List<VideoLabel> firstClassList) {
        // Adds one type for each second-level label under every first-level label. The video
        // section is appended after all the others.
        BbsSectionBean section = BbsSectionBean.Companion.getVideoSection();
        for (VideoLabel firstClass : firstClassList) {
            ArrayList<VideoLabel> secondClassList = firstClass.getResultList();
            for (VideoLabel secondClass : secondClassList) {
                BbsTypeBean type = new BbsTypeBean(secondClass.getId(), secondClass.getName());
                section.getSubClass().add(type);
            }
        }
        sections.add(section);
    }

    public BbsSectionBean getFirstSection() {
        // Needs at least one section; on an empty list, List.get throws.
        return sections.get(0);
    }

    public BbsSectionBean getSectionByIndex(int position) {
        BbsSectionBean section;
        // An index out of range, including a negative one, returns a new section with empty id and
        // name instead of throwing.
        try {
            section = sections.get(position);
        } catch (Exception e) {
            section = new BbsSectionBean("", "");
        }
        return section;
    }

    public int getSectionIndexById(String fid) {
        // A null, empty or unknown fid gives 0, the first section. So getSectionById("x") for an
        // unknown "x" returns the first section.
        if (!TextUtils.isEmpty(fid)) {
            int size = sections.size();
            for (int i = 0; i < size; i++) {
                BbsSectionBean section = sections.get(i);
                if (fid.equals(section.getFid())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getSectionCount() {
        return sections.size();
    }

    /**
     * Like getSectionIndexById: an empty or unknown name returns 0.
     */
    public int getSectionIndexByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            int size = sections.size();
            for (int i = 0; i < size; i++) {
                if (name.equals(sections.get(i).getName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public BbsSectionBean getSectionByName(String name) {
        // An unknown name gives the first section, or the empty placeholder when the cache has no
        // sections.
        return getSectionByIndex(getSectionIndexByName(name));
    }

    /**
     * Null when the section found by name has no type of that name.
     */
    public BbsTypeBean getTypeByName(String sectionName, String typeName) {
        // typeName must be non-null, because equals is called on it for each type.
        for (BbsTypeBean type : getSectionByName(sectionName).getSubClass()) {
            if (typeName.equals(type.getName())) {
                return type;
            }
        }
        return null;
    }

    public boolean isExist(String fid) {
        // The video section id counts as existing even though it is not in sections.
        if (BbsSectionBean.Companion.getVIDEO_ID().equals(fid)) {
            return true;
        } else {
            for (BbsSectionBean section : sections) {
                if (fid.equals(section.getFid())) {
                    return true;
                }
            }
            return false;
        }
    }

    public BbsSectionBean getSectionById(String fid) {
        // An unknown fid gives index 0, so the first section is returned rather than null.
        int position = getSectionIndexById(fid);
        return getSectionByIndex(position);
    }

    public String getSectionNameById(String fid) {
        int position = getSectionIndexById(fid);
        BbsSectionBean section = getSectionByIndex(position);
        return section == null ? "" : section.getName();
    }

    public BbsTypeBean getTypeByIndex(int sectionIndex, int typeIndex) {
        // The section index falls back to the placeholder when it is out of range. The type lookup
        // itself is left to the section.
        return getSectionByIndex(sectionIndex).getTypeByIndex(typeIndex);
    }

    public BbsTypeBean getTypeById(String fid, String tid) {
        return getSectionById(fid).getTypeById(tid);
    }

    public List<IdNameBean> getSectionItems() {
        List<IdNameBean> sectionItems = new ArrayList<>();
        for (BbsSectionBean section : sections) {
            // One entry per section, in list order, so each position matches the section index
            // used by the other lookups.
            sectionItems.add(section.getValue());
        }
        return sectionItems;
    }

    public List<List<IdNameBean>> getTypeItems() {
        List<List<IdNameBean>> typeItems = new ArrayList<>();
        for (BbsSectionBean section : sections) {
            List<IdNameBean> typeItem = new ArrayList<>();
            // The list is added even for service windows and left empty, so the outer index stays
            // aligned with the section index.
            typeItems.add(typeItem);
            if (section.isServiceWindow()) {
                continue;
            }
            for (BbsTypeBean type : section.getSubClass()) {
                typeItem.add(type.getValue());
            }
        }
        return typeItems;
    }


}
