/*
 * Collects the details of a post to be recommended to a channel and turns them into a map of
 * URL-encoded request parameters. The fields can be filled through the plain setters or through
 * the nested Builder, which writes straight into the one instance it owns.
 * getRecommendToChannelMap then reads the fields through the getters and passes each one through
 * encodeValue. No value is checked or reshaped before it is encoded.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐到渠道
 */
public class RecommendToChannelParam {

    /**
     * All fields are strings, including counts and flags such as visitCount and isTop, and they
     * reach the map unchanged apart from URL encoding.
     */
    private String targetTitle;
    private String targetId;  //帖子id
    private String targetLink;
    private String targetDesc;
    private String targetSource;
    private String targetImg;
    private String category;
    private String childCate;
    private String cateLink;
    private String childCateLink;
    private String isGuest;
    private String channelId;
    private String columnId;
    private String nodeId;
    private String targetSystem;
    private String visitCount;
    private String commentCount;
    private String isTop;
    private String remark;
    private String extend;

    /**
     * The plain setters and the Builder setters write the same fields, so either way of filling an
     * instance produces the same map.
     */
    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public void setTargetDesc(String targetDesc) {
        this.targetDesc = targetDesc;
    }

    public void setTargetSource(String targetSource) {
        this.targetSource = targetSource;
    }

    public void setTargetImg(String targetImg) {
        this.targetImg = targetImg;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChildCate(String childCate) {
        this.childCate = childCate;
    }

    public void setCateLink(String cateLink) {
        this.cateLink = cateLink;
    }

    public void setChildCateLink(String childCateLink) {
        this.childCateLink = childCateLink;
    }

    public void setIsGuest(String isGuest) {
        this.isGuest = isGuest;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setTargetSystem(String targetSystem) {
        this.targetSystem = targetSystem;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Getters return the values exactly as stored, unencoded; encoding happens only when the map
     * is built.
     */
    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public String getTargetSource() {
        return targetSource;
    }

    public String getTargetImg() {
        return targetImg;
    }

    public String getCategory() {
        return category;
    }

    public String getChildCate() {
        return childCate;
    }

    public String getCateLink() {
        return cateLink;
    }

    public String getChildCateLink() {
        return childCateLink;
    }

    public String getIsGuest() {
        return isGuest;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getTargetSystem() {
        return targetSystem;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getRemark() {
        return remark;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Fluent builder: each setter writes directly into the single param instance and returns the
     * builder, so calls can be chained.
     */
    public static class Builder{
        /**
         * Created once per builder. build hands back this same object, not a copy, so setter calls
         * made on the builder after build still change the returned object, and calling build
         * twice gives the same instance.
         */
        RecommendToChannelParam param = new RecommendToChannelParam();
        public Builder(){
        }

        private String mIsGuest;

        public Builder setTargetTitle(String targetTitle) {
            param.targetTitle = targetTitle;
            return this;
        }

        public Builder setTargetId(String targetId) {
            param.targetId = targetId;
            return this;
        }

        public Builder setTargetLink(String targetLink) {
            param.targetLink = targetLink;
            return this;
        }

        public Builder setTargetDesc(String targetDesc) {
            param.targetDesc = targetDesc;
            return this;
        }

        public Builder setTargetSource(String targetSource) {
            param.targetSource = targetSource;
            return this;
        }

        public Builder setTargetImg(String targetImg) {
            param.targetImg = targetImg;
            return this;
        }

        public Builder setCategory(String category) {
            param.category = category;
            return this;
        }

        public Builder setChildCate(String childCate) {
            param.childCate = childCate;
            return this;
        }

        public Builder setCateLink(String cateLink) {
            param.cateLink = cateLink;
            return this;
        }

        public Builder setChildCateLink(String childCateLink) {
            param.childCateLink = childCateLink;
            return this;
        }

        public Builder setIsGuest(String isGuest) {
            param.isGuest = isGuest;
            return this;
        }

        public Builder setChannelId(String channelId) {
            param.channelId = channelId;
            return this;
        }

        public Builder setColumnId(String columnId) {
            param.columnId = columnId;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            param.nodeId = nodeId;
            return this;
        }

        public Builder setTargetSystem(String targetSystem) {
            param.targetSystem = targetSystem;
            return this;
        }

        public Builder setVisitCount(String visitCount) {
            param.visitCount = visitCount;
            return this;
        }

        public Builder setCommentCount(String commentCount) {
            param.commentCount = commentCount;
            return this;
        }

        public Builder setIsTop(String isTop) {
            param.isTop = isTop;
            return this;
        }

        public Builder setRemark(String remark) {
            param.remark = remark;
            return this;
        }

        public Builder setExtend(String extend) {
            param.extend = extend;
            return this;
        }

        /**
         * Returns the held instance without any check, so a field that was never set stays null
         * until the map turns it into an empty value.
         */
        public RecommendToChannelParam build(){
            return param;
        }
    }

    /**
     * Builds a fresh HashMap on each call with seventeen fixed keys; targetId, childCate and
     * childCateLink are not among them.
     */
    public Map<String, String> getRecommendToChannelMap(Context context){
        Map<String, String> map = new HashMap<>();
        // A null field is stored as an empty string, so every key is present in the map.
        try {

            // Values are encoded before insertion, so the map holds encoded text: a title of
            // "Hello World & more" is stored as Hello+World+%26+more.
            map.put("targetTitle",encodeValue(getTargetTitle()));
            map.put("targetLink",encodeValue(getTargetLink()));
            map.put("targetDesc",encodeValue(getTargetDesc()));
            map.put("targetImg",encodeValue(getTargetImg()));
            map.put("category",encodeValue(getCategory()));

            map.put("cateLink",encodeValue(getCateLink()));
            map.put("isGuest",encodeValue(getIsGuest()));
            map.put("targetSource",encodeValue(getTargetSource()));
            map.put("channelId",encodeValue(getChannelId()));
            map.put("columnId",encodeValue(getColumnId()));

            map.put("nodeId",encodeValue(getNodeId()));
            map.put("targetSystem",encodeValue(getTargetSystem()));
            map.put("visitCount",encodeValue(getVisitCount()));
            map.put("commentCount",encodeValue(getCommentCount()));
            map.put("isTop",encodeValue(getIsTop()));

            map.put("remark",encodeValue(getRemark()));
            map.put("extend",encodeValue(getExtend()));

        }catch (Exception e){
        }
        // If any encoding call throws, the exception is swallowed and the map comes back holding
        // only the keys put before the failure.
        return map;
    }

    /**
     * Non-null values are encoded as UTF-8, with spaces turned into '+' and characters such as
     * '&', '=' or non-ASCII letters turned into %XX escapes. The declared exception is caught by
     * the map builder.
     */
    private static String encodeValue(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
