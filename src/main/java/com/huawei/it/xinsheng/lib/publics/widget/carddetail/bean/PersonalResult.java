/*
 * Holds one forum post in a single shape built from several kinds of source data. Instances come
 * from the static create overloads, which each map a different source bean. They also come from
 * createPaper or createOther, which set a single id, and from initData, which reads a JSON row.
 * Most accessors pass values through VOUtil.get, but getSign, toggleChecked and the flag
 * assignments in initData do not. isCircleCard and isRecommend derive decisions from the raw sync
 * and sign fields, and open hands the id, url, gid and sync type to ThreadParams.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.HeatFroumBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 论坛模块通用的帖子信息类，可由不同接口的数据创建
 *
 */

public class PersonalResult  implements Parcelable , Serializable {
    /**
     * Starts as an empty string rather than null. A bean that never gets a url therefore passes ""
     * to ThreadParams in open.
     */
    private String url="";
    private String tid;
    private String collection_id;//新生圈标记id
    private String title;//帖子标题
    private int viewCount;//浏览数
    private int replyCount;//回复数
    private String fid;//板块id
    private String tclass;//校长圈分类id
    private String maskId;//昵称id
    private String maskName;
    private String uid;//所属者
    private String group_name;//校长圈名称
    private String cTime;//收藏的时间
    private String tTime;//帖子创建时间
    private String rTime;//帖子更新时间
    private String videoId;
    private String boardName; //版块名字，例如“最美瞬间”
    private String tclassName; //分类名字，例如“技术”
    private String viewHistoryData;//浏览历史
    /**
     * Holds a comma-separated list of these codes rather than a single value, and isRecommend
     * splits it on commas.
     */
    private String sign;//是否是精华   0编辑推荐    55.热帖 ,57 精华 78帖内导读 81轮播图帖 86引导帖 88置顶帖 98锁定帖
    /**
     * Starts false. It is changed by setChecked or flipped by toggleChecked.
     */
    private boolean isChecked;//是否选中
    private int PaperInfoId;
    private String gid;   //首页的搜索圈子结果

    private String otherId;
    private String createTime;
    /**
     * These "-1" defaults match the fallbacks initData uses. A missing JSON key and a field that
     * was never set therefore look the same to isCircleCard.
     */
    private String hide = "-1"; //是否隐藏，0：不隐藏。-1：隐藏
    private String sync_forum = "-1"; //是否为新生圈帖子。0：否，1：是
    private String sync_type = "-1"; //指明帖子是微信新生圈的类型    2：定向圈子

    /*属性*/
    public String getViewHistoryData(){
        return VOUtil.get(viewHistoryData);
    }

    public void setViewHistoryData(String viewHistoryData) {
        this.viewHistoryData = VOUtil.get(viewHistoryData);
    }

    //是否是新生圈
    public boolean isCircleCard(){
        // Compares the raw fields for exact values. With both at their "-1" defaults the result is
        // false. With sync_forum "0" and sync_type "2" it is true, because either match is enough.
        return "1".equals(sync_forum) || "2".equals(sync_type);
    }
    public boolean isRecommend() {
        // A null or empty sign returns false without splitting. Otherwise the exact token "81"
        // must appear. "55,81" gives [55, 81] and true, while "810" or "55, 81" (token " 81") give
        // false.
        if(!TextUtils.isEmpty(sign)){
            String[] signsId = sign.split(",");
            List<String> signIds = Arrays.asList(signsId);
            if(signIds.contains("81")){
                return true;
            }
        }

        return false;
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public String getCollection_id() {
        return VOUtil.get(collection_id);
    }

    public void setCollection_id(String collection_id) {
        this.collection_id = VOUtil.get(collection_id);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public int getViewCount() {
        return VOUtil.get(viewCount);
    }

    public void setViewCount(int viewCount) {
        this.viewCount = VOUtil.get(viewCount);
    }

    public int getReplyCount() {
        return VOUtil.get(replyCount);
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }

    public String getFid() {
        return VOUtil.get(fid);
    }

    public void setFid(String fid) {
        this.fid = VOUtil.get(fid);
    }

    public String getTclass() {
        return VOUtil.get(tclass);
    }

    public void setTclass(String tclass) {
        this.tclass = VOUtil.get(tclass);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }


    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public String getBoardName() {
        return VOUtil.get(boardName);
    }

    public void setBoardName(String boardName) {
        this.boardName = VOUtil.get(boardName);
    }

    public String getTclassName() {
        return VOUtil.get(tclassName);
    }

    public void setTclassName(String tclassName) {
        this.tclassName = VOUtil.get(tclassName);
    }
    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public String getrTime() {
        return VOUtil.get(rTime);
    }

    public void setrTime(String rTime) {
        this.rTime = VOUtil.get(rTime);
    }

    public String gettTime() {
        return VOUtil.get(tTime);
    }

    public void settTime(String tTime) {
        this.tTime = VOUtil.get(tTime);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    public void setUrl(String url) {
        this.url = VOUtil.get(url);
    }

    public String getVideoId() {
        return VOUtil.get(videoId);
    }

    public void setVideoId(String videoId) {
        this.videoId = VOUtil.get(videoId);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }

    public String getGroup_name() {
        return VOUtil.get(group_name);
    }

    public void setGroup_name(String group_name) {
        this.group_name = VOUtil.get(group_name);
    }

    public boolean isChecked() {
        return VOUtil.get(isChecked);
    }

    public void setChecked(boolean checked) {
        isChecked = VOUtil.get(checked);
    }

    public void setSign(String sign) {
        this.sign = VOUtil.get(sign);
    }

    public int getPaperInfoId() {
        return VOUtil.get(PaperInfoId);
    }

    public void setPaperInfoId(int paperInfoId) {
        PaperInfoId = VOUtil.get(paperInfoId);
    }

    public String getOtherId() {
        return VOUtil.get(otherId);
    }

    public void setOtherId(String otherId) {
        this.otherId = VOUtil.get(otherId);
    }

    public String getCreateTime() {
        return VOUtil.get(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }

    public String getHide() {
        return VOUtil.get(hide);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    public String getSync_forum() {
        return VOUtil.get(sync_forum);
    }

    public void setSync_forum(String sync_forum) {
        this.sync_forum = VOUtil.get(sync_forum);
    }

    public String getSync_type() {
        return VOUtil.get(sync_type);
    }

    public void setSync_type(String sync_type) {
        this.sync_type = VOUtil.get(sync_type);
    }

    /**
     * Returns the Parcelable CREATOR through VOUtil.get, like the other getters.
     */
    public static Creator<PersonalResult> getCREATOR() {
        return VOUtil.get(CREATOR);
    }

    public PersonalResult(){}

    public PersonalResult(String remark_name , String distance , String time , String autograph , String pic_url , String address){

    }

    public static PersonalResult create(ForumItemWapperBean.CircleForumItemBean item){

    PersonalResult result = new PersonalResult();
    // tid is written to the field directly, bypassing setTid and VOUtil.get. The values below go
    // through setters, with string counts parsed by ParseUtils.parseInt.
    result.tid = item.tid;
    result.setTitle(item.title);
    result.setViewCount(ParseUtils.parseInt(item.viewcount));
    result.setReplyCount(ParseUtils.parseInt(item.replyCount));
    // Only sync_forum is copied and sync_type keeps "-1". For these items isCircleCard is
    // therefore true only when the item's sync_forum is "1".
    result.setSync_forum(item.sync_forum);
    return result;
}
    public static PersonalResult create(AdvForumResult advForumResult) {

        PersonalResult result=new PersonalResult();
        // The advert id is only a fallback. When the url is non-empty and XsUri parses a non-empty
        // id from it, that id replaces tid.
        result.tid =advForumResult.id;
        if(!TextUtils.isEmpty(advForumResult.url)){
            XsUri targetUri = new XsUri(advForumResult.url);
            if(!TextUtils.isEmpty(targetUri.getId())) {
                result.tid=targetUri.getId();
            }
        }
        result.setTitle(advForumResult.name);
        // The raw url is kept as well, so open can pass it to ThreadParams together with the tid.
        result.setUrl(advForumResult.url);
        result.setViewCount(ParseUtils.parseInt(advForumResult.visitCount));
        result.setReplyCount(ParseUtils.parseInt(advForumResult.commentCount));
        result.setSync_type(advForumResult.sync_type);
        return result;
    }
    public static PersonalResult create(HeatFroumBean item){

        PersonalResult result = new PersonalResult();
        result.tid = item.getTid();
        result.setTitle(item.getTitle());
        result.setUrl(item.getSpecialUrl());
        result.setViewCount(ParseUtils.parseInt(item.getViewCount()));
        result.setReplyCount(ParseUtils.parseInt(item.getReplyCount()));
        // Only sync_type is copied, as in the AdvForumResult overload. sync_forum stays "-1", so
        // isCircleCard depends on sync_type alone here.
        result.setSync_type(item.sync_type);
        return result;
    }
    public static PersonalResult create(ModuleResult moduleResult){

        // Counts are converted with CardDataUtil.StringToInteger before the bean exists, as in the
        // CardInfoBean overload.
        int replyCount = CardDataUtil.StringToInteger(moduleResult.getReplyCount());
        int viewCount = CardDataUtil.StringToInteger(moduleResult.getViewCount());
        PersonalResult result = new PersonalResult();
        result.setTitle(moduleResult.getTitle());
        result.setTid(moduleResult.getTid());
        result.setViewCount(viewCount);
        result.setReplyCount(replyCount);
        result.setUrl(moduleResult.getSpecialUrl());
        result.setFid(moduleResult.getFid());
        result.setBoardName(moduleResult.getBoardName());
        result.setTclassName(moduleResult.getTclassName());
        // No sync fields are set, so both stay "-1" and isCircleCard returns false for beans built
        // from a ModuleResult.
        return result;
    }

    public static PersonalResult create(String tid , CardInfoBean cardInfoBean , HistoreyDatabean firstVisibleItem ){

        int replyCount = CardDataUtil.StringToInteger(cardInfoBean.getReplycount());
        int viewCount = CardDataUtil.StringToInteger(cardInfoBean.getViewCount());
        PersonalResult result = new PersonalResult();
        // The history snapshot is stored as firstVisibleItem.toString() only when an item is
        // supplied. Otherwise viewHistoryData stays null.
        if(firstVisibleItem!=null){
            result.setViewHistoryData(firstVisibleItem.toString());
        }
        result.setTitle(cardInfoBean.getTitle());
        result.setTid(tid);
        result.setViewCount(viewCount);
        result.setReplyCount(replyCount);
        result.setUrl(cardInfoBean.getShare_url());
        // A non-empty gid takes priority: fid then holds the gid, boardName holds the group name,
        // and tclassName is left unset. With an empty gid, the fid, board name and class name come
        // from the card instead.
        if(!TextUtils.isEmpty(cardInfoBean.getGid())){
            result.setBoardName(cardInfoBean.getGroupName());
            result.setFid(cardInfoBean.getGid());
        }else {
            result.setFid(cardInfoBean.getFid());
            result.setBoardName(cardInfoBean.getBoardName());
            result.setTclassName(cardInfoBean.getTclassName());
        }
        return result;
    }

    /**
     * Only PaperInfoId is set, and every other field keeps its default. createOther follows the
     * same pattern with otherId.
     */
    public static PersonalResult createPaper(int infoID){
        PersonalResult pResult = new PersonalResult();
        pResult.setPaperInfoId(infoID);
        return pResult;
    }

    public static PersonalResult createOther(String id){
        PersonalResult pResult = new PersonalResult();
        pResult.setOtherId(id);
        return pResult;
    }

    /**
     * Returns 0 because this Parcelable declares no file descriptors among its contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<PersonalResult> CREATOR = new Creator<PersonalResult>() {
        @Override
        public PersonalResult createFromParcel(Parcel source) {
            return new PersonalResult(source);
        }

        @Override
        public PersonalResult[] newArray(int size) {
            return new PersonalResult[size];
        }
    };
    /**
     * Unlike the other getters, this does not go through VOUtil.get. It only maps a null sign to
     * an empty string.
     */
    public String getSign() {
        return sign == null ? "" : sign;
    }

    public PersonalResult(Parcel in){

    }

    /**
     * Flips the raw field directly, without going through setChecked or VOUtil.get.
     */
    public void toggleChecked() {
        this.isChecked = !this.isChecked;
    }

    public String getGid() {
        return VOUtil.get(gid);
    }

    public void setGid(String gid) {
        this.gid = VOUtil.get(gid);
    }

    /**
     * Fills the bean from one JSON row. For a missing key, optString yields an empty string and
     * optInt yields 0. Absent text fields therefore become "" and absent counts 0, never null.
     */
    public void initData(JSONObject rowObj){
        setTid(rowObj.optString("tid"));
        setSign(rowObj.optString("sign"));
        setTitle(rowObj.optString("title"));
        setCollection_id(rowObj.optString("collection_id"));
        setViewCount(rowObj.optInt("viewCount"));
        setReplyCount(rowObj.optInt("replyCount"));
        setFid(rowObj.optString("fid"));
        setTclass(rowObj.optString("tclass"));
        setMaskName(rowObj.optString("maskName"));
        setGroup_name(rowObj.optString("group_name"));
        setCreateTime(rowObj.optString("createTime"));
        setcTime(rowObj.optString("cTime"));
        setBoardName(rowObj.optString("boardName"));
        setTclassName(rowObj.optString("tclassName"));
        setUrl(rowObj.optString("url"));
        // The three flags are written straight to the fields with "-1" as the fallback, the same
        // as the field defaults. A row without these keys therefore leaves isCircleCard false.
        this.hide = rowObj.optString("hide" ,"-1");
        this.sync_forum = rowObj.optString("sync_forum" ,"-1");
        this.sync_type = rowObj.optString("sync_type" , "-1");
    }

    public void open(Context mContext) {
        // Builds ThreadParams from the raw tid, adds the raw url and gid fields and
        // getSync_type(), then opens the post with the given context.
        new ThreadParams(tid).setUrl(url).setGid(gid).setSyncType(getSync_type()).open(mContext);
    }
}
