/*
 * Search popup that looks up friends' e-mail addresses. Typing in the inherited search field
 * reveals a pull-to-refresh list, and a search sends the trimmed text to the find-e-mail URL,
 * parses the JSON reply into FindEmailBean and shows its results. Tapping a row hands the chosen
 * address back to the hosting FriendEmailAddressActivity as a result and closes it. The list
 * holder is created in childInitView, which the base constructor chain runs before this class's
 * field initializers, and the results field is shared between the response callback and the click
 * listener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.FriendEmailAddressActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.ShareActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.FindEmailBean;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.holder.BoxPListViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class FindEmailAddressPopu extends SerachPopu {
    /**
     * Assigned in childInitView while the super constructor runs. It has no initializer, so that
     * assignment is kept afterwards.
     */
    private PullListViewHolder<FindEmailBean.FriendSearchResult1> pullListViewHolder;
    /**
     * Initialized only after the super constructor returns, then replaced by each successful
     * response. Row clicks index into this list.
     */
    private List<FindEmailBean.FriendSearchResult1> results = new ArrayList<FindEmailBean.FriendSearchResult1>();

    public FindEmailAddressPopu(final Context context) {
        super(context);
    }

    private void initData() {
        // text holds the trimmed field contents that SerachPopu.onTextChanged keeps up to date.
        String url = UrlSet.getFindEmailAddressUrl(text);
        ZBaseCallImpl<JSONObject> call = new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                // fastjson maps the reply into the bean. A null bean shows a toast and leaves the
                // previous results in place.
                FindEmailBean friendBean = JSON.parseObject(response.toString(), FindEmailBean.class);
                if (friendBean == null) {
                    ToastEngine.$(mContext.getString(R.string.data_exception_try_refresh));
                } else {
                    results = friendBean.result;
                    pullListViewHolder.setData(friendBean.result);
                    // The not-found message quotes the search text, so abc is inserted into the
                    // string resource as " abc " inside quote marks.
                    if (results.isEmpty() && !TextUtils.isEmpty(text)) {
                        pullListViewHolder.setEmptyDesString(ResourceUtil.getString(R.string.share_search_empty,
                                "\" " + text + " \""));
                    }
                    ((BoxPListViewHolder) pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().onRefreshComplete();
                }
            }

        };

        Requester.reqJson(mContext, url, call);
    }

    @Override
    protected void childInitView() {
        pullListViewHolder = new PullListViewHolder<FindEmailBean.FriendSearchResult1>(mContext) {
            @Override
            protected BaseHolder<FindEmailBean.FriendSearchResult1> getHolder(int position) {
                return new NewsEmailItemHolder(mContext);
            }
        };
    }

    @Override
    protected void childInitListener() {
        pullListViewHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                Intent data = new Intent();
                // The position is used directly as an index into results. The address goes back
                // under the extra key email with result code RESULT_ISERACH_CODE. The cast
                // requires the popup's context to be a FriendEmailAddressActivity.
                data.putExtra("email", results.get(position).email);
                ((FriendEmailAddressActivity) mContext).setResult(ShareActivity.RESULT_ISERACH_CODE, data);
                ((FriendEmailAddressActivity) mContext).finish();
            }
        });
    }

    @Override
    protected void onFirstTextChanged(FrameLayout contain) {
        // SerachPopu calls this only once, on the first non-empty text, to put the list into the
        // container in its success state.
        View friendElopeHolderView = pullListViewHolder.getRootView();
        pullListViewHolder.setStateSuccess();
        contain.addView(friendElopeHolderView);
    }

    @Override
    protected void onTextChangedEmpty(FrameLayout contain) {
        pullListViewHolder.getRootView().setVisibility(View.GONE);
    }

    @Override
    protected void onTextChangedNoEmpty(FrameLayout contain, CharSequence s, int start, int before, int count) {
        pullListViewHolder.getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isShowDes() {
        return true;
    }

    @Override
    protected void onSerach() {
        // Marks the list as refreshing before the asynchronous request. The callback ends the
        // refresh when a bean arrives.
        pullListViewHolder.setRefresh(true);
        initData();
        pullListViewHolder.setIsZShow(true);
    }

    @Override
    public void setDimMode() {
        super.setDimMode();
        // Rebinds the rows after the base class has restyled the header for the current mode.
        pullListViewHolder.notifyDataSetChanged();
    }
}
