/*
 * Hides the translation rows of a storey block. hideChinese walks the shared adapter list from the
 * view's position to the next header. Before the block's footer it removes every row, then it
 * marks that footer as not showing Chinese, and after the footer it removes only translate handle
 * and translate comment rows. showChinese does nothing here, and betterTranslate opens the
 * translation improvement screen.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;

import java.util.List;

public class TranslateHandleStoreyPresenter implements TranslateHandleContract.Presenter {

    TranslateHandleContract.View mView;
    CardTranslateHandleBean mDataBean;

    public TranslateHandleStoreyPresenter(TranslateHandleContract.View view, CardTranslateHandleBean dataBean) {
        setView(view);
        mDataBean = dataBean;
    }

    @Override
    public void showChinese() {
    }

    @Override
    public void hideChinese() {
        int mCurrentPosotionZ = mView.getPositionZ();
        // A negative position gives no row to start from, so nothing changes.
        if (mCurrentPosotionZ >= 0) {
            List<BasePartDefinition> mList = mView.getAdatpter().getData();
            int size = mList.size();
            int index = 0;
            boolean isFloor = false;
            int i = mCurrentPosotionZ;
            // Example: from positionZ, the rows [handle, text, text, footer, translate comment,
            // other, header] go as follows. The handle and both texts are removed, the footer is
            // flagged, the translate comment is removed, and the other row is kept before the walk
            // stops at the header.
            while (i < size - index) {
                BasePartDefinition item = mList.get(i);
                if (item.getViewType() == ViewHolderType.TYPE_HEADER) {//headPartDefinition.viewType
                    break;
                } else if (item.getViewType() == ViewHolderType.TYPE_FOOTER) { //3 FooterPartDefinition.viewType
                    isFloor = true;
                    FooterPartDefinition partDefinition = (FooterPartDefinition) item;
                    partDefinition.data.setShowChinese(false);
                    // The footer is kept, so i moves past it instead of removing it.
                    i++;
                    continue;
                }
                if (!isFloor) {
                    mList.remove(i);
                    index++;
                    continue;
                }
                if (item.getViewType() == ViewHolderType.TYPE_TRANSLATE_HANDLE || item.getViewType() == ViewHolderType.TYPE_TRANSLATE_COMMENT) {   // 中文译文
                    mList.remove(i);
                    index++;
                    continue;
                } else {
                    // Non-translation rows after the footer stay, so the walk steps over them.
                    i++;
                }
            }
            mView.getAdatpter().notifyDataSetChanged();
        }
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
