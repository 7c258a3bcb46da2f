/*
 * Answer-reply screen built on BBSReplyCardFragment: it picks a day or night layout, hides the at,
 * attachment and photo icons of the keyboard view, and prefills the input with adduction. On
 * confirm it rejects empty text, then sends the post from inside CardRequest.isNickexposure, with
 * setParams supplying the URL-encoded content.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.EmotionUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;

public class BBSAnswerFragment extends BBSReplyCardFragment {

    public BBSAnswerFragment() {
        ttype = 3;
        token = R.id.reply_f_tok;
    }

    @Override
    protected int getLayoutId() {
        return ModeInfo.isDay() ? R.layout.fragment_bbs_answer : R.layout.fragment_bbs_answer_night;
    }

    @Override
    public void onConfirm() {
        // Empty input only shows a toast; nothing is sent.
        if (TextUtils.isEmpty(EditUtils.getText(contentInput))) {
            ToastEngine.$(R.string.content_is_empty);
        } else {
            CardRequest.isNickexposure(new Runnable() {
                @Override
                public void run() {
                    // The section key is "forum_" plus the fid, e.g. fid 12 gives "forum_12"; the
                    // flag is true when there is no adduction.
                    sendPost("forum_" + result.getFid(), TextUtils.isEmpty(adduction));
                }
            }, getActivity(), result.getMaskId(), result.getTid(), "1", "");
        }
    }

    @Override
    protected void initAdductionView() {
        if (!TextUtils.isEmpty(adduction)) {
            // The leading newline plus setSelection(0) leaves the cursor on an empty first line
            // above the quoted adduction text.
            contentInput.setText(EmotionUtil.handleFaceSpanable(getActivity(), "\n" + adduction));
            contentInput.setSelection(0);
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        keyBoardView.setAtIconVisible(View.GONE);
        keyBoardView.setAttachIconVisible(View.GONE);
        keyBoardView.setPhotoIconVisible(View.GONE);
    }

    @Override
    protected void setParams(Map<String, String> params) {
        super.setParams(params);
        try {
            // Runs after super, so this UTF-8 URL-encoded text replaces any content value super
            // put.
            params.put("content", URLEncoder.encode(EditUtils.getText(contentInput), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }

    @Override
    protected void setFaceListener() {
        keyBoardView.setAttachIconVisible(View.GONE);
        super.setFaceListener();
    }
}
