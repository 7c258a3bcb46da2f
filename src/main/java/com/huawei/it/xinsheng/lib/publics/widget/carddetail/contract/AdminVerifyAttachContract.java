package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * 论坛管理帖
 */
public class AdminVerifyAttachContract {

        /**
         * Typed on BasePresenter rather than on one of the presenters below, so any of them can be
         * attached to this View.
         */
        public interface View extends BaseView<BasePresenter> {

                /**
                 * 显示吐司
                 * @param tip
                 */
                void showTip(String tip);

                void showProgress();

                void hideProgress();

                void deleteSuccess();

                void verifySuccess(String cardId, String haihruopao);
        }

        /**
         * singleHandle takes four Strings, so the compiler will not catch a swapped fileId and
         * cardId.
         */
        public interface TextImagePresenter extends BasePresenter {

                /**
                 *
                 * @param fileId   附件Id
                 * @param cardId   卡片ID
                 * @param type     处理类型
                 * @param reason   备注理论
                 */
                void singleHandle(String fileId, String cardId, String type, String reason);
        }

        /**
         * Implementers must provide deleteHandle as well as the inherited singleHandle.
         */
        public interface AttachPresenter extends BasePresenter , TextImagePresenter{
                /**
                 * 删除附件
                 * @param fileId  附件Id
                 * @param type    处理类型
                 * @param reason  备注理论
                 */
                void deleteHandle(String fileId, String type, String reason);
        }


        /**
         * batchHandle takes all the attachment ids in a single String.
         */
        public interface BatchAttachPresenter extends BasePresenter {

                /**
                 * @param fileId  附件Id集合
                 * @param type    处理类型
                 * @param reason  备注理论
                 */
                void batchHandle(String fileId, String type, String reason);
        }
}
