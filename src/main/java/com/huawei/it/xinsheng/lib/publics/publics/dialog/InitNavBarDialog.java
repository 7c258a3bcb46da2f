/*
 * Full-screen first-run dialog that lets the user choose which modules to keep and then reports
 * the choice. Either it is given the module list up front, or it fetches the menu itself and
 * builds the adapter when the response arrives. Pressing start reads the selection from
 * InitNavBarAdapter, stores both halves in HotspotInfoManager and posts the chosen ids to the
 * server. On success it passes the selection to OnInitListener. Dismissing the dialog ends the
 * process.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.HeadMenuBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;

/**
 * APP引导框
 */
public class InitNavBarDialog extends FullScreenDialog {
    private GridView sectionsGv;
    private TextView startTv;
    private InitNavBarAdapter initNavBarAdapter;
    /**
     * Shared by reference with the adapter, and the fetch path appends to it in place.
     */
    private List<ModuleInfo> allItems = new ArrayList<>();

    public InitNavBarDialog(@NonNull Context context, OnInitListener initListener) {
        super(context, R.style.MyBackDialog);
        this.mOnInitListener = initListener;
        // The adapter stays null here until the menu response arrives.
        requestMenu();
    }

    public InitNavBarDialog(@NonNull Context context, List<ModuleInfo> items, OnInitListener initListener) {
        super(context, R.style.MyBackDialog);
        this.allItems = items;
        this.mOnInitListener = initListener;
        // With a ready list, the adapter exists before onCreate, which then attaches it directly.
        initNavBarAdapter = new InitNavBarAdapter(context, allItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_nav_bar);
        sectionsGv = (GridView) findViewById(R.id.sections);
        // Skipped on the fetching path, where the response callback attaches the adapter instead.
        if (initNavBarAdapter != null) {
            sectionsGv.setAdapter(initNavBarAdapter);
        }
        startTv = (TextView) findViewById(R.id.start);
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // The selection is read once, and the same list is both stored and posted.
                final List<ModuleInfo> selectedItems = initNavBarAdapter.getSelectedItems();
                HotspotInfoManager.setSelectedItems(selectedItems);
                HotspotInfoManager.setUnelectedItems(initNavBarAdapter.getUnelectedItems());
                postCustomResult(selectedItems);
            }
        });
    }

    private void requestMenu() {
        IProtNetAble<HeadMenuBean> protocol = ProtocolEngine.get().getNetProtocol(getContext());
        ZBaseCallImpl<HeadMenuBean> zPageCall = new ZBaseCallImpl<HeadMenuBean>(HeadMenuBean.class) {
            @Override
            public void onResponseClass(@NonNull HeadMenuBean headMenuBean) {
                super.onResponseClass(headMenuBean);
                // Nav entries are appended before other entries. When nav is not empty, its first
                // entry lands at position 0, the cell the adapter keeps fixed as selected.
                if (headMenuBean.getResult().getNav().size() > 0) {
                    allItems.addAll(headMenuBean.getResult().getNav());
                }
                if (headMenuBean.getResult().getOther().size() > 0) {
                    allItems.addAll(headMenuBean.getResult().getOther());
                }
                // Builds a fresh adapter over the filled list and attaches it, relying on onCreate
                // having already bound sectionsGv.
                initNavBarAdapter = new InitNavBarAdapter(getContext(), allItems);
                sectionsGv.setAdapter(initNavBarAdapter);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // The loading indicator spans the whole request, and onRequestAfter hides it.
                startLoading();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();

            }
        };
        // Asks for page 1 with a limit of 9999, so the label list comes back as a single page.
        protocol.setReqUrl(UrlManager.phpUrlMobile("AppCommend", "labels",
                "p", "1",
                "limit", "9999"))
                .setListener(zPageCall)
                .loadData();
    }

    /**
     * Joins the ids as label_<id> separated by commas. For example, ids 3 and 7 build
     * "label_3,label_7,", and cutting at lastIndexOf drops the trailing comma to give
     * "label_3,label_7". An empty list yields an empty string.
     */
    private String getPostCustomData(List<ModuleInfo> selectedItems) {
        StringBuilder resultBuilder = new StringBuilder();

        for (ModuleInfo bean : selectedItems) {
            resultBuilder.append("label_").append(bean.getId()).append(",");
        }

        String result = resultBuilder.toString();
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            return result.substring(0, result.lastIndexOf(","));
        }
    }

    private void postCustomResult(final List<ModuleInfo> selectedItems) {
        // Loading starts here and ends in onRequestAfter.
        startLoading();
        Map<String, String> params = new HashMap<>();
        params.put("data", getPostCustomData(selectedItems));
        Requester.reqStr(getContext(), UrlManager.phpUrlMobile("AppCommend", "setAppsConfig"),
                params, new ZBaseCallImpl<String>() {
                    @Override
                    public void onResponseClass(@NonNull String responseWrapper) {
                        super.onResponseClass(responseWrapper);
                        // The listener gets a fresh read of the adapter's selection, not the list
                        // that was posted.
                        mOnInitListener.onInit(initNavBarAdapter.getSelectedItems());
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        endLoading();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, whatever triggers it, ends the whole application process after the
        // window closes.
        System.exit(0);
    }

    /**
     * Called without a null check once posting succeeds, so it has to be set by the constructors.
     */
    public OnInitListener mOnInitListener;

    public interface OnInitListener {
        public void onInit(List<ModuleInfo> selectedItems);
    }
}
