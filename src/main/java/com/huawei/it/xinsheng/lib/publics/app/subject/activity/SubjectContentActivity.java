/*
 * Shows a subject's content page, whose layout depends on what the server returns. The activity is
 * opened by subject name or by subject id. On start it shows a loading state and requests the
 * subject data with both values. On success, BaseSubjectContentFragment.getFragment chooses the
 * fragment from the result, which then replaces the content of fl_contain. On error, the ZShowView
 * shows the message, and its retry reloads the data. A new intent swaps the extras, drops the
 * current fragment and recreates the activity to load the new subject.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.BaseSubjectContentFragment;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.Utils;

import z.td.component.holder.base.ZShowView;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * function: 话题的内容页-会根据不同的情况展示不同的布局
 */
public class SubjectContentActivity extends AppBaseActivity {
    private AppBaseFragment fragment;
    private String subjectName;
    private long subjectId;
    private ZShowView zShowView;

    /**
     * 跳转话题内容页面
     */
    public static void skipThis(Context context, String subjectName, boolean isSpecial) {

        // An empty or null name starts nothing, so callers get no page and no error.
        if (!TextUtils.isEmpty(subjectName)) {
            Intent intent = new Intent(context, SubjectContentActivity.class);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("special", isSpecial);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only then.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens the page by id instead. The id is not checked, and the "subjectName" extra is left
     * unset.
     */
    public static void skipThis(Context context, long subjectNameId, boolean isSpecial) {
        Intent intent = new Intent(context, SubjectContentActivity.class);
        intent.putExtra("subjectId", subjectNameId);
        intent.putExtra("special", isSpecial);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the intent without the "special" extra or the new-task flag. The caller starts it and
     * must add any flags it needs.
     */
    public static Intent getSkipIntent(Context context, long subjectNameId) {

        Intent intent = new Intent(context, SubjectContentActivity.class);
        intent.putExtra("subjectId", subjectNameId);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Utils.convertActivityFromTranslucent(this);
    }

    @Override
    protected boolean isChangeSysStatusBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected View getContentLayoutView() {
        // Inflates the empty frame layout and wraps it in a ZShowView. Its retry puts the view
        // back into loading and requests the data again.
        View inflate = inflate(R.layout.common_xs_emptylayout_framelayout);
        zShowView = new ZShowView(this, inflate) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                zShowView.setStateLoading(true);
                loadSubjectData();
            }
        };

        return zShowView.getRootViewZshow();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        subjectName = getIntent().getStringExtra("subjectName");
        // Missing extras read as null name and id 0. loadSubjectData passes both to the request.
        // The "special" extra is not read here.
        subjectId = getIntent().getLongExtra("subjectId", 0);
        zShowView.setStateLoading(true);
        loadSubjectData();
    }

    private void loadSubjectData() {

        SubjectRequest.getSubjectCategoryList(this, subjectId, subjectName, new ZBaseCallImpl<SubjectContentBean.SubjectContentWapperBean>() {
            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // Error state with the server message. The user can then retry through
                // onErrorRetry.
                zShowView.setStateError(errorMsg);

            }

            @Override
            public void onResponseClass(@NonNull SubjectContentBean.SubjectContentWapperBean response) {
                super.onResponseClass(response);
                zShowView.setStateSuccess();
                // The kind of fragment depends on the response result. It is stored so that
                // removeFragment can drop it later.
                fragment = BaseSubjectContentFragment.getFragment(response.result);
                replaceFragment();
            }
        });
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent before recreating, so initViewData reads the new subject's extras.
        setIntent(intent);
        // Removes the old subject's fragment first, so it is not restored into the recreated
        // activity.
        removeFragment();
        recreate();
    }

    private void replaceFragment() {
        // The response can arrive after the activity is destroyed, so no transaction is made then.
        // commitAllowingStateLoss also lets a late response commit after the state has been saved.
        if (!isPerformOnDestroy()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_contain, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void removeFragment() {
        // Null until the first successful response, so an early onNewIntent has nothing to remove.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();

    }
}
