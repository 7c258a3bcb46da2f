/*
 * Maps a saved paper draft to the PaperDraftTable row through the @Table, @Id and @Property
 * annotations, one column per field with matching names. Every getter and setter passes the value
 * through VOUtil.get, on read and on write. The twelve int fields are unboxed from its result with
 * intValue(), and the six String fields are stored as it returns them.
 */
package com.huawei.it.xinsheng.lib.publics.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Property;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Table;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

@Table(name = "PaperDraftTable")
public class PaperDraftResult extends BaseBean {
    /**
     * Primary key column of the draft row.
     */
    @Id(column = "id")
    private int id;
    @Property(column = "infoId")
    private int infoId;
    @Property(column = "cateId")
    private int cateId;
    @Property(column = "sortId")
    private int sortId;
    @Property(column = "pageId")
    private int pageId;
    @Property(column = "unionId")
    private int unionId;
    /**
     * The user id is a String column, while uid is an int.
     */
    @Property(column = "userId")
    private String userId;
    @Property(column = "commentUser")
    private String commentUser;
    @Property(column = "comment")
    private String comment;
    /**
     * The two hide settings are int columns, not booleans.
     */
    @Property(column = "isHideContent")
    private int isHideContent;
    @Property(column = "isHideDegree")
    private int isHideDegree;
    /**
     * Origin of the draft, kept as an int code.
     */
    @Property(column = "draftFrom")
    private int draftFrom;
    @Property(column = "draftTitle")
    private String draftTitle;
    @Property(column = "device")
    private int device;
    @Property(column = "commentId")
    private int commentId;
    @Property(column = "uid")
    private int uid;
    /**
     * The creation date is kept as text, not as a timestamp.
     */
    @Property(column = "createDate")
    private String createDate;
    /**
     * The orders value is stored as a String.
     */
    @Property(column = "orders")
    private String orders;

    public int getId() {
        // VOUtil.get(int) returns a wrapper, so intValue() is needed to return a primitive.
        return VOUtil.get(id).intValue();
    }

    public void setId(int id) {
        // The setter runs the same VOUtil.get step as the getter, so a stored value has already
        // gone through it once.
        this.id = VOUtil.get(id).intValue();
    }

    public int getInfoId() {
        return VOUtil.get(infoId).intValue();
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId).intValue();
    }

    public int getCateId() {
        return VOUtil.get(cateId).intValue();
    }

    public void setCateId(int cateId) {
        this.cateId = VOUtil.get(cateId).intValue();
    }


    public int getSortId() {
        return VOUtil.get(sortId).intValue();
    }

    public void setSortId(int sortId) {
        this.sortId = VOUtil.get(sortId).intValue();
    }

    public int getPageId() {
        return VOUtil.get(pageId).intValue();
    }

    public void setPageId(int pageId) {
        this.pageId = VOUtil.get(pageId).intValue();
    }

    public int getUnionId() {
        return VOUtil.get(unionId).intValue();
    }

    public void setUnionId(int unionId) {
        this.unionId = VOUtil.get(unionId).intValue();
    }

    public String getUserId() {
        // String accessors return VOUtil.get's result directly, with no unboxing.
        return VOUtil.get(userId);
    }

    public void setUserId(String userId) {
        this.userId = VOUtil.get(userId);
    }

    public String getCommentUser() {
        return VOUtil.get(commentUser);
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = VOUtil.get(commentUser);
    }

    public String getComment() {
        return VOUtil.get(comment);
    }

    public void setComment(String comment) {
        this.comment = VOUtil.get(comment);
    }

    public int getIsHideContent() {
        // The hide flags follow the same int path as the ids.
        return VOUtil.get(isHideContent).intValue();
    }

    public void setIsHideContent(int isHideContent) {
        this.isHideContent = VOUtil.get(isHideContent).intValue();
    }

    public int getIsHideDegree() {
        return VOUtil.get(isHideDegree).intValue();
    }

    public void setIsHideDegree(int isHideDegree) {
        this.isHideDegree = VOUtil.get(isHideDegree).intValue();
    }

    public int getDraftFrom() {
        return VOUtil.get(draftFrom).intValue();
    }

    public void setDraftFrom(int draftFrom) {
        this.draftFrom = VOUtil.get(draftFrom).intValue();
    }

    public String getDraftTitle() {
        return VOUtil.get(draftTitle);
    }

    public void setDraftTitle(String draftTitle) {
        this.draftTitle = VOUtil.get(draftTitle);
    }

    public int getDevice() {
        return VOUtil.get(device).intValue();
    }

    public void setDevice(int device) {
        this.device = VOUtil.get(device).intValue();
    }

    public int getCommentId() {
        return VOUtil.get(commentId).intValue();
    }

    public void setCommentId(int commentId) {
        this.commentId = VOUtil.get(commentId).intValue();
    }

    public int getUid() {
        return VOUtil.get(uid).intValue();
    }

    public void setUid(int uid) {
        this.uid = VOUtil.get(uid).intValue();
    }

    public String getCreateDate() {
        // createDate goes through VOUtil.get like the other String fields.
        return VOUtil.get(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = VOUtil.get(createDate);
    }

    public String getOrders() {
        return VOUtil.get(orders);
    }

    public void setOrders(String orders) {
        // orders is the last mapped column and follows the same String path.
        this.orders = VOUtil.get(orders);
    }
}
