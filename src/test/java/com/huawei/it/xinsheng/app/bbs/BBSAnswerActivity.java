package com.huawei.it.xinsheng.app.bbs;

import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSAnswerFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/** The host app's older answer screen as the library expects it: an AnswerActivity holding BBSAnswerFragment (extras as for a reply). */
public class BBSAnswerActivity extends AnswerActivity {
    @Override
    protected AppBaseFragment getFragment() {
        return new BBSAnswerFragment();
    }

    @Override
    protected String getAnswerTitle() {
        return "Answer";
    }

    @Override
    protected String getRightText() {
        return "Send";
    }
}
