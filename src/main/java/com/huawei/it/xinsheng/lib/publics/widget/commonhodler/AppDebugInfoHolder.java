/*
 * Builds a debug overlay that records network requests announced by broadcasts and lets the user
 * browse, copy and open them. initListener registers a receiver for req_action, and each
 * broadcast's "url" and "body" extras become a ReqData entry in reqDataList. The newest entry
 * becomes current, and setReqDataText renders it. The previous and next buttons move index, which
 * setReqDataText clamps before display. Other buttons copy one or all requests, show or hide the
 * operation panel, or flip the alpha environment flag, persist it and relaunch the app.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;
import z.td.component.utils.ClipboardUtil;
import z.td.component.utils.SPUtils;

/**
 * 网络层调试信息Holder
 */
public class AppDebugInfoHolder extends BoxBaseHolder implements View.OnClickListener {
    /**
     * Senders must use this action string, because the receiver registered in initListener filters
     * on exactly this value.
     */
    public static final String req_action = "AppDebugInfoHolder_req_action";
	/**
	 * Request history in arrival order, oldest first; only the receiver changes it, and the click
	 * handlers and setReqDataText read it.
	 */
	private List<ReqData> reqDataList = new LinkedList<>();
    private TextView tv_debuginfo_reqinfo;
    private TextView tv_debuginfo_reqindex;
    private Button bt_debuginfo_getallreqinfo;
    private Button bt_debuginfo_getreqinfo;
    private TextView tv_debuginfo_suggest;
    private View ll_debuginfo_op;
    private Button bt_debuginfo_show7hide;
    private boolean isOpVisibility;
    private Button bt_debuginfo_switchalpha;
    private Button bt_debuginfo_prereq;
    private Button bt_debuginfo_nextreq;
    /**
     * Position of the displayed request; a previous or next click may push it out of range until
     * setReqDataText clamps it.
     */
    private int index;

    public AppDebugInfoHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View v = inflate(R.layout.activity_base_debuginfo);
        ll_debuginfo_op = v.findViewById(R.id.ll_debuginfo_op);
        tv_debuginfo_reqinfo = v.findViewById(R.id.tv_debuginfo_reqinfo);
        tv_debuginfo_reqindex = v.findViewById(R.id.tv_debuginfo_reqindex);
        bt_debuginfo_getreqinfo = v.findViewById(R.id.bt_debuginfo_getreqinfo);
        bt_debuginfo_getallreqinfo = v.findViewById(R.id.bt_debuginfo_getallreqinfo);
        bt_debuginfo_show7hide = v.findViewById(R.id.bt_debuginfo_show7hide);
        tv_debuginfo_suggest = v.findViewById(R.id.tv_debuginfo_suggest);
        bt_debuginfo_switchalpha = v.findViewById(R.id.bt_debuginfo_switchalpha);
        bt_debuginfo_prereq = v.findViewById(R.id.bt_debuginfo_prereq);
        bt_debuginfo_nextreq = v.findViewById(R.id.bt_debuginfo_nextreq);
        // Reading the initial visibility from the layout keeps the toggle label and the panel
        // state in step.
        isOpVisibility = ll_debuginfo_op.getVisibility() == View.VISIBLE;

        // In the internal test build the show/hide button is removed and initListener attaches no
        // listener to it, so the panel stays as laid out.
        if (AppConfigs.isInternalTest) {
            bt_debuginfo_show7hide.setVisibility(View.GONE);
            tv_debuginfo_suggest.setVisibility(View.VISIBLE);
            //背景,左上角透明处理
            ((ViewGroup) v).getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        } else {
            bt_debuginfo_show7hide.setText(isOpVisibility ? "H" : "S");
        }

        //默认展示下一个环境(所以使用的是Default)
        bt_debuginfo_switchalpha.setText(AppConfigs.isAlpha ? "Use Default" : "Use Alpha");
        return v;
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_debuginfo_getreqinfo.setOnClickListener(this);
        bt_debuginfo_getallreqinfo.setOnClickListener(this);
        if (!AppConfigs.isInternalTest) {
            bt_debuginfo_show7hide.setOnClickListener(this);
        }
        bt_debuginfo_switchalpha.setOnClickListener(this);
        bt_debuginfo_prereq.setOnClickListener(this);
        bt_debuginfo_nextreq.setOnClickListener(this);

        //网络请求回调,注册广播
        Broadcast.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String url = intent.getStringExtra("url");
                    String body = intent.getStringExtra("body");
                    // Bounds the history: once more than 50 entries are held, the oldest 20 are
                    // dropped before adding, e.g. 51 entries become 31 and then 32, so the list
                    // never exceeds 51.
                    if (reqDataList.size() > 50) {
                        for (int i = 0; i < 20; i++) {
                            reqDataList.remove(0);
                        }
                    }
                    ReqData reqData = new ReqData();
                    reqData.url = url;
                    reqData.body = body;
                    reqDataList.add(reqData);
                    // The newest request becomes current, replacing any position the user had
                    // navigated to.
                    index = reqDataList.size() - 1;
                    setReqDataText();
                } catch (Exception e) {
                }
            }
        }, new IntentFilter(req_action));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.bt_debuginfo_getreqinfo) {
            if (!reqDataList.isEmpty()) {
                // Uses the displayed entry rather than the latest one; index is valid here because
                // the receiver sets it and setReqDataText clamps it whenever the list is
                // non-empty.
                String last = reqDataList.get(index).url;
                ClipboardUtil.copy2Clipboard(mContext, last);
                ActivitySkipUtils.openBrowser(mContext, last, Intent.FLAG_ACTIVITY_NEW_TASK);
                ToastEngine.$("success");
            }
        } else if (id == R.id.bt_debuginfo_getallreqinfo) {
            if (!reqDataList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (ReqData reqData : reqDataList) {
                    // Relies on ReqData.toString, so each line reads "url | body".
                    sb.append(reqData).append("  \n  ");
                }
                ClipboardUtil.copy2Clipboard(mContext, sb.toString());
                ToastEngine.$("success");
            }
        } else if (id == R.id.bt_debuginfo_show7hide) {
            ll_debuginfo_op.setVisibility(isOpVisibility ? View.GONE : View.VISIBLE);
            bt_debuginfo_show7hide.setText(isOpVisibility ? "S" : "H");
            isOpVisibility = !isOpVisibility;
        } else if (id == R.id.bt_debuginfo_switchalpha) {
            // Flips the environment, rebuilds the URLs from the new flag, stores the flag through
            // SPUtils and relaunches; the runnable clears app info and closes all activities.
            AppConfigs.isAlpha = !AppConfigs.isAlpha;
            UrlManager.initUrl();
            SPUtils.putBoolean("com.huawei.setting", "appdebug_env", AppConfigs.isAlpha);
            bt_debuginfo_switchalpha.setText(AppConfigs.isAlpha ? "Use Default" : "Use Alpha");
            AppUtil.reLaunchApp(mContext, new Runnable() {
                @Override
                public void run() {
                    AppInfoManager.clear();
                    AppPublicsManager.get().exitAllActivity();
                }
            });
            ToastEngine.$("success");
        } else if (id == R.id.bt_debuginfo_prereq) {
            // There is no bounds check here because setReqDataText clamps, so pressing previous at
            // 0 stays at 0.
            index--;
            setReqDataText();
        } else if (id == R.id.bt_debuginfo_nextreq) {
            index++;
            setReqDataText();
        }
    }

    /**
     * Shows the URL, adding a separator line and the body when the body is non-empty, and shows
     * the index beside it; it does nothing on an empty list. Clamping keeps get from throwing:
     * with 5 entries, index 7 becomes 4 and -1 becomes 0.
     */
    private void setReqDataText() {
        if (reqDataList.isEmpty()) {
            return;
        }
        index = Math.max(0, index);
        index = Math.min(reqDataList.size() - 1, index);
        AppDebugInfoHolder.ReqData reqData = reqDataList.get(index);
        String tempUrl = reqData.url;
        if (!TextUtils.isEmpty(reqData.body)) {
            tempUrl += "\n---------------------\n" + reqData.body;
        }
        tv_debuginfo_reqinfo.setText(tempUrl);
        tv_debuginfo_reqindex.setText(String.valueOf(index));
    }

    /**
     * One captured request; the receiver fills the fields directly, and either is null when the
     * intent lacked that extra.
     */
    private static class ReqData {
        String url;
        String body;

        @Override
        public String toString() {
            return url + " | " + body;
        }
    }
}
