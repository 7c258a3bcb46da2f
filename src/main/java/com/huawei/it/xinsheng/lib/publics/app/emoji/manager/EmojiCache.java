/*
 * Process-wide static cache of emoticon packages and emoticons, mirrored into the database through
 * DBService. It loads three structures lazily on first use: the downloaded package list, the id
 * set built from that list, and a SparseArray of per-package emoticon lists sorted by their sort
 * field. Emoticons of downloaded packages are written to the database; emoticons of other packages
 * stay in memory. User-added emoticons live under EmojiConst.EMOJI_USER_EMOJI_ID. Most methods
 * synchronize on the class, and the getters return the cached lists themselves.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z.td.component.utils.MDUtil;
import z.td.component.utils.ResourceUtil;

public class EmojiCache {

    /**
     * Held as passed to setAllPackages, not copied.
     */
    private static List<EmoticonPkg> allList = new ArrayList<>();
    /**
     * Ids marked through setDownloading, held in memory only.
     */
    private static Set<Integer> downloadingSet = new HashSet<>();

    public static boolean isBigEmoticon(int aid) {
        return bigEmoticonSet.contains(aid);
    }

    /**
     * Decodes the file path that saveEmotions recorded for this attach id and scales it to a 60 dp
     * square without filtering; returns null when nothing was decoded.
     */
    public static Bitmap getEmojiBitmap(int aid) {
        String url = attachIdEmoticonMap.get(aid);
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap != null) {
            int px = ResourceUtil.dip2px(60.0F);
            bitmap = Bitmap.createScaledBitmap(bitmap, px, px, false);
        }
        return bitmap;
    }

    /**
     * Attach id to local path, filled only by saveEmotions and not persisted here, so it is empty
     * until emoticons are saved in this process.
     */
    private static Map<Integer, String> attachIdEmoticonMap = new HashMap<>();

    // 大表情的AttachId集合
    private static Set<Integer> bigEmoticonSet = new HashSet<>();

    public static void setAllPackages(List<EmoticonPkg> pkgs) {
        allList = pkgs;
    }

    public static List<EmoticonPkg> getAllPackages() {
        return allList;
    }

    /**
     * Goes through getEmotions, so asking about an unknown id also registers an empty list for it.
     */
    public static boolean isEmotionPkgEmpty(int packageId) {
        List<Emoticon> list = getEmotions(packageId);
        return list.isEmpty();
    }

    /**
     * Never returns null, because a missing entry gets a new empty list stored in the map. Callers
     * that change the returned list change the cache.
     */
    public synchronized static List<Emoticon> getEmotions(final int packageId) {
        List<Emoticon> list = getPkgEmoticonMap().get(packageId);
        if (list == null) {
            list = new ArrayList<>();
            getPkgEmoticonMap().put(packageId, list);
        }
        return list;
    }

    synchronized static void setDownloading(int packageId, boolean isDownloading) {
        if (isDownloading) {
            downloadingSet.add(packageId);
        } else {
            downloadingSet.remove(packageId);
        }
    }

    public synchronized static boolean isDownloading(int packageId) {
        return downloadingSet.contains(packageId);
    }

    // 已下载表情包id集合
    private static Set<Integer> downloadedSet;

    public synchronized static boolean isDownloaded(int packageId) {
        return getDownloadedSet().contains(packageId);
    }

    private synchronized static Set<Integer> getDownloadedSet() {
        if (downloadedSet == null) {
            downloadedSet = new HashSet<>();
            List<EmoticonPkg> pkgs = getDownloadedPackages();
            for (EmoticonPkg pkg : pkgs) {
                downloadedSet.add(pkg.getPackId());
            }
        }
        return downloadedSet;
    }

    // 已下载的表情包列表
    private static List<EmoticonPkg> downloadedList;

    public synchronized static List<EmoticonPkg> getDownloadedPackages() {
        if (downloadedList == null) {
            downloadedList = new ArrayList<>();
            downloadedList = DBService.get().queryList(EmoticonPkg.class);
            // Identity check: Collections.EMPTY_LIST is immutable, so it is swapped for an
            // ArrayList that the add in saveDownloadedPackage and the remove in
            // deleteDownloadPackage can change.
            if (downloadedList == Collections.EMPTY_LIST) {
                downloadedList = new ArrayList<>();
            }
        }
        return downloadedList;
    }

    /**
     * Stores the given list as is, rewrites every package row and rebuilds the id set. The list is
     * assigned first so that an unbuilt set gets built from the new list. Stored emoticons are
     * left alone.
     */
    public synchronized static void setDownloadPackages(List<EmoticonPkg> list) {
        downloadedList = list;
        DBService.get().deleteAll(EmoticonPkg.class);
        if (!list.isEmpty()) {
            EmoticonPkg[] array = list.toArray(new EmoticonPkg[list.size()]);
            DBService.get().insertInTx(array);
        }
        getDownloadedSet().clear();
        for (EmoticonPkg item : list) {
            getDownloadedSet().add(item.getPackId());
        }
    }

    /**
     * A package whose id is already downloaded is ignored. Its emoticons cached while it was not
     * downloaded are stored with it.
     */
    synchronized static void saveDownloadedPackage(EmoticonPkg pkg) {
        if (!getDownloadedSet().contains(pkg.getPackId())) {
            DBService.get().insertOrReplace(pkg);
            List<Emoticon> cached = getPkgEmoticonMap().get(pkg.getPackId());
            if (cached != null && !cached.isEmpty()) DBService.get().insertInTx(toEmoticonArray(cached));
            getDownloadedSet().add(pkg.getPackId());
            getDownloadedPackages().add(pkg);
        }
    }

    /**
     * Removes the package from the id set and from the list (by equals), deletes its stored
     * emoticons and its row, and drops its map entry, so a later getEmotions returns a new empty
     * list.
     */
    public synchronized static void deleteDownloadPackage(EmoticonPkg pkg) {
        getDownloadedSet().remove(pkg.getPackId());
        getDownloadedPackages().remove(pkg);
        List<Emoticon> stored = getPkgEmoticonMap().get(pkg.getPackId());
        if (stored != null && !stored.isEmpty()) DBService.get().deleteInTx(toEmoticonArray(stored));
        getPkgEmoticonMap().remove(pkg.getPackId());
        DBService.get().delete(pkg);
    }

    /**
     * Empty input changes nothing. Lookups for attach ids and big emoticons are updated for every
     * package and the list is cached, but the emoticons are only stored in the database when the
     * package is downloaded.
     */
    public synchronized static void saveEmotions(final int pkgId, List<Emoticon> emoticons) {
        if (emoticons.isEmpty()) return;
        for (Emoticon em : emoticons) {
            // Each emoticon is stamped with the package id and its computed local path,
            // overwriting any it had.
            em.setPackId(pkgId);
            em.setPath(EmojiUtils.getEmojiPath(pkgId, em.getEmojiId()));
            attachIdEmoticonMap.put(em.getAid(), em.getPath());
            // type 0 marks a big emoticon
            if (em.getType().intValue() == 0) {
                bigEmoticonSet.add(em.getAid());
            }
        }
        // Not downloaded: the new list replaces the cached one in memory only.
        if (!isDownloaded(pkgId)) {
            getPkgEmoticonMap().put(pkgId, emoticons);
            return;
        }
        // Downloaded: old rows are deleted before the new rows are inserted, so removed emoticons
        // do not stay in the database. Example: package 5 with 3 stored emoticons, saved with 4,
        // deletes 3 rows and inserts 4.
        List<Emoticon> list = getPkgEmoticonMap().get(pkgId);
        if (list != null && !list.isEmpty()) {
            DBService.get().deleteInTx(toEmoticonArray(list));
            getPkgEmoticonMap().remove(pkgId);
        }
        DBService.get().insertInTx(toEmoticonArray(emoticons));
        getPkgEmoticonMap().put(pkgId, emoticons);
    }

    private static Emoticon[] toEmoticonArray(List<Emoticon> list) {
        if (list == null) list = new ArrayList<>();
        return list.toArray(new Emoticon[list.size()]);
    }

    /**
     * The first call reads every emoticon row, groups the rows by package id and sorts each group.
     * Later calls return the same map without querying again.
     */
    private synchronized static SparseArray<List<Emoticon>> getPkgEmoticonMap() {
        if (pkgSparseArray == null) {
            pkgSparseArray = new SparseArray<>();
            List<Emoticon> allList = DBService.get().queryList(Emoticon.class);
            for (Emoticon em : allList) {
                Integer pkgId = em.getPackId();
                List<Emoticon> items = pkgSparseArray.get(pkgId);
                if (items == null) {
                    items = new ArrayList<>();
                    pkgSparseArray.put(pkgId, items);
                }
                items.add(em);
            }
            int size = pkgSparseArray.size();
            for (int i = 0; i < size; i++) {
                List<Emoticon> items = pkgSparseArray.valueAt(i);
                Collections.sort(items, mComparator);
            }
        }
        return pkgSparseArray;
    }

    /**
     * Orders by sort parsed as an int, with 0 passed as the fallback. So "2" comes before "10",
     * since 2 - 10 = -8.
     */
    private static Comparator<Emoticon> mComparator = new Comparator<Emoticon>() {
        @Override
        public int compare(Emoticon o1, Emoticon o2) {
            int sort1 = ParseUtils.parseInt(o1.getSort(), 0);
            int sort2 = ParseUtils.parseInt(o2.getSort(), 0);
            return sort1 - sort2;
        }
    };

    private static SparseArray<List<Emoticon>> pkgSparseArray;

    /**
     * Rows go in one delete transaction; the user list drops matching items by equals.
     */
    synchronized static void deleteEmoticons(List<Emoticon> list) {
        DBService.get().deleteInTx(toEmoticonArray(list));
        getUserEmotions().removeAll(list);
    }

    public synchronized static List<Emoticon> getUserEmotions() {
        return getEmotions(EmojiConst.EMOJI_USER_EMOJI_ID);
    }

    /**
     * Collects user emoticons whose path is empty or whose file is missing. An existing file with
     * no feature gets its SHA set on the object, with no database write here.
     */
    synchronized static List<Emoticon> getUnavailableUserEmotion() {
        List<Emoticon> list = new ArrayList<>();
        List<Emoticon> emoticons = getUserEmotions();
        for (Emoticon em : emoticons) {
            String path = em.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    if (em.getFeature() == null) {
                        String feature = MDUtil.toSHA(file);
                        em.setFeature(feature);
                    }
                    continue;
                }
            }
            list.add(em);
        }
        return list;
    }

    /**
     * Inserts, appends, then renumbers the whole list, so the new item gets sort equal to the old
     * size.
     */
    synchronized static void addUserEmoticon(final Emoticon emoticon) {
        DBService.get().insert(emoticon);
        final List<Emoticon> list = getUserEmotions();
        list.add(emoticon);
        sort(list);
    }

    /**
     * Does not reorder: it writes list position into sort and the user package id into packId,
     * with one update per item. Example: three items get sort "0", "1", "2".
     */
    private static void sort(List<Emoticon> list) {
        for (int i = 0; i < list.size(); i++) {
            Emoticon em = list.get(i);
            em.setPackId(EmojiConst.EMOJI_USER_EMOJI_ID);
            em.setSort(String.valueOf(i));
            DBService.get().update(em);
        }
    }

    /**
     * Matches on feature, so feature must not be null; items without a feature never match.
     */
    static boolean isEmoticonExist(final String feature) {
        List<Emoticon> list = getUserEmotions();
        for (int i = 0; i < list.size(); i++) {
            Emoticon item = list.get(i);
            String feature2 = item.getFeature();
            if (feature.equals(feature2)) return true;
        }
        return false;
    }

    /**
     * Moved items go to the front in their given order, then every item is renumbered and
     * unselected. Example: [a, b, c, d] moving [c, a] becomes [c, a, b, d], sort 0 to 3.
     */
    static synchronized void move2FrontEmoticons(final List<Emoticon> moveItems) {
        final List<Emoticon> allList = getUserEmotions();
        // 先从列表中移除
        allList.removeAll(moveItems);
        allList.addAll(0, moveItems);
        sort(allList);
        for (int i = 0; i < allList.size(); i++) {
            Emoticon em = allList.get(i);
            em.setSelected(false);
        }
    }

    static void updateEmotionDB(Emoticon em) {
        DBService.get().update(em);
    }

    /**
     * Replaces the user list with moveItems. Features are remembered by emoji id from the old
     * list, and all old rows are deleted. Each new item then gets the user package id, its user
     * path, sort equal to its index and the remembered feature, which is null for a new emoji id.
     * With empty input the user list ends up empty.
     */
    static synchronized void saveUserEmoticons(List<Emoticon> moveItems) {
        SparseArray<String> featureMap = new SparseArray<>();
        final List<Emoticon> allList = getUserEmotions();
        if (!allList.isEmpty()) {
            for (Emoticon em : allList) {
                featureMap.put(em.getEmojiId(), em.getFeature());
            }
            DBService.get().deleteInTx(toEmoticonArray(allList));
            getPkgEmoticonMap().remove(EmojiConst.EMOJI_USER_EMOJI_ID);
        }
        if (!moveItems.isEmpty()) {
            for (int i = 0; i < moveItems.size(); i++) {
                Emoticon e = moveItems.get(i);
                e.setPackId(EmojiConst.EMOJI_USER_EMOJI_ID);
                e.setPath(EmojiUtils.getUserEmojiPath(e.getEmojiId()));
                e.setSort(String.valueOf(i));
                e.setFeature(featureMap.get(e.getEmojiId()));
            }
            DBService.get().insertInTx(toEmoticonArray(moveItems));
            getPkgEmoticonMap().put(EmojiConst.EMOJI_USER_EMOJI_ID, moveItems);
        }
    }
}
