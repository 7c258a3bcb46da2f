/*
 * Holds one post entry from a circle's post list, built from a JSON object either as a new
 * instance by valueOf or by refilling an existing one with initData. Both parsers read with
 * optString, map the "dist" key to sign and "commend" to command, and default hide and sync_forum
 * to "-1". equals, hashCode and toString cover the same nine fields. open passes tid, gid and the
 * sync type parsed from sync_forum to ThreadParams.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

/**
 * 图书馆板块。帖子列表的实体
 */
public class CircleListResult {
    private String tid;
    private String title;
    private String gid;
    private String rTime;
    private String cTime;
    private String content;
    private String imgUrl;
    private String groupName;
    private String author;
    private String AuthorheadimageUrl;
    private String sign;
    private String command;
    private String top;
    /**
     * Set only through setUrl; neither parser reads a url key.
     */
    private String url;
    private String replyCount;
    private String viewCount;
    /**
     * Both default to "-1" here and in the parsers, so isCircleCard is false unless the JSON holds
     * "1".
     */
    public String hide            = "-1";
    public String sync_forum            = "-1";


   /**
    * viewCount and replyCount are filled only by initData; valueOf leaves them null.
    */
   public void setViewCount(String viewCount){
       this.viewCount = viewCount;
   }
    public String getViewCount(){
        return viewCount;
    }


    /**
     * sync_forum 为 "1" 时是图书馆的帖子
     */
    public boolean isCircleCard () {
        return "1".equals(sync_forum);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getRtime() {
        return rTime;
    }

    public void setRtime(String rime) {
        this.rTime = rime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorheadimageUrl() {
        return AuthorheadimageUrl;
    }

    public void setAuthorheadimageUrl(String authorheadimageUrl) {
        AuthorheadimageUrl = authorheadimageUrl;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * JSONObject.optString returns "" for a missing key, so parsed string fields are non-null.
     * Unlike initData, this reads rTime but not replyCount or viewCount.
     */
    public static CircleListResult valueOf(JSONObject obj) {
        CircleListResult circleListResult = new CircleListResult();
        circleListResult.setGid(obj.optString("gid"));
        circleListResult.setAuthorheadimageUrl(obj.optString("AuthorheadimageUrl"));
        circleListResult.setContent(obj.optString("content"));
        circleListResult.setGroupName(obj.optString("groupName"));
        circleListResult.setAuthor(obj.optString("author"));
        circleListResult.setcTime(obj.optString("cTime"));
        circleListResult.setRtime(obj.optString("rTime"));
        circleListResult.setTid(obj.optString("tid"));
        circleListResult.setTitle(obj.optString("title"));
        circleListResult.setImgUrl(obj.optString("imgUrl"));
        circleListResult.setSign(obj.optString("dist"));
        circleListResult.setCommand(obj.optString("commend"));
        circleListResult.setTop(obj.optString("top"));
        // The two-argument optString gives "-1" only when the key is absent; an empty string in
        // the JSON stays empty.
        circleListResult.hide                 = obj.optString("hide", "-1");
        circleListResult.sync_forum                 = obj.optString("sync_forum", "-1");

        return circleListResult;
    }
    @Override
    public int hashCode() {
        final int prime  = 31;
        // Worked trace: each field's hash is multiplied by 31 once for every later step, so tid's
        // hash is multiplied by 31 once (only title follows it) and title's hash is added as is.
        int       result = 1;

        result = prime * result + ((author    == null) ? 0 : author   .hashCode());
        result = prime * result + ((cTime     == null) ? 0 : cTime    .hashCode());
        result = prime * result + ((content   == null) ? 0 : content  .hashCode());
        result = prime * result + ((gid       == null) ? 0 : gid      .hashCode());
        result = prime * result + ((groupName == null) ? 0 : groupName.hashCode());
        result = prime * result + ((imgUrl    == null) ? 0 : imgUrl   .hashCode());
        result = prime * result + ((rTime     == null) ? 0 : rTime    .hashCode());
        result = prime * result + ((tid       == null) ? 0 : tid      .hashCode());
        result = prime * result + ((title     == null) ? 0 : title    .hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The getClass comparison means an instance of a subclass never equals a CircleListResult,
        // even when the fields match.
        if (obj.getClass() == this.getClass()) {

            CircleListResult other = (CircleListResult) obj;
            // Two entries that differ only in replyCount, viewCount, top or another field not
            // listed compare equal. Because initData leaves rTime untouched, a refilled instance
            // keeps its old rTime in this comparison.
            return((author   ==null)? other.author   ==null :author   .equals(other.author  ))&&
                  ((cTime    ==null)? other.cTime    ==null :cTime    .equals(other.cTime   ))&&
                  ((content  ==null)? other.content  ==null :content  .equals(other.content ))&&
                  ((gid      ==null)? other.gid      ==null :gid      .equals(other.gid     ))&&
                  ((groupName==null)? other.groupName==null :groupName.equals(other.groupName))&&
                  ((imgUrl   ==null)? other.imgUrl   ==null :imgUrl   .equals(other.imgUrl  ))&&
                  ((rTime    ==null)? other.rTime    ==null :rTime    .equals(other.rTime   ))&&
                  ((tid      ==null)? other.tid      ==null :tid      .equals(other.tid     ))&&
                  ((title    ==null)? other.title    ==null :title    .equals(other.title   ));
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Prints the same nine fields that equals uses; counts, sign and flags are omitted.
        return "CircleListResult [tid=" + tid + ", title=" + title + ", gid=" + gid + ", rTime=" + rTime + ", content="
               + content + ", imgUrl=" + imgUrl + ", groupName=" + groupName + ", author=" + author + ", cTime="
               + cTime + "]";
    }

    /**
     * Refills this instance. It adds replyCount and viewCount but leaves rTime untouched.
     */
    public void initData(JSONObject jsonObject) {
        // Overwrites each field it reads even when the key is absent, since optString then gives
        // "". Refilling therefore resets old values to empty, except rTime, which keeps its
        // previous value.
        setGid(jsonObject.optString("gid"));
        setAuthorheadimageUrl(jsonObject.optString("AuthorheadimageUrl"));
        setReplyCount(jsonObject.optString("replyCount"));
        setContent(jsonObject.optString("content"));
        setGroupName(jsonObject.optString("groupName"));
        setAuthor(jsonObject.optString("author"));
        setcTime(jsonObject.optString("cTime"));
        setTid(jsonObject.optString("tid"));
        setTitle(jsonObject.optString("title"));
        setImgUrl(jsonObject.optString("imgUrl"));
        setSign(jsonObject.optString("dist"));
        setTop(jsonObject.optString("top"));
        setViewCount(jsonObject.optString("viewCount"));
        setCommand(jsonObject.optString("commend"));
        hide                 = jsonObject.optString("hide",   "-1");
        sync_forum           = jsonObject.optString("sync_forum", "-1");
    }

    public void open (Context context) {

        // tid goes to the constructor, and gid and the parsed sync type go to the chained setters,
        // before open is called with the given context.
        new ThreadParams( tid )
                .setGid     ( gid )
                .setSyncType( ThreadSource.parse( sync_forum ).value )
                .open( context );
    }
}
