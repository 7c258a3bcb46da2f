/*
 * Declares the view and presenter used for actions on a floor host in a card detail. Both extend
 * the storey praise contract, so they carry its praise callbacks and praiseHandle. This layer adds
 * collection, sharing, translation and card admin actions to the presenter. The view supplies its
 * adapter, a position and an Android context.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

public class FloorHostHandleContract {
        public interface View  extends  StoreyPraiseContract.View  {



                CardDetailAdapter getAdapter();

                int getPosotionZ();

                Context getContext();

                void  showProgress();

                void  hideProgress();

                void  collectionSuccess();

                void  cancelCollectionSuccess();

                void skipCard();
        }

        public interface Presenter extends StoreyPraiseContract.Presenter {

                void collectionHandle(String id);

                void viewFloorHost();

                void share();

                void showTranslate(String tid, String pid);

                void setCardTop(Context cotext, String cardId);

                void CardEnd(Context cotext, String cardId);

                void CardResend(Context cotext, String cardId);

                void addQuestion(Context cotext);
        }
}
