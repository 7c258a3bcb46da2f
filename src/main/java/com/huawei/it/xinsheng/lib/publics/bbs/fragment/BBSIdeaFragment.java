/*
 * Reply screen for submitting an idea on an existing topic: besides the content input it looks up
 * a title input, and only the title is required. Confirm sends through CardRequest.isNickexposure;
 * setParams marks the request with isIdea "1", the raw title as ideaName and the UTF-8 URL-encoded
 * content. On success the reply's pid, content, mask, avatar and attachments go back to the
 * calling activity, which is then finished. Drafts restore title, content and attached files.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.EmotionUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import z.td.component.utils.LogUtil;

public class BBSIdeaFragment extends BBSReplyCardFragment {

    public BBSIdeaFragment() {
        ttype = 10;
        token = R.id.reply_f_tok;
    }

    @Override
    protected int getLayoutId() {
        return ModeInfo.isDay() ? R.layout.fragment_bbs_idea : R.layout.fragment_bbs_idea_night;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View root = super.initContentView(savedInstanceState);
        // Looked up after super inflates the root, since the title field lives in this screen's
        // layout.
        titleInput = (EditText) FindViewUtil.findViewById(root, R.id.input_title_send_post_bbs);
        return root;
    }

    @SuppressLint("SdCardPath")
    public void onClick(View v) {
        if (v.getId() == R.id.send_by) {
            openMyNickList(result.getMaskId(), false);
        }
    }

    @Override
    public boolean isValid(boolean showToastValue) {
        // Only the title is checked here, not the content.
        return isTitleValid(showToastValue);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            CardRequest.isNickexposure(new Runnable() {
                @Override
                public void run() {
                    // Same send as the answer screen: section key "forum_" + fid, flag true when
                    // there is no adduction.
                    sendPost("forum_" + result.getFid(), TextUtils.isEmpty(adduction));
                }
            }, getActivity(), result.getMaskId(), result.getTid(), "1", "");
        }
    }

    @Override
    protected void onSucceed(String topicId, String url) {
        Intent intent = new Intent();
        intent.putExtra("pid", pid);
        intent.putExtra("content", getContent());
        intent.putExtra("maskId", result.getMaskId());
        intent.putExtra("maskName", result.getMaskName());
        intent.putExtra("faceUrl", faceUrl);
        intent.putExtra("uid", result.getUid());
        intent.putStringArrayListExtra("attach", attachList);
        String attachStr = "";
        // attachStr stays "" when no attach array is held.
        if (attachArray != null) {
            attachStr = attachArray.toString();
        }
        intent.putExtra("attachStr", attachStr);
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
    protected void initViewByDraft(DraftResult result) {
        // Each part is restored only when present, so a draft without content leaves the input as
        // it was.
        if (titleInput != null) {
            titleInput.setText(result.getTitle());
        }
        if (result.getContent() != null) {
            contentInput.setText(EmotionUtil.handleFaceSpanable(getActivity(), result.getContent()));
        }
        if (fileContainer != null) {
            // initData loads the draft's files before update refreshes the container.
            fileContainer.initData(result);
            fileContainer.update();
        }
    }

    @Override
    protected void setParams(Map<String, String> params) {
        super.setParams(params);
        try {
            params.put("isIdea", "1");
            // The title is sent as typed, while the content below is URL-encoded as UTF-8; any
            // content value from super is replaced.
            params.put("ideaName", EditUtils.getText(titleInput));
            params.put("content", URLEncoder.encode(EditUtils.getText(contentInput), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }

    @Override
    protected void setFaceListener() {
        // Hides the attachment icon before super sets up the face listener.
        keyBoardView.setAttachIconVisible(View.GONE);
        super.setFaceListener();
    }
}
