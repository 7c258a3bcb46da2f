package com.huawei.it.xinsheng.app.bbs;

import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSIdeaFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/** The host app's older idea screen as the library expects it: an AnswerActivity holding BBSIdeaFragment (extras as for a reply). */
public class BBSIdeaActivity extends AnswerActivity {
    @Override
    protected AppBaseFragment getFragment() {
        return new BBSIdeaFragment();
    }

    @Override
    protected String getAnswerTitle() {
        return "Idea";
    }

    @Override
    protected String getRightText() {
        return "Send";
    }
}
