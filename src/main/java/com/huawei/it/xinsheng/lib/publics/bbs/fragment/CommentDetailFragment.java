/*
 * Shows a reply thread under one comment in a RecyclerView and acts as the View side of
 * CardDetailContract. The presenter appends BasePartDefinition items through addData into
 * dataTarget, the same list the CardDetailAdapter renders, and then calls notifyDataSetChanged. On
 * its first completed layout after a reset, the custom LinearLayoutManager snapshots dataTarget
 * into dataRaw and finds the last ExpandPartedfintiion item and the first child whose running
 * height passes 120dp. It then collapses the items between the two, and CARD_EXPAND broadcasts
 * later toggle them in or out. requestNotifyDataSetChangedPre must run before a reload so this
 * measurement happens again; button clicks, zoom gestures, broadcasts and load-more callbacks are
 * forwarded to the presenter.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.AutoLoadMoreUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ExpandPartedfintiion;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.MyDrawerLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.CardDetailDividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.CardFooterRefreshView;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.lib.widget.roundview.CircleImageView;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;
import com.huawei.it.xinsheng.lib.widget.zoom.ZoomGestureFrameLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

/**
 * 被回复详情显示
 */
@SuppressLint("WrongConstant")
public class CommentDetailFragment extends AppBaseFragment implements CardDetailContract.View, View.OnClickListener {
    /**
     * Created lazily in showLoadPreView; start and stop cast its drawable to AnimationDrawable.
     */
    private ImageView mHeaderLoadingView;
    private CardDetailContract.Presenter mPresenter;
    private View llBottom;
    private View llTitle;
    private View llTitleBar;
    private TextView tvTitle;
    private CardDetailAdapter mAdapter;
    private XSRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private DefaultTipsHelper mTipsHelper;

    private BroadcastReceiver mViewNickReceiver;
    private LinearLayoutManager mLayoutManager;
    /**
     * True until the first layout that has attached children has been measured. While true,
     * children keep their natural height and no collapsing applies. requestNotifyDataSetChangedPre
     * sets it back to true.
     */
    boolean isNotInit = true;
    /**
     * Cleared when no collapsible range is found, so CARD_EXPAND broadcasts are ignored.
     */
    private boolean expandEnable = true;
    /**
     * Current mode, written by doExpanD; true means the hidden items have been reinserted.
     */
    private boolean isExpand = false;
    /**
     * Adapter index of the first child that pushes the running height past MIN_HEIGHT, or -1 if no
     * child does.
     */
    private int expandStartPosition = -1;
    /**
     * Height in pixels that the start child is clipped to while collapsed; -2 matches the
     * wrap-content value. Example: children of 50, 40 and 60 px with MIN_HEIGHT 120 give running
     * totals 50, 90, 150, so start = 2 and offset = 120 - 90 = 30.
     */
    private int expandPositionOffset = -2;
    /**
     * Index in dataTarget of the last ExpandPartedfintiion item, or -1 if there is none.
     */
    private int expandEndPosition = -1;
    /**
     * Full copy of the list taken at the first layout. Collapsed items are reinserted from it by
     * index, and onCommentSucces rebuilds from it.
     */
    private List<BasePartDefinition> dataRaw;
    /**
     * Passed to the adapter by reference, so adding or removing here changes what the adapter
     * shows.
     */
    private List<BasePartDefinition> dataTarget = new ArrayList<>();
    /**
     * 120dp converted to pixels once, when the fragment is constructed.
     */
    private int MIN_HEIGHT = ResourceUtil.dip2px(120);
    private int mRequestCode = hashCode();

    /**
     * Takes no arguments; the presenter has to be supplied through setPresenter before
     * initViewData runs, or nothing is loaded.
     */
    public static CommentDetailFragment newInstance() {
        CommentDetailFragment fragment = new CommentDetailFragment();
        return fragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View view = inflate(R.layout.fragment_card_detail);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_card_detail);
        MyDrawerLayout drawerLayout = (MyDrawerLayout) view.findViewById(R.id.drawer_layout);
        // 1: locked closed
        drawerLayout.setDrawerLockMode(1);
        CircleImageView civ_title_log = (CircleImageView) view.findViewById(R.id.civ_title_log);
        civ_title_log.setVisibility(View.GONE);
        // Overrides three layout-manager hooks: prefetch is guarded, collapse ranges are measured,
        // and the start child's height is clipped.
        mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state,
                                                         LayoutPrefetchRegistry layoutPrefetchRegistry) {
                // Exceptions thrown by prefetching are written to the disk log instead of
                // propagating.
                try {
                    super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
                } catch (Exception e) {
                    DiskLogUtils.write(e);
                }
            }

            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Runs only once per reset, and only once children exist, so the heights read
                // below are real measurements.
                if (CommentDetailFragment.this.isNotInit
                        && CommentDetailFragment.this.mRecyclerView.getChildCount() > 0) {
                    CommentDetailFragment.this.isNotInit = false;
                    CommentDetailFragment.this.dataRaw = new ArrayList<>(CommentDetailFragment.this.dataTarget);
                    int expandItemPostion = -1;
                    // The loop does not break, so the last ExpandPartedfintiion wins when there
                    // are several.
                    for (int i = 0; i < CommentDetailFragment.this.dataTarget.size(); i++) {
                        BasePartDefinition basePartDefinition = CommentDetailFragment.this.dataTarget
                                .get(i);
                        if (basePartDefinition instanceof ExpandPartedfintiion) {
                            expandItemPostion = CommentDetailFragment.this.expandEndPosition = i;
                        }
                    }
                    int heightAll = 0;
                    // Only children currently attached are summed, so start can only fall inside
                    // the first screen of items.
                    for (int i = 0; i < CommentDetailFragment.this.mRecyclerView.getChildCount(); i++) {
                        int measuredHeight = CommentDetailFragment.this.mRecyclerView.getChildAt(i).getHeight();
                        heightAll += measuredHeight;
                        if (heightAll > CommentDetailFragment.this.MIN_HEIGHT) {
                            CommentDetailFragment.this.expandStartPosition = i;
                            CommentDetailFragment.this.expandPositionOffset = CommentDetailFragment.this.MIN_HEIGHT
                                    - (heightAll - measuredHeight);
                            break;
                        }
                    }
                    // No collapse happens when nothing passes 120dp, when there is no expand item,
                    // or when the expand item sits at or before the start child.
                    if (CommentDetailFragment.this.expandStartPosition == -1
                            || CommentDetailFragment.this.expandEndPosition == -1
                            || CommentDetailFragment.this.expandEndPosition <= CommentDetailFragment.this.expandStartPosition) {
                        CommentDetailFragment.this.expandEnable = false;
                        int finalExpandItemPostion = expandItemPostion;
                        if (finalExpandItemPostion != -1) {
                            // The expand item is removed in a posted runnable, outside the layout
                            // pass, because it is no longer needed when nothing is hidden.
                            CommentDetailFragment.this.mRecyclerView.post(new Runnable() {
                                public void run() {
                                    CommentDetailFragment.this.dataTarget.remove(finalExpandItemPostion);
                                    CommentDetailFragment.this.mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        return;
                    }
                    CommentDetailFragment.this.expandEnable = true;
                    // Collapses as the initial state, after 23 ms, with isInit true, so the
                    // adapter does a full refresh instead of item animations.
                    CommentDetailFragment.this.doExpanD(true, false, 23);
                }
            }

            @Override
            public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
                // Before initialisation, wrap content (-2) is forced so that natural heights are
                // measured.
                if (CommentDetailFragment.this.isNotInit) {
                    child.getLayoutParams().height = -2;
                }
                super.measureChildWithMargins(child, widthUsed, heightUsed);
                boolean atExpandStart = true;
                if (getPosition(child) != CommentDetailFragment.this.expandStartPosition) {
                    atExpandStart = false;
                }
                boolean isExpandItem = atExpandStart;
                // Collapsed and at the start child: the height is clipped to expandPositionOffset
                // and the child is measured again, so only the part up to 120dp shows.
                if (!CommentDetailFragment.this.isNotInit && !CommentDetailFragment.this.isExpand && isExpandItem
                        && CommentDetailFragment.this.expandEnable) {
                    child.getLayoutParams().height = CommentDetailFragment.this.expandPositionOffset;
                    super.measureChildWithMargins(child, widthUsed, heightUsed);
                    return;
                }
                // Expanded: the start child gets wrap content back and is measured again at full
                // height.
                if (!CommentDetailFragment.this.isNotInit && CommentDetailFragment.this.expandEnable && isExpandItem
                        && CommentDetailFragment.this.isExpand) {
                    child.getLayoutParams().height = -2;
                    super.measureChildWithMargins(child, widthUsed, heightUsed);
                }
            }
        };
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mRefreshLayout = (XSRefreshLayout) view.findViewById(R.id.rfl_card);
        // The footer matches the parent width (-1) and wraps its height (-2).
        this.mRefreshLayout.setRefreshFooterView(new CardFooterRefreshView(getContext()),
                new XSRefreshLayout.LayoutParams(-1, -2));
        this.mTipsHelper = new DefaultTipsHelper(this.mRefreshLayout, this.mRecyclerView);
        this.llBottom = view.findViewById(R.id.ll_bottom);
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.llTitle = view.findViewById(R.id.ll_title);
        this.llTitleBar = view.findViewById(R.id.ll_title_bar);
        ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
        // The more and font buttons are hidden in this screen.
        iv_more.setVisibility(View.GONE);
        ImageView ivFont = (ImageView) view.findViewById(R.id.font);
        ivFont.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initViewData() {
        // The adapter must exist before the presenter starts, because addData writes into its
        // list.
        initAdapter();
        if (this.mPresenter != null) {
            this.mPresenter.start();
        }
    }

    /**
     * Does nothing after the first call. The divider decoration reads the same data list the
     * adapter wraps.
     */
    private void initAdapter() {
        if (this.mAdapter == null) {
            this.mAdapter = new CardDetailAdapter(this.mContext, this.dataTarget, null);
            this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            CardDetailDividerItemDecoration mDividerItemDecoration = new CardDetailDividerItemDecoration(this.mContext,
                    this.mAdapter.getData(), 1, getDayOrNight(), false);
            this.mRecyclerView.addItemDecoration(mDividerItemDecoration);
            this.mRecyclerView.setAdapter(this.mAdapter);
        }
    }

    /**
     * isInit selects a silent full refresh over per-item notifications, and expandMode true
     * reinserts the hidden items. With time 0 the action runs at once; any other value posts it
     * with that delay in ms.
     */
    private void doExpanD(final boolean isInit, final boolean expandMode, long time) {
        this.isExpand = expandMode;
        Runnable action = new Runnable() {
            public void run() {
                int i;
                if (expandMode) {
                    CommentDetailFragment.this.delExpandMode(isInit);
                } else {
                    // Removes by object the raw items strictly between start and end. Each removal
                    // shifts later items down, so start+1 is notified every time. Example: start
                    // 2, end 6 removes raw items 3, 4 and 5, with three notifyItemRemoved(3)
                    // calls.
                    for (i = CommentDetailFragment.this.expandStartPosition + 1; i
                            < CommentDetailFragment.this.expandEndPosition; i++) {
                        CommentDetailFragment.this.dataTarget
                                .remove(CommentDetailFragment.this.dataRaw.get(i));
                        if (!isInit) {
                            CommentDetailFragment.this.mAdapter.notifyItemRemoved(CommentDetailFragment.this.expandStartPosition + 1);
                        }
                    }
                    if (!isInit) {
                        // The start item is rebound after the removals so it is measured again at
                        // the clipped height, since isExpand is already false.
                        CommentDetailFragment.this.mRecyclerView.postDelayed(new Runnable() {
                            public void run() {
                                CommentDetailFragment.this.mAdapter.notifyItemChanged(CommentDetailFragment.this.expandStartPosition);
                            }
                        }, 23);
                    }
                }
                // Initial collapse: one full refresh, then the list returns to the top.
                if (isInit) {
                    CommentDetailFragment.this.mAdapter.notifyDataSetChanged();
                    CommentDetailFragment.this.mRecyclerView.scrollToPosition(0);
                    return;
                }
                RecyclerView recyclerView = CommentDetailFragment.this.mRecyclerView;
                // After expanding the list scrolls to the top; after collapsing it scrolls to the
                // start item so the clipped item stays in view.
                if (expandMode) {
                    i = 0;
                } else {
                    i = CommentDetailFragment.this.expandStartPosition;
                }
                recyclerView.scrollToPosition(i);
            }
        };
        if (time == 0) {
            action.run();
        } else {
            this.mRecyclerView.postDelayed(action, time);
        }
    }

    /**
     * Runs with isExpand already true, so notifying the start item first lets it measure again at
     * full height. Reinserting at index i with dataRaw.get(i) restores the original order, because
     * nothing before start+1 was removed.
     */
    private void delExpandMode(boolean isInit) {
        if (!isInit) {
            this.mAdapter.notifyItemChanged(this.expandStartPosition);
        }
        for (int i = this.expandStartPosition + 1; i < this.expandEndPosition; i++) {
            this.dataTarget.add(i, this.dataRaw.get(i));
            if (!isInit) {
                this.mAdapter.notifyItemInserted(this.expandStartPosition + 1);
            }
        }
    }

    /**
     * The broadcast receiver registered here is unregistered in onDestroyView.
     */
    protected void initViewListener() {
        this.getRootView().findViewById(R.id.iv_back).setOnClickListener(this);
        this.getRootView().findViewById(R.id.tv_answer).setOnClickListener(this);
        this.llTitle.setOnClickListener(this);
        AutoLoadMoreUtil.recyclerViewLoadPre(this.mRecyclerView, RequestCardParameter.getROWCOUNT(),
                this.getOnLoadPreListener());
        this.mRefreshLayout.setOnRefreshListener(new OnRefreshListenerImpl());
        this.mTipsHelper.setLoad(new ILoadImpl());
        this.registerReceiver();
        ZoomGestureFrameLayout FlGesture = (ZoomGestureFrameLayout) this.getRootView()
                .findViewById(R.id.fl_content_list);
        FlGesture.setOnZoomGestureListener(new ZoomGestureFrameLayout.IZoomGestureListener() {
            // preFontSize holds the level seen at the last gesture. When the level has not changed
            // and equals 2, the already-largest toast is shown; otherwise the toast matches level
            // 0, 1 or 2.
            public void onZoomOut() {
                CommentDetailFragment.this.mPresenter.decreaseFontSize(CommentDetailFragment.this.getActivity());
                int size = FontMode.getFontSize();
                if (CommentDetailFragment.this.preFontSize == size && size == 2) {
                    ToastEngine.$(R.string.font_bigger_already);
                } else if (size == 0) {
                    ToastEngine.$(R.string.font_small);
                } else if (size == 1) {
                    ToastEngine.$(R.string.font_big);
                } else if (size == 2) {
                    ToastEngine.$(R.string.font_bigger);
                }
                CommentDetailFragment.this.preFontSize = size;
            }

            public void onZoomIn() {
                // When the level has not changed and equals 0, the already-smallest toast is
                // shown; otherwise the toast matches the new level.
                CommentDetailFragment.this.mPresenter.creaseFontSize(CommentDetailFragment.this.getActivity());
                int fontsize = FontMode.getFontSize();
                if (CommentDetailFragment.this.preFontSize == fontsize && fontsize == 0) {
                    ToastEngine.$(R.string.font_small_already);
                } else if (fontsize == 0) {
                    ToastEngine.$(R.string.font_small);
                } else if (1 == fontsize) {
                    ToastEngine.$(R.string.font_big);
                } else if (2 == fontsize) {
                    ToastEngine.$(R.string.font_bigger);
                }
                CommentDetailFragment.this.preFontSize = fontsize;
            }
        });
    }

    /**
     * Read once at construction, then updated after each zoom gesture.
     */
    int preFontSize = FontMode.getFontSize();

    private void registerReceiver() {
        // Handles three broadcast types: show one author's comments, toggle collapse, and
        // long-press on a picture.
        this.mViewNickReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                boolean expandDefault = true;
                switch (Broadcast.parse(intent.getAction())) {
                    case VIEW_ONLY_COMMENT_NICK:
                        CommentDetailFragment.this.mPresenter.viewOnlyAuthor(intent);
                        // The temp flag is true only when the speaks extra is exactly "1"; a
                        // missing or other value stores false.
                        if (!TextUtils.isEmpty(intent.getStringExtra("speaks"))
                                && "1".equals(intent.getStringExtra("speaks"))) {
                            AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", true);
                            return;
                        } else {
                            AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);
                            return;
                        }
                    case CARD_EXPAND:
                        if (CommentDetailFragment.this.expandEnable) {
                            CommentDetailFragment.this.doExpanD(false,
                                    intent.getBooleanExtra("isExpand", CommentDetailFragment.this.isExpand ? false : expandDefault), 0);
                            return;
                        }
                        return;
                    case COMMENT_LONG_CLICK_PIC:
                        // The picture menu is offered only when the config enables user emoji.
                        if (ConfigInfoManager.Companion.isOpenUserEmoji()) {
                            CommentDetailFragment.this.mPresenter.showPicMenu(CommentDetailFragment.this.mContext,
                                    intent.getStringExtra("path"));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        Broadcast.registerReceiver(this.mViewNickReceiver, new Broadcast[]{
                Broadcast.VIEW_ONLY_COMMENT_NICK, Broadcast.CARD_EXPAND, Broadcast.COMMENT_LONG_CLICK_PIC});
    }

    /**
     * Appends without notifying; the presenter calls notifyDataSetChanged afterwards.
     */
    public void addData(BasePartDefinition data) {
        initAdapter();
        this.mAdapter.getData().add(this.mAdapter.getData().size(), data);
    }

    /**
     * Shows the message through the tips helper's error state.
     */
    public void showTip(String msg) {
        this.mTipsHelper.showError(true, new Throwable(msg));
    }

    public void showToast(String msg) {
        IntegralManager.toast(msg);
    }

    public void showRequestProgress() {
        // mContext is cast to CommentDetailActivity; the inline loader is skipped while the
        // activity shows its own progress.
        if (!((CommentDetailActivity) this.mContext).isShowProgress()) {
            this.mTipsHelper.showLoading(true);
        }
    }

    public void showProgress() {
        startLoading(R.string.requesting);
    }

    /**
     * Stops the inline loader, the refresh spinner, the header animation and the page progress. It
     * is also called from onDestroyView.
     */
    public void hideRequestProgress() {
        this.mTipsHelper.hideLoading();
        this.mRefreshLayout.setRefreshing(false);
        if (this.mAdapter != null) {
            this.mAdapter.removeFooterView(null);
            this.mAdapter.removeHeaderView(null);
        }
        stopHeaderLoadingAnimation();
        endLoading();
    }

    private void stopHeaderLoadingAnimation() {
        if (this.mHeaderLoadingView != null) {
            ((AnimationDrawable) this.mHeaderLoadingView.getDrawable()).stop();
        }
    }

    public void showLoadMoreView() {
        this.mTipsHelper.showHasMore();
    }

    private void startHeaderLoadingAnimation() {
        if (this.mHeaderLoadingView != null) {
            ((AnimationDrawable) this.mHeaderLoadingView.getDrawable()).start();
        }
    }

    /**
     * The header loader is created once and reused, its animation starts, and it is added to the
     * adapter as a header.
     */
    public void showLoadPreView() {
        if (this.mHeaderLoadingView == null) {
            this.mHeaderLoadingView = this.mTipsHelper.createLoadingView(this.mContext);
        }
        startHeaderLoadingAnimation();
        this.mAdapter.addHeaderView(this.mHeaderLoadingView);
    }

    public void setRefresh(boolean refresh) {
        this.mRefreshLayout.setRefreshing(refresh);
    }

    public void hideEndView() {
    }

    public void showEmptyView() {
        this.mTipsHelper.showEmpty();
    }

    public void setTitle(String title, int faceResId) {
        // The title is shown with one leading space; the face argument is not used.
        this.tvTitle.setText(" " + title);
    }

    public void setTitle(String title, String faceUrl) {
        this.tvTitle.setText(" " + title);
    }

    public void setReplyCount(String replycount) {
    }

    public void showEndTip() {
    }

    public void setPkButtonValue(String yesValue, String noValue) {
    }

    public void clearData() {
        if (this.mAdapter != null) {
            this.mAdapter.clearData();
        }
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.mRefreshLayout.setEnableRefresh(enableRefresh);
    }

    public void setEnableLoardMore(boolean enableRefresh) {
        this.mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * The bottom bar, reply button and title bar are made visible on each notify, then the whole
     * list is rebound.
     */
    public void notifyDataSetChanged() {
        if (this.llBottom.getVisibility() != View.VISIBLE) {
            this.llBottom.setVisibility(View.VISIBLE);
        }
        if (this.getRootView().findViewById(R.id.tv_answer).getVisibility() != View.VISIBLE) {
            this.getRootView().findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
        }
        if (this.llTitleBar.getVisibility() != View.VISIBLE) {
            this.llTitleBar.setVisibility(View.VISIBLE);
        }
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Resets all collapse state to its initial values and detaches children, so the next completed
     * layout measures again from scratch.
     */
    public void requestNotifyDataSetChangedPre() {
        this.isNotInit = true;
        this.expandEnable = true;
        this.expandStartPosition = -1;
        this.expandPositionOffset = -2;
        this.expandEndPosition = -1;
        this.mLayoutManager.removeAllViews();
    }

    /**
     * Keeps the last item, the newly added comment, then rebuilds the list from the full dataRaw
     * and appends that item, so the posted reply appears after every earlier item, including those
     * that were collapsed. Errors such as an empty list (index -1) or a null dataRaw are
     * swallowed. The adapter is not notified here.
     */
    public void onCommentSucces() {
        try {
            BasePartDefinition basePartDefinition = this.dataTarget.get(this.dataTarget.size() - 1);
            this.dataTarget.clear();
            this.dataTarget.addAll(this.dataRaw);
            this.dataTarget.add(basePartDefinition);
        } catch (Exception e) {
        }
    }

    public void scrollToEnd() {
        // Scrolls to the last data index; with an empty list the index is -1.
        scrollToIndex(this.mAdapter.getData().size() - 1, 0);
    }

    private void scrollToIndex(int index, int offset) {
        // Does nothing if the layout manager has not been created yet.
        if (this.mLayoutManager != null) {
            this.mLayoutManager.scrollToPositionWithOffset(index, offset);
        }
    }

    public void scrollToPosotion(int position, int offset) {
    }

    public void scrollOffset(int offset) {
    }

    public CardDetailAdapter getCardAdapter() {
        return this.mAdapter;
    }

    public HistoreyDatabean getFirstVisibleItemIndex() {
        return null;
    }

    public int getFirstVisiblePosition() {
        return 0;
    }

    public boolean isDestory() {
        // The fragment counts as destroyed once its context is null.
        return this.mContext == null;
    }

    public void goToTop() {
        // Stops any fling first so the jump is not overridden by momentum.
        this.mRecyclerView.stopScroll();
        this.mLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void goToBottom() {
        this.mRecyclerView.stopScroll();
        this.mLayoutManager.scrollToPositionWithOffset(this.mAdapter.getData().size() - 1, 0);
    }

    public void quickScrollViewTop() {
    }

    public void quickScrollViewBottom() {
    }

    public void scrollViewCid() {
        this.mPresenter.scrollViewCid();
    }

    public void scrollViewToCid(int position) {
        // When the item holds a CardCommentBean, the reply dialog opens prefilled with that
        // comment's mask name.
        if (this.mAdapter.getData().get(position) != null
                && this.mAdapter.getData().get(position).data instanceof CardCommentBean) {
            BasePartDefinition basePartDefinition = this.mAdapter.getData().get(position);
            clickComment(((CardCommentBean) basePartDefinition.data).maskName);
        }
    }

    public void showCommentDialog() {
        clickComment("");
    }

    public void setReplyButtonState(boolean enable) {
    }

    public int getPositionz() {
        return 0;
    }

    public void setBtnVoted() {
    }

    public void setBtnVoteFinish() {
    }

    public void setBtnVoteInit() {
    }

    public void initViewAfterReq(RequestCardParameter mRequestCardParameter) {
        // Serialized requests get 15dp of top padding on the list.
        if (mRequestCardParameter.getIsSerialized()) {
            this.mRecyclerView.setPadding(0, ResourceUtil.dip2px(15), 0, 0);
        }
    }

    public void showWatermark() {
    }

    public void setPresenter(CardDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int i = view.getId();
        if (i == R.id.iv_back) {
            this.mContext.finish();
        } else if (i == R.id.tv_answer) {
            if (GuestUtil.ifGuestGoToLogin(this.getContext())) {
                return;
            }
            if (BanInfoManager.checkBannedAndToast(this.getContext())) {
                return;
            }
            if (this.mPresenter instanceof CommentDetailPresenter) {
                if (((CommentDetailPresenter) this.mPresenter).isLock()) {
                    ToastEngine.$(R.string.card_lock_cant_reply);
                } else {
                    clickComment("");
                }
            }
        } else if (i == R.id.ll_title && XsViewUtil.isFastDoubleClick()) {
            this.mPresenter.goToTop();
        }
    }

    private void clickComment(String maskName) {
        if (getActivityZ() != null) {
            CardCommentDialog.show(getActivityZ(), null, ((CommentDetailPresenter) this.mPresenter).getTid(), ((CommentDetailPresenter) this.mPresenter).isRealNameReply(), TextUtils.isEmpty(maskName) ? "" : "@" + maskName, new CardCommentDialog.OnCommentListener() {
                public void onComment(String content, Nick nick) {
                    // The posted text and nick go to the presenter together with its current sync
                    // type.
                    if (CommentDetailFragment.this.mPresenter instanceof CommentDetailPresenter) {
                        ((CommentDetailPresenter) CommentDetailFragment.this.mPresenter).commentHandle(content, nick, CommentDetailFragment.this.mPresenter.getSyncType());
                    }
                }
            });
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The field is nulled after unregistering, so a second call does not unregister again.
        if (this.mViewNickReceiver != null) {
            Broadcast.unregisterReceiver(this.mViewNickReceiver);
            this.mViewNickReceiver = null;
        }
        hideRequestProgress();
    }

    /**
     * Pre-load callbacks are left empty, so scrolling near the top loads nothing earlier.
     */
    private AutoLoadMoreUtil.OnLoadPreListener getOnLoadPreListener() {
        return new AutoLoadMoreUtil.OnLoadPreListener() {
            public void addHeaderView() {
            }

            public void onLoadPreInit() {
            }

            public void onLoadPre() {
            }
        };
    }

    /**
     * Bridges the tips helper to the adapter's footer and to presenter reloads.
     */
    private class ILoadImpl implements DefaultTipsHelper.ILoad {
        private ILoadImpl() {
        }

        public boolean containsFooterView(View v) {
            return CommentDetailFragment.this.mAdapter.containsFooterView(v);
        }

        public void removeFooterView(View v) {
            CommentDetailFragment.this.mAdapter.removeFooterView(v);
        }

        public void addFooterView(View v) {
            // A footer is added only when none exists, so repeated tips never stack.
            if (CommentDetailFragment.this.mAdapter.getFooterViewsCount() == 0) {
                CommentDetailFragment.this.mAdapter.addFooterView(v);
            }
        }

        public void refresh() {
            // Retry reloads and shows the loader only when the network is connected; offline it
            // does nothing.
            if (NetUtils.isNetworkConnected(CommentDetailFragment.this.mContext)) {
                CommentDetailFragment.this.mPresenter.refreshDatas(false);
                CommentDetailFragment.this.mTipsHelper.showLoading(true);
            }
        }
    }

    private class OnRefreshListenerImpl implements OnRefreshListener {
        private OnRefreshListenerImpl() {
        }

        public void onRefresh() {
            // Pull-to-refresh is cancelled at once; only load-more reaches the presenter.
            CommentDetailFragment.this.mRefreshLayout.setRefreshing(false);
        }

        public void onLoadMore() {
            CommentDetailFragment.this.mPresenter.refreshMoreDatas(false);
        }
    }
}
