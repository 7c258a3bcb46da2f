package com.huawei.it.xinsheng.app.bbs;

import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/** The host app's reply screen (XsIntent.Bbs.REPLY_CARD) as the library expects it: an AnswerActivity holding BBSReplyCardFragment. */
public class BBSReplyCardActivity extends AnswerActivity {
    @Override
    protected AppBaseFragment getFragment() {
        return new BBSReplyCardFragment();
    }

    @Override
    protected String getAnswerTitle() {
        return "Reply";
    }

    @Override
    protected String getRightText() {
        return "Send";
    }
}
