/*
 * Shows a subject's detail page: a collapsing header over a pull-to-refresh nested list, where the
 * title and back button slide as the app bar collapses. handleData appends an introduction row to
 * the inherited targetList, adds a type-9 placeholder when hasData is false, and hands the list to
 * mListHolder through setData. transformData turns fetched items into list rows. Category -1 gives
 * recommend rows of holder type 15, and every other category goes through getListHolderData. The
 * isFollow field holds the follow state, and both follow views show it. reqFollowPre disables both
 * views, reqFollowAfter re-enables them, and reqFollowSuccess flips the state.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class SubjectContentFragment2 extends BaseSubjectContentFragment implements View.OnClickListener {
    private View rootView;
    private AppBarLayout appbarLayout;
    private TextView tvSubjectName;
    private TextView tvSubjectInfo;
    private TextView tvSubjectFollow;
    private TextView tvSubjectFollow2;

    private View btnLeft;

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The fragment owns rootView, and later code uses it to find the app bar. ivSubjectBg is
        // an inherited field, assigned here.
        rootView = inflate(R.layout.fragment_subject_content2);

        ivSubjectBg = (ImageView) rootView.findViewById(R.id.iv_subject_bg);
        tvSubjectName = (TextView) rootView.findViewById(R.id.tv_subject_name);
        tvSubjectInfo = (TextView) rootView.findViewById(R.id.tv_subject_info);
        tvSubjectFollow = (TextView) rootView.findViewById(R.id.tv_subject_follow);
        tvSubjectFollow2 = (TextView) rootView.findViewById(R.id.tv_subject_follow2);
        btnLeft = rootView.findViewById(R.id.btn_left);

        FrameLayout flContentList = (FrameLayout) rootView.findViewById(R.id.fl_contain);

        // Each row's view type comes from its data item's getHolderType, and the inherited
        // createListHolder builds the matching holder. The type count of 17 must cover every type
        // the items carry; the types 2, 9 and 15 used in this file fall inside it.
        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                return createListHolder(getHolderType(position));
            }

            @Override
            protected int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                return 17;
            }
        };
        mListHolder.addSelf2View(flContentList);
        return rootView;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // The full-header follow view and the collapsed-bar follow view start the same toggle
        // request.
        if (id == R.id.tv_subject_follow || id == R.id.tv_subject_follow2) {
            reqToggleFollow();
        }
    }

    @Override
    protected void handleData(SubjectContentBean subject) {
        super.handleData(subject);
        // The introduction row (holder type 2) wraps the header's introduction text in an item
        // bean with 0 as its second argument.
        targetList.add(ListHolder.createIListHoderable(2,
                new SubjectContentItemBean(subjectHeader.getIntroduction(), 0)));
        createListHolder();
        // A type-9 row with a null payload is added only when hasData is false. It goes after the
        // introduction row, so it shows beneath it.
        if (!hasData) {
            targetList.add(new ListHolder.SimpleIListHolderable(9, null));
        }
        setData(targetList);
    }


    @Override
    protected List<ListHolder.IListHolderable> transformData(int categoryId, List<SubjectContentItemBean> list) {
        // -1 selects the recommend category, and any other id uses the ordinary list path.
        return categoryId == -1 ? handleRecommendList(list) : handleListData(list);
    }

    private List<ListHolder.IListHolderable> handleRecommendList(List<SubjectContentItemBean> list) {
        List<ListHolder.IListHolderable> retList = new ArrayList<>(list.size());
        SubjectContentItemBean subjectContentItemBean;
        for (int i = 0; i < list.size(); i++) {
            subjectContentItemBean = list.get(i);
            subjectContentItemBean.isAdmin = subjectHeader.isAdmin();
            subjectContentItemBean.type = 1;
            subjectContentItemBean.isDefaultStyle = isDefaultStyle;
            // Every item except the last gets a closing line. With 3 items, indices 0 and 1 get
            // true and index 2 gets false. A single item gets false, and an empty list returns an
            // empty result.
            if (i == list.size() - 1) {
                subjectContentItemBean.setCloseLine(false);
            } else {
                subjectContentItemBean.setCloseLine(true);
            }
            retList.add(ListHolder.createIListHoderable(15, subjectContentItemBean));
        }
        return retList;
    }

    private List<ListHolder.IListHolderable> handleListData(List<SubjectContentItemBean> list) {
        List<ListHolder.IListHolderable> retList = new ArrayList<>(list.size());
        SubjectContentItemBean subjectContentItemBean;
        for (Iterator<SubjectContentItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
            subjectContentItemBean = iterator.next();

            // Ordinary items are never marked admin, always get type 2, and take their holder type
            // from getListHolderData instead of the fixed 15.
            subjectContentItemBean.isAdmin = false;
            subjectContentItemBean.type = 2;
            subjectContentItemBean.isDefaultStyle = isDefaultStyle;
            retList.add(getListHolderData(subjectContentItemBean));
        }
        return retList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding the rows on resume lets them reflect anything that changed while the fragment
        // was away.
        mListHolder.notifyDataSetChanged();
    }


    @Override
    protected void reqFollowPre() {
        tvSubjectFollow.setEnabled(false);
        tvSubjectFollow2.setEnabled(false);
    }

    @Override
    protected void reqFollowAfter() {
        tvSubjectFollow.setEnabled(true);
        tvSubjectFollow2.setEnabled(true);
    }

    @Override
    protected void reqFollowSuccess() {
        // Success inverts the stored state, so a follow request turns the view into followed and
        // an unfollow turns it back.
        setFollowStatus(!isFollow);
    }

    @Override
    protected void setFollowStatus(boolean isFollow) {
        // Both follow views show the same state. The hint color and the followed text mean
        // followed, and orange with the add text means not followed. Only the full-header view
        // swaps its background.
        this.isFollow = isFollow;
        tvSubjectFollow.setTextColor(ResourceUtil.getColor(isFollow ? R.color.hint : R.color.xs_orange));
        tvSubjectFollow.setBackgroundResource(isFollow ? R.drawable.bg_organize_followed : R.drawable.bg_organize_follow);
        tvSubjectFollow.setText(ResourceUtil.getString(isFollow ? R.string.news_friend_followed : R.string.news_add_follow));

        tvSubjectFollow2.setTextColor(ResourceUtil.getColor(!isFollow ? R.color.xs_orange : R.color.hint));
        tvSubjectFollow2.setText(ResourceUtil.getString(!isFollow ? R.string.news_add_follow : R.string.news_friend_followed));
    }

    @Override
    protected void setTitle(){
        if (!TextUtils.isEmpty(subjectHeader.getName())) {
            // The name is shown wrapped in # marks. An empty name leaves the view's text
            // untouched, and the offset listener skips all its work while that text is empty.
            String subjectName = "#" + subjectHeader.getName() + "#";
            tvSubjectName.setText(subjectName);
        }
        String titleInfo = ResourceUtil.getString(R.string.str_specail_title_info);
        // The read count and the comment count go into the format string's two placeholders as
        // strings shortened by formatNumber2Kilo.
        tvSubjectInfo.setText(String.format(titleInfo, StringUtil.formatNumber2Kilo(subjectHeader.getReadCount() + ""), StringUtil.formatNumber2Kilo(subjectHeader.getCommentCount() + "")));

    }

    @Override
    protected void setData(List<ListHolder.IListHolderable> targetList) {
        mListHolder.setData(targetList);
    }


    @Override
    protected void initViewListener() {
        mListHolder.setOnItemClickListener(this);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                getActivity().finish();
            }
        });
        tvSubjectFollow.setOnClickListener(this);
        tvSubjectFollow2.setOnClickListener(this);
        // Pull-to-refresh may start only while the app bar is fully expanded, meaning its top is
        // not below 0, and over-scroll is switched on or off to match. The app bar is found once
        // by walking up the parent views and then cached in appbarLayout. If none is found, the
        // method returns true and leaves over-scroll alone.
        mListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEvnetCall() {
            @Override
            public boolean canInterceptEvent() {
                boolean canIntercept = true;
                if (appbarLayout != null || (appbarLayout = findAppbarLayout(getRootView())) != null) {
                    if (appbarLayout.getTop() < 0) {
                        canIntercept = false;
                    }
                    mListHolder.setOverScrollEnable(canIntercept);
                }
                return canIntercept;
            }
        });
        ((AppBarLayout) rootView.findViewById(R.id.abl_header)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The positions below are measured once, on the first offset change after the title
            // has text, because getLeft, getTop and getWidth return real values only after layout.
            private boolean isInit = false;
            private int maxOffest;
            private int titleLeft;
            private int maxTitleLeft;
            private int titleTop;
            private int maxTitleTop;
            private int btnLeftTop;
            private int maxBtnLeftTop;

            private void init() {
                float maxHeight = ResourceUtil.getDimension(R.dimen.orgaccount_header_maxheight);
                float minHeight = ResourceUtil.getDimension(R.dimen.orgaccount_header_minheight);
                // maxOffest is the full collapse distance. AppBarLayout reports offsets from 0
                // down to -maxOffest, so offsetPercentage below runs from 0 to -1.
                maxOffest = (int) (maxHeight - minHeight);
                titleLeft = tvSubjectName.getLeft();
                // This is the horizontal distance that moves the title from its starting left edge
                // to the horizontal center of the screen.
                maxTitleLeft = (ResourceUtil.getScreenDispalyWidth(mContext) - tvSubjectName.getWidth()) / 2 - titleLeft;
                titleTop = tvSubjectName.getTop();
                // The title's vertical travel is built from both header heights, a 24dp term and
                // the title height, measured from its starting top.
                maxTitleTop = (int) (maxHeight - ResourceUtil.dip2px(24f) / 2 - tvSubjectName.getHeight() - (minHeight - tvSubjectName.getHeight()) / 2) - titleTop;

                btnLeftTop = btnLeft.getTop();
                maxBtnLeftTop = (int) (maxHeight - ResourceUtil.dip2px(24f) - btnLeft.getHeight());
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!TextUtils.isEmpty(tvSubjectName.getText())) {
                    if (!isInit) {
                        isInit = true;
                        init();
                    }
                    // Worked example: with maxOffest 300 and an offset of -150, the percentage is
                    // -0.5. The back button then moves down by half of maxBtnLeftTop, and the
                    // title moves right by half of maxTitleLeft and down by half of maxTitleTop.
                    float offsetPercentage = verticalOffset * 1.0f / maxOffest;
                    int newBtnLeftTop = (int) (btnLeftTop - maxBtnLeftTop * offsetPercentage);
                    btnLeft.layout(btnLeft.getLeft(), newBtnLeftTop, btnLeft.getRight(), newBtnLeftTop + btnLeft.getHeight());

                    int newTitleLeft = (int) (titleLeft - maxTitleLeft * offsetPercentage);
                    int newTitleTop = (int) (titleTop - maxTitleTop * offsetPercentage);

                    tvSubjectName.layout(newTitleLeft, newTitleTop,
                            newTitleLeft + tvSubjectName.getWidth(), newTitleTop + tvSubjectName.getHeight());
                    // The follow view and the info line show only when the header is fully
                    // expanded. The title turns non-bold and the collapsed follow view appears
                    // only when the header is fully collapsed. At any point in between, both
                    // follow views are hidden.
                    tvSubjectFollow.setVisibility(verticalOffset == 0 ? View.VISIBLE : View.GONE);
                    tvSubjectInfo.setVisibility(verticalOffset == 0 ? View.VISIBLE : View.GONE);
                    tvSubjectName.setTypeface(Math.abs(verticalOffset) == maxOffest ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSubjectFollow2.setVisibility(Math.abs(verticalOffset) == maxOffest ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * The search climbs the parents until it reaches a CoordinatorLayout, then looks for a
     * descendant tagged "AppBarLayout" rather than using abl_header. It returns null when no
     * CoordinatorLayout ancestor exists.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        } else if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        } else {
            return null;
        }
    }

    @Override
    protected void initDayOrNight(boolean isDayMode, boolean isNotify) {
        super.initDayOrNight(isDayMode, isNotify);
        // After the base class applies the day or night theme, the rows are rebound.
        mListHolder.notifyDataSetChanged();
    }


    @Override
    protected boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    protected boolean initSysStatusBar(boolean isDayModeNow) {
        // The translucent full-screen status bar lets the header draw beneath it. Returning true
        // reports that the status bar was handled.
        StatusBarUtil.setTranslucentFullScreen(mContext,true);
        return true;
    }


}
