/*
 * Declares translation actions: requesting a better translation with a given Context, and showing
 * or hiding Chinese text. The view is typed to this file's Presenter and supplies context,
 * position and adapter, plus progress and tips.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class TranslateHandleContract {

        public interface  View extends  BaseView<Presenter>{

                void showProgress();

                void  hideProgress();

                void  showTip(String tip);

                Context getContext();

                int getPositionZ();

                CardDetailAdapter getAdatpter();
        }

        public interface Presenter extends BasePresenter {

                void  betterTranslate(Context c);

                void showChinese();

                void hideChinese();
        }
}
