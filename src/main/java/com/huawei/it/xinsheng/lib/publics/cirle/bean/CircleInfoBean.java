/*
 * Models the circle detail response. CircleInfoWarpperBean holds a CircleInfoBean in result, which
 * groups the circle's info, its plug-in entries, its popedom results and the post settings whose
 * CircleMask carries a mask name, face URL and mask id. The beans' getters and setters run values
 * through VOUtil.get, while the wrapper's shortcut methods reach into result.info, result.plug and
 * result.popedoms directly. Membership state is kept in the isAttention string and circle type in
 * style, and the boolean helpers compare those strings with fixed codes.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class CircleInfoBean extends BaseBean{

    /**
     * The lists start empty and info starts as a new CircleInfo; allowPostInfo starts null.
     */
    private List<CirclePopedomsResult> popedoms = new ArrayList<>();
    private List<CirclePlugInfo> plug = new ArrayList<>();
    private CirclePostInfo allowPostInfo;
    private CircleInfo info = new CircleInfo();

    public List<CirclePopedomsResult> getPopedoms() {
        return VOUtil.get(popedoms);
    }

    public void setPopedoms(List<CirclePopedomsResult> popedoms) {
        this.popedoms = VOUtil.get(popedoms);
    }

    public List<CirclePlugInfo> getPlug() {
        // Goes through VOUtil.get, whereas the wrapper's getPlugInfo reads result.plug directly.
        return VOUtil.get(plug);
    }

    public void setPlug(List<CirclePlugInfo> plug) {
        this.plug = VOUtil.get(plug);
    }

    public CircleInfo getInfo() {
        return VOUtil.get(info);
    }

    public void setInfo(CircleInfo info) {
        this.info = VOUtil.get(info);
    }

    public CirclePostInfo getAllowPostInfo() {
        return VOUtil.get(allowPostInfo);
    }

    /**
     * 设置发帖
     */
    public void setAllowPostInfo(CirclePostInfo allowPostInfo) {
        this.allowPostInfo = VOUtil.get(allowPostInfo);
    }

    public static class CircleInfoWarpperBean extends BaseBean{

        /**
         * Initialized so the shortcut methods below, which dereference result.info without checks,
         * also work on a wrapper no data has been set on.
         */
        private CircleInfoBean result = new CircleInfoBean();

        public CircleInfoBean getResult() {
            return VOUtil.get(result);
        }

        public void setResult(CircleInfoBean result) {
            this.result = VOUtil.get(result);
        }

        public String getName(){
            return result.info.getName();
        }

        public String getLogeSmall(){
            return result.info.getLogoSmall();
        }

        public String getLogeBig(){
            return result.info.getLogoBig();
        }

        public String getDescription(){
            return result.info.getDescription();
        }

        public boolean isNeedExamine(){
            return result.info.isNeedExamine();
        }

        /**
         * True for "1" and also for "3", so a member who joined under another nickname counts as
         * joined; isOtherMaskNameJoin tells the two apart.
         */
        public boolean isJoinCircle(){
            return result.info.isJoinCircle();
        }

        /**
         * 是否用其他昵称加入
         */
        public boolean isOtherMaskNameJoin(){
            return result.info.isOtherMaskNameJoin();
        }

        /**
         * Goes through updateAttention, which stores the string as given instead of through
         * setIsAttention. The join checks read the new value at once.
         */
        public void setIsAttention(String isAttention){
            result.info.updateAttention(isAttention);
        }

        public String isAttention(){
            return result.info.getIsAttention();
        }

        public boolean isNotJoinCircle(){
            return result.info.isNotJoinCircle();
        }

        public CirclePlugInfo getPlugInfo(int position){
            // An empty list gives null for any position. A non-empty list is indexed with
            // List.get, which throws IndexOutOfBoundsException for a position outside 0..size-1.
            return result.plug.size() == 0 ? null : result.plug.get(position);
        }

        public String isTrueName(){
            return result.info.getIsTrueName();
        }

        public List<CirclePopedomsResult> getListPopedom(){
            // Returns the field itself rather than going through getPopedoms, so callers work on
            // the bean's own list.
            return result.popedoms;
        }

        public boolean isSpecialCircle(){
            return result.info.isSpecialCircle();
        }
    }

    /**
     * Holds the circle's display fields plus two coded strings: isAttention for the user's
     * membership and style for the circle type.
     */
    public static class CircleInfo extends BaseBean{
        /**
         * 圈子名称
         */
        private String name;

        /***
         * 圈子介绍
         */
        private String description;

        /**
         * 是否加入
         */
        private String isAttention;

        private String logoBig;

        private String logoSmall;

        /**
         * 是否实名
         */
        private String isTrueName;

        private String simpleDescription;

        private String visitType;

        /**
         * 样式 普通圈子: 0, 特殊: 1
         */
        private String style;

        public String getName() {
            return VOUtil.get(name);
        }

        public void setName(String name) {
            this.name = VOUtil.get(name);
        }

        public String getDescription() {
            return VOUtil.get(description);
        }

        public void setDescription(String description) {
            this.description = VOUtil.get(description);
        }

        public String getSimpleDescription() {
            return VOUtil.get(simpleDescription);
        }

        public void setSimpleDescription(String simpleDescription) {
            this.simpleDescription = VOUtil.get(simpleDescription);
        }

        /**
         * 0-未加入 1-已加入 2-等待审核 3-已用其他昵称加入
         */
        public String getIsAttention() {
            return VOUtil.get(isAttention);
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = VOUtil.get(isAttention);
        }

        public String getLogoBig() {
            return VOUtil.get(logoBig);
        }

        public void setLogoBig(String logoBig) {
            this.logoBig = VOUtil.get(logoBig);
        }

        public String getLogoSmall() {
            return VOUtil.get(logoSmall);
        }

        public void setLogoSmall(String logoSmall) {
            this.logoSmall = VOUtil.get(logoSmall);
        }

        public String getIsTrueName() {
            return VOUtil.get(isTrueName);
        }

        public void setIsTrueName(String isTrueName) {
            this.isTrueName = VOUtil.get(isTrueName);
        }

        public String getVisitType() {
            return VOUtil.get(visitType);
        }

        public void setVisitType(String visitType) {
            this.visitType = VOUtil.get(visitType);
        }

        public String getStyle() {
            return VOUtil.get(style);
        }

        public void setStyle(String style) {
            this.style = VOUtil.get(style);
        }

        /**
         * Constant-first equals: with isAttention null or holding an unknown code, this check and
         * the other three membership checks all return false.
         */
        public boolean isNotJoinCircle(){
            return "0".equals(isAttention);
        }

        public boolean isJoinCircle(){
            return "1".equals(isAttention) || "3".equals(isAttention);
        }

        /**
         * 是否已用其他昵称加入圈子
         */
        public boolean isOtherMaskNameJoin() {
            return "3".equals(isAttention);
        }

        public boolean isNeedExamine(){
            return "2".equals(isAttention);
        }

        /**
         * Stores the value as given, skipping the VOUtil.get that setIsAttention applies.
         */
        public void updateAttention(String isAttention){
            this.isAttention = isAttention;
        }

        /**
         * Only "1" is special; "0", null or any other style counts as a normal circle.
         */
        public boolean isSpecialCircle() {
            return "1".equals(style);
        }
    }

    /**
     * One plug-in entry of the circle; install is its only int field, and the rest are strings.
     */
    public static class CirclePlugInfo extends BaseBean{
        private String name;

        private String tpl;

        private String id;

        private int install;

        private String category;

        public String getName() {
            return VOUtil.get(name);
        }

        public void setName(String name) {
            this.name = VOUtil.get(name);
        }

        public String getTpl() {
            return VOUtil.get(tpl);
        }

        public void setTpl(String tpl) {
            this.tpl = VOUtil.get(tpl);
        }

        public String getId() {
            return VOUtil.get(id);
        }

        public void setId(String id) {
            this.id = VOUtil.get(id);
        }

        public int getInstall() {
            return VOUtil.get(install);
        }

        public void setInstall(int install) {
            this.install = VOUtil.get(install);
        }

        public String getCategory() {
            return VOUtil.get(category);
        }

        public void setCategory(String category) {
            this.category = VOUtil.get(category);
        }

        /**
         * Declared after the other members but handled like them, through VOUtil.get in both
         * accessors.
         */
        private String isDefaultItem;

        public String getIsDefaultItem() {
            return VOUtil.get(isDefaultItem);
        }

        public void setIsDefaultItem(String isDefaultItem) {
            this.isDefaultItem = VOUtil.get(isDefaultItem);
        }
    }

    public static class CirclePostInfo extends BaseBean {

        /** 兄弟图书馆掩码 */
        private CircleMask mask;

        /** 兄弟图书馆掩码 */
        public CircleMask getMask() {
            return VOUtil.get(mask);
        }

        /** 兄弟图书馆掩码 */
        public void setMask(CircleMask mask) {
            this.mask = VOUtil.get(mask);
        }
    }

    public static class CircleMask extends BaseBean {

        private String maskName;

        private String faceurl;

        private String maskId;

        public CircleMask() {
            super();
        }

        public String getMaskName() {
            return VOUtil.get(maskName);
        }

        public void setMaskName(String maskName) {
            this.maskName = VOUtil.get(maskName);
        }

        public String getFaceurl() {
            return VOUtil.get(faceurl);
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = VOUtil.get(faceurl);
        }

        public String getMaskId() {
            return VOUtil.get(maskId);
        }

        public void setMaskId(String maskId) {
            this.maskId = VOUtil.get(maskId);
        }
    }

}
