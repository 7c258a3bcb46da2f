/*
 * Post screen that needs only a title, sends to the section's "forum_" + fid key, and does not
 * open the topic details after posting. Its layout follows day or night mode.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;

import java.util.Map;

import z.td.component.utils.ResourceUtil;

public class BBSQuizFragment extends BBSSendPostFragment {

    public BBSQuizFragment() {
        ttype = 2;
        token = R.id.post_f_tok;
    }


    protected void openCardDetails(String mTid) {
        //测验帖发表后不打开帖子详情
    }


    @Override
    public boolean isValid(boolean showToastValue) {
        return isTitleValid(showToastValue);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            sendPost("forum_" + mOnSendOptionListener.getSection().getFid());
        }
    }

    @Override
    protected void initViewData() {
        // Replaces the inherited setup without calling super: restores from the draft box or loads
        // draft data, then applies the section's authority.
        if (isFromDraftBox) {
            initViewByDraft(result);
        } else {
            initDraftData();
        }
        updateAuthority(mOnSendOptionListener.getSection());
    }

    @Override
    protected int getLayoutId() {
        return ModeInfo.isDay() ? R.layout.fragment_bbs_quize : R.layout.fragment_bbs_quize_night;
    }

    @Override
    protected void changeHwaData() {
        // Uses the ttype_answer string for this token in HwaManager, then calls performPv.
        HwaManager.get().changeData(token, ResourceUtil.getString(R.string.ttype_answer));
        performPv();
    }

    @Override
    protected void setParams(Map<String, String> params) {
        super.setParams(params);
    }
}
