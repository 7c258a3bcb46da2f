/*
 * Tracks which items the current user has already viewed, per content category, by keeping an
 * in-memory set of escaped ids for each category and mirroring writes into the history table
 * through THistoryistAdapter. init fills every category's set from stored rows for the cached uid
 * and current mask id. setBrowser inserts or updates a row and adds its id, and delete removes
 * rows and their checked ids. The isBrowser overloads turn a bean or URL into a category and id
 * before checking the sets. The sets and the cached uid are static, shared by all constants, and
 * clear resets both.
 */
package com.huawei.it.xinsheng.lib.publics.publics.history;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpecialBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SqlUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.utils.LogUtil;

public enum HistoryType {
    FORUM(0),
    CIRCLE(2),
    PAPER(3),
    OTHER(4),
    VIDEO(5);

    /**
     * Numeric code passed as the type string to THistoryistAdapter and used as the key into
     * histories.
     */
    public int value;
    /**
     * Lazily cached user id; an empty value means it has not been read yet, so clear forces the
     * next getUid to read UserInfo again.
     */
    private static String uid = "";
    /**
     * Sets hold ids after SqlUtils.escape, so every lookup or removal must escape the same way to
     * match.
     */
    private static Map<Integer, Set<String>> histories = new HashMap<>();

    HistoryType(int value) {
        this.value = value;
    }

    public String getIdName() {
        switch (this) {
            case FORUM:
            case CIRCLE:
                return "tid";
            case PAPER:
                return "paperId";
            case VIDEO:
                return "videoId";
            default://OTHER
                return "otherId";
        }
    }

    /**
     * initData only adds to existing sets, so after a user switch clear must run first or the
     * previous user's ids stay in the cache.
     */
    public static void init() {
        HistoryType[] types = values();
        for (HistoryType type : types) {
            type.initData();
        }
    }

    public static void clear() {
        histories.clear();
        uid = "";
    }

    private static String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = String.valueOf(UserInfo.getUserId());
        }
        return uid;
    }


    private void add(String id) {
        getHistories().add(id);
    }

    private void remove(String id) {
        getHistories().remove(id);
    }

    /**
     * Creates and registers the set on first use, so callers never see null.
     */
    private Set<String> getHistories() {
        Set<String> set = histories.get(value);
        if (set == null) {
            set = new HashSet<>();
            histories.put(value, set);
        }
        return set;
    }

    private void initData() {
        ArrayList<PersonalResult> items = THistoryistAdapter.getHistories(String.valueOf(value), getUid(), NickInfo.getMaskId());
        if (items != null) {
            Set<String> set = getHistories();
            for (PersonalResult personalResult : items) {
                String tid = getId(personalResult);
                // Null or empty ids are skipped so they cannot match an empty lookup later.
                if (tid != null && !tid.isEmpty()) {
                    set.add(SqlUtils.escape(tid));
                }
            }
        }
    }

    /**
     * An id or tid parsed from the result's URL takes priority over the per-type field; only when
     * the URL is empty or yields neither does the switch pick tid, paper info id, video id or
     * other id.
     */
    public String getId(PersonalResult result) {
        if (!TextUtils.isEmpty(result.getUrl())) {
            XsUri xsUri = new XsUri(result.getUrl());
            if(!TextUtils.isEmpty(xsUri.getId())){
                return xsUri.getId();
            }else if(!TextUtils.isEmpty(xsUri.getTid())){
                return xsUri.getTid();
            }
        }

        switch (this) {
            case FORUM:
            case CIRCLE:
                return result.getTid();
            case PAPER:
                return String.valueOf(result.getPaperInfoId());
            case VIDEO:
                return result.getVideoId();
            case OTHER:
                return result.getOtherId();
            default:
                return result.getTid();
        }
    }

    /**
     * Any unlisted string falls to OTHER, and a null type throws NullPointerException from the
     * string switch.
     */
    public static HistoryType parse(String type) {
        switch (type) {
            case "paper":
                return PAPER;
            case "forum":
                return FORUM;
            case "group":
                return CIRCLE;
            case "video":
                return VIDEO;

            case "other":
            case "subject":
            case "special":
            case "newSpecial":
            case "ethics":
            default:
                return OTHER;
        }
    }

    public ArrayList<PersonalResult> getHistories(String maskId) {
        return THistoryistAdapter.getHistories(String.valueOf(value), getUid(), maskId);
    }

    public boolean isBrowser(String id) {
        // Escaped first so the key matches the form stored by initData and setBrowser.
        String s = SqlUtils.escape(id);
        boolean isBrowser = getHistories().contains(s);
        LogUtil.d("HistoryType isBrowser: " + isBrowser, this + " : " + s);
        return isBrowser;
    }

    /**
     * Card ids may have been recorded under OTHER, FORUM or CIRCLE, so all three sets are checked.
     */
    public static boolean isBrowserCard(String tid) {
        return OTHER.isBrowser(tid) || FORUM.isBrowser(tid) || CIRCLE.isBrowser(tid);
    }

    public static boolean isBrowser(BaseBeanAble bean) {
        return false;
    }

    public static boolean isBrowser(AdvForumResult result) {
        // The id comes from the URL's id parameter when present, otherwise from result.id.
        String id = "";
        if (!TextUtils.isEmpty(result.url)) {
            XsUri xsUri = new XsUri(result.url);
            if(!TextUtils.isEmpty(xsUri.getId())){
                id = xsUri.getId();
            }
        }
        if(TextUtils.isEmpty(id)){
            id = result.id;
        }
        // A sync_type of "2" is treated as a card and checked across the card categories whatever
        // the item type.
        if ("2".equals(result.sync_type)) {
            return isBrowserCard(id);
        } else {
            HistoryType historyType = parse(result.getType());
            if (!TextUtils.isEmpty(id)) {
                // For "other" and "subject" items the lookup uses the whole URL rather than the
                // parsed id.
                if ("other".equals(result.getType()) || "subject".equals(result.getType())) {
                    return historyType.isBrowser(result.getUrl());
                } else {
                    if (FORUM == historyType || CIRCLE == historyType) {
                        return isBrowserCard(id);
                    } else {
                        return historyType.isBrowser(id);
                    }
                }
            } else {
                Set<String> set;
                // Without an id, special topics match when any OTHER entry contains the page's
                // file name, e.g. a URL ending "/topic.html" gives "topic".
                if ("special".equalsIgnoreCase(result.getType()) ||
                        "specialtopic".equalsIgnoreCase(result.getType())) {
                    set = HistoryType.OTHER.getHistories();
                    String domain = getSpecialDomain(result.getUrl());
                    for (String item : set) {
                        if (!domain.isEmpty() && item.contains(domain)) {
                            return true;
                        }
                    }
                }
                return historyType.isBrowser(result.getUrl());
            }
        }
    }

    public static boolean isBrowser(SpecialBean result) {
        // getId falls back to the whole URL, so the id is empty only when the URL is empty.
        String id = getId(result.url);
        return TextUtils.isEmpty(id) ? HistoryType.OTHER.isBrowser(result.url) : parse(result.type).isBrowser(id);
    }

    /**
     * Splits on '#' or '&' and returns the value of the first segment keyed newsInfo, infoId, id
     * or tid, e.g. "x#newsInfo=12,3&id=9" yields "12"; with none of these it returns the URL
     * unchanged.
     */
    private static String getId(String url) {
        String[] param = url.split("#|&");
        for (String s : param) {
            String[] keyValue = s.split("=");
            if (keyValue.length < 2) {
                continue;
            }
            if (keyValue[0].equals("newsInfo")) {
                String[] info = keyValue[1].split(",");
                if (info.length > 0) {
                    return info[0];
                }
            }
            if (keyValue[0].equals("infoId")) {
                return keyValue[1];
            }
            if (keyValue[0].equals("id")) {
                return keyValue[1];
            }
            if (keyValue[0].equals("tid")) {
                return keyValue[1];
            }
        }

        return url;
    }

    private static String getSpecialDomain(String url) {
        String[] param = url.split("/");

        for (String s : param) {
            String[] keyValue = s.split("\\.");
            if (keyValue.length < 2) {
                continue;
            }

            if (keyValue[1].equals("html")) {
                return keyValue[0];
            }
        }
        return "";
    }


    public void setBrowser(PersonalResult pResult) {

        // Defaults to overwriting the remark of an existing record.
        setBrowser(pResult, true);
    }

    /**
     * @param pResult
     * @param override 若数据已经存在，是否覆盖
     */
    public void setBrowser(PersonalResult pResult, boolean override) {
        String id = getId(pResult);
        id = SqlUtils.escape(id);
        LogUtil.d("HistoryType setBrowser", this + " : " + id);
        String uid = getUid();
        String maskId = NickInfo.getMaskId();

        // Nothing is written or cached when the mask id is empty.
        if (!TextUtils.isEmpty(maskId)) {
            pResult.setUid(uid);
            pResult.setMaskId(maskId);
            if (THistoryistAdapter.getSize(this, uid, id, maskId) == 0) {

                // Keeps at most 50 records per category, user and mask id: the oldest row is
                // deleted and its id removed from the cache before the insert.
                if (THistoryistAdapter.queryCount(uid, maskId, String.valueOf(value)) >= 50) {
                    String deleteId = THistoryistAdapter.deleteEarlyRecord(this, uid, maskId);
                    remove(deleteId);
                }
                THistoryistAdapter.insert(this, pResult);

                add(id);
            } else {
                // 覆盖数据
                if (override) THistoryistAdapter.updateRemark(this, uid, id, pResult);
            }
        }
    }

    public void delete(List<PersonalResult> items) {
        // The adapter receives the whole list.
        THistoryistAdapter.delete(this, items);

        // Only checked items leave the cache, and they are removed by their escaped id.
        for (PersonalResult result : items) {
            if (result.isChecked()) {
                remove(SqlUtils.escape(getId(result)));
            }
        }
    }
}
