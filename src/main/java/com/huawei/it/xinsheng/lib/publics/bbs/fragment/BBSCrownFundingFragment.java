/*
 * Post screen that adds a deadline picker to the title and content inputs of BBSSendPostFragment.
 * Picking a time asks mOnSendOptionListener to refresh the send button; isValid requires a title,
 * content and a selected deadline not yet passed, and setParams sends the picked time as "expire".
 * Confirm sends to the section's "forum_" + fid key.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeView;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;

import java.util.Map;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class BBSCrownFundingFragment extends BBSSendPostFragment {
    private SelectTimeView expire;

    public BBSCrownFundingFragment() {
        ttype = 9;
        token = R.id.post_f_tok;
    }

    @Override
    protected int getLayoutId() {
        return ModeInfo.isDay() ? R.layout.fragment_bbs_crown_funding : R.layout.fragment_bbs_crown_funding_night;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        root = (KeyBoardListenerLinearLayout) super.initContentView(savedInstanceState);
        titleInput.setHint(R.string.hint_idea_title);
        contentInput.setHint(R.string.hint_idea_content);
        // The picker must be found here before setParams or isDeadlineValid use it.
        expire = (SelectTimeView) root.findViewById(R.id.expire);
        expire.setOnSelectedListener(new SelectTimeView.OnSelectedListener() {
            @Override
            public void onSelected() {
                mOnSendOptionListener.updateSendBtnState();
            }
        });
        expire.setKey(R.string.submit_deadline);
        return root;
    }

    @Override
    protected void setParams(Map<String, String> params) {
        super.setParams(params);
        params.put("expire", String.valueOf(expire.getTime()));
    }

    @Override
    protected void changeHwaData() {
        HwaManager.get().changeData(token, ResourceUtil.getString(R.string.ttype_crownfunding));
        performPv();
    }

    @Override
    public boolean isValid(boolean showToastValue) {
        // Later checks are skipped once one fails, so their toasts do not show.
        return isTitleValid(showToastValue)
                && isContentValid(showToastValue)
                && isDeadlineValid(showToastValue);
    }

    private boolean isDeadlineValid(boolean showToastVal) {
        // expire.getTime() is compared with the current time in seconds: at 1000.5 s (1000 after
        // integer division) a deadline of 999 fails and 1000 passes; an unselected picker fails
        // whatever its time.
        if (System.currentTimeMillis() / 1000 > expire.getTime() || !expire.isSelected()) {
            if (showToastVal) {
                ToastEngine.$(R.string.pls_set_reasonable_deadline);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            sendPost("forum_" + mOnSendOptionListener.getSection().getFid());
        }
    }
}
