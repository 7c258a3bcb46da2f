/*
 * Extends the storey praise contract for idea floors. It adds report, score award and move actions
 * to the presenter, with matching success callbacks on the view. The view also exposes its
 * adapter, a position and a context.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

public class IdeaFloorHostHandleContract {

        public interface View  extends  StoreyPraiseContract.View  {



                CardDetailAdapter getAdapter();

                int getPosotionZ();

                Context getContext();

                void  showProgress();

                void  hideProgress();

                void  gradeSuccess(int score);

                void  reportSuccess();

                void  moveIdeaSuccess();
        }

        public interface Presenter extends StoreyPraiseContract.Presenter {

                void reportHandle();
        
                /**
                 * The score goes in as a float, while gradeSuccess reports a score back as an int.
                 */
                void awardHandle(String ideaId, float score);

                void moveIdeaHandle(String cardId, String ideaId, String srcCardId);
        }
}
