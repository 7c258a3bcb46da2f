/*
 * Shows one forum thread as a RecyclerView of part definitions and acts as the passive view for a
 * CardDetailContract presenter. The presenter is injected through setPresenter and started from
 * initViewData, then pushes data, scroll targets and progress states back through the overridden
 * view methods. Paging runs at both ends: AutoLoadMoreUtil listeners call loadMoreDatas and
 * loadPreData, and broadcasts for author-only, patrol, refresh and picture long-press are routed
 * to the presenter. A right-hand drawer lists chapters fetched by a section-list request, and the
 * same pids fill the directory list handed to RequestCardParameter. Image replies are uploaded
 * first, then posted with the returned attachment ids.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.AutoLoadMoreUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter.SlidingMenuListAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter.SlingMenuItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.DirectoryBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SmallVideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.MyDrawerLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.WatermarkDrawable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.CardDetailDividerItemDecoration;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.PKItemDecoration;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SmallVideoViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.widget.newrefresh.CardFooterRefreshView;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;
import com.huawei.it.xinsheng.lib.widget.zoom.ZoomGestureFrameLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

@SuppressLint("WrongConstant")
public class CardDetailFragment extends AppBaseFragment implements CardDetailContract.View, View.OnClickListener{
    /**
     * Created once by initAdapter. onResume, hideRequestProgress, the paging listeners and the
     * scroll helpers use it without a null check, so initViewData must run before any of them.
     */
    private CardDetailAdapter mAdapter;
    private View mRootView;
    private Context mContext;
    private TextView tvTitle;
    private View llTitleBar;
    private View vJoinCircle;
    private View vPendingCircle;
    private TextView vActivityEnroll;
    private TextView sliding_menu_tip;
    private Button btn_vote;
    private ImageView ivFont;
    private ImageView catalog;
    private TextView toComment;
    private View llTitle;
    private TextView tvPkYes;
    private TextView tvPkNo;
    private View llPK;
    private MyDrawerLayout mDrawerLayout;
    /**
     * Its visibility is how onBackKeyDown tells whether the chapter drawer is open.
     */
    private LinearLayout sliding_menu;
    private View sliding_menu_line;
    private ListView mListView;
    /**
     * Filled by the section-list response in the same order as mDirectoryBeans. The last entry's
     * menuId is treated as the final chapter by the comment-count click and by
     * updateCurChapterIndex.
     */
    private List<SlingMenuItemBean> mSlingMenuItemBeans;
    // the chapters' pids, shared with the presenter's request, which steps through them
    private final List<DirectoryBean> mDirectoryBeans = new ArrayList<>();
    private SlidingMenuListAdapter mSlidingMenuListAdapter;

    /**
     * Stays -1 until setReplyCount parses the server value, then goes up by one locally after each
     * successful reply result with code 200. The comment-count click compares it with the chapter
     * count.
     */
    int mReplycount = -1;

    /**
     * Read from shared preferences in uploadImage and sent with the image reply. initSlidingMenu
     * uses a local variable of the same name that comes from the fragment arguments instead.
     */
    private String tid;



    /**
     * The load-more callback adds a footer only when the adapter has none, so repeated triggers do
     * not stack footers. The separate addFooterView callback adds one without that check.
     */
    private AutoLoadMoreUtil.OnLoadMoreListener getOnLoadMoreListener() {
        return new AutoLoadMoreUtil.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mAdapter.getFooterViewsCount() == 0) {
                    mPresenter.addLoadMoreView();
                }
                mPresenter.loadMoreDatas(true);
            }

            @Override
            public void addFooterView()
            {
                mPresenter.addLoadMoreView();
            }
        };
    }

    /**
     * Mirrors the load-more listener for the top of the list: onLoadPreInit only makes sure a
     * header exists and starts no request.
     */
    private AutoLoadMoreUtil.OnLoadPreListener getOnLoadPreListener() {
        return new AutoLoadMoreUtil.OnLoadPreListener() {
            @Override
            public void onLoadPre() {
                mPresenter.loadPreData(true);
            }

            @Override
            public void onLoadPreInit() {
                if (mAdapter.getHeaderViewsCount() == 0) {
                    mPresenter.addLoadPreView();
                }
            }

            @Override
            public void addHeaderView() {
                mPresenter.addLoadPreView();
            }

        };
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private CardDetailDividerItemDecoration mDividerItemDecoration;
    private BroadcastReceiver mReceiver;
    /**
     * Static, so it is shared by every instance. It is reset to a new bean in initContentView and
     * nulled in onDestroyView, so it holds a value only while some fragment view exists.
     */
    public static CardVoteItemBean cacheData = null;
    /**
     * Set from the "attach" array of the reply response; optJSONArray leaves it null when the
     * server sends none.
     */
    protected JSONArray attachArray;
    //新选中的照片
    private ArrayList<PhotoBean> newSelectedPics;
    private RequestCardParameter mRequestCardParameter;
    /**
     * Comes from the "topic_type" argument in initSlidingMenu and decides whether the vote button
     * shows. The debate checks use mPresenter.getTopicType() instead.
     */
    private String topicType = "";
    private boolean isJoin = false;
    /**
     * True while the patrol view is active (VIEW_ONLY_PATROL with adminCheck "1"). While set, the
     * answer button and both PK buttons do nothing. The author-only broadcast clears it.
     */
    private boolean isAdminCheck = false;
    /**
     * Only changeReplyButtonState writes this flag.
     */
    private boolean isReplyEnable;

    private View llBottom;
    private View vTop;
    private Button mBtnJoinIn;
    private ImageButton mBtnAddImage;

    /**
     * Name of the preferences file that uploadImage reads the "fid" and "tid" keys from.
     */
    private static final String SHAREPRENCE_FORUM = "week_forum_info";

    private XSRefreshLayout mRefreshLayout;
    private DefaultTipsHelper mTipsHelper;
    private View vBarMenu;
    private View vBarMenu_1;

    /**
     * Created on first use in showLoadPreView and reused after that. Its drawable is cast to
     * AnimationDrawable to start and stop the spinner.
     */
    private ImageView mHeaderLoadingView;
    private CardDetailContract.Presenter mPresenter;

    private PKItemDecoration pkItemDecoration;

    /**
     * Holds the size seen after the last pinch. The zoom handlers compare it with the new size to
     * tell "already at the limit" apart from a real change.
     */
    int preFontSize = FontMode.getFontSize();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Returns a fragment without arguments. initSlidingMenu reads "tid" and "topic_type" only when
     * arguments exist; otherwise the chapter request gets an empty tid and topicType stays empty.
     */
    public static CardDetailFragment newInstance() {
        return new CardDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View view = inflate(R.layout.fragment_card_detail);
        mRootView = view;
        mContext = getActivityZ();
        mRecyclerView = view.findViewById(R.id.rcv_card_detail);
        mRefreshLayout = view.findViewById(R.id.rfl_card);
        // Attaches the card footer view that the refresh layout shows while a load-more is under
        // way.
        mRefreshLayout.setRefreshFooterView(new CardFooterRefreshView(getContext()), new XSRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = view.findViewById(R.id.tv_title);
        // The helper wraps both the refresh layout and the list so that it can switch between
        // loading, error, empty and has-more states.
        mTipsHelper = new DefaultTipsHelper(mRefreshLayout, mRecyclerView);
        llBottom = view.findViewById(R.id.ll_bottom);
        llPK = view.findViewById(R.id.ll_pk);
        llTitleBar = view.findViewById(R.id.ll_title_bar);
        vJoinCircle = view.findViewById(R.id.tv_join);
        vPendingCircle = view.findViewById(R.id.tv_pending);
        llTitle = view.findViewById(R.id.ll_title);
        vActivityEnroll = view.findViewById(R.id.btn_activity_enroll);
        vTop = view.findViewById(R.id.tv_top);
        tvPkYes = view.findViewById(R.id.tv_pk_yes);
        tvPkNo = view.findViewById(R.id.tv_pk_no);
        vBarMenu = view.findViewById(R.id.iv_bar_menu);
        vBarMenu_1 = view.findViewById(R.id.iv_more);
        // Uses the same id as vActivityEnroll, so both fields point at one view.
        mBtnJoinIn = view.findViewById(R.id.btn_activity_enroll);
        mBtnAddImage = view.findViewById(R.id.btn_activity_enroll_image);
        ivFont = view.findViewById(R.id.font);
        // The font button stays hidden; font size changes arrive through the pinch gestures set up
        // in setZoomGestureListener.
        ivFont.setVisibility(View.GONE);
        catalog = view.findViewById(R.id.catalog);
        catalog.setOnClickListener(this);

        toComment = view.findViewById(R.id.to_comment);
        toComment.setOnClickListener(this);
        btn_vote =(Button)view.findViewById(R.id.btn_vote);
        if (mPresenter != null) {
            mBtnJoinIn.setVisibility(View.GONE);
            mBtnAddImage.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // A fresh vote cache is created every time the view is built.
        cacheData = new CardVoteItemBean();
        // Besides building the drawer, this reads the fragment arguments (which set topicType) and
        // starts the chapter-list request.
        initSlidingMenu(view);
        return view;
    }

    @Override
    protected void initViewData() {
        initAdapter();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (ThreadType.DEBATE.match(mPresenter.getTopicType())) {
            if (!(llPK.getVisibility() == View.VISIBLE)) {
                llPK.setVisibility(View.VISIBLE);
                vBarMenu.setVisibility(View.VISIBLE);
                vBarMenu_1.setVisibility(View.GONE);
            }
        } else {
            if (!(llBottom.getVisibility() == View.VISIBLE)) {
                llBottom.setVisibility(View.VISIBLE);
            }
            if (!(getRootView().findViewById(R.id.tv_answer).getVisibility() == View.VISIBLE)) {
                getRootView().findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
            }
        }

        if (!(llTitleBar.getVisibility() == View.VISIBLE)) {
            llTitleBar.setVisibility(View.VISIBLE);
        }

        if (!(vTop.getVisibility() == View.VISIBLE)) {
            vTop.setVisibility(View.VISIBLE);
            quickScrollViewBottom();
        }


        // For polls, finds the first VotePartDefinition and styles the button from its
        // extra.status: "2" uses setBtnVoted, "3" uses setBtnVoteFinish and "1" uses
        // setBtnVoteInit. Any other status leaves the button as it was. The loop stops after the
        // first vote part.
        if (ThreadType.POLL.match(topicType)) {
            btn_vote.setVisibility(View.VISIBLE);
            for (BasePartDefinition basePartDefinition : mAdapter.getData()) {
                if (basePartDefinition instanceof VotePartDefinition) {
                    final CardVoteItemBean cardVoteItemBean = (CardVoteItemBean) basePartDefinition.data;
                    if ("2".equals(cardVoteItemBean.extra.status)) {
                        setBtnVoted();
                    } else if ("3".equals(cardVoteItemBean.extra.status)) {
                        setBtnVoteFinish();
                    } else if ("1".equals(cardVoteItemBean.extra.status)) {
                        setBtnVoteInit();
                    }
                    break;
                }
            }
        } else {
            btn_vote.setVisibility(View.GONE);
        }
        // mRequestCardParameter must have been set by initViewAfterReq before this runs. Threads
        // that are not serialized check whether the page is short.
        if (!mRequestCardParameter.getIsSerialized()) {
            reqLoadPreData();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 页面请求后没铺满屏幕时需要加载上一页数据
     */
    private void reqLoadPreData() {
        // After 500 ms, if the adapter holds fewer than 20 items, adds a header when none exists
        // and loads the previous page. For example, 12 items trigger an earlier-page load and 25
        // items do nothing.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() < 20) {
                    if (mAdapter.getHeaderViewsCount() == 0) {
                        mPresenter.addLoadPreView();
                    }
                    mPresenter.loadPreData(true);
                }
            }
        }, 500);
    }

    @Override
    public void requestNotifyDataSetChangedPre() {
    }

    @Override
    public void onCommentSucces() {
    }

    @Override
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
    }

    @Override
    public void setTitle(String title, int faceResId) {
        tvTitle.setText(" " + title);
        mPresenter.handleJoinView(vJoinCircle, vActivityEnroll, vPendingCircle);
    }

    @Override
    public void setTitle(String title, String faceUrl) {
        tvTitle.setText(" " + title);
        mPresenter.handleJoinView(vJoinCircle, vActivityEnroll, vPendingCircle);
    }

    /** 设置评论条数
     * @param replycount
     */
    @Override
    public void setReplyCount(String replycount) {
        mReplycount = ParseUtils.parseInt(replycount, 0);
        if (mReplycount > 99) {
            replycount = "99+";
        }
        toComment.setText(replycount);
    }

    @Override
    public void setPkButtonValue(String yesValue, String noValue) {
        tvPkYes.setText(yesValue);
        tvPkNo.setText(noValue);
    }

    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        mRefreshLayout.setEnableRefresh(enableRefresh);
    }

    @Override
    public void setEnableLoardMore(boolean enableRefresh) {
        mRefreshLayout.setEnableLoadMore(enableRefresh);
    }

    @Override
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    @Override
    protected void initViewListener() {
        getRootView().findViewById(R.id.btn_vote).setOnClickListener(this);
        getRootView().findViewById(R.id.tv_answer).setOnClickListener(this);
        getRootView().findViewById(R.id.iv_more).setOnClickListener(this);
        getRootView().findViewById(R.id.iv_back).setOnClickListener(this);
        vBarMenu.setOnClickListener(this);
        vTop.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        vActivityEnroll.setOnClickListener(this);
        mBtnAddImage.setOnClickListener(this);
        getRootView().findViewById(R.id.fl_pk_yes).setOnClickListener(this);
        getRootView().findViewById(R.id.fl_pk_no).setOnClickListener(this);
        AutoLoadMoreUtil.recyclerViewLoadMore(mRecyclerView, RequestCardParameter.getROWCOUNT(), getOnLoadMoreListener());
        AutoLoadMoreUtil.recyclerViewLoadPre(mRecyclerView, RequestCardParameter.getROWCOUNT(), getOnLoadPreListener());

        // Pull-to-refresh only stops the spinner. Load-more through the refresh layout calls
        // refreshMoreDatas.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListenerImpl());
        mTipsHelper.setLoad(new ILoadImpl());

        setZoomGestureListener();

        registerReceiver();
    }

    /**
     * 放大缩小字体手势事件
     */
    private void setZoomGestureListener() {
        // Pinch gestures on the list container step the shared font size through the presenter.
        ZoomGestureFrameLayout FlGesture = getRootView().findViewById(R.id.fl_content_list);
        FlGesture.setOnZoomGestureListener(new ZoomGestureFrameLayout.IZoomGestureListener() {
            @Override
            public void onZoomOut() {
                // After the presenter changes the size, the new value (0 to 2) chooses the toast.
                // For example, previous 2 and still 2 shows font_bigger_already, while previous 1
                // and now 2 shows font_bigger.
                mPresenter.decreaseFontSize(getActivity());
                int fontsize = FontMode.getFontSize();
                if (preFontSize == fontsize && fontsize == 2) {
                    ToastEngine.$(R.string.font_bigger_already);
                } else if (fontsize == 0) {
                    ToastEngine.$(R.string.font_small);
                } else if (fontsize == 1) {
                    ToastEngine.$(R.string.font_big);
                } else if (fontsize == 2) {
                    ToastEngine.$(R.string.font_bigger);
                }
                preFontSize = fontsize;
            }

            @Override
            public void onZoomIn() {
                // Works like onZoomOut but checks the lower limit: previous 0 and still 0 shows
                // font_small_already, and otherwise the toast names the new level.
                mPresenter.creaseFontSize(getActivity());
                int fontsize = FontMode.getFontSize();
                if (preFontSize == fontsize && fontsize == 0) {
                    ToastEngine.$(R.string.font_small_already);
                } else if (fontsize == 0) {
                    ToastEngine.$(R.string.font_small);
                } else if (fontsize == 1) {
                    ToastEngine.$(R.string.font_big);
                } else if (fontsize == 2) {
                    ToastEngine.$(R.string.font_bigger);
                }
                preFontSize = fontsize;
            }
        });
    }

    private void registerReceiver() {
        // Broadcast.parse turns the intent action into the enum. LOCK_CARD is registered but falls
        // into the default case, so this receiver does nothing with it.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (Broadcast.parse(intent.getAction())) {
                    case VIEW_ONLY_AUTHOR:
                        mViewOnlyAuthorReceiver(intent);
                        break;
                    case CARD_REFRESH:
                        mRefreshViewReceiver(intent);
                        break;
                    case VIEW_SET_HOT_COMMENT:
                        mPresenter.refreshDatasAll();
                        break;
                    case VIEW_ONLY_PATROL:
                        mViewSetPatrol(intent);
                        break;
                    case LONG_CLICK_PIC:
                        mPresenter.showPicMenu(mContext,intent.getStringExtra("path"));
                        break;
                    default:
                        break;
                }
            }
        };

        Broadcast.registerReceiver(mReceiver, new Broadcast[]{
                Broadcast.VIEW_ONLY_AUTHOR,
                Broadcast.CARD_REFRESH,
                Broadcast.VIEW_SET_HOT_COMMENT,
                Broadcast.LOCK_CARD,
                Broadcast.VIEW_ONLY_PATROL,
                Broadcast.LONG_CLICK_PIC});
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The analytics click tracking runs first, for every view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int i = view.getId();
        if (i == R.id.tv_answer)
        {
            // Replies are blocked while the patrol view is active.
            if (!isAdminCheck)
            {
                mPresenter.startReply(getActivity(), this);
            }

        }
        else if (i == R.id.iv_more)
        {
            // The more menu is anchored to the bottom bar here and to the PK bar for the bar-menu
            // button, matching whichever bar notifyDataSetChanged made visible.
            mPresenter.showMoreMenu(getActivity(), llBottom);

        }
        else if (i == R.id.iv_bar_menu)
        {
            mPresenter.showMoreMenu(getActivity(), llPK);

        }
        else if (i == R.id.iv_back)
        {
            getActivity().finish();

        }
        else if (i == R.id.ll_title)
        {
            clickTitle();

        }
        else if (i == R.id.tv_top)
        {
            clickTvTop();

        }
        else if (i == R.id.fl_pk_yes)
        {
            if (!isAdminCheck)
            {
                ((BaseCardDetailPresenter) mPresenter).setPkYesOrNo("1");
                mPresenter.startReply(getActivity(), this);
            }
        }
        else if (i == R.id.fl_pk_no)
        {
            if (!isAdminCheck)
            {
                ((BaseCardDetailPresenter) mPresenter).setPkYesOrNo("2");
                mPresenter.startReply(getActivity(), this);
            }
        }
        else if (i == R.id.btn_activity_enroll_image) {
            // Opens the gallery with 0 photos already chosen and at most 10 allowed.
            openGallery(0, 10);
        }
        else if(i==R.id.catalog){
            // The drawer is normally locked closed, so this call is the way to open it.
            // MyDrawerLayout's pre-open hook first highlights the current chapter.
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
        else if(i==R.id.btn_vote){
            mPresenter.submit();
        }
        else if(i==R.id.to_comment){
            // Jumps to the last chapter instead of the comments when there are at least two
            // chapters, the reply count is non-zero and it equals the chapter count minus one. For
            // example, 4 chapters and 3 replies jump to the last menuId, while 10 replies go to
            // the comments.
            if (mSlingMenuItemBeans != null && mReplycount != 0 && mSlingMenuItemBeans.size() > 1 && mReplycount == mSlingMenuItemBeans.size() - 1) {
                mPresenter.SpikChapter(mSlingMenuItemBeans.get(mSlingMenuItemBeans.size() -1).menuId);
            }
            else {
                mPresenter.SkipToComment();
            }
        }
    }

    /**
     * 头部右边的箭头的点击事件
     */
    private void clickTvTop() {
        // A missing tag counts as 0. Tag 0 (arrow rotated 180 by quickScrollViewBottom) scrolls to
        // the bottom and flips the arrow back. Tag 1 scrolls to the top and flips it again.
        int mTag = 0;
        if (vTop.getTag() != null) {
            mTag = (int) vTop.getTag();
        }
        if (mTag == 0) {
            mPresenter.goToBottom();
            quickScrollViewTop();
        } else {
            mPresenter.goToTop();
            quickScrollViewBottom();
        }
    }

    /**
     * 双击标题头回到顶部
     */
    private void clickTitle() {
        // Acts only when XsViewUtil reports a fast double click.
        if (XsViewUtil.isFastDoubleClick()) {
            mPresenter.goToTop();
            quickScrollViewBottom();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every item on return, so that changes made elsewhere, such as font size, show
        // up.
        mAdapter.notifyDataSetChanged();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    private void openGallery(int cur_num, int max_num) {
        GalleryHelper.openGallery(this, cur_num, max_num);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Codes 200, 300 and 211 are passed to the presenter. Only the choose-mask case delays
            // that call until choosePk's callback runs.
            if (requestCode == 200 || requestCode == 300 || requestCode == 211) {

                //maskId 是用户选择的PK马甲id, hasChoose 的值为 0: 表示用户需要选择PK马甲, 1: 表示之前选择过
                if (data != null && "0".equals(data.getStringExtra("hasChoose"))) {
                    //点击某个马甲后,传入这个马甲的id, 并进行相关回调
                    mPresenter.choosePk(data.getStringExtra("maskId") == null ? "" : data.getStringExtra("maskId"), new Runnable() { // 用户选择了马甲
                        @Override
                        public void run() {
                            mPresenter.onActivityResult(getActivity(), data, requestCode);   // 然后再进行别的操作。
                        }
                    });

                } else {
                    mPresenter.onActivityResult(getActivity(), data, requestCode);
                    // Only code 200 bumps the local reply counter. For example, 99 becomes 100 and
                    // the label shows "99+".
                    if (requestCode == 200) {
                        mReplycount ++;
                        if (mReplycount > 99) {
                            toComment.setText("99+");
                        } else {
                            toComment.setText(mReplycount + "");
                        }
                    }
                }

            } else if (requestCode == GalleryHelper.REQUEST_CODE_GALLERY) {
                //选择图片返回
                newSelectedPics = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                // Uploads the photos picked in the gallery.
                uploadImage(newSelectedPics);
            }

        }
    }

    private void uploadImage(ArrayList<PhotoBean> photos) {
        // Mode 0 is private mode. Missing keys give empty strings, so the upload target becomes
        // "forum_" with nothing after it.
        SharedPreferences sp = mContext.getSharedPreferences(SHAREPRENCE_FORUM, 0);
        String fid = sp.getString("fid", "");
        tid = sp.getString("tid", "");
        // Loading is ended by the upload-failure callback or by the reply request's
        // onRequestAfter.
        startLoading(R.string.requesting_data);
        mBBSFileUploader.upload("forum_" + fid, photos);
    }

    /**
     * On success the id list becomes an array, which is empty when the list is null or empty, and
     * the reply is posted with it.
     */
    private BBSFileUploader mBBSFileUploader = new BBSFileUploader() {
        @Override
        public void onUploadedSuccessful(List<String> attachIds) {
            String[] attachId = new String[0];
            if (attachIds != null && attachIds.size() > 0) {
                int size = attachIds.size();
                attachId = new String[size];
                for (int i = 0; i < size; i++) {
                    attachId[i] = attachIds.get(i);
                }
            }
            requestData(attachId);
        }

        @Override
        public void onUploadedFailed(List<String> attachIds, String msg) {
            // A failure shows the fixed failure toast, ends loading and drops any attachments
            // already uploaded.
            handleFailed(msg);
            endLoading();
            clearAttachs();
        }

        @Override
        public void onPhotoUploaded(PhotoBean photoBean, String attachId) {
            // Removes each photo as soon as it is uploaded.
            if (newSelectedPics != null) {
                newSelectedPics.remove(photoBean);
            }
        }
    };

    /**
     * Joins the ids with commas, so {"a1","b2"} gives "a1,b2" and an empty array gives "". The
     * timestamp is in whole seconds, and the reply goes to ForumUrl.reply() with the thread id
     * from preferences.
     */
    public void requestData(String[] attachId) {
        Map<String, String> map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attachId.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(attachId[i]);
        }
        map.put("attachId", sb.toString());
        map.put("mModel", SystemInfo.getDeviceName(NickInfo.getMaskId()));
        map.put("tid", tid);
        map.put("maskId", NickInfo.getMaskId());
        map.put("maskName", NickInfo.getMaskName());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        Requester.reqJson(getContext(), ForumUrl.reply(), map, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // Stays null when the response has no "attach" array.
                attachArray = response.optJSONArray("attach");//支持服务端返回图片信息
                String result = response.toString();
                if (!TextUtils.isEmpty(result)) {
                    handleSuccess(result);
                    // The uploader's attachments are cleared after both a successful and a failed
                    // post.
                    mBBSFileUploader.clearAttachs();
                }
            }

            @Override
            public void onErrorResponse(int errorStatus, @NonNull String errorMessage) {
                super.onErrorResponse(errorStatus, errorMessage);
                handleFailed(errorMessage);
                mBBSFileUploader.clearAttachs();
            }

            @Override
            public void onRequestAfter() {
                // Runs after success or error, so the loading dialog always closes.
                super.onRequestAfter();
                endLoading();
            }
        });
    }

    /**
     * Reuses the presenter's reply-result path by passing code 200 with no activity and no data.
     */
    public void handleSuccess(String result) {
        ToastEngine.$(ResourceUtil.getString(R.string.answer_success));
        if (mPresenter != null) {
            mPresenter.onActivityResult(null,null,200);
        }
    }

    public void handleFailed(String msg) {
        ToastEngine.$(ResourceUtil.getString(R.string.answer_failed));
    }

    @Override
    public void quickScrollViewTop() {
        int tag = 0;
        if (vTop.getTag() != null)
        {
            tag = (int) vTop.getTag();
        }
        if (tag == 0)
        {
            vTop.animate().rotationX(0).setDuration(300).start();
            vTop.setTag(1);
        }
    }

    @Override
    public void quickScrollViewBottom() {
        int tag = 1;
        if (vTop.getTag() != null)
        {
            tag = (int) vTop.getTag();
        }
        if (tag == 1)
        {
            vTop.animate().rotationX(180).setDuration(300).start();
            vTop.setTag(0);
        }
    }

    @Override
    public void scrollViewCid() {

    }

    @Override
    public void scrollViewToCid(int index) {
        scrollToIndex(index, 0);
    }

    @Override
    public void showCommentDialog() {

    }

    @Override
    public void setReplyButtonState(boolean enable) {
        changeReplyButtonState(enable, ModeInfo.isDay());
    }

    @Override
    public int getPositionz() {
        return 0;
    }

    @Override
    public void setBtnVoteFinish() {
            btn_vote.setText(R.string.have_finish);
            btn_vote.setTextColor(Color.parseColor("#999999"));
            btn_vote.setBackgroundResource(R.drawable.vote_bg);
    }

    @Override
    public void setBtnVoted() {
        btn_vote.setText(R.string.have_voted);
        btn_vote.setTextColor(Color.parseColor("#999999"));
        btn_vote.setBackgroundResource(R.drawable.vote_bg);
    }

    @Override
    public void setBtnVoteInit() {
        btn_vote.setText(R.string.card_i_want_to_vote);
        btn_vote.setTextColor(Color.parseColor("#ff8833"));
        btn_vote.setBackgroundResource(R.drawable.vote_bg);
    }

    @Override
    public void initViewAfterReq(RequestCardParameter requestCardParameter) {
        this.mRequestCardParameter = requestCardParameter;
        requestCardParameter.setDirectoryBeanList(mDirectoryBeans);
    }

    @Override
    public void showWatermark() {
        StringBuilder watermarkText = new StringBuilder();
        watermarkText.append(ResourceUtil.getString(R.string.forbidden_copy));
        String userName = UserInfo.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            watermarkText.append(" ").append(userName);
        }
        mRootView.setBackground(new WatermarkDrawable(mContext, watermarkText.toString()));
    }

    private void changeReplyButtonState(boolean enable, boolean isDay) {

        this.isReplyEnable = enable;
    }

    @Override
    public void goToTop() {
        mRecyclerView.stopScroll();
        if (mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(0, 0);
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) mLayoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void goToBottom() {
        mRecyclerView.stopScroll();
        // When the adapter is empty, the end index is -1.
        int endIndex = mAdapter.getData().size() - 1;
        if (mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(endIndex, 0);
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) mLayoutManager).scrollToPositionWithOffset(endIndex, 0);
        }
    }

    @Override
    protected void initDayOrNight(boolean isDay,boolean isBroadcast) {
        changeDayOrNight(isDay);
    }

    private void changeDayOrNight(boolean isDay) {
        // The null check also covers the divider decoration, because initAdapter creates both at
        // the same time.
        if (mAdapter != null) {
            mDividerItemDecoration.initDividerDrawable(getContext(), isDay);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Broadcast.unregisterReceiver(mReceiver);
        hideRequestProgress();
        cacheData = null;
    }

    @Override
    public void finish() {
        if (mPresenter != null) {
            mPresenter.recycler();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public boolean isDestory() {
        return getActivity() == null;
    }

    @Override
    public void addData(BasePartDefinition cardDetailBean) {
        initAdapter();
    }

    private void initAdapter() {
        // Starts the adapter with no data and gives it the vote button. The divider decoration
        // shares the adapter's data list. The PK decoration is added only if the presenter reports
        // a debate topic at the moment the adapter is created.
        if (mAdapter == null) {
            mAdapter = new MyCardDetailAdapter(getActivity(), null,btn_vote);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            mDividerItemDecoration = new CardDetailDividerItemDecoration(getActivity(), mAdapter.getData(), LinearLayoutManager.VERTICAL,getDayOrNight());
            mRecyclerView.addItemDecoration(mDividerItemDecoration);

            if (mPresenter != null && ThreadType.DEBATE.match(mPresenter.getTopicType())) {
                pkItemDecoration = new PKItemDecoration(getActivity(), mAdapter.getData(), getDayOrNight());
                mRecyclerView.addItemDecoration(pkItemDecoration);
            }
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void showTip(String errorMsg) {
        mTipsHelper.showError(true, new Throwable(errorMsg));
    }

    @Override
    public void showToast(String toast) {
        IntegralManager.toast(toast);
    }

    @Override
    public void showRequestProgress() {
        if (!((NewCardDetailActivity) getActivity()).isShowProgress()) {
            mTipsHelper.showLoading(true);
        }

    }

    @Override
    public void showProgress() {
        if (!getActivity().isFinishing()) {
            startLoading(R.string.requesting);
        }
    }

    @Override
    public void hideRequestProgress() {
        mTipsHelper.hideLoading();
        mRefreshLayout.setRefreshing(false);
        mAdapter.removeFooterView(null);
        mAdapter.removeHeaderView(null);
        stopHeaderLoadingAnimation();
        endLoading();
        if (getActivity() != null && ((NewCardDetailActivity) getActivity()).isShowProgress()) {
            ((NewCardDetailActivity) getActivity()).hideProgress();
        }
    }


    @Override
    public void showEndTip() {
    }

    @Override
    public void showLoadMoreView() {
        mTipsHelper.showHasMore();
    }

    @Override
    public void showLoadPreView() {
        FragmentActivity activity = getActivity();
        if (mHeaderLoadingView == null && activity != null) {
            mHeaderLoadingView = mTipsHelper.createLoadingView(activity);
        }
        startHeaderLoadingAnimation();
        mAdapter.addHeaderView(mHeaderLoadingView);
    }

    /**
     * Stopping the animation does not remove the header; hideRequestProgress does that separately.
     */
    private void stopHeaderLoadingAnimation() {
        if (mHeaderLoadingView != null) {
            AnimationDrawable animation = (AnimationDrawable) mHeaderLoadingView.getDrawable();
            animation.stop();
        }
    }

    private void startHeaderLoadingAnimation() {
        if (mHeaderLoadingView != null) {
            AnimationDrawable animation = (AnimationDrawable) mHeaderLoadingView.getDrawable();
            animation.start();
        }
    }

    @Override
    public void hideEndView() {

    }

    @Override
    public void showEmptyView() {
        mTipsHelper.showEmpty();
    }

    @Override
    public void setPresenter(CardDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void scrollToEnd() {
        scrollToIndex(mAdapter.getData().size() - 1, 0);
    }

    /**
     * Does nothing when the layout manager is neither linear nor staggered.
     */
    private void scrollToIndex(int index, int offset) {
        if (mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(index, offset);
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) mLayoutManager).scrollToPositionWithOffset(index, offset);
        }
    }

    @Override
    public void scrollOffset(int offset) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollBy(0, offset);
            }
        });
    }

    @Override
    public void scrollToPosotion(int index, int offset) {
        scrollToIndex(index, offset);
    }

    @Override
    public CardDetailAdapter getCardAdapter() {
        return mAdapter;
    }

    @Override
    public HistoreyDatabean getFirstVisibleItemIndex() {
        int childCount = mLayoutManager.getChildCount();
        int index = -1;
        HistoreyDatabean result = null;
        if (childCount == 0) {
            return null;
        } else {
            View view = mLayoutManager.getChildAt(0);
            RecyclerView.LayoutParams lastViewHolderLP = (RecyclerView.LayoutParams) view.getLayoutParams();
            index = lastViewHolderLP.getViewAdapterPosition();
            if (index < 0) {
                index = lastViewHolderLP.getViewLayoutPosition();
            }

            result = new HistoreyDatabean();
            if (index > 0) {
                BasePartDefinition basePartDefinition = mAdapter.getData().get(index);
                int page = basePartDefinition.page;
                int cardId = basePartDefinition.index;
                int top = view.getTop();
                result.setPage(page);
                result.setIndex(cardId);
                result.setTop(top);

            }
        }

        return result;
    }

    @Override
    public int getFirstVisiblePosition() {
        int childCount = mLayoutManager.getChildCount();
        int result = -1;
        if (childCount == 0) {
            result = -1;
        } else {
            View view = mLayoutManager.getChildAt(0);
            RecyclerView.LayoutParams lastViewHolderLP = (RecyclerView.LayoutParams) view.getLayoutParams();
            result = lastViewHolderLP.getViewAdapterPosition();
            if (result < 0) {
                result = lastViewHolderLP.getViewLayoutPosition();
            }
        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Small-video items posted by the host get no padding, and the others get 35dp of left
     * padding. The padding is set in both cases because the views are recycled.
     */
    private class MyCardDetailAdapter extends CardDetailAdapter {
        public MyCardDetailAdapter(Context context, List<BasePartDefinition> data,Button btn) {
            super(context, data,btn);
        }

        @Override
        protected void onBindDefViewHolder(BaseViewHolder holder, BasePartDefinition bean) {
            super.onBindDefViewHolder(holder, bean);
            if (bean instanceof SmallVideoPartDefinition) {
                SmallVideoViewHolder viewHolder = (SmallVideoViewHolder) holder;
                SmallVideoPartDefinition newBean = (SmallVideoPartDefinition) bean;
                CardVideoBean cardVideoBean = newBean.data;
                if (cardVideoBean.isHost) {
                    viewHolder.convertView.setPadding(0, 0, 0, 0);
                } else {
                    int padding = ResourceUtil.dip2px(35);
                    viewHolder.convertView.setPadding(padding, 0, 0, 0);
                }

            }
        }
    }

    /**
     * Connects the tips helper to the adapter's footer. The footer is added only when none exists,
     * and a retry runs only with a network connection, then shows loading.
     */
    private class ILoadImpl implements DefaultTipsHelper.ILoad {
        @Override
        public boolean containsFooterView(View view) {
            return mAdapter.containsFooterView(view);
        }

        @Override
        public void addFooterView(View view) {
            if (mAdapter.getFooterViewsCount() == 0) {
                mAdapter.addFooterView(view);
            }
        }

        @Override
        public void removeFooterView(View v) {
            mAdapter.removeFooterView(v);
        }

        @Override
        public void refresh() {
            if (NetUtils.isNetworkConnected(getActivity())) {
                mPresenter.refreshDatas(false);
                mTipsHelper.showLoading(true);
            }
        }
    }

    /**
     * Pull-to-refresh just stops the spinner; only load-more reaches the presenter.
     */
    private class OnRefreshListenerImpl implements OnRefreshListener {
        @Override
        public void onRefresh() {
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoadMore() {
            mPresenter.refreshMoreDatas(false);
        }
    }

    /**
     * Leaves the patrol view first. Then speaks "1" sets speaks-only (the author flag is left as
     * is), speaks "0" clears both flags, no speaks and no pid clears author-only, and a pid turns
     * author-only on.
     */
    private void mViewOnlyAuthorReceiver(Intent intent) {
        mPresenter.viewOnlyAuthor(intent);
        if (isAdminCheck) {
            isAdminCheck = false;
            AppPublicsManager.get().addTempData("view_patrol_only", false);
        }
        //查看发言
        if (!TextUtils.isEmpty(intent.getStringExtra("speaks")) && "1".equals(intent.getStringExtra("speaks"))) {
            AppPublicsManager.get().addTempData("view_Speaks_only", true);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("speaks")) && "0".equals(intent.getStringExtra("speaks"))) {
            AppPublicsManager.get().addTempData("view_author_only", false);
            AppPublicsManager.get().addTempData("view_Speaks_only", false);
        } else if (TextUtils.isEmpty(intent.getStringExtra("pid"))) {
            AppPublicsManager.get().addTempData("view_author_only", false);
        } else {
            AppPublicsManager.get().addTempData("view_author_only", true);
        }
    }

    /**
     * A missing extra counts as 0, which resets the order with changeOrder(0, false). Any other
     * value loads more data.
     */
    private void mRefreshViewReceiver(Intent intent) {
        int type = intent.getIntExtra("arg_card_refresh", 0);
        if (type == 0) {
            mPresenter.changeOrder(0, false);
        } else {
            mPresenter.refreshMoreDatas(true);
        }
    }

    /**
     * Only "1" turns patrol on; any other value, or a missing extra, turns it off.
     */
    private void mViewSetPatrol(Intent intent) {
        if ("1".equals(intent.getStringExtra("adminCheck"))) {
            isAdminCheck = true;
            mPresenter.viewSetPatrol(true);
            AppPublicsManager.get().addTempData("view_patrol_only", true);
        } else {
            isAdminCheck = false;
            mPresenter.viewSetPatrol(false);
            AppPublicsManager.get().addTempData("view_patrol_only", false);
        }
    }


    /**
     * 目录侧滑栏打开时由它处理返回键
     * @return true：处理掉返回事件  false：不处理该返回事件
     */
    public boolean onBackKeyDown() {
        boolean flag = false;
        if(sliding_menu!=null&&sliding_menu.getVisibility()==View.VISIBLE){
            mDrawerLayout.closeDrawer(Gravity.END);//关闭右侧菜单
            flag = true;
        }
        return flag;
    }

    /**
     * Assumes a LinearLayoutManager. If the first visible item is the thread info card, the next
     * item is read instead. An empty tpid falls back to the last chapter, so a reader at the end
     * sees the last entry highlighted.
     */
    public void updateCurChapterIndex() {
        mRecyclerView.stopScroll();
        int position = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
        String curChapterPid = "";
        if (-1 != position) {
            BasePartDefinition basePartDefinition = getCardAdapter().getData().get(position);
            if (basePartDefinition.data instanceof CardInfoBean) {
                basePartDefinition = getCardAdapter().getData().get(position + 1);
            }
            if (basePartDefinition.data instanceof BaseCardBean) {
                curChapterPid = ((BaseCardBean) basePartDefinition.data).tpid;
            }
            //最后一页按钮停留在最后一页
            String uChapter = TextUtils.isEmpty(curChapterPid) ? mSlingMenuItemBeans.get(mSlingMenuItemBeans.size() - 1).menuId : curChapterPid;
            mSlidingMenuListAdapter.setCurChapterPid(uChapter);
            mSlidingMenuListAdapter.notifyDataSetChanged();
        }
    }

    public void changeDayNightMode() {
        // Sets the same colors as the night branch in initSlidingMenu.
        sliding_menu_tip.setTextColor(ResourceUtil.getColor(R.color.common_secondarytext_round));
        sliding_menu.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp_night));
        sliding_menu_line.setBackgroundColor(ResourceUtil.getColor(R.color.common_secondarytext_card));
    }

    /**
     * 侧滑条功能
     *
     * @param root
     */
    private void initSlidingMenu(View root) {
        // This local tid hides the field. With arguments present but no "tid" key, it becomes
        // null.
        String tid = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            tid = bundle.getString("tid", null);
            topicType = bundle.getString("topic_type", "");
        }

        //侧滑栏
        mDrawerLayout = root.findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(ResourceUtil.getColor(R.color.reading_scrim_color));
        // Locked closed so edge swipes cannot open it. onDrawerOpened unlocks it so it can be
        // swiped shut, and onDrawerClosed locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mListView = root.findViewById(R.id.listView);
        sliding_menu = root.findViewById(R.id.sliding_menu);
        sliding_menu_tip = root.findViewById(R.id.sliding_menu_tip);
        sliding_menu_tip.setOnClickListener(null);
        sliding_menu_line = root.findViewById(R.id.sliding_menu_line);
        if (!ModeInfo.isDay()) {//夜间模式
            sliding_menu_tip.setTextColor(ResourceUtil.getColor(R.color.common_secondarytext_round));
            sliding_menu.setBackgroundColor(ResourceUtil.getColor(R.color.common_line_height_1dp_night));
            sliding_menu_line.setBackgroundColor(ResourceUtil.getColor(R.color.common_secondarytext_card));
        }

        mSlingMenuItemBeans = new ArrayList<>();

        mSlidingMenuListAdapter = new SlidingMenuListAdapter(getContext(), mSlingMenuItemBeans);


        SlidingMenuListAdapter.MenuListener menuListener = new SlidingMenuListAdapter.MenuListener() {
            @Override
            public void onMenuClick(String pid) {
                // Closes the drawer before the presenter jumps to the chosen chapter.
                mDrawerLayout.closeDrawer(Gravity.END);
                mPresenter.SpikChapter(pid);
            }
        };
        mSlidingMenuListAdapter.setMenuListener(menuListener);
        mListView.setAdapter(mSlidingMenuListAdapter);

        // Updates the highlighted chapter just before the drawer opens.
        mDrawerLayout.setPreOpenDrawerListener(new MyDrawerLayout.PreOpenDrawerListener() {
            @Override
            public void onPreOpenDrawer() {
                updateCurChapterIndex();
            }
        });
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @SensorsDataInstrumented
            @Override
            public void onDrawerOpened(View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @SensorsDataInstrumented
            @Override
            public void onDrawerClosed(View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // A String argument selects the section-list overload, not the reply overload that takes
        // an array.
        requestData(tid);
    }

    /**
     * A missing "result" array throws and is only logged. A non-empty array shows the catalog and
     * comment buttons and appends each JSON object to both chapter lists in the same order.
     * Entries that are not objects are skipped.
     */
    private void requestData(String tid)
    {
        String url = UrlManager.phpUrlMobile("Forum", "sectionList", "tid", tid);
        Requester.reqStr(mContext, url, new ZBaseCallImpl<String>() {
            @Override
            public void onResponseClass(@NonNull String response) {
                super.onResponseClass(response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray array1 = jobj.getJSONArray("result");
                    if (array1 != null && array1.length() > 0) {
                        catalog.setVisibility(View.VISIBLE);
                        toComment.setVisibility(View.VISIBLE);
                        String pid = "";
                        String desc = "";
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject detailObject = array1.optJSONObject(i);
                            if (detailObject != null) {
                                pid = detailObject.optString("pid", "");
                                desc = detailObject.optString("desc", "");
                                mSlingMenuItemBeans.add(new SlingMenuItemBean(desc, pid));
                                mDirectoryBeans.add(new DirectoryBean(pid));
                            }
                        }
                        // The menu adapter is told of the new entries; mDirectoryBeans is read by
                        // the request parameter that holds it.
                        mSlidingMenuListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }

            @Override
            public void onErrorResponse(int errorStatus, @NonNull String errorMessage) {
                super.onErrorResponse(errorStatus, errorMessage);
            }
        });
    }


}
