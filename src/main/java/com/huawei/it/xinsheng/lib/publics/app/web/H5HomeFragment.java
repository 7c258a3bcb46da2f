/*
 * Shows the configured home page in the web view that ShowWebFragment provides, with a native
 * search bar stacked above it as the home tab. initContentView wraps the parent's content in a
 * vertical layout under the inflated bar, whose search area opens search with the current hint and
 * whose message icon calls ActivitySkipUtils.openNick. The broadcasts added in getActions run page
 * JavaScript for refresh and cache clearing, and drive the unread-count badge in the bar.
 * Day/night switching recolors both the status bar and the search bar.
 */
package com.huawei.it.xinsheng.lib.publics.app.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;

import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

public class H5HomeFragment extends ShowWebFragment {

    private String mSearchHint = "";
    private FrameLayout flMsg;
    private TextView tvMsgCount;
    private TextView mTextView;
    private View mSearchBar;

    /**
     * The arguments are read by ShowWebFragment: the home page URL from ConfigInfoManager, the
     * index module title, and hideOpView set to true.
     */
    public static H5HomeFragment newInstance() {
        H5HomeFragment fragment = new H5HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", ConfigInfoManager.Companion.getHomePageUrl());
        bundle.putString("title", ResourceUtil.getString(R.string.str_common_modulename_index));
        bundle.putBoolean("hideOpView", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isTabFragment() {
        return true;
    }

    @Override
    protected boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    protected boolean initSysStatusBar(boolean modeBoolean) {
        // modeBoolean true selects new_orange for the status bar, and false selects
        // night_listview_press_color.
        StatusBarUtil.setColor(mContext, ResourceUtil.getColor(modeBoolean ? R.color.new_orange : R.color.night_listview_press_color), false);
        return true;
    }

    @Override
    protected void initDayOrNight(boolean modeBoolean, boolean isChangeStatus) {
        super.initDayOrNight(modeBoolean, isChangeStatus);
        // mSearchBar is only assigned in initContentView, so the guard covers a mode change that
        // arrives before the bar exists.
        if (mSearchBar!=null){
            // The color follows ModeInfo.isDay() rather than the modeBoolean argument.
            mSearchBar.setBackgroundColor(ModeInfo.isDay() ? ResourceUtil.getColor(R.color.titlebar_color) : ResourceUtil.getColor(R.color.hint_night));
        }
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        //head_search_title
        View content = super.initContentView(savedInstanceState);
        LinearLayout ll = new LinearLayout(mContext);

        ll.setOrientation(LinearLayout.VERTICAL);
        // The bar is inflated without a parent, so its size comes only from the LayoutParams given
        // to addView below.
        mSearchBar = LayoutInflater.from(mContext).inflate(R.layout.head_search_title, null);
        mTextView = (TextView) mSearchBar.findViewById(R.id.tv_search_title_bar_search);
        // Must come after mTextView is assigned, because initSearchHintText writes the hint into
        // it.
        initSearchHintText();
        mSearchBar.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives mSearchHint, which is the custom keyword when one is
                // configured and the default search text otherwise.
                ActivitySkipUtils.searchSkip(getActivity(), "normal", "", mSearchHint);
            }
        });
        flMsg = (FrameLayout) mSearchBar.findViewById(R.id.fl_msg);
        tvMsgCount = (TextView) mSearchBar.findViewById(R.id.tv_msg_count);

        flMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtils.openNick(getContext());
            }
        });
        // The bar gets a fixed height from head_top_bar_height, and the web content fills the
        // remaining height below it.
        int height = (int) ResourceUtil.getDimension(R.dimen.head_top_bar_height);
        ll.addView(mSearchBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        ll.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return ll;
    }


    /**
     * getCustomKeyword is used when it is non-empty (TextUtils.isEmpty treats null and "" as
     * empty), and R.string.search otherwise. The whole hint is sized at 14 dip, because the second
     * AbsoluteSizeSpan argument marks the size as dip. mTextView must already exist, so call this
     * only after initContentView.
     */
    public void initSearchHintText() {
        mSearchHint = TextUtils.isEmpty(ConfigInfoManager.Companion.getCustomKeyword()) ? ResourceUtil.getString(R.string.search) :
                ConfigInfoManager.Companion.getCustomKeyword();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mSearchHint);
        AbsoluteSizeSpan spanSmallerText = new AbsoluteSizeSpan(14, true);
        spannableStringBuilder.setSpan(spanSmallerText, 0
                , spannableStringBuilder.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setHint(spannableStringBuilder);

    }


    @Override
    protected List<Broadcast> getActions() {
        // Extends the parent's list so the base broadcasts are still received alongside the three
        // added here.
        List<Broadcast> actions = super.getActions();
        actions.add(Broadcast.REFRESH_HEADLINE);
        actions.add(Broadcast.CLEAR_H5_CACHE);
        actions.add(Broadcast.MSG_COUNT);
        return actions;
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
        super.onBroadcastReceive(intent);
        // Actions other than the three below fall through after the parent has handled them.
        switch (Broadcast.parse(intent.getAction())) {
            case REFRESH_HEADLINE:
                execJs("pageRefresh()");
                break;
            case CLEAR_H5_CACHE:
                execJs("clearXSAPPAllCache()");
                break;
            case MSG_COUNT:
                try {
                    // The count arrives as a string extra. "0" hides the badge, "5" shows 5, and
                    // "120" shows an ellipsis because it exceeds 99. A missing extra makes
                    // parseInt throw, so the badge stays as it was.
                    int count = Integer.parseInt(intent.getStringExtra("count"));
                    if (count == 0) {
                        flMsg.setVisibility(View.GONE);
                    } else {
                        flMsg.setVisibility(View.VISIBLE);
                        tvMsgCount.setText(count > 99 ? "···" : String.valueOf(count));
                    }
                } catch (Exception e) {
                    // ignore a missing or malformed count
                }
                break;
        }
    }
}
