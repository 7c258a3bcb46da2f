/*
 * Runs a thread-detail screen as the presenter between a CardDetailContract.View and a
 * BaseCardModel that a subclass creates. The constructor builds one shared RequestCardParameter
 * from ThreadParams and any saved reading-history record, then registers a response handler on the
 * model. The paging and navigation methods (start, loadPreData, loadMoreDatas, refreshMoreDatas,
 * changeOrder, goToTop, goToBottom and others) change that parameter's page window and flags and
 * call queryCardData. The handler's onRequestFinish, onParseFinish and onError then update
 * counters, add the parsed items to the adapter list, scroll, and clear the isRequesting guard.
 * Vote submission, the picture menu, admin deletion and lifecycle timing also report back through
 * mView.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.Hwa;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.DirectoryBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardRequestResponse;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentHostPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.util.CountUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ClipboardUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

/**
 * A subclass supplies createMode, which the constructor calls once, and firstRequestWork, which
 * runs once after the first parsed response. It can also override the empty onParseWorkPre,
 * onParseWorkFinish, doLoadPreDatasHwa and doLoadMoreDatasHwa hooks. Every request path shares one
 * RequestCardParameter, so a flag set by one call stays in force for later calls until something
 * resets it.
 */
public abstract class BaseCardDetailPresenter implements CardDetailContract.Presenter {

    /**
     * Receives onShow in onResume, onHide in onPause and performTime in onDestroy. It is used
     * nowhere else in this class.
     */
    private Hwa hwa = new Hwa();
    /**
     * Holds the runtime class name, so log lines from the developerLog calls carry the concrete
     * subclass name.
     */
    private final String TAG = this.getClass().getName();
    protected ThreadParams mThreadParams;
    protected CardDetailContract.View mView;
    /**
     * The value -1 marks "not yet known". The first onRequestFinish replaces it with the server's
     * currentPage and pins the start and end page to that value. Later responses leave it
     * unchanged, because the value is then no longer -1.
     */
    private int currentPage = -1;
    protected RequestCardParameter mRequestCardParameter;
    /**
     * Tells addLoadPreView and isPreOrisReqOrIsNetWork whether an earlier page can be loaded.
     * onRequestFinish sets it to true whenever the start page is not 1. For serialized threads
     * that start on page 1, onParseFinish overrides it with whether the first book item is still
     * unloaded.
     */
    private boolean isPreData = true;
    /**
     * loadDatas and the other reload paths set this to true before a request. onRequestFinish sets
     * it to false once the end page reaches totalPage. addLoadMoreView and loadMoreDatas read it.
     */
    protected boolean isMoreData;
    /**
     * Holds the response's "count" plus one. It feeds calculateLastPageNum when the last page is
     * requested.
     */
    private int count;
    /**
     * isRequesting blocks most new requests until onParseFinish or onError clears it.
     * isRequestLastPage is set before a request for Integer.MAX_VALUE pages, so that
     * onRequestFinish replaces that placeholder with the real last page worked out from count.
     */
    private boolean isRequesting, isRequestLastPage;
    private int scrollType = 0;// 0新评论，1：更多评论，2最后一页，3第一页；4热门评论
    protected CardDetailDataHelper mCardDetailDataHelper;
    protected BaseCardModel mModel;
    /**
     * canSubmit stores the vote bean here. The success callback of submit then reads it through
     * updateVoteStatus, clearSelected and updateView, and getVoteData builds the request body from
     * it.
     */
    private CardVoteBean mDataBean;
    protected String topicType;//论坛or群组作品
    protected String syncType;//群组or同步论坛
    /**
     * Makes firstRequestWork, the history scroll and setShowTopic("0") run only after the first
     * successful parse.
     */
    private boolean isFirstRequest = true;
    /**
     * Set by goToBottom and reqLastData. Only the prepend branch of onParseFinish reads it: when
     * it is true, that branch scrolls to the last adapter item instead of just past the inserted
     * block, and then resets the flag.
     */
    private boolean noScrollTop = false;
    protected boolean isInvertOrder;//true:最新评论，false：建筑顺序
    /**
     * Read once in the constructor from the stored reading history. It stays null when no record
     * exists. The constructor, skipHistoryPosition and refreshDatasAll read it.
     */
    private HistoreyDatabean mHistoryDataBean;
    /**
     * Set only in onRequestFinish, from the response's totalPage, for page-based (non-morePost)
     * responses. It stays 0 until such a response arrives. loadMoreDatas and goToBottom compare it
     * with the end page.
     */
    private int totalPage;
    //帖子类型（ttype，如 6 点子详情）
    protected int tType;

    public BaseCardDetailPresenter(Context c, String tid, CardDetailContract.View view, ThreadParams threadParams) {
        // Uses an empty pid, so no particular post is pre-selected in the request.
        this(c, tid, "", view, threadParams);
    }

    /**
     * Opened with a SkipCardDetailBundle (idea pages): the bundle's values become the ThreadParams.
     */
    public BaseCardDetailPresenter(Context c, String tid, String pid, CardDetailContract.View view, SkipCardDetailBundle bundle, int tType) {
        // tType is assigned only after the chained constructor returns. While that constructor
        // runs, including its createMode call, tType still holds Java's default 0.
        this(c, tid, pid, view, ThreadParams.of(bundle));
        this.tType = tType;
    }

    public void settType(int tType) {
        this.tType = tType;
    }

    public BaseCardDetailPresenter(Context c, String tid, String pid, CardDetailContract.View view, ThreadParams threadParams) {
        // Resets the shared temporary "isHR" flag to false each time a presenter is built.
        AppPublicsManager.get().addTempData("isHR", false);
        mRequestCardParameter = new RequestCardParameter(tid);
        mRequestCardParameter.setPid(pid);
        mRequestCardParameter.setCid(threadParams.getCid());
        mRequestCardParameter.setFromNewsType(threadParams.getFromNewsType());
        mRequestCardParameter.setIsDown(threadParams.getIsDown());
        mThreadParams = threadParams;
        // An explicit floor jump makes the request target the pid carried in ThreadParams.
        if (threadParams.isSkipStorey()) {
            mRequestCardParameter.setJumpPid(mThreadParams.getPid());
        }
        // getViewHistoryData reads the tid from mRequestCardParameter, so it has to run after the
        // parameter is created.
        mHistoryDataBean = getViewHistoryData();
        if (mHistoryDataBean != null) {
            // An explicit floor jump takes priority over the history record. History redirects the
            // request only when no jump was asked for.
            if (!mThreadParams.isSkipStorey()) {
                int currentDesc = UserInfo.getUserCurrentDesc();
                // A stored descending preference (value 1) always resumes at the saved pid.
                // Otherwise the saved pid is used only when the record itself was taken in
                // inverted order. Both cases turn on skipStorey, so the floor-jump scroll applies
                // later.
                if (currentDesc == 1) {
                    mRequestCardParameter.setJumpPid(mHistoryDataBean.getPid());
                    mThreadParams.setPid(mHistoryDataBean.getPid());
                    mThreadParams.setSkipStorey(true);
                } else {
                    if (mHistoryDataBean.isInvertOrder()) {
                        mRequestCardParameter.setJumpPid(mHistoryDataBean.getPid());
                        mThreadParams.setPid(mHistoryDataBean.getPid());
                        mThreadParams.setSkipStorey(true);
                    }
                }
            }
        }
        // The window defaults to page 1 through 1. A history record replaces both ends with its
        // saved page, which getViewHistoryData keeps at 1 or more.
        mRequestCardParameter.setStartPageNum(1);
        mRequestCardParameter.setEndPageNum(1);
        if (mHistoryDataBean != null) {
            mRequestCardParameter.setStartPageNum(mHistoryDataBean.getPage());
            mRequestCardParameter.setEndPageNum(mHistoryDataBean.getPage());
        }
        // The view is attached and given this presenter before createMode runs. The response
        // handler below also depends on mView being set.
        setView(view);
        mModel = createMode(c);
        mCardDetailDataHelper = new CardDetailDataHelper();
        // Registers the callbacks the model uses for each query. onRequestFinish handles the raw
        // response, onResponse adds single items, onParseFinish adds the parsed batch, and onError
        // and onEmpty handle failure and empty results.
        mModel.setRequestResponse(new ICardRequestResponse() {

            // Only the exact string "1" counts as true. A missing key reads as "" through
            // optString, so it counts as false.
            private boolean getBoolean(JSONObject jo, String key) {
                return "1".equals(jo.optString(key));
            }

            private String getString(JSONObject jo, String key) {
                return jo.optString(key);
            }

            @Override
            public void onRequestFinish(JSONObject jo) {
                if (mView != null) {
                    // The values read in this block go only to SensorsHelper.viewDetail, apart
                    // from count, currentPage, totalPage and nocopy, which drive paging and the
                    // watermark further down.
                    String tid = getString(jo, "fid");
                    String fid = getString(jo, "tid");
                    String title = getString(jo, "title");
                    String encodedMaskId = getString(jo, "encodedMaskId");
                    String encodedMaskName = getString(jo, "encodedMaskName");
                    String groupName = getString(jo, "groupName");
                    // When groupName is present, boardName becomes a fixed label instead of the
                    // response's boardName.
                    String boardName = TextUtils.isEmpty(groupName) ? getString(jo, "boardName") : "圈子";
                    String board_category = groupName;
                    boolean isdist = getBoolean(jo, "dist");
                    boolean istop = getBoolean(jo, "top");
                    boolean isDistrict = getBoolean(jo, "banzhu");
                    boolean islock = getBoolean(jo, "islock");
                    boolean isZh = getBoolean(jo, "hide");
                    boolean nocopy = getBoolean(jo, "nocopy");
                    boolean hasAttachment = getBoolean(jo, "attach");
                    boolean stickreply = getBoolean(jo, "displayorder");
                    boolean is_highlight = getBoolean(jo, "highlight");
                    boolean is_realNamed = getBoolean(jo, "realNameReply");
                    // realNameReply is reported as true only when the response flag is "1" and
                    // ConfigInfoManager also reports admin rights for the value held in tid.
                    if (is_realNamed && ConfigInfoManager.Companion.isAdmin(tid)) {
                        is_realNamed = true;
                    } else {
                        is_realNamed = false;
                    }
                    boolean isSyncTranslation = getBoolean(jo, "sync_translation");
                    boolean is_hot = getBoolean(jo, "ishot");
                    boolean sync_top = getBoolean(jo, "disableTop");
                    boolean has_share = getBoolean(jo, "is_share");
                    boolean recommend = getBoolean(jo, "is_channel_recommend");
                    boolean hasPicture = getBoolean(jo, "hasImage");
                    boolean hasVideo = getBoolean(jo, "hasVideo");
                    boolean is_system_hot_recommend = getBoolean(jo, "hot_recommend");
                    boolean is_prop_lock = getBoolean(jo, "is_prop_lock");
                    boolean noHotDiscuss = getBoolean(jo, "noHotDiscuss");
                    boolean isSyncForum = getBoolean(jo, "sync_forum");
                    // Picks the reported category. With no groupName it keeps the first label.
                    // With a groupName it picks the synced label when sync_forum is "1", and the
                    // plain group label otherwise.
                    String scached_type = "论坛";
                    if (!TextUtils.isEmpty(groupName)) {
                        if (isSyncForum)
                            scached_type = "圈子同步到论坛";
                        else
                            scached_type = "圈子";
                    }
                    String createTime = "";
                    // createTime comes from the first element of the "topic" array. An empty array
                    // leaves it as "". A missing or non-array "topic" throws JSONException, which
                    // is written to the disk log without stopping the rest of the handler.
                    try {
                        JSONArray ja = jo.getJSONArray("topic");
                        if (ja.length() > 0) {
                            JSONObject jsonObject = ja.getJSONObject(0);
                            createTime = getString(jsonObject, "createTime");
                        }
                    } catch (JSONException e) {
                        DiskLogUtils.write(e);
                    }
                    boolean isHotComment = getBoolean(jo, "isCountHot");
                    boolean hasSubject = getBoolean(jo, "hasSubject");
                    SensorsHelper.Companion.viewDetail(fid, title, boardName, board_category, isdist, istop, isDistrict, islock, isZh, nocopy, hasAttachment, stickreply, is_highlight, is_realNamed, isSyncTranslation, is_hot, sync_top, has_share, recommend, hasPicture, hasVideo, is_system_hot_recommend, is_prop_lock, scached_type, noHotDiscuss, encodedMaskId, encodedMaskName, groupName, createTime, isHotComment, hasSubject);
                    // The plus one makes calculateLastPageNum count one more entry than the reply
                    // count, for example 40 replies become a count of 41.
                    count = jo.optInt("count", 0) + 1;
                    if (currentPage == -1) {
                        // Falls back to the parameter's last handled page when the response has no
                        // currentPage.
                        currentPage = jo.optInt("currentPage", mRequestCardParameter.getLastHandlePage());
                        mRequestCardParameter.setStartPageNum(currentPage);
                        mRequestCardParameter.setEndPageNum(currentPage);
                    }
                    // 如果当前请求的是第一层回复后面跟的评论
                    if ("-1".equals(mRequestCardParameter.getSerializedPid())) {
                        // A serialized pid of "-1" means the request is for the first-level
                        // comments. Their progress is tracked separately in
                        // bookCommentEndPageCount, which refreshMoreDatas and onParseFinish
                        // compare with getAllPageNum.
                        mRequestCardParameter.setBookCommentEndPageCount(jo.optInt("currentPage", mRequestCardParameter.getLastHandlePage()));
                    }
                    if (isRequestLastPage) {
                        // Replaces the Integer.MAX_VALUE placeholder set by goToBottom,
                        // reqLastData or changeOrder with the real last page derived from count.
                        calculateLastPageNum(count);
                    }
                    // An empty morePost means a page-based request. Only then is totalPage
                    // refreshed, isMoreData possibly turned off and the adapter list cleared when
                    // clearData is set. Continuation requests from refreshMoreDatas carry a pid in
                    // morePost and skip all of this, so the existing items stay.
                    if (TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
                        if (jo != null) {
                            totalPage = jo.optInt("totalPage", mRequestCardParameter.getLastHandlePage());
                            // Example: with end page 3 and totalPage 3, isMoreData becomes false,
                            // so addLoadMoreView shows the end tip.
                            if (mRequestCardParameter.getEndPageNum() >= totalPage) {
                                isMoreData = false;
                            }
                        } else {
                            isMoreData = true;
                        }
                        clearComment();
                    }
                    // Any start page other than 1 means earlier pages exist, for example a window
                    // starting at page 4 sets isPreData to true.
                    isPreData = mRequestCardParameter.getStartPageNum() != 1;
                    String noCopyStr = jo.optString("nocopy");
                    // A nocopy value of "1" also adds a watermark to the view.
                    if (TextUtils.equals("1", noCopyStr)) {
                        mView.showWatermark();
                    }

                }
            }

            @Override
            public void onResponse(BasePartDefinition partDefinition) {
                if (mView != null) {
                    mView.addData(partDefinition);
                }
            }

            @Override
            public void onParseFinish(List<BasePartDefinition> dataList) {
                // The view can be destroyed while a request is running. The whole parse result is
                // then dropped, and isRequesting is not reset on this path.
                if (mView == null || mView.isDestory()) {
                    return;
                }
                // In a serialized thread on page 1, the first floor can still lie before the
                // loaded items. isPreData then reflects whether the first book item has been
                // loaded rather than the page number.
                if (mRequestCardParameter.getIsSerialized() && mRequestCardParameter.getStartPageNum() == 1) {
                    //九栖就算第一页有更多数据 第一楼已经是第一个数据
                    isPreData = !mRequestCardParameter.getHasLoadFirstBookItem();
                }
                // The subclass hook runs before the view is re-initialised and before the new
                // items are inserted.
                onParseWorkPre();
                mView.initViewAfterReq(mRequestCardParameter);
                mRequestCardParameter.setClearData(false);
                // Later calls override earlier ones, so the last rule that applies decides
                // load-more. It starts enabled, is disabled for descending order, for forum-sync
                // threads ordered by "new" and when the reply count is empty or "0". Serialized
                // threads turn it back on, except in descending first-level comments once
                // bookCommentEndPageCount has reached allPageNum.
                mView.setEnableLoardMore(true);
                if (mRequestCardParameter.getIsDesc() == 0) {
                    mView.setEnableLoardMore(true);
                } else {
                    mView.setEnableLoardMore(false);
                }
                if (ThreadSource.FORUM.match(syncType) && "new".equals(mRequestCardParameter.getOrderBy())) {
                    mView.setEnableLoardMore(false);
                }
                if (TextUtils.isEmpty(mModel.getCardInfor().getReplycount()) || "0".equals(mModel.getCardInfor().getReplycount())) {
                    mView.setEnableLoardMore(false);
                }
                if (mRequestCardParameter.getIsSerialized()) {
                    //系列帖允许上拉加载
                    mView.setEnableLoardMore(true);
                    if (mRequestCardParameter.getIsDesc() != 0 && "-1".equals(mRequestCardParameter.getSerializedPid())) {//是第一层的评论
                        if (mRequestCardParameter.getBookCommentEndPageCount() >= mRequestCardParameter.getAllPageNum()) {//第一层评论都加载完,禁止上拉
                            mView.setEnableLoardMore(false);
                        }
                    }
                }

                // Both delays are longer when the batch contains the main post
                // (ContentHostPartDefinition). In that case the progress indicator stays up longer
                // and the history scroll waits longer before it runs.
                long delayTimePost = 0;
                long delayTimeBefore = 133;
                for (BasePartDefinition basePartDefinition : dataList) {
                    if (basePartDefinition instanceof ContentHostPartDefinition) {
                        delayTimePost = 633;
                        delayTimeBefore = 533;
                        break;
                    }
                }
                // The delayed runnable checks the view again, because the screen may have been
                // destroyed between posting and running.
                ContextManager.doSomeDelayedTime(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null || mView.isDestory()) {
                            return;
                        }
                        mView.hideRequestProgress();
                        mView.hideEndView();
                    }
                }, delayTimePost);
                mView.requestNotifyDataSetChangedPre();
                // afterAdd is set after each query call: true for most requests and false for
                // loadPreData. It decides whether the batch is appended and positioned by
                // skipSpecialPosition, or inserted at index 0.
                if (mRequestCardParameter.isAfterAdd()) {
                    mView.getCardAdapter().getData().addAll(dataList);
                    mView.notifyDataSetChanged();
                    skipSpecialPosition(dataList);
                } else {
                    // When an earlier page is prepended, scrolling to dataList.size() keeps the
                    // item the user was reading in place instead of jumping to the top. For
                    // example, 20 inserted items mean a scroll to position 20 with a small offset.
                    mView.getCardAdapter().getData().addAll(0, dataList);
                    mView.notifyDataSetChanged();
                    if (!noScrollTop) {
                        // 加载前一页后定位到新加载数据之后
                        mView.scrollToPosotion(dataList.size(), ResourceUtil.dip2px(20) + 40);
                    } else {
                        // After goToBottom or reqLastData, the prepend branch goes straight to the
                        // last item instead.
                        int position = mView.getCardAdapter().getItemCount() - 1;
                        mView.scrollToPosotion(position, 0);
                    }
                    noScrollTop = false;
                }

                if (isFirstRequest) {
                    isFirstRequest = false;
                    // Subclass work for the first parse runs before the delayed history scroll is
                    // scheduled.
                    firstRequestWork();
                    if (mThreadParams.isSkipHistory()) {
                        // The history scroll is delayed by delayTimeBefore, so it runs after the
                        // adapter has taken in the new items.
                        ContextManager.doSomeDelayedTime(new Runnable() {
                            @Override
                            public void run() {
                                skipHistoryPosition();
                            }
                        }, delayTimeBefore);
                    }
                    mRequestCardParameter.setShowTopic("0");
                }
                // Resets one-shot request state. isRequesting and isRequestLastPage clear,
                // morePost empties so the next response is treated as page-based, scrollType
                // returns to 0, and the floor jump (skipStorey and jumpPid) applies only to this
                // response.
                isRequesting = false;
                isRequestLastPage = false;
                mRequestCardParameter.setMorePost("");
                scrollType = 0;
                mThreadParams.setSkipStorey(false);
                mRequestCardParameter.setJumpPid("");
                // fromNewsType 399 scrolls to the requested comment cid, or opens the comment
                // dialog when there is no cid. 398 always opens the dialog. Both run only when the
                // batch is non-empty and then reset the type to -1, so they fire once.
                if (399 == mRequestCardParameter.getFromNewsType() && dataList.size() != 0) {
                    if (!TextUtils.isEmpty(mRequestCardParameter.getCid())) {
                        mView.scrollViewCid();
                    } else {
                        mView.showCommentDialog();
                    }
                    mRequestCardParameter.setFromNewsType(-1);
                } else if (398 == mRequestCardParameter.getFromNewsType() && dataList.size() != 0) {
                    mView.showCommentDialog();
                    mRequestCardParameter.setFromNewsType(-1);
                }
                onParseWorkFinish();
            }

            @Override
            public void onError(String errorStr) {
                if (mView != null) {
                    // For serialized threads, this puts back the book pids and the comment page
                    // count saved before the failed request, then clears each saved slot (null or
                    // -1) so an old value cannot be restored twice.
                    if (mRequestCardParameter.getIsSerialized()) {
                        if (mRequestCardParameter.getBookCurrFirstErrorRevertPid() != null) {
                            mRequestCardParameter
                                    .setBookCurrFirstPid(mRequestCardParameter.getBookCurrFirstErrorRevertPid());
                            mRequestCardParameter.setBookCurrFirstErrorRevertPid(null);
                        }
                        if (mRequestCardParameter.getBookCurrLastErrorRevertPid() != null) {
                            mRequestCardParameter.setBookCurrLastPid(mRequestCardParameter.getBookCurrLastErrorRevertPid());
                            mRequestCardParameter.setBookCurrLastErrorRevertPid(null);

                        }
                        if (mRequestCardParameter.getBookCommentEndPageCountErrorRevert() != -1) {
                            mRequestCardParameter.setBookCommentEndPageCount(
                                    mRequestCardParameter.getBookCommentEndPageCountErrorRevert());
                            mRequestCardParameter.setBookCommentEndPageCountErrorRevert(-1);
                        }
                    }
                    // Clears morePost so the next request is page-based again.
                    mRequestCardParameter.setMorePost("");
                    mView.hideRequestProgress();
                    // 如果是第一页请求出错显示错误页面
                    if (mRequestCardParameter.getStartPageNum() == 1) {
                        // A first-page error shows a full tip screen. For serialized threads it
                        // shows only a toast and returns early, so load-more keeps its previous
                        // state. Errors on later pages show a toast and disable load-more.
                        if (mRequestCardParameter.getIsSerialized()) {
                            isRequesting = false;
                            ToastEngine.$(errorStr);
                            return;
                        }
                        mView.showTip(errorStr);
                    } else {
                        mView.showToast(errorStr);
                    }
                    isRequesting = false;
                    mView.setEnableLoardMore(false);
                }
            }

            @Override
            public void onEmpty() {
                // Unlike the other callbacks, this one calls mView without a null check.
                mView.showEmptyView();
            }
        });

    }

    /**
     * Called from the base constructor, so it runs before the subclass's own field initialisers
     * and constructor body. Any state the subclass sets up itself is not yet set when this runs.
     */
    protected abstract BaseCardModel createMode(Context context);

    /**
     * Called once, from the first onParseFinish, after the first batch is in the adapter.
     */
    protected abstract void firstRequestWork();

    private void setCardVoteBean(CardVoteBean dataBean) {
        mDataBean = dataBean;
    }

    private void calculateLastPageNum(int count) {
        // Rounds up to whole pages. With a row count of 20 and count 45: 45 / 20 = 2, remainder 5,
        // so page 3 becomes both the start and end page. With count 40 the remainder is 0, so the
        // page stays 2.
        int p = count / RequestCardParameter.getROWCOUNT();
        int remain = count % RequestCardParameter.getROWCOUNT();
        if (remain > 0) {
            p += 1;
        }
        mRequestCardParameter.setStartPageNum(p);
        mRequestCardParameter.setEndPageNum(p);
    }

    private void skipSpecialPosition(List<BasePartDefinition> dataList) {// 根据不同请求而定位到指定位置
        // Only the append branch of onParseFinish calls this. Both position helpers return index +
        // 1, so subtracting 1 gives the index of the matching comment-section header. If no header
        // is found, the helpers return size + 1, which points at the list size.
        if (scrollType == 1) {
            int position = getMoreCommentPosition() - 1;
            mView.scrollToPosotion(position, 0);
        } else if (scrollType == 4) {
            int position = getHotCommentPosition() - 1;
            mView.scrollToPosotion(position, 0);
        } else if (scrollType == 2) {
            // Last page: scroll to the final item and show the scroll-to-top marker. The
            // first-page case (3) does the reverse.
            int position = mView.getCardAdapter().getItemCount() - 1;
            mView.scrollToPosotion(position, 0);
            mView.quickScrollViewTop();
        } else if (scrollType == 3) {
            mView.scrollToPosotion(0, 0);
            mView.quickScrollViewBottom();
        }
        // Runs after any scrollType scroll. When a floor jump is pending, it has the final say on
        // the position.
        if (mThreadParams.isSkipStorey()) {// 跳转到指定楼层
            skipFollorPosition(dataList);
        }
    }

    private HistoreyDatabean getViewHistoryData() {
        // Returns null when nothing is stored for this tid, user and mask id. When the stored text
        // is not valid JSON, the JSONObject constructor throws before any setter runs. The bean is
        // then still returned, not null, with none of its setters called.
        HistoreyDatabean historyDataBean = new HistoreyDatabean();
        String historyCache = THistoryistAdapter.getViewHisotrey(mRequestCardParameter.getTid(), UserInfo.getUserId(), NickInfo.getMaskId());
        if (TextUtils.isEmpty(historyCache)) {
            historyDataBean = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(historyCache);
                int page = jsonObject.optInt("page", 1);
                int index = jsonObject.optInt("index", 0);
                int top = jsonObject.optInt("top", 0);
                boolean isInvertOrder = jsonObject.optBoolean("isInvertOrder", false);
                String pid = jsonObject.optString("pid", "");
                // A stored page of 0 or below is raised to 1, so the constructor never starts at a
                // page below 1.
                if (page < 1) {
                    page = 1;
                }
                historyDataBean.setInvertOrder(isInvertOrder);
                historyDataBean.setPid(pid);
                historyDataBean.setPage(page);
                historyDataBean.setIndex(index);
                historyDataBean.setTop(top);

            } catch (JSONException e) {
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            }
        }
        return historyDataBean;
    }

    private void skipHistoryPosition() {
        int currentDesc = UserInfo.getUserCurrentDesc();
        //跳转楼层时不跳转历史记录
        if (mHistoryDataBean != null && currentDesc == 0 && !mThreadParams.isSkipStorey()) {
            mView.scrollToPosotion(mHistoryDataBean.getIndex(), mHistoryDataBean.getTop());
            // The marker choice depends on the index. A position above 5 offers a scroll to the
            // top, any other offers a scroll to the bottom. For example, index 8 shows the top
            // marker and index 3 shows the bottom one.
            if (mHistoryDataBean.getIndex() > 5) {// 大于5条评论，显示滚动到顶部标识
                mView.quickScrollViewTop();
            } else {
                mView.quickScrollViewBottom();
            }
        }
    }

    private void skipFollorPosition(List<BasePartDefinition> dataList) {
        // The search runs over the new batch only, so the position is an index within dataList. If
        // no header in the batch carries the target pid, the position stays at dataList.size().
        int size = dataList.size();
        int position = size;
        for (int i = 0; i < size; i++) {
            BasePartDefinition partDefinition = dataList.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                CardHeaderBean cardHeaderBean = (CardHeaderBean) partDefinition.data;
                if (cardHeaderBean.pid.equals(mThreadParams.getPid())) {
                    position = i;
                    break;
                }
            }
        }
        mView.scrollToPosotion(position, 0);
        if (position > 5) {// 大于5条评论，显示滚动到顶部标识
            mView.quickScrollViewTop();
        } else {
            mView.quickScrollViewBottom();
        }
    }

    private void clearComment() {
        // Empties the adapter's list only when the current request was started with clearData.
        // Continuation and prepend requests keep the existing items.
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        if (mRequestCardParameter.isClearData()) {
            data.clear();
        }
    }

    /**
     * Resets four temporary view-filter flags on every call. It loads only when no request is
     * running: it applies any floor page, disables refresh and load-more while loading, and then
     * marks the parameter as not browsing after the query is issued.
     */
    @Override
    public void start() {
        // 加载卡片数据
        AppPublicsManager.get().addTempData("view_author_only", false);
        AppPublicsManager.get().addTempData("view_Speaks_only", false);
        AppPublicsManager.get().addTempData("view_patrol_only", false);
        AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);
        if (!isRequesting) {
            calculatePageNum();
            mView.setEnableRefresh(false);
            mView.setEnableLoardMore(false);
            loadDatas(true);
            mRequestCardParameter.setIsBrowse("false");
        }

    }

    private void calculatePageNum() {
        // Turns the floor number into a page through CardDataUtil, so the first request already
        // covers the page that holds the target floor.
        if (mThreadParams != null && mThreadParams.isSkipStorey()) {
            String follor = mThreadParams.getFollor();
            int intFollor = CardDataUtil.StringToInteger(follor);
            int pageFromFollor = CardDataUtil.calculatePageFromFollor(intFollor);
            // 设置相同的页数
            mRequestCardParameter.setStartPageNum(pageFromFollor);
            mRequestCardParameter.setEndPageNum(pageFromFollor);
        }
    }

    /**
     * showError picks the full request progress instead of the lighter progress view. isMoreData
     * is set to true before each request, and onRequestFinish turns it off once the last page is
     * reached. afterAdd is set to true after the query call, which makes onParseFinish append.
     */
    @Override
    public void loadDatas(boolean showError) {
        isMoreData = true;
        isRequesting = true;
        if (showError) {
            mView.showRequestProgress();
        } else {
            mView.showProgress();
        }
        mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
        mView.setEnableLoardMore(false);
        mRequestCardParameter.setAfterAdd(true);
    }

    private boolean isNotParserHostFollor() {
        // Always false. Most query calls pass this, while the serialized and morePost continuation
        // paths in refreshMoreDatas pass true directly.
        boolean isNotParserHostFollor = false;
        return isNotParserHostFollor;
    }

    private boolean isPreOrisReqOrIsNetWork() {
        // Returns true to mean "do not load". That is the case when no earlier page exists, a
        // request is running, or the network is down. In the last case it also shows a toast and
        // clears the progress and refresh indicators.
        boolean isReturn = true;//不再加载
        if (isPreData && !isRequesting) {
            isReturn = false;
            if (!NetUtils.isNetworkConnected(ContextManager.getAppContext())) {
                mView.showToast(ResourceUtil.getString(R.string.network_error));
                mView.hideRequestProgress();
                mView.setRefresh(false);
                isReturn = true;//无网络不刷新
            }
        }
        return isReturn;

    }

    /**
     * Serialized threads on page 1 walk back through the directory list instead of the page
     * number. A current first pid of "-1" moves to the last directory entry, any other pid moves
     * to the entry before it, and the first entry or an unknown pid yields "-1", which stops.
     * Example: with directory [a, b, c], b gives a, a stops, and "-1" gives c.
     */
    @Override
    public void loadPreData(boolean showError) {
        if (mRequestCardParameter.getIsSerialized()
                && mRequestCardParameter.getStartPageNum() == 1) {
            if (!isPreOrisReqOrIsNetWork()) {
                List<DirectoryBean> directoryBeanList = mRequestCardParameter.getDirectoryBeanList();
                String currFirstPid = mRequestCardParameter.getBookCurrFirstPid();
                String preFirstPid = "-1";
                if (!directoryBeanList.isEmpty()) {
                    if ("-1".equals(currFirstPid)) {
                        preFirstPid = directoryBeanList.get(directoryBeanList.size() - 1).pid;
                    } else {
                        int i = directoryBeanList.indexOf(new DirectoryBean(currFirstPid));
                        if (i != -1) {
                            if (i > 0) {
                                preFirstPid = directoryBeanList.get(i - 1).pid;
                            } else {
                                preFirstPid = "-1";
                            }
                        }
                    }
                }
                // The current first pid is saved before the stop check, so onError can restore it
                // if the request for the earlier item fails.
                mRequestCardParameter.setBookCurrFirstErrorRevertPid(currFirstPid);
                if ("-1".equals(preFirstPid)) {
                    return;
                }
                mRequestCardParameter.setSerializedPid(preFirstPid);
                mRequestCardParameter.setBookCurrFirstPid(preFirstPid);

                isRequesting = true;
                // setLoadPreData(true) tells the model this is a backward request. afterAdd false,
                // set just after, makes onParseFinish insert the batch at index 0.
                mRequestCardParameter.setLoadPreData(true);
                mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
                mRequestCardParameter.setAfterAdd(false);
            }
        } else {
            // On page 1 with nothing earlier to page back to, the view only moves to the comment
            // area.
            if (mRequestCardParameter.getStartPageNum() == 1) {//定位到第一页的评论
                mView.quickScrollViewBottom();
            }

            if (!isPreOrisReqOrIsNetWork()) {
                isRequesting = true;
                // Going back from page 2 means the request is for page 1, which is flagged
                // separately. For example, start page 3 becomes 2, and the comment page count is
                // lowered by one at the same time.
                if (2 == mRequestCardParameter.getStartPageNum()) {
                    mRequestCardParameter.setIsSecondPage(true);
                }
                mRequestCardParameter.setLoadPreData(true);
                mRequestCardParameter.setStartPageNum(mRequestCardParameter.getStartPageNum() - 1);
                mRequestCardParameter.setBookCommentEndPageCount(mRequestCardParameter.getBookCommentEndPageCount() - 1);
                mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
                mRequestCardParameter.setAfterAdd(false);
                doLoadPreDatasHwa();
            }
        }
    }

    /**
     * Empty hook, called after each backward page request.
     */
    protected void doLoadPreDatasHwa() {
    }

    @Override
    public void refreshDatas(boolean showError) {// 下拉刷新
        // The view's data is cleared even when a request is already running. The reload itself
        // happens only when idle, and it resets only the start page to 1, leaving the end page as
        // it was.
        mView.clearData();
        if (!isRequesting) {
            mRequestCardParameter.setStartPageNum(1);
            if (mRequestCardParameter.getIsSerialized()) {
                mRequestCardParameter.setIsJumpPage(true);
            }
            isMoreData = true;
            isRequesting = true;
            mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
            mRequestCardParameter.setAfterAdd(true);
        }
    }

    @Override
    public void loadMoreDatas(boolean showError) {// 刷新更多，上滑刷新
        // Reaching the last page shows the scroll-to-top marker whether or not a new request
        // follows.
        if (totalPage == mRequestCardParameter.getEndPageNum()) {
            mView.quickScrollViewTop();
        }
        if (isMoreData && !isRequesting) {
            if (!NetUtils.isNetworkConnected(ContextManager.getAppContext())) {
                mView.showToast(ResourceUtil.getString(R.string.network_error));
                mView.hideRequestProgress();

            } else {
                // In patrol mode, the next patrol page is the last handled page plus one, for
                // example 4 after page 3.
                if (mRequestCardParameter.getIsAdminCheck()) {
                    mRequestCardParameter.setPatrolPageNum(mRequestCardParameter.getLastHandlePage() + 1);
                }
                mRequestCardParameter.setLoadPreData(false);
                // Extends the window by one page at the end, for example end page 2 becomes 3. The
                // start page stays, so the window grows forward only.
                mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() + 1);
                mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
                isRequesting = true;
                mView.setEnableLoardMore(false);
                mRequestCardParameter.setAfterAdd(true);
                doLoadMoreDatasHwa();
            }
        }
    }

    /**
     * Empty hook, called after each forward page request.
     */
    protected void doLoadMoreDatasHwa() {
    }

    /**
     * Empty here, so a pull for earlier pages through this entry point does nothing unless a
     * subclass overrides it.
     */
    @Override
    public void refreshPreDatas() {

    }

    @Override
    public void refreshMoreDatas(boolean isInvertOrder) {// 加载更多
        // A request already running only clears the refresh indicator. With no network it shows a
        // toast. Otherwise ascending order continues forward and inverted order reloads page 1.
        if (isRequesting) {
            // 如果正在请求则去掉刷新的标识
            mView.setRefresh(false);
        } else {
            if (!NetUtils.isNetworkConnected(ContextManager.getAppContext())) {
                mView.showToast(ResourceUtil.getString(R.string.network_error));
                mView.hideRequestProgress();
                mView.setRefresh(false);
            } else if (!isInvertOrder) {// 顺序
                // 巡查时从上次处理的下一页开始
                if (mRequestCardParameter.getIsAdminCheck()) {
                    // In patrol mode, loading continues at the page after the last one handled.
                    mRequestCardParameter.setPatrolPageNum(mRequestCardParameter.getLastHandlePage() + 1);
                }
                if (mRequestCardParameter.getIsSerialized()){
                    // 判断可不可以往后加载
                    List<DirectoryBean> directoryBeanList = mRequestCardParameter.getDirectoryBeanList();
                    // The next directory entry after the current last pid is requested first, with
                    // afterAdd true and the model's second argument true. Only when the current
                    // last pid is "-1", unknown or the final entry does the serialized pid fall
                    // back to "-1", which selects first-level comments.
                    String currLastPid = mRequestCardParameter.getBookCurrLastPid();
                    if (!"-1".equals(currLastPid)) {
                        int i = directoryBeanList.indexOf(new DirectoryBean(currLastPid));
                        if (i != -1 && i < directoryBeanList.size() - 1) {
                            mRequestCardParameter.setSerializedPid(directoryBeanList.get(i + 1).pid);
                            mRequestCardParameter.setBookCurrLastPid(directoryBeanList.get(i + 1).pid);
                            mRequestCardParameter.setBookCurrLastErrorRevertPid(directoryBeanList.get(i + 1).pid);
                            mRequestCardParameter.setAfterAdd(true);
                            mModel.queryCardData(mRequestCardParameter, true);
                            return;
                        }
                    }
                    mRequestCardParameter.setSerializedPid("-1");
                }

                if (mRequestCardParameter.getIsSerialized()) {
                    // 先看第一层评论加载到哪一页了,可以继续往后翻
                    if (mRequestCardParameter.getBookCommentEndPageCount() < mRequestCardParameter.getAllPageNum()) {
                        // The current comment page count is saved before it is raised, so onError
                        // can put it back. For example, count 2 with allPageNum 5 requests page 3,
                        // and onError restores 2 if it fails.
                        mRequestCardParameter.setBookCommentEndPageCountErrorRevert(mRequestCardParameter.getBookCommentEndPageCount());
                        mRequestCardParameter.setBookCommentEndPageCount(mRequestCardParameter.getBookCommentEndPageCount() + 1);
                        mRequestCardParameter.setAfterAdd(true);
                        mModel.queryCardData(mRequestCardParameter, true);
                        return;
                    } else if (mRequestCardParameter.getIsDesc() != 0) {//当前在评论向下滚  但是所有评论都加载完成 禁止上拉
                        return;
                    }

                    mRequestCardParameter.setBookCommentEndPageCount(mRequestCardParameter.getBookCommentEndPageCount());
                }
                // Ascending continuation passes the pid of the last floor as morePost.
                // onRequestFinish then skips the page-total and clearing logic, so the new floors
                // are appended after the existing ones.
                String morePost = getLastPid();
                mRequestCardParameter.setMorePost(morePost);
                mRequestCardParameter.setAfterAdd(true);
                mModel.queryCardData(mRequestCardParameter, true);
            } else {// 新评
                // Inverted order reloads from page 1 with clearData, the author filter turned off
                // and scrollType reset to 0, so the newest comments replace the list.
                mRequestCardParameter.setEndPageNum(1);
                mRequestCardParameter.setStartPageNum(1);
                scrollType = 0;
                mRequestCardParameter.setIsAuthor(0);
                mRequestCardParameter.setClearData(true);
                isMoreData = true;
                isRequesting = true;
                mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
                mView.setEnableLoardMore(false);
                mRequestCardParameter.setAfterAdd(true);
            }
        }
    }

    private String getLastPid() {
        // Scans from the end of the list down to index 1, and index 0 is never examined. The first
        // floor header found ends the search. When that header is an answer, the result stays "",
        // so the morePost request is sent without a pid.
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        int dataSize = data.size();
        String morePost = "";
        for (int i = dataSize - 1; i > 0; i--) {
            BasePartDefinition partDefinition = data.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {// 找到最后一个楼层头就退出
                CardHeaderBean cardHeaderBean = (CardHeaderBean) partDefinition.data;
                if (!cardHeaderBean.isAnswer) {
                    morePost = cardHeaderBean.pid;
                }
                break;
            }
        }
        return morePost;
    }

    @Override
    public void addLoadMoreView() {
        // The footer shows a load-more view while more pages are expected, and the end tip
        // otherwise.
        if (isMoreData) {
            mView.showLoadMoreView();
        } else {
            mView.showEndTip();
        }
    }

    @Override
    public void addLoadPreView() {
        // The header loader appears only when an earlier page exists and no request is running.
        if (isPreData && !isRequesting) {
            mView.showLoadPreView();
        }
    }

    @Override
    public void recycler() {
        // Passes cleanup on to the model.
        mModel.recycler();
    }

    /**
     * The author filter value comes from the extras. A non-empty pid gives 1 and an empty one
     * gives 0, then speaks "1" overrides to 2 and speaks "0" overrides to 0. Example: pid "p" with
     * no speaks gives 1, and pid "p" with speaks "1" gives 2. Patrol mode is switched off and page
     * 1 is reloaded with the first-page scroll.
     */
    @Override
    public void viewOnlyAuthor(Intent intent) {
        mView.hideEndView();
        String pid = intent.getStringExtra("pid");
        String maskIdString = intent.getStringExtra("maskIdString");
        String Speaks = intent.getStringExtra("speaks");
        mRequestCardParameter.setPid(pid);
        mRequestCardParameter.setMaskId(maskIdString);
        mRequestCardParameter.setClearData(true);
        if (TextUtils.isEmpty(pid)) {
            mRequestCardParameter.setIsAuthor(0);
        } else {
            mRequestCardParameter.setIsAuthor(1);
        }
        if (!TextUtils.isEmpty(Speaks) && "1".equals(Speaks)) {
            mRequestCardParameter.setIsAuthor(2);
        } else if (!TextUtils.isEmpty(Speaks) && "0".equals(Speaks)) {
            mRequestCardParameter.setIsAuthor(0);
        }
        if (mRequestCardParameter.getIsAdminCheck()) {
            mRequestCardParameter.setAdminCheck("0");
        }
        mRequestCardParameter.setEndPageNum(1);
        mRequestCardParameter.setStartPageNum(1);
        scrollType = 3;
        loadDatas(false);
    }

    /**
     * Patrol on restarts patrol paging at page 1, and patrol off keeps the patrol page. Either way
     * page 1 is reloaded with a cleared list.
     */
    @Override
    public void viewSetPatrol(boolean isPatrol) {
        if (isPatrol) {
            mRequestCardParameter.setAdminCheck(String.valueOf(1));
            mRequestCardParameter.setPatrolPageNum(1);
        } else {
            mRequestCardParameter.setAdminCheck(String.valueOf(0));
        }
        mRequestCardParameter.setClearData(true);
        mRequestCardParameter.setEndPageNum(1);
        mRequestCardParameter.setStartPageNum(1);
        scrollType = 3;
        loadDatas(false);
    }

    /**
     * Acts only when the reply count is above 1 or the call comes from a comment click. For
     * example, replycount "1" with no comment click does nothing.
     */
    @Override
    public void changeOrder(int scrollType, boolean isCommentChane) {
        String replycount = mModel.getCardInfor().getReplycount();
        if (CardDataUtil.StringToInteger(replycount) > 1 || isCommentChane) {
            mRequestCardParameter.setClearData(true);
            if (isCommentChane) {// 点击评论
                // A comment click in inverted order loads page 1 and scrolls to the all-comments
                // header. In ascending order it requests the last page through the
                // Integer.MAX_VALUE placeholder, which onRequestFinish replaces using count, and
                // then scrolls to the bottom.
                if (isInvertOrder) {// 点击的是后发优先
                    this.scrollType = 1;
                    mRequestCardParameter.setEndPageNum(1);
                    mRequestCardParameter.setStartPageNum(1);
                    mRequestCardParameter.setBookCommentEndPageCount(1);
                } else {
                    isRequestLastPage = true;// 点击的是先发优先，直接定位到最后一页
                    mRequestCardParameter.setEndPageNum(Integer.MAX_VALUE);
                    mRequestCardParameter.setStartPageNum(Integer.MAX_VALUE);
                    mRequestCardParameter.setBookCommentEndPageCount(Integer.MAX_VALUE);
                    this.scrollType = 2;
                }
            } else {
                // The order toggle flips isInvertOrder and isDesc together and stores the new
                // direction with UserInfo. The constructor and setType read that stored value next
                // time.
                isInvertOrder = !isInvertOrder;
                if (mRequestCardParameter.getIsDesc() == 1) {
                    mRequestCardParameter.setIsDesc(0);
                    UserInfo.putUserCurrentDesc(0);
                } else {
                    mRequestCardParameter.setIsDesc(1);
                    UserInfo.putUserCurrentDesc(1);
                }
                mRequestCardParameter.setEndPageNum(1);
                mRequestCardParameter.setStartPageNum(1);
                mRequestCardParameter.setBookCommentEndPageCount(1);
                this.scrollType = scrollType;
                mRequestCardParameter.setIsAuthor(0);
            }
            // Serialized threads drop their cached book items, so the new order starts from fresh
            // directory positions.
            if (mRequestCardParameter.getIsSerialized()) {
                mRequestCardParameter.cleanBookItemCacheData();
            }
            loadDatas(false);
        }
    }


    @Override
    public void refreshDatasAll() {
        // Returns to the history page when a record exists. Otherwise it keeps the current page
        // window and only clears and reloads.
        if (mHistoryDataBean != null) {
            mRequestCardParameter.setStartPageNum(mHistoryDataBean.getPage());
            mRequestCardParameter.setEndPageNum(mHistoryDataBean.getPage());
        }
        mRequestCardParameter.setClearData(true);
        loadDatas(false);

    }

    @Override
    public void changeCardOrder(String orderBy, boolean isCommentChane) {
        // The "new" order forces inverted order and disables load-more. Any other order enables
        // load-more but leaves isInvertOrder unchanged.
        if (orderBy.equals("new")) {
            isInvertOrder = true;
            mView.setEnableLoardMore(false);
        } else {
            mView.setEnableLoardMore(true);
        }
        mRequestCardParameter.setIsAuthor(0);
        mRequestCardParameter.setClearData(true);
        if (isCommentChane) {
            scrollType = 1;
        }
        mRequestCardParameter.setOrderBy(orderBy);
        mRequestCardParameter.setEndPageNum(1);
        mRequestCardParameter.setStartPageNum(1);
        loadDatas(false);
    }

    @Override
    public void handleJoinView(View view, TextView showAmount, final View pendingView) {
    }

    /**
     * Request code 200 triggers the comment-click path of changeOrder, with scrollType argument 0,
     * which that path ignores.
     */
    @Override
    public void onActivityResult(Activity activity, Intent data, int requestCode) {

        if (requestCode == 200) {
            changeOrder(0, true);
        }
    }

    @Override
    public void setView(BaseView view) {
        // The cast requires the passed view to implement CardDetailContract.View. The view
        // receives this presenter right away.
        mView = (CardDetailContract.View) view;
        mView.setPresenter(this);
    }

    /**
     * 获取更多评论相应的索引值
     */
    private int getMoreCommentPosition() {
        // Finds the first comment-class header whose data reports all comments and returns its
        // index plus one. Example: a header at index 7 returns 8. Without one, it returns the list
        // size plus one.
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        int size = data.size();
        int position = size;
        for (int i = 0; i < size; i++) {// 得到全部评论开始的位置
            BasePartDefinition partDefinition = data.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_COMMENT_CLASS) {
                ICardCommentClass cardCommentClass = (ICardCommentClass) partDefinition.data;
                if (cardCommentClass.isAllComment()) {
                    position = i;
                    break;
                }
            }
        }
        return position + 1;
    }

    private int getHotCommentPosition() {
        // Unlike getMoreCommentPosition, this takes the first comment-class header of any kind.
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        int size = data.size();
        int position = size;
        for (int i = 0; i < size; i++) {// 得到热门评论开始的楼层
            BasePartDefinition partDefinition = data.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_COMMENT_CLASS) {
                position = i;
                break;
            }
        }
        return position + 1;
    }

    /**
     * Both font methods only pass a new FontMode value to FontMode.notify. The activity argument
     * is not used.
     */
    @Override
    public void decreaseFontSize(Activity activity) {
        FontMode.notify(FontMode.increase());
    }

    @Override
    public void creaseFontSize(Activity activity) {
        FontMode.notify(FontMode.decrease());
    }

    @Override
    public void setType(String topicType, String syncType) {
        this.topicType = topicType;
        this.syncType = syncType;
        int currentDesc = UserInfo.getUserCurrentDesc();
        if (currentDesc == 1) {
            isInvertOrder = true;
            mRequestCardParameter.setIsDesc(1);
        }
        if (ThreadType.DEBATE.match(topicType)) {//辩论去除评论向上向下
            isInvertOrder = false;
        }
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }

    @Override
    public void goToTop() {
        // Page 1 is already loaded, so the view scrolls locally. Any other start page reloads page
        // 1 with a cleared list and the first-page scroll.
        if (!isRequesting) {// 当前正在请求时，不可滚动
            if (mRequestCardParameter.getStartPageNum() == 1) {
                mView.goToTop();
            } else {
                scrollType = 3;
                mRequestCardParameter.setEndPageNum(1);
                mRequestCardParameter.setStartPageNum(1);
                mRequestCardParameter.setIsAuthor(0);
                mRequestCardParameter.setClearData(true);
                loadDatas(false);
            }
        }
    }

    @Override
    public void goToBottom() {
        if (!isRequesting) {// 当前正在请求时，不可滚动
            // Scrolls locally only when the end page equals totalPage. Otherwise it requests the
            // last page through the Integer.MAX_VALUE placeholder, which onRequestFinish replaces
            // using count.
            if (mRequestCardParameter.getEndPageNum() == totalPage) {
                mView.goToBottom();
            } else {
                noScrollTop = true;
                isRequestLastPage = true;
                mRequestCardParameter.setEndPageNum(Integer.MAX_VALUE);
                mRequestCardParameter.setStartPageNum(Integer.MAX_VALUE);
                scrollType = 2;
                mRequestCardParameter.setIsAuthor(0);
                mRequestCardParameter.setClearData(true);
                loadDatas(false);
            }
        }
    }

    @Override
    public void SkipToComment() {
        // A reply count of "0" does nothing. A running request only clears the refresh indicator.
        // Loaded first-level page 1 scrolls locally to the first comment header. Any other state
        // reloads with scrollType 4, so skipSpecialPosition lands on the hot comments.
        if (getModel().getCardInfor().getReplycount().equals("0")) {
        } else if (isRequesting) {
            mView.setRefresh(false);
        } else if ("-1".equals(mRequestCardParameter.getSerializedPid())
                && mRequestCardParameter.getStartPageNum() == 1) {
            int position = getHotCommentPosition() - 1;
            mView.scrollToPosotion(position, 0);
        } else {
            mRequestCardParameter.setClearData(true);
            mRequestCardParameter.cleanBookItemCacheData();
            mRequestCardParameter.setIsJumpPage(true);
            scrollType = 4;
            mView.showProgress();
            mModel.queryCardData(mRequestCardParameter, isNotParserHostFollor());
            mRequestCardParameter.setAfterAdd(true);
        }
    }

    @Override
    public void scrollViewCid() {
        List<BasePartDefinition> data = mView.getCardAdapter().getData();
        // Every matching comment triggers scrollViewToCid, so with duplicate cids the last match
        // is the final scroll.
        for (int i = 0; i < data.size(); i++) {// 找到指定评论的位置
            BasePartDefinition PartDefinition = data.get(i);
            if (PartDefinition instanceof CommentDetailPartDefinition) {
                if (mRequestCardParameter.getCid().equals(((CardCommentBean) PartDefinition.data).cid)) {
                    mView.scrollViewToCid(i);
                }
            }
        }
    }

    @Override
    public void reqLastData() {
        // Same last-page request as goToBottom, but unconditional and also flagged to the
        // parameter through setIsreqLastData.
        noScrollTop = true;
        isRequestLastPage = true;
        mRequestCardParameter.setIsreqLastData(true);
        mRequestCardParameter.setEndPageNum(Integer.MAX_VALUE);
        mRequestCardParameter.setStartPageNum(Integer.MAX_VALUE);
        scrollType = 2;
        mRequestCardParameter.setIsAuthor(0);
        mRequestCardParameter.setClearData(true);
        loadDatas(false);
    }

    /**
     * Empty here. The base getter returns null.
     */
    public void setPkYesOrNo(String state) {

    }

    public String getPkYesOrNo() {
        return null;
    }

    /**
     * Called at the very end of onParseFinish, after the one-shot state has been reset.
     */
    protected void onParseWorkFinish() {
    }

    /**
     * Called before initViewAfterReq and before any items are inserted.
     */
    protected void onParseWorkPre() {
    }

    /**
     * Adds up selected options across the vote items that come before the first submit button, and
     * stops at that button. No selections shows a toast and returns false. Otherwise the bean is
     * stored for submit only when its isCanVote is true. Example: items with 1 and 0 selections
     * give a sum of 1.
     */
    private boolean canSubmit() {
        boolean isCanSubmit = false;
        int selectCount = 0;
        List<BasePartDefinition> list = mView.getCardAdapter().getData();
        for (BasePartDefinition basePartDefinition : list) {
            if (basePartDefinition instanceof VotePartDefinition) {
                CardVoteItemBean cardVoteItemBean = (CardVoteItemBean) basePartDefinition.data;
                selectCount = selectCount + CountUtil.getSelectCount(cardVoteItemBean.options);
            }
            if (basePartDefinition instanceof SubmitButtonPartDefinition) {
                if (selectCount <= 0) {
                    ToastEngine.$(R.string.vote_single_select_info);
                } else {
                    CardVoteBean cardVoteBean = (CardVoteBean) basePartDefinition.data;
                    if (cardVoteBean.isCanVote()) {
                        setCardVoteBean(cardVoteBean);
                        isCanSubmit = true;
                    }
                }
                break;
            }
        }
        return isCanSubmit;
    }

    @Override
    public void submit() {

        // Guests are sent to login, and nothing is submitted.
        if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
            return;
        }

        if (canSubmit()) {
            mView.showProgress();
            String pid = "";
            // On success, updateVoteStatus must run before clearSelected, because both it and the
            // percentage step read isSelected. updateView then redraws from the updated status.
            CardRequest.reqForumVote(ContextManager.getAppContext(), getVoteMap(), pid, new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    updateVoteStatus();
                    clearSelected();
                    mView.hideRequestProgress();
                    updateView();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.hideRequestProgress();
                    mView.showTip(message);
                }
            });
        }
    }

    private void updateView() {
        // Status "2" is set by updateVoteStatus once every item has a vote, and it turns the first
        // submit button into a disabled voted state. Any other status re-enables it. Both branches
        // use the same gray colours.
        if ("2".equals(mDataBean.status)) {
            mView.setBtnVoted();
            List<BasePartDefinition> list = mView.getCardAdapter().getData();
            for (BasePartDefinition basePartDefinition : list) {
                if (basePartDefinition instanceof SubmitButtonPartDefinition) {
                    ISubmitButton submitButton = (ISubmitButton) basePartDefinition.data;
                    submitButton.setCanVote(false);
                    submitButton.setTextColor(ResourceUtil.getColor(R.color.gray_dark));
                    submitButton.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.bg_round_reect_gray_board));
                    break;
                }
            }
        } else {
            mView.setBtnVoteInit();
            List<BasePartDefinition> list = mView.getCardAdapter().getData();
            for (BasePartDefinition basePartDefinition : list) {
                if (basePartDefinition instanceof SubmitButtonPartDefinition) {
                    ISubmitButton submitButton = (ISubmitButton) basePartDefinition.data;
                    submitButton.setCanVote(true);
                    submitButton.setTextColor(ResourceUtil.getColor(R.color.gray_dark));
                    submitButton.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.bg_round_reect_gray_board));
                    break;
                }
            }
        }
        mView.getCardAdapter().notifyDataSetChanged();
    }

    /**
     * 每点击投票时，会首先更新投票状态，更新投票的多少；
     */
    private void updateVoteStatus() {
        // Raises the overall voter count by one when it is present. For each item, each option
        // that is selected and not yet voted is marked voted and adds one to the item's sum. The
        // item's voter count rises once, however many options were picked.
        int sizeVotes = mDataBean.votes.size();
        mDataBean.isChange = true;
        if (!TextUtils.isEmpty(mDataBean.men)) {
            String voted = CardDataUtil.StringToInteger(mDataBean.men) + 1 + "";
            mDataBean.men = voted;
        }

        Set<Integer> hasSet = new HashSet<>();
        for (int i = 0; i < sizeVotes; i++) {
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            int s = cardVoteItemBean.options.size();

            boolean isPoll = false;
            for (int j = 0; j < s; j++) {
                CardVoteOptionBean optionBean = cardVoteItemBean.options.get(j);
                if (optionBean.isSelected && !"1".equals(optionBean.voted)) {
                    isPoll = true;
                    optionBean.voted = "1";
                    cardVoteItemBean.has_vote = "1";
                    String voted = CardDataUtil.StringToInteger(cardVoteItemBean.sum) + 1 + "";
                    cardVoteItemBean.sum = voted;
                }
            }
            // hasSet collects the indexes of voted items. The status becomes "2" only when every
            // item is voted.
            if ("1".equals(cardVoteItemBean.has_vote)) {
                hasSet.add(i);
            }
            if (isPoll) {
                cardVoteItemBean.men = CardDataUtil.StringNumberAddOne(cardVoteItemBean.men);
            }
        }
        if (hasSet.size() == sizeVotes) {//全部投票
            mDataBean.status = "2";
        }
        //更新投票的百分比信息

        for (int i = 0; i < sizeVotes; i++) {
            // Percentages use each item's updated voter count. Example: option num "4" selected
            // gives 5, and with 10 voters (int)(5 * 100.0 / 10) gives "50%". The cast truncates,
            // so 1 of 3 gives "33%".
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            int men = CardDataUtil.StringToInteger(cardVoteItemBean.men);

            int s = cardVoteItemBean.options.size();
            for (int j = 0; j < s; j++) {
                CardVoteOptionBean optionBean = cardVoteItemBean.options.get(j);
                int voted = CardDataUtil.StringToInteger(optionBean.num);
                if (optionBean.isSelected) {
                    voted++;
                }
                optionBean.num = voted + "";
                optionBean.percent = (int) (voted * 100.0f / men) + "%";
            }
        }

    }

    private void clearSelected() {
        // Must run after getVoteData and updateVoteStatus, which both read isSelected. Otherwise
        // the request and the counts would see no selections.
        int sizeVotes = mDataBean.votes.size();
        for (int i = 0; i < sizeVotes; i++) {
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            int s = cardVoteItemBean.options.size();
            for (int j = 0; j < s; j++) {
                CardVoteOptionBean optionBean = cardVoteItemBean.options.get(j);
                optionBean.isSelected = false;
            }
        }
    }

    private Map<String, String> getVoteMap() {
        // The request carries a single key, vote_data, holding the JSON array string.
        Map<String, String> map = new HashMap<>(2);
        map.put("vote_data", getVoteData());
        return map;
    }

    private String getVoteData() {
        // Builds entries only for items with at least one selected option, for example
        // [{"vote_id":"v1","opts_ids":"3,7"}]. The vote_id is URL-encoded as UTF-8. Any exception
        // returns "" right away, dropping the entries already built.
        String result = "";
        JSONArray data = new JSONArray();
        int sizeVotes = mDataBean.votes.size();
        for (int i = 0; i < sizeVotes; i++) {
            CardVoteItemBean cardVoteItemBean = mDataBean.votes.get(i);
            JSONObject item = new JSONObject();
            try {
                String optsIds = getVoteOptsIds(cardVoteItemBean);

                if (!TextUtils.isEmpty(optsIds)) {
                    item.put("vote_id", URLEncoder.encode(cardVoteItemBean.vote_id, "UTF-8"));
                    item.put("opts_ids", optsIds);
                    data.put(item);
                }
            } catch (Exception e) {
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
                return result;
            }
        }
        result = data.toString();
        return result;
    }

    private String getVoteOptsIds(CardVoteItemBean cardVoteItemBean) {
        // Joins selected ids with commas and then removes the trailing one. For example, ids 3 and
        // 7 give "3,7," and then "3,7". No selection leaves no comma, so the result is "".
        StringBuilder result = new StringBuilder();
        for (CardVoteOptionBean opt : cardVoteItemBean.options) {
            if (opt.isSelected) {
                result.append(opt.id).append(",");
            }
        }
        int i = result.toString().lastIndexOf(",");
        return i == -1 ? "" : result.toString().substring(0, i);
    }

    @Override
    public void showPicMenu(final Context context, final String picUrl) {
        // No menu opens when the card info is missing, the thread is locked ("1") or nocopy is
        // anything but "0".
        if (mModel.getCardInfor() == null
                || "1".equals(mModel.getCardInfor().getIslock())
                || !"0".equals(mModel.getCardInfor().getNocopy())) {
            return;
        }
        int[] pointArr;
        // The second option appears only when user emoji is enabled, so position 1 can only be
        // chosen in that case. Position 0 copies the URL and position 1 opens the crop screen.
        if (ConfigInfoManager.Companion.isOpenUserEmoji()) {
            pointArr = new int[]{R.string.emoji_copy_url, R.string.emoji_add_my_added};
        } else {
            pointArr = new int[]{R.string.emoji_copy_url};
        }
        new SingleDialog(context)
                .setOptions(pointArr)
                .setIsBackground(false)
                .setCustomHeight(ResourceUtil.dip2px(48))
                .setOnSelectListener(new SingleDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String content) {
                        switch (pos) {
                            case 0:
                                ClipboardUtil.copy2Clipboard(context, picUrl);
                                ToastEngine.$(ResourceUtil.getString(R.string.emoji_copied));
                                break;
                            case 1:
                                ActivitySkipUtils.emojiCropSkip(context, picUrl, "net");
                                break;

                        }
                    }
                }).show();
    }

    public BaseCardModel getModel() {
        // SkipToComment goes through this getter, while the other methods use mModel directly.
        return mModel;
    }

    /**
     * 基础性能统计
     *
     * @param from 统计类型
     */
    protected void performPv(int from, String... name) {
    }

    @Override
    public void onResume() {
        hwa.onShow(this.getClass());
    }

    @Override
    public void onPause() {
        hwa.onHide();
    }

    @Override
    public void onDestroy() {
        hwa.performTime();
    }

    protected void deleteCard(final Activity activity, boolean isReply) {
        // A floor delete asks for confirmation and sends an empty reason and message. A reply
        // delete collects them from DeleteDialog, and its friendly-score value is not passed on.
        if (!isReply) {
            QueryDialog.Companion.show(activity, R.string.card_menu_admin_floor_dialog, new QueryDialog.OnQueryListener() {
                @Override
                public void onConfirm() {
                    handleAdminDeleteCard(activity, mModel.getCardInfor(), "", "");
                }
            });
        } else {
            new DeleteDialog(activity, new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String deleteReason, String deleteMessage, String subFriendlyScore) {
                    handleAdminDeleteCard(activity, mModel.getCardInfor(), deleteReason, deleteMessage);
                }
            }).show();
        }
    }

    protected void handleAdminDeleteCard(final Activity activity, CardInfoBean cardInfor, String deleteReason, String deleteMessage) {
        // Sends the thread's tid with the fixed values "setup", 0 and "" to ManagerRequest.
        // Success shows a toast and closes the activity, while an error only shows the server
        // message.
        mView.showProgress();
        ManagerRequest.requestForumDeleteCard(activity, cardInfor.getTid(), "setup", 0, "", deleteReason, deleteMessage, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                ToastEngine.$(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
                activity.finish();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                super.onErrorResponse(code, message);
                mView.hideRequestProgress();
                ToastEngine.$(message);
            }
        });
    }
}
