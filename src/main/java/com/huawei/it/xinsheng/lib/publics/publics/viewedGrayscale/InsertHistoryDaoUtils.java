/*
 * Loads reading history from the local database for the current user id and maskId into five
 * categories (forum, video, group, paper, other), exposing per-category maps keyed by item id and
 * lists of those ids. createData or changeMaskId must run first: each refreshes maskId, replaces
 * every collection with an empty one, then fills each map from its own query. The id getters
 * rebuild their list from the matching map on each call. The maps are static and shared, while the
 * id lists and maskId belong to the single instance from getInsertHistoryDaoUtils, which closeData
 * discards.
 */
package com.huawei.it.xinsheng.lib.publics.publics.viewedGrayscale;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/*=============================
 * 更新历史记录数据工具类
 * 泛型list结果存储ArrayList
 ========================= */

public class InsertHistoryDaoUtils {
    /**
     * Lazily created single instance; closeData sets it back to null so the next getter call
     * builds a new one.
     */
    private static InsertHistoryDaoUtils historyDaoUtils;
    //短视频数据map结果
    private static TreeMap<String, PersonalResult> video = new TreeMap<>();
    //话题圈数据map结果
    private static TreeMap<String, PersonalResult> forum = new TreeMap<>();
    //讨论组数据map结果
    private static TreeMap<String, PersonalResult> group = new TreeMap<>();
    //资料库数据map结果
    private static TreeMap<String, PersonalResult> paper = new TreeMap<>();
    //其他单板块数据map结果
    private static TreeMap<String, PersonalResult> other = new TreeMap<>();
    //视频ID数据结果
    private ArrayList<String>videoInfoId = new ArrayList<>();
    //讨论组ID(Tid)数据结果
    private ArrayList<String>groupTid = new ArrayList<>();
    //话题圈ID(Tid)数据结果
    private ArrayList<String>forumId = new ArrayList<>();
    //资料库ID(infoid)数据结果
    private ArrayList<String>paperInfoId = new ArrayList<>();
    //其他ID(infoid)数据结果
    private ArrayList<String>otherId = new ArrayList<>();
    /**
     * Empty until getMaskId runs; then the logged-in user's mask id or "0" for visitors, used as a
     * filter in every database query.
     */
    private String maskId = "";

    private InsertHistoryDaoUtils(){

    }

    public static InsertHistoryDaoUtils getInsertHistoryDaoUtils(){
        if (historyDaoUtils == null){
            historyDaoUtils = new InsertHistoryDaoUtils();
        }
        return historyDaoUtils;
    }

    /**
     * Returns the live map, not a copy. TreeMap orders keys as strings, so "10" sorts before "9".
     * Because reloads assign new maps, a map obtained before a reload keeps the old entries.
     */
    public TreeMap<String,PersonalResult> getVideoMap() {
        return video;
    }

    public TreeMap<String,PersonalResult> getGroupMap() {
        return group;
    }

    public TreeMap<String,PersonalResult> getForumMap() {
        return forum;
    }

    public TreeMap<String,PersonalResult> getPaperMap() {
        return paper;
    }

    public TreeMap<String,PersonalResult> getOtherMap() {
        return other;
    }

    /**
     * Rebuilds forumId from the forum map on each call and returns the same list object, so a list
     * obtained earlier is refilled as well; order follows the map's sorted keys.
     */
    public ArrayList<String> getforumId() {
        forForumId();
        return forumId;
    }

    public ArrayList<String> getGroupTid() {
        forGroupTid();
        return groupTid;
    }

    public ArrayList<String> getVideoInfoId() {
        forVideoIndoId();
        return videoInfoId;
    }

    public ArrayList<String> getPaperInfoId() {
        forPaperInfoId();
        return paperInfoId;
    }

    public ArrayList<String> getOtherId() {
        forOtherId();
        return otherId;
    }

    public String getMaskIdData() {
        return maskId;
    }

    /**
     * maskId is fetched before the queries because each query filters on it, and DataClear runs
     * before loading so rows from a previous user or mask are not mixed in.
     */
    public void createData(Context context) {
        getMaskId();
        DataClear();
        getForumResultDataForDao(context);
        getVideoResultDataForDao(context);
        getGroupResultDataForDao(context);
        getPaperResultDataForDao(context);
        getOtherResultDataForDao(context);
    }

    /**
     * Assigns new collections instead of clearing the old ones, so anything still holding an
     * earlier map or list keeps its contents.
     */
    private void DataClear() {
        videoInfoId = new ArrayList<>();
        groupTid = new ArrayList<>();
        forumId = new ArrayList<>();
        paperInfoId = new ArrayList<>();
        otherId = new ArrayList<>();
        video = new TreeMap<>();
        forum = new TreeMap<>();
        group = new TreeMap<>();
        paper = new TreeMap<>();
        other = new TreeMap<>();
    }

    /**
     * 根据是否已登录重新获取maskid
     */
    public void getMaskId() {
        // Visitor status decides the source; for a non-visitor the value from NickInfo is used as
        // is, with no empty check.
        if (!UserInfo.isVisitor()) {
            maskId = NickInfo.getMaskId();
        } else { // 游客为0
            maskId = "0";
        }
    }

    //重新加载当前maskid下的各类历史数据
    public void changeMaskId(Context context) {
        // Same steps as createData: new maskId, empty collections, then all five categories
        // reloaded from the database.
        getMaskId();
        DataClear();
        getForumResultDataForDao(context);
        getVideoResultDataForDao(context);
        getGroupResultDataForDao(context);
        getPaperResultDataForDao(context);
        getOtherResultDataForDao(context);
    }

    //读取本地数据库，拉取当前maskid和userid的forum（key:Tid）数据
    private void getForumResultDataForDao(Context context) {
        // Each category opens its own adapter and closes it before looping over the results, so
        // the database is not held open while the map is filled.
        THistoryistAdapter historyDao = new THistoryistAdapter(context);
        historyDao.open();
        // The first argument selects the category, "0" here; the user id is made a string by
        // concatenation.
        ArrayList<PersonalResult> resultsForum = historyDao.getDataByMark("0", "" + UserInfo.getUserId(), maskId);
        historyDao.close();
        // A null result leaves the map empty. Rows with a null or empty tid are skipped, and when
        // two rows share a tid the later one replaces the earlier.
        if (resultsForum != null) {
            for (PersonalResult personalResult : resultsForum) {
                String tid = personalResult.getTid();
                if (tid!=null&&!tid.isEmpty()) {
                    forum.put(tid,personalResult);
                }
            }
        }
    }

    //读取本地数据库，拉取当前maskid和userid的video(key:视频id)数据
    private void getVideoResultDataForDao(Context context) {
        THistoryistAdapter historyDao = new THistoryistAdapter(context);
        historyDao.open();
        ArrayList<PersonalResult> resultsVideo = historyDao.getDataByMark("5", "" + UserInfo.getUserId(), maskId);
        historyDao.close();
        if (resultsVideo != null) {
            for (PersonalResult personalResult : resultsVideo) {
                // Video entries are keyed by video id rather than tid.
                String videoId = personalResult.getVideoId();
                if (videoId!=null&&!videoId.isEmpty()) {
                    video.put(videoId,personalResult);
                }
            }
        }
    }

    //读取本地数据库，拉取当前maskid和userid的group（key:Tid）数据
    private void getGroupResultDataForDao(Context context) {
        THistoryistAdapter historyDao = new THistoryistAdapter(context);
        historyDao.open();
        ArrayList<PersonalResult> resultsGroup = historyDao.getDataByMark("2", "" + UserInfo.getUserId(), maskId);
        historyDao.close();
        if (resultsGroup != null) {
            for (PersonalResult personalResult : resultsGroup) {
                String tid = personalResult.getTid();
                if (tid!=null&&!tid.isEmpty()) {
                    group.put(tid,personalResult);
                }
            }
        }
    }

    //读取本地数据库，拉取当前maskid和userid的paper（key：InfoId）数据
    private void getPaperResultDataForDao(Context context) {
        THistoryistAdapter historyDao = new THistoryistAdapter(context);
        historyDao.open();
        ArrayList<PersonalResult> resultsPaper = historyDao.getDataByMark("3", "" + UserInfo.getUserId(), maskId);
        historyDao.close();
        if (resultsPaper != null) {
            for (PersonalResult personalResult : resultsPaper) {
                // The key is the String.valueOf text form of the paper info id.
                String InfoId = String.valueOf(personalResult.getPaperInfoId());
                if (InfoId!=null&&!InfoId.isEmpty()) {
                    paper.put(InfoId,personalResult);
                }
            }
        }
    }

    //读取本地数据库，拉取当前maskid和userid的other数据（key：Id）
    private void getOtherResultDataForDao(Context context) {
        THistoryistAdapter historyDao = new THistoryistAdapter(context);
        historyDao.open();
        ArrayList<PersonalResult> resultsOther = historyDao.getDataByMark("4", "" + UserInfo.getUserId(), maskId);
        historyDao.close();
        if (resultsOther != null) {
            for (PersonalResult personalResult : resultsOther) {
                // As for paper, the other id is converted with String.valueOf and used as the key.
                String Id = String.valueOf(personalResult.getOtherId());
                if (Id!=null&&!Id.isEmpty()) {
                    other.put(Id,personalResult);
                }
            }
        }
    }

    //循环取出map中已阅读的forumId
    private void forForumId(){
        // The list is cleared first, so repeated calls do not duplicate ids; with map keys "10"
        // and "9" the list becomes ["10", "9"].
        if (forum!=null) {
            forumId.clear();
            for (Map.Entry<String, PersonalResult> entry:forum.entrySet()
                 ) {
                String tid = entry.getValue().getTid();
                if (tid!=null){
                    forumId.add(tid);
                }
            }
        }
    }

    //循环取出map中已阅读的groupTid
    private void forGroupTid(){
        if (group!=null) {
            groupTid.clear();
            for (Map.Entry<String, PersonalResult> entry:group.entrySet()
            ) {
                String tid = entry.getValue().getTid();
                if (tid!=null){
                    groupTid.add(tid);
                }
            }
        }
    }

    //循环取出map中已阅读的videoId
    private void forVideoIndoId(){
        if (video!=null) {
            videoInfoId.clear();
            for (Map.Entry<String, PersonalResult> entry:video.entrySet()
            ) {
                String infoid = entry.getValue().getVideoId();
                if (infoid!=null){
                    videoInfoId.add(infoid);
                }
            }
        }
    }

    //循环取出map中已阅读的paperInfoId
    private void forPaperInfoId(){
        if (paper!=null) {
            paperInfoId.clear();
            for (Map.Entry<String, PersonalResult> entry:paper.entrySet()
            ) {
                // Uses the same String.valueOf conversion as the loader, so the ids match the
                // map's keys.
                String infoid = String.valueOf(entry.getValue().getPaperInfoId());
                if (infoid!=null){
                    paperInfoId.add(infoid);
                }
            }
        }
    }

    //循环取出map中已阅读的otherId
    private void forOtherId(){
        if (other!=null) {
            otherId.clear();
            for (Map.Entry<String, PersonalResult> entry:other.entrySet()
            ) {
                String infoid = String.valueOf(entry.getValue().getOtherId());
                if (infoid!=null){
                    otherId.add(infoid);
                }
            }
        }
    }

    public void  closeData(){
        // Empties the shared static maps and the instance's lists in place, so maps and lists
        // already handed to callers become empty too.
        if (forum != null) {
            forum.clear();
        }
        if (group != null) {
            group.clear();
        }
        if (video != null) {
            video.clear();
        }
        if (paper != null) {
            paper.clear();
        }
        if (other != null) {
            other.clear();
        }
        if (groupTid != null) {
            groupTid.clear();
        }
        if (videoInfoId != null) {
            videoInfoId.clear();
        }
        if (forumId != null) {
            forumId.clear();
        }
        if (paperInfoId != null) {
            paperInfoId.clear();
        }
        if (otherId != null) {
            otherId.clear();
        }
        // The next getInsertHistoryDaoUtils call then creates a new instance with an empty maskId,
        // while the static maps stay the same, now empty, objects.
        historyDaoUtils = null;
    }
}
