/*
 * Loads the cards shielded in one subject into a list and unshields a card when its row is tapped.
 * newInstance puts the settings param into the arguments, and initViewData reads it back before
 * the first load. Pull-to-refresh repeats that same load. Each response replaces mDataList and
 * installs a new adapter with this fragment as click listener. A tap sends the unshield request,
 * and on success removes that bean from mDataList, animates its row out and shows the empty view
 * once nothing is left.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.adapter.ShieldCardAdapter;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldCardBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.DividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;
import com.huawei.it.xinsheng.lib.widget.newrefresh.interfaces.OnRefreshListener;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class ShieldCardFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {

    private XSRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Rows shown by the current adapter; replaced on every load and shrunk in place on each
     * successful unshield. Null until the first response arrives.
     */
    private List<ShieldCardBean> mDataList;
    /**
     * Bundle key shared by newInstance, which writes the param, and initViewData, which reads it
     * back.
     */
    private static final String PARAMKEY = "key";
    private SkipSubjectSettingParam mSettingParam;
    private DefaultTipsHelper mTipsHelper;

    /**
     * The param travels in the argument Bundle, so it must be Serializable and is restored with
     * the fragment when Android recreates it.
     */
    public static Fragment newInstance(SkipSubjectSettingParam settingParam) {
        Fragment fragment = new ShieldCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMKEY, settingParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected View initContentView(Bundle savedInstanceState) {
        View v = inflate(R.layout.fragment_shield_card);

        mRefreshLayout = (XSRefreshLayout) v.findViewById(R.id.rfl_card);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_card);

        //线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //着色分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        //提示辅助类
        mTipsHelper = new DefaultTipsHelper((ViewGroup) v, mRecyclerView);

        return v;
    }

    @Override protected void initViewData() {
        super.initViewData();
        // Must run before requestData, since both the first load and every refresh send this
        // param's subject id.
        mSettingParam = (SkipSubjectSettingParam) getArguments().getSerializable(PARAMKEY);
        requestData();
    }

    private void requestData() {
        SubjectRequest.sheildCardList(getActivity(), mSettingParam.getSubjectId(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject returnBean) {
                super.onResponseClass(returnBean);
                // The "result" array is turned back into a string so fastjson can map each element
                // to a ShieldCardBean.
                JSONArray sheildCardJSONObj = returnBean.optJSONArray("result");
                mDataList = JSON.parseArray(sheildCardJSONObj.toString(), ShieldCardBean.class);
                // A new adapter is built on every load, so positions reported to onItemClick index
                // the list just parsed.
                mRecyclerView.setAdapter(new ShieldCardAdapter(getActivity(), mDataList, ShieldCardFragment.this));

                // Stops the pull-to-refresh spinner; this line is also reached on the first load,
                // when no refresh gesture started it.
                mRefreshLayout.setRefreshing(false);

                // Both a null parse result and an empty array count as empty.
                if (mDataList == null || mDataList.size() == 0) {
                    mTipsHelper.showEmpty();
                } else {
                    mTipsHelper.hideEmpty();
                }
            }

            @Override public void onRequestPre() {
                super.onRequestPre();
                // Paired with endLoading in onRequestAfter, so the loading indicator covers the
                // whole request.
                startLoading();
            }

            @Override public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
                // On failure the spinner stops but the old list and adapter stay on screen.
                mRefreshLayout.setRefreshing(false);
            }

            @Override public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Ignores positions outside the list; for example, position 3 is dropped when only rows 0
        // to 2 remain.
        if (position < mDataList.size() && position >= 0) {
            final ShieldCardBean shieldCardBean = mDataList.get(position);
            doUnShieldCard(shieldCardBean, position);
        }
    }

    @Override protected void initViewListener() {
        super.initViewListener();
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

    private void doUnShieldCard(final ShieldCardBean shieldCardBean, final int position) {
        // The unshield body is built from the card's tid and content type.
        String param = SubjectRequest.getShieldCardData(shieldCardBean.getTid(), shieldCardBean.getContentType());
        SubjectRequest.unSheildCard(getActivity(), mSettingParam.getSubjectId(), param, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject returnBean) {
                super.onResponseClass(returnBean);
                ToastEngine.$(R.string.subject_unshield_card_success);

                // Finds the bean again instead of trusting position, because the list may change
                // while the request is in flight. If no element equals the bean any more, index is
                // -1 and nothing is removed.
                int index = mDataList == null ? -1 : mDataList.indexOf(shieldCardBean);
                if (index < 0) {
                    return;
                }
                mDataList.remove(index);
                // Removes only that one row with animation instead of reloading the list.
                mRecyclerView.getAdapter().notifyItemRemoved(index);
                // Removing the last row switches to the empty view.
                if (mDataList.size() == 0) {
                    mTipsHelper.showEmpty();
                }
            }

            @Override public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }

            @Override public void onRequestAfter() {
                endLoading();
            }

            @Override public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
            }
        });
    }
}
