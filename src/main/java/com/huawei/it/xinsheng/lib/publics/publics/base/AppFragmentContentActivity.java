/*
 * Hosts a single fragment whose class name and arguments arrive in the launch Intent, under a
 * configurable title bar with an optional search button. onCreate reads id, title, type and the
 * two visibility flags from the extras before the base setup runs. initContentView instantiates
 * the fragment into the container layout, and the search button routes to a search screen chosen
 * by type. For the "forum" type, onCreateAfter also finishes an earlier copy of this screen and
 * the card detail page that followed it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.NetUtils;

/*
 * Fragment的Activity
 *
 */
public class AppFragmentContentActivity extends AppBaseActivity implements View.OnClickListener {
    private String id;
    private String type;
    private String title;
    private Boolean isShowSearch;
    private Boolean isShowTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Intent must carry extras, because a null bundle fails on the next line. Fields are
        // filled before super.onCreate, so they are already set when the base setup runs.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id", "");
        title = bundle.getString("title", "");
        type = bundle.getString("type", "");
        isShowSearch = bundle.getBoolean("isShowSearch",false);
        isShowTitle = bundle.getBoolean("isShowTitle",true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Writes the same keys that onCreate reads from the Intent extras.
        outState.putString("id", id);
        outState.putString("title", title);
        outState.putString("type", type);
        outState.putBoolean("isShowSearch", isShowSearch);
        outState.putBoolean("isShowTitle", isShowTitle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        Bundle arg = null;
        try {
            // fragmentClz must name an instantiable Fragment class. Any exception here, including
            // a null or unknown name, finishes the activity instead of showing an empty screen.
            fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragmentClz"));
            arg = ((Bundle) getIntent().getParcelableExtra("fragmentArg"));
            fragment.setArguments(arg);
        } catch (Exception e) {
            finish();
            return;
        }
        fragmentTransaction.add(R.id.fl_contain, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected boolean isShowActionBar() {
        return isShowTitle;
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        // Nothing is set up when isShowTitle is false. The search button is wired only when
        // isShowSearch is also true, with its icon chosen by day or night mode.
        if (isShowActionBar()) {
            super.initActionBarView(isDay);
            listenBackBtn(null);
            setTitle(title);
            if (isShowSearch) {
                listenRightBtn(this);
                setRightBtnBg(isDay ? R.drawable.icon_common_search_132x132_gray : R.drawable.icon_common_search_132x132_gray_night);
            }
        }
    }

    public void setActivityTitleZ(String title) {
        setTitle(title);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Without a network connection the click shows a toast and does nothing else.
        if (!NetUtils.isNetworkConnected(this)) {
            ToastEngine.$(R.string.no_connection_prompt);
            return;
        }
        // type defaults to an empty string, so the switch never sees null. "forum" and "paper"
        // pass the id, "video" and "group" pass only the type, and "index" and any other value
        // open the general search.
        switch (type) {
            case "forum":
                ActivitySkipUtils.searchSkip(this, "forum", id, "");
                break;
            case "paper":
                ActivitySkipUtils.searchSkip(this, "paper", id, "");
                break;
            case "video":
                ActivitySkipUtils.searchSkip(this, "video");
                break;
            case "group":
                ActivitySkipUtils.searchSkip(this, "group");
                break;
            case "index":
            default:
                ActivitySkipUtils.searchSkip(this, "");
                break;
        }
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        finishBbs();
    }

    /**
     * 论坛类型时，若栈中倒数第三个是本Activity、倒数第二个是帖子详情页，则关闭这两个页面。
     */
    private void finishBbs() {
        // Requires at least four tracked activities and checks the entries three and two from the
        // end. For example, with five entries it checks index 2 for this class and index 3 for
        // NewCardDetailActivity, then finishes both.
        if ("forum".equals(type)) {
            List<Activity> activityList = AppPublicsManager.get().runingActivities;
            int total = activityList.size();
            if (total >= 4) {
                Activity firstActivity = activityList.get(total - 3);
                Activity secondActivity = activityList.get(total - 2);
                if (firstActivity instanceof AppFragmentContentActivity
                        && secondActivity instanceof NewCardDetailActivity
                        ) {
                    firstActivity.finish();
                    secondActivity.finish();
                }
            }
        }
    }
}
