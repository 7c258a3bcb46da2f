/*
 * Builds the admin action menu for one post in a topic list and shows it in a GridPopupWindow
 * anchored at the author view. providerData turns each category, except id 0, into either a
 * recommend or a cancel-recommend item, then appends shield-user and shield-post items. Tapping
 * any item opens one shared progress dialog and sends a SubjectRequest. Its callback hides the
 * dialog, shows the server error as a toast on failure and calls IRefreshList with a message on
 * success. The topic and post identifiers come from ISubjectListAdminer and are read once, when
 * the menu is built.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class ListadminHelper {


    /**
     * The order of this list sets the order of the category items in the menu.
     */
    private List<SubjectCategoryBean> cateList;
    private ISubjectListAdminer mSubjectListAdminer;
    private View mAuthorView;
    /**
     * Created on the first action and reused for later ones.
     */
    private ProgressDialog mProgressDialog;
    private IRefreshList mRefreshList;


    public ListadminHelper(View authorView, List<SubjectCategoryBean> cateList, ISubjectListAdminer subjectListAdminer, IRefreshList refushList) {
        this.cateList = cateList;
        this.mSubjectListAdminer = subjectListAdminer;
        this.mAuthorView = authorView;
        this.mRefreshList = refushList;
    }

    /**
     * 显示PopupWindow
     */
    public void show() {
        GridPopupWindow.show(mAuthorView, providerData());
    }

    /**
     * 启动进度框
     */
    private void onActionStarted() {
        showProgress();
    }

    /**
     * 提供数据源
     */
    private List<ICardMenuItem> providerData() {
        // Values are copied into final locals when the menu is built, so every item sends these
        // values even if the adminer's values change later.
        final Context context = mAuthorView.getContext();
        final long subjectId = mSubjectListAdminer.getSubjectId();
        final String tid = mSubjectListAdminer.getContentRefId();
        final String contentType = mSubjectListAdminer.getContentType();
        final String maskId = mSubjectListAdminer.getMaskId();
        List<ICardMenuItem> datas = new ArrayList<>();
        final int drawableId = R.drawable.icon_topic_recommend;
        for (final SubjectCategoryBean category : cateList) {
            // A category with id 0 gets no menu item at all.
            if (category.getId() == 0)
                continue;
            // If the category already holds this post, the item offers to cancel; otherwise it
            // offers to recommend.
            if (category.contains(mSubjectListAdminer.getContentRefId())) {
                datas.add(new CardMenuItem(drawableId, category.getName() + ResourceUtil.getString(R.string.subject_admin_cancel_reommend), new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        onActionStarted();
                        // Id -1 uses the whole-topic cancel call with a body built from tid and
                        // contentType. Any other id uses the category call, which differs from the
                        // recommend branch only in passing 2 instead of 1 and in the listener it
                        // reports to.
                        if (category.getId() == -1) {     //取消推荐
                            SubjectRequest.cancelRecommendCard(context, subjectId, SubjectRequest.getRecommendCardData(tid, contentType), cancelRecommendListener);
                        } else {                 //取消分类推荐
                            SubjectRequest.setSubjectCategoryRecommend(context, subjectId, tid, category.getId(), contentType, 2, cancelRecommendListener);
                        }
                    }
                }));
            } else {
                datas.add(new CardMenuItem(drawableId, category.getName() + ResourceUtil.getString(R.string.subject_admin_reommend), new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String name) {
                        onActionStarted();
                        if (category.getId() == -1) {     //推荐
                            SubjectRequest.recommendCard(context, subjectId, SubjectRequest.getRecommendCardData(tid, contentType), recommendListener);
                        } else {                 //分类推荐
                            SubjectRequest.setSubjectCategoryRecommend(context, subjectId, tid, category.getId(), contentType, 1, recommendListener);
                        }
                    }
                }));
            }
        }

        // The two shield items are always appended last. For example, categories with ids -1, 0
        // and 5 give four items: one for -1, one for 5, then shield user, then shield post.
        datas.add(new CardMenuItem(R.drawable.icon_topic_screen_user, ResourceUtil.getString(R.string.subject_admin_shield_user), new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                showProgress();
                // On success the success text goes only to onRefresh, with no toast here, unlike
                // the recommend listeners; on error the server message is shown as a toast.
                SubjectRequest.sheildUser(context, subjectId, SubjectRequest.getShieldUserData(maskId), new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        hideProgress();
                        if (mRefreshList != null)
                            mRefreshList.onRefresh(ResourceUtil.getString(R.string.subject_shield_user_success));
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String error) {
                        super.onErrorResponse(code, error);
                        ToastEngine.$(error);
                        hideProgress();
                    }
                });

            }
        }));
        datas.add(new CardMenuItem(R.drawable.icon_topic_shielding_posts, ResourceUtil.getString(R.string.subject_admin_shield_card), new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String name) {
                showProgress();
                // The shield-post body is built from the same tid and contentType that the
                // recommend calls use.
                SubjectRequest.sheildCard(context, subjectId, SubjectRequest.getShieldCardData(tid, contentType), new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        hideProgress();
                        if (mRefreshList != null)
                            mRefreshList.onRefresh(ResourceUtil.getString(R.string.subject_shield_card_success));
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String error) {
                        super.onErrorResponse(code, error);
                        ToastEngine.$(error);
                        hideProgress();
                    }
                });

            }
        }));


        return datas;
    }


    /**
     * 显示进度框
     */
    private void showProgress() {
        // The dialog is created from the anchor's context on first use.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(mAuthorView.getContext());
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void hideProgress() {
        // The check keeps a late callback from dismissing a dialog that is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * 推荐监听
     */
    private ZBaseCallImpl<String> recommendListener = new ZBaseCallImpl<String>() {
        @Override
        public void onResponseClass(@NonNull String response) {
            super.onResponseClass(response);
            hideProgress();
            // Besides this toast, onRefresh receives the plain "recommend" label rather than the
            // success text.
            ToastEngine.$(R.string.subject_admin_reommend_success);
            if (mRefreshList != null)
                mRefreshList.onRefresh(ResourceUtil.getString(R.string.subject_admin_reommend));
        }

        @Override
        public void onErrorResponse(int code, @NonNull String error) {
            super.onErrorResponse(code, error);
            ToastEngine.$(error);
            hideProgress();
        }
    };

    /**
     * 取消推荐监听
     */
    private ZBaseCallImpl<String> cancelRecommendListener = new ZBaseCallImpl<String>() {
        @Override
        public void onResponseClass(@NonNull String response) {
            super.onResponseClass(response);
            hideProgress();
            ToastEngine.$(R.string.subject_admin_cancel_reommend_success);
            if (mRefreshList != null)
                mRefreshList.onRefresh(ResourceUtil.getString(R.string.subject_admin_cancel_reommend));
        }

        @Override
        public void onErrorResponse(int code, @NonNull String error) {
            super.onErrorResponse(code, error);
            ToastEngine.$(error);
            hideProgress();
        }
    };

    /**
     * 话题列表管理数据接口
     */
    public interface ISubjectListAdminer {
        /**
         * 获取话题id
         */
        long getSubjectId();

        /**
         * 获取帖子撰写人
         */
        String getMaskId();

        /**
         * 获取帖子refId
         */
        String getContentRefId();

        /**
         * 获取帖子类型
         */
        String getContentType();

        /**
         * 获取是否为热帖列表
         */
        boolean isHotSubject();
    }

    /**
     * 刷新列表
     */
    public interface IRefreshList {
        /**
         * msg is the success text for shield actions and the action label for recommend and
         * cancel-recommend actions.
         */
        void onRefresh(String msg);
    }
}
