/*
 * Runs a subject's content page: a pull list with a subject header, an action bar whose background
 * and title fade and slide in as the header scrolls away, a floating copy of the section mark
 * pinned under the action bar, and a bottom bar of follow, post and hall actions. handleData
 * builds targetList, appending a header row of type 0 and, when hasData is set, a type-10 filler
 * row whose height handleFillBg later measures so the list fills the screen. InnerOnScrollListener
 * reads targetList and the laid-out children on every scroll to drive the title, the floating mark
 * and the bottom bar's slide animation. Row holders report arrow taps through onHolderViewHandle,
 * which opens the admin popup for that item.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectSettingActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.ListHeadMarkItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow.ListadminHelper;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.listener.IHolderViewHandler;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class SubjectContentFragment extends BaseSubjectContentFragment implements
        View.OnClickListener, IHolderViewHandler {

    /**
     * Action bar laid over the content; doOnScroll scrolls its title vertically and setViewAlpha
     * changes its background opacity.
     */
    private XsActionBarHolder xsActionBarHolder;
    private TextView tvFollow;
    private TextView tvPost;
    private TextView tvSubjectHall;
    /**
     * Bottom action bar, slid out of view and back by changing its translationY.
     */
    private View bottomBar;
    /**
     * Floating copy of a type-1 mark row; it starts invisible and doHeadMark shows it with the
     * text of the section currently under the action bar.
     */
    private ListHeadMarkItemHolder suspendHeadMarkHolder;

    /**
     * Refreshes the list rows each time the page returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mListHolder.notifyDataSetChanged();
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View rootView = inflate(R.layout.fragment_subject_content);
        tvFollow = (TextView) rootView.findViewById(R.id.tv_subject_op_follow);
        tvPost = (TextView) rootView.findViewById(R.id.tv_subject_op_submitcard);
        tvSubjectHall = (TextView) rootView.findViewById(R.id.tv_subject_op_hall);
        // Visitors get no bottom menu, so the follow, post and hall buttons are never shown to
        // them.
        if (UserInfo.isVisitor()) {
            View ll_bottom_menu = rootView.findViewById(R.id.ll_bottom_menu);
            ll_bottom_menu.setVisibility(View.GONE);
        }
        ivSubjectBg = (ImageView) rootView.findViewById(R.id.iv_subject_content_bg);
        bottomBar = rootView.findViewById(R.id.ll_subject_op);
        ScaleFrameLayout scf_head_bg = (ScaleFrameLayout) rootView.findViewById(R.id.scf_head_bg);
        scf_head_bg.setScaleValue(1.778f);

        FrameLayout fl_contain_title = (FrameLayout) rootView.findViewById(R.id.fl_contain_title);
        xsActionBarHolder = new XsActionBarHolder(this);
        xsActionBarHolder.addSelf2View(fl_contain_title);
        xsActionBarHolder.showDivider(false);
        // The title is made as tall as its container so doOnScroll can centre the text by
        // computing (height - textSize) / 2 and scrolling it into place.
        xsActionBarHolder.title.setTextSize(20);
        ViewGroup.LayoutParams layoutParams = xsActionBarHolder.title.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        xsActionBarHolder.title.setLayoutParams(layoutParams);

        FrameLayout fl_contain_suspen = (FrameLayout) rootView.findViewById(R.id.fl_contain_suspen);
        suspendHeadMarkHolder = new ListHeadMarkItemHolder(mContext);
        suspendHeadMarkHolder.addSelf2View(fl_contain_suspen);
        suspendHeadMarkHolder.getRootView().setVisibility(View.INVISIBLE);

        FrameLayout fl_contain_content = (FrameLayout) rootView.findViewById(R.id.fl_contain_content);
        // Builds each row holder from the holder type of its targetList item and decorates the
        // root view by type.
        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            protected z.td.component.holder.base.BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                int type = getHolderType(position);
                ListHolder listHolder = createListHolder(type);
                if (position == 0) {
                    // Row position 0 gets 45dp of top padding.
                    listHolder.getRootView().setPadding(0, ResourceUtil.dip2px(45), 0, 0);
                }
                // Types 3, 4, 5, 6, 7 and 11 get a selector background for day or night mode;
                // every other type except 0 and 9 gets a plain white or night-white fill and is
                // forced visible; types 0 and 9 keep their own background.
                if (type == 3 ||
                        type == 7 ||
                        type == 6 ||
                        type == 4 ||
                        type == 5 ||
                        type == 11
                ) {
                    listHolder.getRootView().setBackgroundResource(ModeInfo.isDay() ? R.drawable.listview_selector_white : R.drawable.night_listview_selector_white);
                } else if (type != 0 && type != 9) {
                    listHolder.getRootView().setBackgroundResource(ModeInfo.isDay() ? R.color.white : R.color.white_night);
                    listHolder.getRootView().setVisibility(View.VISIBLE);

                }
                // Only ListItemHolder and ListItemHolder2 inner holders send their view events
                // back to this fragment, where onHolderViewHandle handles them.
                if (listHolder.getInnerHolder() instanceof ListItemHolder
                        || listHolder.getInnerHolder() instanceof ListItemHolder2) {
                    listHolder.getInnerHolder().setHolderViewHandler(SubjectContentFragment.this);
                }
                return listHolder;
            }

            @Override
            protected int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                // Type count given to the list; every holder type used in targetList has to stay
                // below 17 to fit it (the types named here run from 0 to 11).
                return 17;
            }
        };
        mListHolder.addSelf2View(fl_contain_content);
        // A transparent selector hides the list's default highlight, so the selector backgrounds
        // set per type in getHolder are the only visible press feedback.
        mListHolder.getAbsListView().setSelector(new ColorDrawable(0));
        return rootView;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        tvFollow.setOnClickListener(this);
        tvPost.setOnClickListener(this);
        tvSubjectHall.setOnClickListener(this);
        // One listener drives the title fade, the floating mark and the bottom bar animation from
        // scroll events.
        mListHolder.setOnScrollListener(new InnerOnScrollListener());
        mListHolder.setOnItemClickListener(this);
        xsActionBarHolder.listenBackBtn(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                mContext.finish();

            }
        });
    }

    @Override
    protected void handleData(SubjectContentBean subject) {
        super.handleData(subject);
        targetList.add(new ListHolder.SimpleIListHolderable(0, subject.getInfo()));
        final String introduction = subject.getInfo().getIntroduction();
        // The introduction is captured as a final local so the settings click handler can pass it
        // with the subject's name and id.
        if (subject.getInfo().isAdmin()) {
            xsActionBarHolder.listenRightBtn2(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    SubjectSettingActivity.skipHere(mContext, new SkipSubjectSettingParam(
                            subjectHeader.getName(), "" + subjectHeader.getId(),
                            introduction
                    ));
                }
            });
        }
        createListHolder();
        if (hasData) {
            // The screen-height filler is only a placeholder; handleFillBg replaces it with one
            // sized to the space actually left below the last row.
            targetList.add(new ListHolder.SimpleIListHolderable(10, ScreenManager.getHeight(mContext)));
            mListHolder.setData(targetList);
            // Touch is blocked until the filler has been measured and set again.
            mListHolder.getAbsListView().setEnabled(false);
            handleFillBg();
        } else {
            removeFillBg();//移除填充背景
            mListHolder.setData(targetList);
            mListHolder.getAbsListView().setEnabled(true);
        }
    }

    /**
     * Removes every type-10 filler through the iterator, so the list is not modified mid-loop and
     * re-adding leaves at most one filler.
     */
    private void removeFillBg() {
        Iterator<ListHolder.IListHolderable> iterator = targetList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getHolderType() == 10) {
                iterator.remove();
            }
        }
    }

    /**
     * Waits 300ms for the list to lay out, measures the bottom of the last real row and replaces
     * the filler with one that fills the rest of the screen below the status bar. If no child is
     * laid out yet, it schedules itself again for as long as the fragment is still added.
     */
    private void handleFillBg() {
        mListHolder.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //1.找到最后的条目，
                    ListView absListView = (ListView) mListHolder.getAbsListView();
                    View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);
                    if (lastChild == null) {
                        if (isAdded()) {
                            handleFillBg();
                        }
                        return;
                    }
                    // When the last visible adapter position, minus headers, reaches the end of
                    // targetList, the last child is the filler itself, so the row before it is
                    // measured. Example: no headers, last visible 9, size 10, and 10 >= 10 picks
                    // the second-last child.
                    if ((absListView.getLastVisiblePosition() + 1 - absListView.getHeaderViewsCount())
                            >= targetList.size()) {
                        lastChild = absListView.getChildAt(absListView.getChildCount() - 2);
                    }
                    //2.移除掉原来的
                    removeFillBg();
                    //3.添加最新的
                    int lastTop = lastChild.getBottom();
                    // Example: screen height 1920, status bar 60, last row bottom 1400 gives a
                    // 460px filler; a result of 0 or less adds no filler at all.
                    int lastHeight = ScreenManager.getHeight(mContext) - lastTop - ScreenManager.getStatusHeight(mContext);
                    if (lastHeight > 0) {
                        targetList.add(new ListHolder.SimpleIListHolderable(10,
                                lastHeight));
                    }
                    // Setting the data again makes the adapter pick up the resized filler.
                    mListHolder.setData(targetList);
                    mListHolder.getAbsListView().setEnabled(true);
                } catch (Exception e) {
                }
            }
        }, 300);
    }

    @Override
    protected List<ListHolder.IListHolderable> transformData(int pageNumber, List<SubjectContentItemBean> list) {
        List<ListHolder.IListHolderable> retList = new ArrayList<>(list.size());
        for (SubjectContentItemBean subjectContentItemBean : list) {
            subjectContentItemBean.isAdmin = subjectHeader.isAdmin();
            subjectContentItemBean.isDefaultStyle = isDefaultStyle;
            retList.add(getListHolderData(subjectContentItemBean));
        }
        return retList;
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean notify) {
        super.initDayOrNight(isDay, notify);
        suspendHeadMarkHolder.initDayOrNight(isDay);
        xsActionBarHolder.initActionBarView(isDay);
        xsActionBarHolder.setTitleTextColor(isDay);
        xsActionBarHolder.setRightBtn2Bg(R.drawable.icon_common_setting_gray);
        setViewAlpha(0);
        bottomBar.setBackgroundResource(isDay ? R.color.white : R.color.white_night);
        TextView tvsub = (TextView) bottomBar.findViewById(R.id.tv_subject_op_submitcard);
        tvsub.setTextColor(Color.parseColor("#666666"));
        mListHolder.notifyDataSetChangedForce(isDay);
        getRootView().findViewById(R.id.view_shade).setBackgroundColor(Color.parseColor("#E2FFFFFF"));
    }

    @Override
    protected void setTitle() {
        xsActionBarHolder.showTitle(false);
        if (!TextUtils.isEmpty(subjectHeader.getName())) {
            String name = "#" + subjectHeader.getName() + "#";
            xsActionBarHolder.setTitle(name);
        }
        bottomBar.post(new Runnable() {
            @Override
            public void run() {
                xsActionBarHolder.showTitle(true);
                xsActionBarHolder.title.scrollBy(0, ResourceUtil.dip2px(-233));
            }
        });
    }

    @Override
    protected void setFollowStatus(boolean isFollow) {
        this.isFollow = isFollow;
        tvFollow.setTextColor(ResourceUtil.getColor(isFollow ? R.color.common_secondarytext_round : R.color.xs_orange));
        tvFollow.setText(ResourceUtil.getString(isFollow ? R.string.news_friend_followed : R.string.news_add_follow));
    }

    @Override
    protected boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.tv_subject_op_follow) {
            reqToggleFollow();
        } else if (id == R.id.tv_subject_op_submitcard) {
            ThreadActivity.postTopic(mContext, subjectHeader.getName());
        } else if (id == R.id.tv_subject_op_hall) {
            // A config flag chooses between the web topic square opened in the web view and the
            // native SubjectHallActivity.
            if (ConfigInfoManager.Companion.isOpenTopicSquareH5()) {
                String href = UrlManager.getMAPPUrl("/m/topicSquare");
                Intent intent = ActivitySkipUtils.getIntent(mContext, XsIntent.Public.SHOW_WEB);
                intent.putExtra("url", href);
                mContext.startActivity(intent);
            } else {
                SubjectHallActivity.skipThis(mContext);
            }
        }
    }

    @Override
    protected void reqFollowPre() {
        tvFollow.setEnabled(false);
    }

    @Override
    protected void reqFollowAfter() {
        tvFollow.setEnabled(true);
    }

    @Override
    protected void reqFollowSuccess() {
        setFollowStatus(!isFollow);
    }

    @Override
    protected void setData(List<ListHolder.IListHolderable> list) {
        mListHolder.setData(list);
    }

    @Override
    public boolean onHolderViewHandle(String tag, BaseHolder baseHolder, Object data, View view) {
        if (view.getId() == R.id.iv_arrow
                && data instanceof SubjectContentItemBean) {
            SubjectContentItemBean subjectContentItemBean = (SubjectContentItemBean)data;
            InnerAdminHelperAbleImpl subjectListAdminer = new InnerAdminHelperAbleImpl(subjectContentItemBean);
            ListadminHelper listadminHelper = new ListadminHelper(view, subject.cateList, subjectListAdminer, subjectListAdminer);
            listadminHelper.show();
        }
        return true;
    }

    /**
     * Gives ListadminHelper the subject id and the item's tid, content type, mask id and recommend
     * flag. After an admin action, onRefresh reopens SubjectContentActivity for this subject to
     * reload the page.
     */
    private class InnerAdminHelperAbleImpl implements ListadminHelper.ISubjectListAdminer, ListadminHelper.IRefreshList {

        private final SubjectContentItemBean subjectContentItemBean;

        InnerAdminHelperAbleImpl(SubjectContentItemBean subjectContentItemBean) {
            this.subjectContentItemBean = subjectContentItemBean;
        }

        @Override
        public long getSubjectId() {
            return subjectHeader.getId();
        }

        @Override
        public String getContentRefId() {
            return subjectContentItemBean.getTid();
        }

        @Override
        public String getContentType() {
            return subjectContentItemBean.contentType;
        }

        @Override
        public String getMaskId() {
            return subjectContentItemBean.getMaskId();
        }

        @Override
        public void onRefresh(String deleteRefId) {
            SubjectContentActivity.skipThis(getContext(), subjectHeader.getId(), false);
        }

        @Override
        public boolean isHotSubject() {
            return subjectContentItemBean.isSubjectRecommend();
        }
    }

    /**
     * Serves as both scroll listener and bottom-bar animator listener. isAniming blocks any new
     * show or hide until the running animation ends or is cancelled.
     */
    private class InnerOnScrollListener implements AbsListView.OnScrollListener, Animator.AnimatorListener {
        /**
         * First visible position seen at the last direction check; it starts at 0.
         */
        private int lastFirstVisiblePosition;
        private boolean isAniming = false;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Once scrolling stops, the title state is computed again from the final positions.
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            int lastVisiblePosition = absListView.getLastVisiblePosition();
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    doOnScroll(absListView, firstVisiblePosition, lastVisiblePosition);
                    break;
            }
            LogUtil.$_sys("SubjectContentFragment", "scrollState: " + scrollState);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int
                visibleItemCount, int totalItemCount) {
            int lastVisiblePosition = absListView.getLastVisiblePosition();
            // Every scroll event first updates the title and floating mark, then toggles the
            // bottom bar when no animation is running.
            doOnScroll(absListView, firstVisibleItem, lastVisiblePosition);
            doHeadMarkSuspen(absListView, firstVisibleItem, lastVisiblePosition);
            if (!isAniming) {
                doToggleSubjectOp(firstVisibleItem);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            isAniming = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAniming = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAniming = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        /**
         * Slides the bar down by its own height over 333ms; showSubjectOp slides it back to 0 over
         * the same time.
         */
        private void hideSubjectOp() {
            bottomBar.animate()
                    .setDuration(333)
                    .translationY(bottomBar.getHeight())
                    .setListener(this)
                    .start();
        }

        private void showSubjectOp() {
            bottomBar.animate()
                    .setDuration(333)
                    .translationY(0)
                    .setListener(this)
                    .start();
        }

        /**
         * The bar hides when the first visible item grows and shows when it shrinks. Example: 3 to
         * 5 hides, 5 to 2 shows, and an unchanged index does nothing.
         */
        private void doToggleSubjectOp(int firstVisibleItem) {
            if (lastFirstVisiblePosition != firstVisibleItem) {
                if (lastFirstVisiblePosition < firstVisibleItem) {//下移
                    hideSubjectOp();
                } else {
                    showSubjectOp();
                }
                lastFirstVisiblePosition = firstVisibleItem;
            }
        }

        /**
         * Finds the header row (type 0) among the visible targetList indices. The action bar alpha
         * is |top| * 255 / headerMoveHeight, clamped to 0..255; for example, headerMoveHeight 300
         * and top -150 give 127. Any exception, such as a null child, is swallowed.
         */
        private void doOnScroll(AbsListView absListView, int firstVisibleItem, int lastVisiblePosition) {
            try {
                //1.更新标题的
                int postionByType = findPostionByType(0,
                        firstVisibleItem - ((ListView) absListView).getHeaderViewsCount(),
                        lastVisiblePosition - 1);
                if (postionByType != -1) {
                    // getViewPosition turns the targetList index into a child index of the list.
                    View headView = absListView.getChildAt(getViewPosition(absListView, firstVisibleItem, postionByType));
                    View tv_sbject_content_title = headView.findViewById(R.id.tv_sbject_content_title);
                    int nowMoveTop = headView.getTop();
                    int headerMoveHeight = tv_sbject_content_title.getTop() - xsActionBarHolder.title.getTop();
                    int alpha = Math.max(Math.min((int) (Math.abs(nowMoveTop) * 255 * 1f / headerMoveHeight), 255), 0);
                    setViewAlpha(alpha);
                    float textpaddingtop = (xsActionBarHolder.title.getHeight() - xsActionBarHolder.title.getTextSize()) / 2;
                    // Distance the title must travel, from the header title's top minus the
                    // centring padding.
                    int maxScrollY = Math.round(tv_sbject_content_title.getTop() - textpaddingtop);
                    // Example: maxScrollY 200 and header top -50 give scrollY -150, so the text is
                    // still below. Top -250 gives 50, so the header's own title is hidden and the
                    // scroll is clamped to 0, with the action bar title fully in place.
                    int scrollY = -(maxScrollY + nowMoveTop);
                    if (scrollY > 0) {
                        tv_sbject_content_title.setVisibility(View.INVISIBLE);
                    } else {
                        tv_sbject_content_title.setVisibility(View.VISIBLE);
                        // Once the header is back near its start, below -maxScrollY, the
                        // background is forced transparent.
                        if (scrollY < -maxScrollY) {
                            setViewAlpha(0);
                        }
                    }
                    scrollY = Math.min(0, scrollY);
                    scrollY = Math.max(scrollY, -maxScrollY);
                    xsActionBarHolder.title.scrollTo(xsActionBarHolder.title.getScrollX(), scrollY - 3);
                    LogUtil.$_sys("SubjectContentFragment", "alpha：" + alpha + " -- nowMoveTop： " + nowMoveTop + " scrollY: " + scrollY);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Looks for the first visible mark row (type 1) and for the last mark at or before the
         * first visible index, then lets doHeadMark choose what to pin. When no mark is visible,
         * the floating mark keeps its last state.
         */
        private void doHeadMarkSuspen(AbsListView absListView, int firstVisibleItem, int lastVisiblePosition) {
            try {
                int postionByType;
                //2.更新悬停处
                {
                    boolean preIsExist;
                    postionByType = findPostionByType(1,
                            firstVisibleItem - ((ListView) absListView).getHeaderViewsCount(),
                            lastVisiblePosition - 1);
                    int prePostionByType;
                    if (postionByType != -1) {
                        prePostionByType = findPostionByTypeRe(1,
                                0,
                                firstVisibleItem - ((ListView) absListView).getHeaderViewsCount()
                        );
                        preIsExist = prePostionByType != -1;
                        doHeadMark(absListView, firstVisibleItem, postionByType, preIsExist, prePostionByType);
                    } else {
                        postionByType = findPostionByType(1,
                                firstVisibleItem - ((ListView) absListView).getHeaderViewsCount(),
                                lastVisiblePosition - 1);
                        if (postionByType != -1) {
                            prePostionByType = findPostionByTypeRe(1,
                                    0,
                                    firstVisibleItem - ((ListView) absListView).getHeaderViewsCount()
                            );
                            preIsExist = prePostionByType != -1;
                            doHeadMark(absListView, firstVisibleItem, postionByType, preIsExist, prePostionByType);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }


        /**
         * When the visible mark is more than 8dp below the action bar bottom, the floating mark
         * shows the previous section's text, or hides if no such section exists. Otherwise it
         * shows this mark's text, and the in-list mark is hidden while it lies within 32dp of the
         * bar bottom so the two don't show at once. Example: bar bottom 200px at 3x density (8dp =
         * 24px, 32dp = 96px). Top 190 pins the previous section, top 150 hides the row mark, and
         * top 90 leaves it visible behind the bar.
         */
        private void doHeadMark(AbsListView absListView, int firstVisibleItem,
                                int currentPostion, boolean preIsExist, int prePostionByType) {
            View markView = absListView.getChildAt(getViewPosition(absListView, firstVisibleItem, currentPostion));
            if (markView.getTop() + ResourceUtil.dip2px(8) >
                    xsActionBarHolder.root.getBottom()) {//隐藏中，这时如果有headerMark ，则显示，没有则隐藏
                if (!preIsExist) {
                    suspendHeadMarkHolder.getRootView().setVisibility(View.INVISIBLE);
                } else {
                    ListHeadMarkItemHolder.ListHeadMarkItemable holderData = (ListHeadMarkItemHolder.ListHeadMarkItemable) targetList.get(prePostionByType).getHolderData();
                    suspendHeadMarkHolder.setData(
                            new ListHeadMarkItemHolder.SimpleHeadMarkItemBean(
                                    holderData.zgetHeadMarkDesc(),
                                    false
                            )
                    );
                    suspendHeadMarkHolder.getRootView().setVisibility(View.VISIBLE);
                }
                markView.setVisibility(View.VISIBLE);
            } else {//显示中
                suspendHeadMarkHolder.getRootView().setVisibility(View.VISIBLE);
                ListHeadMarkItemHolder.ListHeadMarkItemable holderData = (ListHeadMarkItemHolder.ListHeadMarkItemable) targetList.get(currentPostion).getHolderData();
                suspendHeadMarkHolder.setData(
                        new ListHeadMarkItemHolder.SimpleHeadMarkItemBean(
                                holderData.zgetHeadMarkDesc(),
                                false
                        )
                );
                //判断标题如果也在悬停处下面，则需要隐藏标题
                if (markView.getTop() + ResourceUtil.dip2px(32) <
                        xsActionBarHolder.root.getBottom()) {
                    markView.setVisibility(View.VISIBLE);
                } else {
                    markView.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Child index = data index + header count - first visible position. Example: 1 header,
         * first visible 3, data index 4 gives child 2. When the first visible position is still a
         * header, it returns header count + index.
         */
        private int getViewPosition(AdapterView absListView, int firstVisibleItem, int postionByType) {
            int headViewCount = ((ListView) absListView).getHeaderViewsCount();
            return firstVisibleItem < headViewCount ? headViewCount + postionByType : postionByType + headViewCount - firstVisibleItem;
        }

        /**
         * Returns the lowest targetList index within [first, last] whose holder type matches, or
         * -1 when none matches or the range is empty.
         */
        private int findPostionByType(int holderType, int firstVisibleItem, int lastVisibleItem) {
            for (int i = 0; i < targetList.size(); i++) {
                if (i >= firstVisibleItem && i <= lastVisibleItem) {
                    ListHolder.IListHolderable iListHolderable = targetList.get(i);
                    if (iListHolderable.getHolderType() == holderType) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Same bounded search, scanning from the end, so it returns the highest matching index
         * within [first, last], or -1.
         */
        private int findPostionByTypeRe(int holderType, int firstVisibleItem, int lastVisibleItem) {
            for (int i = targetList.size() - 1; i >= 0; i--) {
                if (i >= firstVisibleItem && i <= lastVisibleItem) {
                    ListHolder.IListHolderable iListHolderable = targetList.get(i);
                    if (iListHolderable.getHolderType() == holderType) {
                        return i;
                    }
                }
            }
            return -1;
        }

    }
    /**
     * Sets the action bar background alpha, from 0 (transparent) to 255 (opaque); it does nothing
     * when the bar has no background.
     */
    private void setViewAlpha(int alpha) {
        if(xsActionBarHolder.root.getBackground() != null) {
            xsActionBarHolder.root.getBackground().setAlpha(alpha);
        }
    }

}
