/*
 * Reads and replaces the user's nicks kept in the database behind DBService. The current nick is
 * the first row whose status column equals "1", looked up afresh by getCurNick on every call, and
 * most getters return one field of it, falling back to a fixed value when there is none.
 * handleNickData replaces the whole table from a JSON array, and the count and length limits come
 * from SettingInfo, which stores them in handleSettingData.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 获取马甲相关
 */
public class NickInfo {

    /**
     * 获取马甲主题模版
     *
     * @param maskId 马甲id
     * @return 马甲主题模版
     */
    public static String getMModel(String maskId) {
        // Parameterised query on the mask id column; when several rows match, the first row's
        // model wins, and no match gives "".
        List<Nick> nicks = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.MaskId.columnName
                + " = ?", maskId);
        return nicks != null && nicks.size() > 0 ? nicks.get(0).getMModel() : "";
    }

    public static String getMaskId() {
        Nick nick = getCurNick();
        // Here "0", not "", stands for no current nick.
        return nick == null ? "0" : nick.getMaskId();
    }

    public static String getMaskName() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getMaskName();
    }

    public static boolean isMyNick(String maskId) {
        // True only when the id matches a stored nick whose name is non-empty, so a nick stored
        // with an empty name counts as not the user's.
        return !TextUtils.isEmpty(getMaskNameByMaskId(maskId));
    }

    public static String getMaskNameByMaskId(String maskId) {
        // Linear scan over every stored nick; a null maskId never matches and yields "".
        List<Nick> nickList = getNickList();
        for (Nick nick : nickList) {
            if (maskId != null && maskId.equals(nick.getMaskId())) {
                return nick.getMaskName();
            }
        }
        return "";
    }

    /**
     * 获取微头像
     *
     * @return
     */
    public static String getFaceUrl() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getFaceUrl();
    }

    /**
     * 获取当前马甲名称
     *
     * @param def
     * @return 马甲名称
     */
    public static String getMaskName(String def) {
        Nick nick = getCurNick();
        return nick != null ? nick.getMaskName() : def;
    }

    /**
     * 获取当前马甲信用分
     *
     * @param def
     * @return 马甲信用分
     */
    public static String getMaskCreditScore(String def) {
        Nick nick = getCurNick();
        return nick != null ? nick.getCreditScore() : def;
    }

    /**
     * 获取当前马甲亲和力
     *
     * @return 马甲亲和力
     */
    public static String getMaskFriendlyScore() {
        Nick nick = getCurNick();
        // With no current nick the friendly score falls back to "80" instead of "".
        return nick == null ? "80" : nick.getFriendly_score();
    }

    /**
     * 判断当前是否实名马甲
     *
     * @return
     */
    public static String isTrueName() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getIsTrueName();
    }

    /**
     * 获取当前马甲token
     *
     * @return
     */
    public static String getMaskToken() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getNickToken();
    }

    public static String getMaskIcon() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getFaceUrl();
    }

    public static String getTrueName() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getTrueName();
    }

    /**
     * 判断当前马甲是否是公众号
     */
    public static String isPubUser() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getIsPubUser();
    }

    public static Nick getCurNick() {
        // Runs a new query on each call, so a caller reading several fields in a row queries once
        // per field; if more than one row has status 1, the first returned row is used.
        List<Nick> nicks = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.Status.columnName + " = ? ",
                String.valueOf(1));
        return nicks != null && !nicks.isEmpty() ? nicks.get(0) : null;
    }

    /**
     * 获取第一个实名马甲，没有则返回null
     *
     * @return
     */
    public static Nick queryTrueName() {
        Nick nick = null;
        List<Nick> queryRaw = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.IsTrueName.columnName + "=?",
                String.valueOf("1"));
        if (queryRaw.size() > 0) {
            nick = queryRaw.get(0);
        }
        return nick;
    }

    /**
     * 判断是否包含固定id的马甲
     *
     * @return
     */
    public static boolean getNickList(String uid) {
        boolean flag = false;
        // A null or empty uid returns false without querying; otherwise all nicks are scanned and
        // the loop stops at the first matching mask id.
        if (!TextUtils.isEmpty(uid)) {
            List<Nick> nicks = DBService.get().queryList(Nick.class);
            for (Nick temp : nicks) {
                if (uid.equals(temp.getMaskId())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * 获取用户的所有马甲
     *
     * @return
     */
    public static List<Nick> getNickList() {
        List<Nick> nicks = DBService.get().queryList(Nick.class);
        // Replaces a null query result with an empty list so callers can iterate without a null
        // check.
        if (nicks == null) {
            nicks = new ArrayList<Nick>();
        }
        return nicks;
    }

    public static List<Nick> handleNickData(JSONArray jsonArray) {
        TNickListResultObject allTNickListObj = Parsers.getAllTNickListObj(jsonArray);
        // All rows are deleted before the parsed list is inserted, so nicks missing from the new
        // array disappear; the returned list is read from the same parsed result that was
        // inserted.
        DBService.get().deleteAll(Nick.class);
        DBService.get().insertInTx(Nick.class, allTNickListObj.getResultList());
        return allTNickListObj.getResultList();
    }

    /**
     * 获取允许创建最大马甲数
     *
     * @param def
     * @return
     */
    public static int getNickNum(int def) {
        // Delegates to SettingInfo, where the value is written by handleSettingData from the
        // "nickNum" field.
        return SettingInfo.getNickNum(def);
    }

    /**
     * 获取昵称名字的最大长度
     *
     * @param def
     * @return
     */
    public static int getNickCharNum(int def) {
        return SettingInfo.getNickCharNum(def);
    }

    /**
     * 获取马甲框
     *
     * @return
     */
    public static String getBigAvatarBoxUrl() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getBigAvatarBoxUrl();
    }

    /**
     * 获取小马甲框
     *
     * @return
     */
    public static String getSmallAvatarBoxUrl() {
        Nick nick = getCurNick();
        return nick == null ? "" : nick.getSmallAvatarBoxUrl();
    }

}
