/*
 * Lists the users shielded in one subject, filters them by name as the user types, and unshields a
 * user when their row is tapped. Each load stores the whole response in mAllList, then doSearch
 * builds mDataList from it and currrentText and installs a new adapter. Text edits reach doSearch
 * only through a debounced Handler message, and pull-to-refresh reloads the list. The host
 * activity must implement OnFragmentInteractionListener, which onAttach checks. That lets the
 * cancel button restore the host's action bar while this fragment hides its own search bar.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.adapter.ShieldUserAdapter;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldUserBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.DividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.SoftInputUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShieldUserFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShieldUserFragment extends AppBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ViewGroup vgSearch;
    private TextView tvCancel;
    private EditText etSearch;
    private View lineSearch;
    private XSRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Every shielded user from the last load; the search filter never changes it. Null until the
     * first response, and the handler checks this before filtering.
     */
    private List<ShieldUserBean> mAllList;
    /**
     * The filtered subset given to the current adapter; rebuilt from scratch by each doSearch.
     */
    private List<ShieldUserBean> mDataList;

    /**
     * What code of the debounce message, used both to queue it and to cancel it.
     */
    private static final int SEARCH_WHAT = 1000;
    /**
     * Delay in milliseconds. For example, typing "a" then "b" within 600 ms queues one search, 600
     * ms after "b", instead of two.
     */
    private static final int SEARCH_DELAYED = 600;
    /**
     * Starts empty so the first doSearch matches every name, since contains("") is always true.
     */
    private String currrentText = "";
    private OnFragmentInteractionListener mListener;
    private static final String PARAMKEY = "key";
    private SkipSubjectSettingParam mSettingParam;
    private DefaultTipsHelper mTipsHelper;
    /**
     * Debounces search input. Only a message that survives the 600 ms delay runs doSearch, once
     * the list is loaded; a cleared box shows the whole list again.
     */
    private Handler mHandler = new Handler(){

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mAllList != null) {
                doSearch();
            }
        }
    };

    public static Fragment newInstance(SkipSubjectSettingParam settingParam) {
        Fragment fragment = new ShieldUserFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMKEY, settingParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time rather than later, when the cancel button would need the host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onDestroyView() {
        // Drops any pending search so doSearch does not touch the list after its view is torn
        // down.
        mHandler.removeMessages(SEARCH_WHAT);
        super.onDestroyView();
    }

    @Override protected View initContentView(Bundle savedInstanceState) {
        View v = inflate(R.layout.fragment_shield_user_search);

        vgSearch = (ViewGroup) v.findViewById(R.id.vg_search);
        lineSearch = (View) v.findViewById(R.id.line_search);
        tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        etSearch = (EditText) v.findViewById(R.id.et_search);
        mRefreshLayout = (XSRefreshLayout) v.findViewById(R.id.rfl_card);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_card);

        //线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //着色分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        //提示文本辅助类
        mTipsHelper = new DefaultTipsHelper((ViewGroup) v.findViewById(R.id.fl_contain), mRecyclerView);

        return v;
    }

    @Override protected void initViewListener() {
        super.initViewListener();
        tvCancel.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                String newText = s.toString();
                // Skips edits that leave the text unchanged, so only a real change restarts the
                // debounce timer.
                if (!newText.equals(currrentText)) {
                    currrentText = newText;
                    // Cancels the earlier queued message first, so only the latest edit's message
                    // can run.
                    mHandler.removeMessages(SEARCH_WHAT);
                    mHandler.sendEmptyMessageDelayed(SEARCH_WHAT, SEARCH_DELAYED);
                }
            }
        });
        //禁用加载更多
        mRefreshLayout.setEnableLoadMore(false);
        //刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh() {
                requestData();
            }

            @Override public void onLoadMore() {

            }
        });
    }

    /**
     * 取消屏蔽用户
     */
    private void doShieldUser(final ShieldUserBean shieldUserBean, final int position) {
        // The progress shown here is hidden in both the success and the error callbacks, because
        // this callback overrides no onRequestAfter.
        showProgress();

        // The request body carries only the user's mask id.
        String param = SubjectRequest.getShieldUserData(shieldUserBean.getMaskId());
        SubjectRequest.unSheildUser(getActivity(), mSettingParam.getSubjectId(), param, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject returnBean) {
                super.onResponseClass(returnBean);
                hideProgress();
                ToastEngine.$(R.string.subject_unshield_user_success);
                // Removes from mAllList and from mDataList, the list handed to the adapter, then
                // animates just that row away instead of reloading.
                int index = mDataList.indexOf(shieldUserBean);
                // Also removed from mAllList by equality, so a later search or filter change will
                // not bring the user back.
                mAllList.remove(shieldUserBean);
                if (index >= 0) {
                    mDataList.remove(index);
                    mRecyclerView.getAdapter().notifyItemRemoved(index);
                }
                // The empty view can appear while mAllList still holds users, when all of them are
                // hidden by the search text.
                if (mDataList.size() == 0) {
                    mTipsHelper.showEmpty();
                }
            }

            @Override public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                hideProgress();
                ToastEngine.$(msg);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Only the cancel button is handled; any other view routed here does nothing.
        if (v.getId() == R.id.tv_cancel) {
            // Hands the header back to the host's action bar before this fragment hides its own
            // search bar.
            mListener.setActionBarVisible(true);
            setSearchBarVisible(false);
        }
    }

    /**
     * 设置搜索条可见性
     */
    public void setSearchBarVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden bar and its line take up no layout space.
        int visibility = isVisible?View.VISIBLE:View.GONE;
        vgSearch.setVisibility(visibility);
        lineSearch.setVisibility(visibility);
        if (isVisible) {
            // Focus moves to the search box before the keyboard is toggled, so typed text lands
            // there.
            etSearch.requestFocus();
            SoftInputUtil.toggleSoftInput(getActivity());
        } else {
            // Hiding the bar does not clear etSearch, so the current filter stays applied to the
            // list.
            SoftInputUtil.hiddenSoftInput(getActivity(), etSearch);
        }
    }

    @Override protected void initViewData() {
        super.initViewData();
        // Read before requestData, which needs the subject id.
        mSettingParam = (SkipSubjectSettingParam) getArguments().getSerializable(PARAMKEY);
        // Only the first load shows progress here. Later pull-to-refresh loads rely on the refresh
        // spinner, which is stopped when the request completes.
        showProgress();
        requestData();
    }

    /**
     * Thin wrappers around the base class's loading indicator; they are called directly because
     * the list request has no onRequestPre or onRequestAfter overrides.
     */
    private void showProgress() {
        startLoading();
    }

    private void hideProgress() {
        endLoading();
    }

    private void requestData(){
        SubjectRequest.sheildUserList(getActivity(), mSettingParam.getSubjectId(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject returnBean) {
                super.onResponseClass(returnBean);
                hideProgress();
                JSONArray shieldUserJSONObj = returnBean.optJSONArray("result");
                // Each load replaces mAllList and builds a new adapter (in doSearch), so clicks and
                // removals always index the latest list.
                mAllList = JSON.parseArray(shieldUserJSONObj.toString(), ShieldUserBean.class);
                // Reapplies the current search text to the fresh list, so a filter typed before a
                // refresh is kept.
                doSearch();

                // Stops the pull-to-refresh spinner; this is also reached after the first load.
                mRefreshLayout.setRefreshing(false);
            }

            @Override public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                hideProgress();
                // On failure, mAllList and the shown rows stay as they were.
                mRefreshLayout.setRefreshing(false);
                ToastEngine.$(msg);
            }
        });
    }

    /**
     * Shows in mDataList the shielded users whose name holds the search text (all of them for an
     * empty box), or the empty view when none does.
     */
    private void doSearch() {
        mDataList = new ArrayList<>();
        for (ShieldUserBean shieldUserBean : mAllList) {
            // contains is case-sensitive: for example, "an" matches "Jane" but not "Anna".
            if (shieldUserBean.getMaskName().contains(currrentText)) {
                mDataList.add(shieldUserBean);
            }
        }
        // A new adapter on each search keeps onItemClick positions in step with the new mDataList.
        mRecyclerView.setAdapter(new ShieldUserAdapter(getActivity(), mDataList, ShieldUserFragment.this));
        if (mDataList.size() == 0) {
            mTipsHelper.showEmpty();
        } else {
            mTipsHelper.hideEmpty();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Ignores positions that fall outside the current filtered list.
        if (position < mDataList.size() && position >= 0) {
            final ShieldUserBean shieldUserBean = mDataList.get(position);
            // The position is passed along, but removal later finds the bean with indexOf, because
            // filtering or reloads can shift rows.
            doShieldUser(shieldUserBean, position);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with true when search is cancelled, so the host shows its action bar again.
         */
        void setActionBarVisible(boolean visible);
    }
}
