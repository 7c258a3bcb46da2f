package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class StoreyPraiseContract {
        /**
         * FloorHostHandleContract.View, IdeaFloorHostHandleContract.View and
         * StoreyHandleContract.View extend this, so a member added here falls on all their
         * implementers.
         */
        public interface View extends BaseView<BasePresenter> {

                void praiseSuccess();

                void  cancelPraiseSuccess();

                void  praiseSuccessPk(String type);

                void cancelPraisePkSuccess(String type);
                void  showTip(String msg);
        }

        /**
         * tid, pid and isPraise are all Strings, so swapped arguments still compile.
         */
        public interface Presenter extends  BasePresenter {

                /**
                 * 赞
                 * @param tid
                 * @param pid
                 * @param isPraise
                 * @param isAnswerCard
                 */
                void  praiseHandle(String tid, String pid, String isPraise, boolean isAnswerCard);
        }
}
