/*
 * Builds the post-composition screen for a group activity, collecting a deadline, a total head
 * count, a still-needed count, city, fee, contact and remark alongside the inherited title and
 * content. Clicks on the three option rows open picker dialogs, each created on first use. Their
 * selections write the shared fields totalNum, lackNum and deadline and ask the host listener to
 * refresh the send button. isValid chains every input check, and onConfirm sends only when all of
 * them pass. The same fields feed the request map in setParams and the JSON draft written by
 * saveContentTo, which fillContentView reads back.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.XsDate;
import com.huawei.it.xinsheng.lib.publics.bbs.view.week.NumSelectDialog;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.EmotionUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class BBSWeekFragment extends BBSSendPostFragment implements View.OnClickListener {
    // 最大可选人数
    private static final int MAX_NUM_TOTAL = 14;
    // 滚轮选择时间
    private XsDate xsDate = new XsDate(5);
    private DateSelectDialog dateSelectDialog;
    private CheckBox mCheckDeclare;
    private TextView mTvDeclare;
    private TextView mTvDeadline;
    private TextView mTvTotalNum;
    private TextView mTvLackNum;
    private LinearLayout mLLDeadline;
    private LinearLayout mLLTotalNum;
    private LinearLayout mLLLackNum;
    private EditText mEtCity;
    private EditText mEtMoney;
    private EditText mEtLink;
    private EditText mEtMark;
    // 数字选择框
    private ArrayList<Integer> totalList = new ArrayList<>();
    /**
     * Both lists are rebuilt in place in onClick; each picker dialog was constructed with the same
     * list instance, and its listener indexes that list at selection time.
     */
    private ArrayList<Integer> lackList = new ArrayList<>();
    private int totalNum = 15;
    /**
     * These starting values are used only until isNumValid replaces unchosen counts with
     * defaultTotalNum and defaultLackNum.
     */
    private int lackNum = 14;
    private NumSelectDialog numTotalSelectDialog;
    private NumSelectDialog numLackSelectDialog;
    // 用于判断是否是初次选择
    private boolean isFirst = true;
    // 设置发起人未选择满员人数是，改变可选的最低人数
    private boolean isLackAble = false;
    // 是否已选择人数
    private boolean isLackSelected = false;
    /**
     * Set once a value is picked from the matching dialog; isNumValid uses them to decide whether
     * to fall back to the defaults.
     */
    private boolean isTotalSelected = false;
    private int defaultTotalNum = 2;
    private int defaultLackNum = 1;
    private String deadline;

    /**
     * ttype 8 is written into drafts by saveTo, and token identifies this page to HwaManager in
     * changeHwaData.
     */
    public BBSWeekFragment() {
        super();
        ttype = 8;
        token = R.id.post_f_tok;
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The parent builds the layout; the cast is needed because root is typed as
        // KeyBoardListenerLinearLayout.
        root = (KeyBoardListenerLinearLayout) super.initContentView(savedInstanceState);
        mCheckDeclare = FindViewUtil.findViewById(root, R.id.fm_week_enroll_rb_declare);
        mEtCity = FindViewUtil.findViewById(root, R.id.week_option_et_city);
        mEtMoney = FindViewUtil.findViewById(root, R.id.week_option_et_money);
        mEtLink = FindViewUtil.findViewById(root, R.id.week_option_et_link);
        mEtMark = FindViewUtil.findViewById(root, R.id.week_option_et_mark);
        mTvDeclare = FindViewUtil.findViewById(root, R.id.fm_week_enroll_tv_declare);
        mTvDeadline = FindViewUtil.findViewById(root, R.id.week_option_tv_deadline);
        mTvTotalNum = FindViewUtil.findViewById(root, R.id.week_option_tv_total_num);
        mTvLackNum = FindViewUtil.findViewById(root, R.id.week_option_tv_lack_num);
        mLLDeadline = FindViewUtil.findViewById(root, R.id.week_option_time);
        mLLTotalNum = FindViewUtil.findViewById(root, R.id.week_option_total_num);
        mLLLackNum = FindViewUtil.findViewById(root, R.id.week_option_lack_num);
        // All three rows share this fragment as listener, and onClick dispatches on the view id.
        mLLDeadline.setOnClickListener(this);
        mLLTotalNum.setOnClickListener(this);
        mLLLackNum.setOnClickListener(this);
        return root;
    }

    /**
     * 读草稿箱填充内容
     *
     * @param content
     */
    @Override
    protected void fillContentView(String content) {
        // Empty content leaves the views unchanged. Malformed JSON fails in the constructor before
        // any view is set, so nothing is filled and the error is only logged.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String contentValue = jsonObject.optString("content", "");
                contentInput.setText(EmotionUtil.handleFaceSpanable(getActivity(), contentValue));
                // The counts are shown as the raw stored numbers, not the formatted person
                // strings, and totalNum and lackNum themselves are not updated here.
                mTvTotalNum.setText(jsonObject.optString("activity_max_person", ""));
                mTvLackNum.setText(jsonObject.optString("activity_lack_person", ""));
                mEtCity.setText(jsonObject.optString("activity_address", ""));
                mEtMoney.setText(jsonObject.optString("activity_pay", ""));
                mEtLink.setText(jsonObject.optString("activity_contact", ""));
                mEtMark.setText(jsonObject.optString("activity_other", ""));
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    /**
     * 取得layoutId
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        // The night-mode layout is expected to contain the same view ids looked up in
        // initContentView.
        return ModeInfo.isDay() ? R.layout.fragment_bbs_week : R.layout.fragment_bbs_week_night;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.week_option_time) {
            showDateSelectDialog();
        } else if (id == R.id.week_option_total_num) {
            // The first click of either count row keeps the lists from initViewData. After a
            // missing count has been chosen, totals start one above it. For example, lackNum 5
            // runs i from 4 to 13, which offers totals 6 to 15.
            if (!isFirst && isLackAble) {
                totalList.clear();
                for (int i = lackNum - 1; i < MAX_NUM_TOTAL; i++) {
                    totalList.add(i + 2);
                }
            }
            isFirst = false;
            showNumTotalSelectDialog();
        } else if (id == R.id.week_option_lack_num) {
            // Missing counts are limited to 1 through totalNum - 1. For example, totalNum 6 offers
            // 1 to 5. If no total was picked, the initial 15 still applies and offers 1 to 14.
            if (!isFirst) {
                lackList.clear();
                for (int i = 0; i < totalNum - 1; i++) {
                    lackList.add(i + 1);
                }
            }
            isFirst = false;
            showNumLackSelectDialog();
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Fills the initial choices: totals 2 to 15 and missing counts 1 to 14.
        for (int i = 0; i < MAX_NUM_TOTAL; i++) {
            totalList.add(i + 2);
            lackList.add(i + 1);
        }
        // 默认人数设置为2
        mTvTotalNum.setText(ResourceUtil.getString(R.string.msg_week_option_person2, defaultTotalNum));
        // A count of 1 uses the singular person string; any other count uses the plural form.
        mTvLackNum.setText(defaultLackNum == 1 ? ResourceUtil.getString(R.string.msg_week_option_person, defaultLackNum) : ResourceUtil.getString(R.string.msg_week_option_person2, defaultLackNum));
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        // Only city and contact refresh the button while typing, matching the two text fields that
        // isValid requires; fee and remark are optional.
        setEditListener(mEtCity);
        setEditListener(mEtLink);
        // Toggling the declaration refreshes the send button because isValid requires the box to
        // be checked.
        mCheckDeclare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOnSendOptionListener.updateSendBtnState();
            }
        });

    }

    private void showNumTotalSelectDialog() {
        // Created once and reused. Later shows display whatever totalList holds after onClick
        // rebuilt it.
        if (numTotalSelectDialog == null) {
            numTotalSelectDialog = new NumSelectDialog(getContext(), R.style.MyBackDialog, totalList);
            numTotalSelectDialog.setListener(new NumSelectDialog.OnNumSelectedListener() {
                @Override
                public void onSelected(int position) {
                    isTotalSelected = true;
                    // The position maps into the current totalList, so a rebuilt list yields the
                    // value actually shown.
                    totalNum = totalList.get(position);
                    mTvTotalNum.setText(ResourceUtil.getString(R.string.msg_week_option_person2, totalNum));
                    mOnSendOptionListener.updateSendBtnState();
                }
            });
            numTotalSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    numTotalSelectDialog.dismiss();
                }
            });
        }
        numTotalSelectDialog.show();
    }

    private void showNumLackSelectDialog() {
        if (numLackSelectDialog == null) {
            numLackSelectDialog = new NumSelectDialog(getContext(), R.style.MyBackDialog, lackList);
            numLackSelectDialog.setListener(new NumSelectDialog.OnNumSelectedListener() {
                @Override
                public void onSelected(int position) {
                    // Enables rebuilding of the total list on later clicks, so that only totals
                    // above this count are offered.
                    isLackAble = true;
                    isLackSelected = true;
                    lackNum = lackList.get(position);
                    mTvLackNum.setText(lackNum == 1 ? ResourceUtil.getString(R.string.msg_week_option_person, lackNum) : ResourceUtil.getString(R.string.msg_week_option_person2, lackNum));
                    mOnSendOptionListener.updateSendBtnState();
                }
            });
            numLackSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    numLackSelectDialog.dismiss();
                }
            });
        }
        numLackSelectDialog.show();
    }

    private void showDateSelectDialog() {
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog(getContext(), R.style.MyBackDialog, xsDate);
            dateSelectDialog.setListener(new DateSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected() {
                    // The dialog holds xsDate, so after a selection the chosen time is read back
                    // from it both for display and for the expire value.
                    deadline = xsDate.toString();
                    mTvDeadline.setText(deadline);
                    mOnSendOptionListener.updateSendBtnState();
                }
            });
            dateSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dateSelectDialog.dismiss();
                }
            });
        }
        dateSelectDialog.show();
    }

    /**
     * 是否输入合法
     *
     * @param isAlert
     * @return
     */
    @Override
    public boolean isValid(boolean isAlert) {
        // The checks short-circuit in this order, so with isAlert only the first failing check
        // shows its message.
        return isTitleValid(isAlert) && isContentValid(isAlert) && isDeadlineValid(isAlert) && isNumValid(isAlert)
                && InputChecker.isChecked(mCheckDeclare, R.string.promise_essential, isAlert)
                && InputChecker.isValid(mEtCity, R.string.msg_city_is_null, isAlert)
                && InputChecker.isValid(mEtLink, R.string.msg_link_is_null, isAlert);
    }

    private boolean isDeadlineValid(boolean isAlert) {
        // The deadline must have been picked and must not be earlier than now; both sides are in
        // seconds because toSeconds is compared with milliseconds divided by 1000.
        boolean valid = !mTvDeadline.getText().toString().equals("")
                && (System.currentTimeMillis() / 1000) <= xsDate.toSeconds();
        if (!valid && isAlert) {
            ToastEngine.$(R.string.pls_set_reasonable_deadline);
        }
        return valid;
    }

    private boolean isNumValid(boolean isAlert) {
        // This writes the defaults into the fields themselves, so a later setParams sends 2 and 1
        // when nothing was chosen.
        if (!isLackSelected) lackNum = defaultLackNum;
        if (!isTotalSelected) totalNum = defaultTotalNum;
        // Only a chosen missing count is checked, and it must be below the total. With total 5 and
        // missing 5 the check fails. With no total chosen, total is 2, so a missing count of 3
        // fails.
        boolean valid = !(lackNum >= totalNum && isLackSelected);
        if (!valid && isAlert) {
            ToastEngine.$(R.string.msg_num_is_invalid);
        }
        return valid;
    }

    /**
     * 发表内容
     */
    @Override
    public void onConfirm() {
        if (isValid(true)) {
            // isValid has already applied the default counts before the post is sent; the section
            // id is sent with a forum_ prefix.
            sendPost("forum_" + mOnSendOptionListener.getSection().getFid());
        }
    }

    /**
     * 存草稿箱，保存原始数据
     *
     * @param result
     */
    @Override
    protected void saveTo(DraftResult result) {
        // Stores the draft metadata. The creation time is in epoch milliseconds, and the type is
        // ttype, 8.
        fileContainer.saveAttachPaths(result);
        mOnSendOptionListener.saveSectionTo(result);
        result.setHide(getGuestState());
        result.setShare(getSharedState());
        result.setTitle(EditUtils.getText(titleInput));
        result.setContent(EditUtils.getText(contentInput));
        result.setType(String.valueOf(ttype));
        result.setUid(String.valueOf(UserInfo.getUserId()));
        result.setcTime(String.valueOf(new Date().getTime()));
        result.setMarkType("0");
    }

    @Override
    protected void setParams(Map<String, String> map) {
        super.setParams(map);
        // Counts are sent as decimal strings. Expire comes from xsDate in seconds, the same value
        // isDeadlineValid checked.
        map.put("activity_max_person", String.valueOf(totalNum));
        map.put("activity_lack_person", String.valueOf(lackNum));
        map.put("activity_address", mEtCity.getText().toString());
        map.put("activity_pay", mEtMoney.getText().toString());
        map.put("activity_contact", mEtLink.getText().toString());
        map.put("activity_other", mEtMark.getText().toString());
        map.put("expire", String.valueOf(xsDate.toSeconds()));
    }

    /**
     * 将内容及活动信息保存为JSON字符串
     *
     * @param result
     */
    @Override
    protected void saveContentTo(DraftResult result) {
        // Uses the same keys that fillContentView reads, so a saved draft restores content,
        // counts, city, fee, contact and remark.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", EditUtils.getText(contentInput));
            jsonObject.put("activity_max_person", String.valueOf(totalNum));
            jsonObject.put("activity_lack_person", String.valueOf(lackNum));
            jsonObject.put("activity_address", EditUtils.getText(mEtCity));
            jsonObject.put("activity_pay", EditUtils.getText(mEtMoney));
            jsonObject.put("activity_contact", EditUtils.getText(mEtLink));
            jsonObject.put("activity_other", EditUtils.getText(mEtMark));
            result.setContent(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // A JSON failure is rethrown unchecked after logging, so the draft save is aborted
            // rather than storing partial content.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void changeHwaData() {
        // Tags the analytics data with the week post type before recording the page view.
        HwaManager.get().changeData(token, ResourceUtil.getString(R.string.ttype_week));
        performPv();
    }

    private void setEditListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, so the send button state follows the field contents as they
                // are typed.
                mOnSendOptionListener.updateSendBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
