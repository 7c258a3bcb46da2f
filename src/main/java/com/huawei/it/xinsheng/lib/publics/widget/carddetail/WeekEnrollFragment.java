/*
 * Shows a sign-up form for a weekend activity and submits the entry. Setup creates the progress
 * dialog and then asks CardRequest for the activity detail, using the tid stored in the
 * "week_forum_info" preferences. cardDetailListener stores the total and attended counts, and
 * initData turns them into the counts and the spinner choices. The title bar's right action runs
 * sure(), which checks the form, fills bean and builds the join URL for ProtocolEngine. After a
 * successful join, listener sends refresh broadcasts and shows a WeekJoinDialog built from the
 * same bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.WeekJoinDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.WeekJoinDialog;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class WeekEnrollFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Passed as the action argument to UrlController.getPHPUrlByFormat in getWeekendUrl.
     */
    public static final String TOPIC_WEEKEND_ACTION = "addActivityEntry";
    private Context mContext;
    private View mRootView;
    private BBSTitleBar mTitleBar;
    private TextView mTvAttendedNum;
    private TextView mTvTotalNum;
    private TextView mTvName;
    private CheckBox mRbDeclare;
    private EditText mEtLink;
    private EditText mEtMark;
    private TextView mTvSm;
    private String mTag;

    private WeekJoinDetailBean bean;
    /**
     * Filled from "full_entry" in the detail response; it stays 0 if that response carries no
     * activity object.
     */
    private int totalNum = 0;
    private int attendNum = 0;
    /**
     * Number of places requested. It starts at 2 and is replaced by spinner position plus one
     * whenever the spinner reports a selection.
     */
    private int num = 2;
    protected UploadProgressDialog upd;
    private String url;
    private String name;
    private String contact;
    private String mark;
    private WeekJoinDialog dialog;
    private Spinner spinner;
    /**
     * Set only by listener.onResponseClass and read in listener.onRequestAfter. commitJoin resets
     * it before each submit, so an earlier success cannot trigger the success steps again.
     */
    private boolean joinSucceeded = false;
    private ZBaseCallImpl<JSONObject> cardDetailListener = new ZBaseCallImpl<JSONObject>() {
        @Override
        public void onResponseClass(@NonNull JSONObject response) {
            super.onResponseClass(response);
            JSONObject json = response.optJSONObject("activity");
            // Without an activity object the counts stay as they were and initData is not run, so
            // the spinner gets no adapter.
            if (json == null) {
                dismissUpd();
                return;
            }
            // optString returns an empty string for a missing key, which Integer.parseInt rejects
            // with a NumberFormatException.
            attendNum = Integer.parseInt(json.optString("num_entry"));
            totalNum = Integer.parseInt(json.optString("full_entry"));
            initData();
            dismissUpd();
        }

        @Override
        public void onErrorResponse(int code, @NonNull String msg) {
            super.onErrorResponse(code, msg);
            dismissUpd();
        }

        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
        }
    };

    /**
     * Callbacks for the join request sent by commitJoin. The progress dialog is dismissed on both
     * the error path and the success path.
     */
    private ZBaseCallImpl<JSONObject> listener = new ZBaseCallImpl<JSONObject>() {
        @Override
        public void onRequestProgress(long current, long total) {
            super.onRequestProgress(current, total);
        }

        @Override
        public void onResponseProgress(long current, long total) {
            super.onResponseProgress(current, total);
        }

        @Override
        public void onErrorResponse(int code, @NonNull String msg) {
            super.onErrorResponse(code, msg);
            dismissUpd();
        }

        @Override
        public void onResponseClass(@NonNull JSONObject response) {
            super.onResponseClass(response);
            // Flagged here rather than acting directly, so that the broadcasts and the dialog in
            // onRequestAfter run only after a parsed response.
            joinSucceeded = true;
            dismissUpd();
        }

        @Override
        public void onRequestPre() {
            super.onRequestPre();
        }

        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
            // After an error the flag is still false, so nothing is broadcast and no dialog
            // appears.
            if (!joinSucceeded) {
                return;
            }
            /*刷新页面，活动得状态*/
            CardDetailModel.isSign = true;
            Intent numIntent = new Intent("weekend_num_refresh");
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(numIntent);

            Intent ItemIntent = new Intent("weekend_item_refresh");
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(ItemIntent);

            // The dialog shows the bean that sure() filled just before commitJoin, so it reflects
            // the submitted name, contact, count and remark.
            dialog = new WeekJoinDialog(getActivityZ(), bean, String.valueOf(1));
            dialog.setOnBackEvent(new WeekJoinDialog.OnBackEvent() {
                @Override
                public void onBack() {
                    // Back from the dialog announces the join to local receivers and then leaves
                    // the screen through the activity's back handling.
                    Intent intent = new Intent("action_weekend_join");
                    LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
                    getActivity().onBackPressed();
                }
            });
            dialog.show();
        }

        @Override
        public void onRequestCancel() {
            super.onRequestCancel();
        }
    };


    public static WeekEnrollFragment newInstance() {
        WeekEnrollFragment fragment = new WeekEnrollFragment();
        return fragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // Kept for the preference reads and the broadcast in dismissUpd.
        mContext = getActivityZ();
        // Picks the day or night layout from ModeInfo.isDay() at the moment the view is built.
        mRootView = LayoutInflater.from(getContext()).inflate(ModeInfo.isDay() ? R.layout.fragment_week_enroll : R
                .layout.fragment_week_enroll_night, null, false);
        findViews();
        return mRootView;

    }


    private void findViews() {
        this.mTitleBar = (BBSTitleBar) mRootView.findViewById(R.id.week_enroll_bbs_title_bar);
        this.mTvAttendedNum = (TextView) mRootView.findViewById(R.id.week_enroll_tv_lack_number);
        this.mTvTotalNum = (TextView) mRootView.findViewById(R.id.week_enroll_tv_total_number);
        this.mTvName = (TextView) mRootView.findViewById(R.id.week_enroll_tv_name);
        this.mRbDeclare = (CheckBox) mRootView.findViewById(R.id.week_enroll_rb_declare);
        this.spinner = (Spinner) mRootView.findViewById(R.id.spinner_num);
        this.mEtLink = (EditText) mRootView.findViewById(R.id.week_enroll_et_tel);
        this.mEtMark = (EditText) mRootView.findViewById(R.id.week_enroll_et_mark);
        this.mTvSm = (TextView) mRootView.findViewById(R.id.week_enroll_tv_sm);

        // Enables the title bar's right action only while the contact field holds at least one
        // character.
        mEtLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = mEtLink.getText().toString();
                if (str == null || str.equals("")) {
                    mTitleBar.setRightUnAble();
                } else {
                    mTitleBar.setRightEnable();
                }
            }
        });

    }

    @Override
    protected void initViewData() {
        super.initViewData();
        Resources res = getResources();
        mTitleBar.setTitle(R.string.week_enroll_title);
        mTitleBar.setLeft(res.getString(R.string.week_enroll_cancel));
        mTitleBar.setRight(res.getString(R.string.week_enroll_sure));
        bean = new WeekJoinDetailBean();
        // Must run before getCardDetailData, because showUpd dereferences upd without a null
        // check.
        upd = DialogUtil.createProgressDialog(getActivity(), 1);
        getCardDetailData();
    }

    private void initData() {

        mTvTotalNum.setText("" + totalNum);
        mTvAttendedNum.setText("" + attendNum);

        // Example: total 10 and attended 7 give 3 choices, labelled "1", "2" and "3". If attended
        // exceeds total, the clamp gives an empty array instead of a negative array size.
        int optionNum = Math.max(0, totalNum - attendNum);

        String[] arr = new String[optionNum];
        for (int i = 0; i < optionNum; i++) {
            arr[i] = String.valueOf(i + 1);
        }

        name = UserInfo.getUserName();
        mTvName.setText(name);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivityZ(), android.R.layout.simple_spinner_item, arr);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels start at "1", so position 0 means one place.
                num = position + 1;
                if (num > (totalNum - attendNum)) {
                    ToastEngine.$("超过总报名人数了");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void getCardDetailData() {
        // The dialog is shown before the request starts, and every cardDetailListener outcome that
        // dismisses it goes through dismissUpd.
        showUpd(R.string.on_loading);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("week_forum_info", Context.MODE_PRIVATE);
        // An empty string is sent as the tid when no value was saved.
        String tid = sharedPreferences.getString("tid", "");

        RequestCardParameter requestCardParameter = new RequestCardParameter(tid);
        requestCardParameter.setStartPageNum(Integer.MAX_VALUE);
        requestCardParameter.setIsAuthor(1);
        requestCardParameter.setShowTopic("0");
        requestCardParameter.setIsBrowse("false");
        CardRequest.reqCardDetail(mContext, requestCardParameter, cardDetailListener);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        // Left finishes the hosting activity; right runs the validation and submit path.
        mTitleBar.setCallBack(new BBSTitleBar.CallBack() {
            @Override
            public void onClickLeft() {
                back();
            }

            @Override
            public void onClickRight() {
                sure();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void back() {
        getActivityZ().finish();
    }

    /**
     * Checks run in order: the declaration checkbox, then the contact and name, then the remaining
     * places. The bean is
     * written only after every check passes.
     */
    private void sure() {
        contact = getStringByEdittext(mEtLink);
        mark = getStringByEdittext(mEtMark);

        if (!mRbDeclare.isChecked()) {
            ToastEngine.$(R.string.promise_essential);
            return;
        }

        // name is assigned only in initData, so it stays null until the detail response has
        // arrived. That blocks submitting before the counts are known.
        if (contact.equals("") || name == null) {
            ToastEngine.$(R.string.msg_link_is_null);
            return;
        }

        // Example: total 10 and attended 10 leave 0 places and are rejected. With 1 place left,
        // the default num of 2 is rejected unless the spinner has reported a selection.
        if (totalNum - attendNum <= 0 || num > totalNum - attendNum) {
            ToastEngine.$("超过总报名人数了");
            return;
        }

        bean.setName(name);
        bean.setLink(contact);
        bean.setNum(num);
        bean.setMark(mark);

        commitJoin();
    }

    private void commitJoin() {

        // Every URL parameter except the form values comes from shared preferences. Missing string
        // keys become "" and missing integers become 0.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("week_forum_info", Context.MODE_PRIVATE);
        String tid = sharedPreferences.getString("tid", "");
        String fid = sharedPreferences.getString("fid", "");
        String tclass = sharedPreferences.getString("tclass", "");
        int orderby = sharedPreferences.getInt("orderby", 0);
        int searchtype = sharedPreferences.getInt("searchtype", 0);
        String lastTidcTime = sharedPreferences.getString("lastTidcTime", "");
        String lastTidrTime = sharedPreferences.getString("lastTidrTime", "");
        String sign = sharedPreferences.getString("sign", "");

        url = getWeekendUrl(tid, fid, tclass, orderby, searchtype, lastTidcTime, lastTidrTime, sign, contact, num
                , mark);
        // Reset before the request is sent, so only this request's response can set it.
        joinSucceeded = false;
        listener.setResponseClazz(JSONObject.class);
        // The forced load skips any cached result, so each confirmation sends a new join request.
        ProtocolEngine.get().getNetProtocol(mContext)
                .setReqUrl(url)
                .setListener(listener)
                .loadDataForce();
        showUpd(R.string.requesting_data);

    }

    public static String getWeekendUrl(String tid, String fid, String tclass, int orderby, int searchtype, String
            lastTidcTime, String lastTidrTime, String sign, String contact, int num, String other) {
        // Each key is followed by its value. The remark from the form is sent as activity_other,
        // and both int parameters are converted to strings.
        return UrlController.getPHPUrlByFormat("mobile", "forum", TOPIC_WEEKEND_ACTION,
                "tid", tid,
                "fid", fid,
                "tclass", tclass,
                "orderBy", String.valueOf(orderby),
                "seachType", String.valueOf(searchtype),
                "lastTidcTime", lastTidcTime,
                "lastTidrTime", lastTidrTime,
                "sign", sign,
                "activity_contact", contact,
                "activity_num", String.valueOf(num),
                "activity_other", other);
    }

    protected void showUpd(int resId) {
        // The message is replaced each time, so the single dialog instance serves both loading and
        // submitting.
        upd.setMessage(getString(resId)).show();
    }

    protected void dismissUpd() {
        // Does nothing once the fragment has no activity. Otherwise the dismissal is posted to the
        // UI thread, because it may be called from network callbacks.
        Activity activity = getActivity();
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The broadcast is sent only when a showing dialog is actually dismissed, so
                    // repeated calls send at most one per showing.
                    if (upd != null && upd.isShowing()) {
                        upd.dismiss();
                        Intent intentjoin=new Intent("registraction_broadcast");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentjoin);

                    }
                }
            });
    }

    private String getStringByEdittext(EditText et) {
        // The text is not trimmed, so a contact made only of spaces passes the empty check in
        // sure().
        String content = et.getText().toString();
        return content;
    }
}
