/*
 * Debate-post form layered on the send-post base fragment: the constructor fixes post type 6 and
 * the debate token, initContentView finds two opinion fields capped at one configured length, and
 * initViewListener makes each edit refresh the send button. Both opinions travel as a JSON string
 * under "opinion1" and "opinion2" in the draft ext (written by saveExtTo, read back by
 * fillExtView) and as plain request params in getParams. isValid demands title, content and both
 * opinions, and onConfirm sends only when that passes. fillExtView writes into the fields found in
 * initContentView, so those must be set before it runs.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.utils.LogUtil;

/**
 * 辩论贴
 */
public class BBSDebateFragment extends BBSSendPostFragment {

    private EditText etOpinion1;
    private EditText etOpinion2;

    public BBSDebateFragment() {
        super();
        // Fixed at construction, so every instance posts with type 6 and the debate token id.
        ttype = 6;
        token = R.id.post_f_tok;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs_debate;
    }

    @Override
    protected void fillExtView(String ext) {
        // A null or empty ext leaves both fields as they are. Malformed JSON is only logged, and a
        // missing key fills its field with "".
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                etOpinion1.setText(jsonObject.optString("opinion1", ""));
                etOpinion2.setText(jsonObject.optString("opinion2", ""));
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The base view is cast to KeyBoardListenerLinearLayout, so a base layout with another
        // root type would throw ClassCastException here.
        root = (KeyBoardListenerLinearLayout) super.initContentView(savedInstanceState);
        etOpinion1 = FindViewUtil.findViewById(root, R.id.opinion1);
        etOpinion2 = FindViewUtil.findViewById(root, R.id.opinion2);
        // Both opinions share one cap read from configuration.
        int maxLength = ConfigInfoManager.Companion.getDebateWordNumber();
        EditUtils.setMaxLength(etOpinion1, maxLength);
        EditUtils.setMaxLength(etOpinion2, maxLength);
        return root;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        setEditListener(etOpinion1);
        setEditListener(etOpinion2);
        // Any focus change, gained or lost, sends the hide broadcast.
        etOpinion1.setOnFocusChangeListener(new OnFocusHideAtIconListener());
        etOpinion2.setOnFocusChangeListener(new OnFocusHideAtIconListener());
    }

    @Override
    protected void initViewData() {
        super.initViewData();
    }

    @Override
    protected void performPv() {
    }

    @Override
    public boolean isValid(boolean showToast) {
        // The && chain skips later checks once one fails, so with showToast set only the first
        // failing check can report.
        return isTitleValid(showToast)
                && isContentValid(showToast)
                && InputChecker.isValid(etOpinion1, R.string.pls_enter_two_viewpoints, showToast)
                && InputChecker.isValid(etOpinion2, R.string.pls_enter_two_viewpoints, showToast);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            // The topic is "forum_" plus the section fid, e.g. fid 12 gives "forum_12".
            sendPost("forum_" + getSection().getFid());
        }
    }

    @Override
    protected void saveExtTo(DraftResult result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("opinion1", EditUtils.getText(etOpinion1));
            jsonObject.put("opinion2", EditUtils.getText(etOpinion2));
            // Yields e.g. {"opinion1":"A","opinion2":"B"}, the same shape fillExtView parses back.
            result.setExt(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // Rethrown unchecked, so a failed ext build aborts the draft save rather than storing
            // the draft without its opinions.
            throw new RuntimeException(e);

        }
    }

    @Override
    protected Map<String, String> getParams(List<String> attachList) {
        // Opinions are added to the base map and replace any base entries with the same keys.
        Map<String, String> params = super.getParams(attachList);
        params.put("opinion1", EditUtils.getText(etOpinion1));
        params.put("opinion2", EditUtils.getText(etOpinion2));
        return params;
    }

    private void setEditListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke in either opinion re-evaluates the send button.
                updateSendBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private class OnFocusHideAtIconListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Broadcast.HIDE_AT_ICON.send();
        }
    }
}
