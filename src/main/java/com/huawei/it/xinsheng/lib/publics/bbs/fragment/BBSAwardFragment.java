/*
 * Reply screen that builds its own request: requestData assembles user, signature, content and
 * attachment parameters, lets setParams add tid, pid and the encoded content, and posts them to
 * the addAwardData endpoint. The response supplies a new pid, the attachment array and a list of
 * award entries, which onSucceed packs into the result intent before finishing. The pid first
 * comes from the launching intent in onCreate. Drafts are turned off.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.EmotionUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.AwardDataBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md5.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.AppUtil;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;

public class BBSAwardFragment extends BBSReplyCardFragment {
    /**
     * Award entries parsed from each successful response; sent back as "arg_reward_data" in
     * onSucceed.
     */
    private ArrayList<AwardDataBean> awards = new ArrayList<>();

    public BBSAwardFragment() {
        ttype = 11;
        token = R.id.reply_f_tok;
    }

    @Override
    protected int getLayoutId() {
        return ModeInfo.isDay() ? R.layout.fragment_bbs_replycard : R.layout.fragment_bbs_replycard_night;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching activity must pass "pid"; it is later replaced by the pid in the server
        // response.
        pid = getActivity().getIntent().getStringExtra("pid");
    }

    @SuppressLint("SdCardPath")
    public void onClick(View v) {
        if (v.getId() == R.id.send_by) {
            // Opens the nickname list for the current mask id.
            openMyNickList(result.getMaskId(), false);
        }
    }

    @Override
    public boolean isSaveToDraftBox() {//悬赏没有草稿箱
        return false;
    }

    @Override
    public void onConfirm() {
        if (TextUtils.isEmpty(EditUtils.getText(contentInput))) {
            // Empty input only toasts; unlike the answer screen, sending is not routed through
            // CardRequest.isNickexposure.
            ToastEngine.$(R.string.content_is_empty);
        } else {
            sendPost("forum_" + result.getFid(), TextUtils.isEmpty(adduction));
        }
    }

    @Override
    protected void onSucceed(String topicId, String url) {
        // Returns the posted reply to the calling activity: pid and attachArray here hold the
        // values from the server response, and attachStr is "" when no attach array came back.
        Intent intent = new Intent();
        intent.putExtra("pid", pid);
        intent.putExtra("content", getContent());
        intent.putExtra("maskId", result.getMaskId());
        intent.putExtra("maskName", result.getMaskName());
        intent.putExtra("faceUrl", faceUrl);
        intent.putExtra("uid", result.getUid());
        intent.putStringArrayListExtra("attach", attachList);
        String attachStr = "";
        if (attachArray != null) {
            attachStr = attachArray.toString();
        }
        intent.putExtra("attachStr", attachStr);
        intent.putExtra("arg_reward_data", awards);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initAdductionView() {
        if (!TextUtils.isEmpty(adduction)) {
            contentInput.setText(EmotionUtil.handleFaceSpanable(getActivity(), "\n" + adduction));
            contentInput.setSelection(0);
        }
    }


    @Override
    protected void setParams(Map<String, String> params) {
        super.setParams(params);
        // cardId and pid are added on top of the inherited parameters; content is URL-encoded as
        // UTF-8.
        params.put("tid", cardId);
        params.put("pid", pid);
        try {
            params.put("content", URLEncoder.encode(EditUtils.getText(contentInput), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }

    protected String getReqUrl() {
        return UrlController.getPHPUrlByFormat("mobile", "idea", "addAwardData");
    }

    @Override
    public void requestData(List<String> attachIds) {
        Map<String, String> params = new HashMap<>();
        // The attachment ids are joined with commas, e.g. ["a","b","c"] gives "a,b,c". An empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attachIds.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(attachIds.get(i));
        }
        // The same millisecond timestamp is used in userKey both as plain text and inside the MD5
        // input, e.g. time "1000" hashes "1000mobile".
        String time = String.valueOf(System.currentTimeMillis());
        String userSign = time + "mobile";
        String userKey = UserInfo.getUserKey() + "_" + time + "_" + MD5.ToMD5(userSign);
        params.put("version", "" + AppUtil.getVersionCode());
        params.put("userType", String.valueOf(UserInfo.getUserType()));
        params.put("uid", String.valueOf(UserInfo.getUserId(28)));
        params.put("userKey", userKey);//userKey:用户key_时间戳_md5(时间戳+"mobile")
        try {
            params.put("content", URLEncoder.encode(getContent(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        params.put("attachId", sb.toString());
        params.put("device", "4");
        params.put("pk", mPkYesOrNo);
        // setParams runs last, so tid, pid, whatever super adds, and its content value from
        // contentInput replace same-named entries put above, including the content from
        // getContent().
        setParams(params);
        Requester.reqJson(getContext(), getReqUrl(), params, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // These replace the fragment's pid and attachArray, which onSucceed reads.
                pid = response.optString("pid");
                attachArray = response.optJSONArray("attach");
                try {
                    // If "award" is missing or not an array, getJSONArray throws, the trace is
                    // printed, awards stays as it was, and the success path below still runs.
                    JSONArray jsonArray = response.getJSONArray("award");
                    awards.addAll(JsonUtil.parseArray(jsonArray.toString(), AwardDataBean.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String dataStr = response.toString();
                if (!TextUtils.isEmpty(dataStr)) {
                    // handleSuccess gets the whole response as a string.
                    handleSuccess(dataStr);
                }
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // Failures pass only the error message on to handleFailed.
                handleFailed(errorMsg);
            }
        });
    }

    @Override
    protected void setFaceListener() {
        // Hides the attachment icon before super sets up the face listener.
        keyBoardView.setAttachIconVisible(View.GONE);
        super.setFaceListener();
    }
}
