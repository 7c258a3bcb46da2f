/*
 * Declares option selection for a vote, with single choice by tag and multiple choice by position.
 * The view refreshes its options and shows tips.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class VoteContract {

        public interface View extends BaseView<BasePresenter> {

                CardDetailAdapter getAdapter();

                int getPositionz();

                void  updateOptions();

                /**
                 * The boolean lets the presenter turn the submit button on or off as selections
                 * change.
                 */
                void setBtnVoteSubmit(boolean b);

                void  showTip(String msg);
        }

        public interface Presenter extends  BasePresenter {

                void  onSingleSelect(int tag);

                void onMultipleSelect(int position);
        }
}
