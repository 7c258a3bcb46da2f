/*
 * Posting screen for the service-window thread types (transfer, rent, marriage, car share, lost
 * and found), built on AnswerActivity. The static post methods launch it either with a draft id or
 * with fid, tclass and a card_type string. onCreatePre turns whichever of these arrived into
 * bbsThreadType, which getFragment and getAnswerTitle then read to pick the form fragment and the
 * title. bbsThreadType must therefore be set before those two run.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.CarShareFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.LostFoundFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.MarriageFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.RentFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.ServiceWindowFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.TransferFragment;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;

public class ServiceWindowActivity extends AnswerActivity {
    /**
     * Extra key that carries the thread type's getType() string. onCreatePre parses it back with
     * BbsThreadType.parse.
     */
    private static final String CARD_TYPE = "card_type";
    private BbsThreadType bbsThreadType;

    /**
     * <p>描述：从草稿箱过来发布帖子的界面</p>
     *
     * @param context 上下文
     * @param draftId 草稿id，可以从数据库直接获取data
     */
    public static void post(Context context, int draftId) {
        // The draft route carries no card_type. onCreatePre recovers the type from the stored
        // draft's class name instead.
        Intent intent = new Intent(context, ServiceWindowActivity.class);
        intent.putExtra("from_draft_box", true);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }

    /**
     * 带版块和类型的发帖
     */
    public static void post(BbsThreadType threadType, Context context, String fid,
                            String tclass) {
        context.startActivity(getIntent(threadType, context, fid, tclass));
    }

    /**
     * Same as the four-argument post; the chosen city goes along as the extras "cityId" and
     * "cityName".
     */
    public static void post(BbsThreadType threadType, Context context, String fid,
                            String tclass, String cityId, String cityName) {
        // The city extras are added on top of the fid, tclass and card_type intent.
        Intent intent = getIntent(threadType, context, fid, tclass);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        context.startActivity(intent);
    }

    /**
     * Puts fid and tclass in even when they are empty or null, unlike ThreadActivity, which leaves
     * empty values out.
     */
    private static Intent getIntent(Context context, String fid, String tclass) {
        Intent intent = new Intent(context, ServiceWindowActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("tclass", tclass);
        return intent;
    }

    private static Intent getIntent(BbsThreadType threadType, Context context,
                                    String fid, String tclass) {
        Intent intent = getIntent(context, fid, tclass);
        intent.putExtra(CARD_TYPE, threadType.getType());
        return intent;
    }

    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The draft flag is checked first, so it wins over any card_type. A missing draftId is
        // read as -1.
        if (intent.getBooleanExtra("from_draft_box", false)) {
            int draftId = intent.getIntExtra("draftId", -1);
            DraftResult data = DraftAdapter.getDataById(draftId);
            // Draft data is matched by class name through parseName, while fresh posts are matched
            // by type code through parse.
            bbsThreadType = BbsThreadType.parseName(data.getTclassName());
        } else {
            String threadType = intent.getStringExtra(CARD_TYPE);
            bbsThreadType = BbsThreadType.parse(threadType);
        }
    }

    @Override
    protected AppBaseFragment getFragment() {
        ServiceWindowFragment fragment = null;
        // Each of the five service types gets its own ServiceWindowFragment subclass as the form.
        switch (bbsThreadType) {
            case TRANSFER:
                fragment = new TransferFragment();
                break;
            case RENT:
                fragment = new RentFragment();
                break;
            case MARRIAGE:
                fragment = new MarriageFragment();
                break;
            case CAR_SHARE:
                fragment = new CarShareFragment();
                break;
            case LOST_FOUND:
                fragment = new LostFoundFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected String getAnswerTitle() {
        // The title text is whatever BbsThreadType's toString gives for the chosen type.
        return bbsThreadType.toString();
    }

    @Override
    protected String getRightText() {
        return "发布";
    }
}
