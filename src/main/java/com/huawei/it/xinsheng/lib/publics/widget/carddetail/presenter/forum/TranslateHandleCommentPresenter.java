/*
 * Handles the translate row of a comment. hideChinese strips the translation rows at and below the
 * view's position from the shared adapter list, and betterTranslate opens the translation
 * improvement screen with the bean; showChinese and start do nothing here.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;

import java.util.List;

public class TranslateHandleCommentPresenter implements TranslateHandleContract.Presenter {

    TranslateHandleContract.View mView;
    CardTranslateHandleBean mDataBean;

    /**
     * setView runs first, so the view is bound and registered before the bean is stored.
     */
    public TranslateHandleCommentPresenter(TranslateHandleContract.View view, CardTranslateHandleBean dataBean) {
        setView(view);
        mDataBean = dataBean;
    }

    @Override
    public void showChinese() {

    }

    @Override
    public void hideChinese() {
        // From positionZ onward, removes every consecutive translate handle or translate comment
        // row and stops at the first row of another type. For example, [handle, comment, other] at
        // positionZ removes two rows and leaves the other row at positionZ.
        int mCurrentPosotionZ = mView.getPositionZ();
        List<BasePartDefinition> mList = mView.getAdatpter().getData();
        int size = mList.size();
        int index = 0;
        // 删除后元素前移，位置不变
        int i = mCurrentPosotionZ;
        // size is read once, so size - index tracks the shrinking length. i never advances because
        // each removal shifts the next row into it.
        while (i < size - index) {
            if (mList.get(i).getViewType() == ViewHolderType.TYPE_TRANSLATE_HANDLE) {
                mList.remove(i);
                index++;
                continue;
            } else if (mList.get(i).getViewType() == ViewHolderType.TYPE_TRANSLATE_COMMENT) {
                mList.remove(i);
                index++;
            } else {
                break;
            }
        }
        mView.getAdatpter().notifyDataSetChanged();
    }

    @Override
    public void start() {

    }

    @Override
    public void betterTranslate(Context context) {
        BetterTranslateActivity.skip(context, mDataBean);
    }

    @Override
    public void setView(BaseView view) {
        mView = (TranslateHandleContract.View) view;
        mView.setPresenter(this);
    }
}
