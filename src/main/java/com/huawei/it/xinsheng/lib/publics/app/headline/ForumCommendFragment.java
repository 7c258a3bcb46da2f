/*
 * Shows the headline feed: a rotating banner of top ads sits as the list header, and below it a
 * paged content list has a recommended-subject block and, for logged-in users, a "my attention"
 * block spliced into its first page. doReqData builds a paged forum request and, for logged-in
 * users, an attention request, and runs them together through a set protocol. The first page is
 * processed only when the whole set succeeds, while later pages are handled directly in the page
 * callback. handleResponseData then fills the banner from m_obj, parses subjects and calls
 * refreshView4Data, which turns the page into typed rows and hands targetList to the list holder.
 * Broadcast receivers registered in initViewListener drive refresh and prompt hiding, and
 * onDestroy unregisters them.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.ForumAdvResultObject;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.RecommSubjectItemBean;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.RecommSubjectParser;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.RecommSubjectTitleBean;
import com.huawei.it.xinsheng.lib.publics.app.headline.holder.MyAttentionFooterHolder;
import com.huawei.it.xinsheng.lib.publics.app.headline.holder.MyAttentionHeaderHolder;
import com.huawei.it.xinsheng.lib.publics.app.headline.holder.RecommSubjectItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.headline.holder.RecommSubjectTitleHolder;
import com.huawei.it.xinsheng.lib.publics.app.myattention.bean.MyAttentionListBean;
import com.huawei.it.xinsheng.lib.publics.app.myattention.utils.AlignBottomScroller;
import com.huawei.it.xinsheng.lib.publics.app.myattention.utils.MyAttentionHelper;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppHomeDataRequest;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemHolder;
import com.huawei.it.xinsheng.lib.widget.autoscroll.AdvViewPager;
import com.huawei.it.xinsheng.lib.widget.autoscroll.ViewPagerStaticIndecator;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IPerformPull;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.protocol.publics.protocol.IProtSetAble;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * Besides the list item clicks, it handles clicks on the search text; the multi-item operate
 * callback is implemented but left empty.
 */
public class ForumCommendFragment extends AppBaseFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener, ListMulItemHolder.IListMulItemListener {

    private static final String TAG = ForumCommendFragment.class.getSimpleName();



    private FrameLayout advFrameLayout = null;
    private TextView mTopForumTitle = null;                  //头条社区条码+标题
    private AdvViewPager mAutoScrollViewPager = null;        //头条广告banner
    private PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * True while a paged request is in flight, set by updateBtn from onRequestPre and cleared in
     * onRequestAfter; setRefresh4RadioBtnClick starts no refresh while it is true.
     */
    private boolean isReflushing = false;
    /**
     * Paging cursor put into the request URL: "-1" asks for the first page, and handleResponseData
     * moves it to the id of the last content item received.
     */
    private String lastId = "-1";
    /**
     * Holds first-page-only data (top ads, subject_sort, attention_sort); the banner, its touch
     * and page listeners and isShowLoadingView all read from it, and later pages never overwrite
     * it.
     */
    private ForumAdvResultObject m_obj = new ForumAdvResultObject();
    private FrameLayout mRootLayout;
    private ViewPagerStaticIndecator pager_indicator_v;
    private BroadcastReceiver boundErrorReceiver;
    /**
     * Set in fillAdvView when there is only one banner item, so setUserVisibleHint keeps auto
     * scrolling off for a non-cycling banner.
     */
    private boolean isForceStop;
    private TextView titlebar_search_tv;
    private RecommSubjectParser dataParser;
    private IProtPageAble<ForumAdvResultObject> mForumProtocol;

    /**
     * The single list handed to mListHolder; it is cleared and rebuilt on the first page and only
     * appended to on later pages, and onItemClick indexes into it by click position.
     */
    private final List<ListHolder.IListHolderable> targetList = new ArrayList<>();
    private ZPageCallImpl mPageCallImpl;
    private AppBarLayout mAppBarLayout;
    /**
     * Latest page response, set in onResponse and consumed by handleResponseData and
     * refreshView4Data; nulled when the combined request fails.
     */
    private ForumAdvResultObject mCurrPageForumData;
    private LinearLayout mAttentionLayout;
    private View mAttentionUpdateView;
    private IProtNetAble<JSONObject> mAttentionProtocol;
    private View advTitleLayout;
    private AlignBottomScroller mAlignBottomScroller;
    /**
     * Index in targetList of the attention header row, or -1 when no attention block is inserted;
     * the "updated" prompt uses it to compute how far to scroll.
     */
    private int mFirstAttentionItemPosition = -1;

    /**
     * Row view types stored in each list item; every value must stay below the 11 returned by
     * getHolderTypeCount, so the largest (10) sets that count.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_BIG_PICTURE = 1;
    private static final int TYPE_SUBJECT_CONTENT = 2;
    private static final int TYPE_SUBJECT_TITLE = 3;
    private static final int TYPE_VOTE = 4;
    private static final int TYPE_PK = 5;
    private static final int TYPE_ACTIVITY = 6;
    private static final int TYPE_MY_ATTENTION_HEADER = 9;
    private static final int TYPE_MY_ATTENTION_FOOTER = 10;

    private IProtSetAble mProtSetProtocol;
    /**
     * Attention items from the latest attention request; cleared before each such request and
     * again when a later page arrives, so the block and its prompt belong only to the first page.
     */
    private final List<MyAttentionListBean> mMyAttentionData = new ArrayList<MyAttentionListBean>();
    private BroadcastReceiver mHideMyAttentionReceiver;
    /**
     * Rebuilt on every refreshView4Data from the current page's items that carry a voice URL, then
     * handed to the audio player.
     */
    private List<AudioBean> audioList = new ArrayList<>();

    @Override
    protected boolean isTabFragment() {
        return true;
    }

    @Override
    protected boolean isPaddingLR() {
        return true;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mRootLayout = (FrameLayout) inflate(R.layout.layout_forum_commend);
        mAttentionLayout = (LinearLayout) mRootLayout.findViewById(R.id.ll_contain);
        mAttentionUpdateView = mRootLayout.findViewById(R.id.tv_attention);
        // LayoutTransition makes child visibility changes in this container animate, such as the
        // attention prompt appearing or hiding.
        mAttentionLayout.setLayoutTransition(new LayoutTransition());

        // 初始化搜索栏
        View search_title_bar = mRootLayout.findViewById(R.id.common_search_title_bar);
        titlebar_search_tv = (TextView) mRootLayout.findViewById(R.id.tv_search_titlebar_search);
        // When opened with hasFromRecom true, the search bar is hidden; otherwise it stays as
        // inflated.
        boolean hasFromRecom = (boolean) getArgumentValues("hasFromRecom", false);
        if (hasFromRecom) {
            search_title_bar.setVisibility(View.GONE);
        }

        //holder
        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {

            // Loading view shows only while favour, top ads and content of m_obj are all empty,
            // i.e. before any first-page data has been copied in.
            protected boolean isShowLoadingView() {
                return (m_obj != null)
                        && (m_obj.result.favour.isEmpty() && m_obj.result.mobile_index_top.isEmpty() && m_obj.result.mobile_index_content.isEmpty());

            }

            // Card types (big picture, vote, PK, activity) wrap a body holder inside
            // ListItemHolder2; subject and attention rows use their own holders; anything else
            // falls back to ListItemHolder. Every result is wrapped in a ListHolder that sets the
            // row background.
            protected BaseHolder<ListHolder.IListHolderable> getHolder(final int position) {
                BaseHolder baseHolder;
                switch (getHolderType(position)) {
                    case TYPE_BIG_PICTURE:
                        baseHolder = new ListItemHolder2(mContext, new Attach7ImgListHodler(mContext));
                        break;
                    case TYPE_VOTE:
                        baseHolder = new ListItemHolder2<>(mContext, new CardVoteDescHolder(mContext));
                        break;
                    case TYPE_PK:
                        baseHolder = new ListItemHolder2<>(mContext, new CardPKDescHolder(mContext));
                        break;
                    case TYPE_ACTIVITY:
                        baseHolder = new ListItemHolder2<>(mContext, new CardActivityDescHolder(mContext));
                        break;
                    case TYPE_SUBJECT_TITLE:
                        baseHolder = new RecommSubjectTitleHolder(mContext);
                        break;
                    case TYPE_SUBJECT_CONTENT:
                        baseHolder = new RecommSubjectItemHolder(mContext);
                        break;
                    case TYPE_MY_ATTENTION_HEADER:
                        baseHolder = new MyAttentionHeaderHolder(mContext);
                        break;
                    case TYPE_MY_ATTENTION_FOOTER:
                        baseHolder = new MyAttentionFooterHolder(mContext);
                        break;
                    default:
                        baseHolder = new ListItemHolder(mContext);
                        break;
                }
                // Final copy so the anonymous ListHolder below can reach the inner holder's root
                // view.
                final BaseHolder holder = baseHolder;

                return new ListHolder(mContext, baseHolder) {
                    @Override
                    protected void refreshView() {
                        super.refreshView();
                        final Object obj = getData().getHolderData();
                        // Attention rows get a tinted background and, once bound, broadcast
                        // HIDE_MY_ATTENTION so the receiver hides the "updated" prompt; every
                        // other row is reset to transparent because holders are reused across row
                        // types.
                        if (obj instanceof MyAttentionListBean) {
                            holder.getRootView().setBackgroundColor(ResourceUtil.getColor(R.color.my_attention_item_bg_color));
                            Broadcast.HIDE_MY_ATTENTION.send();
                        } else {
                            holder.getRootView().setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                };
            }

            protected int getHolderTypeCount() {
                //这个地方的数值就是和下面getHolderType(int position)的数值是绑定的，必须比它最大的一个值要大1，否则会抛异常
                return 11;
            }

            protected int getHolderType(int position) {
                // Reads the type stored in the item at this position, which refreshView4Data or
                // getMyAttentionItemData set with createIListHoderable.
                return ((ListHolder.IListHolderable) ((List) getData()).get(position)).getHolderType();
            }
        };
        mListHolder.setListViewSelector(R.color.transparent);
        FrameLayout fl_contain = (FrameLayout) mRootLayout.findViewById(R.id.fl_contain);
        // The list holder's view goes into fl_contain inside the inflated root.
        fl_contain.addView(mListHolder.getRootView());

        //广告
        View adv_view = inflate(R.layout.layout_forum_adv);
        advTitleLayout = adv_view.findViewById(R.id.ll_contain);
        pager_indicator_v = (ViewPagerStaticIndecator) adv_view.findViewById(R.id.pager_indicator_v);
        advFrameLayout = (FrameLayout) adv_view.findViewById(R.id.animal_viewpager);
        mTopForumTitle = (TextView) adv_view.findViewById(R.id.tv_adv_top_title);
        mAutoScrollViewPager = (AdvViewPager) adv_view.findViewById(R.id.autoScrollViewPager);

        // The banner layout becomes a list header, so it scrolls with the feed; loading state is
        // shown until the first response.
        mListHolder.addHeaderView(adv_view);
        mListHolder.setStateLoading();
        return mRootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.$_sys_time("preSetUp", "onViewCreated forcomm: ");
    }

    @Override
    protected void performPv() {
        super.performPv();
        performPv(R.id.home_h_tok);
    }

    @Override
    protected void initViewData() {
        // The parser must exist before the first request, because handleResponseData fills it on
        // every first-page response.
        dataParser = new RecommSubjectParser();
        mListHolder.setStateLoading();
        doReqData();
        LogUtil.$_sys_time("logintime", "开始请求头条数据");
    }

    /**
     * Runs on first load and on every pull-down refresh, building fresh forum, attention and set
     * protocols each time rather than reusing the previous ones.
     */
    private void doReqData() {
        boolean isVisitor = UserInfo.isVisitor();

        // The attention request is built only for logged-in users, so visitors never get an
        // attention block or prompt.
        if (!isVisitor) {
            mAttentionProtocol = ProtocolEngine.get().getNetProtocol(mContext);
            mAttentionProtocol.setReqUrl(MyAttentionHelper.getRequestUrl(3));
            mAttentionProtocol.setListener(new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onRequestPre() {
                    super.onRequestPre();
                    // Clearing here keeps repeated refreshes from piling old attention items onto
                    // new ones.
                    mMyAttentionData.clear();
                }

                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    // A missing or non-array "result" gives null, leaving the list empty so
                    // getMyAttentionItemData adds no block.
                    final JSONArray jsonArray = response.optJSONArray("result");
                    if (jsonArray != null) {
                        List<MyAttentionListBean> list = JsonUtil.parseArray(jsonArray.toString(), MyAttentionListBean.class);
                        if (list != null) {
                            mMyAttentionData.addAll(list);
                        }
                    }
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    advFrameLayout.setVisibility(View.INVISIBLE);
                }
            }.setResponseClazz(JSONObject.class));
        }

        mForumProtocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        // The URL carries lastId, so on the first call it is the "-1" cursor unless a previous
        // page has already moved it; onRequestPre rewrites it before each request.
        mForumProtocol.setReqUrl(AppHomeDataRequest.getAllForumAdvListUrl(lastId));
        mForumProtocol.setPageStartPage(1);
        mPageCallImpl = (new ZPageCallImpl<ForumAdvResultObject>(
                mContext,
                mForumProtocol,
                ForumAdvResultObject.class,
                mListHolder,
                2) {

            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A refresh runs only if there is no pull guard or the guard's onPull(1) returns
                // false, which for mode 1 means the page load state is 0; doReqData then also
                // re-fetches attention data.
                if (iPerformPull == null || !iPerformPull.onPull(1)) {
                    doReqData();
                }
            }

            @Override
            public void onResponse(ForumAdvResultObject response, int startP, int p, int limit) {
                super.onResponse(response, startP, p, limit);
                mCurrPageForumData = response;
                // First-page data waits for the set listener so attention data is present; later
                // pages skip attention and are processed at once.
                if (!isFirstPage()) {//如果不是首页，不需要请求用户关注数据，故直接处理数据
                    mMyAttentionData.clear();
                    handleResponseData();
                }
            }

            @Override
            protected int curDataSize(ForumAdvResultObject response, int startP, int p, int limit) {
                //因为广告的缓存
                List<AdvForumResultWapper> items = response.result.mobile_index_content;
                // Reports 1 instead of 0 when the page has no content but does have favour or top
                // ads, otherwise the content count; e.g. no content with 3 top ads gives 1, and 10
                // content items give 10.
                return (items.isEmpty() && ((response.result.favour != null && !response.result.favour.isEmpty()) || !response.result.mobile_index_top.isEmpty())) ? 1 : items.size();
            }

            @Override
            public void onErrorResponse(@NonNull String msg) {
                super.onErrorResponse(msg);
                advFrameLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                updateBtn(true);
                // A first-page request resets the cursor to "-1"; the URL is rebuilt on every
                // request because lastId changes between pages.
                if (isFirstPage()) {
                    lastId = "-1";
                }
                mForumProtocol.setReqUrl(AppHomeDataRequest.getAllForumAdvListUrl(lastId));
                // The footer stays hidden during a first-page load and is shown again when the set
                // request succeeds.
                if (mPageCallImpl.isFirstPage()) {
                    mPageCallImpl.setFooterViewVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                updateBtn(false);
            }
        }).setIPerformPull(new IPerformPull() {
            @Override
            public boolean onPull(int mode) {
                // Returns true to block the pull: always when the load state is not 0, and for
                // mode 2 also when the footer's visible height is 1 px or less, e.g. a footer
                // scrolled fully out of view gives height 0 and the pull is refused.
                boolean result = mPageCallImpl.getCurLoadState() != 0;
                if (!result) {
                    if (mode == 2) {
                        View footerView = mPageCallImpl.getFooterView();
                        if (footerView != null) {
                            Rect rect = new Rect();
                            footerView.getGlobalVisibleRect(rect);
                            int rectHeight = rect.height();
                            if (rectHeight <= 1) {//footerView已经消失，此时不给pull;
                                result = true;
                            }
                        }
                    }
                }

                return result;
            }
        });
        // Turns off the page callback's automatic animation control.
        mPageCallImpl.setAutoControlAnimation(false);
        mForumProtocol.setListener(mPageCallImpl);

        mProtSetProtocol = ProtocolEngine.get().getProtSetProtocol(mContext);
        // Visitors run the forum request alone; logged-in users run forum and attention requests
        // together so both results are in place before the first page is built.
        if (isVisitor == true) {
            mProtSetProtocol.execTogether(mForumProtocol);
        } else {
            mProtSetProtocol.execTogether(mForumProtocol, mAttentionProtocol);
        }
        mProtSetProtocol.setAllowExecIfFailed(false);// 一个失败另一个不进行
        mProtSetProtocol.setListener(new ZBaseCallImpl<String>() {
            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // Hides the attention prompt at the start of each combined request; it only
                // reappears through showAttentionUpdatedUI.
                mAttentionUpdateView.setVisibility(View.GONE);
            }

            @Override
            public void onResponseClass(@NonNull String response) {
                super.onResponseClass(response);

                // State and footer are set before the isAdded check, so they change even when the
                // fragment is detached; only data processing is skipped then.
                mListHolder.setStateSuccess();
                mPageCallImpl.setFooterViewVisibility(View.VISIBLE);
                if (!isAdded()) {
                    return;
                }

                // Only the first page is built here; later pages were already handled in
                // onResponse.
                if (mPageCallImpl.isFirstPage()) {
                    handleResponseData();
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // On failure both data holders are cleared, the banner frame is hidden and the
                // list shows the error message.
                mMyAttentionData.clear();
                mCurrPageForumData = null;
                advFrameLayout.setVisibility(View.INVISIBLE);
                mListHolder.setStateError(msg);
            }
        });

        mProtSetProtocol.loadData();
    }

    /**
     * Requires mCurrPageForumData to be set; on the first page it copies banner and sort data into
     * m_obj, refills the banner and parses subjects, then builds rows and may show the attention
     * prompt.
     */
    private void handleResponseData() {
        final ForumAdvResultObject response = mCurrPageForumData;
        final List<AdvForumResultWapper> items = response.result.mobile_index_content;

        if (mPageCallImpl.isFirstPage()) {//首页真实更新，分页不修改
            m_obj.result.mobile_index_top = response.result.mobile_index_top;
            m_obj.result.subject_sort = response.result.subject_sort;
            m_obj.result.attention_sort = response.result.attention_sort;
            fillAdvView();
            dataParser.parseSubjectItemData(response.result.mobile_index_subject);
        }

        // An empty page leaves the cursor unchanged, so the next request repeats the same lastId.
        if (!items.isEmpty()) {
            lastId = items.get(items.size() - 1).id;
        }

        // favour being non-empty is passed on as isShowSubApp and only affects the subject title
        // bean.
        refreshView4Data(response.result.favour != null && !response.result.favour.isEmpty());
        if (!UserInfo.isVisitor()) {
            // Attention data is cleared for later pages, so in practice the prompt can only be
            // considered for the first page.
            if (mMyAttentionData.size() > 0) {
                showAttentionUpdatedUI();
            }
        }

        LogUtil.$_sys_time("logintime", "头条数据请求完成，界面展示");
    }

    /**
     * Returns false only when the first attention item has a non-zero time equal to the stored
     * one; a different time is stored and returns true, and empty data or time 0 also return true.
     * Because it writes the time, a second call with the same data returns false, e.g. stored 100,
     * new 200 stores 200 and returns true, and the next refresh with 200 returns false.
     */
    private boolean isMyAttentionDataValid() {
        boolean result = true;
        if (mMyAttentionData.size() > 0) {
            final MyAttentionListBean firstBean = mMyAttentionData.get(0);
            final long time = ParseUtils.parseLong(firstBean.getLastTidcTime());
            if (time != 0L) {
                final long recordTime = MyAttentionHelper.getLastTidcTime();
                if (recordTime != time) {
                    MyAttentionHelper.setLastTidcTime(time);//不同时更新本地记录的时间
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Shows the prompt only on the first page and only when attention data has changed since the
     * last stored time.
     */
    private void showAttentionUpdatedUI() {
        boolean isFirstPage = mPageCallImpl.isFirstPage();
        if (isFirstPage && isMyAttentionDataValid()) {
            mAttentionUpdateView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    mAttentionUpdateView.setVisibility(View.GONE);
                    if (mAlignBottomScroller == null) {
                        mAlignBottomScroller = new AlignBottomScroller(mListHolder.getAbsListView());
                    }
                    // The block is header at mFirstAttentionItemPosition, items after it and the
                    // footer at first + size + 1; e.g. first 5 with 3 items gives footer index 9,
                    // and startScroll receives 11.
                    final int lastItemPosition = mFirstAttentionItemPosition + mMyAttentionData.size() + 1;
                    mAlignBottomScroller.startScroll(lastItemPosition + 2);
                }
            });
            mAttentionUpdateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps page items to typed rows; vote and PK cards get their own types unless imageType is 5,
     * small-image items use the default type and all others the big picture type.
     */
    private void refreshView4Data(boolean isShowSubApp) {
        final List<AdvForumResultWapper> contentList = mCurrPageForumData.result.mobile_index_content;
        final List<ListHolder.IListHolderable> resultList = new ArrayList<>();
        audioList.clear();
        for (AdvForumResultWapper itemBean : contentList) {
            if (!TextUtils.isEmpty(itemBean.voiceUrl)) {
                audioList.add(new AudioBean(itemBean));
            }
            if (!"5".equals("" + itemBean.imageType) && itemBean.isVoteCard()) {
                resultList.add(ListHolder.createIListHoderable(TYPE_VOTE, itemBean));
                continue;
            }
            if (!"5".equals("" + itemBean.imageType) && itemBean.isPkCard()) {
                resultList.add(ListHolder.createIListHoderable(TYPE_PK, itemBean));
                continue;
            }

            resultList.add(ListHolder.createIListHoderable((itemBean.isSmallImgType() ? TYPE_DEFAULT : TYPE_BIG_PICTURE), itemBean));
        }
        // The same list of voice items is registered under two player keys.
        AudioPlayerManager.setAudioList("首页", audioList);
        AudioPlayerManager.setAudioList("首页-头条", audioList);

        if (mPageCallImpl.isFirstPage()) {
            // First page rebuilds the whole list, so earlier pages are dropped on refresh.
            targetList.clear();
            final boolean isVisitor = UserInfo.isVisitor();
            final boolean isInsertSubject = dataParser.resultList.size() > 0;
            // Attention is inserted for every logged-in user, but with no attention data its list
            // is empty, so nothing is added while mFirstAttentionItemPosition is still set.
            final boolean isInsertAttention = !isVisitor;
            final int subjectSort = m_obj.result.subject_sort;
            final int attentionSort = m_obj.result.attention_sort;
            List<ListHolder.IListHolderable> subjectDataList = getSubjectItemData(isShowSubApp, subjectSort);
            List<ListHolder.IListHolderable> attentionDataList = getMyAttentionItemData();

            //这个地方所有返回这两个int值有修改，都要主要一块也进行修改
            final int pageItemSize = contentList.size();
            // Sort 0 or a value past the page size places the block at the end of the page; e.g.
            // 20 items with sort 5 inserts at 5, while sort 0 or 30 inserts at 20.
            int subjectInsertPosition = subjectSort == 0 || subjectSort > pageItemSize ? pageItemSize : subjectSort;                   //当前页靠后
            int attentionInsertPosition = attentionSort == 0 || attentionSort > pageItemSize ? pageItemSize : attentionSort;   //当前页靠后

            if (!isInsertSubject && !isInsertAttention) {
                mFirstAttentionItemPosition = -1;
            } else if (isInsertSubject && !isInsertAttention) {
                resultList.addAll(subjectInsertPosition, subjectDataList);
                mFirstAttentionItemPosition = -1;
            } else if (isInsertAttention && !isInsertSubject) {
                resultList.addAll(attentionInsertPosition, attentionDataList);
                mFirstAttentionItemPosition = attentionInsertPosition;
            } else {//subject 和 attention 都要插入
                if (subjectInsertPosition == attentionInsertPosition) {
                    /**
                     * 这里把两者合二为一处理结果为：subject{title,item1,...,itemN} 处于 myattention{item1,...,itemN}之前
                     */
                    List<ListHolder.IListHolderable> temp = new ArrayList<>();
                    temp.addAll(subjectDataList);
                    temp.addAll(attentionDataList);
                    resultList.addAll(subjectInsertPosition, temp);
                    // Attention header follows the whole subject block, so its index is the shared
                    // position plus the subject block size.
                    mFirstAttentionItemPosition = subjectDataList.size() + subjectInsertPosition;
                } else if (subjectInsertPosition < attentionInsertPosition) {
                    // Inserting the subject block first shifts later rows by its size, so the
                    // attention position is moved by that amount; e.g. subject at 3 with 4 rows
                    // and attention sort 8 puts the attention header at 12.
                    resultList.addAll(subjectInsertPosition, subjectDataList);
                    resultList.addAll(subjectDataList.size() + attentionInsertPosition, attentionDataList);
                    mFirstAttentionItemPosition = subjectDataList.size() + attentionInsertPosition;
                } else {
                    // Attention goes in first at the lower index, so only the subject position is
                    // shifted; the attention header index stays as given.
                    resultList.addAll(attentionInsertPosition, attentionDataList);
                    resultList.addAll(attentionDataList.size() + subjectInsertPosition, subjectDataList);
                    mFirstAttentionItemPosition = attentionInsertPosition;
                }
            }
        }

        // On later pages targetList keeps earlier rows and this page's rows are appended.
        targetList.addAll(resultList);

        mListHolder.setData(targetList);
    }

    /**
     * Builds header, one row per attention item and footer, using empty beans for header and
     * footer; returns an empty list for visitors or when there is no data.
     */
    private List<ListHolder.IListHolderable> getMyAttentionItemData() {
        List<ListHolder.IListHolderable> items = new ArrayList<>();
        if (!UserInfo.isVisitor()) {
            final List<MyAttentionListBean> list = mMyAttentionData;
            final int size = list.size();
            if (size > 0) {
                items.add(ListHolder.createIListHoderable(TYPE_MY_ATTENTION_HEADER, new MyAttentionListBean()));
                for (int i = 0; i < size; i++) {
                    final MyAttentionListBean bean = list.get(i);
                    int type;
                    // Activity, PK and vote cards are checked in that order; otherwise fewer than
                    // 3 attachments without video gives the default row (both such branches give
                    // the same type), and 3 or more attachments or a video gives a big picture
                    // row.
                    if (bean.isActivityCard()) {
                        type = TYPE_ACTIVITY;
                    } else if (bean.isPkCard()) {
                        type = TYPE_PK;
                    } else if (bean.isVoteCard()) {
                        type = TYPE_VOTE;
                    } else if (bean.getAttach().size() > 0 && bean.getAttach().size() < 3 && !bean.isVideoItem()) {
                        type = TYPE_DEFAULT;
                    } else if (bean.getAttach().size() < 3 && !bean.isVideoItem()) {
                        type = TYPE_DEFAULT;
                    } else {
                        type = TYPE_BIG_PICTURE;
                    }


                    items.add(ListHolder.createIListHoderable(type, bean));
                }
                items.add(ListHolder.createIListHoderable(TYPE_MY_ATTENTION_FOOTER, new MyAttentionListBean()));
            }
        }

        return items;
    }

    /**
     * Starts with a title row whose bean flag is true when the sort position is non-zero or favour
     * is empty, then one row per parsed subject item.
     */
    private List<ListHolder.IListHolderable> getSubjectItemData(boolean isShowSubApp, int insertPosition) {
        final List<ListHolder.IListHolderable> data = new ArrayList<>();
        data.add(ListHolder.createIListHoderable(TYPE_SUBJECT_TITLE, new RecommSubjectTitleBean((insertPosition != 0 || !isShowSubApp))));
        for (int i = 0; i < dataParser.resultList.size(); i++) {
            final RecommSubjectItemBean.RecommSubjectItemBeanWapper item = dataParser.resultList.get(i);
            // Only the last subject item has its line flag set to true; every other item is reset
            // to false.
            item.setShowLine(i == dataParser.resultList.size() - 1);
            data.add(ListHolder.createIListHoderable(TYPE_SUBJECT_CONTENT, item));
        }
        return data;
    }



    @Override
    protected void initViewListener() {
        // The search click listener is attached only after a 33 ms post, so taps before then do
        // nothing.
        titlebar_search_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                titlebar_search_tv.setOnClickListener(ForumCommendFragment.this);
            }
        }, 33);
        mListHolder.setOnItemClickListener(this);
        mListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEvnetCall() {
            // Finds the AppBarLayout lazily; when it is partly scrolled away (top below 0) the
            // list may not intercept pulls and overscroll is turned off, so pull-to-refresh works
            // only with the bar fully expanded.
            public boolean canInterceptEvent() {
                boolean canIntercept = true;
                if (mAppBarLayout == null) {
                    mAppBarLayout = findAppbarLayout(getRootView());
                }
                if (mAppBarLayout != null) {
                    if (mAppBarLayout.getTop() < 0) {
                        canIntercept = false;
                    }
                    mListHolder.setOverScrollEnable(canIntercept);
                }
                return canIntercept;
            }
        });

        mAutoScrollViewPager.setOnTouchListener(new AutoViewPagerOnTouchListener());
        mAutoScrollViewPager.setOnPageChangeListener(new AutoOnPageChangeListener());
        // BOUND_UPDATE_VIEW forces a relayout of the fragment's view; REFRESH_HEADLINE triggers
        // the scroll-to-top refresh only while the fragment is visible to the user.
        boundErrorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (Broadcast.parse(intent.getAction())) {
                    case BOUND_UPDATE_VIEW:
                        if (getView() != null) {
                            getView().requestLayout();
                            getView().invalidate();
                        }
                        break;
                    case REFRESH_HEADLINE:
                        if (getUserVisibleHint()) {
                            setRefresh4RadioBtnClick();
                        }
                        break;
                }
            }
        };
        // Hides the attention prompt when an attention row has been bound, which the list holder
        // signals with HIDE_MY_ATTENTION.
        mHideMyAttentionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mAttentionUpdateView.getVisibility() == View.VISIBLE) {
                    mAttentionUpdateView.setVisibility(View.GONE);
                }
            }
        };
        // Both receivers are registered here and unregistered in onDestroy.
        Broadcast.registerReceiver(boundErrorReceiver, Broadcast.REFRESH_HEADLINE, Broadcast.BOUND_UPDATE_VIEW);
        Broadcast.HIDE_MY_ATTENTION.registerReceiver(mHideMyAttentionReceiver);
    }

    /**
     * Climbs the parent chain from the given view to the first CoordinatorLayout and looks up the
     * child tagged "AppBarLayout"; returns null if there is no such ancestor or no tagged view.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }

        if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        }

        return null;
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isFromThemeChargeController) {
        super.initDayOrNight(isDay, isFromThemeChargeController);
        // Forces rows to redraw for the new theme; background and search text style are reapplied
        // as well.
        mListHolder.notifyDataSetChangedForce(isDay);
        mRootLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        titlebar_search_tv.setTextAppearance(mContext, R.style.common_secondarytext);
    }

    /**
     * Keeps the banner title and indicator in step with the pager.
     */
    private class AutoOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            String desc = "";
            int size = m_obj.result.mobile_index_top.size();
            if (size > 0) {
                // The pager uses a large virtual position, so the real ad index is the position
                // modulo the ad count; e.g. 3 ads at position 1501 give index 1.
                int index = position % size;
                desc = m_obj.result.mobile_index_top.get(index).name;
                mTopForumTitle.setText(desc);
                pager_indicator_v.updateIndecator(index);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 广告视图，触摸事件
     */
    private class AutoViewPagerOnTouchListener implements View.OnTouchListener {

        private float downX;

        @Override
        public boolean onTouch(View v, MotionEvent m) {
            // -----记录和判断触摸事件时使用的横坐标-----
            float x = m.getX();

            switch (m.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // -----触摸开始时，记录触摸横坐标-----
                    downX = x;
                    break;
                }

                case MotionEvent.ACTION_UP:
                    // -----如果当前处于触摸移动状态，不做点击切换操作-----
                    if (Math.abs(downX - x) < 10) {
                        List<AdvForumResult> listAdvForumResult = m_obj.result.mobile_index_top;
                        AdvForumResult result = listAdvForumResult.get(mAutoScrollViewPager.getCurrentItem() % listAdvForumResult.size());
                        XsPage.Companion.skip(mContext, result.getUrl());
                    }
                    break;
            }

            return false;
        }

    }

    /**
     * 填充广告列表
     */
    private void fillAdvView() {
        int size = m_obj.result.mobile_index_top.size();
        if (size > 0) {
            advFrameLayout.setVisibility(View.VISIBLE);
            advTitleLayout.setVisibility(View.VISIBLE);
            this.pager_indicator_v.initIndecator(size, 0, R.drawable.home_advi_3x, R.drawable.home_advii_3x, ResourceUtil.dip2px(5), ResourceUtil.dip2px(7));

            if (size > 1) {
                mAutoScrollViewPager.setAdapter(new AdvAutoImageAdapter(mContext, m_obj.result.mobile_index_top, true));
                // Starting at size * 500 leaves room to swipe both ways, and that position maps to
                // index 0 by modulo; e.g. 4 ads start at 2000, and 2000 % 4 is 0.
                mAutoScrollViewPager.setCurrentItem(size * 500);
                mAutoScrollViewPager.startAutoScroll();
                mAutoScrollViewPager.setCycle(true);
                this.isForceStop = false;
            } else {
                mAutoScrollViewPager.setAdapter(new AdvAutoImageAdapter(mContext, m_obj.result.mobile_index_top, false));
                mAutoScrollViewPager.setCurrentItem(0);
                // With one ad the title is set here; with several it is set by
                // AutoOnPageChangeListener as pages are selected.
                mTopForumTitle.setText(m_obj.result.mobile_index_top.get(0).name);
                mAutoScrollViewPager.stopAutoScroll();
                mAutoScrollViewPager.setCycle(false);
                this.isForceStop = true;
            }
        } else {
            advFrameLayout.setVisibility(View.GONE);
            advTitleLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the forum and attention requests when the fragment leaves its activity.
        if (mForumProtocol != null) {
            mForumProtocol.stopLoad();
        }
        if (mAttentionProtocol != null) {
            mAttentionProtocol.stopLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAutoScrollViewPager != null) {
            // Auto scroll runs only when the tab is visible and the banner has more than one ad.
            if (isVisibleToUser && !isForceStop) {
                mAutoScrollViewPager.startAutoScroll();
            } else {//Tab不显示或者不可滑动时停止
                mAutoScrollViewPager.stopAutoScroll();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAutoScrollViewPager != null) {
            // Auto scroll restarts on resume and the list is redrawn; onPause stops the scrolling
            // again.
            mAutoScrollViewPager.startAutoScroll();
        }

        if (mListHolder != null) {
            mListHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mAutoScrollViewPager != null) {
            mAutoScrollViewPager.stopAutoScroll();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.tv_search_titlebar_search) {
            ActivitySkipUtils.searchSkip(getActivity(), "normal");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        // Repeated taps within the double-click window are ignored; any exception, such as a
        // position outside targetList, is caught and logged.
        if (XsViewUtil.isFastDoubleClick()) {
            return;
        }
        try {
            ListHolder.IListHolderable item = targetList.get(position);
            int holderType = item.getHolderType();
            // Subject items and attention header and footer rows have no click action here.
            if (holderType == TYPE_SUBJECT_CONTENT || holderType == TYPE_MY_ATTENTION_HEADER || holderType == TYPE_MY_ATTENTION_FOOTER) {
                return;
            }
            final Object obj = item.getHolderData();
            if (obj instanceof AdvForumResultWapper) {
                AdvForumResultWapper result = (AdvForumResultWapper) obj;
                PersonalResult r = PersonalResult.create(result);
                //魔窗+魔窗入库
                if (ScreenManager.isInMagicWindow(mContext)) {
                    // In magic window mode the item is recorded in forum history when its type is
                    // "forum", otherwise in circle history.
                    if ("forum".equals(result.type)) {
                        HistoryType.FORUM.setBrowser(r);
                    } else {
                        HistoryType.CIRCLE.setBrowser(r);
                    }
                }
                String url = result.getUrl();
                String typecontent = result.getType();
                if (!TextUtils.isEmpty(url)) {
                    XsPage.Companion.skip(mContext, url);
                }
            } else if (obj instanceof MyAttentionListBean) {
                MyAttentionListBean myAttentionListBean = (MyAttentionListBean) obj;
                PersonalResult r = PersonalResult.create(myAttentionListBean);
                //魔窗+魔窗入库
                if (ScreenManager.isInMagicWindow(mContext)) {
                    HistoryType.FORUM.setBrowser(r);
                    HistoryType.CIRCLE.setBrowser(r);
                }
                String url = myAttentionListBean.jumpUrl;
                String typecontent = myAttentionListBean.contentType;

                XsPage.Companion.skip(mContext, url);
            }

            // In magic window mode the list is redrawn after the click.
            if (ScreenManager.isInMagicWindow(mContext)) {
                mListHolder.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }

    }

    /**
     * 点底部RadioBTN刷新
     */
    public void setRefresh4RadioBtnClick() {
        // When no load is in progress, jumps to the top and starts the pull refresh 133 ms later.
        if (!isReflushing) {
            mListHolder.setSelection(0);
            ContextManager.doSomeDelayedTime(new Runnable() {
                @Override
                public void run() {
                    mListHolder.setRefresh(true);

                }
            }, 133);

        } else {
            ResourceUtil.getString(R.string.reflushing);
        }

    }

    /**
     * Stores the loading flag and broadcasts it under "isRefresh".
     */
    private void updateBtn(boolean isRefresh) {
        isReflushing = isRefresh;
        Broadcast.SET_HEADLINE_BUTTON_STATUS.send("isRefresh", isRefresh);
    }

    @Override
    public void onListMulItemOperaterViewClick(ListMulItemHolder listMulItemHolder, ListMulItemHolder.IListMulItemable data, ImageView iv_mulitem_operate) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (boundErrorReceiver != null) {
            Broadcast.unregisterReceiver(boundErrorReceiver);
            boundErrorReceiver = null;
        }
        if (mHideMyAttentionReceiver != null) {
            Broadcast.unregisterReceiver(mHideMyAttentionReceiver);
            mHideMyAttentionReceiver = null;
        }
        if (mAlignBottomScroller != null) {
            mAlignBottomScroller.cancelScroll();
            mAlignBottomScroller = null;
        }
    }
}
