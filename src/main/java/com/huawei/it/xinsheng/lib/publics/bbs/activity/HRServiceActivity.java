/*
 * Opens the answer screen for service-type posts and titles it by thread type. The static post
 * methods build an Intent that carries fid, tclass and the string from BbsThreadType.getType().
 * The overridden AnswerActivity hooks supply HRServiceFragment and a title: getAnswerTitle reads
 * the "type" extra back, parses it with BbsThreadType.parse, and getHRTitle maps five service
 * types to string resources.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.HRServiceFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

public class HRServiceActivity extends AnswerActivity {

    /**
     * The draft overload sets only fromWhere 0, from_draft_box (read by the fragment) and draftId,
     * with no "type" extra, so getAnswerTitle returns an empty title.
     */
    public static void post(Context context, int draftId) {
        Intent intent = new Intent(context, HRServiceActivity.class);
        intent.putExtra("fromWhere", 0);
        intent.putExtra("from_draft_box", true);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }

    /**
     * This typed overload puts fid, tclass and type, but no fromWhere, from_draft_box or draftId
     * extras.
     */
    public static void post(BbsThreadType type, Context context, String fid, String tclass) {
        Intent intent = getIntent(type, context, fid, tclass);
        context.startActivity(intent);
    }

    private static Intent getIntent(Context context, String fid, String tclass) {
        Intent intent = new Intent(context, HRServiceActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("tclass", tclass);
        return intent;
    }

    /**
     * Adds the "type" extra to the fid/tclass Intent; getAnswerTitle later reads this same key.
     */
    private static Intent getIntent(BbsThreadType type, Context context, String fid, String tclass) {
        Intent intent = getIntent(context, fid, tclass);
        intent.putExtra("type", type.getType());
        return intent;
    }

    @Override
    protected AppBaseFragment getFragment() {
        return new HRServiceFragment();
    }

    @Override
    protected String getAnswerTitle() {
        // A missing extra yields null, which TextUtils.isEmpty also counts as empty, so a draft
        // launch gets "".
        String typeName = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(typeName)) {
            return "";
        } else {
            BbsThreadType type = BbsThreadType.parse(typeName);
            return getHRTitle(type);
        }
    }

    /**
     * Lets code outside this class change the title bar after creation, using the same mapping as
     * getAnswerTitle.
     */
    public void setHRTitle(BbsThreadType type) {
        mTitleBar.setTitle(getHRTitle(type));
    }

    @Override
    protected String getRightText() {
        return getString(R.string.btn_post);
    }

    /**
     * Only TRANSFER, RENT, MARRIAGE, CAR_SHARE and LOST_FOUND get a title; any other type, such as
     * NORMAL, leaves it "".
     */
    private String getHRTitle(BbsThreadType type) {
        String title = "";
        switch (type) {
            case TRANSFER:
                title = getString(R.string.trans_good);
                break;
            case RENT:
                title = getString(R.string.house_lease);
                break;
            case MARRIAGE:
                title = getString(R.string.marriage);
                break;
            case CAR_SHARE:
                title = getString(R.string.car_share);
                break;
            case LOST_FOUND:
                title = getString(R.string.find_good);
                break;
        }
        return title;
    }
}
