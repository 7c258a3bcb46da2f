/*
 * Shows an idea post and its comments as a RecyclerView list, acting as the passive view of a
 * CardDetailContract presenter that is handed in through setPresenter. newInstance stores the post
 * id, and initContentView inflates the card-detail layout and hides the controls this page does
 * not use. initViewData builds the adapter and starts the presenter if one is already set. The
 * presenter then appends items through addData, calls notifyDataSetChanged, and drives the loading
 * tips, scrolling and progress callbacks. Local broadcasts carry comment-sort toggles, the
 * author-only filter, picture long-presses and the text typed into the comment dialog back into
 * this fragment.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.AutoLoadMoreUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.MyDrawerLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.CardDetailDividerItemDecoration;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.widget.newrefresh.CardFooterRefreshView;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;
import com.huawei.it.xinsheng.lib.widget.zoom.ZoomGestureFrameLayout;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.WatermarkDrawable;

/**
 * 卡片详情页
 */
public class IdeaDetailFragment extends AppBaseFragment implements CardDetailContract.View, View.OnClickListener {

    /**
     * Action of the local broadcast that switches the author-only filter; the same receiver also
     * handles the picture long-press action.
     */
    public static final String VIEW_ONLY_AUTHOR_ACTION = "view_only_author_action";
    public static String ARGUMENT_EDIT_CARD_ID = "card_tid";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private CardDetailAdapter mAdapter;
    private CardDetailContract.Presenter mPresenter;

    private XSRefreshLayout mRefreshLayout;
    private View mEndFooterView;
    private ImageView mHeaderLoadingView;
    private DefaultTipsHelper mTipsHelper;
    private View llBottom;
    private UploadProgressDialog mProgressDialog;
    private CardDetailDividerItemDecoration mDividerItemDecoration;
    private BroadcastReceiver mRefreshViewReceiver_idea;
    private View llTitleBar;
    private ImageView civTitleLogo;
    private View llTitle;
    private TextView tvTitle;
    private TextView vActivityEnroll;
    private View vTop;
    private View vBarMenu;
    private boolean isGoneTitleBar = false;

    private ImageView ivFont;

    /**
     * Post id read from the arguments in initContentView; it falls back to "0" when the argument
     * is missing.
     */
    private String mIdeaPid;
    private BroadcastReceiver mViewNickexposureReceiver;
    private BroadcastReceiver mCommentReceiver;
    /**
     * Per-instance tag sent with each comment broadcast, so the comment receiver acts only on
     * comments this fragment's own dialog produced.
     */
    private int mRequestCode = hashCode();

    /**
     * Puts the post id under the "ideaPid" key, which is the key initContentView reads back.
     */
    public static IdeaDetailFragment newInstance(String ideaPid) {

        IdeaDetailFragment fragment = new IdeaDetailFragment();
        Bundle b = new Bundle();
        b.putString("ideaPid", ideaPid);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Locks the drawer closed so it cannot be swiped open, and gives the refresh layout a
     * full-width footer. The title logo, the top arrow and the font button start hidden.
     */
    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mIdeaPid = getArguments().getString("ideaPid", "0");

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_card_detail, null, false);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_card_detail);
        MyDrawerLayout drawerLayout = (MyDrawerLayout) view.findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        this.mLayoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);

        this.mRefreshLayout = (XSRefreshLayout) view.findViewById(R.id.rfl_card);
        mRefreshLayout.setRefreshFooterView(new CardFooterRefreshView(getContext()), new XSRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        mTipsHelper = new DefaultTipsHelper(mRefreshLayout, mRecyclerView);
        llBottom = view.findViewById(R.id.ll_bottom);
        llTitleBar = view.findViewById(R.id.ll_title_bar);
        civTitleLogo = (ImageView) view.findViewById(R.id.civ_title_log);
        llTitle = view.findViewById(R.id.ll_title);
        vActivityEnroll = (TextView) view.findViewById(R.id.btn_activity_enroll);
        vTop = view.findViewById(R.id.tv_top);
        vBarMenu = view.findViewById(R.id.iv_bar_menu);
        civTitleLogo.setVisibility(View.GONE);
        vTop.setVisibility(View.GONE);
        ivFont = (ImageView) view.findViewById(R.id.font);
        ivFont.setVisibility(View.GONE);

        return view;
    }

    /**
     * initAdapter must run before start so that the presenter's first addData calls find a list to
     * append to. If setPresenter has not been called by this point, the presenter is not started.
     */
    @Override
    protected void initViewData() {
        initAdapter();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Shows the bottom bar and the title bar only while showEmptyView has not hidden them. Nothing
     * in this class sets isGoneTitleBar back to false, so an empty result keeps both bars hidden.
     * The answer button is always made visible.
     */
    @Override
    public void notifyDataSetChanged() {
        if (llBottom.getVisibility() != View.VISIBLE && !isGoneTitleBar) {
            llBottom.setVisibility(View.VISIBLE);
        }

        if (getRootView().findViewById(R.id.tv_answer).getVisibility() != View.VISIBLE) {
            getRootView().findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
        }

        if (llTitleBar.getVisibility() != View.VISIBLE && !isGoneTitleBar) {
            llTitleBar.setVisibility(View.VISIBLE);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestNotifyDataSetChangedPre() {
    }

    @Override
    public void onCommentSucces() {

    }

    @Override
    protected boolean isPreview() {
        return true;
    }

    @Override
    public void clearData() {
        if (this.mAdapter != null) {
            this.mAdapter.clearData();
        }
    }

    /**
     * Both setTitle overloads prefix the title with a space and ignore the face argument.
     */
    @Override
    public void setTitle(String title, int faceResId) {
        tvTitle.setText(" " + title);
    }

    @Override
    public void setTitle(String title, String faceUrl) {
        tvTitle.setText(" " + title);
    }

    @Override
    public void setReplyCount(String replycount) {
    }

    /**
     * Builds the watermark text from the no-copy string and appends the user name after a space
     * only when a name is known, then draws it as the root view's background.
     */
    @Override
    public void showWatermark() {
        // Same watermark as the card detail page: the no-copy notice and the user name.
        StringBuilder watermarkText = new StringBuilder();
        watermarkText.append(ResourceUtil.getString(R.string.forbidden_copy));
        String userName = UserInfo.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            watermarkText.append(" ").append(userName);
        }
        getRootView().setBackground(new WatermarkDrawable(mContext, watermarkText.toString()));
    }

    public void setIdeaPostButton() {
    }

    @Override
    public void setPkButtonValue(String yesValue, String noValue) {
    }

    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        mRefreshLayout.setEnableRefresh(enableRefresh);
    }

    @Override
    public void setEnableLoardMore(boolean enableRefresh) {
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setRefresh(boolean refresh) {
        this.mRefreshLayout.setRefreshing(refresh);
    }

    /**
     * The zoom listener and the load-earlier listener call mPresenter when they fire, so they rely
     * on setPresenter having been called by then. Earlier items start loading once the list
     * reaches the threshold given by RequestCardParameter.getROWCOUNT().
     */
    @Override
    protected void initViewListener() {
        getRootView().findViewById(R.id.tv_answer).setOnClickListener(this);
        getRootView().findViewById(R.id.iv_more).setOnClickListener(this);
        getRootView().findViewById(R.id.iv_back).setOnClickListener(this);
        vBarMenu.setOnClickListener(this);
        llTitle.setOnClickListener(this);


        getRootView().findViewById(R.id.fl_pk_yes).setOnClickListener(this);
        getRootView().findViewById(R.id.fl_pk_no).setOnClickListener(this);

        AutoLoadMoreUtil.recyclerViewLoadPre(mRecyclerView, RequestCardParameter.getROWCOUNT(), getOnLoadPreListener());
        this.mRefreshLayout.setOnRefreshListener(new OnRefreshListenerImpl());
        mTipsHelper.setLoad(new ILoadImpl());
        ZoomGestureFrameLayout FlGesture = (ZoomGestureFrameLayout) getRootView().findViewById(R.id.fl_content_list);
        FlGesture.setOnZoomGestureListener(new ZoomGestureFrameLayout.IZoomGestureListener() {
            @Override
            public void onZoomOut() {
                // 缩小字体
                mPresenter.decreaseFontSize(getActivity());
            }

            @Override
            public void onZoomIn() {
                // 增大字体
                mPresenter.creaseFontSize(getActivity());
            }
        });
        // Receivers are registered on each view setup. The sort, comment, author and long-press
        // receivers are released in onDestroyView; the author and long-press receiver also in onDestroy.
        registerReceiver();
    }

    /**
     * Makes sure a footer exists before asking the presenter for more data. A footer is added only
     * when the adapter has none, so repeated triggers do not stack footers.
     */
    private AutoLoadMoreUtil.OnLoadMoreListener getOnLoadMoreListener() {
        return new AutoLoadMoreUtil.OnLoadMoreListener() {
            @Override
            public void addFooterView() {
                mPresenter.addLoadMoreView();
            }

            @Override
            public void onLoadMore() {
                if (mAdapter.getFooterViewsCount() == 0) {
                    mPresenter.addLoadMoreView();
                }
                mPresenter.loadMoreDatas(true);
            }
        };
    }

    /**
     * Mirrors the load-more listener for older content. onLoadPre adds a header through the
     * presenter only when none exists, then calls loadPreData(true).
     */
    private AutoLoadMoreUtil.OnLoadPreListener getOnLoadPreListener() {
        return new AutoLoadMoreUtil.OnLoadPreListener() {
            @Override
            public void addHeaderView() {
                mPresenter.addLoadPreView();
            }

            @Override
            public void onLoadPreInit() {
            }

            @Override
            public void onLoadPre() {
                if (mAdapter.getHeaderViewsCount() == 0) {
                    mPresenter.addLoadPreView();
                }
                mPresenter.loadPreData(true);
            }
        };
    }

    /**
     * 把视图类型为 6 的条目移到视图类型为 183 的分类条目之后，顺序倒转
     */
    private void reverseOrder(boolean type) {
        // Works only when some item after index 0 is a comment-class item. Scanning from the end,
        // each comment item is removed and collected, so the collected list is already reversed.
        // At the first class item met, they are reinserted right after it. Example: [head, class,
        // c1, c2, c3] becomes [head, class, c3, c2, c1].
        if (mAdapter != null) {
            List<BasePartDefinition> data = mAdapter.getData();
            List<BasePartDefinition> BasePartDefinitionsList = new ArrayList<>();
            boolean hasClassItem = false;
            // Index 0 is skipped both here and in the loop below, so the first item is never
            // treated as a class item or moved.
            for (int i = 1; i < data.size(); i++) {
                hasClassItem |= data.get(i).getViewType() == IdeaCommentClassPartDefinition.IDEA_COMMENT_CLASS_TYPE;
            }
            if (!hasClassItem) {
                return;
            }
            // The reversal happens for either value of type, because type is only stored on the
            // class bean. Two toggles therefore restore the original order. Comments above the
            // class item are left in place because the loop returns at that item.
            for (int i = data.size() - 1; i > 0; i--) {
                if (data.get(i).getViewType() == ViewHolderType.TYPE_COMMENT) {
                    BasePartDefinitionsList.add(data.get(i));
                    data.remove(i);
                } else if (data.get(i).getViewType() == IdeaCommentClassPartDefinition.IDEA_COMMENT_CLASS_TYPE) {
                    ((CardCommentClassBean) (data.get(i).data)).isInvertNorder = type;
                    data.addAll(i + 1, BasePartDefinitionsList);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 注册排序切换、只看作者及图片长按的本地广播
     */
    private void registerReceiver() {
        mRefreshViewReceiver_idea = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra counts as false, which is ascending order.
                boolean type = intent.getBooleanExtra("idea_sort", false); //true为倒序，false为顺序

                reverseOrder(type);

            }
        };
        IntentFilter intentFileter_idea = new IntentFilter("action_card_refresh_idea");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshViewReceiver_idea, intentFileter_idea);

        mViewNickexposureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For author-only filtering, the presenter handles the intent first. A "speaks"
                // extra of "1" or "0" is then cached as true or false under "view_Speaks_only",
                // and any other value leaves the cached flag unchanged.
                switch (intent.getAction()) {
                    case VIEW_ONLY_AUTHOR_ACTION:
                        mPresenter.viewOnlyAuthor(intent);
                        //放到临时缓存中
                        if (!TextUtils.isEmpty(intent.getStringExtra("speaks")) && "1".equals(intent.getStringExtra("speaks"))) {
                            AppPublicsManager.get().addTempData("view_Speaks_only", true);
                        } else if (!TextUtils.isEmpty(intent.getStringExtra("speaks")) && "0".equals(intent.getStringExtra("speaks"))) {
                            AppPublicsManager.get().addTempData("view_Speaks_only", false);
                        }
                        break;
                    case "idea_long_click_pic_broadcast":
                        // The picture menu opens only while this fragment is visible to the user
                        // and the config enables user emoji. Other fragments receiving the same
                        // broadcast therefore stay silent.
                        if (getUserVisibleHint() && ConfigInfoManager.Companion.isOpenUserEmoji()) {
                            mPresenter.showPicMenu(mContext, intent.getStringExtra("path"));
                        }
                        break;
                    default:
                        break;

                }

            }
        };
        IntentFilter intentFileter = new IntentFilter(VIEW_ONLY_AUTHOR_ACTION);
        intentFileter.addAction("idea_long_click_pic_broadcast");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mViewNickexposureReceiver, intentFileter);
    }

    /**
     * Unregisters any earlier receiver first, so repeated taps leave only one receiver registered.
     * The receiver unregisters itself on its first broadcast, which makes it one-shot per dialog.
     */
    private void clickComment() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mCommentReceiver);
        mCommentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommentReceiver);
                llBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Work runs 200 ms later on the bottom bar's handler. A broadcast whose
                        // requestCode differs from mRequestCode is dropped, and so is one with no
                        // code, since that reads as -1.
                        int position = intent.getIntExtra("requestCode", -1);
                        if (position == mRequestCode) {
                            String commentValue = intent.getStringExtra("comment_value");
                            Nick TNickListResult = (Nick) intent.getSerializableExtra("TNickListResult");

                            // The comment is forwarded only when a nickname came with it and the
                            // presenter is the idea presenter.
                            if (TNickListResult != null && mPresenter != null && mPresenter instanceof IdeaDetailPresenter) {
                                ((IdeaDetailPresenter) mPresenter).commentHandle(commentValue, TNickListResult);
                            }
                        }
                    }
                }, 200);
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mCommentReceiver, new IntentFilter("comment_card_receiver"));
        // Casts mPresenter to IdeaDetailPresenter without a check, so the dialog needs that
        // presenter type to get the post id and the real-name flag.
        CardCommentDialog.show(getActivityZ(), null, ((IdeaDetailPresenter) mPresenter).getTid(), ((IdeaDetailPresenter) mPresenter).isRealNameReply(), new CardCommentDialog.OnCommentListener() {
            @Override
            public void onComment(String content, Nick nick) {
                // Hands the comment to the receiver above, tagged with this fragment's request code.
                Intent intent = new Intent("comment_card_receiver");
                intent.putExtra("requestCode", mRequestCode);
                intent.putExtra("comment_value", content);
                intent.putExtra("TNickListResult", nick);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_answer) {
            // Replying requires a logged-in, non-guest user and the idea presenter. A locked post
            // shows a toast instead of opening the dialog.
            if (!GuestUtil.ifGuestGoToLogin(getContext()) && mPresenter instanceof IdeaDetailPresenter) {
                if (((IdeaDetailPresenter) mPresenter).isLock()) {
                    ToastEngine.$(R.string.card_lock_cant_reply);
                } else {
                    clickComment();
                }

            }
        } else if (i == R.id.iv_more) {
            mPresenter.showMoreMenu(getActivity(), llBottom);
        } else if (i == R.id.iv_back) {
            getActivity().finish();
            // The analytics event id depends on the presenter type; the activity is finished
            // before the event is sent.
            if (mPresenter instanceof CardDetailPresenter) {
                HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.cfinish_eve, "");
            } else {
                HwaManager.get().performEvent(R.id.carddeta_gc_tok, R.string.cfinish_eve, "");
            }
        }
    }


    @Override
    public void quickScrollViewTop() {
        // The view tag records the arrow state: 1 means rotated to 0 degrees and 0 means rotated
        // to 180. A missing tag counts as 0 here, so the first call always animates. Later calls
        // animate only on a real change.
        int status = 0;
        if (vTop.getTag() != null) {
            status = (int) vTop.getTag();
        }
        if (status == 0) {
            vTop.animate().rotationX(0).setDuration(300).start();
            vTop.setTag(1);
        }
    }

    @Override
    public void quickScrollViewBottom() {
        // Counterpart of quickScrollViewTop: a missing tag counts as 1, so the first call flips
        // the arrow to 180 degrees and stores 0.
        int status = 1;
        if (vTop.getTag() != null) {
            status = (int) vTop.getTag();
        }
        if (status == 1) {
            vTop.animate().rotationX(180).setDuration(300).start();
            vTop.setTag(0);
        }
    }

    @Override
    public void scrollViewCid() {

    }

    @Override
    public void scrollViewToCid(int mQuestionPosition) {

    }

    @Override
    public void showCommentDialog() {
        clickComment();
    }

    public void setPostIdeaButtonState(boolean isSwicth) {
    }

    @Override
    public void setReplyButtonState(boolean isPost) {
    }

    @Override
    public int getPositionz() {
        return 0;
    }

    @Override
    public void setBtnVoteFinish() {
    }

    @Override
    public void setBtnVoted() {
    }

    @Override
    public void setBtnVoteInit() {
    }

    @Override
    public void initViewAfterReq(RequestCardParameter mRequestCardParameter) {

    }

    @Override
    public void goToTop() {
        this.mRecyclerView.stopScroll();
        this.mLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void goToBottom() {
        this.mRecyclerView.stopScroll();
        // With an empty list this computes -1.
        int position = mAdapter.getData().size() - 1;
        this.mLayoutManager.scrollToPositionWithOffset(position, 0);
    }


    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        changeDayOrNight(isDay);
    }

    /**
     * mDividerItemDecoration is created together with mAdapter in initAdapter, so the null check
     * on the adapter also guards the decoration. The divider drawable is rebuilt for the theme
     * before rows are redrawn.
     */
    private void changeDayOrNight(boolean isDay) {
        if (mAdapter != null) {
            mDividerItemDecoration.initDividerDrawable(getContext(), isDay);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Receivers that were never created are null here, and all three are passed to
        // unregisterReceiver regardless. Progress UI is cleared as the view goes away.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshViewReceiver_idea);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCommentReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mViewNickexposureReceiver);
        hideRequestProgress();
    }

    public void finish() {
        if (null != mPresenter) {
            mPresenter.recycler();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering stops a later teardown from unregistering the same
        // receiver again.
        if (mViewNickexposureReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mViewNickexposureReceiver);
            mViewNickexposureReceiver = null;
        }
    }

    /**
     * 判断当前presenter 持有的view实例是否已经销毁
     *
     * @return true为销毁 false未销毁
     */
    @Override
    public boolean isDestory() {
        // A detached fragment has no activity, so the presenter treats that as the view being
        // destroyed.
        return getActivity() == null;
    }


    @Override
    public void addData(BasePartDefinition data) {
        initAdapter();
        // Inserting at index size appends to the end. No refresh is sent here; the presenter calls
        // notifyDataSetChanged once a batch is added.
        mAdapter.getData().add(mAdapter.getData().size(), data);
    }

    /**
     * Idempotent, so it can be called from both initViewData and addData. The divider decoration
     * is built from the adapter's data list and the current day or night flag.
     */
    private void initAdapter() {
        if (this.mAdapter == null) {
            this.mAdapter = new CardDetailAdapter(getActivity(), null, null);
            this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.mDividerItemDecoration = new CardDetailDividerItemDecoration(getActivity(), mAdapter.getData(), LinearLayoutManager.VERTICAL, getDayOrNight(), false);
            this.mRecyclerView.addItemDecoration(this.mDividerItemDecoration);
            this.mRecyclerView.setAdapter(this.mAdapter);
        }
    }

    @Override
    public void showTip(final String msg) {
        // Wraps the message in a Throwable because the tips helper's error display takes one.
        this.mTipsHelper.showError(true, new Throwable(msg));
    }

    @Override
    public void showToast(String msg) {
        ToastEngine.$(msg);
    }

    @Override
    public void showRequestProgress() {
        // Casts the host to IdeaDetailActivity, so this fragment must live in that activity. When
        // the activity shows its own progress, the in-list loading tip is skipped so that two
        // indicators do not overlap.
        if (!((IdeaDetailActivity) getActivity()).isShowProgress()) {
            this.mTipsHelper.showLoading(true);
        }
    }

    @Override
    public void showProgress() {
        // The dialog is created once, lazily, and reused. Both creating and showing it are skipped
        // when the fragment is detached.
        if (mProgressDialog == null && !isDestory()) {
            mProgressDialog = DialogUtil.createProgressDialog(getActivity(), ResourceUtil.getString(R.string.requesting),
                    2);

        }
        if (!isDestory()) {
            mProgressDialog.show();
        }
    }

    /**
     * Clears every loading indicator together: the tips helper, the pull spinner, the adapter's
     * header and footer, the header animation, the dialog, and the activity's own progress. This
     * lets the presenter end any kind of request with one call.
     */
    @Override
    public void hideRequestProgress() {
        this.mTipsHelper.hideLoading();
        this.mRefreshLayout.setRefreshing(false);
        if (this.mAdapter != null) {
            this.mAdapter.removeFooterView(null);
            this.mAdapter.removeHeaderView(null);
        }
        stopHeaderLoadingAnimation();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (getActivity() != null && ((IdeaDetailActivity) getActivity()).isShowProgress()) {
            ((IdeaDetailActivity) getActivity()).hideProgress();
        }
    }

    /**
     * Assumes the loading view's drawable is an AnimationDrawable; startHeaderLoadingAnimation
     * makes the same cast.
     */
    private void stopHeaderLoadingAnimation() {
        if (this.mHeaderLoadingView != null) {
            ((AnimationDrawable) this.mHeaderLoadingView.getDrawable()).stop();
        }
    }

    private void startHeaderLoadingAnimation() {
        if (this.mHeaderLoadingView != null) {
            ((AnimationDrawable) this.mHeaderLoadingView.getDrawable()).start();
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
        // The header loading view is created once and reused across load-earlier requests.
        if (this.mHeaderLoadingView == null) {
            this.mHeaderLoadingView = this.mTipsHelper.createLoadingView(getActivity());
        }
        startHeaderLoadingAnimation();
        this.mAdapter.addHeaderView(mHeaderLoadingView);
    }

    @Override
    public void hideEndView() {
        if (this.mAdapter != null) {
            this.mAdapter.removeFooterView(this.mEndFooterView);
        }
    }

    @Override
    public void showEmptyView() {
        // Hides both bars and sets isGoneTitleBar, which later stops notifyDataSetChanged from
        // showing the bars again.
        if (llTitleBar != null && !(llTitleBar.getVisibility() == View.GONE)) {
            isGoneTitleBar = true;
            llTitleBar.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        }
        this.mTipsHelper.showEmpty();
    }

    @Override
    public void setPresenter(CardDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void scrollToEnd() {
        int position = mAdapter.getData().size() - 1;
        scrollToIndex(position, 0);
    }

    private void scrollToIndex(int firstVisibleItem, int top) {
        this.mLayoutManager.scrollToPositionWithOffset(firstVisibleItem, top);
    }

    /**
     * Posting the scroll delays it until the RecyclerView runs its queued work, so it applies
     * after a pending layout of newly added items.
     */
    @Override
    public void scrollOffset(final int offset) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollBy(0, offset);
            }
        });
    }

    @Override
    public void scrollToPosotion(int targetIndex, int top) {
        scrollToIndex(targetIndex, top);
    }

    @Override
    public CardDetailAdapter getCardAdapter() {
        return this.mAdapter;
    }

    /**
     * Returns null when nothing is laid out. It returns an empty bean when the first child sits at
     * position 0. Otherwise the bean holds that item's page and index plus the child's pixel top,
     * which the presenter can use to restore the reading position.
     */
    @Override
    public HistoreyDatabean getFirstVisibleItemIndex() {
        HistoreyDatabean data = null;

        if (mLayoutManager.getChildCount() != 0) {

            View v = mLayoutManager.getChildAt(0);
            // The adapter position is -1 while an update is pending, so the layout position is
            // used in that case.
            int position = ((RecyclerView.LayoutParams) v.getLayoutParams()).getViewAdapterPosition();
            if (position < 0) {
                position = ((RecyclerView.LayoutParams) v.getLayoutParams()).getViewLayoutPosition();
            }
            data = new HistoreyDatabean();
            if (position > 0) {
                BasePartDefinition basePartDefinition = mAdapter.getData().get(position);
                int page = basePartDefinition.page;
                int index = basePartDefinition.index;
                int top = v.getTop();
                data.setPage(page);
                data.setIndex(index);
                data.setTop(top);
            }
        }
        return data;
    }

    /**
     * Returns -1 when no child is laid out; otherwise it uses the same position lookup and
     * fallback as getFirstVisibleItemIndex.
     */
    @Override
    public int getFirstVisiblePosition() {
        int position = -1;
        if (mLayoutManager.getChildCount() != 0) {
            View v = mLayoutManager.getChildAt(0);
            position = ((RecyclerView.LayoutParams) v.getLayoutParams()).getViewAdapterPosition();
            if (position < 0) {
                position = ((RecyclerView.LayoutParams) v.getLayoutParams()).getViewLayoutPosition();
            }
        }
        return position;
    }


    /**
     * 提示视图的底部视图管理与重新加载实现
     */
    private class ILoadImpl implements DefaultTipsHelper.ILoad {
        private ILoadImpl() {

        }

        @Override
        public boolean containsFooterView(View view) {
            return mAdapter.containsFooterView(view);
        }

        @Override
        public void addFooterView(View view) {
            //防止多次被调重复添加
            if (mAdapter.getFooterViewsCount() == 0) {
                mAdapter.addFooterView(view);
            }
        }

        @Override
        public void removeFooterView(View view) {
            mAdapter.removeFooterView(view);
        }

        @Override
        public void refresh() {
            // Reloads only when the network is connected; otherwise a retry does nothing and the
            // error tip stays.
            if (NetUtils.isNetworkConnected(getActivity())) {
                mPresenter.refreshDatas(false);
                mTipsHelper.showLoading(true);
            }
        }
    }

    /**
     * Pull-down refresh only stops the spinner and does not reload data. Pulling up asks the
     * presenter for more data with refreshMoreDatas(false).
     */
    private class OnRefreshListenerImpl implements OnRefreshListener {
        private OnRefreshListenerImpl() {

        }

        @Override
        public void onRefresh() {
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoadMore() {
            mPresenter.refreshMoreDatas(false);
        }
    }


}
