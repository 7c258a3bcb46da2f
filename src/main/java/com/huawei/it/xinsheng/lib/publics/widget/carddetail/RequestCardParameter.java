/*
 * Carries the request parameters and paging state for loading a thread's posts. It holds the
 * thread id, the floor and reply ids to focus on, sort and view flags, the page range and the
 * chapter-post (serialized) bookkeeping. Nearly every accessor passes its value through
 * VOUtil.get; the exceptions are the constructor, which stores tid directly, getIsAdminCheck,
 * which reads adminCheck raw, and getIsAdmin, which reads no field. setStartPageNum and
 * setEndPageNum also overwrite lastHandlePage, so that field follows whichever was called last.
 * Chapter state is reset in two groups, cleanBookCommentCache and cleanBookItemCacheData, and
 * setClearData(true) triggers the first only while isSerialized is on.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.DirectoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no no-arg constructor, so a tid is needed at creation; the page fields all start at 1
 * and most string flags start at "0" or empty.
 */
public class RequestCardParameter {// post请求的参数模型
    private String tid; //【必须】postid
    private int isAuthor;
    private String pid;// 列表显示该id的楼层
    private String cid; // 需要显示的回复id
    private int isDesc;
    private String isBrowse = "true";// true与false，表示是否从批阅申请中进入
    private String morePost;// 更多楼层的数量
    private boolean isAfterAdd = true;// 违规 回复申请通过 重新获取所有帖子数据
    private String maskId = "";// 指定searchpost中有哪个片段
    private int patrolPageNum;// 违规 帖子第几页(普通帖子的分页请求)
    private int allPageNum;// 违规 帖子总页数(普通帖子的分页请求)
    private int fromNewsType;// 0：其他地方进入 ;1：来自系统消息
    /**
     * Set it through setClearData, which also resets the chapter comment paging for serialized
     * posts; assigning the field alone skips that reset.
     */
    private boolean isClearData = false;
    private boolean isJumpComment = false;
    private String view = "0";//小组帖子同步问题。0，帖子正常格式、1，楼主查看所有队友的回复

    private boolean loadPreData = false;//是否加载前一页数据
    private boolean isSecondPage = false;//是否是第二页

    /**
     * Writes isJumpPage, which is declared further down with the chapter fields; field order does
     * not matter to method bodies in Java.
     */
    public void setIsJumpPage(boolean jumpPage) {
        isJumpPage = VOUtil.get(jumpPage);
    }

    public boolean getIsJumpPage() {
        return VOUtil.get(isJumpPage);
    }

    public void setSerializedPid(String serializedPid) {
        this.serializedPid = VOUtil.get(serializedPid);
    }

    public String getSerializedPid() {
        return VOUtil.get(serializedPid);
    }

    public void setIsDown(String isDown) {
        this.isDown = VOUtil.get(isDown);
    }

    public String getIsDown() {
        return VOUtil.get(isDown);
    }

    /**
     * 指定加载哪一章的pid
     */
    private String serializedPid = "";
    private String isDown = "0";//"0"不是添加新章节帖，"1"是添加新章节帖
    private String isAll = "0";
    /**
     * Shared by setStartPageNum, setEndPageNum and setLastHandlePage. For example,
     * setStartPageNum(2) then setEndPageNum(4) leaves it at 4, while the reverse order leaves it
     * at 2.
     */
    private int lastHandlePage = 1;//当前第几页
    private int startPageNum = 1;// 开始页数
    private int endPageNum = 1;// 结束页数
    /**
     * Static, so every instance shares the same 20, and it is read only through the static
     * getROWCOUNT.
     */
    private static final int ROWCOUNT = 20;// 每次请求的数据条数
    private String mod = "forum";
    private String showTopic = "1";
    private String jumpPid;
    private String orderBy;//排序方式
    private boolean isComment = false;//添加章节是不是评论，是不是章节帖
    private boolean isJumpPage = false;//是否指定了跳转章节帖

    public String getOrderBy() {
        return VOUtil.get(orderBy);
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = VOUtil.get(orderBy);
    }

    public void setIsComment(boolean comment) {
        isComment = VOUtil.get(comment);
    }

    public boolean getIsComment() {
        return VOUtil.get(isComment);
    }

    public static int getROWCOUNT() {
        return VOUtil.get(ROWCOUNT);
    }

    public int getEndPageNum() {
        return VOUtil.get(endPageNum);
    }

    public String getJumpPid() {
        return VOUtil.get(jumpPid);
    }

    public String getShowTopic() {
        return VOUtil.get(showTopic);
    }

    public void setShowTopic(String showTopic) {
        this.showTopic = VOUtil.get(showTopic);
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public String getIsAll() {
        return VOUtil.get(isAll);
    }

    public void setIsAll(String isAll) {
        this.isAll = VOUtil.get(isAll);
    }

    public int getIsAuthor() {
        return VOUtil.get(isAuthor);
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public int getIsDesc() {
        return VOUtil.get(isDesc);
    }

    public String getIsBrowse() {
        return VOUtil.get(isBrowse);
    }

    /**
     * Also moves lastHandlePage to the same value, overwriting whatever setStartPageNum or
     * setLastHandlePage stored before.
     */
    public void setEndPageNum(int endPageNum) {
        this.endPageNum = VOUtil.get(endPageNum);
        this.lastHandlePage = VOUtil.get(endPageNum);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = VOUtil.get(isAuthor);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public void setCid(String cid) {
        this.cid = VOUtil.get(cid);
    }

    public String getCid() {
        return VOUtil.get(cid);
    }

    public void setIsDesc(int isDesc) {
        this.isDesc = VOUtil.get(isDesc);
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = VOUtil.get(isBrowse);
    }

    public String getMorePost() {
        return VOUtil.get(morePost);
    }

    public void setMorePost(String morePost) {
        this.morePost = VOUtil.get(morePost);
    }

    public boolean isAfterAdd() {
        return VOUtil.get(isAfterAdd);
    }

    public void setAfterAdd(boolean afterAdd) {
        isAfterAdd = VOUtil.get(afterAdd);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public void setPatrolPageNum(int patrolPageNum) {
        this.patrolPageNum = VOUtil.get(patrolPageNum);
    }

    public void setAllPageNum(int allPageNum) {
        this.allPageNum = VOUtil.get(allPageNum);
    }

    public int getAllPageNum() {
        return VOUtil.get(allPageNum);
    }

    public int getPatrolPageNum() {
        return VOUtil.get(patrolPageNum);
    }

    public void setFromNewsType(int fromNewsType) {
        this.fromNewsType = VOUtil.get(fromNewsType);
    }

    public int getFromNewsType() {
        return VOUtil.get(fromNewsType);
    }

    public boolean getIsJumpComment() {
        return VOUtil.get(isJumpComment);
    }

    public void setIsJumpComment(boolean isJumpComment) {
        this.isJumpComment = VOUtil.get(isJumpComment);
    }


    /**
     * Stores tid without VOUtil.get, unlike setTid, so the value passed is kept as given until
     * getTid reads it back through VOUtil.get.
     */
    public RequestCardParameter(String tid) {
        this.tid = tid;
    }

    private boolean isSerialized = false;


    /**
     * Starts as an empty ArrayList; setDirectoryBeanList assigns a new value in its place rather
     * than adding to it.
     */
    private List<DirectoryBean> directoryBeanList = new ArrayList<>();

    private boolean hasLoadFirstBookItem = false;

    private String adminCheck = "0";//0,1
    private int bookCommentEndPageCount = 1;
    /**
     * cleanBookCommentCache puts this back to -1 and bookCommentEndPageCount back to 1, the same
     * as their initial values.
     */
    private int bookCommentEndPageCountErrorRevert = -1;

    /**
     * The error-revert pids start at "-1" while the current first and last pids start empty;
     * cleanBookItemCacheData sets the current ones to "-1" and leaves the revert ones untouched.
     */
    private String bookCurrFirstErrorRevertPid = "-1";
    private String bookCurrLastErrorRevertPid = "-1";
    private String bookCurrFirstPid = "";
    private String bookCurrLastPid = "";

    public void setAdminCheck(String adminCheck) {
        this.adminCheck = VOUtil.get(adminCheck);
    }

    public String getAdminCheck() {
        return VOUtil.get(adminCheck);
    }

    /**
     * True only for exactly "1"; "0" or null gives false, and the field is compared raw instead of
     * going through VOUtil.get.
     */
    public boolean getIsAdminCheck() {
        return "1".equals(adminCheck);
    }

    /**
     * Computed from UserInfo on each call rather than stored. It gives "1" only when
     * UserInfo.isAdmin(false) and the open-admin switch are both true, and because &&
     * short-circuits, the switch is not read when isAdmin is false.
     */
    public String getIsAdmin() {
        return UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()? "1" : "0";
    }

    public boolean getLoadPreData() {
        return VOUtil.get(loadPreData);
    }

    public void setLoadPreData(boolean loadPreData) {
        this.loadPreData = VOUtil.get(loadPreData);
    }

    public boolean getIsSecondPage() {
        return VOUtil.get(isSecondPage);
    }

    public void setIsSecondPage(boolean secondPage) {
        isSecondPage = VOUtil.get(secondPage);
    }

    private boolean isreqLastData = false;//是不是去请求上一页或者下一页

    public void setIsreqLastData(boolean isreqLastData) {
        this.isreqLastData = VOUtil.get(isreqLastData);
    }

    public boolean getIsreqLastData() {
        return VOUtil.get(isreqLastData);
    }


    public void setIsSerialized(boolean serialized) {
        isSerialized = VOUtil.get(serialized);
    }

    public boolean getIsSerialized() {
        return VOUtil.get(isSerialized);
    }

    public String getView() {
        return VOUtil.get(view);
    }

    public void setView(String view) {
        this.view = VOUtil.get(view);
    }

    public String getMod() {
        return VOUtil.get(mod);
    }

    public void setMod(String mod) {
        this.mod = VOUtil.get(mod);
    }

    public void setJumpPid(String jumpPid) {
        this.jumpPid = VOUtil.get(jumpPid);
    }

    /************章节帖 start***************/
    public String getBookCurrFirstPid() {
        return VOUtil.get(bookCurrFirstPid);
    }

    public void setBookCurrFirstPid(String bookCurrFirstPid) {
        this.bookCurrFirstPid = VOUtil.get(bookCurrFirstPid);
    }

    public void setBookCurrFirstErrorRevertPid(String bookCurrFirstErrorRevertPid) {
        this.bookCurrFirstErrorRevertPid = VOUtil.get(bookCurrFirstErrorRevertPid);
    }

    public String getBookCurrFirstErrorRevertPid() {
        return VOUtil.get(bookCurrFirstErrorRevertPid);
    }

    public String getBookCurrLastPid() {
        return VOUtil.get(bookCurrLastPid);
    }

    public void setBookCurrLastPid(String bookCurrLastPid) {
        this.bookCurrLastPid = VOUtil.get(bookCurrLastPid);
    }

    public void setBookCurrLastErrorRevertPid(String bookCurrLastErrorRevertPid) {
        this.bookCurrLastErrorRevertPid = VOUtil.get(bookCurrLastErrorRevertPid);

    }

    public String getBookCurrLastErrorRevertPid() {

        return VOUtil.get(bookCurrLastErrorRevertPid);
    }


    public int getBookCommentEndPageCount() {
        return VOUtil.get(bookCommentEndPageCount);
    }

    public void setBookCommentEndPageCount(int bookCommentEndPageCount) {
        this.bookCommentEndPageCount = VOUtil.get(bookCommentEndPageCount);
    }

    /**
     * Assigns the fields directly and restores their initial values; the chapter pids are reset
     * separately by cleanBookItemCacheData.
     */
    public void cleanBookCommentCache() {
        bookCommentEndPageCount = 1;
        bookCommentEndPageCountErrorRevert = -1;
    }

    public int getBookCommentEndPageCountErrorRevert() {
        return VOUtil.get(bookCommentEndPageCountErrorRevert);
    }

    public void setBookCommentEndPageCountErrorRevert(int bookCommentEndPageCountErrorRevert) {
        this.bookCommentEndPageCountErrorRevert = VOUtil.get(bookCommentEndPageCountErrorRevert);
    }

    /**
     * Resets through the setters, so each value passes through VOUtil.get. serializedPid and the
     * current first and last pids become "-1" rather than their initial "", and
     * hasLoadFirstBookItem returns to false.
     */
    public void cleanBookItemCacheData() {
        setSerializedPid("-1");
        setHasLoadFirstBookItem(false);
        setBookCurrFirstPid("-1");
        setBookCurrLastPid("-1");
    }

    public void setDirectoryBeanList(List<DirectoryBean> directoryBeanList) {
        this.directoryBeanList = VOUtil.get(directoryBeanList);
    }

    public List<DirectoryBean> getDirectoryBeanList() {
        return VOUtil.get(directoryBeanList);
    }

    public void setHasLoadFirstBookItem(boolean hasLoadFirstBookItem) {
        this.hasLoadFirstBookItem = VOUtil.get(hasLoadFirstBookItem);
    }

    public boolean getHasLoadFirstBookItem() {

        return VOUtil.get(hasLoadFirstBookItem);
    }

    public int getLastHandlePage() {
        return VOUtil.get(lastHandlePage);
    }

    public void setLastHandlePage(int lastHandlePage) {
        this.lastHandlePage = VOUtil.get(lastHandlePage);
    }

    public int getStartPageNum() {
        return VOUtil.get(startPageNum);
    }

    public void setStartPageNum(int startPageNum) {
        this.startPageNum = VOUtil.get(startPageNum);
        this.lastHandlePage = VOUtil.get(startPageNum);
    }


    /**
     * Does the same as setStartPageNum but leaves lastHandlePage alone. For example, with
     * lastHandlePage at 3, calling this with 1 sets startPageNum to 1 and lastHandlePage stays 3.
     */
    public void setStartPageNumForSerializedPid(int startPageNum) {
        this.startPageNum = VOUtil.get(startPageNum);
    }


    public boolean isClearData() {
        return VOUtil.get(isClearData);
    }

    /**
     * The flag is stored first. The comment-paging reset runs only when the argument is true and
     * getIsSerialized() is already true, so setIsSerialized(true) must come first for the reset to
     * apply; passing false never resets anything.
     */
    public void setClearData(boolean clearData) {
        isClearData = VOUtil.get(clearData);
        if (getIsSerialized() && clearData) {//如果是章节帖，下一页在加载等情况都清除章节帖信息
            cleanBookCommentCache();
        }
    }
}
