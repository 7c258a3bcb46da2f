/*
 * Lets the user edit a subject's guidance text and submit it. newInstance stores a
 * SkipSubjectSettingParam in the arguments, and initViewData reads it back to prefill the editor.
 * The post button checks that the text is not empty, then sends the subject id, the content and
 * the mask id through SubjectRequest.submitGuidance. On success, the text goes back to the calling
 * activity as the "content" extra with RESULT_OK, and the activity finishes.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class SubjectGuidanceFragment extends AppBaseFragment implements View.OnClickListener {
    private static final String PARAMKEY = "key";
    private EditText etGuidance;
    private Button btnPost;
    private SkipSubjectSettingParam mSettingParam;


    public static Fragment newInstance(SkipSubjectSettingParam settingParam) {
        SubjectGuidanceFragment subjectGuidanceFragment = new SubjectGuidanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMKEY, settingParam);
        subjectGuidanceFragment.setArguments(bundle);
        return subjectGuidanceFragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View rootView = inflate(R.layout.fragment_subject_guidance);
        etGuidance = (EditText) rootView.findViewById(R.id.et_guidance);
        btnPost = (Button) rootView.findViewById(R.id.btn_post);

        // Input passes through the emoji filter and is capped at 140 characters.
        etGuidance.setFilters(new InputFilter[]{StringUtil.getEmojiFilter(), new InputFilter.LengthFilter(140)});
        return rootView;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();

        btnPost.setOnClickListener(this);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // The fragment must be created through newInstance, because getArguments has to hold the
        // param under PARAMKEY.
        mSettingParam = (SkipSubjectSettingParam) getArguments().getSerializable(PARAMKEY);
        String guidance = mSettingParam.getGuidance();
        if (!TextUtils.isEmpty(guidance)) {
            etGuidance.setText(guidance);
            // The cursor is placed after the prefilled text.
            etGuidance.setSelection(guidance.length());
        }
    }

    @Override
    protected void performPv() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        final boolean isValid = checkDataValidity();
        if (isValid) {
            String strGuidance = etGuidance.getText().toString();
            commitData(strGuidance);
        }
    }


    private boolean checkDataValidity() {
        boolean isValid = true;
        String strGuidance = etGuidance.getText().toString();
        // Only a zero-length text is rejected, so text made only of whitespace still passes.
        if (TextUtils.isEmpty(strGuidance)) {
            ToastEngine.$(R.string.subject_please_input_guidance);
            isValid = false;
        }
        return isValid;
    }

    private void commitData(final String strGuidance) {
        // Only the subject id, the text and the current mask id are sent.
        Map<String, String> postMap = new HashMap<>(5);
        postMap.put("id", mSettingParam.getSubjectId());
        postMap.put("content", strGuidance);
        postMap.put("maskId", NickInfo.getMaskId());
        SubjectRequest.submitGuidance(getActivity(), postMap, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                ToastEngine.$(R.string.subject_submit_guidance_success);
                Intent intent = new Intent();
                // The calling activity reads the submitted text from the "content" extra.
                intent.putExtra("content",strGuidance);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // The toast shows the server message followed by a fixed string resource.
                ToastEngine.$(msg + ResourceUtil.getString(R.string.subject_special_char));
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // The loading indicator spans the request from its pre hook to its after hook,
                // whatever the outcome.
                startLoading();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }
        });
    }
}
