package com.huawei.it.xinsheng.app.bbs;

import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSAwardFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/** The host app's older award screen as the library expects it: an AnswerActivity holding BBSAwardFragment (extras as for a reply). */
public class BBSAwardActivity extends AnswerActivity {
    @Override
    protected AppBaseFragment getFragment() {
        return new BBSAwardFragment();
    }

    @Override
    protected String getAnswerTitle() {
        return "Award";
    }

    @Override
    protected String getRightText() {
        return "Send";
    }
}
